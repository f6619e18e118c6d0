/*
 * Drives the district column of a two-column area menu. Each district carries its streets, and
 * each street has isChecked for the current edit and isLockChecked for what was last applied.
 * setDistricts restores the edit from the applied flags, setStreetCount lets a caller update one
 * district's count, clear drops the edit, and reset drops both. getSelectedDistricts commits the
 * edit into the applied flags and returns copies. Tapping a row makes it the current district and
 * reports it through OnDistrictSelectedListener; tapping the first row also clears the edit.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.LocationDistrictBean;
import cn.lanmevio.library_widget.bean.LocationStreetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The district column of the 区域 menu: the district tapped shows its streets; a district with
 * checked streets shows their number. The first district (不限) has no streets: tapping it unchecks
 * every street.
 */
public class LocationDistrictAdapter extends RecyclerView.Adapter<LocationDistrictAdapter.DistrictHolder> {
    public Context context;
    public List<LocationDistrictBean> districts = new ArrayList<>();
    /**
     * Index of the highlighted district. setDistricts and reset move it back to 0; clear leaves
     * it.
     */
    public int currentPosition;
    /**
     * Only picks the accent color of current or checked rows: c_FF7F02 when true, c_059256 when
     * false.
     */
    public boolean selectMode;
    private OnDistrictSelectedListener onDistrictSelectedListener;

    public LocationDistrictAdapter(Context context) {
        this.context = context;
    }

    public void setOnDistrictSelectedListener(OnDistrictSelectedListener listener) {
        this.onDistrictSelectedListener = listener;
    }

    /** Shows the districts with the streets the last OK applied. */
    public void setDistricts(List<LocationDistrictBean> districts) {
        // The list must not be null. It is kept by reference, and its beans are changed in place
        // below, so the caller's beans change too.
        this.districts = districts;
        currentPosition = 0;
        for (LocationDistrictBean district : districts) {
            if (district == null || district.childs == null) continue;
            int count = 0;
            for (LocationStreetBean street : district.childs) {
                if (street == null) continue;
                // Discards any unapplied edit: each street's check is reset to what the last
                // getSelectedDistricts locked in, and the district's count and checked flag are
                // recounted from that.
                street.isChecked = street.isLockChecked;
                if (street.isChecked) count++;
            }
            district.selectNum = count;
            district.isChecked = count > 0;
        }
        notifyDataSetChanged();
    }

    public void setStreetCount(int position, int count) {
        // Out-of-range positions and null districts are ignored. A count of 0 also clears the
        // district's checked flag, so the row turns plain unless it is current.
        if (position < 0 || position >= districts.size() || districts.get(position) == null) return;
        districts.get(position).selectNum = count;
        districts.get(position).isChecked = count > 0;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /** Unchecks every street shown; what the last OK applied stays. */
    public void clear() {
        setChecks(false);
    }

    /** Unchecks every street and forgets what was applied. */
    public void reset() {
        setChecks(true);
        // Unlike clear, reset also moves the highlight back to the first district.
        currentPosition = 0;
    }

    /**
     * With unlock false, isLockChecked is kept, so a later setDistricts can restore the applied
     * choice; with true, it is wiped as well. Districts with no street list still get their count
     * and flag zeroed.
     */
    private void setChecks(boolean unlock) {
        for (LocationDistrictBean district : districts) {
            if (district == null) continue;
            district.isChecked = false;
            district.selectNum = 0;
            if (district.childs == null) continue;
            for (LocationStreetBean street : district.childs) {
                if (street == null) continue;
                street.isChecked = false;
                if (unlock) street.isLockChecked = false;
            }
        }
        notifyDataSetChanged();
    }

    /** Copies of the districts with checked streets, each holding only those streets; they become the applied ones. */
    public List<LocationDistrictBean> getSelectedDistricts() {
        List<LocationDistrictBean> selected = new ArrayList<>();
        for (LocationDistrictBean district : districts) {
            if (district == null || district.childs == null) continue;
            List<LocationStreetBean> streets = new ArrayList<>();
            for (LocationStreetBean street : district.childs) {
                if (street == null) continue;
                // Commits the edit: every street's applied flag is overwritten by its current
                // check, even in districts with no checked street. Calling this is the apply step,
                // not just a query.
                street.isLockChecked = street.isChecked;
                if (street.isChecked) streets.add(street);
            }
            // Districts with no checked street are left out. For example, district A with 2 of 5
            // streets checked and district B with none yield one copy of A with selectNum 2. Its
            // childs list holds those two street beans themselves, not copies.
            if (streets.isEmpty()) continue;
            LocationDistrictBean copy = new LocationDistrictBean();
            copy.id = district.id;
            copy.name = district.name;
            copy.childs = streets;
            copy.isChecked = true;
            copy.selectNum = streets.size();
            selected.add(copy);
        }
        return selected;
    }

    @NonNull
    @Override
    public DistrictHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DistrictHolder(LayoutInflater.from(context).inflate(R.layout.view_menu_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DistrictHolder holder, int position) {
        LocationDistrictBean district = districts.get(position);
        if (district == null) return;
        // The count is shown only when positive: a district named X with selectNum 3 reads "X(3)".
        holder.name.setText(district.selectNum > 0 ? district.name + "(" + district.selectNum + ")" : district.name);
        boolean current = position == currentPosition;
        holder.name.setSelected(current);
        // c_333333 is used only for a row that is neither current nor checked; any other row gets
        // the selectMode color.
        int color = !current && !district.isChecked ? R.color.c_333333 : selectMode ? R.color.c_FF7F02 : R.color.c_059256;
        holder.name.setTextColor(ContextCompat.getColor(context, color));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; NO_POSITION (-1) or an index past the list is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos < 0 || pos >= districts.size()) return;
            currentPosition = pos;
            // Row 0 is treated as 不限: tapping it unchecks every street, keeping the applied flags,
            // before the listener is told.
            if (pos == 0) clear();
            notifyDataSetChanged();
            if (onDistrictSelectedListener != null) onDistrictSelectedListener.onDistrictSelected(pos, districts.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return districts.size();
    }

    public static class DistrictHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView name;

        DistrictHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_menu_option_item);
        }
    }

    public interface OnDistrictSelectedListener {
        void onDistrictSelected(int position, LocationDistrictBean bean);
    }
}
