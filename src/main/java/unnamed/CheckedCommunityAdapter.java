/*
 * Lists the communities already picked, with every row shown as checked whatever the bean's own
 * flag says. A tap on a row passes its bean to the listener's onItemRemove, and a change of the
 * data passes the adapter's whole list to onDataChanged. Both calls are skipped while no listener
 * is set.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import cn.lanmevio.module_my.bean.CustomerCommunityBean;

/** 添加小区: the checked communities; a tap asks to remove one. */
public class CheckedCommunityAdapter extends PickListAdapter<CustomerCommunityBean> {
    private OnItemListener listener;

    public CheckedCommunityAdapter(Context context) {
        super(context, true);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected String id(CustomerCommunityBean bean) {
        return bean.id;
    }

    @Override
    protected String title(CustomerCommunityBean bean) {
        return bean.title;
    }

    @Override
    protected boolean isChecked(CustomerCommunityBean bean) {
        // Being in this list is what makes a row checked, so bean.check is never read here.
        return true;
    }

    @Override
    protected void check(CustomerCommunityBean bean, boolean checked) {
        bean.check = checked;
    }

    @Override
    protected void onRowClick(CustomerCommunityBean bean) {
        // This override only reports the bean; taking it out of the list is up to the listener.
        if (listener != null) listener.onItemRemove(bean);
    }

    @Override
    protected void onDataChanged() {
        if (listener != null) listener.onDataChanged(getData());
    }

    public interface OnItemListener {
        void onItemRemove(CustomerCommunityBean bean);

        void onDataChanged(List<CustomerCommunityBean> list);
    }
}
