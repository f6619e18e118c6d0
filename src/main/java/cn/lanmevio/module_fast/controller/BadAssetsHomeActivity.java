/*
 * Builds the bad-assets home screen. On creation it asks the presenter for the home data and the
 * first page of the asset list, finds its views and wires every click listener. The home-data
 * callback keeps the bean in `data`, which later click handlers check before opening the intro
 * screen, and shows or hides the promotion and adviser sections. The list is paged through the
 * `page` field, which is shared by initData, onRefresh, onLoadMore and both list callbacks; it is
 * compared with page_nums after each success to decide whether paging stops. The title bar fades
 * in as the content scrolls. The entrust dialog is kept in a field so the submit callbacks can
 * dismiss it or tell it the submit failed.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;
import cn.lanmevio.module_fast.widget.BadAssetsHomeAdvantageView;
import cn.lanmevio.module_fast.widget.BadAssetsHomeAdviserView;
import cn.lanmevio.module_fast.widget.BadAssetsHomeInvestmentView;
import cn.lanmevio.module_fast.widget.BadAssetsHomePromotionView;
import cn.lanmevio.module_fast.widget.BadAssetsHomeServiceContentView;
import cn.lanmevio.module_fast.widget.BadAssetsHomeTopLayout;
import cn.lanmevio.module_fast.widget.BadAssetsTop01Layout;
import cn.lanmevio.module_fast.widget.WidgetAssetsListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.BadAssetsHomePresenter;
import unnamed.BadAssetsHomeView;
import androidx.core.content.ContextCompat;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_fast.R;
import unnamed.InputDialog;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 不良资产--首页
 */

