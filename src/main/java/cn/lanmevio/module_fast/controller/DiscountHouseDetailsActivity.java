/*
 * Shows the details of one discounted house, identified by the "id" extra that ARouter injects in
 * onCreate. onCreate binds the views, asks the presenter for the details and the recommended
 * houses, then wires the listeners; the presenter answers through the DiscountHouseDetailsView
 * callbacks such as showDetails and showRecommendHouses. showDetails stores the loaded bean in
 * detailBean, which the follow, share and more-info taps read and which they ignore while it is
 * still null. Each page section is shown or hidden according to its data, and the title bar's
 * section tabs are added or removed to match. The appointment and loan dialogs share the
 * loanDialog field, which the later submit callbacks dismiss or stop loading.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;
import cn.lanmevio.module_house.bean.DiscountHouseIntroducesBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.widget.DiscountHouseDetailsBasicView;
import cn.lanmevio.module_fast.widget.DiscountHouseDetailsBottomView;
import cn.lanmevio.module_fast.widget.DiscountHouseDetailsHouseListView;
import cn.lanmevio.module_fast.widget.DiscountHouseDetailsIntroduceView;
import cn.lanmevio.module_fast.widget.DiscountHouseDetailsLoanLayout;
import cn.lanmevio.module_fast.widget.DiscountHouseDetailsPeripheryView;
import cn.lanmevio.module_fast.widget.DiscountHousePictureBannerView;
import cn.lanmevio.module_fast.widget.DiscountTransparentTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscountHouseDetailsPresenter;
import unnamed.DiscountHouseDetailsView;
import cn.lanmevio.module_fast.R;
import unnamed.ReservationDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.Nullable;

@Route(path = "/fast/DiscountHouseDetailsList")
public class DiscountHouseDetailsActivity extends BaseMVPActivity<DiscountHouseDetailsView, DiscountHouseDetailsPresenter>
        implements DiscountHouseDetailsView {

    /**
     * Set by ARouter.getInstance().inject(this) in onCreate and stays null without an "id" extra;
     * it is passed unchanged to both presenter loads and to the periphery view.
     */
    @Autowired(name = "id")
    public String discountHouseId;  // 房源 ID

    /**
     * Request code passed when an unlogged user taps follow and is sent to the login route.
     */
    public static final int REQUEST_LOGIN = 0x1111;

    // 主要控件.
    public DiscountTransparentTitleView titleView;
    public NestedScrollView scrollView;
    public DiscountHousePictureBannerView pictureBanner;
    public DiscountHouseDetailsBasicView basicView;
    public DiscountHouseDetailsPeripheryView peripheryView;
    public DiscountHouseDetailsLoanLayout loanLayout;
    public AppCompatTextView downPaymentText;
    public DiscountHouseDetailsIntroduceView introduceView;
    public DiscountHouseDetailsHouseListView houseListView;
    public DiscountHouseDetailsBottomView bottomView;
    public AppCompatTextView supervisePhoneText;  // 电话监督

    /**
     * Holds whichever reservation dialog was built last, appointment or loan; showSubmitSuccess
     * and hideLoadingDialog act only on this instance.
     */
    public ReservationDialog loanDialog;
    public ShareDialog shareDialog;

    /**
     * Null until showDetails receives a non-null bean.
     */
    public DiscountHouseDetailsBean detailBean;


    @Override
    public DiscountHouseDetailsPresenter createPresenter() {
        return new DiscountHouseDetailsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with a transparent status bar; onTabChanged later switches it between transparent
        // and white as the title bar's state changes.
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_discount_house_details);

        // Injection has to come before initData, which passes discountHouseId to the presenter;
        // moved later, both loads would run with a null id.
        ARouter.getInstance().inject(this);

        // 初始化View.
        initView();

        // 初始化数据.
        initData();

        // 绑定监听.
        bindListeners();
    }

    /**
     * 初始化View.
     */
    private void initView() {
        titleView = findViewById(R.id.v_discount_house_details_title);
        scrollView = findViewById(R.id.sv_discount_house_details_content);
        pictureBanner = findViewById(R.id.v_discount_house_details_picture_banner);
        basicView = findViewById(R.id.v_discount_house_details_basic);
        peripheryView = findViewById(R.id.v_discount_house_details_periphery);
        loanLayout = findViewById(R.id.v_discount_house_details_apply_loan);
        downPaymentText = findViewById(R.id.v_discount_house_details_down_payments);
        introduceView = findViewById(R.id.v_discount_house_details_introduce);
        houseListView = findViewById(R.id.v_discount_house_details_around_house_list);
        bottomView = findViewById(R.id.ll_discount_house_details_bottom_view);
        // Must follow the lookups above, since the periphery view and the title bar both receive
        // this same scroll view instance.
        peripheryView.setScrollView(scrollView);
        titleView.bindScrollView(scrollView);

        supervisePhoneText = findViewById(R.id.tv_discount_house_details_supervise_phone);

        loanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoanDialog();
            }
        });
    }

    /**
     * Builds a fresh ReservationDialog on each tap and stores it in loanDialog, replacing any
     * earlier one. The phone field is prefilled from the stored user info when present, else null.
     * It differs from showLoanDialog only in its texts and in passing 98 instead of 97 as the
     * fourth submit argument.
     */
    private void showAppointmentDialog() {
        // 初始化参数.
        boolean isLogin = UserUtils.isLogin(this);
        UserBean localBean = UserUtils.getUserInfo(this);
        String userMobile = localBean == null ? null : localBean.phone;

        loanDialog = new ReservationDialog(this).build();
        loanDialog.setContent(isLogin, "预约看房", "立即预约，更早获得房主的反馈", "立即预约", userMobile,
                new ReservationDialog.OnSubmitListener() {
                    @Override
                    public void onSendCode(String username) {
                        // Long.parseLong throws NumberFormatException for text that is not a plain
                        // integer, such as a number with spaces or dashes, so the dialog has to
                        // hand over digits only.
                        presenter.sendCode(DiscountHouseDetailsActivity.this, Long.parseLong(username), true);
                    }

                    @Override
                    public void onSubmit(String username, String house) {
                        // house must also parse as an int, so it needs plain digits within int
                        // range.
                        presenter.submitReservation(DiscountHouseDetailsActivity.this, Long.parseLong(username),
                                Integer.parseInt(house), 98, true);
                    }
                });
        loanDialog.showDialog();
    }

    /**
     * Reached by tapping loanLayout, which showDetails hides when the house has no down payment.
     */
    private void showLoanDialog() {
        // 初始化参数.
        boolean isLogin = UserUtils.isLogin(this);
        UserBean localBean = UserUtils.getUserInfo(this);
        String userMobile = localBean == null ? null : localBean.phone;

        loanDialog = new ReservationDialog(this).build();
        loanDialog.setContent(isLogin, "申请贷款", "分期付款，轻松买房", "立即预约", userMobile,
                new ReservationDialog.OnSubmitListener() {
                    @Override
                    public void onSendCode(String username) {
                        presenter.sendCode(DiscountHouseDetailsActivity.this, Long.parseLong(username), true);
                    }

                    @Override
                    public void onSubmit(String username, String house) {
                        presenter.submitReservation(DiscountHouseDetailsActivity.this, Long.parseLong(username),
                                Integer.parseInt(house), 97, true);
                    }
                });
        loanDialog.showDialog();
    }

    /**
     * 初始化数据.
     */
    private void initData() {

        // 初始化分享.
        shareDialog = new ShareDialog(this, R.style.DialogTheme);

        // 获取详情.
        presenter.loadDetails(this, discountHouseId, true);

        // 获取推荐房源.
        presenter.loadRecommendHouses(this, discountHouseId, false);
    }

    /**
     * 绑定监听.
     */
    private void bindListeners() {
        titleView.setOnTitleClickListener(new DiscountTransparentTitleView.TitleActionListener() {
            @Override
            public void onFollowClick() {
                // Logged-in users toggle the follow through the presenter with the loaded house's
                // id_code rather than discountHouseId; others are sent to the login screen.
                if (UserUtils.isLogin(DiscountHouseDetailsActivity.this)) {
                    // A tap before the details have arrived does nothing.
                    if (detailBean == null) return;
                    presenter.follow(DiscountHouseDetailsActivity.this, detailBean.id_code, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(DiscountHouseDetailsActivity.this, REQUEST_LOGIN);
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onShareClick() {
                // Sharing needs both the details and their share block; if either is missing the
                // tap is silently ignored.
                if (detailBean == null) return;

                DiscountHouseDetailsBean.ShareBean shareBean = detailBean.share;
                if (shareBean == null) return;
                share(shareBean.title, shareBean.cover_url, shareBean.link_url,
                        shareBean.content);
            }

            @Override
            public void onTabChanged(int currentState) {
                // Only STYLE_TRANSPARENT keeps the transparent status bar; every other state gets
                // a white one.
                if (currentState == DiscountTransparentTitleView.STYLE_TRANSPARENT) {
                    StatusBarUtils.setStatusBar(DiscountHouseDetailsActivity.this,
                            R.color.c_00000000, true);
                } else {
                    StatusBarUtils.setStatusBar(DiscountHouseDetailsActivity.this,
                            R.color.white, true);
                }
            }
        });

        // 监听基本房源信息.
        basicView.setOnViewListener(new DiscountHouseDetailsBasicView.OnViewListener() {
            // Taps on the basic info area are ignored.
            @Override
            public void onBasicInfoClick() {

            }

            @Override
            public void onAppointmentClick() {
                // 预约看房.
                showAppointmentDialog();
            }

            @Override
            public void onMoreInfoClick() {
                // 查看详细信息.
                if (detailBean == null) return;
                // Gson serializes only fields marked with @Expose, so a field added to
                // DiscountHouseDetailsBean reaches the info screen only if it carries that
                // annotation.
                String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                        .create()
                        .toJson(detailBean);
                ARouter.getInstance().build("/fast/discountHouseDetailInfo").withString("jsonData", json)
                        .navigation();
            }
        });

        // 跳转其他房源详情.
        houseListView.setOnViewClickListener(new DiscountHouseDetailsHouseListView.OnViewClickListener() {
            @Override
            public void onHouseClick(DiscountHouseBean bean) {
                if (bean == null) return;
                // Launches this activity's own route again, with the tapped house's id_code as the
                // "id" extra that the injector reads.
                ARouter.getInstance().build("/fast/DiscountHouseDetailsList")
                        .withString("id", bean.id_code)
                        .navigation();
            }

            @Override
            public void onMoreClick() {
                // Opens the discount main route with no arguments.
                ARouter.getInstance().build("/fast/discountMain")
                        .navigation();
            }
        });

        bottomView.setOnViewListener(new DiscountHouseDetailsBottomView.OnViewListener() {

            @Override
            public void onServiceClick() {
                // Opens the customer service chat page inside the app's WebActivity with the title
                // 客服.
                startActivity(WebActivity.newInstance(DiscountHouseDetailsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=CHAT_ID_PLACEHOLDER&lng=cn&e=android",
                        "客服"));
            }

            @Override
            public void onPhoneClick(String phone) {
                // A null or empty phone is ignored and nothing is dialed.
                if (TextUtils.isEmpty(phone)) return;
                AppUtils.toDial(DiscountHouseDetailsActivity.this, phone);
            }

            @Override
            public void onAgentCallClick(DiscountHouseDetailsBean.AgentBean agentBean) {
                // Dials the agent's four_zero_zero number exactly as given.
                AppUtils.toDial(DiscountHouseDetailsActivity.this, agentBean.four_zero_zero);
            }
        });

        supervisePhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed supervision number that is the same for every house.
                AppUtils.toDial(DiscountHouseDetailsActivity.this, "400-000-0000,0000");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the map before super.onDestroy; the null check covers a destroy that happens
        // before initView has assigned the view.
        if (peripheryView != null) {
            peripheryView.releaseMap();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (pictureBanner == null) return;
        // Restarts the banner and resumes the map each time the page comes back to the foreground,
        // the counterpart of onPause.
        pictureBanner.startBanner();
        if (peripheryView == null) return;
        peripheryView.resumeMap();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (pictureBanner == null) return;
        // Stops the banner and pauses the map while the page is not in the foreground.
        pictureBanner.stopBanner();
        if (peripheryView == null) return;
        peripheryView.pauseMap();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to super, so a return from the REQUEST_LOGIN screen gets no extra handling
        // and the follow is not retried.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any share loading and closes the share dialog once the page is no longer
        // visible, so a later return starts with it closed.
        if (shareDialog == null) return;
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }

    /**
     * Can run up to three times per load: for the periphery, the features and the recommendations.
     * Each run points the three section tabs at their sections; selectTab removes the tab of a
     * hidden section.
     */
    private void addSectionTitles() {
        titleView.addTab("位置周边", peripheryView);
        titleView.addTab("房屋特色", introduceView);
        titleView.addTab("为您推荐", houseListView);
    }

    @Override
    public void updateFollowState(FollowResultBean follow) {
        // Returns if the views were never bound; an is_follow of 1 shows the follow message, and
        // any other value shows the unfollow message.
        if (titleView == null) return;

        titleView.setFollowState(follow.is_follow);

        if (follow.is_follow == 1) {
            Toast.makeText(this, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLoadError(int resultCode, String resultMsg) {
        // resultCode is unused; only resultMsg is shown with the error icon, the same way as in
        // showOperationError, showSubmitError and showRequestError.
        ToastUtil.show(this, R.mipmap.ic_toast_error, resultMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDetails(DiscountHouseDetailsBean bean) {
        // A null bean leaves detailBean and every section unchanged.
        if (bean == null) return;
        this.detailBean = bean;

        // Banner 轮播.
        pictureBanner.setData(bean.images, bean.discount, bean.agent,
                bean.four_zero_zero_show);

        // 标题栏.
        String title = this.detailBean.title;
        titleView.setTitle(title);
        // Sets the loaded follow state, which updateFollowState later overwrites after each
        // toggle.
        titleView.setFollowState(this.detailBean.is_follow);
        titleView.setTitleShowMaker(basicView);

        // 基本介绍.
        basicView.setData(this.detailBean);

        // 位置周边.
        DiscountHouseDetailsBean.CommunityBean community = bean.community;
        // Without community data the periphery section is hidden and selectTab removes its tab.
        if (community == null) {
            peripheryView.setVisibility(View.GONE);
            titleView.selectTab("位置周边");
        } else {
            peripheryView.setVisibility(View.VISIBLE);
            // The periphery view receives discountHouseId from the Intent, not the bean's id_code.
            peripheryView.bindData(discountHouseId, community);
            addSectionTitles();
        }

        // 贷款首付.
        if (TextUtils.isEmpty(bean.down_payments) || "0".equals(bean.down_payments)) {
            // A missing down payment or exactly "0" hides the loan entry. For example, "50" shows
            // 首付50万起, while "0.0" still shows, because only the exact string "0" is matched.
            loanLayout.setVisibility(View.GONE);
        } else {
            loanLayout.setVisibility(View.VISIBLE);
            downPaymentText.setText("首付" + bean.down_payments + "万起");
        }

        // 房屋特色.
        List<DiscountHouseIntroducesBean> introduceList = new ArrayList<>();
        // Each of the four texts becomes one row, in this fixed order, only if it is non-empty and
        // not the placeholder 暂无信息. For example, a sale_point of "近地铁" with the other three set to
        // 暂无信息 yields a single row named 核心卖点：.
        String salePoint = bean.sale_point;
        if (!TextUtils.isEmpty(salePoint) && !"暂无信息".equals(salePoint)) {
            DiscountHouseIntroducesBean temp = new DiscountHouseIntroducesBean();
            temp.name = "核心卖点：";
            temp.value = salePoint;
            introduceList.add(temp);
        }
        String communityInfo = bean.community_info;
        if (!TextUtils.isEmpty(communityInfo) && !"暂无信息".equals(communityInfo)) {
            DiscountHouseIntroducesBean temp = new DiscountHouseIntroducesBean();
            temp.name = "小区介绍：";
            temp.value = communityInfo;
            introduceList.add(temp);
        }
        String traffic = bean.traffic_info;
        if (!TextUtils.isEmpty(traffic) && !"暂无信息".equals(traffic)) {
            DiscountHouseIntroducesBean temp = new DiscountHouseIntroducesBean();
            temp.name = "交通出行：";
            temp.value = traffic;
            introduceList.add(temp);
        }
        String tax = bean.tax_info;
        if (!TextUtils.isEmpty(tax) && !"暂无信息".equals(tax)) {
            DiscountHouseIntroducesBean taxBean = new DiscountHouseIntroducesBean();
            taxBean.name = "税费解析：";
            taxBean.value = tax;
            introduceList.add(taxBean);
        }

        // With no rows the features section is hidden and its name passed to selectTab, as in the
        // periphery case; otherwise the rows are set and the tabs added again.
        if (introduceList.size() <= 0) {
            introduceView.setVisibility(View.GONE);
            titleView.selectTab("房屋特色");
        } else {
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setData(introduceList);
            addSectionTitles();
        }

        // 底部经纪人信息.
        DiscountHouseDetailsBean.AgentBean agent = detailBean.agent;
        // The bottom bar gets the agent, which may be null, along with the same
        // four_zero_zero_show value given to the banner.
        bottomView.setData(agent, detailBean.four_zero_zero_show);
    }

    @Override
    public void showOperationError(int resultCode, String resultMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, resultMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSubmitError(int resultCode, String resultMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, resultMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSubmitSuccess() {
        // Closes whichever reservation dialog was opened last, then shows the success toast even
        // if no dialog was open.
        if (loanDialog != null) {
            loanDialog.dismissDialog();
        }
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void hideLoadingDialog(int code, String message) {
        // Ends the dialog's loading state; code and message are not used.
        if (loanDialog == null) return;
        loanDialog.hideLoading();
    }

    @Override
    public void showRequestError(int resultCode, String resultMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, resultMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showRecommendHouses(DiscountHouseListBean data) {
        // Null data or a null list returns without touching the section. Only an empty list hides
        // it and passes its name to selectTab, while a non-empty one shows it under the 为您推荐
        // heading and adds the tabs.
        if (data == null) return;
        List<DiscountHouseBean> list;
        if ((list = data.list) == null) return;
        if (list != null && list.size() > 0) {
            houseListView.setVisibility(View.VISIBLE);
            houseListView.setData("为您推荐", list);
            addSectionTitles();
        } else {
            titleView.selectTab("为您推荐");
            houseListView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the four values into a ShareContentBean and hands it to the share dialog created in
     * initData; the title bar calls it with the fields of detailBean.share. Outcomes are reported
     * only as toasts, and a success also closes the dialog.
     */
    public void share(String title, String shareImg, String shareUrl, String description) {
        ShareContentBean shareBean = new ShareContentBean();
        shareBean.title = title;
        shareBean.shareImg = shareImg;
        shareBean.shareUrl = shareUrl;
        shareBean.description = description;
        shareDialog.initShare(shareBean, new IShareListener() {
            @Override
            public void onShareError(String msg) {
                ToastUtil.show(DiscountHouseDetailsActivity.this, R.mipmap.ic_toast_error, "分享失败",
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(DiscountHouseDetailsActivity.this,
                        R.mipmap.ic_toast_error,
                        "取消分享", Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareSuccess() {
                // A null shareDialog skips both the success toast and the dismiss.
                if (shareDialog == null) return;
                ToastUtil.show(DiscountHouseDetailsActivity.this,
                        R.mipmap.ic_toast_success,
                        "分享成功", Toast.LENGTH_SHORT);
                shareDialog.dismiss();
            }

            // Picture backups and the start of a share need no handling on this page.
            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }

            @Override
            public void onShareStart() {

            }
        });
    }

    @Override
    public void onRequestFinished() {
    }
}
