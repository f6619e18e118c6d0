/*
 * Shows the detail screen for one new-housing project. The id, id_code and region1 extras are
 * injected from the launching intent, initData starts the presenter loads, and each
 * NewHouseDetailView callback fills, shows or hides one section view. onDetailLoaded stores the
 * details that the share, location and detail-info handlers read, then chains the agent load using
 * the project's region and phone. The follow, price-change, car and dynamic actions either call
 * the presenter or route to login with LOGIN_REQUEST_CODE, and an OK result from login reruns
 * initData. Follow results are rebroadcast as LoginChangeEvent over EventBus, which this screen
 * also subscribes to.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_fast.bean.EstateDynamicBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.bean.NewHouseAgentResultBean;
import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;
import cn.lanmevio.module_fast.widget.CommunityDetailsPeripheryView;
import cn.lanmevio.module_fast.widget.DetailsEstateDynamicView;
import cn.lanmevio.module_fast.widget.DetailsNewHouseDiscountView;
import cn.lanmevio.module_fast.widget.DetailsNewHouseTypeView;
import cn.lanmevio.module_fast.widget.HouseDetailsNewHouseListView;
import cn.lanmevio.module_fast.widget.NewHouseDetailsBasicView;
import cn.lanmevio.module_fast.widget.NewHouseDetailsBottomView;
import cn.lanmevio.module_fast.widget.NewHouseDetailsLookCarView;
import cn.lanmevio.module_fast.widget.NewHouseDetailsPictureView;
import cn.lanmevio.module_fast.widget.NewHouseDetailsTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.ConsultDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.NewHouseDetailPresenter;
import unnamed.NewHouseDetailView;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新房详情
 */
