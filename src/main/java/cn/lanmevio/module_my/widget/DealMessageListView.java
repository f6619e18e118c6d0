/*
 * Supplies a deal-message adapter to the shared list layout and passes list replacement, appending
 * and read marking straight through to it.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanmevio.module_my.bean.DealMessageBean;

import java.util.List;

import unnamed.DealMessageAdapter;

/**
 * 成交消息列表视图
 */
public class DealMessageListView extends MessageListLayout<DealMessageAdapter> {

    public DealMessageListView(Context context) {
        super(context);
    }

    public DealMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DealMessageAdapter createAdapter(Context context) {
        return new DealMessageAdapter(context);
    }

    public void setList(List<DealMessageBean.ListBean> list) {
        adapter.setData(list);
    }

    public void appendList(List<DealMessageBean.ListBean> list) {
        adapter.addData(list);
    }

    public void markRead(String noticeId) {
        adapter.markRead(noticeId);
    }
}
