/*
 * Lists the houses already picked, with every row shown as checked whatever the bean's own flag
 * says. A tap on a row passes its bean to the listener's onItemRemove, and a change of the data
 * passes the adapter's whole list to onDataChanged. Both calls are skipped while no listener is
 * set.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import cn.lanmevio.module_my.bean.CustomerHouseBean;

/** 添加房号: the checked houses; a tap asks to remove one. */
public class CheckedHouseAdapter extends PickListAdapter<CustomerHouseBean> {
    private OnItemListener listener;

    public CheckedHouseAdapter(Context context) {
        super(context, true);
    }

    public void setOnItemListener(OnItemListener listener) {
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
        // Being in this list is what makes a row checked, so bean.check is never read here.
        return true;
    }

    @Override
    protected void check(CustomerHouseBean bean, boolean checked) {
        bean.check = checked;
    }

    @Override
    protected void onRowClick(CustomerHouseBean bean) {
        // This override only reports the bean; the listener decides whether to remove it.
        if (listener != null) listener.onItemRemove(bean);
    }

    @Override
    protected void onDataChanged() {
        if (listener != null) listener.onDataChanged(getData());
    }

    public interface OnItemListener {
        void onItemRemove(CustomerHouseBean bean);

        void onDataChanged(List<CustomerHouseBean> list);
    }
}