@Route(path = "/fast/badAssetsHome")
public class BadAssetsHomeActivity extends BaseMVPActivity<BadAssetsHomeView,BadAssetsHomePresenter> implements BadAssetsHomeView, View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Page number of the asset list last requested. initData and onRefresh set it to 1 and
     * onLoadMore raises it before asking. onAssetsListSuccess uses it both to choose between
     * replacing and appending, and to compare with page_nums.
     */
    private  int page;

    private BadAssetsTop01Layout titleLayout;
    private FrameLayout titleBackground;
    private AppCompatImageView titleBack;
    private LinearLayoutCompat searchLayout;
    private LinearLayoutCompat customerLayout;
    private AppCompatImageView titleCustomer;
    private AppCompatTextView titleCustomerText;

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private BadAssetsHomeTopLayout topLayout;
    private AppCompatTextView topEntrustedDisposal;
    private BadAssetsHomePromotionView promotionView;
    private BadAssetsHomeInvestmentView investmentView;
    private BadAssetsHomeAdvantageView advantageView;
    private BadAssetsHomeServiceContentView serviceContentView;
    private BadAssetsHomeAdviserView adviserView;
    private WidgetAssetsListView assetsListView;
    private LinearLayoutCompat noMoreLayout;

    /**
     * Replaced on each entrust click so onSubmitSuccess can dismiss it and onSubmitFailure can
     * notify it. It is null until the first click, and then both callbacks do nothing.
     */
    private InputDialog dialog;
    /**
     * Home data from the last successful onHomeDataSuccess. The investment and advantage click
     * handlers do nothing until it and its intro_video are set.
     */
    private BadAssetsHomeBean data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_bad_assets_home);
        ARouter.getInstance().inject(this);

        // Home data and the first list page are requested separately and come back through
        // onHomeDataSuccess and onAssetsListSuccess respectively.
        presenter.requestHomeData(this, true);

        initView();
        bindListeners();
        initData();
    }

    @Override
    public BadAssetsHomePresenter createPresenter() {
        return new BadAssetsHomePresenter();
    }


    /**
     * Looks up every view the screen uses. bindListeners and all the callbacks dereference these
     * fields, so it runs before them.
     */
    private void initView() {
        titleLayout = findViewById(R.id.v_bad_assets_home_title_layout);
        titleBackground = findViewById(R.id.fl_bad_assets_home_title_background);
        titleBack = findViewById(R.id.iv_bad_assets_home_title_back);
        searchLayout = findViewById(R.id.ll_bad_assets_home_search_layout);
        customerLayout = findViewById(R.id.ll_bad_assets_home_customer);
        titleCustomer = findViewById(R.id.iv_bad_assets_home_title_customer);
        titleCustomerText = findViewById(R.id.tv_bad_assets_home_title_customer_text);

        refreshLayout = findViewById(R.id.srl_bad_assets_home_list_refresh);
        scrollView = findViewById(R.id.sv_bad_assets_home_list_refresh);
        topLayout = findViewById(R.id.v_bad_assets_home_top_layout);
        topEntrustedDisposal = findViewById(R.id.tv_bad_assets_home_top_entrusted_disposal);
        promotionView = findViewById(R.id.v_bad_assets_home_promotion);
        investmentView = findViewById(R.id.v_bad_assets_home_investment);
        advantageView = findViewById(R.id.v_bad_assets_home_advantage);
        serviceContentView = findViewById(R.id.v_bad_assets_home_service_contentView);
        adviserView = findViewById(R.id.v_bad_assets_home_adviser);
        assetsListView = findViewById(R.id.v_bad_assets_home_assets_list);
        noMoreLayout = findViewById(R.id.ll_bad_assets_home_no_more);

        titleBack.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh is switched off here, so paging on this screen is driven by load-more.
        refreshLayout.setEnableRefresh(false);
    }

    private void bindListeners() {
        // The scroll distance is read after a 200 ms delay so that getBottom is taken once the
        // views have been laid out.
        topLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fade the title bar in while the content scrolls past the top layout
                final int scrollDistance = (topLayout.getBottom() - titleLayout.getBottom());
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Below the threshold, the title background alpha follows scroll progress
                        // and the icons stay white. For example, a distance of 400 and scrollY of
                        // 100 give an alpha of 0.25. At or past the threshold the bar is opaque
                        // with dark icons. If the distance is 0 or less, any non-negative scrollY
                        // takes the opaque branch, so no division by zero happens.
                        if (scrollY < scrollDistance) {
                            float percent = scrollY / (float) scrollDistance;
                            titleBackground.setAlpha(percent);
                            titleBack.setImageResource(R.mipmap.fast_ic_title_white_back);
                            titleCustomer.setImageResource(R.mipmap.fast_ic_home_customer_white);
                            titleCustomerText.setTextColor(ContextCompat.getColor(BadAssetsHomeActivity.this, R.color.c_white));
                        } else {
                            titleBackground.setAlpha(1.0f);
                            titleBack.setImageResource(R.mipmap.ic_back);
                            titleCustomer.setImageResource(R.mipmap.fast_ic_home_customer_black);
                            titleCustomerText.setTextColor(ContextCompat.getColor(BadAssetsHomeActivity.this, R.color.c_333333));
                        }
                    }
                });
            }
        }, 200 );

        topEntrustedDisposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_handle", "委托处置");

                // Login state and the stored phone are read on every click and handed to the
                // dialog. A missing user record leaves the phone null.
                final boolean isLogin = UserUtils.isLogin(BadAssetsHomeActivity.this);
                final UserBean userInfo = UserUtils.getUserInfo(BadAssetsHomeActivity.this);
                final String userPhone = userInfo != null ? userInfo.phone : null;

                // A fresh dialog is built on each click and overwrites the field, so the submit
                // callbacks act on the most recent dialog.
                dialog = new InputDialog(BadAssetsHomeActivity.this).build();
                dialog.setContent(isLogin, "委托处置", "请留下您的联系方式\n以便与您沟通", "确认", userPhone, new InputDialog.Callback() {
                    @Override
                    public void onSubmit(String id) {
                        // One-field submit path: its string is parsed to a long before the
                        // presenter call.
                        presenter.submitEntrust(BadAssetsHomeActivity.this, Long.parseLong(id), true);
                    }

                    @Override
                    public void onSubmit(String phone, String code) {
                        // Two-field submit path: phone and code are parsed to numbers and passed,
                        // together with the fixed value 54, to the other submitEntrust overload.
                        presenter.submitEntrust(BadAssetsHomeActivity.this, Long.parseLong(phone), Integer.parseInt(code), 54, true);
                    }
                });
                dialog.show();
            }
        });

        promotionView.setOnViewClickListener(new BadAssetsHomePromotionView.PromotionClickListener() {
            @Override
            public void onTitleMoreClick() {
                ARouter.getInstance().build("/fast/badAssetsMain").navigation();
            }

            @Override
            public void onItemClick(int index, BadAssetsHomeBean.PrecisionPushBean bean) {
                if (bean == null) {
                    return;
                }

                // Tracking names count from 1, so the item at index 0 is reported as
                // assets_home_recomm1 and 精准推介1.
                int index01 = index + 1;
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_recomm" + index01, "精准推介" + index01);
                // Both the string id_code and the numeric id of the bean go to the details route.
                ARouter.getInstance().build("/fast/BadAssetsDetails").withString("id_code", bean.id_code).withLong("id", bean.id).navigation();
            }
        });

        investmentView.setOnViewClickListener(new BadAssetsHomeInvestmentView.InvestmentClickListener() {
            @Override
            public void onItemClick() {
                // The intro screen opens only once home data has arrived with an intro_video. That
                // screen then fetches its own home data rather than receiving it from here.
                if (data == null) {
                    return;
                }

                if (data.intro_video == null) {
                    return;
                }

                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }
        });

        advantageView.setOnViewClickListener(new BadAssetsHomeAdvantageView.ClickListener() {
            @Override
            public void onTitleMoreClick() {
                // The click is tracked before the data checks, so it is recorded even when no
                // navigation follows.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_more", "远帆处置优势更多");
                if (data == null) {
                    return;
                }

                if (data.intro_video == null) {
                    return;
                }

                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }

            @Override
            public void onContentClick() {
                if (data == null) {
                    return;
                }

                if (data.intro_video == null) {
                    return;
                }

                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }
        });

        adviserView.setOnViewClickListener(new BadAssetsHomeAdviserView.ItemClickListener() {
            @Override
            public void onItemSelected(int index, BadAssetsHomeBean.VideoBean bean) {
                int index01 = index + 1;
                // Selecting an adviser opens the customer-service chat page in WebActivity. The
                // bean itself is not used on this path.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_expertim" + index01, "远帆专家顾问咨询" + index01);

                Intent intent = WebActivity.newInstance(BadAssetsHomeActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android","客服");
                startActivity(intent);
            }

            @Override
            public void onItemClick(int index, BadAssetsHomeBean.VideoBean bean) {
                int index01 = index + 1;
                // The video tap is tracked before the null and empty-URL checks, so taps with
                // nothing to play are still counted.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_video" + index01, "远帆专家顾问视频" + index01);

                if (bean == null) {
                    return;
                }

                String videoUrl = bean.link_url;
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }

                // The link is passed as the url extra, and the video page slides in from the
                // bottom.
                ARouter.getInstance().build("/fast/WebVideo").withTransition(R.anim.push_bottom_in,R.anim.push_stay).withString("url", videoUrl).navigation(BadAssetsHomeActivity.this);
            }
        });

        assetsListView.setOnViewClickListener(new WidgetAssetsListView.OnAssetsClickListener() {
            @Override
            public void onMoreClick() {
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_listmore", "热门不良资产更多");
                ARouter.getInstance().build("/fast/badAssetsMain").navigation();
            }

            @Override
            public void onRetryClick() {
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_consult", "列表广告位立即咨询");
                Intent intent = WebActivity.newInstance(BadAssetsHomeActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服");
                startActivity(intent);
            }

            @Override
            public void onItemClick(BadAssetsBean.ListBean bean) {
                if (bean == null) {
                    return;
                }

                // The asset id is appended to the event name, so each asset is tracked as its own
                // event.
                UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_list_" + bean.id, "热门不良资产列表" + bean.id);
                ARouter.getInstance().build("/fast/BadAssetsDetails").withString("id_code", bean.id_code).withLong("id", bean.id).navigation();
            }
        });
    }

    private void initData() {
        // Starts the list at page 1 with the true flag, as the home-data request does. Refresh and
        // load-more pass false instead.
        page = 1;
        presenter.requestAssetsList(this, page, true);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back, search and customer-service clicks, told apart by view id.
        final int id = v.getId();
        if (id == R.id.iv_bad_assets_home_title_back) {
            finish();
        } else if (id == R.id.ll_bad_assets_home_search_layout) {
            UMTrackUtils.umTrackHaveParameter(BadAssetsHomeActivity.this, "assets_home_search", "搜索框");
            ARouter.getInstance().build("/home/Search").withInt("typeIndex", 2).navigation();
        } else if (id == R.id.ll_bad_assets_home_customer) {
            Intent intent = WebActivity.newInstance(BadAssetsHomeActivity.this,  "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android","客服");
            startActivity(intent);
        }
    }

    @Override
    public void onHomeDataSuccess(BadAssetsHomeBean bean) {
        // A null bean leaves data and both sections as they were.
        if (bean == null) {
            return;
        }

        this.data = bean;

        final List<BadAssetsHomeBean.PrecisionPushBean> pushBeanList = bean.precision_push;
        // Each section is shown only when its list has at least one entry; an empty or missing
        // list hides it.
        if (pushBeanList != null && pushBeanList.size() > 0) {
            promotionView.setVisibility(View.VISIBLE);
            promotionView.setPrecisionPushes(pushBeanList);
        } else {
            promotionView.setVisibility(View.GONE);
        }

        final List<BadAssetsHomeBean.VideoBean> videoBeanList = bean.video;
        if (videoBeanList != null && videoBeanList.size() > 0) {
            adviserView.setVisibility(View.VISIBLE);
            adviserView.setVideos(videoBeanList);
        } else {
            adviserView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitSuccess() {
        if (dialog == null) {
            return;
        }

        dialog.dismiss();
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    /**
     * A failed load-more steps page back, so the next load-more asks for the same page again. A
     * failed refresh leaves page at 1.
     */
    @Override
    public void onAssetsListFailure(int estType, String msg) {
        // Both indicators are stopped, since either a refresh or a load-more may have started the
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onRequestFailure(int estType, String msg) {
        // Only this generic failure shows a toast. onHomeDataFailure is empty, so a failed
        // home-data load shows nothing.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAssetsListSuccess(BadAssetsBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Page 1 replaces the list, and hides the section when the result is null or empty. Later
        // pages append, and a null result or list is ignored. Every early return here skips the
        // page check below, so the footer and load-more state stay as they were.
        if (page == 1) {
            if (bean == null) {
                assetsListView.setVisibility(View.GONE);
                return;
            }

            final List<BadAssetsBean.ListBean> list = bean.list;
            if (list == null || list.size() <= 0) {
                assetsListView.setVisibility(View.GONE);
                return;
            }

            assetsListView.setVisibility(View.VISIBLE);
            assetsListView.setAssets(list, true);
        } else {
            if (bean == null) {
                return;
            }

            final List<BadAssetsBean.ListBean> list = bean.list;
            if (list == null) {
                return;
            }

            assetsListView.addAssets(list);
        }

        // bean is non-null here because both branches return on null. Example: with page_nums 3,
        // pages 1 and 2 keep load-more on, and page 3 disables it and shows the no-more footer.
        if (page >= bean.page_nums) {
            refreshLayout.setEnableLoadMore(false);
            noMoreLayout.setVisibility(View.VISIBLE);
        } else {
            // Clears any no-more flag and hides the footer so that later load-more gestures still
            // fire requests.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
            noMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitFailure(int estType, String msg) {
        if (dialog == null) {
            return;
        }

        // Unlike success, which dismisses the dialog, a failure keeps it open and only tells it
        // the submit failed.
        dialog.onSubmitFailed();
    }

    @Override
    public void onRequestSuccess() {
    }

    @Override
    public void onHomeDataFailure(int estType, String msg) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        presenter.requestAssetsList(this, page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request so that onAssetsListSuccess sees the page it is
        // handling and takes the append branch.
        page++;
        presenter.requestAssetsList(this, page, false);
    }

}
