package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The rows of a customer's pick screens (communities, houses): the found ones, a tap checks or
 * unchecks (✓ marks the checked); or the checked ones, a tap asks to remove.
 */
public abstract class PickListAdapter<T> extends CustomerRowAdapter<T> {
    private final boolean checkedList;

    protected PickListAdapter(Context context, boolean checkedList) {
        super(context);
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

    @Override
    protected void changed() {
        super.changed();
        onDataChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CheckCustomerAdapter.RowHolder holder, int position) {
        T bean = getData().get(position);
        holder.name.setText((!checkedList && isChecked(bean) ? "✓ " : "") + title(bean));
        holder.info.setText(checkedList ? "移除" : info(bean));
        holder.itemView.setOnClickListener(v -> onRowClick(bean));
    }
}
