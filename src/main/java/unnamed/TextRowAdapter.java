/*
 * Base for lists whose rows are plain TextViews built in code. setData keeps a copy of the items,
 * a subclass turns each item into its row text, and shareRow formats one share line of an auction
 * deal.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

import java.util.ArrayList;
import java.util.List;

/** A list of one-line text rows, each made from one item; the auction-deal "other info" lists. */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    protected TextRowAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    protected abstract String rowText(T item);

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Text is 13 sp. The padding below is 6 pixels top and bottom, since setPadding takes
        // pixels.
        view.setTextSize(13);
        view.setPadding(0, 6, 0, 6);
        // Rows span the list's width and grow in height with their text.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(rowText(data.get(position)));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(TextView view) {
            super(view);
        }
    }

    /** One share of the deal: "name（department） type value". */
    static String shareRow(AuctionDealDetailsBean.OtherInfoBean.AgentBean agent, String type, String value) {
        // An agent with full_name "A" and department "B", with type "T" and value "10", gives
        // "A（B）  T  10". A null agent leaves only the spaces before the type: "  T  10".
        String who = agent == null ? "" : agent.full_name + "（" + agent.department + "）";
        return who + "  " + type + "  " + value;
    }
}
