/*
 * Lists the communities found by a search. A row is checked according to the bean's own check
 * flag, and a tap passes the bean to an optional listener. Below the title, each row shows the
 * district and the transaction price.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.CustomerCommunityBean;

/** 添加小区: the communities found; a tap checks or unchecks one. */
public class CommunityListAdapter extends PickListAdapter<CustomerCommunityBean> {
    private OnItemClickListener listener;

    public CommunityListAdapter(Context context) {
        super(context, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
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
    protected String info(CustomerCommunityBean bean) {
        // For example, districts A and B with a price of 15000 give "A B  15000元/㎡".
        return bean.region_1_name + " " + bean.region_2_name + "  " + bean.attr_trans_price + "元/㎡";
    }

    @Override
    protected boolean isChecked(CustomerCommunityBean bean) {
        // Unlike the picked list, the checked state here comes from the bean itself.
        return bean.check;
    }

    @Override
    protected void check(CustomerCommunityBean bean, boolean checked) {
        bean.check = checked;
    }

    @Override
    protected void onRowClick(CustomerCommunityBean bean) {
        if (listener != null) listener.onItemClick(bean);
    }

    public interface OnItemClickListener {
        void onItemClick(CustomerCommunityBean bean);
    }
}
