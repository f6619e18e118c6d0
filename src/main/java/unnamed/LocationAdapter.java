/*
 * Shows region chips and keeps a set of checked region ids that tapping a chip toggles. The 更多区域
 * entry is never checked; a tap on it calls the OnMoreClickListener instead. setData swaps the
 * list but leaves the checked set as it is, so getSelectedIds joins only those checked ids still
 * present in the current list, in list order.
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

import cn.lanmevio.library_widget.bean.RegionBean;
import cn.lanmevio.module_my.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 区域 chips (multi choice). The entry with id "stillMore" is the 更多区域 cell: it is never
 * checked, a tap on it goes to the OnMoreClickListener. Checked ids survive setData.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {
    public static final String MORE_ID = "stillMore";

    private final Context context;
    private List<RegionBean> regions = new ArrayList<>();
    /**
     * Ids, not positions, so a check stays with its region when setData reorders or replaces the
     * list. An id missing from the new list stays in the set, but neither binding nor
     * getSelectedIds reports it.
     */
    private final Set<String> checkedIds = new LinkedHashSet<>();
    private OnMoreClickListener onMoreClickListener;

    public LocationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RegionBean> regions) {
        // A null list becomes empty, so getItemCount and getSelectedIds never meet null; a
        // non-null list is kept by reference, not copied.
        this.regions = regions == null ? new ArrayList<>() : regions;
        notifyDataSetChanged();
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * 选中区域的id，逗号分隔（按列表顺序）
     */
    public String getSelectedIds() {
        // Walks the list rather than the set, so the result follows list order: with list A,B,C
        // and C then B checked, the result is "B,C".
        List<String> ids = new ArrayList<>();
        for (RegionBean region : regions) {
            if (region != null && checkedIds.contains(region.id)) {
                ids.add(region.id);
            }
        }
        return TextUtils.join(",", ids);
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_item_help_house_option, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        RegionBean region = regions.get(position);
        if (region == null) return;
        holder.nameView.setText(region.name);
        boolean isMore = MORE_ID.equals(region.id);
        // The more cell is always drawn unselected; its tap returns before touching the set, so
        // its id never enters it.
        holder.nameView.setSelected(!isMore && checkedIds.contains(region.id));
        holder.nameView.setOnClickListener(v -> {
            if (isMore) {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMoreClick();
                }
                return;
            }
            // remove returns false when the id was not checked, so this one call unchecks a
            // checked chip and otherwise checks it.
            if (!checkedIds.remove(region.id)) {
                checkedIds.add(region.id);
            }
            // The position is read at tap time rather than captured at bind time, because the row
            // may have moved since it was bound.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;

        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_help_house_item_name);
        }
    }
}
