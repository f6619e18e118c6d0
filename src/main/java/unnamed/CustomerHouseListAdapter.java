/*
 * Lists found houses and keeps each one's checked state on the bean itself, through
 * PickListAdapter's id, title, isChecked and check hooks. A row tap is forwarded to an optional
 * listener.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.CustomerHouseBean;

/** 添加房号: the houses found; a tap checks or unchecks one. */
public class CustomerHouseListAdapter extends PickListAdapter<CustomerHouseBean> {
    /**
     * Optional; while it is null, row taps reach no one.
     */
    private OnItemClickListener listener;

    public CustomerHouseListAdapter(Context context) {
        super(context, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String id(CustomerHouseBean bean) {
        return bean.id;
    }

    @Override
    protected String title(CustomerHouseBean bean) {
        return bean.title;
    }

    @Override
    protected boolean isChecked(CustomerHouseBean bean) {
        return bean.check;
    }

    @Override
    protected void check(CustomerHouseBean bean, boolean checked) {
        // The state is written onto the bean, so it stays with the data across rebinding.
        bean.check = checked;
    }

    @Override
    protected void onRowClick(CustomerHouseBean bean) {
        if (listener != null) listener.onItemClick(bean);
    }

    public interface OnItemClickListener {
        void onItemClick(CustomerHouseBean bean);
    }
}
