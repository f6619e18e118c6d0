/*
 * Shows the details page for one house, whose id arrives as the "id" route extra, and connects
 * each section's clicks to navigation, login, IM chat, dialing, sharing or presenter calls.
 * onCreate injects the id, finds the section views, asks the presenter for details, pictures,
 * same-price, introduce, similar and nearby data, and starts a 30-second popup timer. Each result
 * comes back through a HouseDetailsView callback that fills or hides one section and registers the
 * title bar's tab anchors again. The loaded HouseDetailsBean is shared state: most actions read it
 * through getHouseDetails and return without doing anything until it has arrived. Reminder
 * requests carry one of three codes so the shared result callback knows which views to update.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.ViewLogUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.im.IMUtils;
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
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;
import cn.lanmevio.library_widget.view.ScaleImageView02;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.bean.HouseIntroduceBean;
import cn.lanmevio.module_fast.bean.IMHouseBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;
import cn.lanmevio.module_fast.widget.DetailsAgentListView;
import cn.lanmevio.module_fast.widget.HouseDetailsBasicView;
import cn.lanmevio.module_fast.widget.HouseDetailsBottomView;
import cn.lanmevio.module_fast.widget.HouseDetailsHouseListView;
import cn.lanmevio.module_fast.widget.HouseDetailsIntroduceView;
import cn.lanmevio.module_fast.widget.HouseDetailsPeripheryView;
import cn.lanmevio.module_fast.widget.HouseDetailsSamePriceHouseView;
import cn.lanmevio.module_fast.widget.HouseDetailsScoreView;
import cn.lanmevio.module_fast.widget.HouseDetailsSimilarHouseView;
import cn.lanmevio.module_fast.widget.HouseDetailsTagListView;
import cn.lanmevio.module_fast.widget.HousePictureBannerView;
import cn.lanmevio.module_fast.widget.QuestionsAndAnswersView;
import cn.lanmevio.module_fast.widget.TransparentTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

import unnamed.ConsultDialog;
import org.greenrobot.eventbus.EventBus;
import cn.lanmevio.module_fast.R;
import unnamed.HeadImagePreloader;
import unnamed.HouseDetailsPresenter;
import unnamed.HouseDetailsView;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @description 房源详情页面
 */
