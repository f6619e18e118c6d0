/*
 * Shows a list of community beans in a RecyclerView, one row per bean with its title and a joined
 * region line. Callers replace the list with setData, append with addData, and empty it with
 * clearData, and each change redraws the whole list. A tap on a row passes that row's bean to the
 * listener set by setOnItemClickListener, when one is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.SelectCommunityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Communities found by the disposal community search: name and district.
 */
public class SelectCommunityAdapter extends RecyclerView.Adapter<SelectCommunityAdapter.CommunityViewHolder> {
    private final Context context;
    private final List<SelectCommunityBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public SelectCommunityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first and then appends through addData, so a null list leaves the adapter empty and
     * the refresh still runs.
     */
    public void setData(List<SelectCommunityBean> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<SelectCommunityBean> list) {
        // A null list is skipped, but the refresh below still runs, so callers may pass null for
        // "nothing new".
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_item_select_community, parent, false);
        return new CommunityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, int position) {
        SelectCommunityBean bean = items.get(position);
        holder.nameView.setText(bean.title);
        // Only non-empty region names are kept and they are joined by "-". Names "A" and "B" give
        // "A-B", a single name gives just that name, and none gives an empty line.
        List<String> region = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.region_1_name)) region.add(bean.region_1_name);
        if (!TextUtils.isEmpty(bean.region_2_name)) region.add(bean.region_2_name);
        holder.regionView.setText(TextUtils.join("-", region));
        // The listener is read at tap time, so a listener set after binding still gets the tap.
        // The bean is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SelectCommunityBean bean);
    }

    public static class CommunityViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;
        AppCompatTextView regionView;

        public CommunityViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_select_community_item_name);
            regionView = itemView.findViewById(R.id.tv_select_community_item_region);
        }
    }
}
