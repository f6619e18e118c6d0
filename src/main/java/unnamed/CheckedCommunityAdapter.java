package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.CustomerCommunityBean;

/** 添加小区: the checked communities; a tap asks to remove one. */
public class CheckedCommunityAdapter extends BaseRecyclerAdapter<CustomerCommunityBean, CheckCustomerAdapter.RowHolder> {
    private final Context context;
    private OnItemListener listener;

    public CheckedCommunityAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(List<CustomerCommunityBean> data) {
        super.setData(data);
        changed();
    }

    public void addItem(CustomerCommunityBean bean) {
        getData().add(bean);
        changed();
    }

    /** Removes the row of the bean's id. */
    public void removeItem(CustomerCommunityBean bean) {
        getData().removeIf(row -> row.id != null && row.id.equals(bean.id));
        changed();
    }

    private void changed() {
        notifyDataSetChanged();
        if (listener != null) listener.onDataChanged(getData());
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
        CustomerCommunityBean bean = getData().get(position);
        holder.name.setText(bean.title);
        holder.info.setText("移除");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemRemove(bean);
        });
    }

    public interface OnItemListener {
        void onItemRemove(CustomerCommunityBean bean);

        void onDataChanged(List<CustomerCommunityBean> list);
    }
}
