/*
 * A pull-to-refresh list of DiscountHouseBean items. init inflates the shared sliding house-list
 * layout, then finds its empty view, SmartRefreshLayout and TxSlideRecyclerView. It gives the list
 * a vertical LinearLayoutManager and a DiscountListAdapter. setList hands a list to the adapter's
 * addData. showList sets the empty view from its flag and then calls setData. Callers reach the
 * adapter and the refresh container through the getters.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.view.slidingrecyclerview.TxSlideRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.DiscountListAdapter;
import cn.lanmevio.module_my.R;

public class SlidingDiscountListView extends ConstraintLayout {
    public Context                        context;
    public SmartRefreshLayout             refreshLayout;
    public TxSlideRecyclerView listView;
    public DiscountListAdapter            adapter;
    public LinearLayoutCompat             emptyView;

    public SlidingDiscountListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlidingDiscountListView(Context context, AttributeSet attrs) {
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
        // The refresh footer keeps following the content after no more data is signalled.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = sourceView.findViewById(R.id.rv_sliding_house_list_content);
        // Nested scroll events are not passed up to parent views.
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        adapter = new DiscountListAdapter(context);
        listView.setAdapter(adapter);
    }

    public void setList(List<DiscountHouseBean> data) {
        // A null list is ignored, and the adapter's items stay as they were.
        if (data == null) return;
        adapter.addData(data);
    }

    public void showList(boolean empty, List<DiscountHouseBean> data) {
        // A null list returns before the empty view is touched.
        if (data == null) return;
        // The caller decides emptiness. The list size is never checked, so showList(false,
        // emptyList) hides the empty view.
        if (empty) emptyView.setVisibility(VISIBLE);
        else emptyView.setVisibility(GONE);
        adapter.setData(data);
    }

    public DiscountListAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