@Route(path = "/fast/newHouseDetail")
public class NewHouseDetailActivity extends BaseMVPActivity<NewHouseDetailView, NewHouseDetailPresenter>
        implements NewHouseDetailView {

    /**
     * 登录标识
     */
    public static final int LOGIN_REQUEST_CODE = 0x1111;

    // 视图对象
    public NewHouseDetailsTitleView titleView;
    /**
     * The scroll container that both the periphery and title views bind to in initView;
     * onScrollChange below switches the status bar colour from its reported position.
     */
    public NestedScrollView contentScrollView;
    public NewHouseDetailsPictureView pictureView;
    public NewHouseDetailsBasicView basicView;
    public DetailsNewHouseDiscountView discountView;
    public DetailsNewHouseTypeView typeView;
    public NewHouseDetailsLookCarView lookCarView;
    public DetailsEstateDynamicView estateDynamicView;
    public CommunityDetailsPeripheryView peripheryView;
    public HouseDetailsNewHouseListView similarListView;
    public NewHouseDetailsBottomView bottomView;

    // 详情数据
    @Autowired
    public long id;
    /**
     * Album identifier used by loadAlbums and the agent bar. It is the only injected field that is
     * left null when its extra is missing.
     */
    @Autowired
    public String id_code;
    @Autowired
    public int region1;
    /**
     * Set by onDetailLoaded and null until a detail load succeeds. The share handler checks it
     * first, and the location and detail-info handlers read it.
     */
    public NewHouseDetailsBean details;

    // 咨询弹窗
    public ConsultDialog dialog;
    // 分享弹窗
    public ShareDialog shareDialog;

    @Override
    public NewHouseDetailPresenter createPresenter() {
        return new NewHouseDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        // setContentView must come before initView, because findViewById only finds views in the
        // inflated layout.
        this.setContentView(R.layout.fast_activity_new_house_details);
        // 依赖注入
        ARouter.getInstance().inject(this);
        // Registered here and unregistered in onDestroy. Because onFollowResult posts
        // LoginChangeEvent, this activity also receives its own post.
        EventBus.getDefault().register(this);

        // 初始化视图
        initView();
        // 加载数据
        initData();
        // 设置监听
        setListeners();

        // 用户信息收集：新房详情
        UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_page", "新房详情页");
    }

    @Override
    public void onDestroy() {
        // Guarded because peripheryView is assigned only in initView; its map is torn down before
        // unregistering and before super.onDestroy.
        if (peripheryView != null) {
            peripheryView.destroyMap();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // The presenter takes a list of ids, so the current project's id is wrapped in a
        // one-element list to refresh only its follow status.
        List<Long> list = new ArrayList<>();
        list.add(id);
        presenter.loadFollowStatus(NewHouseDetailActivity.this, list, false);
    }

    @Override
    public void onResume() {
        // Child views are resumed in the order picture, periphery, bottom; a null view ends the
        // method at that point.
        if (pictureView == null) return;
        pictureView.resume();
        if (peripheryView == null) return;
        peripheryView.resumeMap();
        if (bottomView == null) return;
        bottomView.resume();
        super.onResume();
    }

    /**
     * 暂停子处理
     */
    @Override
    public void onPause() {
        // Mirrors onResume, pausing the same three views in the same order with the same early
        // returns.
        if (pictureView == null) return;
        pictureView.pause();
        if (peripheryView == null) return;
        peripheryView.pauseMap();
        if (bottomView == null) return;
        bottomView.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // shareDialog is created in initData and can be null if the activity stops first. Its
        // loading is cancelled before the dialog is dismissed.
        if (shareDialog == null) return;
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // A view id missing from fast_activity_new_house_details leaves its field null, and the
        // bind calls below would then throw NullPointerException.
        titleView = findViewById(R.id.v_new_house_details_title);
        contentScrollView = findViewById(R.id.sv_new_house_details_content);
        pictureView = findViewById(R.id.v_new_house_details_picture);
        basicView = findViewById(R.id.v_new_house_details_basic);
        discountView = findViewById(R.id.v_new_house_details_new_house_discount);
        typeView = findViewById(R.id.v_new_house_details_new_house_type);
        lookCarView = findViewById(R.id.iv_new_house_details_service);
        estateDynamicView = findViewById(R.id.v_new_house_details_estate_dynamic);
        peripheryView = findViewById(R.id.v_new_house_details_periphery);
        similarListView = findViewById(R.id.v_new_house_details_similar_community_list);
        bottomView = findViewById(R.id.v_new_house_details_bottom_view);

        // 关联滚动
        peripheryView.bindScrollView(contentScrollView);
        titleView.bindScrollView(contentScrollView);
        titleView.setTitleShowMaker(basicView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        peripheryView.setTitle("楼栋及周边配套");

        // Recreated on every initData call, including the call made after a successful login in
        // onActivityResult.
        shareDialog = new ShareDialog(this, R.style.DialogTheme);

        // Details and dynamics are keyed by the numeric id and albums by id_code. Their results
        // arrive in onDetailLoaded, onAlbumLoaded and onDynamicLoaded, or in the matching error
        // callbacks.
        presenter.loadDetails(this, id, true);
        presenter.loadAlbums(this, id_code, true);
        presenter.loadDynamic(this, id, true);

        List<Long> list = new ArrayList<>();
        list.add(id);
        presenter.loadFollowStatus(this, list, false);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        titleView.setOnTitleClickListener(new NewHouseDetailsTitleView.TitleClickListener() {

            @Override
            public void onScrollChange(int scrollY) {
                // The status bar is transparent while the reported scroll is at or below the
                // threshold. Any other value switches it to white.
                if (scrollY <= NewHouseDetailsTitleView.SCROLL_THRESHOLD) {
                    StatusBarUtils.setStatusBar(NewHouseDetailActivity.this, R.color.c_00000000, true);
                } else {
                    StatusBarUtils.setStatusBar(NewHouseDetailActivity.this, R.color.white, true);
                }
            }

            @Override
            public void onFollowClick() {
                // Logged-in users follow directly. Others go to login with LOGIN_REQUEST_CODE, and
                // a RESULT_OK return reloads the page through onActivityResult.
                if (UserUtils.isLogin(NewHouseDetailActivity.this)) {
                    presenter.follow(NewHouseDetailActivity.this, id, true);
                } else {
                    // 去登录
                    ARouter.getInstance()
                            .build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(NewHouseDetailActivity.this, LOGIN_REQUEST_CODE);
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onShareClick() {
                // Sharing needs both the loaded details and their share block, so a click before
                // onDetailLoaded has run does nothing.
                if (details == null) return;
                NewHouseDetailsBean.ShareBean shareBean = details.share;
                if (shareBean == null) return;
                NewHouseDetailActivity.this.share(shareBean.title, shareBean.cover_url, shareBean.link_url, shareBean.content);
            }
        });

        basicView.setOnViewListener(new NewHouseDetailsBasicView.BasicViewListener() {

            @Override
            public void onLocationClick(NewHouseDetailsBean details) {
                // The null check is on the listener's argument, while the name and coordinates are
                // read from the activity's stored details field.
                if (details == null) {
                    return;
                }

                // 用户信息收集：点击位置
                UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_location", "位置");

                ARouter.getInstance()
                        .build("/fast/HouseDetailsAround")
                        .withString("name", NewHouseDetailActivity.this.details.title)
                        .withDouble("lat", NewHouseDetailActivity.this.details.getLat())
                        .withDouble("lng", NewHouseDetailActivity.this.details.getLng())
                        .navigation();
            }

            @Override
            public void onDetailInfoClick(NewHouseDetailsBean details) {
                if (details == null) {
                    return;
                }

                // The whole details object goes to the info screen as a Gson JSON string under the
                // jsonData key.
                ARouter.getInstance()
                        .build("/fast/newHouseDetailInfo")
                        .withString("jsonData", new Gson().toJson(NewHouseDetailActivity.this.details))
                        .navigation();
            }

            @Override
            public void onQualificationClick() {
                UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_qualification", "咨询首付和资质");

                String url = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn";
                // Each customer-service entry on this screen appends &e=android to the chat URL
                // before opening it in WebActivity.
                startActivity(WebActivity.newInstance(NewHouseDetailActivity.this, url + "&e=android", "客服"));
            }

            @Override
            public void onPriceChangeClick() {
                // 用户信息收集：点击变价通知我
                UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_pricechange", "变价通知我");

                // Login state and any stored phone are passed to the dialog; userPhone stays null
                // when UserUtils has no user.
                boolean isLogin = UserUtils.isLogin(NewHouseDetailActivity.this);

                String userPhone = null;
                UserBean user = UserUtils.getUserInfo(NewHouseDetailActivity.this);
                if (user != null) {
                    userPhone = user.phone;
                }

                // Each open replaces the dialog field, so onSubmitSuccess and onConsultError act
                // on the most recently opened dialog.
                dialog = new ConsultDialog(NewHouseDetailActivity.this).build();
                dialog.show(isLogin, "变价通知", R.mipmap.ic_new_house_dialog_top01, "降价信息抢先知道\n帮您找准买房时机", userPhone, new ConsultDialog.ConsultDialogListener() {
                    @Override
                    public void onSubmit(String phone) {
                        // Long.parseLong throws NumberFormatException if phone is empty, has
                        // non-digit characters or is outside long range.
                        presenter.submitConsult(NewHouseDetailActivity.this, Long.parseLong(phone), true);
                    }

                    // The typed variant also parses sourceType with Integer.parseInt. It passes
                    // the fixed 36, which marks this price-change entry apart from the 37 used by
                    // the car dialog and the 38 used by the dynamic dialog.
                    @Override
                    public void onSubmit(String phone, String sourceType) {
                        //引入多个的消息来源类型
                        presenter.submitConsultWithType(NewHouseDetailActivity.this, Long.parseLong(phone), Integer.parseInt(sourceType), 36, true);
                    }
                });
                // show is called with the content first and showDialog second, the same order the
                // other two dialogs use.
                dialog.showDialog();
            }
        });

        discountView.setOnItemClickListener(new DetailsNewHouseDiscountView.OnItemClickListener() {
            @Override
            public void onItemClick(NewHouseDetailsBean.SalesHouseBean bean) {
                // Tracking runs only for a non-null bean, but the login check and the chat page
                // run either way. For example, bean id 12 is tracked as
                // newhouse_detail_specialroom_12.
                if (bean != null) {
                    // 用户信息收集：点击 抢特价房
                    UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_specialroom_" + bean.id, "抢特价房" + bean.id);
                }

                if (UserUtils.isLogin(NewHouseDetailActivity.this)) {
                    String url = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn";
                    startActivity(WebActivity.newInstance(NewHouseDetailActivity.this, url + "&e=android", "客服"));
                } else {
                    // 去登录
                    ARouter.getInstance()
                            .build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(NewHouseDetailActivity.this, LOGIN_REQUEST_CODE);
                }
            }
        });

        lookCarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 用户信息收集：点击预约免费专车
                UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_car", "预约免费专车");

                boolean isLogin = UserUtils.isLogin(NewHouseDetailActivity.this);

                String userPhone = null;
                UserBean user = UserUtils.getUserInfo(NewHouseDetailActivity.this);
                if (user != null) {
                    userPhone = user.phone;
                }
                // Same dialog flow as the price-change entry, with 37 as the fixed value in the
                // typed submit.
                dialog = new ConsultDialog(NewHouseDetailActivity.this).build();
                dialog.show(isLogin, "免费专车", R.mipmap.ic_new_house_dialog_top04, "免费专车\n带您看遍心动好房", userPhone, new ConsultDialog.ConsultDialogListener() {
                    @Override
                    public void onSubmit(String phone) {
                        presenter.submitConsult(NewHouseDetailActivity.this, Long.parseLong(phone), true);
                    }

                    @Override
                    public void onSubmit(String phone, String sourceType) {
                        //引入多个的消息来源类型
                        presenter.submitConsultWithType(NewHouseDetailActivity.this, Long.parseLong(phone), Integer.parseInt(sourceType), 37, true);
                    }
                });
                dialog.showDialog();
            }
        });

        estateDynamicView.setOnViewListener(new DetailsEstateDynamicView.OnViewListener() {
            @Override
            public void onNoticeClick() {
                // 用户信息收集：点击 动态更新通知
                UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_news", "动态更新通知我");

                boolean isLogin = UserUtils.isLogin(NewHouseDetailActivity.this);

                String userPhone = null;
                UserBean user = UserUtils.getUserInfo(NewHouseDetailActivity.this);
                if (user != null) {
                    userPhone = user.phone;
                }

                // Same dialog flow again, with 38 as the fixed value in the typed submit.
                dialog = new ConsultDialog(NewHouseDetailActivity.this).build();
                dialog.show(isLogin, "楼盘动态", R.mipmap.ic_new_house_dialog_top03, "楼盘一手信息抢先知道\n帮您找准买房时机", userPhone, new ConsultDialog.ConsultDialogListener() {
                    @Override
                    public void onSubmit(String phone) {
                        presenter.submitConsult(NewHouseDetailActivity.this, Long.parseLong(phone), true);
                    }

                    @Override
                    public void onSubmit(String phone, String sourceType) {
                        //引入多个的消息来源类型
                        presenter.submitConsultWithType(NewHouseDetailActivity.this, Long.parseLong(phone), Integer.parseInt(sourceType), 38, true);
                    }
                });
                dialog.showDialog();
            }

            @Override
            public void onTitleClick() {
                // Opens the full list of dynamic updates for this project by its numeric id.
                ARouter.getInstance()
                        .build("/fast/estateDynamicMain")
                        .withLong("id", id)
                        .navigation();
            }
        });

        similarListView.setOnViewClickListener(new HouseDetailsNewHouseListView.NewHouseListListener() {
            @Override
            public void onMoreClick() {
            }

            @Override
            public void onItemAction(NewHouseBean.ListBean item) {
                // Null items are ignored before any login check.
                if (item == null) {
                    return;
                }

                if (UserUtils.isLogin(NewHouseDetailActivity.this)) {
                    // Follows the recommended project's id, not this page's id; onFollowResult
                    // tells the two apart by building_new_id.
                    presenter.follow(NewHouseDetailActivity.this, item.id, true);
                } else {
                    // 去登录
                    ARouter.getInstance()
                            .build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(NewHouseDetailActivity.this, LOGIN_REQUEST_CODE);
                }
            }

            @Override
            public void onItemClick(NewHouseBean.ListBean item) {
                if (item == null) {
                    return;
                }

                // The tracking key and label both carry the item id; for example, id 7 gives
                // newhouse_detail_house_7.
                UMTrackUtils.umTrackHaveParameter(NewHouseDetailActivity.this, "newhouse_detail_house_" + item.id, "推荐楼盘" + item.id);

                // Opens another instance of this same route and passes the three extras the
                // injector reads, with the item's region_1 sent as region1.
                ARouter.getInstance()
                        .build("/fast/newHouseDetail")
                        .withLong("id", item.id)
                        .withString("id_code", item.id_code)
                        .withInt("region1", item.region_1)
                        .navigation();
            }
        });
    }

    /**
     * 添加标题栏的锚点标签
     */
    private void addTitleTabs() {
        // Each tab pairs a label with the view it anchors to, and the first anchors to the title
        // view itself. This method is called after details, dynamics and similar projects load, so
        // it can run several times on one screen.
        titleView.addTab("基本信息", titleView);
        titleView.addTab("优惠信息", discountView);
        titleView.addTab("户型介绍", typeView);
        titleView.addTab("楼盘动态", estateDynamicView);
        titleView.addTab("周边配套", peripheryView);
        titleView.addTab("推荐楼盘", similarListView);
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onDetailLoaded(NewHouseDetailsBean bean) {
        // A null bean leaves the screen unchanged and also skips the agent load at the end.
        if (bean == null) {
            return;
        }

        // The picture view receives the project's phone before the details are stored and the
        // other sections are filled.
        pictureView.setPhone(bean.phone);
        // Stored before any section updates, so the share and location handlers can use it.
        this.details = bean;
        String title = bean.title;
        titleView.setTitle(title);
        // The title's follow state comes from the detail response here and is later updated by
        // onFollowResult.
        titleView.setFollow(bean.is_follow);
        basicView.setDetails(bean);

        List<NewHouseDetailsBean.RoomsBean> rooms = bean.rooms;
        // A missing or empty room list hides the type section and drops its tab. Otherwise the
        // section gets the project's id, id_code and rooms.
        if (rooms == null || rooms.size() <= 0) {
            titleView.removeTab("户型介绍");
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setData(bean.id, bean.id_code, rooms);
        }

        final List<NewHouseDetailsBean.SalesHouseBean> sales_house = bean.sales_house;
        // The discount section follows the same rule: no sales entries hides it and removes its
        // tab.
        if (sales_house == null || sales_house.size() <= 0) {
            titleView.removeTab("优惠信息");
            discountView.setVisibility(View.GONE);
        } else {
            discountView.setVisibility(View.VISIBLE);
            discountView.setDiscounts(sales_house);
        }

        // The periphery view takes a community bean, so the title, address and coordinates are
        // copied into a new XiaoquBean. Once details load, this section is shown in every case.
        HouseDetailsBean.XiaoquBean xiaoqu = new HouseDetailsBean.XiaoquBean();
        xiaoqu.title = title;
        xiaoqu.address = bean.address;
        xiaoqu.lat = bean.lat;
        xiaoqu.lng = bean.lng;
        peripheryView.setVisibility(View.VISIBLE);
        peripheryView.setCommunity(xiaoqu);

        addTitleTabs();

        // Agents are requested only after the details arrive, because the call needs the project's
        // region_1 and phone; the result comes back in onAgentLoaded with that phone.
        presenter.loadAgents(this, bean.region_1, bean.phone, true);
    }

    @Override
    public void onDetailError(int code, String error) {
        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, error, 0);
    }

    @Override
    public void onSubmitSuccess() {
        // Without a dialog, both the dismiss and the success toast are skipped.
        if (dialog == null) return;
        dialog.dismiss();

        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onSubmitError(int code, String error) {
        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, error, 0);
    }

    @Override
    public void onPictureError(int code, String error) {
        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, error, 0);
    }

    @Override
    public void onAlbumLoaded(List<NewHouseAlbumBean> album) {
        // The album must yield both a type list and a photo list. If either helper returns null,
        // the picture view keeps its previous data.
        if (album == null) return;

        List<NewHouseAlbumBean.TypeBean> listTypes = NewHouseAlbumBean.getAlbumTitleList(album);
        if (listTypes == null) {
            return;
        }

        List<NewHouseAlbumBean.ListBean> listPhotos = NewHouseAlbumBean.getAlbumList(album);
        if (listPhotos == null) {
            return;
        }

        pictureView.setAlbumData(listTypes, listPhotos);
    }

    @Override
    public void onDynamicLoaded(EstateDynamicBean bean) {
        if (bean == null)
            return;
        List<EstateDynamicBean.ListBean> dynamic = bean.list;
        // No entries hides the dynamics section and drops its tab. Otherwise the total and the
        // entries are shown and the tabs are added again.
        if (dynamic == null || dynamic.size() <= 0) {
            titleView.removeTab("楼盘动态");
            estateDynamicView.setVisibility(View.GONE);
        } else {
            estateDynamicView.setVisibility(View.VISIBLE);
            estateDynamicView.setData(bean.total, dynamic);

            addTitleTabs();
        }
    }

    @Override
    public void onDynamicError(int code, String error) {
        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, error, 0);
    }

    @Override
    public void onAgentLoaded(NewHouseAgentResultBean data, String phone) {
        // A null result leaves the bottom bar in its existing visibility.
        if (data == null) {
            return;
        }

        bottomView.setVisibility(View.VISIBLE);
        // id_code comes from the launching intent, while phone is the detail bean's phone passed
        // through loadAgents.
        bottomView.setData(id_code, data.list, phone);
    }

    @Override
    public void onAgentError(int code, String error) {
        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, error, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                // 登录回来
                if (!UserUtils.isLogin(this)) return;
                UserBean user = UserUtils.getUserInfo(NewHouseDetailActivity.this);
                if (user == null) return;
                initData();
                break;

            default:
                break;
        }
    }

    /**
     * 分享
     */
    public void share(String title, String shareImg, String shareUrl, String description) {
        // Builds share content from the caller's four strings; shareDialog must already exist, and
        // initData is what creates it.
        ShareContentBean contentBean = new ShareContentBean();
        contentBean.title = title;
        contentBean.shareImg = shareImg;
        contentBean.shareUrl = shareUrl;
        contentBean.description = description;

        shareDialog.initShare(contentBean, new IShareListener() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareSuccess() {
                // The dialog is dismissed only after a successful share; cancel and error show a
                // toast and leave it open.
                if(shareDialog == null) {
                    return;
                }

                ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_success, "分享成功", 0);
                shareDialog.dismiss();
            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, "取消分享", 0);
            }

            @Override
            public void onShareError(String message) {
                ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, "分享失败", 0);
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }
        });
    }

    @Override
    public void onFollowResult(FollowResultBean bean) {
        if (bean == null) return;
        // Returns if the title view has not been assigned yet.
        if (titleView == null) return;

        // The follow may come from the title or from a recommended project; each shows its own.
        if (bean.building_new_id == id)
            titleView.setFollow(bean.is_follow);
        // The recommended list is updated for every result, whichever project was followed, using
        // the id narrowed to int.
        similarListView.updateItem((int) bean.building_new_id, bean.is_follow);

        // An is_follow of 1 shows the follow toast; any other value shows the unfollow toast.
        if (bean.is_follow == 1) {
            Toast.makeText(NewHouseDetailActivity.this, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewHouseDetailActivity.this, "取消关注成功", Toast.LENGTH_LONG).show();
        }

        // Other subscribers learn of the change, and this activity's own onLoginChangeEvent
        // reloads the follow status for id.
        EventBus.getDefault().post(new LoginChangeEvent());
    }

    @Override
    public void onFollowError(int code, String error) {
        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, error, 0);
    }

    @Override
    public void onSimilarLoaded(NewHouseBean newHouses) {
        if (newHouses == null) {
            return;
        }

        List<NewHouseBean.ListBean> list = newHouses.list;
        // A null list returns before any tab or visibility change, whereas an empty list hides the
        // section and removes its tab.
        if (list == null) {
            return;
        }

        if (list == null || list.size() <= 0) {
            titleView.removeTab("推荐楼盘");
            similarListView.setVisibility(View.GONE);
        } else {
            // A non-empty list shows the section under the recommended-projects heading and adds
            // the tabs again.
            similarListView.setVisibility(View.VISIBLE);
            similarListView.setData("推荐楼盘", list);

            addTitleTabs();
        }
    }

    @Override
    public void onSimilarError(int code, String error) {
        ToastUtil.show(NewHouseDetailActivity.this, R.mipmap.ic_toast_error, error, 0);
    }

    @Override
    public void onConsultError(int code, String error) {
        if (dialog == null) return;
        // On a consult error only the dialog's loading state is stopped; unlike onSubmitSuccess,
        // the dialog is not dismissed.
        dialog.stopLoading();
    }
}
