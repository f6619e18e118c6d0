/*
 * Maps MultiItemBean fields onto the OptionAdapter hooks: name is the chip label, isChecked is the
 * checked state and isLockChecked is the locked state. The base adapter can then read and set both
 * flags without knowing the bean type.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.MultiItemBean;

/**
 * Chips of a 更多 menu section (MultiItemBean options, several at a time).
 */
public class MultiItemAdapter extends OptionAdapter<MultiItemBean> {

    public MultiItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(MultiItemBean item) {
        return item.name;
    }

    @Override
    protected boolean isChecked(MultiItemBean item) {
        return item.isChecked;
    }

    @Override
    protected void setChecked(MultiItemBean item, boolean checked) {
        item.isChecked = checked;
    }

    @Override
    protected boolean isLocked(MultiItemBean item) {
        return item.isLockChecked;
    }

    /**
     * Writes straight into the caller's bean, so the lock stays on the item after the adapter is
     * gone.
     */
    @Override
    protected void setLocked(MultiItemBean item, boolean locked) {
        item.isLockChecked = locked;
    }
}
