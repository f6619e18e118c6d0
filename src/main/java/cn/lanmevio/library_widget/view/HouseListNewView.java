/*
 * init inflates a layout that holds a scroll view, a placeholder, a SmartRefreshLayout and a
 * RecyclerView backed by a HouseListNewAdapter. showItems either replaces the rows or shows the
 * placeholder when there is nothing to show, and setItems appends rows. setRecommend, clearItems
 * and updateItem pass their work to the adapter, and getRefreshLayout exposes the refresh layout
 * to callers.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseListRecommendBean;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.HouseListNewAdapter;
import cn.lanmevio.library_widget.R;

public class HouseListNewView extends ConstraintLayout {
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HouseListNewAdapter adapter;
    public LinearLayoutManager layoutManager;
    public PlaceholderView placeholderView;
    public NestedScrollView scrollView;

    public HouseListNewView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HouseListNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_house_list_new_content, this, true);
        scrollView = contentView.findViewById(R.id.nsv_house_list_new_content);
        placeholderView = contentView.findViewById(R.id.v_house_list_new_placeholder);
        refreshLayout = contentView.findViewById(R.id.srl_house_list_new_refresh);
        // Once no more data is flagged, the footer follows the content instead of staying hidden.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        recyclerView = contentView.findViewById(R.id.rv_house_list_new_content);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HouseListNewAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns early when recommend is null. init assigns adapter unconditionally, so the adapter
     * check only matters if this is called before init.
     */
    public void setRecommend(HouseListRecommendBean recommend) {
        if (recommend == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.setRecommend(recommend);
    }

    public HouseListNewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Calls only the adapter's clearQuickChecked.
     */
    public void clearItems() {
        if (adapter == null) {
            return;
        }
        adapter.clearQuickChecked();
    }

    /**
     * Appends rows without changing visibility, so if an earlier showItems call left the
     * placeholder showing, the list stays hidden after this call.
     */
    public void setItems(List<HouseBean.ListBean> datas) {
        if (datas == null) {
            return;
        }
        adapter.appendHouses(datas);
    }

    /**
     * Scrolls the NestedScrollView back to offset 0,0; the RecyclerView is not scrolled here.
     */
    public void scrollToTop() {
        // 滚动到顶部
        scrollView.scrollTo(0, 0);
    }

    /**
     * Non-empty input replaces the adapter's rows and shows the list. Null or empty input hides
     * the list and shows the placeholder with a blank-space image and a not-found message, leaving
     * the adapter's old rows in place but hidden.
     */
    public void showItems(List<HouseBean.ListBean> items) {
        if (items != null && items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            adapter.setHouses(items);
        } else {
            recyclerView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.showPlaceholder(R.drawable.ic_app_blank_space, "未找到相关内容～");
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Passes houseId and the row position to the adapter's updateRemind, so the caller must supply
     * the position the row currently holds in the adapter.
     */
    public void updateItem(long houseId, int position) {
        if (adapter == null) {
            return;
        }
        adapter.updateRemind(houseId, position);
    }
}
