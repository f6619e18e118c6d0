/*
 * Shows a home screen for bad-asset listings. On creation it asks the presenter for the home
 * sections and for page 1 of a hot-assets list, and the presenter answers through showHomeData,
 * showAssetsList and the two error callbacks. initView looks up the views once, then initListeners
 * wires the section widgets' click callbacks to ARouter routes, analytics events and a web chat
 * page. The page field is shared by onLoadMore, showAssetsList and onAssetsListError: it is raised
 * before a request, read when the result arrives to choose between replacing and appending items,
 * and stepped back on failure. homeBean, set by showHomeData, gates navigation to the introduce
 * page.
 */
package cn.lanmevio.module_house.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;
import cn.lanmevio.module_house.widget.BadAssetsHomeAdvantageView;
import cn.lanmevio.module_house.widget.BadAssetsHomeAdviserView;
import cn.lanmevio.module_house.widget.BadAssetsHomeInvestmentView;
import cn.lanmevio.module_house.widget.BadAssetsHomePromotionView;
import cn.lanmevio.module_house.widget.BadAssetsHomeServiceContentView;
import cn.lanmevio.module_house.widget.BadAssetsHomeTopLayout;
import cn.lanmevio.module_house.widget.BadAssetsTop01Layout;
import cn.lanmevio.module_house.widget.WidgetAssetsListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.BadAssetsHomePresenter;
import androidx.core.content.ContextCompat;
import unnamed.IBadAssetsHomeView;
import cn.lanmevio.module_house.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * ARouter resolves builds of this path to this activity, so callers must use exactly this string.
 */
