/*
 * A pull-to-refresh list of AgentsBean.ListBean items. init inflates a layout holding an
 * empty-state view, a SmartRefreshLayout and a TxSlideRecyclerView, then connects a vertical
 * LinearLayoutManager and an AgentsListAdapter. setList passes each list to the adapter's addData.
 * showList first shows or hides the empty view from its flag and then passes the list to setData.
 * getRefreshLayout exposes the refresh container, so callers drive its loading and finishing
 * themselves.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lanmevio.library_widget.bean.AgentsBean;
import cn.lanmevio.library_widget.view.slidingrecyclerview.TxSlideRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.AgentsListAdapter;
import cn.lanmevio.module_my.R;

public class SlidingAgentsListView extends ConstraintLayout {
    public Context                        context;
    public SmartRefreshLayout             refreshLayout;
    public TxSlideRecyclerView listView;
    public AgentsListAdapter              adapter;
    public LinearLayoutCompat             emptyView;

    public SlidingAgentsListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlidingAgentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // 获取源布局文件的真实view
        View sourceView =
                LayoutInflater.from(context).inflate(R.layout.my_view_sliding_agents_list, this, true);
        emptyView = sourceView.findViewById(R.id.ll_empty_sliding_agents_list);
        refreshLayout = sourceView.findViewById(R.id.srl_sliding_agents_list_refresh);
        // With this set, SmartRefreshLayout keeps the footer following the end of the content once
        // no more data is signalled.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = sourceView.findViewById(R.id.rv_sliding_agents_list_content);
        // With nested scrolling off, the list no longer dispatches nested scroll events to its
        // parents.
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        adapter = new AgentsListAdapter(context);
        listView.setAdapter(adapter);
    }

    public void setList(List<AgentsBean.ListBean> data) {
        // A null list is ignored, and the adapter is left untouched.
        if (data == null) return;
        adapter.addData(data);
    }

    public void showList(boolean empty, List<AgentsBean.ListBean> data) {
        // A null list returns before the flag is applied, so the empty view stays as it was.
        if (data == null) return;
        // The empty view follows the caller's flag, not the list size. For example,
        // showList(false, emptyList) hides it even though nothing is listed.
        if (empty) emptyView.setVisibility(VISIBLE);
        else emptyView.setVisibility(GONE);
        adapter.setData(data);
    }

    public AgentsListAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
