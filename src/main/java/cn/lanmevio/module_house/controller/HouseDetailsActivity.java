/*
 * Shows one house listing for the id that ARouter injects into houseId. initData sends five
 * presenter requests: picture banner, details, introduction, similar listings and nearby listings.
 * Each success callback fills its own section and either registers the title tabs or calls
 * bindTabs for an empty section. The details field is set only by onHouseDetailsSuccess and is
 * shared with the click handlers and the preload timer, which check it for null. Follow and remind
 * need a login; otherwise the Login route opens. A HouseDetailsChangeEvent from EventBus either
 * reloads everything or moves the user to the internal details route.
 */
package cn.lanmevio.module_house.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.ViewLogUtils;
import cn.lanmevio.common.utils.eventbus.HouseDetailsChangeEvent;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.view.ScaleImageView02;
import cn.lanmevio.module_house.R;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_house.bean.HouseDetailsAgentListBean;
import cn.lanmevio.module_house.bean.HouseDetailsBean;
import cn.lanmevio.module_house.bean.HouseIntroduceBean;
import cn.lanmevio.module_house.bean.PictureBannerBean;
import cn.lanmevio.module_house.widget.DetailsAgentListView;
import cn.lanmevio.module_house.widget.HouseDetailsBasicView;
import cn.lanmevio.module_house.widget.HouseDetailsBottomView;
import cn.lanmevio.module_house.widget.HouseDetailsHouseListView;
import cn.lanmevio.module_house.widget.HouseDetailsIntroduceView;
import cn.lanmevio.module_house.widget.HouseDetailsPeripheryView;
import cn.lanmevio.module_house.widget.HouseDetailsScoreView;
import cn.lanmevio.module_house.widget.HouseDetailsTagListView;
import cn.lanmevio.module_house.widget.HousePictureBannerView;
import cn.lanmevio.module_house.widget.TransparentTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HeadImagePreloader;
import unnamed.HouseDetailsPresenter;
import unnamed.HouseDetailsView;

/**
 * Similar and nearby list items build this same path, so tapping one starts a new instance of this
 * screen with that item's id.
 */
