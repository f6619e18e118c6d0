/*
 * Chips for the room groups of a project's floor plans, labelled with name and plan count; the
 * checked state is kept in each bean's isCheck and taps go to the listener with the bean.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

/**
 * Room-group chips of a project's floor plans.
 */
public class NewHouseTypeTabAdapter extends ChipAdapter<NewHouseDetailsBean.RoomsBean> {

    public interface OnTabClickListener {
        void onTabClick(NewHouseDetailsBean.RoomsBean bean);
    }

    private OnTabClickListener listener;

    public NewHouseTypeTabAdapter(Context context) {
        super(context);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String name(NewHouseDetailsBean.RoomsBean item) {
        // Example: name "N" and count 6 give "N(6)".
        return item.name + "(" + item.count + ")";
    }

    @Override
    protected boolean isChecked(NewHouseDetailsBean.RoomsBean item) {
        return item.isCheck;
    }

    @Override
    protected void setChecked(NewHouseDetailsBean.RoomsBean item, boolean checked) {
        item.isCheck = checked;
    }

    @Override
    protected void onChipClick(NewHouseDetailsBean.RoomsBean item) {
        // No listener set means the tap is not reported.
        if (listener != null)
            listener.onTabClick(item);
    }
}
