/*
 * Binds name/value rows of one collateral group from BadAssetsDetailsBean.PawnAfterBean.ListBean
 * items into fast_item_collateral views. setData replaces the rows and chooses, for all of them at
 * once, whether the divider line under each row is shown. The list is held as a copy, so later
 * changes to the caller's list do not reach it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;
import cn.lanmevio.module_fast.R;

import java.util.ArrayList;
import java.util.List;

/** Name/value rows of one collateral group; the full list page separates the rows by lines. */
public class CollateralAdapter extends RecyclerView.Adapter<CollateralAdapter.Holder> {
    private final Context context;
    private final List<BadAssetsDetailsBean.PawnAfterBean.ListBean> data = new ArrayList<>();
    /**
     * This applies to every row of the current data and is set again by each setData call.
     */
    private boolean showLines;

    public CollateralAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set showLines to true for the full list page, where rows are separated by lines.
     */
    public void setData(List<BadAssetsDetailsBean.PawnAfterBean.ListBean> list, boolean showLines) {
        this.showLines = showLines;
        data.clear();
        // A null list is read as an empty one.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_collateral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BadAssetsDetailsBean.PawnAfterBean.ListBean bean = data.get(position);
        holder.name.setText(bean.name);
        holder.value.setText(bean.val);
        // GONE rather than INVISIBLE, so a hidden line takes no space in the row.
        holder.line.setVisibility(showLines ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;
        final AppCompatTextView value;
        final View line;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_collateral_item_name);
            value = view.findViewById(R.id.tv_collateral_item_value);
            line = view.findViewById(R.id.v_collateral_item_line);
        }
    }
}