@Route(path = "/fast/HouseDetailsList")
public class HouseDetailsActivity extends BaseMVPActivity<HouseDetailsView, HouseDetailsPresenter>
    implements HouseDetailsView {
    /**
     * Request code sent with each Login navigation started from this screen.
     */
    public static final int LOGIN_REQUEST_CODE = 0x1111;
    /**
     * Passed to presenter.remind and returned in onRemindSuccess. Only this basic code is told
     * apart there; the similar and nearby codes are handled the same way.
     */
    public static int BASIC_REMIND_REQUEST_CODE = 0x1001;
    public static int SIMILAR_REMIND_REQUEST_CODE = 0x1002;
    public static int AROUND_REMIND_REQUEST_CODE = 0x1003;

    /**
     * Section views looked up in initView. They are null until onCreate runs it, which is why the
     * lifecycle methods below check them.
     */
    public TransparentTitleView titleView;
    public NestedScrollView scrollView;
    public HousePictureBannerView pictureBannerView;
    public HouseDetailsTagListView tagListView;
    public HouseDetailsBasicView basicView;
    public DetailsAgentListView agentListView;
    public HouseDetailsPeripheryView peripheryView;
    public HouseDetailsIntroduceView introduceView;
    public HouseDetailsScoreView scoreView;
    public ScaleImageView02 nineGuaranteeImage;
    public HouseDetailsHouseListView similarHouseListView;
    public HouseDetailsHouseListView aroundHouseListView;
    public HouseDetailsBottomView bottomView;
    public AppCompatTextView supervisePhoneText;

    /**
     * Set from the Intent's "id" extra by ARouter.inject in onCreate. It stays 0 when the extra is
     * missing. Every request and most routes below use it.
     */
    @Autowired
    public long houseId;
    /**
     * Latest result of onHouseDetailsSuccess. It is null until the first success, so follow,
     * remind, share, the community tap and the preload timer all check it first.
     */
    public HouseDetailsBean details;
    public ShareDialog shareDialog;
    /**
     * Countdown that delays the agent head-image preload. It is kept so a rerun of
     * startPreloadTimer or onStop can cancel it.
     */
    public CountDownTimer countDownTimer;
    public long lastSyncTime;
    /**
     * Preferences key for the timestamp saved when a preload countdown finishes.
     */
    public static String SP_NAME = "details_data_sp_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar starts transparent; onStyleChanged below switches it as the title style
        // changes.
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_house_details);
        // Must run before initData so the requests get the injected houseId rather than 0.
        // setContentView must come before initView so findViewById finds the layout's views.
        ARouter.getInstance()
            .inject(this);
        // Balanced by unregister in onDestroy, so onHouseDetailsChangeEventEvent receives events
        // for the activity's whole life.
        EventBus.getDefault()
            .register(this);
        initView();
        initData();
        setListeners();
    }

    private void initView() {
        titleView = findViewById(R.id.v_house_details_title);
        scrollView = findViewById(R.id.sv_house_details_content);
        pictureBannerView = findViewById(R.id.v_house_details_picture_banner);
        tagListView = findViewById(R.id.v_house_details_tag_list);
        basicView = findViewById(R.id.v_house_details_basic);
        agentListView = findViewById(R.id.v_house_details_agent_list);
        peripheryView = findViewById(R.id.v_house_details_periphery);
        introduceView = findViewById(R.id.v_house_details_introduce);
        scoreView = findViewById(R.id.v_house_details_score);
        nineGuaranteeImage = findViewById(R.id.iv_house_details_nine_guarantee);
        similarHouseListView = findViewById(R.id.v_house_details_similar_house_list);
        aroundHouseListView = findViewById(R.id.v_house_details_around_house_list);
        bottomView = findViewById(R.id.ll_house_details_bottom_view);

        // Runs after the lookups above; binding before they are assigned would call bindScrollView
        // on null fields.
        peripheryView.bindScrollView(scrollView);

        titleView.bindScrollView(scrollView);
        supervisePhoneText = findViewById(R.id.tv_house_details_supervise_phone);
    }

    private void initData() {
        // A new dialog is built on every call, including reruns from
        // onHouseDetailsChangeEventEvent.
        shareDialog = new ShareDialog(this, R.style.DialogTheme);
        // The five requests are independent and their callbacks may arrive in any order. The two
        // list requests pass false as the last flag, while the other three pass true.
        presenter.getPictureBanner(this, houseId, true);
        presenter.getHouseDetails(this, houseId, true);
        presenter.getHouseIntroduce(this, houseId, true);
        presenter.getSimilarHouseList(this, houseId, false);
        presenter.getAroundHouseList(this, houseId, false);
        // Started or restarted each time initData runs.
        startPreloadTimer();
    }

    private void setListeners() {
        titleView.setOnTitleClickListener(new TransparentTitleView.TitleClickListener() {
            @Override
            public void onFollowClick() {
                // Following needs a login; details must already be loaded, otherwise the tap is
                // ignored.
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    if (details == null) return;
                    presenter.follow(HouseDetailsActivity.this, details.id, true);
                } else {
                    // Opens Login for a result with LOGIN_REQUEST_CODE. The follow is not retried
                    // after login, because onActivityResult only calls super.
                    ARouter.getInstance()
                        .build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(HouseDetailsActivity.this, LOGIN_REQUEST_CODE);
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onShareClick() {
                // Sharing needs both loaded details and its share block; a missing one makes the
                // tap do nothing.
                if (details == null) return;
                HouseDetailsBean.ShareBean share = details.share;
                if (share == null) return;
                share(share.title, share.cover_url, share.link_url, share.content);
            }

            @Override
            public void onStyleChanged(int style) {
                // STYLE_WHITE gets a transparent status bar and any other style gets a white one.
                if (style == TransparentTitleView.STYLE_WHITE) {
                    StatusBarUtils.setStatusBar(HouseDetailsActivity.this, R.color.c_00000000, true);
                } else {
                    StatusBarUtils.setStatusBar(HouseDetailsActivity.this, R.color.white, true);
                }
            }
        });

        basicView.setOnViewListener(new HouseDetailsBasicView.OnViewListener() {
            @Override
            public void onCommunityClick() {
                // The tap is tracked even when details or its community is missing and no
                // navigation follows.
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_village_button", "小区入口");
                if (details == null) return;
                HouseDetailsBean.XiaoquBean xiaoqu = details.xiaoqu;
                if (xiaoqu == null) return;
                // Opens the community page with the community's id as "id" and this house's id as
                // "house_id".
                ARouter.getInstance()
                    .build("/fast/CommunityDetailsList")
                    .withLong("id", xiaoqu.id)
                    .withLong("house_id", houseId)
                    .navigation();
            }

            @Override
            public void onRemindClick() {
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    if (details == null) return;
                    // Sends details.id rather than houseId, with the basic code, so that
                    // onRemindSuccess updates basicView.
                    presenter.remind(HouseDetailsActivity.this, BASIC_REMIND_REQUEST_CODE, details.id, true);
                } else {
                    ARouter.getInstance()
                        .build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(HouseDetailsActivity.this, LOGIN_REQUEST_CODE);
                }
            }

            @Override
            public void onRefresh() {
                // Reloads only the details; onHouseDetailsSuccess then rebinds every
                // details-driven view and tab.
                presenter.getHouseDetails(HouseDetailsActivity.this, houseId, false);
            }

            @Override
            public void onDownPaymentClick() {
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_down_pay", "首付款预算");
                // Opens the same customer service web chat used by both consult buttons below.
                startActivity(
                    WebActivity.newInstance(HouseDetailsActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn", "客服")
                );
            }

            @Override
            public void onLoanCalculatorClick() {
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_loan_calcula", "房贷计算器");
                // Opens the loan calculator route for this house's id.
                ARouter.getInstance()
                    .build("/fast/HouseLoan")
                    .withLong("id", houseId)
                    .navigation();
            }
        });

        agentListView.setOnViewListener(new DetailsAgentListView.OnViewListener() {
            @Override
            public void onAgentClick(HouseDetailsAgentListBean mBean) {
                // Routes with the tapped agent's id, not the house id.
                ARouter.getInstance()
                    .build("/my/my/AgentMain")
                    .withLong("id", mBean.id)
                    .navigation();
            }

            @Override
            public void onConsultClick(HouseDetailsAgentListBean mBean) {
                // Logs a consult event against this house before opening the chat; the tapped
                // agent is not passed on.
                ViewLogUtils.getInstance()
                    .logPut(HouseDetailsActivity.this, "consult", 1, String.valueOf(houseId), null);
                startActivity(
                    WebActivity.newInstance(HouseDetailsActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn", "客服")
                );
            }

            @Override
            public void onCallClick(HouseDetailsAgentListBean mBean) {
                ViewLogUtils.getInstance()
                    .logPut(HouseDetailsActivity.this, "call", 1, String.valueOf(houseId), null);
                // Dials the tapped agent's four_zero_zero field after logging a call event for
                // this house.
                AppUtils.toDial(HouseDetailsActivity.this, mBean.four_zero_zero);
            }
        });

        nineGuaranteeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                    .build("/my/myGuarantee")
                    .navigation();
            }
        });

        // The bottom bar repeats the agent list actions: the same route, logging and chat page.
        // Only its consult tap carries no agent.
        bottomView.setOnViewListener(new HouseDetailsBottomView.OnViewListener() {
            @Override
            public void onAgentClick(HouseDetailsAgentListBean mBean) {
                ARouter.getInstance()
                    .build("/my/my/AgentMain")
                    .withLong("id", mBean.id)
                    .navigation();
            }

            @Override
            public void onConsultClick() {
                ViewLogUtils.getInstance()
                    .logPut(HouseDetailsActivity.this, "consult", 1, String.valueOf(houseId), null);
                startActivity(
                    WebActivity.newInstance(HouseDetailsActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn", "客服")
                );
            }

            @Override
            public void onCallClick(HouseDetailsAgentListBean mBean) {
                ViewLogUtils.getInstance()
                    .logPut(HouseDetailsActivity.this, "call", 1, String.valueOf(houseId), null);
                AppUtils.toDial(HouseDetailsActivity.this, mBean.four_zero_zero);
            }
        });

        similarHouseListView.setOnViewClickListener(new HouseDetailsHouseListView.OnViewClickListener() {
            @Override
            public void onMoreClick() {
                // The similar list's "more" opens HouseMore with type 100 and this house's id; the
                // nearby list sends type 200 instead.
                ARouter.getInstance()
                    .build("/fast/HouseMore")
                    .withInt("type", 100)
                    .withLong("id", houseId)
                    .navigation();
            }

            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    // Sends the item's own id, so unlike the main remind it needs no loaded
                    // details.
                    presenter.remind(HouseDetailsActivity.this, SIMILAR_REMIND_REQUEST_CODE, bean.id, true);
                } else {
                    ARouter.getInstance()
                        .build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(HouseDetailsActivity.this, LOGIN_REQUEST_CODE);
                }
            }

            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                // A logged-in user whose profile has is_inside_detail equal to 1 goes to the
                // internal details route with parentId 0. A missing profile, any other flag value
                // or a logged-out user reopens this route. Example: flag 0 opens
                // /fast/HouseDetailsList with the item's id.
                if (bean == null) return;
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    UserBean userInfo = UserUtils.getUserInfo(HouseDetailsActivity.this);
                    if (userInfo == null || userInfo.is_inside_detail != 1) {
                        ARouter.getInstance()
                            .build("/fast/HouseDetailsList")
                            .withLong("id", bean.id)
                            .navigation();
                    } else {
                        ARouter.getInstance()
                            .build("/fast/InternalHouseDetailsList")
                            .withLong("id", bean.id)
                            .withLong("parentId", 0)
                            .navigation();
                    }
                } else {
                    ARouter.getInstance()
                        .build("/fast/HouseDetailsList")
                        .withLong("id", bean.id)
                        .navigation();
                }
            }
        });

        // Same behaviour as the similar list, except for type 200 and AROUND_REMIND_REQUEST_CODE.
        aroundHouseListView.setOnViewClickListener(new HouseDetailsHouseListView.OnViewClickListener() {
            @Override
            public void onMoreClick() {
                ARouter.getInstance()
                    .build("/fast/HouseMore")
                    .withInt("type", 200)
                    .withLong("id", houseId)
                    .navigation();
            }

            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    presenter.remind(HouseDetailsActivity.this, AROUND_REMIND_REQUEST_CODE, bean.id, true);
                } else {
                    ARouter.getInstance()
                        .build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(HouseDetailsActivity.this, LOGIN_REQUEST_CODE);
                }
            }

            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                if (bean == null) return;
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    UserBean userInfo = UserUtils.getUserInfo(HouseDetailsActivity.this);
                    if (userInfo == null || userInfo.is_inside_detail != 1) {
                        ARouter.getInstance()
                            .build("/fast/HouseDetailsList")
                            .withLong("id", bean.id)
                            .navigation();
                    } else {
                        ARouter.getInstance()
                            .build("/fast/InternalHouseDetailsList")
                            .withLong("id", bean.id)
                            .withLong("parentId", 0)
                            .navigation();
                    }
                } else {
                    ARouter.getInstance()
                        .build("/fast/HouseDetailsList")
                        .withLong("id", bean.id)
                        .navigation();
                }
            }
        });
        supervisePhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed number string that does not depend on the loaded listing.
                AppUtils.toDial(HouseDetailsActivity.this, "400-000-0000,0000");
            }
        });
    }

    /**
     * 倒计时30秒，倒计时完毕后预加载经纪人的图片
     *
     */
    private void startPreloadTimer() {
        // Reads the value stored by the last finished countdown. If it equals the current
        // timestamp (for example both 42), no timer starts; any difference starts a fresh 30 s
        // countdown.
        lastSyncTime = PreferencesUtils.getLong(this, SP_NAME);
        long currentTime = TimeUtils.getCurrentTimeStamp();
        if (lastSyncTime == currentTime) return;
        // initData can run more than once, so an earlier countdown is cancelled before a new one
        // replaces it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 30 000 ms in total with 1 000 ms ticks. The ticks do nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Stores currentTime as captured when the timer was created, not the finishing
                // time, so a later call compares against that earlier value.
                PreferencesUtils.putLong(HouseDetailsActivity.this, SP_NAME, currentTime);
                HeadImagePreloader preloader = new HeadImagePreloader(HouseDetailsActivity.this);
                // Only the first agent's head URL is queued, and only if details has arrived when
                // the countdown ends. Otherwise the preloader starts with nothing added.
                if (details != null) {
                    List<HouseDetailsAgentListBean> agentList = details.agent_list;
                    if (agentList != null && agentList.size() > 0) {
                        HouseDetailsAgentListBean agentListBean = agentList.get(0);
                        if (agentListBean != null) {
                            preloader.addImageUrl(agentListBean.head_url);
                        }
                    }
                }
                preloader.start();
            }

        }.start();
    }

    @Override
    public HouseDetailsPresenter createPresenter() {
        return new HouseDetailsPresenter();
    }

    @Override
    public void onHouseDetailsSuccess(HouseDetailsBean mBean) {
        // A null result leaves the earlier details and views unchanged.
        if (mBean == null) return;
        this.details = mBean;
        String title = this.details.title;
        titleView.setTitle(title);
        titleView.setFollowStatus(details.is_follow);
        tagListView.bindData(details.condition, true,details.begin_time,details.sn);
        // Runs after tagListView.bindData, so the title view is given a tag list that already
        // holds this listing's data.
        titleView.setTitleShowMaker(tagListView);
        basicView.bindData(details);

        // With at least one agent, the first one fills the bottom bar and is handed to the banner
        // as JSON along with the share block as JSON. The whole list fills the agent section.
        List<HouseDetailsAgentListBean> agentList = this.details.agent_list;
        if (agentList != null && agentList.size() > 0) {
            HouseDetailsAgentListBean agentListBean = agentList.get(0);
            // If the first element is null, both agent views keep their earlier visibility, but
            // the tabs are still registered below.
            if (agentListBean != null) {
                bottomView.setVisibility(View.VISIBLE);
                bottomView.bindData(agentListBean);
                pictureBannerView.setHouseInfo(
                    details.title,
                    new Gson().toJson(agentListBean),
                    new Gson().toJson(details.share)
                );
                agentListView.setVisibility(View.VISIBLE);
                agentListView.bindData(agentList);
            }
            // Several callbacks call addTitleItems, so the same six label and view pairs are bound
            // repeatedly.
            addTitleItems();
        } else {
            // No agents hides both agent views and passes the agent tab label to bindTabs. Every
            // empty section in this class follows this pattern.
            bottomView.setVisibility(View.GONE);
            agentListView.setVisibility(View.GONE);
            titleView.bindTabs("法拍经理");
        }
        HouseDetailsBean.XiaoquBean xiaoqu = details.xiaoqu;
        // Without a community, the periphery section is hidden; with one, it gets the listing id
        // and community data.
        if (xiaoqu == null) {
            peripheryView.setVisibility(View.GONE);
            titleView.bindTabs("位置周边");
        } else {
            peripheryView.setVisibility(View.VISIBLE);
            peripheryView.bindData(details.id, xiaoqu);
            addTitleItems();
        }
    }

    /**
     * Pairs each of six tab labels with its section view. All six are bound on every call, even
     * sections that are hidden or not yet loaded.
     */
    private void addTitleItems() {
        titleView.bindTitleAndView("法拍经理", agentListView);
        titleView.bindTitleAndView("位置周边", peripheryView);
        titleView.bindTitleAndView("相似房源", similarHouseListView);
        titleView.bindTitleAndView("周边推荐", aroundHouseListView);
        titleView.bindTitleAndView("房源介绍", introduceView);
        titleView.bindTitleAndView("房源评分", scoreView);
    }

    @Override
    public void onPictureBannerSuccess(PictureBannerBean mBean) {
        // A null banner result leaves the banner as it was.
        if (mBean == null) return;
        pictureBannerView.bindData(mBean);
    }

    @Override
    public void onRemindSuccess(int requestCode, long houseId, HouseRemindBean mBean) {
        // houseId here is the id returned with the request, not the field. A value of 0 or a null
        // result ends the method before any update or event.
        if (houseId == 0) return;
        if (mBean == null) return;
        int type = mBean.type;
        if (requestCode == BASIC_REMIND_REQUEST_CODE) {
            // basicView receives the raw type. Type 1 adds the set-reminder toast and tracking,
            // and type 2 the cancel ones; any other type updates the status silently.
            basicView.setRemindStatus(type);
            if (type == 1) {
                UMTrackUtils.umTrackHaveParameter(this, "hdp_set_remind_button", "设置提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", 0);
            } else if (type == 2) {
                UMTrackUtils.umTrackHaveParameter(this, "hdp_cancel_remind_button", "取消提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", 0);
            }
        } else {
            // The list branch maps type 1 to status 1 and type 2 to status 0 in both lists, so an
            // item shown in both changes in both. Example: type 2 for id 7 calls
            // setRemindStatus(7, 0) twice. Other types change nothing.
            if (type == 1) {
                similarHouseListView.setRemindStatus(houseId, 1);
                aroundHouseListView.setRemindStatus(houseId, 1);
                UMTrackUtils.umTrackHaveParameter(this, "hdp_set_remind_button", "设置提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", 0);
            } else if (type == 2) {
                similarHouseListView.setRemindStatus(houseId, 0);
                aroundHouseListView.setRemindStatus(houseId, 0);
                UMTrackUtils.umTrackHaveParameter(this, "hdp_cancel_remind_button", "取消提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", 0);
            }
        }
        // Posted after every result that passed the early checks, including unrecognised types.
        EventBus.getDefault()
            .post(new LoginChangeEvent());
    }

    @Override
    public void onFollowSuccess(FollowResultBean mBean) {
        if (titleView == null) return;
        // The raw type goes to the title bar. Type 1 toasts the follow message and any other value
        // toasts the unfollow one.
        titleView.setFollowStatus(mBean.type);
        if (mBean.type == 1) {
            Toast.makeText(this, "关注成功", Toast.LENGTH_LONG)
                .show();
        } else {
            Toast.makeText(this, "取消关注成功", Toast.LENGTH_LONG)
                .show();
        }
    }

    @Override
    public void onHouseIntroduceSuccess(HouseIntroduceBean mBean) {
        // Introduction and score are decided separately from the same response. A null or empty
        // introduces list hides the introduction, and a null scores object hides the score view.
        if (mBean == null) return;
        List<HouseIntroduceBean.IntroducesBean> introduces = mBean.introduces;
        if (introduces != null && introduces.size() > 0) {
            introduceView.setVisibility(View.VISIBLE);
            introduceView.bindData(introduces);
            addTitleItems();
        } else {
            introduceView.setVisibility(View.GONE);
            titleView.bindTabs("房源介绍");
        }

        HouseIntroduceBean.ScoresBean scores = mBean.scores;
        if (scores == null) {
            scoreView.setVisibility(View.GONE);
            titleView.bindTabs("房源评分");
        } else {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.bindData(scores);
            addTitleItems();
        }
    }

    @Override
    public void onSimilarHouseSuccess(HouseBean mBean) {
        // A null list leaves the section as it was, while an empty list hides it and calls
        // bindTabs for its tab.
        if (mBean == null) return;
        List<HouseBean.ListBean> list = mBean.list;
        if (list == null) return;
        if (list != null && list.size() > 0) {
            similarHouseListView.setVisibility(View.VISIBLE);
            similarHouseListView.bindData("其他相似在拍房源", list);
            addTitleItems();
        } else {
            titleView.bindTabs("相似房源");
            similarHouseListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAroundHouseSuccess(HouseBean mBean) {
        // Same handling as the similar list, with the nearby section and its own tab label.
        if (mBean == null) return;
        List<HouseBean.ListBean> list = mBean.list;
        if (list == null) return;
        if (list != null && list.size() > 0) {
            aroundHouseListView.setVisibility(View.VISIBLE);
            aroundHouseListView.bindData("周边推荐", list);
            addTitleItems();
        } else {
            titleView.bindTabs("周边推荐");
            aroundHouseListView.setVisibility(View.GONE);
        }
    }

    /**
     * Each request error only shows its message as an error toast; the sections keep what they
     * showed before.
     */
    @Override
    public void onHouseDetailsError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onPictureBannerError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onHouseIntroduceError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onSimilarHouseError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onAroundHouseError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onFollowError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onRemindError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate, then releases the periphery and basic views
        // before super.onDestroy.
        EventBus.getDefault()
            .unregister(this);
        if (peripheryView != null) {
            peripheryView.destroy();
        }
        if (basicView != null) {
            basicView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops banner auto-play and pauses the periphery view; onResume restarts them in the same
        // order.
        if (pictureBannerView == null) return;
        pictureBannerView.stopAutoPlay();
        if (peripheryView == null) return;
        peripheryView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (pictureBannerView == null) return;
        pictureBannerView.startAutoPlay();
        if (peripheryView == null) return;
        peripheryView.resume();
        super.onResume();
    }

    /**
     * Delivered on the main thread. A logged-in user flagged is_inside_detail 1 leaves this
     * screen: it finishes, opens the main route, then opens the internal details route for the
     * same houseId with parentId 0. Everyone else gets initData: all five requests again, a new
     * share dialog and a restarted timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseDetailsChangeEventEvent(HouseDetailsChangeEvent event) {
        if (UserUtils.isLogin(this)) {
            UserBean info = UserUtils.getUserInfo(this);
            if (info != null && info.is_inside_detail == 1) {
                finish();
                ARouter.getInstance().build("/main/Main").navigation();
                ARouter.getInstance()
                    .build("/fast/InternalHouseDetailsList")
                    .withLong("id", houseId)
                    .withLong("parentId", 0)
                    .navigation();
            } else {
                initData();
            }
        } else {
            initData();
        }
    }


    /**
     * Lets the share listener read the dialog the activity holds when a callback fires.
     */
    private static ShareDialog getShareDialog(HouseDetailsActivity activity){
        return activity.shareDialog;
    }

    /**
     * Packs the four strings into share content for the dialog. Only a successful share dismisses
     * the dialog; cancel and error just show a toast.
     */
    public void share(String title, String imgUrl, String url, String description) {
        ShareContentBean shareBean = new ShareContentBean();
        shareBean.title = title;
        shareBean.shareImg = imgUrl;
        shareBean.shareUrl = url;
        shareBean.description = description;
        shareDialog.initShare(shareBean, new IShareListener() {
            @Override
            public void onShareStart() {

            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, "取消分享", 0);
            }

            @Override
            public void onShareError(String znErrorMsg) {
                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, "分享失败", 0);
            }

            @Override
            public void onShareSuccess() {
                // With no dialog held at callback time, neither the toast nor the dismiss happens.
                if (getShareDialog(HouseDetailsActivity.this) == null) return;
                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_success, "分享成功", 0);
                getShareDialog(HouseDetailsActivity.this).dismiss();
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to super, so returning from Login with LOGIN_REQUEST_CODE triggers no
        // reload here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the preload countdown so onFinish cannot fire after stop. Returning to the
        // screen does not restart it; only initData does.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        if (shareDialog == null) return;
        // Stops any share loading and closes the dialog when the screen stops.
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }

}