@Route(path = "/fast/badAssetsHome")
public class BadAssetsHomeActivity extends BaseMVPActivity<IBadAssetsHomeView, BadAssetsHomePresenter> implements IBadAssetsHomeView, View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Title bar views: the scroll listener set up in initListeners changes titleBackground's alpha
     * and these icons' and text's colours.
     */
    public BadAssetsTop01Layout titleLayout;
    public FrameLayout titleBackground;
    public AppCompatImageView titleBack;
    public LinearLayoutCompat searchLayout;
    public LinearLayoutCompat customerLayout;
    public AppCompatImageView titleCustomer;
    public AppCompatTextView titleCustomerText;

    /**
     * refreshLayout wraps scrollView; pull-to-refresh is switched off in initView, so only
     * load-more drives paging.
     */
    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;

    /**
     * Section widgets filled by showHomeData and showAssetsList; their click callbacks are set in
     * initListeners.
     */
    public BadAssetsHomeTopLayout topLayout;
    public BadAssetsHomePromotionView promotionView;
    public BadAssetsHomeInvestmentView investmentView;
    public BadAssetsHomeAdvantageView advantageView;
    public BadAssetsHomeServiceContentView serviceContentView;
    public BadAssetsHomeAdviserView adviserView;
    public WidgetAssetsListView assetsListView;
    public LinearLayoutCompat noMoreLayout;

    // 热门资产列表当前页码
    public int page;
    /**
     * Last non-null result passed to showHomeData; it stays null until one arrives, and the
     * introduce-page clicks do nothing while it or its intro_video is null.
     */
    public BadAssetsHomeBean homeBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(BadAssetsHomeActivity.this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_bad_assets_home);
        ARouter.getInstance().inject(this);
        // showHomeData uses views found in initView, so this result must be delivered after
        // initView has run.
        presenter.loadHomeData(this, true);
        initView();
        initListeners();
        initData();
    }

    @Override
    public BadAssetsHomePresenter createPresenter() {
        return new BadAssetsHomePresenter();
    }

    /**
     * Starts the list at page 1 so showAssetsList replaces rather than appends; the last argument
     * is true here, while refresh and load-more pass false.
     */
    private void initData() {
        this.page = 1;
        presenter.loadAssetsList(this, 1, true);
    }

    private void initView() {
        titleLayout = (BadAssetsTop01Layout) findViewById(R.id.v_bad_assets_home_title_layout);
        titleBackground = (FrameLayout) findViewById(R.id.fl_bad_assets_home_title_background);
        titleBack = (AppCompatImageView) findViewById(R.id.iv_bad_assets_home_title_back);
        searchLayout = (LinearLayoutCompat) findViewById(R.id.ll_bad_assets_home_search_layout);
        customerLayout = (LinearLayoutCompat) findViewById(R.id.ll_bad_assets_home_customer);
        titleCustomer = (AppCompatImageView) findViewById(R.id.iv_bad_assets_home_title_customer);
        titleCustomerText = (AppCompatTextView) findViewById(R.id.tv_bad_assets_home_title_customer_text);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_bad_assets_home_list_refresh);
        scrollView = (NestedScrollView) findViewById(R.id.sv_bad_assets_home_list_refresh);
        topLayout = (BadAssetsHomeTopLayout) findViewById(R.id.v_bad_assets_home_top_layout);
        promotionView = (BadAssetsHomePromotionView) findViewById(R.id.v_bad_assets_home_promotion);
        investmentView = (BadAssetsHomeInvestmentView) findViewById(R.id.v_bad_assets_home_investment);
        advantageView = (BadAssetsHomeAdvantageView) findViewById(R.id.v_bad_assets_home_advantage);
        serviceContentView = (BadAssetsHomeServiceContentView) findViewById(R.id.v_bad_assets_home_service_contentView);
        adviserView = (BadAssetsHomeAdviserView) findViewById(R.id.v_bad_assets_home_adviser);
        assetsListView = (WidgetAssetsListView) findViewById(R.id.v_bad_assets_home_assets_list);
        noMoreLayout = (LinearLayoutCompat) findViewById(R.id.ll_bad_assets_home_no_more);

        titleBack.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);

        // This activity receives both refresh and load-more callbacks, but pulling to refresh is
        // disabled, so onRefresh does not fire from a pull gesture; load-more stays on until
        // showAssetsList reaches the last page.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(false);
    }

    private void initListeners() {
        // 延迟到布局完成后再设置标题栏渐变
        topLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 顶部布局底部与标题栏底部之间的距离
                final int topOffset = topLayout.getBottom() - titleLayout.getBottom();

                // Fades the title background in over the first topOffset pixels: with topOffset
                // 400, y 100 gives alpha 0.25 and white icons, and from y 400 on alpha is 1 and
                // the icons and text switch to dark. If topOffset is 0 or negative, any
                // non-negative y takes the else branch, so the division is not reached.
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
                        // 判断滚动位置是否小于该距离
                        if (y < topOffset) {
                            // 按滚动位置设置标题栏背景透明度
                            titleBackground.setAlpha(y / (float) topOffset);

                            // 修改标题栏图标和文字颜色
                            titleBack.setImageResource(R.mipmap.fast_ic_title_white_back);
                            titleCustomer.setImageResource(R.mipmap.fast_ic_home_customer_white);
                            titleCustomerText.setTextColor(ContextCompat.getColor(BadAssetsHomeActivity.this, R.color.c_white));
                        } else {
                            // 设置标题栏背景透明度为1
                            titleBackground.setAlpha(1);

                            // 修改标题栏图标和文字颜色
                            titleBack.setImageResource(R.mipmap.ic_back);
                            titleCustomer.setImageResource(R.mipmap.fast_ic_home_customer_black);
                            titleCustomerText.setTextColor(ContextCompat.getColor(BadAssetsHomeActivity.this, R.color.c_333333));
                        }
                    }
                });
            }
        }, 200);


        // Both callbacks route to ARouter paths; the more button goes to the same list page as the
        // hot-assets more button.
        promotionView.setOnViewClickListener(new BadAssetsHomePromotionView.OnViewClickListener() {
            @Override
            public void onMoreClick() {
                // 跳转至列表页
                ARouter.getInstance().build("/fast/badAssetsMain").navigation();
            }

            @Override
            public void onItemClick(int index, BadAssetsHomeBean.PrecisionPushBean item) {
                if (item == null) return;
                // Event names are 1-based: index 0 logs "assets_home_recomm1". A null item returns
                // before anything is logged.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this,
                        "assets_home_recomm" + (index + 1), "精准推介" + (index + 1));
                // 跳转至详情页
                ARouter.getInstance().build("/fast/BadAssetsDetails")
                        .withString("id_code", item.id_code)
                        .withLong("id", item.id)
                        .navigation();
            }
        });

        // The introduce page opens only after home data carrying intro_video has been received.
        investmentView.setOnViewClickListener(new BadAssetsHomeInvestmentView.OnViewClickListener() {
            @Override
            public void onIntroduceClick() {
                if (homeBean == null) return;
                if (homeBean.intro_video == null) return;
                // 介绍页
                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }
        });
        advantageView.setOnViewClickListener(new BadAssetsHomeAdvantageView.OnViewClickListener() {
            @Override
            public void onMoreClick() {
                // The event is logged before the null checks, so a click is counted even when
                // navigation is skipped.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this,
                        "assets_home_more", "云杉处置优势更多");
                if (homeBean == null) return;
                if (homeBean.intro_video == null) return;
                // 介绍页
                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }

            @Override
            public void onIntroduceClick() {
                if (homeBean == null) return;
                if (homeBean.intro_video == null) return;
                // 介绍页
                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }
        });
        adviserView.setOnViewClickListener(new BadAssetsHomeAdviserView.OnViewClickListener() {
            @Override
            public void onVideoClick(int index, BadAssetsHomeBean.VideoBean item) {
                // Logged before the null and empty-link checks, so every tap is counted even if
                // nothing opens.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this,
                        "assets_home_video" + (index + 1),
                        "云杉专家顾问视频" + (index + 1));
                if (item == null) return;
                String url = item.link_url;
                // Nothing opens for a null or empty link; otherwise the link goes in as the "url"
                // extra, and navigation is given this activity so the slide-in and stay transition
                // animations apply.
                if (TextUtils.isEmpty(url)) return;
                // 跳转至视频播放页
                ARouter.getInstance().build("/fast/WebVideo")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .withString("url", url)
                        .navigation(BadAssetsHomeActivity.this);
            }

            @Override
            public void onConsultClick(int index, BadAssetsHomeBean.VideoBean item) {
                // Logs a 1-based event, then opens the same web chat page as the title bar's
                // customer button, whatever the item holds.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this,
                        "assets_home_expertim" + (index + 1),
                        "云杉专家顾问咨询" + (index + 1));
                startActivity(WebActivity.newInstance(BadAssetsHomeActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=ZOOSNET_ACCOUNT_ID&lng=cn", "客服"));
            }
        });
        // Hot-assets list clicks: more goes to the list page, and an item opens its details page
        // by id_code and id.
        assetsListView.setOnViewClickListener(new WidgetAssetsListView.ItemClickListener() {
            @Override
            public void onMoreClick() {
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this,
                        "assets_home_listmore", "热门不良资产更多");
                ARouter.getInstance().build("/fast/badAssetsMain").navigation();
            }

            @Override
            public void onItemClick(BadAssetsBean.ListBean item) {
                if (item == null) return;
                // The event name uses the item's id rather than its position, so each asset gets
                // its own event.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this,
                        "assets_home_list_" + item.id, "热门不良资产列表" + item.id);
                // 跳转至详情页
                ARouter.getInstance().build("/fast/BadAssetsDetails")
                        .withString("id_code", item.id_code)
                        .withLong("id", item.id)
                        .navigation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A single click handler for the three title bar views registered in initView, told apart
        // by view id.
        int id = v.getId();
        if (id == R.id.iv_bad_assets_home_title_back) { // 返回按钮
            finish();
        } else if (id == R.id.ll_bad_assets_home_search_layout) { // 搜索
            UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this,
                    "assets_home_search", "搜索框");
            // 跳转至搜索页
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 2)
                    .navigation();
        } else if (id == R.id.ll_bad_assets_home_customer) { // 客服
            // Same web chat page and title as the adviser section's consult callback.
            startActivity(WebActivity.newInstance(BadAssetsHomeActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=ZOOSNET_ACCOUNT_ID&lng=cn", "客服"));
        }
    }

    /**
     * If load-more moved page from 2 to 3 and the request fails, page goes back to 2, so the next
     * load-more asks for 3 again; page 1 is never lowered. Both finish calls stop whichever
     * spinner is running.
     */
    @Override
    public void onAssetsListError(int code, String msg) {
        // 加载更多失败时回退页码，以便重试同一页
        if (page > 1) page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Home data errors are ignored: sections keep their current state and homeBean stays as it
     * was.
     */
    @Override
    public void onHomeDataError(int code, String msg) {

    }

    @Override
    public void showHomeData(BadAssetsHomeBean item) {
        // A null result leaves homeBean and the sections as they were.
        if (item == null) return;
        this.homeBean = item;
        // 精准推介
        List<BadAssetsHomeBean.PrecisionPushBean> precision_push = item.precision_push;
        // Each section is shown only when its list is non-null and non-empty, and hidden
        // otherwise.
        if (precision_push != null && precision_push.size() > 0) {
            promotionView.setVisibility(View.VISIBLE);
            promotionView.setData(precision_push);
        } else {
            promotionView.setVisibility(View.GONE);
        }
        // 专家顾问
        List<BadAssetsHomeBean.VideoBean> video = item.video;
        if (video != null && video.size() > 0) {
            adviserView.setVisibility(View.VISIBLE);
            adviserView.setData(video);
        } else {
            adviserView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both spinners first so they also end on the early returns below. On page 1 the list is
     * replaced, or hidden when empty; on later pages items are appended, and a null result or list
     * returns before the paging check.
     */
    @Override
    public void showAssetsList(BadAssetsBean item) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // 热门不良资产列表数据
        if (page == 1) {
            if (item == null) {
                assetsListView.setVisibility(View.GONE);
                return;
            }
            List<BadAssetsBean.ListBean> listItemList = item.list;
            if (listItemList == null || listItemList.size() <= 0) {
                assetsListView.setVisibility(View.GONE);
                return;
            }
            assetsListView.setVisibility(View.VISIBLE);
            assetsListView.setData(listItemList, true);
        } else {
            if (item == null) return;
            List<BadAssetsBean.ListBean> listItemList = item.list;
            if (listItemList == null) return;
            assetsListView.addData(listItemList);
        }
        // 是否可以进行上拉加载
        if (page >= item.page_nums) {
            // item is non-null here because both branches above return on null. Reaching the last
            // page, e.g. page 3 of page_nums 3, disables load-more for the rest of this screen and
            // shows the no-more footer.
            refreshLayout.setEnableLoadMore(false);
            noMoreLayout.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the no-more flag is cleared so further load-more pulls are accepted.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
            noMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page to 1 makes showAssetsList replace the list instead of appending.
        this.page = 1;
        presenter.loadAssetsList(this, page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request so showAssetsList sees the page that was asked for;
        // onAssetsListError undoes this on failure.
        this.page++;
        presenter.loadAssetsList(this, page, false);
    }
}
