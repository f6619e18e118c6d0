/*
 * Single-choice menu dialog built on MenuListDialog. It holds a list of beans, draws one row per
 * non-null bean each time it is shown, and marks rows whose isChecked is set. A tap checks that
 * bean, unchecks the rest, closes the dialog, and then tells both optional listeners. setSelected
 * lets a caller preset the check by id before calling show.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddSingleMenuBean;

import java.util.ArrayList;
import java.util.List;

/** One option of a list: a tap chooses it (isChecked) and closes the dialog. */
public class SingleMenuDialog extends MenuListDialog {
    private final ViewGroup listView;
    /**
     * setItems assigns the caller's list itself, so the isChecked flags written here land on the
     * caller's own beans.
     */
    private List<AddSingleMenuBean> items = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private OnSelectListener onSelectListener;

    public SingleMenuDialog(Context context, int theme) {
        super(context, theme, R.layout.my_dialog_add_customer_menu);
        listView = findViewById(R.id.ll_menu_dialog_list);
        // The base layout's side texts are hidden but still take up space, since they are
        // INVISIBLE rather than GONE.
        leftText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * The list must not be null, because setSelected, show and select iterate it directly. Pass an
     * empty list for no options.
     */
    public void setItems(List<AddSingleMenuBean> items) {
        this.items = items;
    }

    public void setData(List<AddSingleMenuBean> items) {
        setItems(items);
    }

    /** Marks the option of the same id as the chosen one; null marks none. */
    public void setSelected(AddSingleMenuBean selected) {
        for (AddSingleMenuBean item : items) {
            // Matching uses equals on ids, so a null id on either side never matches. Ids "3" and
            // "3" match even on different bean objects.
            if (item != null) item.isChecked = selected != null && item.id != null && item.id.equals(selected.id);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    public void show() {
        // Rows are rebuilt on every show, so changes made to items or checks while the dialog is
        // hidden appear the next time it opens.
        listView.removeAllViews();
        for (AddSingleMenuBean item : items) {
            if (item == null) continue;
            addRow(listView, item.name, item.isChecked, v -> select(item));
        }
        super.show();
    }

    private void select(AddSingleMenuBean chosen) {
        for (AddSingleMenuBean item : items) {
            // This compares object identity, not id: only the tapped object is checked, even if
            // another bean has the same id.
            if (item != null) item.isChecked = item == chosen;
        }
        // The listeners run after dismiss and see the chosen bean already checked.
        dismiss();
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(chosen);
        if (onSelectListener != null) onSelectListener.onSelect(chosen);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AddSingleMenuBean item);
    }

    public interface OnSelectListener {
        void onSelect(AddSingleMenuBean item);
    }
}
