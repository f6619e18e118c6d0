/*
 * Builds in code a vertical layout holding a SmartRefreshLayout with a classic header and footer,
 * whose only content is a DiscountHouseListView filling it. Every data, empty-state and listener
 * call is passed on to that inner list, and the refresh layout is returned so callers can attach
 * refresh and load-more handling. Because the names are swapped, a first page goes through
 * appendData and each further page through setData.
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

import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import unnamed.DiscountHouseAdapter;

/**
 * A DiscountHouseListView inside a pull-to-refresh / load-more layout, built in code. As in
 * DiscountHouseListView, appendData replaces the rows, setData appends them and clearData only
 * forgets the id codes.
 */
public class RefreshDiscountHouseListView extends LinearLayoutCompat {

    /**
     * Adds no methods, so a listener of this type is also the inner list's ViewListener and is
     * handed to it unchanged.
     */
    public interface OnSubscribeClickListener extends DiscountHouseListView.ViewListener {
    }

    public SmartRefreshLayout refreshLayout;
    public DiscountHouseListView listView;

    public RefreshDiscountHouseListView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // When no more data remains, the footer stays just under the last row instead of staying
        // fixed at the bottom.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // The AttributeSet is null because this list is built in code, not inflated from XML.
        listView = new DiscountHouseListView(context, null);
        // The list goes in as the refresh layout's content, so pull and load gestures act on it.
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public DiscountHouseAdapter getAdapter() {
        return listView.getAdapter();
    }

    public void setOnViewListener(OnSubscribeClickListener listener) {
        listView.setOnViewListener(listener);
    }

    public void setEmptyVisible(boolean visible) {
        listView.setEmptyVisible(visible);
    }

    public void appendData(List<DiscountHouseBean> list) {
        listView.appendItems(list);
    }

    public void setData(List<DiscountHouseBean> list) {
        listView.setItems(list);
    }

    public void clearData() {
        listView.clearItems();
    }

    /**
     * The ids come from the inner list, here as strings.
     */
    public List<String> getNoIdList() {
        return listView.getNoIdList();
    }

    /**
     * Jumps to the first row without animation, using the inner list's public RecyclerView.
     */
    public void scrollToTop() {
        listView.recyclerView.scrollToPosition(0);
    }
}
