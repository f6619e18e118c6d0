package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddMultipleMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Several options of a list: taps toggle them (isLockChecked), 确定 keeps them (isChecked) and
 * answers the chosen ones; 取消 drops the taps.
 */
public class MultipleMenuDialog extends MenuListDialog {
    private final ViewGroup listView;
    private List<AddMultipleMenuBean> items = new ArrayList<>();
    private OnConfirmListener onConfirmListener;
    private OnMultiSelectListener onMultiSelectListener;

    public MultipleMenuDialog(Context context, int theme) {
        super(context, theme, R.layout.my_dialog_add_customer_menu);
        listView = findViewById(R.id.ll_menu_dialog_list);
    }

    public void setItems(List<AddMultipleMenuBean> items) {
        this.items = items;
    }

    public void setData(List<AddMultipleMenuBean> items) {
        setItems(items);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        onMultiSelectListener = listener;
    }

    @Override
    public void show() {
        for (AddMultipleMenuBean item : items) {
            if (item != null) item.isLockChecked = item.isChecked;
        }
        showRows();
        super.show();
    }

    private void showRows() {
        listView.removeAllViews();
        for (AddMultipleMenuBean item : items) {
            if (item == null) continue;
            addRow(listView, item.getName(), item.isLockChecked, v -> {
                item.isLockChecked = !item.isLockChecked;
                showRows();
            });
        }
    }

    @Override
    protected void onConfirm() {
        List<AddMultipleMenuBean> selected = new ArrayList<>();
        for (AddMultipleMenuBean item : items) {
            if (item == null) continue;
            item.isChecked = item.isLockChecked;
            if (item.isChecked) selected.add(item);
        }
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
