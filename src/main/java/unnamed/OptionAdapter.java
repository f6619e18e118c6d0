package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a filter menu page. Each option carries two flags: checked (what the page shows
 * now) and lock-checked (what the last OK applied). A tap toggles checked; getSelectedItems applies
 * the checked ones; refreshSelection brings back the applied ones when the page opens again.
 */
public abstract class OptionAdapter<T> extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    public Context context;
    public List<T> items = new ArrayList<>();
    /** The sell-off colours (orange) instead of the normal ones. */
    public boolean selectMode;
    /** One option at a time (a tap unchecks the others). */
    public boolean single;

    protected OptionAdapter(Context context) {
        this.context = context;
    }

    protected abstract String nameOf(T item);

    protected abstract boolean isChecked(T item);

    protected abstract void setChecked(T item, boolean checked);

    protected abstract void setLocked(T item, boolean locked);

    protected abstract boolean isLocked(T item);

    /** Called after a tap changed the options. */
    protected void onTapped(int position, T item) {
    }

    public void setData(List<T> data) {
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /** The checked options, which become the applied ones. */
    public List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (T item : items) {
            if (item == null) continue;
            setLocked(item, isChecked(item));
            if (isChecked(item)) selected.add(item);
        }
        return selected;
    }

    /** Nothing checked, nothing applied. */
    public void reset() {
        for (T item : items) {
            if (item == null) continue;
            setChecked(item, false);
            setLocked(item, false);
        }
        notifyDataSetChanged();
    }

    /** Shows the applied options again. */
    public void refreshSelection() {
        for (T item : items) {
            if (item != null) setChecked(item, isLocked(item));
        }
        notifyDataSetChanged();
    }

    /** Unchecks what is shown; the applied options stay. */
    public void clearSelection() {
        for (T item : items) {
            if (item != null) setChecked(item, false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.view_menu_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        T item = items.get(position);
        if (item == null) return;
        boolean checked = isChecked(item);
        holder.name.setText(nameOf(item));
        holder.name.setSelected(checked);
        int color = !checked ? R.color.c_333333 : selectMode ? R.color.c_FF7F02 : R.color.c_059256;
        holder.name.setTextColor(ContextCompat.getColor(context, color));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos < 0 || pos >= items.size()) return;
            T tapped = items.get(pos);
            boolean check = !isChecked(tapped);
            if (single) {
                for (T other : items) {
                    if (other != null) setChecked(other, false);
                }
            }
            setChecked(tapped, check);
            onTapped(pos, tapped);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView name;

        OptionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_menu_option_item);
        }
    }
}
