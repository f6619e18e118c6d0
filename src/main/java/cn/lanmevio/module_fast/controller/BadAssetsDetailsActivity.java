/*
 * Shows the details of one bad-asset item, opened through the "/fast/BadAssetsDetails" route with
 * an id_code and an id. onCreate runs in a fixed order: inflate the layout, inject the route
 * extras, look up the section views, wire their listeners, then ask the presenter for the details
 * and a page-1 assets list. The presenter answers through the IBadAssetsDetailsView callbacks,
 * which fill or hide each section and then refresh the title bar's section tips. The shared
 * consultDialog field holds whichever contact dialog was opened last, so send-code and submit
 * results reach that dialog. A login started from the follow button comes back through
 * onActivityResult, which reloads the data.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.ViewLogUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsBannerView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsBasicView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsBottomView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsCollateralView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsInfoView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsLoanView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsPictureView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsTitleView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsTraitView;
import cn.lanmevio.module_fast.widget.BadAssetsDetailsWorthView;
import cn.lanmevio.module_fast.widget.WidgetAssetsListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadAssetsDetailsPresenter;
import androidx.annotation.Nullable;
import unnamed.ContentPopupWindow;
import unnamed.IBadAssetsDetailsView;
import unnamed.IntroducePopupWindow;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.ShareDialog;
import unnamed.SubscribeDialog;
import unnamed.TipDialog;

/**
 * 不良资产详情页
 */
