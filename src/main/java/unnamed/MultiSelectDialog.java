package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddMultipleMenuBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of options to check, up to a maximum. Checks are kept in isLockChecked while the dialog
 * is open; the right button confirms them into isChecked and hands the checked ones on, the left
 * one closes it without.
 */
public class MultiSelectDialog extends Dialog {
    private final AppCompatTextView leftView;
    private final AppCompatTextView titleView;
    private final AppCompatTextView rightView;
    private final ViewGroup listView;
    private final List<AddMultipleMenuBean> items = new ArrayList<>();
    private int max;
    private OnConfirmListener listener;

    public MultiSelectDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.my_dialog_multi_select);
        leftView = findViewById(R.id.tv_multi_select_dialog_left);
        titleView = findViewById(R.id.tv_multi_select_dialog_title);
        rightView = findViewById(R.id.tv_multi_select_dialog_right);
        listView = findViewById(R.id.ll_multi_select_dialog_list);
        leftView.setOnClickListener(v -> dismiss());
        rightView.setOnClickListener(v -> confirm());
    }

    public void setButtons(boolean showLeft, String left, String title, boolean showRight, String right) {
        leftView.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        leftView.setText(left);
        titleView.setText(title);
        rightView.setVisibility(showRight ? View.VISIBLE : View.GONE);
        rightView.setText(right);
    }

    public void setData(List<AddMultipleMenuBean> list, int max) {
        this.max = max;
        items.clear();
        for (AddMultipleMenuBean item : list) {
            if (item != null) items.add(item);
        }
        showRows();
    }

    /** Checks the options whose ids are in the list, and only those; null checks none. */
    public void setSelected(List<AddMultipleMenuBean> selected) {
        Set<String> ids = new HashSet<>();
        if (selected != null) {
            for (AddMultipleMenuBean item : selected) {
                if (item != null) ids.add(item.id);
            }
        }
        for (AddMultipleMenuBean item : items) {
            item.isChecked = ids.contains(item.id);
            item.isLockChecked = item.isChecked;
        }
        showRows();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void confirm() {
        List<AddMultipleMenuBean> checked = new ArrayList<>();
        for (AddMultipleMenuBean item : items) {
            item.isChecked = item.isLockChecked;
            if (item.isChecked) checked.add(item);
        }
        dismiss();
        if (listener != null) listener.onConfirm(checked);
    }

    private int lockedCount() {
        int count = 0;
        for (AddMultipleMenuBean item : items) {
            if (item.isLockChecked) count++;
        }
        return count;
    }

    private void showRows() {
        listView.removeAllViews();
        for (AddMultipleMenuBean item : items) {
            AppCompatCheckBox row = new AppCompatCheckBox(getContext());
            row.setText(item.getName());
            row.setTextSize(15);
            row.setChecked(item.isLockChecked);
            row.setOnClickListener(v -> {
                if (!item.isLockChecked && lockedCount() >= max) {
                    row.setChecked(false);
                    ToastUtil.show(getContext(), R.mipmap.ic_toast_error, "最多选择" + max + "人", Toast.LENGTH_SHORT);
                    return;
                }
                item.isLockChecked = row.isChecked();
            });
            listView.addView(row);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(List<AddMultipleMenuBean> list);
    }
}
