/*
 * Shows the detail page for one bad asset. It reads the route arguments, finds the section views,
 * attaches their callbacks, and then asks the presenter for two things: the detail record (only
 * when idCode is non-empty) and a hot-asset list keyed by this asset's id. The presenter answers
 * through showDetails, showAssetsList and showFollowResult. The first two set section visibility
 * and then rebuild the title tabs from the visible sections, so the tab order stays fixed
 * whichever response arrives first. The fields pawnAfterList and shareDialog are filled by
 * initData and showDetails and read later by click handlers. A successful login returned to this
 * page runs initData again, which reloads both requests.
 */
package cn.lanmevio.module_house.controller;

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
import cn.lanmevio.module_house.bean.BadAssetsDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_house.widget.BadAssetsDetailsBannerView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsBasicView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsBottomView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsCollateralView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsInfoView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsPictureView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsTitleView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsTraitView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsTypeView;
import cn.lanmevio.module_house.widget.BadAssetsDetailsWorthView;
import cn.lanmevio.module_house.widget.WidgetAssetsListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadAssetsDetailsView;
import cn.lanmevio.module_house.controller.BadAssetsHomeRequester;
import cn.lanmevio.module_house.R;
import unnamed.InfoPopupWindow;
import unnamed.NoticeDialog;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.ShareDialog;
import unnamed.WorthPopupWindow;

/**
 * 不良资产详情
 */
