/*
 * Keeps two check flags per street: isChecked is the kept choice, and isLockChecked is the one
 * being edited while the dialog is open. show copies isChecked into isLockChecked and recounts
 * each district's selectNum, so edits not confirmed are dropped on the next show. showRows
 * rebuilds both columns from scratch after every tap. onConfirm writes the edited flags back to
 * isChecked and answers with new district beans that carry only the chosen streets.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddCustomerLocationDistrictBean;
import cn.lanmevio.module_my.bean.AddCustomerLocationStreetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Districts on the left, the streets of the one tapped on the right; taps toggle streets
 * (isLockChecked, the district counts them in selectNum). 确定 keeps them (isChecked) and answers the
 * districts with chosen streets, each holding only those streets.
 */
public class RegionDialog extends MenuListDialog {
    private final ViewGroup districtView;
    private final ViewGroup streetView;
    /**
     * setData replaces this list by reference, and the flags of the beans in it are changed in
     * place.
     */
    private List<AddCustomerLocationDistrictBean> districts = new ArrayList<>();
    /**
     * The district whose streets fill the right column; null when no district is given.
     */
    private AddCustomerLocationDistrictBean current;
    private OnRegionSelectListener listener;

    public RegionDialog(Context context, int theme) {
        super(context, theme, R.layout.my_dialog_add_customer_region);
        districtView = findViewById(R.id.ll_region_dialog_districts);
        streetView = findViewById(R.id.ll_region_dialog_streets);
    }

    public void setData(List<AddCustomerLocationDistrictBean> districts) {
        this.districts = districts;
    }

    public void setOnRegionSelectListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        for (AddCustomerLocationDistrictBean district : districts) {
            if (district == null) continue;
            district.selectNum = 0;
            for (AddCustomerLocationStreetBean street : streets(district)) {
                // Editing starts from the kept choice.
                street.isLockChecked = street.isChecked;
                if (street.isLockChecked) district.selectNum++;
            }
            // A district counts as checked while any of its streets is.
            district.isLockChecked = district.selectNum > 0;
        }
        current = null;
        // Picks the first non-null district; later ones are passed over, since current is already
        // set.
        for (AddCustomerLocationDistrictBean district : districts) {
            if (district != null && current == null) current = district;
        }
        showRows();
        super.show();
    }

    /**
     * Returns a fresh list with the null streets left out; a district whose childs is null gives
     * an empty list, so callers need no null checks.
     */
    private static List<AddCustomerLocationStreetBean> streets(AddCustomerLocationDistrictBean district) {
        List<AddCustomerLocationStreetBean> streets = new ArrayList<>();
        if (district.childs == null) return streets;
        for (AddCustomerLocationStreetBean street : district.childs) {
            if (street != null) streets.add(street);
        }
        return streets;
    }

    private void showRows() {
        districtView.removeAllViews();
        for (AddCustomerLocationDistrictBean district : districts) {
            if (district == null) continue;
            // e.g. a district named A with two edited checks reads A(2); with none, just A.
            String text = district.name + (district.selectNum > 0 ? "(" + district.selectNum + ")" : "");
            // Tapping a district only moves the right column to it; no check changes.
            addRow(districtView, text, district == current, v -> {
                current = district;
                showRows();
            });
        }
        streetView.removeAllViews();
        if (current == null) return;
        for (AddCustomerLocationStreetBean street : streets(current)) {
            addRow(streetView, street.name, street.isLockChecked, v -> {
                street.isLockChecked = !street.isLockChecked;
                // The count is adjusted per toggle rather than recounted: +1 on check, -1 on
                // uncheck, so it stays equal to the streets checked since show.
                current.selectNum += street.isLockChecked ? 1 : -1;
                current.isLockChecked = current.selectNum > 0;
                showRows();
            });
        }
    }

    @Override
    protected void onConfirm() {
        List<AddCustomerLocationDistrictBean> chosen = new ArrayList<>();
        for (AddCustomerLocationDistrictBean district : districts) {
            if (district == null) continue;
            List<AddCustomerLocationStreetBean> streets = new ArrayList<>();
            for (AddCustomerLocationStreetBean street : streets(district)) {
                // Confirming makes the edited flags the kept ones in every district, not only the
                // current one.
                street.isChecked = street.isLockChecked;
                if (street.isChecked) streets.add(street);
            }
            district.isChecked = district.isLockChecked;
            // Districts with no chosen street are left out of the answer, but their flags were
            // already written above.
            if (streets.isEmpty()) continue;
            // A new bean is built so that the answer's childs holds only the chosen streets, while
            // the dialog's own district keeps all of its streets.
            AddCustomerLocationDistrictBean result = new AddCustomerLocationDistrictBean();
            result.id = district.id;
            result.name = district.name;
            result.parent_id = district.parent_id;
            result.level = district.level;
            result.house_total = district.house_total;
            result.childs = streets;
            result.isChecked = true;
            result.selectNum = streets.size();
            chosen.add(result);
        }
        // The dialog closes before the listener is told; with no listener set, the choice is still
        // kept in the flags.
        dismiss();
        if (listener != null) listener.onRegionSelect(chosen);
    }

    public interface OnRegionSelectListener {
        void onRegionSelect(List<AddCustomerLocationDistrictBean> districts);
    }
}