@Route(path = "/fast/HouseDetailsList")
public class HouseDetailsActivity extends BaseMVPActivity<HouseDetailsView, HouseDetailsPresenter>
        implements HouseDetailsView {
    //登录页返回码
    public static final int loginRequestCode = 0x1111;

    //提醒
    public static int houseRemindCode = 0x1001;
    /**
     * Together with houseRemindCode, these codes travel with each setHouseRemind request and come
     * back as the code argument of showRemindResult. houseRemindCode updates basicView; any other
     * code updates the same-price and nearby lists by house id.
     */
    public static int samePriceRemindCode = 0x1002;
    public static int aroundRemindCode = 0x1003;

    //顶部标题栏
    public TransparentTitleView titleView;
    //内容滚动容器
    public NestedScrollView contentScrollView;
    //房源图片
    public HousePictureBannerView pictureBannerView;
    //房源标签
    public HouseDetailsTagListView tagListView;
    //房源基本信息
    public HouseDetailsBasicView basicView;
    //经纪人列表
    public DetailsAgentListView agentListView;
    //房源问答列表
    public QuestionsAndAnswersView questionsAndAnswersView;
    //房源周边列表
    public HouseDetailsPeripheryView peripheryView;
    //房源介绍
    public HouseDetailsIntroduceView introduceView;
    //房源评分
    public HouseDetailsScoreView scoreView;
    //更多信息
    public AppCompatTextView moreInfoView;
    //法拍九项保障
    public ScaleImageView02 nineGuaranteeView;
    //相似房源
    public HouseDetailsSimilarHouseView similarHouseView;
    //同价位房源
    public HouseDetailsSamePriceHouseView samePriceHouseView;
    //周边推荐
    public HouseDetailsHouseListView aroundHouseView;
    //底部视图
    public HouseDetailsBottomView bottomView;
    //监管电话
    public AppCompatTextView supervisePhoneView;

    //房源ID
    @Autowired
    public long houseId;
    //房源详情信息
    public HouseDetailsBean houseDetails;

    //分享弹窗
    public ShareDialog shareDialog;

    //留电弹窗
    public ConsultDialog consultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ARouter injection must run before initData, because initData passes houseId to every
        // presenter load. initView must run before both initData and setListeners, since both call
        // methods on the view fields without null checks.
        super.onCreate(savedInstanceState);
        //状态栏样式
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        //加载布局
        setContentView(R.layout.fast_activity_house_details);
        //注入路由参数
        ARouter.getInstance().inject(this);
        //初始化视图
        initView();
        //加载数据
        initData();
        //设置监听
        setListeners();
    }

    @Override
    public HouseDetailsPresenter createPresenter() {
        return new HouseDetailsPresenter();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Releases the periphery map and stops the basic view's timer before the activity is torn
     * down. The null checks cover the case where initView never assigned these fields.
     */
    @Override
    public void onDestroy() {
        if (peripheryView != null) {
            peripheryView.onMapDestroy();
        }

        if (basicView != null) {
            basicView.cancelTimer();
        }

        super.onDestroy();
    }

    /**
     * Pauses the picture banner first and then the periphery map.
     */
    @Override
    public void onPause() {
        if (pictureBannerView == null) return;
        pictureBannerView.onPause();

        if (peripheryView == null) return;
        peripheryView.onMapPause();
        super.onPause();
    }

    /**
     * Resumes the views in the same order onPause pauses them: banner first, then map.
     */
    @Override
    public void onResume() {
        if (pictureBannerView == null) return;
        pictureBannerView.onResume();

        if (peripheryView == null) return;
        peripheryView.onMapResume();
        super.onResume();
    }

    /**
     * Cancels the popup timer and closes the share dialog along with its loading state. initData
     * is the only caller of startPopupTimer, so once the timer is cancelled here the popup does
     * not come back for this activity instance.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (countDownTimer != null) countDownTimer.cancel();

        if (shareDialog == null) return;
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }

    /*===================Data===================*/

    private void initData() {
        //初始化分享弹窗
        shareDialog = new ShareDialog(this, R.style.DialogTheme);

        //加载房源详情
        presenter.loadHouseDetails(this, houseId, true);
        //加载房源同价位列表
        presenter.loadSamePriceHouses(this, houseId, true);
        //加载详情图片
        presenter.loadPictures(this, houseId, true);
        //加载房源介绍
        presenter.loadIntroduce(this, houseId, false);
        //加载相似房源
        presenter.loadSimilarHouses(this, houseId, false);
        //加载周边推荐
        presenter.loadAroundHouses(this, houseId, false);

        //开启弹窗定时器
        startPopupTimer();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        // Every id must exist in fast_activity_house_details. These fields are used later without
        // null checks in setListeners and in the show callbacks.
        titleView = findViewById(R.id.v_house_details_title);
        contentScrollView = findViewById(R.id.sv_house_details_content);
        pictureBannerView = findViewById(R.id.v_house_details_picture_banner);
        tagListView = findViewById(R.id.v_house_details_tag_list);
        basicView = findViewById(R.id.v_house_details_basic);
        agentListView = findViewById(R.id.v_house_details_agent_list);
        questionsAndAnswersView = findViewById(R.id.v_house_details_questions_and_answers);
        peripheryView = findViewById(R.id.v_house_details_periphery);
        introduceView = findViewById(R.id.v_house_details_introduce);
        scoreView = findViewById(R.id.v_house_details_score);
        moreInfoView = findViewById(R.id.tv_house_details_more_info);
        nineGuaranteeView = findViewById(R.id.iv_house_details_nine_guarantee);
        similarHouseView = findViewById(R.id.v_house_details_similar_house_list);
        samePriceHouseView = findViewById(R.id.v_house_details_same_price_house_list);
        aroundHouseView = findViewById(R.id.v_house_details_around_house_list);
        bottomView = findViewById(R.id.ll_house_details_bottom_view);

        // The periphery view and the title bar are both bound to the same scroll container that
        // holds all the page sections.
        peripheryView.bindScrollView(contentScrollView);

        titleView.bindScrollView(contentScrollView);


        // Unlike the other views, this lookup does not come before the bind calls, but it still
        // finishes before setListeners attaches its click listener.
        supervisePhoneView=findViewById(R.id.tv_house_details_supervise_phone);
        // Whenever the introduce view reports a change, the tab anchors are registered again
        // through refreshAnchors.
        introduceView.setOnChangeListener(new HouseDetailsIntroduceView.OnChangeListener() {
            @Override
            public void onChange() {
                refreshAnchors();
            }
        });
    }

    /**
     * 添加页面锚点
     */
    private void addTitleAnchors() {
        // Pairs eight tab titles with their section views. It is called again after each section
        // that has data is shown, so it can run many times per page load, always with the same
        // eight pairs. Sections with no data get setTabTitle with their title instead.
        titleView.setTabTitleWithView("法拍经理", agentListView);
        titleView.setTabTitleWithView("位置周边", peripheryView);
        titleView.setTabTitleWithView("相似房源", similarHouseView);
        titleView.setTabTitleWithView("同价位房源", samePriceHouseView);
        titleView.setTabTitleWithView("周边推荐", aroundHouseView);
        titleView.setTabTitleWithView("房源介绍", introduceView);
        titleView.setTabTitleWithView("房源评分", scoreView);
        titleView.setTabTitleWithView("问答", questionsAndAnswersView);
    }

    /**
     * Public entry for registering the anchors again; in this class its only caller is the
     * introduce view's change listener.
     */
    public void refreshAnchors(){
        addTitleAnchors();
    }



    /**
     * 设置监听
     */
    private void setListeners() {
        //顶部标题栏
        titleView.setOnTitleClickListener(new TransparentTitleView.TitleActionListener() {
            // A follow needs both a logged-in user and loaded details. It sends details.id rather
            // than houseId, and the result arrives in showFollowResult or onFollowError. A
            // logged-out user is sent to the login page with loginRequestCode.
            @Override
            public void onFollowClick() {
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    //调用关注接口
                    if (getHouseDetails(HouseDetailsActivity.this) == null) return;
                    presenter.followHouse(HouseDetailsActivity.this, getHouseDetails(HouseDetailsActivity.this).id, true);
                } else {
                    //跳转到登录页
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseDetailsActivity.this, loginRequestCode);
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }

            // Both the details and their share bean must be present; before showHouseDetails has
            // run the tap does nothing.
            @Override
            public void onShareClick() {
                if (getHouseDetails(HouseDetailsActivity.this) == null) return;
                HouseDetailsBean.ShareBean shareBean = getHouseDetails(HouseDetailsActivity.this).share;
                if (shareBean == null) return;
                //开启分享
                share(shareBean.title, shareBean.cover_url, shareBean.link_url, shareBean.content);
            }

            // Keeps the status bar colour matched to the title bar: transparent while the title
            // bar is transparent, white otherwise.
            @Override
            public void onStyleChanged(int style) {
                if (style == TransparentTitleView.STYLE_TRANSPARENT) {//设置透明状态栏样式
                    StatusBarUtils.setStatusBar(HouseDetailsActivity.this, R.color.c_00000000, true);
                } else {//设置非透明状态栏样式
                    StatusBarUtils.setStatusBar(HouseDetailsActivity.this, R.color.white, true);
                }
            }
        });

        //基本信息
        basicView.setOnViewListener(new HouseDetailsBasicView.ViewListener() {
            // The tracking event fires before the null checks, so it is recorded even when the
            // details or their community bean are not loaded yet. The community page receives both
            // the community id and this page's houseId.
            @Override
            public void onCommunityClick() {
                // 添加事件埋点
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_village_button", "小区入口");
                if (getHouseDetails(HouseDetailsActivity.this) == null) return;
                HouseDetailsBean.XiaoquBean xiaoquBean = getHouseDetails(HouseDetailsActivity.this).xiaoqu;
                if (xiaoquBean == null) return;

                //跳转到小区页
                ARouter.getInstance().build("/fast/CommunityDetailsList")
                        .withLong("id", xiaoquBean.id)
                        .withLong("house_id", houseId)
                        .navigation();
            }

            // Sends houseRemindCode so that showRemindResult updates basicView rather than the
            // house lists.
            @Override
            public void onRemindClick() {
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    //调用提醒接口
                    if (getHouseDetails(HouseDetailsActivity.this) == null) return;
                    presenter.setHouseRemind(HouseDetailsActivity.this, houseRemindCode, getHouseDetails(HouseDetailsActivity.this).id, true);
                } else {
                    //跳转到登录页
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseDetailsActivity.this, loginRequestCode);
                }
            }

            // When the basic view's countdown ends, the same-price list is loaded again, with
            // false as the last argument where initData passes true.
            @Override
            public void onCountDownFinish() {
                //刷新同价位列表
                presenter.loadSamePriceHouses(HouseDetailsActivity.this, houseId, false);
            }

            // Opens the same web page, under the same title, as the bottom bar's customer service
            // button.
            @Override
            public void onBudgetClick() {
                // 添加事件埋点
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_down_pay", "首付款预算");
                startActivity(WebActivity.newInstance(HouseDetailsActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
            }

            // The loan calculator page receives this page's houseId as its "id" extra.
            @Override
            public void onCalculatorClick() {
                // 添加事件埋点
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_loan_calcula", "房贷计算器");
                //开启房贷贷款计算器页面
                ARouter.getInstance().build("/fast/HouseLoan").withLong("id", houseId).navigation();
            }
        });

        //经纪人列表
        agentListView.setOnViewListener(new DetailsAgentListView.AgentListListener() {
            // Logs a "call" event for this house, then dials the agent's four_zero_zero number.
            @Override
            public void onAgentCall(HouseDetailsAgentListBean bean) {
                //埋点
                ViewLogUtils.getInstance().logPut(HouseDetailsActivity.this, "call", 1, String.valueOf(houseId), null);
                //拨号
                AppUtils.toDial(HouseDetailsActivity.this, bean.four_zero_zero);
            }

            // Opens the agent's page by agent id; unlike the bottom bar's onAgentClick, there is
            // no ClickUtils gate here.
            @Override
            public void onAgentSelected(HouseDetailsAgentListBean bean) {
                //跳转
                ARouter.getInstance().build("/my/my/AgentMain").withLong("id", bean.id)
                        .navigation();
            }

            // Chat flow: pass the repeat-click gate, log a "consult" event, require app login and
            // user info, block employees, build the house JSON, then open the IM chat directly if
            // the IM SDK is already logged in, or log in to IM first.
            @Override
            public void onAgentChat(HouseDetailsAgentListBean agent) {
                // ClickUtils decides whether this tap counts as a click; when it does not, the
                // whole flow is skipped, including the logging.
                if (!ClickUtils.getInstance().isClick()) return;
                if (agent == null) return;
                // 添加事件埋点
                //埋点
                ViewLogUtils.getInstance().logPut(HouseDetailsActivity.this, "consult", 1, String.valueOf(houseId), null);
                // A logged-out user goes to the login page with entryType 1, whereas the follow,
                // remind and question flows open login without that extra.
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    //获取用户信息
                    UserBean userBean = UserUtils.getUserInfo(HouseDetailsActivity.this);
                    if (userBean == null) return;
                    // A user whose is_employee equals 1 gets an error toast and no chat.
                    if (userBean.is_employee == 1) {
                        ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, "内部人员禁止微聊", Toast.LENGTH_SHORT);
                        return;
                    }

                    // This is null while the details have not loaded, and the chat route then
                    // receives a null houseData string.
                    String imHouseJson = getImHouseJson(HouseDetailsActivity.this);

                    //判断是否已经登陆成功
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                        //跳转到会话页
                        ARouter.getInstance().build("/IM/IMChat")
                                .withString("title", agent.full_name)
                                .withString("houseData", imHouseJson)
                                .withString("receiverId", "agentp_" + agent.uid).navigation();
                    } else {
                        //登录IM
                        IMUtils.login(HouseDetailsActivity.this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
                            // The IM login callback repeats the already-logged-in navigation.
                            // receiverId is "agentp_" followed by the agent uid, so uid 42 gives
                            // "agentp_42".
                            @Override
                            public void onSuccess() {
                                //跳转到会话页
                                ARouter.getInstance().build("/IM/IMChat")
                                        .withString("title", agent.full_name)
                                        .withString("houseData", imHouseJson)
                                        .withString("receiverId", "agentp_" + agent.uid).navigation();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // An IM login failure shows the SDK's description as an error
                                // toast, and no chat page opens.
                                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, desc, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                } else {
                    //跳转到登录页
                    ARouter.getInstance().build("/my/Login").withInt("entryType", 1)
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseDetailsActivity.this, loginRequestCode);
                }
            }
        });

        //房源问答列表
        questionsAndAnswersView.setOnViewListener(new QuestionsAndAnswersView.AnswerListener() {
            // Questions need login and loaded details; the question text goes to the presenter
            // with details.id.
            @Override
            public void onSubmit(String question) {
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    HouseDetailsBean details = getHouseDetails(HouseDetailsActivity.this);
                    if (details == null) return;

                    presenter.askQuestion(HouseDetailsActivity.this, question, details.id, true);
                } else {
                    //跳转到登录页
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseDetailsActivity.this, loginRequestCode);
                }
            }
        });

        //更多信息
        moreInfoView.setOnClickListener(new View.OnClickListener() {
            // Opens the contact dialog that asks for a phone number and name.
            @Override
            public void onClick(View v) {
                //显示留电弹窗
                showConsultDialog();
            }
        });

        //法拍九项保障
        nineGuaranteeView.setOnClickListener(new View.OnClickListener() {
            // Opens the guarantee page with no extras.
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/my/myGuarantee").navigation();
            }
        });

        //底部视图
        bottomView.setOnViewListener(new HouseDetailsBottomView.HouseDetailsBottomListener() {
            // Same logging and dialing as the agent list's onAgentCall.
            @Override
            public void onCallClick(HouseDetailsAgentListBean bean) {
                //埋点
                ViewLogUtils.getInstance().logPut(HouseDetailsActivity.this, "call", 1, String.valueOf(houseId), null);
                //拨号
                AppUtils.toDial(HouseDetailsActivity.this, bean.four_zero_zero);
            }

            // Opens the agent page by agent id, after the repeat-click gate.
            @Override
            public void onAgentClick(HouseDetailsAgentListBean bean) {
                if (!ClickUtils.getInstance().isClick()) return;
                //跳转
                ARouter.getInstance().build("/my/my/AgentMain").withLong("id", bean.id)
                        .navigation();
            }

            // Opens the same customer service web page as onBudgetClick.
            @Override
            public void onCustomerServiceClick() {
                startActivity(WebActivity.newInstance(HouseDetailsActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
            }

            // Same chat flow as onAgentChat, except that the agent is the first entry of
            // details.agent_list, which is the agent showHouseDetails binds to this bottom bar.
            @Override
            public void onChatClick() {
                if (!ClickUtils.getInstance().isClick()) return;
                //埋点
                ViewLogUtils.getInstance().logPut(HouseDetailsActivity.this, "consult", 1, String.valueOf(houseId), null);
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    HouseDetailsBean details = getHouseDetails(HouseDetailsActivity.this);
                    if (details == null) return;

                    List<HouseDetailsAgentListBean> beanList = details.agent_list;
                    // An empty or missing agent list leaves no one to chat with, so the tap is
                    // ignored after the event has already been logged.
                    if (beanList == null || beanList.size() <= 0) return;
                    HouseDetailsAgentListBean bean = beanList.get(0);
                    if (bean == null) return;

                    //获取用户信息
                    UserBean userBean = UserUtils.getUserInfo(HouseDetailsActivity.this);
                    if (userBean == null) return;

                    // Employees are blocked here as well, with the same error toast as in the
                    // agent list.
                    if (userBean.is_employee == 1) {
                        ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, "内部人员禁止微聊", Toast.LENGTH_SHORT);
                        return;
                    }

                    // The details were checked above, so this JSON is built from the loaded house.
                    String imHouseJson = getImHouseJson(HouseDetailsActivity.this);

                    //判断是否已经登陆成功
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                        //跳转到会话页
                        ARouter.getInstance().build("/IM/IMChat")
                                .withString("title", bean.full_name)
                                .withString("houseData", imHouseJson)
                                .withString("receiverId", "agentp_" + bean.uid).navigation();
                    } else {
                        //登录IM
                        IMUtils.login(HouseDetailsActivity.this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
                            @Override
                            public void onSuccess() {
                                //跳转到会话页
                                ARouter.getInstance().build("/IM/IMChat")
                                        .withString("title", bean.full_name)
                                        .withString("houseData", imHouseJson)
                                        .withString("receiverId", "agentp_" + bean.uid).navigation();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, desc, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                } else {
                    //跳转到登录页
                    ARouter.getInstance().build("/my/Login").withInt("entryType", 1)
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseDetailsActivity.this, loginRequestCode);
                }
            }
        });

//相似房源
        similarHouseView.setOnViewClickListener(new HouseDetailsSimilarHouseView.SimilarHouseListener() {
            // Opens the shared "more houses" page with type 100; the nearby section's onMoreClick
            // uses the same route with type 200.
            @Override
            public void onTitleClick() {
                ARouter.getInstance().build("/fast/HouseMore").withInt("type", 100).withLong("id", houseId)
                        .navigation();
            }

            // Opens another instance of this same activity, whose "id" extra becomes the new
            // page's houseId through injection.
            @Override
            public void onHouseClick(HouseBean.ListBean bean) {
                if (bean == null) return;
                //跳转到房源详情
                ARouter.getInstance().build("/fast/HouseDetailsList")
                        .withLong("id", bean.id)
                        .navigation();
            }
        });

        //同价位房源
        samePriceHouseView.setOnViewClickListener(new HouseDetailsSamePriceHouseView.SamePriceHouseListener() {
            // Opens the full same-price list for this house.
            @Override
            public void onTitleClick() {
                //跳转到同价位房源更多
                ARouter.getInstance().build("/fast/SamePriceHouseMore").withLong("id", houseId).navigation();
            }

            // Sends samePriceRemindCode with the list item's id, so showRemindResult updates the
            // list items instead of basicView.
            @Override
            public void onRemindClick(SamePriceHouseListBean.HouseBean bean) {
                if (bean == null) return;
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    //调用提醒接口
                    presenter.setHouseRemind(HouseDetailsActivity.this, samePriceRemindCode, bean.id, true);
                } else {
                    //跳转到登录页
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseDetailsActivity.this, loginRequestCode);
                }
            }

            // Opens a new details page for the tapped same-price house.
            @Override
            public void onHouseClick(SamePriceHouseListBean.HouseBean bean) {
                if (bean == null) return;
                //跳转到房源详情
                ARouter.getInstance().build("/fast/HouseDetailsList")
                        .withLong("id", bean.id)
                        .navigation();
            }
        });

        //周边推荐
        aroundHouseView.setOnViewClickListener(new HouseDetailsHouseListView.HouseListListener() {
            // Type 200 selects the nearby-recommendation variant of the "more houses" page.
            @Override
            public void onMoreClick() {
                //跳转到周边推荐页面
                ARouter.getInstance().build("/fast/HouseMore").withInt("type", 200).withLong("id", houseId)
                        .navigation();
            }

            // Sends aroundRemindCode with the item's id, which makes showRemindResult update both
            // house lists by that id.
            @Override
            public void onItemAction(HouseBean.ListBean bean) {
                if (UserUtils.isLogin(HouseDetailsActivity.this)) {
                    //调用提醒接口
                    presenter.setHouseRemind(HouseDetailsActivity.this, aroundRemindCode, bean.id, true);
                } else {
                    //跳转到登录页
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseDetailsActivity.this, loginRequestCode);
                }
            }

            // Opens a new details page for the tapped nearby house.
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                if (bean == null) return;
                //跳转到房源详情
                ARouter.getInstance().build("/fast/HouseDetailsList")
                        .withLong("id", bean.id)
                        .navigation();
            }
        });

        // Dials the supervision number stored in the code, with no login check and no event
        // logging.
        supervisePhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toDial(HouseDetailsActivity.this, "000-000-0000,0000");
            }
        });
    }

    /*=============定时器===============*/
    public static String detailsSpName = "details_data_sp_name";
    /**
     * Holds the timestamp read from preferences under detailsSpName; startPopupTimer overwrites it
     * each time it runs.
     */
    public long lastPopupTime;
    /**
     * Only one timer is kept; startPopupTimer cancels the previous one and onStop cancels the
     * current one.
     */
    public CountDownTimer countDownTimer;

    /**
     * 开启弹窗定时器
     */
    private void startPopupTimer() {
        // Reads the last stored popup time and compares it with the current timestamp; the timer
        // is skipped only when the two values are exactly equal.
        lastPopupTime = PreferencesUtils.getLong(this, detailsSpName);
        long currentTime = TimeUtils.getCurrentTimeStamp();
        if (lastPopupTime == currentTime) return;

        // Cancelling the earlier timer keeps a second call from leaving two timers running.
        if (countDownTimer != null) countDownTimer.cancel();
        // Runs for 30000 ms with 1000 ms ticks; onTick is empty, so only onFinish matters, and it
        // fires 30 seconds after start unless onStop cancels the timer first.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Stores currentTime, which was captured when the timer started, not the time at
                // which it finished.
                PreferencesUtils.putLong(HouseDetailsActivity.this, detailsSpName, currentTime);
                HeadImagePreloader preloader = new HeadImagePreloader(HouseDetailsActivity.this);
                // The details are read when the timer finishes, so details that arrived during the
                // 30 seconds are used here.
                HouseDetailsBean details = getHouseDetails(HouseDetailsActivity.this);
                if (details != null) {
                    List<HouseDetailsAgentListBean> agentList = details.agent_list;
                    if (agentList != null && agentList.size() > 0) {
                        HouseDetailsAgentListBean bean = agentList.get(0);
                        // The first agent's head image is loaded only when the details, the agent
                        // list and its first entry all exist.
                        if (bean != null) preloader.load(bean.head_url);
                    }
                }
                // The preloader is shown whether or not an agent image was loaded.
                preloader.show();
            }
        };
        countDownTimer.start();
    }

    //IM - 房源json
    private String getImHouseJson(HouseDetailsActivity activity) {
        // Delegates to buildImHouseJson on the given activity, so the result is null until the
        // details have loaded.
        return activity.buildImHouseJson();
    }

    //留电

    /**
     * 显示留电弹窗
     */
    private void showConsultDialog() {
        // Login state and the stored phone number are passed to the dialog; the phone is null when
        // no user info exists.
        boolean isLogin = UserUtils.isLogin(this);
        UserBean userBean = UserUtils.getUserInfo(this);
        String phone = (userBean != null) ? userBean.phone : null;

        // A new dialog is built on each call and replaces the field, so onConsultFailed and
        // onConsultSubmitted act on the most recent one.
        consultDialog = new ConsultDialog(this).build();
        String title = "尽调信息";
        String content = "想获取更多尽调信息，请留下联系方式，我们会第一时间给你回电";
        consultDialog.setTitleContent(title, content);
        consultDialog.show(isLogin, phone, new ConsultDialog.Listener() {
            @Override
            public void onSubmit(String phone, String name) {
                // The contact submission uses details.id and is ignored until the details have
                // loaded.
                HouseDetailsBean details = getHouseDetails(HouseDetailsActivity.this);
                if (details == null) return;
                //提交留电信息
                presenter.submitConsult(HouseDetailsActivity.this, details.id, phone, name, true);
            }

            @Override
            public void onPhoneSubmit(String phone) {
                // The phone text is parsed into a long before being handed to the presenter.
                presenter.submitPhone(HouseDetailsActivity.this, Long.parseLong(phone), true);
            }
        });
        consultDialog.show();
    }

    /**
     * 获取房源详情
     */
    private HouseDetailsBean getHouseDetails(HouseDetailsActivity activity) {
        // Returns null until showHouseDetails has received a non-null bean.
        return activity.houseDetails;
    }

    //分享

    public void share(String title, String shareImg, String shareUrl, String description) {
        // Builds the share content with a watermark. shareDialog is created in initData, so share
        // must not run before initData.
        ShareContentBean bean = new ShareContentBean();
        bean.title = title;
        bean.shareImg = shareImg;
        bean.shareUrl = shareUrl;
        bean.description = description;
        bean.isWatermark = true;
        shareDialog.initShare(bean, new IShareListener() {
            @Override
            public void onShareStart() {

            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }

            @Override
            public void onShareSuccess() {
                // On success the dialog is closed after the toast; cancel and error only show a
                // toast and leave the dialog open.
                if (getShareDialog(HouseDetailsActivity.this) == null) return;
                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_success, "分享成功", Toast.LENGTH_SHORT);
                getShareDialog(HouseDetailsActivity.this).dismiss();
            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, "取消分享", Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareError(String errorInfo) {
                ToastUtil.show(HouseDetailsActivity.this, R.mipmap.ic_toast_error, "分享失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //Json

    private String buildImHouseJson() {
        // Returns null until the details are loaded; otherwise it copies the house fields the chat
        // page needs into an IMHouseBean.
        if (houseDetails == null) return null;
        //设置消息携带的IM房源信息
        IMHouseBean bean = new IMHouseBean();
        bean.id = houseDetails.id;
        // The title comes from getRegionTitleIm, not from the plain title field.
        bean.title = houseDetails.getRegionTitleIm();
        bean.area = houseDetails.area_super;
        bean.house_type = houseDetails.huxing;
        bean.face = houseDetails.face;
        bean.state = houseDetails.condition;
        bean.stage = houseDetails.stage;

        HouseDetailsBean.ShareBean shareBean = houseDetails.share;
        // Without a share bean, cover_url keeps the default value IMHouseBean gives it.
        if (shareBean != null) bean.cover_url = shareBean.cover_url;

        // Starting and market prices are copied both as totals and as unit prices.
        bean.begin_price = houseDetails.begin_price_wan;
        bean.begin_avg_price = houseDetails.begin_unit_price;
        bean.market_price = houseDetails.market_price_wan;
        bean.market_avg_price = houseDetails.market_unit_price;

        // Gson serializes the bean, and the resulting string is passed to the chat route as
        // houseData.
        String imHouseJson = new Gson().toJson(bean);
        return imHouseJson;
    }

    /**
     * Returns the activity's share dialog field.
     */
    private ShareDialog getShareDialog(HouseDetailsActivity activity) {
        return activity.shareDialog;
    }

    /**
     * 房源详情更新
     */
    @Override
    public void showHouseDetails(HouseDetailsBean bean) {
        // A null bean is ignored; a non-null one becomes houseDetails, which enables follow,
        // share, remind, chat and the other actions that check getHouseDetails.
        if (bean == null) return;
        houseDetails = bean;
        //设置标题
        String title = bean.title;
        titleView.setTitle(title);
        // Sets the follow state from the details' is_follow, the same setter that showFollowResult
        // uses later.
        titleView.setFollowStatus(houseDetails.is_follow);
        //设置标签
        tagListView.bindAuctionTag(houseDetails.condition, true, houseDetails.begin_time, houseDetails.sn);
        // Passes the tag list view to the title bar after the auction tag has been bound.
        titleView.setTitleShowMaker(tagListView);
        //详情
        basicView.bindDetails(houseDetails);

        //经纪人列表
        List<HouseDetailsAgentListBean> agentList = houseDetails.agent_list;
        // The first agent is bound to the bottom bar and serialized, together with the share bean,
        // into the banner's share info. When that first entry is null, neither view changes
        // visibility, but the anchors are still registered.
        if (agentList != null && agentList.size() > 0) {
            HouseDetailsAgentListBean listBean = agentList.get(0);
            if (listBean != null) {
                //底部布局
                bottomView.setVisibility(View.VISIBLE);
                bottomView.bindAgent(listBean);
                //分享信息
                String shareAgent = new Gson().toJson(listBean);
                String shareHouse = new Gson().toJson(houseDetails.share);
                pictureBannerView.setHouseInfo(houseDetails.title, shareAgent, shareHouse);

                agentListView.setVisibility(View.VISIBLE);
                agentListView.setAgents(agentList);
            }

            addTitleAnchors();
        } else {
            bottomView.setVisibility(View.GONE);
            agentListView.setVisibility(View.GONE);
            // With no agents, the bottom bar and agent list are hidden and the agent tab title
            // goes through setTabTitle instead of an anchor.
            titleView.setTabTitle("法拍经理");
        }

        //问答
        List<String> questionList = houseDetails.ask_question;
        // The question section is shown only when ask_question has entries; otherwise its tab
        // title goes through setTabTitle.
        if (questionList != null && questionList.size() > 0) {
            questionsAndAnswersView.setVisibility(View.VISIBLE);
            questionsAndAnswersView.setHints(questionList);
            addTitleAnchors();
        } else {
            questionsAndAnswersView.setVisibility(View.GONE);
            titleView.setTabTitle("问答");
        }

        //位置周边
        HouseDetailsBean.XiaoquBean xiaoquBean = houseDetails.xiaoqu;
        // The periphery section depends on the community bean; without one it is hidden, and with
        // one it receives the house id and the community data.
        if (xiaoquBean == null) {
            peripheryView.setVisibility(View.GONE);
            titleView.setTabTitle("位置周边");
        } else {
            peripheryView.setVisibility(View.VISIBLE);
            peripheryView.setData(houseDetails.id, xiaoquBean);
            addTitleAnchors();
        }
    }

    /**
     * 展示房源图片
     */
    @Override
    public void showPictures(PictureBannerBean bean) {
        // A null bean is ignored; otherwise the banner receives the picture data.
        if (bean == null) return;
        pictureBannerView.setPictureData(bean);
    }

    /**
     * 同价位房源列表更新
     */
    @Override
    public void showSamePriceHouses(SamePriceHouseListBean bean) {
        // Runs for the first load and again after the basic view's countdown finishes. A null list
        // leaves the section as it was, and an empty list hides it.
        List<SamePriceHouseListBean.HouseBean> houseBeanList = bean.list;
        if (houseBeanList == null) return;
        if (houseBeanList != null && houseBeanList.size() > 0) {
            samePriceHouseView.setVisibility(View.VISIBLE);
            // The section header is set to the same-price title, and the anchors are then
            // registered again.
            samePriceHouseView.bindHouseList("同价位房源", houseBeanList);
            addTitleAnchors();
        } else {
            titleView.setTabTitle("同价位房源");
            samePriceHouseView.setVisibility(View.GONE);
        }
    }

    /**
     * 房源介绍更新
     */
    @Override
    public void showIntroduce(HouseIntroduceBean bean) {
        // Handles two sections from one response: the introduce list and the score block are each
        // shown or hidden on their own.
        if (bean == null) return;
        List<HouseIntroduceBean.IntroducesBean> introducesBeanList = bean.introduces;
        if (introducesBeanList != null && introducesBeanList.size() > 0) {
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setData(introducesBeanList);
            addTitleAnchors();
        } else {
            introduceView.setVisibility(View.GONE);
            titleView.setTabTitle("房源介绍");
        }

        //房源评分
        HouseIntroduceBean.ScoresBean scoresBean = bean.scores;
        // A missing scores bean hides the score view, even when the introduce section is shown.
        if (scoresBean == null) {
            scoreView.setVisibility(View.GONE);
            titleView.setTabTitle("房源评分");
        } else {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.bindScores(scoresBean);
            addTitleAnchors();
        }
    }

    /**
     * 相似房源列表更新
     */
    @Override
    public void showSimilarHouses(HouseBean bean) {
        // A null bean or null list leaves the similar section unchanged; an empty list hides it.
        if (bean == null) return;
        List<HouseBean.ListBean> houseBeanList = bean.list;
        if (houseBeanList == null) return;
        if (houseBeanList != null && houseBeanList.size() > 0) {
            similarHouseView.setVisibility(View.VISIBLE);
            similarHouseView.bindHouseList("其他相似在拍房源", houseBeanList);
            addTitleAnchors();
        } else {
            titleView.setTabTitle("相似房源");
            similarHouseView.setVisibility(View.GONE);
        }
    }

    /**
     * 周边推荐房源列表更新
     */
    @Override
    public void showAroundHouses(HouseBean bean) {
        // Same show-or-hide rules as showSimilarHouses, applied to the nearby section.
        if (bean == null) return;
        List<HouseBean.ListBean> houseBeanList = bean.list;
        if (houseBeanList == null) return;
        if (houseBeanList != null && houseBeanList.size() > 0) {
            aroundHouseView.setVisibility(View.VISIBLE);
            aroundHouseView.setData("周边推荐", houseBeanList);
            addTitleAnchors();
        } else {
            titleView.setTabTitle("周边推荐");
            aroundHouseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFollowResult(FollowResultBean bean) {
        // The returned type becomes the title bar's follow state: type 1 shows the follow toast,
        // and any other value shows the unfollow toast.
        if (titleView == null) return;
        titleView.setFollowStatus(bean.type);
        if (bean.type == 1) {
            Toast.makeText(this, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFollowError(int code, String errMsg) {
        // Shows the server's follow error message.
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    /**
     * 设置提醒成功
     */
    @Override
    public void showRemindResult(int code, long id, HouseRemindBean bean) {
        // Results with id 0 or without a bean are ignored.
        if (id == 0) return;
        if (bean == null) return;

        int type = bean.type;
        // The code chosen when the request was sent decides the target. houseRemindCode sets
        // basicView to any returned type, while the other codes update list items only for type 1
        // (reminder set) or type 2 (reminder cancelled).
        if (code == houseRemindCode) {
            basicView.setRemindState(type);
            if (type == 1) {
                // 添加事件埋点
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_set_remind_button", "设置提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
            } else if (type == 2) {
                // 添加事件埋点
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_cancel_remind_button", "取消提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
            }
        } else {
            if (type == 1) {
                //通知位改变
                samePriceHouseView.notifyItemChanged(id, 1);
                aroundHouseView.updateItem(id, 1);
                // 添加事件埋点
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_set_remind_button", "设置提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
            } else if (type == 2) {
                //通知位改变
                samePriceHouseView.notifyItemChanged(id, 0);
                aroundHouseView.updateItem(id, 0);
                // 添加事件埋点
                UMTrackUtils.umTrackHaveParameter(HouseDetailsActivity.this, "hdp_cancel_remind_button", "取消提醒");
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
            }
        }

        //发送状态变更事件
        EventBus.getDefault().post(new LoginChangeEvent());
    }

    /**
     * 加载错误
     */
    @Override
    public void onSamePriceError(int code, String errMsg) {
        // Each load-error callback from here on shows the server message as an error toast and
        // does not change any section.
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHouseListError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onQuestionError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRemindError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDetailsError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPictureError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onIntroduceError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onConsultFailed(int code, String errMsg) {
        // A failed contact submission only stops the dialog's loading state; the dialog stays open
        // and no toast is shown.
        if (consultDialog == null) return;
        consultDialog.stopLoading();
    }

    /**
     * Closes the latest contact dialog, if one exists, before showing the success toast.
     */
    @Override
    public void onConsultSubmitted() {
        //关闭弹窗
        if (consultDialog != null) consultDialog.dismiss();
        //提示
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccessMessage(int type, String msg) {
        // Shows the message text supplied by the presenter as a success toast; the type argument
        // is not used.
        ToastUtil.show(this, R.mipmap.ic_toast_success, msg, Toast.LENGTH_SHORT);
    }
}
