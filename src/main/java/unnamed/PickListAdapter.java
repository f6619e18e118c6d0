package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import cn.lanmevio.module_my.R;

/**
 * The rows of a customer's pick screens (communities, houses): the found ones, a tap checks or
 * unchecks (✓ marks the checked); or the checked ones, a tap asks to remove.
 */
public abstract class PickListAdapter<T> extends BaseRecyclerAdapter<T, CheckCustomerAdapter.RowHolder> {
    private final Context context;
    private final boolean checkedList;

    protected PickListAdapter(Context context, boolean checkedList) {
        this.context = context;
        this.checkedList = checkedList;
    }

    protected abstract String id(T bean);

    protected abstract String title(T bean);

    protected abstract boolean isChecked(T bean);

    protected abstract void check(T bean, boolean checked);

    protected abstract void onRowClick(T bean);

    protected String info(T bean) {
        return "";
    }

    protected void onDataChanged() {
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        changed();
    }

    @Override
    public void addData(List<T> data) {
        super.addData(data);
        changed();
    }

    public void addItem(T bean) {
        getData().add(bean);
        changed();
    }

    /** Removes the row of the bean's id. */
    public void removeItem(T bean) {
        getData().removeIf(row -> id(row) != null && id(row).equals(id(bean)));
        changed();
    }

    /** Marks the row of the bean's id. */
    public void setChecked(T bean, boolean checked) {
        for (T row : getData()) {
            if (id(row) != null && id(row).equals(id(bean))) check(row, checked);
        }
        check(bean, checked);
        notifyDataSetChanged();
    }

    private void changed() {
        notifyDataSetChanged();
        onDataChanged();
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
        T bean = getData().get(position);
        holder.name.setText((!checkedList && isChecked(bean) ? "✓ " : "") + title(bean));
        holder.info.setText(checkedList ? "移除" : info(bean));
        holder.itemView.setOnClickListener(v -> onRowClick(bean));
    }
}
