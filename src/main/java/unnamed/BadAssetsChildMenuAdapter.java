/*
 * Lists menu options as plain text rows whose checked state lives on each BadAssetsMultiItemBean
 * itself. A tap flips that flag and redraws the row; getSelectedItems reads the flags back and
 * resetSelection clears them all. Because the flags sit on the beans, the caller that passed the
 * items sees the same changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.BadAssetsMultiItemBean;

import java.util.ArrayList;
import java.util.List;

/** Multi-choice rows of an area or type page of the bad-asset filter menu; a tap toggles a row. */
public class BadAssetsChildMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BadAssetsMultiItemBean> data = new ArrayList<>();

    public BadAssetsChildMenuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BadAssetsMultiItemBean> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Unchecks every row in place; the items themselves stay listed.
     */
    public void resetSelection() {
        for (BadAssetsMultiItemBean item : data) {
            item.isChecked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the checked items in display order; it is empty when none is checked.
     */
    public List<BadAssetsMultiItemBean> getSelectedItems() {
        List<BadAssetsMultiItemBean> selected = new ArrayList<>();
        for (BadAssetsMultiItemBean item : data) {
            if (item.isChecked) selected.add(item);
        }
        return selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_bad_assets_menu_option_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BadAssetsMultiItemBean item = data.get(position);
        // The option layout's root must be a TextView, or this cast throws.
        TextView row = (TextView) holder.itemView;
        row.setText(item.label);
        // Checked rows use the c_FF3328 color, others c_333333.
        row.setTextColor(ContextCompat.getColor(context, item.isChecked ? R.color.c_FF3328 : R.color.c_333333));
        row.setOnClickListener(v -> {
            item.isChecked = !item.isChecked;
            // Only this row is redrawn, at its position at tap time.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
