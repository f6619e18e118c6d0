/*
 * Inflates view_refresh_bad_assets_list into this frame and wires its refresh layout,
 * RecyclerView, empty notice, "no more" line and banner. The adapter holds the rows: setData
 * replaces them, addData appends a page, and getNoIdList reads the ids back from the adapter's
 * current rows. Before a new query, reset empties the rows, hides the empty notice and re-arms
 * load-more; resetNoMore re-arms load-more on its own. Banner taps reach the OnViewListener only
 * once one is set.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.BadAssetsBean;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadAssetsListAdapter;

/**
 * The bad-asset list with pull-to-refresh and load-more: a subscription banner (订阅通知) and an
 * empty notice above the rows, and a "no more" line below them. It keeps the ids of the rows shown,
 * which the "猜您喜欢" fill-up leaves out.
 */
public class RefreshBadAssetsListView extends FrameLayout {
    /**
     * Exposed through getRefreshLayout so callers can attach their refresh and load-more handlers
     * and end those states; this view only changes its load-more flags.
     */
    private SmartRefreshLayout refreshLayout;
    private BadAssetsListAdapter adapter;
    private View emptyView;
    private View noMoreView;
    /**
     * Null until setOnViewListener is called; banner taps before that do nothing.
     */
    private OnViewListener listener;

    public RefreshBadAssetsListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshBadAssetsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_bad_assets_list, this, true);
        refreshLayout = view.findViewById(R.id.srl_refresh_bad_assets_list);
        emptyView = view.findViewById(R.id.tv_refresh_bad_assets_list_empty);
        noMoreView = view.findViewById(R.id.tv_refresh_bad_assets_list_no_more);
        RecyclerView recyclerView = view.findViewById(R.id.rv_refresh_bad_assets_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off, so the list does not hand its scroll to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BadAssetsListAdapter(context);
        recyclerView.setAdapter(adapter);
        // The listener field is read at tap time, so a listener set after construction still
        // receives banner taps.
        view.findViewById(R.id.v_refresh_bad_assets_list_banner).setOnClickListener(v -> {
            if (listener != null) listener.onSubscribeClick();
        });
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public BadAssetsListAdapter getAdapter() {
        return adapter;
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    /** Back to an empty list before a new filter loads: no rows, load-more on again. */
    public void reset() {
        adapter.setData(new ArrayList<>());
        showEmpty(false);
        // Runs last so that a "no more data" state left by the previous filter does not block
        // load-more for the next one.
        resetNoMore();
    }

    public void showEmpty(boolean show) {
        emptyView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setEmptyHeaderVisible(boolean visible) {
        showEmpty(visible);
    }

    public void setData(List<BadAssetsBean.ListBean> list) {
        adapter.setData(list);
    }

    public void addData(List<BadAssetsBean.ListBean> list) {
        adapter.addData(list);
    }

    /** Load-more is on again and the "no more" line hidden. */
    public void resetNoMore() {
        refreshLayout.setEnableLoadMore(true);
        // Enabling load-more alone would leave the footer in its finished state; clearing
        // no-more-data lets the next pull load again.
        refreshLayout.setNoMoreData(false);
        setNoMoreVisibility(GONE);
    }

    /**
     * Clears the like flag on every row the adapter holds now. No adapter refresh is requested
     * here, so the change shows when rows are next bound.
     */
    public void resetLikeState() {
        for (BadAssetsBean.ListBean bean : adapter.getData()) {
            bean.isShowLike = false;
        }
    }

    /**
     * Builds a new list of the current rows' ids in row order. For example, rows with ids 5 and 9
     * give [5, 9]; no rows gives an empty list, and duplicate ids are kept.
     */
    public List<Long> getNoIdList() {
        List<Long> ids = new ArrayList<>();
        for (BadAssetsBean.ListBean bean : adapter.getData()) {
            ids.add(bean.id);
        }
        return ids;
    }

    /**
     * Takes one of View's visibility constants: VISIBLE, INVISIBLE or GONE.
     */
    public void setNoMoreVisibility(int visibility) {
        noMoreView.setVisibility(visibility);
    }

    public interface OnViewListener {
        void onSubscribeClick();
    }
}
