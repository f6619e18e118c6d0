/*
 * Binds the icon grid of the personal page. setItems chooses the icon type and the item list, and
 * each cell shows the icon that MyResourcesModel.getIcon picks for that type and item, with the
 * title under it. Clicks report the cell's current position and item to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.bean.MyResourcesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页 icon grid: an icon (by the item's key and the grid's icon type) over the title.
 */
public class CommonGridAdapter extends RecyclerView.Adapter<CommonGridAdapter.GridViewHolder> {
    private final Context context;
    /**
     * This holds the caller's list itself, not a copy, so changes the caller makes later show up
     * on the next bind.
     */
    private List<MyCommonGridBean> items = new ArrayList<>();
    private int iconType;
    private OnItemClickListener onItemClickListener;

    public CommonGridAdapter(Context context) {
        this.context = context;
    }

    public void setItems(int iconType, List<MyCommonGridBean> items) {
        this.iconType = iconType;
        // A null list becomes an empty one, so getItemCount never sees null.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<MyCommonGridBean> getData() {
        // Returns the same list object the adapter binds from.
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_item_common_grid, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        MyCommonGridBean item = items.get(position);
        // A null entry is skipped and nothing in its cell is rebound.
        if (item == null) return;
        int icon = MyResourcesModel.getIcon(iconType, item);
        // An icon id of 0 means no icon. The drawable is cleared so that a recycled cell does not
        // keep the icon of an earlier item.
        if (icon != 0) {
            holder.iconView.setImageResource(icon);
        } else {
            holder.iconView.setImageDrawable(null);
        }
        holder.titleView.setText(item.title);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the bound position can change.
            // NO_POSITION, for a row that is being removed, is ignored.
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(index, items.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MyCommonGridBean item);
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iconView;
        AppCompatTextView titleView;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_common_grid_item_icon);
            titleView = itemView.findViewById(R.id.tv_common_grid_item_title);
        }
    }
}
