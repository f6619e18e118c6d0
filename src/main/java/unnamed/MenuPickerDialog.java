/*
 * Places one NumberPicker in the frame from XBottomWheelDialog and maps its values 0 to n-1 onto
 * the menu list. onConfirm hands the bean at the wheel's value to OnMenuSelectListener. Until
 * setMenuList supplies items, the list is empty and confirming reports nothing.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.lanmevio.common.view.XBottomWheelDialog;
import cn.lanmevio.module_my.bean.AddContractSingleMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one wheel of options; 确定 reports the option the wheel shows.
 */
public class MenuPickerDialog extends XBottomWheelDialog {

    public interface OnMenuSelectListener {
        void onMenuSelect(AddContractSingleMenuBean menuBean);
    }

    private final List<AddContractSingleMenuBean> menuList = new ArrayList<>();
    private OnMenuSelectListener listener;
    public NumberPicker menuPicker;

    public MenuPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = createFrame();
        menuPicker = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so the value can only be scrolled, not
        // typed.
        menuPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        menuPicker.setWrapSelectorWheel(false);
        root.addView(menuPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onConfirm() {
        if (listener != null && !menuList.isEmpty()) {
            // getValue indexes the list directly; this holds because setMenuList sets the range to
            // 0 through size-1. A null bean in the list is passed on as null.
            listener.onMenuSelect(menuList.get(menuPicker.getValue()));
        }
    }

    public void setMenuList(List<AddContractSingleMenuBean> list) {
        menuList.clear();
        if (list != null) {
            menuList.addAll(list);
        }
        // At least one label, because NumberPicker needs a non-empty display array. With an empty
        // list the wheel shows one blank row, and onConfirm reports nothing.
        String[] labels = new String[Math.max(1, menuList.size())];
        labels[0] = "";
        for (int i = 0; i < menuList.size(); i++) {
            // A null bean shows as a blank row but keeps its index, so wheel values stay aligned
            // with the list.
            labels[i] = menuList.get(i) == null ? "" : menuList.get(i).label;
        }
        // Displayed values are cleared before the range changes. Otherwise NumberPicker throws
        // when a longer list follows a shorter one, since the old array would be too short for the
        // new max.
        menuPicker.setDisplayedValues(null);
        menuPicker.setMinValue(0);
        menuPicker.setMaxValue(labels.length - 1);
        menuPicker.setDisplayedValues(labels);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }
}
