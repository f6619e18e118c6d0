/*
 * Tracks two flags on each option: isChecked holds the kept choice, and isLockChecked holds the
 * pending choice while the dialog is open. show() copies isChecked into isLockChecked and builds
 * one row per non-null item. A tap flips isLockChecked and rebuilds every row, and it is refused
 * once max options are pending. onConfirm copies the pending flags back to isChecked, dismisses
 * the dialog and hands the chosen items to both listeners. setSelected may be called before show()
 * to seed the kept choice.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.view.ToastUtil;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddMultipleMenuBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Several options of a list: taps toggle them (isLockChecked), 确定 keeps them (isChecked) and
 * answers the chosen ones; 取消 drops the taps.
 */
public class MultipleMenuDialog extends MenuListDialog {
    private final ViewGroup listView;
    private List<AddMultipleMenuBean> items = new ArrayList<>();
    private OnConfirmListener onConfirmListener;
    private OnMultiSelectListener onMultiSelectListener;
    /**
     * With the default Integer.MAX_VALUE the limit check never fires, so setData(items) and
     * setItems allow any number of options.
     */
    private int max = Integer.MAX_VALUE;

    public MultipleMenuDialog(Context context, int theme) {
        super(context, theme, R.layout.my_dialog_add_customer_menu);
        listView = findViewById(R.id.ll_menu_dialog_list);
    }

    public void setItems(List<AddMultipleMenuBean> items) {
        // The list is held by reference, so the dialog writes both flags on the caller's own
        // beans.
        this.items = items;
    }

    public void setData(List<AddMultipleMenuBean> items) {
        setItems(items);
    }

    /** The options, of which at most max may be checked. */
    public void setData(List<AddMultipleMenuBean> items, int max) {
        setItems(items);
        this.max = max;
    }

    /** Checks the options whose ids are in the list, and only those; null checks none. */
    public void setSelected(List<AddMultipleMenuBean> selected) {
        // Matching is by id, so the selected beans may be different instances from the listed
        // ones, and repeated ids collapse into one entry.
        Set<String> ids = new HashSet<>();
        for (int i = 0; selected != null && i < selected.size(); i++) {
            if (selected.get(i) != null) ids.add(selected.get(i).id);
        }
        for (AddMultipleMenuBean item : items) {
            // Only the kept flag changes here; the pending flag is reseeded from it on the next
            // show().
            if (item != null) item.isChecked = ids.contains(item.id);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        onMultiSelectListener = listener;
    }

    @Override
    public void show() {
        // Reseeding here means taps from an earlier showing that ended without confirming do not
        // carry over.
        for (AddMultipleMenuBean item : items) {
            if (item != null) item.isLockChecked = item.isChecked;
        }
        showRows();
        super.show();
    }

    private void showRows() {
        // Clearing first lets every rebuild show each item exactly once with its current pending
        // state.
        listView.removeAllViews();
        for (AddMultipleMenuBean item : items) {
            if (item == null) continue;
            addRow(listView, item.getName(), item.isLockChecked, v -> {
                // Only turning an option on is limited, and unchecking always works. Example: with
                // max 2 and two pending, a tap on a third option shows the toast "最多选择2人" and
                // changes nothing.
                if (!item.isLockChecked && lockedCount() >= max) {
                    ToastUtil.show(getContext(), R.mipmap.ic_toast_error, "最多选择" + max + "人", Toast.LENGTH_SHORT);
                    return;
                }
                item.isLockChecked = !item.isLockChecked;
                // Rebuilds every row so the tapped row's new state is drawn.
                showRows();
            });
        }
    }

    private int lockedCount() {
        int count = 0;
        for (AddMultipleMenuBean item : items) {
            if (item != null && item.isLockChecked) count++;
        }
        return count;
    }

    @Override
    protected void onConfirm() {
        // Collects the chosen items in list order while committing the pending flag of each
        // non-null item.
        List<AddMultipleMenuBean> selected = new ArrayList<>();
        for (AddMultipleMenuBean item : items) {
            if (item == null) continue;
            item.isChecked = item.isLockChecked;
            if (item.isChecked) selected.add(item);
        }
        // The dialog is dismissed before either listener runs, and both listeners receive the same
        // list instance.
        dismiss();
        if (onConfirmListener != null) onConfirmListener.onConfirm(selected);
        if (onMultiSelectListener != null) onMultiSelectListener.onMultiSelect(selected);
    }

    public interface OnConfirmListener {
        void onConfirm(List<AddMultipleMenuBean> list);
    }

    public interface OnMultiSelectListener {
        void onMultiSelect(List<AddMultipleMenuBean> list);
    }
}
