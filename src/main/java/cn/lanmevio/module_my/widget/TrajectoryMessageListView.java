/*
 * A list of trajectory messages that forwards setData, addData and removeItem unchanged to the
 * TrajectoryMessageAdapter built in createAdapter, which the base layout keeps as its adapter
 * field.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanmevio.module_my.bean.TrajectoryMessageBean;

import java.util.List;

import unnamed.TrajectoryMessageAdapter;

/**
 * 轨迹消息列表视图: a message leaves the list once read.
 */
public class TrajectoryMessageListView extends MessageListLayout<TrajectoryMessageAdapter> {

    public TrajectoryMessageListView(Context context) {
        super(context);
    }

    public TrajectoryMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TrajectoryMessageAdapter createAdapter(Context context) {
        return new TrajectoryMessageAdapter(context);
    }

    public void setData(List<TrajectoryMessageBean.ListBean> list) {
        adapter.setData(list);
    }

    public void addData(List<TrajectoryMessageBean.ListBean> list) {
        adapter.addData(list);
    }

    /**
     * Rows are found by notice id, so the caller does not need the row's position.
     */
    public void removeItem(String noticeId) {
        adapter.removeItem(noticeId);
    }
}
