/*
 * Fills OptionAdapter's hooks for MultiArrayItemBean: the label is name, and the checked and
 * locked states are read from and written to isChecked and isLockChecked on the item itself, so
 * the beans carry the selection.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.MultiArrayItemBean;

/**
 * The 面积 chips; a tap clears the custom range (OnAreaResetListener).
 */
public class AreaSelectAdapter extends OptionAdapter<MultiArrayItemBean> {
    private OnAreaResetListener onAreaResetListener;

    public AreaSelectAdapter(Context context) {
        super(context);
    }

    public void setOnAreaResetListener(OnAreaResetListener listener) {
        this.onAreaResetListener = listener;
    }

    @Override
    protected void onTapped(int position, MultiArrayItemBean item) {
        if (onAreaResetListener != null) onAreaResetListener.onReset();
    }

    @Override
    protected String nameOf(MultiArrayItemBean item) {
        return item.name;
    }

    @Override
    protected boolean isChecked(MultiArrayItemBean item) {
        return item.isChecked;
    }

    @Override
    protected void setChecked(MultiArrayItemBean item, boolean checked) {
        item.isChecked = checked;
    }

    @Override
    protected boolean isLocked(MultiArrayItemBean item) {
        return item.isLockChecked;
    }

    @Override
    protected void setLocked(MultiArrayItemBean item, boolean locked) {
        item.isLockChecked = locked;
    }

    public interface OnAreaResetListener {
        void onReset();
    }
}
