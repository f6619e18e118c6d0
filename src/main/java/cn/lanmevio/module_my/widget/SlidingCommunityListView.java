/*
 * A pull-to-refresh list of CommunityBean.ListBean items. It reuses the shared sliding house-list
 * layout and its view ids, and swaps in a FollowCommunityAdapter. init finds the empty-state view,
 * the SmartRefreshLayout and the TxSlideRecyclerView, and attaches a vertical LinearLayoutManager.
 * setList passes a list to the adapter's addData. showList first sets the empty view from the
 * caller's flag and then calls setData. The refresh container is exposed so callers can drive
 * refreshing and loading.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lanmevio.library_widget.bean.CommunityBean;
import cn.lanmevio.library_widget.view.slidingrecyclerview.TxSlideRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.FollowCommunityAdapter;
import cn.lanmevio.module_my.R;

public class SlidingCommunityListView extends ConstraintLayout {
    public Context                        context;
    public SmartRefreshLayout             refreshLayout;
    public TxSlideRecyclerView listView;
    public FollowCommunityAdapter           adapter;
    public LinearLayoutCompat             emptyView;

    public SlidingCommunityListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlidingCommunityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // 获取源布局文件的真实view
        View sourceView =
                LayoutInflater.from(context).inflate(R.layout.my_view_sliding_house_list, this, true);
        emptyView = sourceView.findViewById(R.id.ll_empty_sliding_house_list);
        refreshLayout = sourceView.findViewById(R.id.srl_sliding_house_list_refresh);
        // Once no more data is signalled, the footer moves with the end of the content.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = sourceView.findViewById(R.id.rv_sliding_house_list_content);
        // The list does not dispatch nested scroll events to any parent.
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        adapter = new FollowCommunityAdapter(context);
        listView.setAdapter(adapter);
    }

    public void setList(List<CommunityBean.ListBean> data) {
        // A null list is ignored, and the adapter is left untouched.
        if (data == null) return;
        adapter.addData(data);
    }

    public void showList(boolean empty, List<CommunityBean.ListBean> data) {
        // A null list returns before the flag is applied, so the empty view keeps its previous
        // state.
        if (data == null) return;
        // Visibility depends only on the flag. For example, showList(true, nonEmptyList) shows the
        // empty view and also sets the list.
        if (empty) emptyView.setVisibility(VISIBLE);
        else emptyView.setVisibility(GONE);
        adapter.setData(data);
    }

    public FollowCommunityAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
