/*
 * Feeds one district's streets into the generic OptionAdapter, mapping its name, check and lock
 * hooks onto the street bean's name, isChecked and isLockChecked fields. setStreets records which
 * district row the streets belong to. Each tap then reports that row with the list of checked
 * streets through OnStreetSelectedListener.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.LocationStreetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The streets of the district chosen in the 区域 menu. The street with id "0" is the whole district:
 * checking it unchecks the others, checking another unchecks it.
 */
public class LocationStreetAdapter extends OptionAdapter<LocationStreetBean> {
    public static final String WHOLE_DISTRICT = "0";

    /**
     * Index of the owning district row, passed back unchanged on every tap report; clear sets it
     * to 0.
     */
    private int parentPosition;
    private OnStreetSelectedListener onStreetSelectedListener;

    public LocationStreetAdapter(Context context) {
        super(context);
    }

    public void setOnStreetSelectedListener(OnStreetSelectedListener listener) {
        this.onStreetSelectedListener = listener;
    }

    public void setStreets(int parentPosition, List<LocationStreetBean> streets) {
        this.parentPosition = parentPosition;
        setData(streets);
    }

    /** Empties the column. */
    public void clear() {
        setStreets(0, new ArrayList<>());
    }

    @Override
    protected void onTapped(int position, LocationStreetBean street) {
        // Exclusivity is enforced only when the tapped street is checked. If it is the
        // whole-district entry, every other street is unchecked; otherwise only the whole-district
        // entry is. For example, with "0" checked, checking street A unchecks "0" and leaves B as
        // it was.
        if (street.isChecked) {
            boolean whole = WHOLE_DISTRICT.equals(street.id);
            for (LocationStreetBean other : items) {
                if (other != null && other != street && (whole || WHOLE_DISTRICT.equals(other.id))) {
                    other.isChecked = false;
                }
            }
        }
        // The list is rebuilt from all items after the exclusivity pass and is reported even when
        // empty.
        List<LocationStreetBean> selected = new ArrayList<>();
        for (LocationStreetBean s : items) {
            if (s != null && s.isChecked) selected.add(s);
        }
        if (onStreetSelectedListener != null) onStreetSelectedListener.onStreetSelected(parentPosition, selected);
    }

    @Override
    protected String nameOf(LocationStreetBean item) {
        return item.name;
    }

    @Override
    protected boolean isChecked(LocationStreetBean item) {
        return item.isChecked;
    }

    @Override
    protected void setChecked(LocationStreetBean item, boolean checked) {
        item.isChecked = checked;
    }

    @Override
    protected boolean isLocked(LocationStreetBean item) {
        return item.isLockChecked;
    }

    @Override
    protected void setLocked(LocationStreetBean item, boolean locked) {
        item.isLockChecked = locked;
    }

    public interface OnStreetSelectedListener {
        void onStreetSelected(int parentPosition, List<LocationStreetBean> selected);
    }
}
