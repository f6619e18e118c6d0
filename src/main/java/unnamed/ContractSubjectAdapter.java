/*
 * Shows a list of groups as one card per group. Each card is titled 标的物 plus its 1-based position
 * and holds one inflated name/value row per item. setData replaces the whole list and redraws.
 * Binding rebuilds a card's rows from scratch each time, so a recycled card never keeps the rows
 * of an earlier group.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.ContractDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A contract's subjects (标的物), each a group of name/value rows.
 */
public class ContractSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * One entry per card. An entry may be null, which binds as a titled card with no rows.
     */
    private final List<List<ContractDetailsBean.ItemBean>> groups = new ArrayList<>();

    public ContractSubjectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<List<ContractDetailsBean.ItemBean>> list) {
        // A null list leaves the adapter empty rather than failing.
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_item_contract_subject, parent, false)) {
        };
    }

    /**
     * Position 0 is titled 标的物1 and position 2 is titled 标的物3.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AppCompatTextView) holder.itemView.findViewById(R.id.tv_contract_subject_item_title)).setText("标的物" + (position + 1));
        LinearLayout rows = holder.itemView.findViewById(R.id.ll_contract_subject_item_rows);
        // A recycled holder still holds the previous group's rows, so they are cleared first;
        // without this, rows would pile up across bindings.
        rows.removeAllViews();
        List<ContractDetailsBean.ItemBean> group = groups.get(position);
        if (group == null) {
            return;
        }
        for (ContractDetailsBean.ItemBean item : group) {
            // The row is inflated with rows as its parent but not attached, so its layout params
            // suit the LinearLayout; addView below attaches it.
            View row = LayoutInflater.from(context).inflate(R.layout.my_item_contract_details, rows, false);
            ((AppCompatTextView) row.findViewById(R.id.tv_contract_details_item_name)).setText(item.name);
            ((AppCompatTextView) row.findViewById(R.id.tv_contract_details_item_value)).setText(item.value);
            rows.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
