/*
 * OptionAdapter in single-choice mode over sort items. It maps the name, checked and locked flags
 * onto SortItemBean fields and reports each tap to one listener.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.SortItemBean;

/**
 * The sort options of the discount-house sort menu: one at a time; a tap reports the chosen item
 * (null when the tap dropped the chosen one).
 */
public class SortMenuAdapter extends OptionAdapter<SortItemBean> {

    public interface OnItemSelectedListener {
        void onItemSelected(SortItemBean resultBean);
    }

    private OnItemSelectedListener listener;

    public SortMenuAdapter(Context context) {
        super(context);
        // Set in the constructor, before any tap can reach onTapped.
        single = true;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTapped(int position, SortItemBean item) {
        getSelectedItems();
        // A checked item is reported as itself and an unchecked one as null, the case the class
        // comment gives for a tap that dropped the choice.
        if (listener != null) listener.onItemSelected(item.isChecked ? item : null);
    }

    @Override
    protected String nameOf(SortItemBean item) {
        return item.name;
    }

    @Override
    protected boolean isChecked(SortItemBean item) {
        return item.isChecked;
    }

    @Override
    protected void setChecked(SortItemBean item, boolean checked) {
        item.isChecked = checked;
    }

    @Override
    protected void setLocked(SortItemBean item, boolean locked) {
        item.isLockChecked = locked;
    }

    @Override
    protected boolean isLocked(SortItemBean item) {
        return item.isLockChecked;
    }
}
