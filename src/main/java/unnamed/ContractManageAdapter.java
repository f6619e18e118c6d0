/*
 * Lists contracts one row each and reports the tapped row's bean to an ItemClickListener. setData
 * replaces all rows, for a first page or a new search, while addData appends a later page and
 * notifies only the inserted range.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.ContractManageDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同管理 rows: number, customer, state, signing date; a tap opens the contract.
 */
public class ContractManageAdapter extends RecyclerView.Adapter<ContractManageAdapter.Holder> {
    private final Context context;
    private final List<ContractManageDataBean.ListBean> items = new ArrayList<>();
    private ItemClickListener listener;

    public ContractManageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a non-null list, unlike addData, which ignores null.
     */
    public void setData(List<ContractManageDataBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ContractManageDataBean.ListBean> list) {
        if (list == null) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        // With 20 rows shown and 10 added, rows 20 to 29 are announced as inserted, and the rows
        // already shown are not bound again.
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.my_item_contract_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContractManageDataBean.ListBean bean = items.get(position);
        holder.number.setText(bean.numbering);
        holder.state.setText(bean.state);
        // Customer, source and signing date get fixed labels; number and state are shown bare.
        holder.name.setText("客户：" + bean.realname);
        holder.from.setText("来源：" + bean.customer_from);
        holder.date.setText("签约日期：" + bean.signing_date);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not taken from the bind, so after addData or
            // other changes the tap still maps to the row's current item. NO_POSITION, for a row
            // being removed or not yet laid out, is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(ContractManageDataBean.ListBean bean);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView number;
        final AppCompatTextView state;
        final AppCompatTextView name;
        final AppCompatTextView from;
        final AppCompatTextView date;

        Holder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_contract_manage_item_number);
            state = itemView.findViewById(R.id.tv_contract_manage_item_state);
            name = itemView.findViewById(R.id.tv_contract_manage_item_name);
            from = itemView.findViewById(R.id.tv_contract_manage_item_from);
            date = itemView.findViewById(R.id.tv_contract_manage_item_date);
        }
    }
}
