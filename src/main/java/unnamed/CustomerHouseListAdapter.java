package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.CustomerHouseBean;

/** 添加房号: the houses found; a tap checks or unchecks one (✓ marks the checked). */
public class CustomerHouseListAdapter extends BaseRecyclerAdapter<CustomerHouseBean, CheckCustomerAdapter.RowHolder> {
    private final Context context;
    private OnItemClickListener listener;

    public CustomerHouseListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(List<CustomerHouseBean> data) {
        super.setData(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<CustomerHouseBean> data) {
        super.addData(data);
        notifyDataSetChanged();
    }

    /** Marks the row of the bean's id. */
    public void setChecked(CustomerHouseBean bean, boolean checked) {
        for (CustomerHouseBean row : getData()) {
            if (row.id != null && row.id.equals(bean.id)) row.check = checked;
        }
        bean.check = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @NonNull
    @Override
    public CheckCustomerAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckCustomerAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.my_item_check_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckCustomerAdapter.RowHolder holder, int position) {
        CustomerHouseBean bean = getData().get(position);
        holder.name.setText((bean.check ? "✓ " : "") + bean.title);
        holder.info.setText("");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(CustomerHouseBean bean);
    }
}