@Route(path = "/fast/BadAssetsDetails")
public class BadAssetsDetailsActivity extends BaseMVPActivity<IBadAssetsDetailsView, BadAssetsDetailsPresenter>
        implements IBadAssetsDetailsView {

    /**
     * Request code for the login screen opened from the follow button; onActivityResult acts only
     * on results that carry this value.
     */
    public static final int REQUEST_CODE_LOGIN = 0x1111;

    public BadAssetsDetailsTitleView titleView;                // 标题
    public NestedScrollView scrollView;                        // 上下可滑动的容器
    public BadAssetsDetailsPictureView pictureView;            // 图片轮播
    public BadAssetsDetailsBasicView basicView;                // 基本信息
    public BadAssetsDetailsInfoView infoView;                  // 资产详情
    public BadAssetsDetailsTraitView traitView;                // 项目亮点
    public BadAssetsDetailsWorthView worthView;                // 项目价值
    public BadAssetsDetailsCollateralView collateralView;      // 抵押物信息
    public WidgetAssetsListView assetsListView;                // 热门不良资产
    public AppCompatTextView supervisePhoneView;               // 监管电话
    public BadAssetsDetailsBottomView bottomView;              // 联系代理人
    public BadAssetsDetailsBannerView bannerView;              // 不良说明
    public BadAssetsDetailsLoanView loanView;                  // 贷款咨询

    /**
     * Rebuilt on every interview, attachment or loan click, so it always points to the dialog
     * opened most recently; onSendCodeFailure and onSubmitSuccess forward to it and do nothing
     * while it is still null.
     */
    public SubscribeDialog consultDialog;      // 预约弹窗
    /**
     * Created in initData, and created again when a login reload runs initData; onShareClick does
     * nothing while it is null, and onStop dismisses it.
     */
    public ShareDialog shareDialog;               // 分享弹窗

    /**
     * Filled by the generated injector from the "id_code" extra; initData requests the details
     * only when this is non-empty.
     */
    @Autowired(name = "id_code")
    public String idCode;
    /**
     * Filled from the "id" extra and stays 0 when that extra is absent; it is used for following,
     * is sent as a string when sharing, and is the single entry of the list passed to
     * getAssetsList.
     */
    @Autowired
    public long id;
    /**
     * Page number sent to getAssetsList; initData resets it to 1 every time it runs.
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with the same transparent status bar that onStyleChange sets for STYLE_LIGHT.
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);

        setContentView(R.layout.fast_activity_bad_assets_details);
        // Injection has to come before initData, because initData reads idCode and id; without it
        // they would stay null and 0.
        ARouter.getInstance().inject(this);

        // initView must run first, since the listener and data steps dereference the views it
        // looks up.
        initView();
        initListener();
        // initData needs both the injected fields and the views; onActivityResult calls it again
        // after a login.
        initData();

        UMTrackUtils.umTrackHaveParameter(this, "assets_details_page", "不良资产详情页");
    }

    private void initView() {
        titleView = findViewById(R.id.v_bad_assets_details_title);
        scrollView = findViewById(R.id.sv_bad_assets_details_content);
        pictureView = findViewById(R.id.v_bad_assets_details_picture);
        basicView = findViewById(R.id.v_bad_assets_details_basic);
        infoView = findViewById(R.id.v_bad_assets_details_info);
        traitView = findViewById(R.id.v_bad_assets_details_trait);
        worthView = findViewById(R.id.v_bad_assets_details_worth);
        collateralView = findViewById(R.id.v_bad_assets_details_collateral);
        assetsListView = findViewById(R.id.v_bad_assets_details_assets_list);
        supervisePhoneView = findViewById(R.id.tv_bad_assets_details_supervise_phone);
        bottomView = findViewById(R.id.ll_bad_assets_details_bottom_view);
        bannerView = findViewById(R.id.v_bad_assets_details_basic_banner);
        loanView = findViewById(R.id.v_bad_assets_details_basic_loan);

        // Links the title bar to the scroll container and to the basic-info section before any
        // listener or response can reach it.
        titleView.bindScrollView(scrollView);
        titleView.setTitleShowMaker(basicView);
    }

    private void initListener() {
        // One listener handles back, follow, share and status-bar style changes coming from the
        // title bar.
        titleView.setOnTitleClickListener(new BadAssetsDetailsTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onFollowClick() {
                // Following requires a login; otherwise the login route opens for a result, and
                // onActivityResult reloads the page when that returns RESULT_OK.
                if (UserUtils.isLogin(BadAssetsDetailsActivity.this)) {
                    presenter.follow(BadAssetsDetailsActivity.this, id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(BadAssetsDetailsActivity.this, REQUEST_CODE_LOGIN);
                }
            }

            @Override
            public void onShareClick() {
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this,
                        "assets_details_share", "分享按钮");
                // The tracking event is sent even when the share dialog has not been built yet.
                if (shareDialog == null) return;
                shareDialog.show();
            }

            @Override
            public void onStyleChange(int style) {
                // Only two status-bar looks exist: transparent for STYLE_LIGHT and white for any
                // other style value.
                if (style == BadAssetsDetailsTitleView.STYLE_LIGHT) {
                    StatusBarUtils.setStatusBar(BadAssetsDetailsActivity.this, R.color.c_00000000, true);
                } else {
                    StatusBarUtils.setStatusBar(BadAssetsDetailsActivity.this, R.color.white, true);
                }
            }
        });

        basicView.setOnViewListener(new BadAssetsDetailsBasicView.OnViewListener() {
            @Override
            public void onMarkClick() {
                // Each click builds a new TipDialog with a fixed disclaimer; no field keeps a
                // reference to it.
                TipDialog tipDialog = new TipDialog(BadAssetsDetailsActivity.this);
                tipDialog.setContent("特别提示", "回报率仅供参考，" +
                        "实际利益请以实际情况为准；本信息不做为合同条款，不具有合同约束力。");
                tipDialog.showDialog();
            }

            @Override
            public void onInterviewClick() {
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this,
                        "assets_details_interview", "我要面谈");
                // The login state and the stored phone prefill the dialog; a missing user profile
                // gives a null phone.
                boolean isLogin = UserUtils.isLogin(BadAssetsDetailsActivity.this);
                UserBean userInfo = UserUtils.getUserInfo(BadAssetsDetailsActivity.this);
                final String phone = userInfo == null ? null : userInfo.phone;

                // Replacing consultDialog means later presenter callbacks reach this new dialog.
                consultDialog = new SubscribeDialog(BadAssetsDetailsActivity.this).build();
                consultDialog.setData(isLogin, "我要面谈", "请留下您的联系方式\n以便与您见面沟通",
                        "确认", phone, new SubscribeDialog.OnSubmitListener() {

                            @Override
                            public void onSubmit(String phone, String captcha) {
                                // The dialog's phone and captcha strings are parsed as numbers
                                // here; the fixed fourth argument is 57 for this entry point,
                                // compared with 56 for attachments and 58 for loans.
                                presenter.submit(BadAssetsDetailsActivity.this,
                                        Long.parseLong(phone), Integer.parseInt(captcha), 57, true);
                            }

                            @Override
                            public void onSendCode(String phone) {
                                presenter.sendCode(BadAssetsDetailsActivity.this, Long.parseLong(phone), true);
                            }
                        });
                consultDialog.showDialog();
            }
        });

        infoView.setOnViewListener(new BadAssetsDetailsInfoView.OnViewListener() {
            @Override
            public void onEnclosureClick(BadAssetsDetailsBean.EnclosureInfoBean bean) {
                // Same contact-dialog flow as onInterviewClick, with its own title and text and 56
                // as the submit argument.
                boolean isLogin = UserUtils.isLogin(BadAssetsDetailsActivity.this);
                UserBean userInfo = UserUtils.getUserInfo(BadAssetsDetailsActivity.this);
                final String phone = userInfo == null ? null : userInfo.phone;

                consultDialog = new SubscribeDialog(BadAssetsDetailsActivity.this).build();
                consultDialog.setData(isLogin, "下载附件", "欢迎留电，我们会及时回复您",
                        "确认", phone, new SubscribeDialog.OnSubmitListener() {
                            @Override
                            public void onSubmit(String phone, String captcha) {
                                presenter.submit(BadAssetsDetailsActivity.this,
                                        Long.parseLong(phone), Integer.parseInt(captcha), 56, true);
                            }

                            @Override
                            public void onSendCode(String phone) {
                                presenter.sendCode(BadAssetsDetailsActivity.this, Long.parseLong(phone), true);
                            }
                        });
                consultDialog.showDialog();
            }

            @Override
            public void onEnclosureLongClick(BadAssetsDetailsBean.EnclosureInfoBean bean) {
                // A long press opens the attachment itself, and nothing happens for a null bean or
                // a null URL.
                if (bean == null) return;
                String url = bean.url;
                if (url == null) return;
                // The viewer is chosen by extension with a case-sensitive check: "a.pdf" goes to
                // the PDF route, while "a.docx" or "a.PDF" goes to the office preview route.
                if (url.endsWith(".pdf")) {
                    ARouter.getInstance().build("/fast/pdfPreview")
                            .withString("url", url).navigation();
                } else {
                    ARouter.getInstance().build("/fast/WebOfficePreview")
                            .withString("url", bean.url)
                            .navigation();
                }
            }

            @Override
            public void onIntroduceMoreClick(String title, String content1, String content2) {
                // Each click builds a new popup and centres it over the scroll container.
                IntroducePopupWindow introduceDialog = new IntroducePopupWindow(BadAssetsDetailsActivity.this);
                introduceDialog.setContent(title, content1, content2);
                introduceDialog
                        .showAtLocation((View) findViewById(R.id.sv_bad_assets_details_content),
                                Gravity.CENTER, 0, 0);
            }
        });

        worthView.setOnViewListener(new BadAssetsDetailsWorthView.MoreClickListener() {
            @Override
            public void onMoreClick(String content) {
                // Shows the full worth text in a new popup centred over the scroll container.
                ContentPopupWindow contentDialog = new ContentPopupWindow(BadAssetsDetailsActivity.this);
                contentDialog.setContent(content);
                contentDialog
                        .showAtLocation((View) findViewById(R.id.sv_bad_assets_details_content),
                                Gravity.CENTER, 0, 0);
            }
        });

        assetsListView.setOnViewClickListener(new WidgetAssetsListView.OnAssetsClickListener() {
            @Override
            public void onMoreClick() {
                ARouter.getInstance().build("/fast/badAssetsMain").navigation();
            }

            @Override
            public void onRetryClick() {
                // The retry callback opens the same customer-service web page as the bottom bar's
                // message and contact actions.
                startActivity(WebActivity.newInstance(BadAssetsDetailsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
            }

            @Override
            public void onItemClick(BadAssetsBean.ListBean item) {
                // Opens another instance of this same screen with the item's id_code and id, which
                // the injector reads there; the tracking key embeds the id, so id 42 gives
                // "assets_details_list_42".
                if (item == null) return;
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this,
                        "assets_details_list_" + item.id, "热门不良资产列表" + item.id);
                ARouter.getInstance().build("/fast/BadAssetsDetails")
                        .withString("id_code", item.id_code)
                        .withLong("id", item.id)
                        .navigation();
            }
        });

        supervisePhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed number, whereas onCallPhone dials whatever number the bottom view
                // passes in.
                AppUtils.toDial(BadAssetsDetailsActivity.this, "400-555-0100,0100");
            }
        });

        bottomView.setOnViewListener(new BadAssetsDetailsBottomView.OnAgentActionListener() {
            @Override
            public void onMessage() {
                // Every bottom action logs a "consult" or "call" entry against idCode before it
                // acts.
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this,
                        "consult", 2, idCode, null);
                startActivity(WebActivity.newInstance(BadAssetsDetailsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
            }

            @Override
            public void onContact() {
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this,
                        "assets_details_manager_service", "债权经理在线咨询");
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this,
                        "consult", 2, idCode, null);
                startActivity(WebActivity.newInstance(BadAssetsDetailsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
            }

            @Override
            public void onCallPhone(String phone) {
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this,
                        "call", 2, idCode, null);
                AppUtils.toDial(BadAssetsDetailsActivity.this, phone);
            }

            @Override
            public void onCallAgent(BadAssetsDetailsBean.AgentBean agent) {
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this,
                        "assets_details_manager_phone", "债权经理打电话");
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this,
                        "call", 2, idCode, null);
                // Dials the agent bean's own four_zero_zero field rather than a number passed in.
                AppUtils.toDial(BadAssetsDetailsActivity.this, agent.four_zero_zero);
            }

            @Override
            public void onAgentClick(BadAssetsDetailsBean.AgentBean agent) {

            }
        });

        // The explanation banner opens the introduction route with no extras.
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }
        });

        loanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this,
                        "assets_details_loan", "贷款咨询");
                // Same contact-dialog flow as onInterviewClick, submitting with 58.
                boolean isLogin = UserUtils.isLogin(BadAssetsDetailsActivity.this);
                UserBean userInfo = UserUtils.getUserInfo(BadAssetsDetailsActivity.this);
                final String phone = userInfo == null ? null : userInfo.phone;

                consultDialog = new SubscribeDialog(BadAssetsDetailsActivity.this).build();
                consultDialog.setData(isLogin, "贷款咨询", "看准机会别犹疑\n资金不足宏远帮您补齐!",
                        "确认", phone, new SubscribeDialog.OnSubmitListener() {
                            @Override
                            public void onSubmit(String phone, String captcha) {
                                presenter.submit(BadAssetsDetailsActivity.this,
                                        Long.parseLong(phone), Integer.parseInt(captcha), 58, true);
                            }

                            @Override
                            public void onSendCode(String phone) {
                                presenter.sendCode(BadAssetsDetailsActivity.this, Long.parseLong(phone), true);
                            }
                        });
                consultDialog.showDialog();
            }
        });
    }

    private void initData() {
        // Built before any request is sent, so onDetailsSuccess can give it the share bean; a
        // login reload replaces this dialog and its listener.
        shareDialog = new ShareDialog(this, R.style.AppDialogStyle);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {

            @Override
            public void onShareToFriend(BadAssetsDetailsBean.ShareBean shareBean) {
                // Both share callbacks first dismiss the dialog and then stop on a null share
                // bean.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }

                if (shareBean == null) return;

                // The user's uid is sent only when the user is logged in and a stored profile
                // exists; in the other two cases it is null.
                if (UserUtils.isLogin(BadAssetsDetailsActivity.this)) {
                    UserBean userInfo = UserUtils.getUserInfo(BadAssetsDetailsActivity.this);
                    if (userInfo == null) {
                        presenter.share(BadAssetsDetailsActivity.this,
                                shareBean.share_url, String.valueOf(id), null, true);
                    } else {
                        presenter.share(BadAssetsDetailsActivity.this,
                                shareBean.share_url, String.valueOf(id), String.valueOf(userInfo.uid), true);
                    }
                } else {
                    presenter.share(BadAssetsDetailsActivity.this,
                            shareBean.share_url, String.valueOf(id), null, true);
                }

            }

            @Override
            public void onShareToTimeline(BadAssetsDetailsBean.ShareBean shareBean) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }

                if (shareBean == null) return;
                if (UserUtils.isLogin(BadAssetsDetailsActivity.this)) {
                    UserBean userInfo = UserUtils.getUserInfo(BadAssetsDetailsActivity.this);
                    if (userInfo == null) {
                        presenter.share(BadAssetsDetailsActivity.this,
                                shareBean.share_url, String.valueOf(id), null, true);
                    } else {
                        presenter.share(BadAssetsDetailsActivity.this,
                                shareBean.share_url, String.valueOf(id), String.valueOf(userInfo.uid), true);
                    }
                } else {
                    presenter.share(BadAssetsDetailsActivity.this,
                            shareBean.share_url, String.valueOf(id), null, true);
                }
            }
        });

        // Details load only with a non-empty id_code; without one, only the assets-list request
        // runs.
        if (!TextUtils.isEmpty(idCode)) {
            presenter.getDetails(this, idCode, true);
        }

        // The current id is the only entry of the list sent with page 1, so id 42 gives [42].
        List<Long> collectionIds = new ArrayList<>();
        collectionIds.add(id);
        page = 1;

        presenter.getAssetsList(this, page, collectionIds, true);
    }

    @Override
    public BadAssetsDetailsPresenter createPresenter() {
        return new BadAssetsDetailsPresenter();
    }

    @Override
    public void onAssetsListFailure(int code, String message) {
        // A list failure only shows an error toast with the returned message; the sections stay as
        // they were.
        ToastUtil.show(BadAssetsDetailsActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDetailsSuccess(BadAssetsDetailsBean detailsBean) {
        // A null bean leaves the page unchanged.
        if (detailsBean == null) return;

        // 标题
        String titleInfo = detailsBean.region_city + "  " + detailsBean.title;
        // 标题及关注信息
        titleView.setTitle(titleInfo);
        // The follow state starts from the details' is_follow; onFollowSuccess later overwrites it
        // with the server's value.
        titleView.setFollowState(detailsBean.is_follow);

        // 资产图片
        pictureView.setPictures(detailsBean.getDetailsPictureBeanList());
        pictureView.setBondState(detailsBean.type);

        // 资产基本信息
        basicView.bindData(detailsBean);

        // 资产详情 - 1
        String creditorInfo = detailsBean.creditor;
        String creditorTypeInfo = detailsBean.creditor_type_name;
        String profileInfo = detailsBean.introduction;
        List<BadAssetsDetailsBean.EnclosureInfoBean> enclosureList = detailsBean.atta_infos;
        // The info section hides only when the creditor, creditor type and introduction are all
        // empty and there are no attachments; any one of them shows it. Every hidden section
        // passes its name to setTabTitle.
        if (TextUtils.isEmpty(creditorInfo) &&
                TextUtils.isEmpty(creditorTypeInfo) &&
                TextUtils.isEmpty(profileInfo) &&
                (enclosureList == null || enclosureList.size() <= 0)) {
            infoView.setVisibility(View.GONE);
            titleView.setTabTitle("资产详情");
        } else {
            infoView.setVisibility(View.VISIBLE);
            if (profileInfo != null) {
                // Removes each newline-tab pair, so "a\n\tb" becomes "ab"; a newline or a tab on
                // its own stays.
                profileInfo = profileInfo.replace("\n\t", "");
            }
            infoView.bindData(creditorInfo, creditorTypeInfo, profileInfo, enclosureList);
        }
        // 资产详情 - 2
        String traitInfo = detailsBean.xiangmuliangdian;
        // The highlights section shows only when its text is non-empty.
        if (!TextUtils.isEmpty(traitInfo)) {
            traitView.setVisibility(View.VISIBLE);
            traitView.setTraitContent(traitInfo);
        } else {
            traitView.setVisibility(View.GONE);
            titleView.setTabTitle("项目亮点");
        }
        // 资产详情 - 3
        String worthInfo = detailsBean.touzifangan;
        if (!TextUtils.isEmpty(worthInfo)) {
            worthView.setVisibility(View.VISIBLE);
            // Applies the same newline-tab stripping as the introduction.
            worthInfo = worthInfo.replace("\n\t", "");
            worthView.setContent(worthInfo);
        } else {
            worthView.setVisibility(View.GONE);
            titleView.setTabTitle("项目价值");
        }
        // 抵押物信息
        List<BadAssetsDetailsBean.PawnAfterBean> pawnList = detailsBean.pawn_after;
        // A null or empty collateral list hides the section.
        if (pawnList == null || pawnList.size() <= 0) {
            collateralView.setVisibility(View.GONE);
            titleView.setTabTitle("抵押物信息");
        } else {
            collateralView.setVisibility(View.VISIBLE);
            collateralView.setPawnAfterList(pawnList);
        }

        // 债权经理
        BadAssetsDetailsBean.AgentBean agent = detailsBean.agent;
        // Without an agent the whole bottom contact bar hides; with one, the bar also gets the
        // details' four_zero_zero and four_zero_zero_show fields.
        if (agent == null) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.bindAgent(agent, detailsBean.four_zero_zero, detailsBean.four_zero_zero_show);
        }

        // 更新标题栏的分区标签
        updateSections();

        // 分享弹窗
        shareDialog.setShareBean(detailsBean.share);
    }

    @Override
    public void onFollowFailure(int code, String message) {
        ToastUtil.show(BadAssetsDetailsActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFollowSuccess(FollowResultBean followResultBean) {
        if (titleView == null) return;
        // The returned is_follow drives both the icon and the toast: 1 reads as followed, and any
        // other value as unfollowed.
        titleView.setFollowState(followResultBean.is_follow);
        if (followResultBean.is_follow == 1) {
            Toast.makeText(this, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAssetsListSuccess(BadAssetsBean bean) {
        if (bean == null) return;

        // 热门不良资产
        List<BadAssetsBean.ListBean> filterList = bean.list;
        // A null or empty list hides the hot-assets section; both outcomes then refresh the
        // section tips, because this response can arrive before or after the details.
        if (filterList != null && filterList.size() > 0) {
            assetsListView.setVisibility(View.VISIBLE);
            assetsListView.setAssets(filterList, false);
        } else {
            assetsListView.setVisibility(View.GONE);
            titleView.setTabTitle("热门不良资产");
        }

        // 更新标题栏的分区标签
        updateSections();
    }

    @Override
    public void onSendCodeFailure(int code, String message) {
        // With no contact dialog, a send-code failure is dropped and its message is not shown.
        if (consultDialog == null) return;
        consultDialog.onSendCodeFailure();
    }

    @Override
    public void onSubmitSuccess() {
        if (consultDialog == null) return;
        // The dialog is told first and a success toast follows; with no dialog, nothing is shown.
        consultDialog.onSubmitSuccess();
        ToastUtil.show(BadAssetsDetailsActivity.this, R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDetailsFailure(int code, String message) {
        // A details failure only toasts the message; the sections keep their layout state.
        ToastUtil.show(BadAssetsDetailsActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onShareFailure(int code, String message) {
        ToastUtil.show(BadAssetsDetailsActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitFailure(int code, String message) {
        ToastUtil.show(BadAssetsDetailsActivity.this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSendCodeSuccess() {
    }

    @Override
    public void onShareSuccess() {
    }

    @Override
    public void onResume() {
        // Starts the picture banner on each resume; onPause stops it.
        if (pictureView == null) return;
        pictureView.startBanner();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (pictureView == null) return;
        pictureView.stopBanner();
        super.onPause();
    }

    @Override
    public void onStop() {
        // The share dialog is dismissed whenever the screen stops.
        super.onStop();
        if (shareDialog == null) return;
        shareDialog.dismiss();
    }

    /**
     * Both the details response and the list response call this, passing every section view with
     * its name to showTip in a fixed order from basic info to hot assets.
     */
    private void updateSections() {
        titleView.showTip("基本信息", basicView);
        titleView.showTip("资产详情", infoView);
        titleView.showTip("项目亮点", traitView);
        titleView.showTip("项目价值", worthView);
        titleView.showTip("抵押物信息", collateralView);
        titleView.showTip("热门不良资产", assetsListView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) reply to REQUEST_CODE_LOGIN counts; if the user is then logged in
        // with a stored profile, initData reloads the details and the list and rebuilds the share
        // dialog.
        if (resultCode != -1) return;
        if (requestCode != REQUEST_CODE_LOGIN) return;
        if (UserUtils.isLogin(this)) {
            UserBean userInfo = UserUtils.getUserInfo(this);
            if (userInfo == null) return;
            initData();
        }
    }

}
