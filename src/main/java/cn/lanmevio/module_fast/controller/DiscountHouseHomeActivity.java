/*
 * Screen for discounted houses. On creation it asks the presenter for a featured discount list and
 * for page 1 of the house list, and the presenter answers through showDiscounts, showHouseList,
 * showError and showFailed. pageIndex is the shared paging state: load-more raises it, refresh
 * resets it to 1, and a failed load-more lowers it again. showHouseList reads pageIndex to choose
 * between setData and setDiscounts and to decide whether the footer reports no more data. A scroll
 * listener fades in the title bar as the header scrolls away, and the click handlers route to
 * search, the customer-service page, the project list or a house's detail page.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.module_fast.widget.DiscountHomeHouseListView;
import cn.lanmevio.module_fast.widget.DiscountHomeScrambleView;
import cn.lanmevio.module_fast.widget.DiscountHomeTopLayout;
import cn.lanmevio.module_fast.widget.DiscountHouseTitleLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.DiscountHouseHomePresenter;
import unnamed.DiscountHouseHomeView;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.core.content.ContextCompat;

/**
 * 特价房首页
 */
@Route(path = "/fast/discountHome")
public class DiscountHouseHomeActivity extends BaseMVPActivity<DiscountHouseHomeView, DiscountHouseHomePresenter>
        implements DiscountHouseHomeView, View.OnClickListener, OnRefreshLoadMoreListener {
    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public DiscountHomeTopLayout topLayout;            // 头部组件
    public DiscountHouseTitleLayout titleLayout;       // 标题栏
    public FrameLayout titleBackground;                // 标题栏背景
    public AppCompatImageView backButton;              // 返回
    public LinearLayoutCompat searchLayout;            // 搜索
    public AppCompatImageView customerIcon;            // 客服图标
    public AppCompatTextView customerText;             // 客服文字
    public LinearLayoutCompat customerLayout;          // 客服
    public DiscountHomeScrambleView scrambleView;
    public DiscountHomeHouseListView houseListView;

    /**
     * Page of the house list last requested; it starts at 1 in initData and is reset to 1 by
     * onRefresh.
     */
    public int pageIndex;

    @Override
    public DiscountHouseHomePresenter createPresenter() {
        return new DiscountHouseHomePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_discount_house_home);
        ARouter.getInstance().inject(this);
        presenter.requestDiscounts(this, true);
        initView();
        initListeners();
        initData();
    }

    /** 初始化控件 */
    private void initView() {
        titleLayout = findViewById(R.id.v_discount_house_home_title_layout);
        titleBackground = findViewById(R.id.fl_discount_house_home_title_background);
        backButton = findViewById(R.id.iv_discount_house_home_title_back);
        searchLayout = findViewById(R.id.ll_discount_house_home_search_layout);
        customerLayout = findViewById(R.id.ll_discount_house_home_customer);
        customerIcon = findViewById(R.id.iv_discount_house_home_title_customer);
        customerText = findViewById(R.id.tv_discount_house_home_title_customer_text);
        refreshLayout = findViewById(R.id.srl_discount_house_home_list_refresh);
        // When no more data is signalled, the footer follows the end of the content instead of
        // staying fixed.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        scrollView = findViewById(R.id.sv_discount_house_home_list_refresh);
        topLayout = findViewById(R.id.v_discount_house_home_top_layout);
        scrambleView = findViewById(R.id.v_discount_house_home_scramble);
        houseListView = findViewById(R.id.v_discount_house_home_assets_list);
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-down refresh is switched off, so the user pages the list through the footer's
        // load-more.
        refreshLayout.setEnableRefresh(false);
    }

    /** 指定监听事件 */
    private void initListeners() {
        // The bottoms are read after a 200 ms delay rather than in onCreate, because views report
        // 0 for their positions before the first layout pass.
        topLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll distance at which the header's bottom meets the title bar's bottom. For
                // example, a header bottom of 600 and a title bottom of 150 give an offset of 450.
                int offset = topLayout.getBottom() - titleLayout.getBottom();
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // While the header is still under the bar, the background alpha follows
                        // the scroll (scrollY 225 of 450 gives 0.5) and white icons and text are
                        // used. Past the offset, the bar is fully opaque with dark icons and text.
                        if (scrollY < offset) {
                            titleBackground.setAlpha(scrollY / (float)offset);
                            backButton.setImageResource(R.mipmap.fast_ic_title_white_back);
                            customerIcon.setImageResource(R.mipmap.fast_ic_home_customer_white);
                            customerText.setTextColor(ContextCompat.getColor(DiscountHouseHomeActivity.this, R.color.c_white));
                        }
                        else {
                            titleBackground.setAlpha(1f);
                            backButton.setImageResource(R.mipmap.ic_back);
                            customerIcon.setImageResource(R.mipmap.fast_ic_home_customer_black);
                            customerText.setTextColor(ContextCompat.getColor(DiscountHouseHomeActivity.this, R.color.c_333333));
                        }
                    }
                });
            }
        }, 200);
        // The project button leads to the same discountMain route as the list's "more" link, and
        // the customer button opens the same chat page as the title bar.
        scrambleView.setOnViewClickListener(new DiscountHomeScrambleView.OnScrambleClickListener() {
            @Override
            public void onScrambleClick() {
                // 抢项目按钮点击
                ARouter.getInstance().build("/fast/discountMain").navigation();
            }

            @Override
            public void onCustomerClick() {
                // 客服按钮点击
                startActivity(WebActivity.newInstance(DiscountHouseHomeActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=CHAT_ACCOUNT_ID&lng=cn&e=android", "客服"));
            }

            @Override
            public void onHouseClick(int position, DiscountHouseBean bean) {
                // 房源点击
                if (bean == null) {
                    return;
                }
                // The detail route receives the house's id_code under the key "id".
                ARouter.getInstance().build("/fast/DiscountHouseDetailsList").withString("id", bean.id_code).navigation();
            }
        });
        // House clicks here are handled the same way as in the scramble view, but without a
        // position argument.
        houseListView.setOnViewClickListener(new DiscountHomeHouseListView.OnViewClickListener() {
            @Override
            public void onMoreClick() {
                // 点击看更多优质资产
                ARouter.getInstance().build("/fast/discountMain").navigation();
            }

            @Override
            public void onDisposalClick() {
                // 点击资产处置介绍
                ARouter.getInstance().build("/fast/entrustedDisposal").withInt("comeRoute", 1).navigation();
            }

            @Override
            public void onHouseClick(DiscountHouseBean bean) {
                // 点击房源
                if (bean == null) {
                    return;
                }
                ARouter.getInstance().build("/fast/DiscountHouseDetailsList").withString("id", bean.id_code).navigation();
            }
        });
    }

    /** 初始化数据 */
    private void initData() {
        // The first load passes true to the presenter, while refresh and load-more pass false.
        pageIndex = 1;
        presenter.requestHouseList(this, pageIndex, true);
    }

    @Override
    public void showDiscounts(List<DiscountHouseBean> list) {
        // A null list leaves the scramble view's visibility unchanged, whereas an empty list hides
        // it.
        if (list == null) {
            return;
        }
        if (list == null || list.size() <= 0) {
            scrambleView.setVisibility(View.GONE);
        }
        else {
            scrambleView.setVisibility(View.VISIBLE);
            scrambleView.setDiscounts(list);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // One handler serves all three title-bar targets registered in initView, and it tells them
        // apart by view id.
        if (viewId == R.id.iv_discount_house_home_title_back) {
            finish();
        }
        else if (viewId == R.id.ll_discount_house_home_search_layout) {
            ARouter.getInstance().build("/home/Search").withInt("typeIndex", 3).navigation();
        }
        else if (viewId == R.id.ll_discount_house_home_customer) {
            startActivity(WebActivity.newInstance(DiscountHouseHomeActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=CHAT_ACCOUNT_ID&lng=cn&e=android", "客服"));
        }
    }

    @Override
    public void showFailed(int code, String msg) {

    }

    @Override
    public void showError(int code, String msg) {
        // A failed load-more undoes its increment, so the next attempt asks for the same page
        // again. For example, if page 3 fails, pageIndex goes back to 2 and the next onLoadMore
        // requests 3.
        if (refreshLayout.getState() == RefreshState.Loading && pageIndex > 1) {
            pageIndex -= 1;
        }
        // Both indicators are stopped because the failed request may have come from either the
        // first load or load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.requestHouseList(this, pageIndex, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and showError rolls it back if the request
        // fails.
        pageIndex += 1;
        presenter.requestHouseList(this, pageIndex, false);
    }

    @Override
    public void showHouseList(DiscountHouseListBean bean) {
        // The indicators are stopped first so that every early return below still ends the loading
        // state.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // For page 1, a null or empty result hides the list and returns before the footer's
        // no-more-data state is updated.
        if (pageIndex == 1) {
            if (bean == null) {
                houseListView.setVisibility(View.GONE);
                return;
            }
            List<DiscountHouseBean> list = bean.list;
            if (list == null || list.size() <= 0) {
                houseListView.setVisibility(View.GONE);
                return;
            }
            // With more than 6 rows, the sixth row (index 5) gets isShowLine and the seventh row
            // (index 6) gets isShowBanner. With exactly 6 rows, neither flag is set.
            if (list.size() > 6) {
                DiscountHouseBean bean1 = list.get(5);
                if (bean1 != null) {
                    bean1.isShowLine = true;
                }
                DiscountHouseBean bean2 = list.get(6);
                if (bean2 != null) {
                    bean2.isShowBanner = true;
                }
            }
            houseListView.setVisibility(View.VISIBLE);
            // Page 1 goes through setData; later pages go through setDiscounts below.
            houseListView.setData(list, true);
        }
        else {
            // For later pages, a null result or null list returns without touching the footer
            // state.
            if (bean == null) {
                return;
            }
            List<DiscountHouseBean> list = bean.list;
            if (list == null) {
                return;
            }
            houseListView.setDiscounts(list);
        }

        // For example, with page_nums 3, reaching page 3 marks the footer as having no more data,
        // while page 2 keeps load-more open.
        if (pageIndex >= bean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        else {
            // This clears a no-more-data flag left from an earlier pass, for example after a
            // refresh starts again from page 1.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }
}
