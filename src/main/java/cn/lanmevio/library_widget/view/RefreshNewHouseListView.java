/*
 * Builds in code a vertical layout holding a SmartRefreshLayout with a classic header and footer,
 * whose only content is a NewHouseListView filling it. Every call is passed on to that inner list.
 * Because the names are swapped, a first page goes through appendData, which maps to the inner
 * setData, and each further page through setData, which maps to the inner addData. The refresh
 * layout is returned so callers can attach refresh and load-more handling.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cn.lanmevio.library_widget.bean.NewHouseBean;
import unnamed.NewHouseListAdapter;

/**
 * A NewHouseListView inside a pull-to-refresh / load-more layout, built in code. appendData
 * replaces the rows and setData appends them, as the callers use the two names.
 */
public class RefreshNewHouseListView extends LinearLayoutCompat {

    /**
     * Adds no methods, so any listener of this type is also a NewHouseListView.OnViewListener and
     * is handed to the inner list unchanged.
     */
    public interface OnViewListener extends NewHouseListView.OnViewListener {
    }

    public SmartRefreshLayout refreshLayout;
    public NewHouseListView listView;

    public RefreshNewHouseListView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // When no more data remains, the footer stays just under the last row.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Built with the one-argument constructor, with no XML attributes.
        listView = new NewHouseListView(context);
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public NewHouseListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public void setOnViewListener(OnViewListener listener) {
        listView.setOnViewListener(listener);
    }

    /**
     * Maps onto the inner list's showEmpty.
     */
    public void setEmptyVisible(boolean visible) {
        listView.showEmpty(visible);
    }

    /**
     * The swap: appendData calls the inner setData.
     */
    public void appendData(List<NewHouseBean.ListBean> list) {
        listView.setData(list);
    }

    /**
     * The swap: setData calls the inner addData.
     */
    public void setData(List<NewHouseBean.ListBean> list) {
        listView.addData(list);
    }

    public void clearData() {
        listView.clearData();
    }

    /**
     * The inner list reports its ids as Integer here, unlike the Long ids of the bad-asset list
     * and the String ids of the discount list.
     */
    public List<Integer> getNoIdList() {
        return listView.getNoIdList();
    }

    /**
     * Forwards the follow state for one house, keyed by an int house id.
     */
    public void updateFollow(int houseId, int isFollow) {
        listView.updateFollow(houseId, isFollow);
    }

    public void scrollToTop() {
        listView.scrollToTop();
    }
}
