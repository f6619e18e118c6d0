/*
 * A pull-to-refresh list of NewHouseBean.ListBean items with no empty-state view. init builds a
 * SmartRefreshLayout around a TxSlideRecyclerView that has a vertical layout and a
 * NewHouseFollowAdapter. addData, setData, getData and removeItem all pass through to that one
 * adapter. setOnItemClickListener installs a NewHouseItemListener on the adapter, and
 * getRefreshLayout exposes the refresh container so callers can drive refreshing and loading.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.view.slidingrecyclerview.TxSlideRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.NewHouseFollowAdapter;
import cn.lanmevio.module_my.R;

public class SlidingNewHouseListView extends ConstraintLayout {
    public Context context;

    public SmartRefreshLayout    refreshLayout;
    public TxSlideRecyclerView   listView;
    public NewHouseFollowAdapter adapter;

    public SlidingNewHouseListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlidingNewHouseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // 获取源布局文件的真实view
        View sourceView =
                LayoutInflater.from(context).inflate(R.layout.my_view_sliding_new_house_list, this, true);
        refreshLayout = sourceView.findViewById(R.id.srl_sliding_new_house_list_refresh);
        // Once no more data is signalled, the refresh footer keeps following the end of the
        // content.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = sourceView.findViewById(R.id.rv_sliding_new_house_list_content);
        // Nested scroll events are not dispatched to parent views.
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        // The adapter is created once, and every data, click and removal call below goes through
        // this same instance.
        adapter = new NewHouseFollowAdapter(context);
        listView.setAdapter(adapter);
    }
    
    public void addData(List<NewHouseBean.ListBean> data) {
        // addData appends and setData replaces. Null is ignored in both.
        if (data == null) return;
        adapter.addData(data);
    }

    public void setData(List<NewHouseBean.ListBean> data) {
        if (data == null) return;
        adapter.setData(data);
    }

    public List<NewHouseBean.ListBean> getData() {
        // This returns null instead of throwing if the public adapter field has been cleared.
        if (adapter == null) return null;
        return adapter.getData();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * The listener is stored on the adapter, and row events are raised from there.
     */
    public void setOnItemClickListener(NewHouseFollowAdapter.NewHouseItemListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void removeItem(long id) {
        // An id of 0 is treated as no row and ignored.
        if (id == 0) return;
        adapter.removeItem(id);
    }
}
