/*
 * Chips for the groups of a project's other floor plans, each labelled with its tab and plan
 * count. The checked state lives on the beans in isCheck, so it is shared with whoever holds the
 * same list. A tap is passed to the listener with its bean.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;

/**
 * Group chips of the other floor plans of a project.
 */
public class NewHouseTypeOtherTabAdapter extends ChipAdapter<NewHouseTypeDetailsBean.OtherListBean> {

    public interface OnTabClickListener {
        void onTabClick(NewHouseTypeDetailsBean.OtherListBean bean);
    }

    private OnTabClickListener listener;

    public NewHouseTypeOtherTabAdapter(Context context) {
        super(context);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String name(NewHouseTypeDetailsBean.OtherListBean item) {
        // Example: tab "T" and count 4 give "T(4)".
        return item.tab + "(" + item.count + ")";
    }

    @Override
    protected boolean isChecked(NewHouseTypeDetailsBean.OtherListBean item) {
        return item.isCheck;
    }

    @Override
    protected void setChecked(NewHouseTypeDetailsBean.OtherListBean item, boolean checked) {
        item.isCheck = checked;
    }

    @Override
    protected void onChipClick(NewHouseTypeDetailsBean.OtherListBean item) {
        // No listener set means the tap is not reported.
        if (listener != null)
            listener.onTabClick(item);
    }
}
