/*
 * Shows a paged, pull-to-refresh list of new houses for the keyword, param and filter values that
 * ARouter injects from the route. The presenter fetches each page and answers through
 * showHouseList or showError. The page counter moves before each request: refresh and lazy loading
 * set it to 1, and load-more raises it by one. A failed or empty reply then steps the counter back
 * so the same page is asked for again. Tapping a row logs an analytics event and opens the detail
 * route.
 */
package cn.lanmevio.module_house.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.view.NewHouseListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewHouseAdapter;
import unnamed.NewHouseListPresenter;
import unnamed.NewHouseListViewContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_house.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/newHouseList")
public class NewHouseListFragment extends BaseMVPFragment<NewHouseListViewContract,
        NewHouseListPresenter> implements NewHouseListViewContract, OnRefreshLoadMoreListener {

    public static final int KEY_CODE = 0x1111;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 关键词
     */
    @Autowired
    public String keyword;

    /**
     * Filled by ARouter injection in onCreate together with keyword and filter, and passed
     * unchanged to every list request.
     */
    @Autowired
    public String param;

    @Autowired
    public String filter;

    /**
     * 当前页
     */
    public int page;

    /**
     * Hosts both pull-to-refresh and load-more, so each reply must close whichever of the two
     * spinners is running.
     */
    public SmartRefreshLayout refreshLayout;

    public NewHouseListView houseListView;

    /**
     * 新房列表的单个子View的点击事件监听器
     */
    public NewHouseAdapter.NewHouseItemClickListener itemClickListener =
            new NewHouseAdapter.NewHouseItemClickListener() {
                @Override
                public void onItemClick(NewHouseBean.ListBean bean) {
                    // A null row is ignored, so no analytics event is sent and no navigation
                    // happens.
                    if (bean == null) {
                        return;
                    }
                    // 友盟埋点
                    UMTrackUtils.umTrackHaveParameter(context, "newhouse_list_"+ bean.id,
                            "新房列表"+ bean.id);

                    // 跳到新房详情页
                    ARouter.getInstance().build("/fast/newHouseDetail")
                            .withLong("id", bean.id)
                            .withString("id_code", bean.id_code)
                            .withInt("region1", bean.region_1)
                            .navigation();
                }
            };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept so the click listener and the presenter calls have a context; onAttach runs before
        // onCreate, so the field is set before any request.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Autowired fields from the route arguments, which must happen before lazyLoad
        // reads them for the first request.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fast_fragment_new_house_list, container, false);

        refreshLayout = view.findViewById(R.id.srl_search_house_list_refresh);
        // Keeps the footer right after the last item once finishLoadMoreWithNoMoreData has been
        // called.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        houseListView = view.findViewById(R.id.v_search_house_list);

        houseListView.getAdapter().setItemClickListener(itemClickListener);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        return view;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // The first load starts at page 1 and passes true as the last flag, while refresh and
        // load-more pass false.
        page = 1;

        presenter.requestNewHouseList(context, page, keyword, param, filter, true);
    }

    @Override
    public NewHouseListPresenter createPresenter() {
        return new NewHouseListPresenter();
    }

    @Override
    public void showHouseList(NewHouseBean bean) {
        // The reply may answer a refresh or a load-more, so the refresh spinner is closed first in
        // every case.
        refreshLayout.finishRefresh();

        // With no data the counter is rolled back. For example, a load-more that moved from page 2
        // to 3 goes back to 2, so the next pull retries page 3. Page 1 is never lowered.
        if (bean == null) {
            refreshLayout.finishLoadMore();
            if (page > 1) {
                page--;
            }
            return;
        }

        final List<NewHouseBean.ListBean> list = bean.list;
        if (list == null) {
            refreshLayout.finishLoadMore();
            if (page > 1) {
                page--;
            }
            return;
        }

        // Page 1 replaces the whole list. An empty page shows the empty view and sets a new empty
        // list, so old rows do not stay on screen.
        if (page == 1) {
            if (list.size() == 0) {
                houseListView.showEmpty(true);
                houseListView.setData(new ArrayList<NewHouseBean.ListBean>());
            } else {
                houseListView.showEmpty(false);
                houseListView.setData(list);
            }
        } else {
            // Later pages are appended to the rows that are already shown.
            houseListView.showEmpty(false);
            houseListView.addData(list);
        }

        // Example: with page_nums 3, page 3 marks the end and stops further load-more, while page
        // 2 clears the no-more flag. Clearing it is needed after a refresh that follows an earlier
        // end.
        if (page >= bean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError(int code, String msg) {
        // 关闭刷新状态
        refreshLayout.finishRefresh();
        // The failed request could have come from either gesture, so both spinners are closed and
        // the counter is rolled back as in showHouseList.
        refreshLayout.finishLoadMore();

        if (page > 1) {
            page--;
        }

        // 显示错误信息
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request. showHouseList and showError undo it on failure.
        page++;

        presenter.requestNewHouseList(context, page, keyword, param, filter, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts again from page 1, and that reply replaces the list instead of
        // appending.
        page = 1;

        presenter.requestNewHouseList(context, page, keyword, param, filter, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
