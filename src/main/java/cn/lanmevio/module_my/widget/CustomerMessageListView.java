/*
 * Supplies a customer-message adapter to the shared list layout and forwards list replacement,
 * appending, read marking and contact-field updates to it. Each update method passes the customer
 * id code and a small lambda that sets one field, leaving the row lookup to the adapter.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanmevio.module_my.bean.CustomerMessageBean;

import java.util.List;

import unnamed.CustomerMessageAdapter;

/**
 * 客户消息列表视图: rows are updated by the customer's id_code as contacts come in.
 */
public class CustomerMessageListView extends MessageListLayout<CustomerMessageAdapter> {

    public CustomerMessageListView(Context context) {
        super(context);
    }

    public CustomerMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CustomerMessageAdapter createAdapter(Context context) {
        return new CustomerMessageAdapter(context);
    }

    public void setList(List<CustomerMessageBean.ListBean> list) {
        adapter.setData(list);
    }

    public void appendList(List<CustomerMessageBean.ListBean> list) {
        adapter.addData(list);
    }

    public void updatePhone(String idCode, String phone) {
        adapter.update(idCode, bean -> bean.phone = phone);
    }

    public void updateTel(String idCode, String tel) {
        adapter.update(idCode, bean -> bean.tel = tel);
    }

    public void updateQq(String idCode, String qq) {
        adapter.update(idCode, bean -> bean.qq = qq);
    }

    /**
     * The wx value is stored in the bean's wechat field.
     */
    public void updateWx(String idCode, String wx) {
        adapter.update(idCode, bean -> bean.wechat = wx);
    }

    public void markRead(String noticeId) {
        adapter.markRead(noticeId);
    }
}
