/*
 * Shows choice chips where any number may be selected. Each chip's state lives on its
 * MultiItemBean: a click flips it and getSelectedIds reads it back, so the adapter holds no
 * selection of its own.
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

import cn.lanmevio.library_widget.bean.MultiItemBean;
import cn.lanmevio.module_my.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购房类型 / 户型 chips (multi choice); the choice is kept in MultiItemBean.isChecked.
 */
public class HelpHouseTypeAdapter extends RecyclerView.Adapter<HelpHouseTypeAdapter.TypeViewHolder> {
    private final Context context;
    private List<MultiItemBean> items = new ArrayList<>();

    public HelpHouseTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MultiItemBean> items) {
        // The given list is kept, not copied, so toggles also change the caller's beans; null
        // becomes an empty list.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * 选中项的val，逗号分隔
     */
    public String getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (MultiItemBean item : items) {
            if (item != null && item.isChecked) {
                // With vals 1 and 3 checked and 2 not, the result is "1,3"; null items are
                // skipped.
                ids.add(String.valueOf(item.val));
            }
        }
        return TextUtils.join(",", ids);
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_item_help_house_option, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        MultiItemBean item = items.get(position);
        if (item == null) return;
        holder.nameView.setText(item.name);
        // Selected mirrors isChecked, so any redraw shows the stored choice.
        holder.nameView.setSelected(item.isChecked);
        holder.nameView.setOnClickListener(v -> {
            item.isChecked = !item.isChecked;
            // Reads the position at click time because the bound position can be stale; the bean
            // toggled is the one captured at bind.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_help_house_item_name);
        }
    }
}
