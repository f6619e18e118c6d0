/*
 * A pull-to-refresh list of BadAssetsBean.ListBean items with no empty-state view. init builds a
 * SmartRefreshLayout around a TxSlideRecyclerView that has a vertical layout and a
 * BadAssetsFollowAdapter. The caller passes lists in through setList, which calls the adapter's
 * addData, or through appendList, which calls setData. Items are read back with getData. Item
 * clicks and selection by id go straight to that same adapter.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.view.slidingrecyclerview.TxSlideRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.BadAssetsFollowAdapter;
import cn.lanmevio.module_my.R;

public class SlidingBadAssetsListView extends ConstraintLayout {
    public Context context;

    public SmartRefreshLayout     refreshLayout;
    public TxSlideRecyclerView    listView;
    public BadAssetsFollowAdapter   adapter;

    public SlidingBadAssetsListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlidingBadAssetsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    private void init() {
        // 获取源布局文件的真实view
        View sourceView =
                LayoutInflater.from(context).inflate(R.layout.my_view_sliding_bad_assets_list, this, true);
        refreshLayout = sourceView.findViewById(R.id.srl_sliding_bad_assets_list_refresh);
        // Once no more data is signalled, the refresh footer keeps following the end of the list
        // content.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = sourceView.findViewById(R.id.rv_sliding_bad_assets_list_content);
        // Nested scroll events are not dispatched to parents, so only this list reacts to its
        // drags.
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        adapter = new BadAssetsFollowAdapter(context);
        listView.setAdapter(adapter);
    }
    
    public void setList(List<BadAssetsBean.ListBean> data) {
        if (data == null) return;
        adapter.addData(data);
    }
    
    /**
     * This calls the adapter's setData, while setList calls addData. Both ignore null.
     */
    public void appendList(List<BadAssetsBean.ListBean> data) {
        if (data == null) return;
        adapter.setData(data);
    }

    public List<BadAssetsBean.ListBean> getData() {
        // This returns null instead of throwing if the public adapter field has been cleared from
        // outside.
        if (adapter == null) return null;
        return adapter.getData();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * The listener is stored on the adapter created in init, so click handling happens there, not
     * in this view.
     */
    public void setOnItemClickListener(BadAssetsFollowAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void selectById(long id) {
        // An id of 0 is ignored and never reaches the adapter's selectById.
        if (id == 0) return;
        adapter.selectById(id);
    }
}