@Route(path = "/fast/BadAssetsDetails")
public class BadAssetsDetailsActivity
        extends BaseMVPActivity<BadAssetsDetailsView, BadAssetsHomeRequester>
        implements BadAssetsDetailsView {

    /**
     * Route argument injected in onCreate. It selects the detail record and is the id sent with
     * every consult and call exposure log. When it is null or empty, details are never requested.
     */
    @Autowired(name = "id_code")
    public String idCode;

    /**
     * Route argument used for follow and share calls and as the only id in the hot-list request.
     * It keeps the Java default 0 when the caller does not supply it.
     */
    @Autowired(name = "id")
    public long id;

    /**
     * Request code given to the login route opened from the follow button; onActivityResult
     * matches it before reloading.
     */
    public static final int LOGIN_REQUEST_CODE = 0x1111;

    // 标题
    public BadAssetsDetailsTitleView titleView;
    // 内容
    public NestedScrollView contentScrollView;
    // 图片
    public BadAssetsDetailsPictureView pictureView;
    // 基本信息
    public BadAssetsDetailsBasicView basicView;
    // 资产详情
    public BadAssetsDetailsInfoView infoView;
    // 项目亮点
    public BadAssetsDetailsTraitView traitView;
    // 项目价值
    public BadAssetsDetailsWorthView worthView;
    // 抵押物信息
    public BadAssetsDetailsCollateralView collateralView;
    // 热门不良资产
    public WidgetAssetsListView assetsListView;
    // 督导电话
    public AppCompatTextView supervisePhoneView;
    // 底部
    public BadAssetsDetailsBottomView bottomView;

    // 资产类型
    public BadAssetsDetailsTypeView typeView;

    // banner
    public BadAssetsDetailsBannerView bannerView;

    // 分享弹窗
    public ShareDialog shareDialog;

    // 抵押物信息
    public List<BadAssetsDetailsBean.PawnAfterBean> pawnAfterList;
    // 页数
    public int pageNum;

    /**
     * The order of steps matters. inject must run before initData, which reads idCode and id.
     * initView must run before setListeners, because listeners are attached to the views it looks
     * up. The status bar starts transparent, and the title view switches it later through
     * onStatusBarChange.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_bad_assets_details);
        ARouter.getInstance().inject(this);
        initView();
        setListeners();
        initData();
        // 友盟统计
        UMTrackUtils.umTrackHaveParameter(this, "assets_details_page", "不良资产详情页");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleView = findViewById(R.id.v_bad_assets_details_title);
        contentScrollView = findViewById(R.id.sv_bad_assets_details_content);
        pictureView = findViewById(R.id.v_bad_assets_details_picture);
        basicView = findViewById(R.id.v_bad_assets_details_basic);
        infoView = findViewById(R.id.v_bad_assets_details_info);
        traitView = findViewById(R.id.v_bad_assets_details_trait);
        worthView = findViewById(R.id.v_bad_assets_details_worth);
        collateralView = findViewById(R.id.v_bad_assets_details_collateral);
        assetsListView = findViewById(R.id.v_bad_assets_details_assets_list);
        supervisePhoneView = findViewById(R.id.tv_bad_assets_details_supervise_phone);
        bottomView = findViewById(R.id.ll_bad_assets_details_bottom_view);
        typeView = findViewById(R.id.v_bad_assets_details_type);

        bannerView = findViewById(R.id.v_bad_assets_details_basic_banner);

        // Hands the scroll view and basicView to the title view, so both lookups above must
        // already have run.
        titleView.bindScrollView(contentScrollView);
        titleView.setTitleShowMaker(basicView);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // 标题回调
        titleView.setOnTitleClickListener(new BadAssetsDetailsTitleView.TitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onFollowClick() {
                // Following requires login. Without it, the login route opens for a result under
                // LOGIN_REQUEST_CODE, and the follow request itself is not sent.
                if (UserUtils.isLogin(BadAssetsDetailsActivity.this)) {
                    presenter.follow(BadAssetsDetailsActivity.this, id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(BadAssetsDetailsActivity.this, LOGIN_REQUEST_CODE);
                }
            }

            @Override
            public void onShareClick() {
                // 友盟统计
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this, "assets_details_share", "分享按钮");
                // The dialog is created in initData; with no dialog the click only records the
                // analytics event.
                if (shareDialog == null) return;
                shareDialog.show();
            }

            @Override
            public void onStatusBarChange(int state) {
                // A transparent title state pairs with a transparent status bar; every other state
                // uses white.
                if (state == BadAssetsDetailsTitleView.STATE_TRANSPARENT) {
                    StatusBarUtils.setStatusBar(BadAssetsDetailsActivity.this, R.color.c_00000000, true);
                } else {
                    StatusBarUtils.setStatusBar(BadAssetsDetailsActivity.this, R.color.white, true);
                }
            }
        });
        // 基本信息回调
        basicView.setOnViewListener(new BadAssetsDetailsBasicView.BasicViewListener() {
            @Override
            public void onCollateralClick() {
                // Does nothing until a details response has supplied a non-empty collateral list.
                // Otherwise the list is passed to the collateral page as a JSON string under
                // "data".
                if (pawnAfterList == null || pawnAfterList.size() <= 0) return;
                ARouter.getInstance().build("/fast/CollateralList")
                        .withString("data", new Gson().toJson(pawnAfterList))
                        .navigation();
            }

            @Override
            public void onMarkClick() {
                NoticeDialog dialog = new NoticeDialog(BadAssetsDetailsActivity.this);
                dialog.setContent("特别提示", "回报率仅供参考，实际利益请以实际情况为准；本信息不做为合同条款，不具有合同约束力。");
                dialog.showDialog();
            }
        });
        // 资产详情回调
        infoView.setOnViewListener(new BadAssetsDetailsInfoView.InfoViewListener() {
            @Override
            public void onTipClick(String key, String value1, String value2) {
                InfoPopupWindow popup = new InfoPopupWindow(BadAssetsDetailsActivity.this);
                popup.setContent(key, value1, value2);
                // Popups from the info and worth sections are both centred over the content scroll
                // view.
                popup.showAtLocation(findViewById(R.id.sv_bad_assets_details_content),
                        Gravity.CENTER, 0, 0);
            }

            @Override
            public void onEnclosureClick(BadAssetsDetailsBean.EnclosureInfoBean enclosureInfoBean) {
                // The route is chosen by a case-sensitive endsWith check. "a.pdf" opens the PDF
                // preview route, while "a.PDF" or "a.docx" goes to the office preview route. A
                // null bean or a null url opens nothing.
                if (enclosureInfoBean == null) return;
                String url = enclosureInfoBean.url;
                if (url == null) return;
                if (url.endsWith(".pdf")) {
                    ARouter.getInstance().build("/fast/pdfPreview")
                            .withString("url", url)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/fast/WebOfficePreview")
                            .withString("url", enclosureInfoBean.url)
                            .navigation();
                }
            }
        });
        // 项目价值回调
        worthView.setOnViewListener(new BadAssetsDetailsWorthView.WorthViewListener() {
            @Override
            public void onWorthClick(String value) {
                WorthPopupWindow popup = new WorthPopupWindow(BadAssetsDetailsActivity.this);
                popup.setContent(value);
                popup.showAtLocation(findViewById(R.id.sv_bad_assets_details_content),
                        Gravity.CENTER, 0, 0);
            }
        });
        // 热门不良资产回调
        assetsListView.setOnViewClickListener(new WidgetAssetsListView.ItemClickListener() {
            @Override
            public void onItemClick(BadAssetsBean.ListBean listBean) {
                // Opens a new instance of this same route with the item's id_code and id, so
                // detail pages stack one on another. The analytics event name carries the item id,
                // e.g. id 42 gives "assets_details_list_42".
                if (listBean == null) return;
                // 友盟统计
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this, "assets_details_list_" + listBean.id, "热门不良资产列表" + listBean.id);
                ARouter.getInstance().build("/fast/BadAssetsDetails")
                        .withString("id_code", listBean.id_code)
                        .withLong("id", listBean.id)
                        .navigation();
            }

            @Override
            public void onMoreClick() {
                ARouter.getInstance().build("/fast/badAssetsMain").navigation();
            }
        });
        // 督导电话回调
        supervisePhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The supervise line dials a fixed string rather than a value from the details
                // response.
                AppUtils.toDial(BadAssetsDetailsActivity.this, "400-000-0000,0000");
            }
        });
        // 底部回调
        bottomView.setOnViewListener(new BadAssetsDetailsBottomView.BottomViewListener() {
            @Override
            public void onAgentClick(BadAssetsDetailsBean.AgentBean agentBean) {
            }

            @Override
            public void onContactClick() {
                // 友盟统计
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this, "assets_details_manager_service", "债权经理在线咨询");
                // 曝光日志 咨询
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this, "consult",
                        2, idCode, null);
                // Contact and message open the same web chat page titled 客服, and both write a
                // "consult" exposure log with idCode. Only contact also records an analytics
                // event.
                startActivity(WebActivity.newInstance(BadAssetsDetailsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn", "客服"));
            }

            @Override
            public void onMessageClick() {
                // 曝光日志 咨询
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this, "consult",
                        2, idCode, null);
                startActivity(WebActivity.newInstance(BadAssetsDetailsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn", "客服"));
            }

            @Override
            public void onCallClick(BadAssetsDetailsBean.AgentBean agentBean) {
                // 友盟统计
                UMTrackUtils.umTrackHaveParameter(BadAssetsDetailsActivity.this, "assets_details_manager_phone", "债权经理打电话");
                // 曝光日志 拨打
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this, "call",
                        2, idCode, null);
                // Dials the agent bean's four_zero_zero value. onPhoneClick below instead dials
                // whatever string the bottom view passes in; both write a "call" exposure log.
                AppUtils.toDial(BadAssetsDetailsActivity.this, agentBean.four_zero_zero);
            }

            @Override
            public void onPhoneClick(String s) {
                // 曝光日志 拨打
                ViewLogUtils.getInstance().logPut(BadAssetsDetailsActivity.this, "call",
                        2, idCode, null);
                AppUtils.toDial(BadAssetsDetailsActivity.this, s);
            }
        });

        // bannerView 跳转到介绍页面
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/fast/badAssetsIntroduce").navigation();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each run of initData builds a new dialog and replaces the earlier one. After a login
        // reload the new dialog has no share data until the next showDetails.
        shareDialog = new ShareDialog(this, R.style.AppDialogStyle);
        // 分享弹窗回调
        shareDialog.setOnShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareTimeline(BadAssetsDetailsBean.ShareBean shareBean) {
                // The dialog is dismissed first, then a missing share bean stops the share. The
                // uid is sent only when the user is logged in and user info is present; otherwise
                // null is sent. onShareFriend below follows the same steps.
                if (shareDialog != null) shareDialog.dismiss();
                if (shareBean == null) return;
                if (UserUtils.isLogin(BadAssetsDetailsActivity.this)) {
                    UserBean user = UserUtils.getUserInfo(BadAssetsDetailsActivity.this);
                    if (user == null) {
                        presenter.share(BadAssetsDetailsActivity.this, shareBean.share_url, String.valueOf(id), null, true);
                    } else {
                        presenter.share(BadAssetsDetailsActivity.this, shareBean.share_url, String.valueOf(id), String.valueOf(user.uid), true);
                    }
                } else {
                    presenter.share(BadAssetsDetailsActivity.this, shareBean.share_url, String.valueOf(id), null, true);
                }
            }

            @Override
            public void onShareFriend(BadAssetsDetailsBean.ShareBean shareBean) {
                if (shareDialog != null) shareDialog.dismiss();
                if (shareBean == null) return;
                if (UserUtils.isLogin(BadAssetsDetailsActivity.this)) {
                    UserBean user = UserUtils.getUserInfo(BadAssetsDetailsActivity.this);
                    if (user == null) {
                        presenter.share(BadAssetsDetailsActivity.this, shareBean.share_url, String.valueOf(id), null, true);
                    } else {
                        presenter.share(BadAssetsDetailsActivity.this, shareBean.share_url, String.valueOf(id), String.valueOf(user.uid), true);
                    }
                } else {
                    presenter.share(BadAssetsDetailsActivity.this, shareBean.share_url, String.valueOf(id), null, true);
                }
            }
        });
        // Details depend on idCode, but the hot list is always requested: page 1 with a
        // one-element id list holding this asset's id, e.g. [0] when no id was routed in.
        if (!TextUtils.isEmpty(idCode))
            presenter.getDetails(this, idCode, true);
        List<Long> ids = new ArrayList<Long>();
        ids.add(id);
        pageNum = 1;
        presenter.getAssetsList(this, pageNum, ids, true);
    }

    /**
     * 更新Title标题
     */
    private void updateTitleTabs() {
        // All six tabs are removed by title and then re-added, which keeps repeated calls from
        // showDetails and showAssetsList from duplicating tabs. Basic info is always added; each
        // other tab is added only if its view is visible. Example: info GONE, trait VISIBLE, worth
        // GONE, collateral VISIBLE, list VISIBLE gives 基本信息, 项目亮点, 抵押物信息, 热门不良资产.
        titleView.removeTab("基本信息");
        titleView.removeTab("资产详情");
        titleView.removeTab("项目亮点");
        titleView.removeTab("项目价值");
        titleView.removeTab("抵押物信息");
        titleView.removeTab("热门不良资产");
        titleView.addTab("基本信息", basicView);
        if (infoView.getVisibility() == View.VISIBLE) titleView.addTab("资产详情", infoView);
        if (traitView.getVisibility() == View.VISIBLE) titleView.addTab("项目亮点", traitView);
        if (worthView.getVisibility() == View.VISIBLE) titleView.addTab("项目价值", worthView);
        if (collateralView.getVisibility() == View.VISIBLE) titleView.addTab("抵押物信息", collateralView);
        if (assetsListView.getVisibility() == View.VISIBLE) titleView.addTab("热门不良资产", assetsListView);
    }

    /**
     * 请求失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onRequestFailed(int code, String msg) {
        // General, details, action and follow failures all show the same error toast with the
        // server message.
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 页面无数据
     */
    @Override
    public void onEmpty() {
    }

    // region 不良资产详情

    /**
     * 不良资产详情获取错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onDetailsError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 不良资产详情获取成功
     *
     * @param detailsBean 不良资产详情
     */
    @Override
    public void showDetails(BadAssetsDetailsBean detailsBean) {
        // A null response leaves the page exactly as it was.
        if (detailsBean == null) return;
        // City and title are joined with two spaces; by string concatenation a null field appears
        // as "null".
        titleView.setTitle(detailsBean.region_city + "  " + detailsBean.title);
        // 关注状态
        titleView.setFollowState(detailsBean.is_follow);
        // 图片数据
        pictureView.setPictures(detailsBean.getDetailsPictureBeanList());
        // 基本信息
        basicView.setDetails(detailsBean);
        // Type 1 and type 2 pick different images; any other type leaves the image unchanged.
        int type = detailsBean.type;
        if (type == 1) {
            typeView.setImageResource(R.mipmap.fast_ic_bad_assets_details_real_right);
        } else if (type == 2) {
            typeView.setImageResource(R.mipmap.fast_ic_bad_assets_details_bond);
        }
        // The banner is shown whenever a details response arrives.
        bannerView.setVisibility(View.VISIBLE);

        // 资产详情
        String creditor = detailsBean.creditor;
        String creditorType = detailsBean.creditor_type_name;
        String introduction = detailsBean.introduction;
        List<BadAssetsDetailsBean.EnclosureInfoBean> attaInfoBeans = detailsBean.atta_infos;
        // The info section is hidden only when all four parts are empty: creditor, creditor type,
        // introduction, and an attachment list that is null or empty.
        if (TextUtils.isEmpty(creditor) && TextUtils.isEmpty(creditorType)
                && TextUtils.isEmpty(introduction)
                && (attaInfoBeans == null || attaInfoBeans.size() <= 0)) {
            infoView.setVisibility(View.GONE);
            titleView.removeTab("资产详情");
        } else {
            infoView.setVisibility(View.VISIBLE);
            // Every "\n\t" pair is removed and a null introduction becomes "". "A\n\tB" becomes
            // "AB", while a lone "\n" stays.
            introduction = introduction == null ? "" : introduction.replace("\n\t", "");
            infoView.setInfo(creditor, creditorType, introduction, attaInfoBeans);
        }
        // 项目亮点
        if (!TextUtils.isEmpty(detailsBean.xiangmuliangdian)) {
            traitView.setVisibility(View.VISIBLE);
            traitView.setTrait(detailsBean.xiangmuliangdian);
        } else {
            traitView.setVisibility(View.GONE);
            titleView.removeTab("项目亮点");
        }
        // 项目价值
        if (!TextUtils.isEmpty(detailsBean.touzifangan)) {
            worthView.setVisibility(View.VISIBLE);
            // Applies the same "\n\t" removal to touzifangan. The empty check above guarantees the
            // value is non-null here.
            String worth = detailsBean.touzifangan.replace("\n\t", "");
            worthView.setWorth(worth);
        } else {
            worthView.setVisibility(View.GONE);
            titleView.removeTab("项目价值");
        }
        // 抵押物信息
        pawnAfterList = detailsBean.pawn_after;
        if (pawnAfterList != null && pawnAfterList.size() > 0) {
            collateralView.setVisibility(View.VISIBLE);
            collateralView.setPawnData(pawnAfterList);
        } else {
            collateralView.setVisibility(View.GONE);
            titleView.removeTab("抵押物信息");
        }


        // The bottom bar is shown only when an agent is present. It also receives the record's
        // four_zero_zero and four_zero_zero_show values.
        BadAssetsDetailsBean.AgentBean agent = detailsBean.agent;
        if (agent == null) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.bindAgent(agent, detailsBean.four_zero_zero, detailsBean.four_zero_zero_show);
        }
        // Tabs are rebuilt only after every visibility has been set, because updateTitleTabs reads
        // visibility. The share record is handed to the dialog last.
        updateTitleTabs();
        // 分享数据
        shareDialog.setShareData(detailsBean.share);
    }

    // endregion

    // region 热门不良资产

    /**
     * 操作错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onActionError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 不良资产列表获取成功
     *
     * @param assetsBean 不良资产列表
     */
    @Override
    public void showAssetsList(BadAssetsBean assetsBean) {
        // A null response changes nothing. A non-empty list shows the section and fills it; a null
        // or empty list hides it and drops its tab. Tabs are rebuilt either way.
        if (assetsBean == null) return;
        List<BadAssetsBean.ListBean> list = assetsBean.list;
        if (list != null && list.size() > 0) {
            assetsListView.setVisibility(View.VISIBLE);
            assetsListView.setItems(list, true);
        } else {
            assetsListView.setVisibility(View.GONE);
            titleView.removeTab("热门不良资产");
        }
        updateTitleTabs();
    }

    // endregion

    // region 关注不良资产

    /**
     * 不良资产关注错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onFollowError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 不良资产关注成功
     *
     * @param resultBean 关注结果
     */
    @Override
    public void showFollowResult(FollowResultBean resultBean) {
        // The follow state shown comes from the server result. is_follow 1 shows 关注成功, and any
        // other value shows 取消关注成功.
        if (null == titleView) {
            return;
        }
        titleView.setFollowState(resultBean.is_follow);
        if (resultBean.is_follow == 1) {
            Toast.makeText(this, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }
    // endregion

    @Override
    public BadAssetsHomeRequester createPresenter() {
        // Creates the presenter that every request in this page goes through.
        return new BadAssetsHomeRequester();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to RESULT_OK under LOGIN_REQUEST_CODE, and only when the user is logged in
        // and user info exists. It then reruns initData, which recreates the share dialog and
        // refetches details and the list. The follow request that triggered the login is not
        // resent.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case LOGIN_REQUEST_CODE:
                        //登录成功
                        if (UserUtils.isLogin(this) &&
                                UserUtils.getUserInfo(this) != null) {
                            initData();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // Forwards pause to pictureView before the superclass call; onResume mirrors this with
        // resume.
        if (pictureView == null) return;
        pictureView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (pictureView == null) return;
        pictureView.resume();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Dismisses the share dialog whenever the page stops, so the dialog is not left open
        // across navigation.
        super.onStop();
        if (shareDialog == null) return;
        shareDialog.dismiss();
    }
}
