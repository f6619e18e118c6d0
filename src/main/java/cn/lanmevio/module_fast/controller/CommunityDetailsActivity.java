/*
 * Shows the details screen for one community, reached by a route that carries a community id and
 * an optional house id. onCreate injects those extras, binds the child views, starts the details
 * load and wires the listeners, and onStart reloads the around and similar house lists each time
 * the screen becomes visible. The presenter's results arrive through the CommunityDetailsView
 * methods here. Those methods fill or hide each section and keep the title view's tabs in step
 * through showSectionTitles and removeTabs. The last details received are kept in
 * communityDetails, and the follow, share and around-map actions do nothing until it is set.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.module_fast.bean.CommunityDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;
import cn.lanmevio.module_fast.widget.CommunityDetailsBasicView;
import cn.lanmevio.module_fast.widget.CommunityDetailsBottomView;
import cn.lanmevio.module_fast.widget.CommunityDetailsInfoView;
import cn.lanmevio.module_fast.widget.CommunityDetailsPeripheryView;
import cn.lanmevio.module_fast.widget.CommunityDetailsServiceView;
import cn.lanmevio.module_fast.widget.CommunityDetailsTitleView;
import cn.lanmevio.module_fast.widget.CommunityPictureBannerView;
import cn.lanmevio.module_fast.widget.DetailsAgentListView;
import cn.lanmevio.module_fast.widget.HouseDetailsHouseListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.CommunityDetailsPresenter;
import unnamed.CommunityDetailsView;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;

@Route(path = "/fast/CommunityDetailsList")
public class CommunityDetailsActivity extends BaseMVPActivity<CommunityDetailsView, CommunityDetailsPresenter> implements CommunityDetailsView {

    /**
     * Request code used whenever a follow or remind tap opens the login screen for a result
     * because the user is not logged in.
     */
    public final static int REQUEST_LOGIN = 0x1111;

    /**
     * Codes passed to presenter.requestHouseRemind and handed back to onHouseRemindResult.
     * REQUEST_HOUSE_REMIND selects a toast-only branch, while any other code also updates the
     * matching item in both house lists. These fields are static but not final.
     */
    public static int REQUEST_HOUSE_REMIND = 0x1001;
    public static int REQUEST_SIMILAR_HOUSE_FOLLOW = 0x1002;
    public static int REQUEST_AROUND_HOUSE_FOLLOW = 0x1003;

    /**
     * Child views looked up in initView, so they stay null until onCreate has called it.
     */
    public CommunityDetailsTitleView titleView;
    public NestedScrollView scrollView;
    public CommunityPictureBannerView pictureBanner;
    public CommunityDetailsBasicView basicView;
    public CommunityDetailsInfoView infoView;
    public DetailsAgentListView agentListView;
    public CommunityDetailsPeripheryView peripheryView;
    public CommunityDetailsServiceView serviceView;
    public HouseDetailsHouseListView similarCommunityList;
    public HouseDetailsHouseListView aroundCommunityList;
    public CommunityDetailsBottomView bottomView;
    public AppCompatTextView supervisePhone;

    /**
     * Filled by the generated injector from the "id" extra and left at 0 if the extra is missing.
     * It keys the details, house-list and HouseAll/HouseMore requests.
     */
    @Autowired
    public long communityId;
    /**
     * Filled from the "house_id" extra; it is used only as an argument to loadDetails.
     */
    @Autowired
    public long houseId;

    /**
     * Null until showDetails receives a non-null bean, and each later non-null bean replaces it.
     * Follow, share and around-map taps return early while it is null.
     */
    public CommunityDetailsBean communityDetails;

    /**
     * Created once in initData and reused by every share call; onStop cancels its loading state
     * and dismisses it.
     */
    public ShareDialog shareDialog;

    @Override
    public CommunityDetailsPresenter createPresenter() {
        return new CommunityDetailsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_community_details);
        // Injection has to come before initData, because loadDetails reads communityId and
        // houseId, and initView has to run before initData and setListeners, which both
        // dereference the views.
        ARouter.getInstance().inject(this);
        initView();
        initData();
        setListeners();
    }

    @Override
    public void onDestroy() {
        // Releases the periphery section's map before the superclass tears the activity down.
        if (peripheryView != null) {
            peripheryView.destroyMap();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the picture banner's rotation and then pauses the periphery map.
        if (pictureBanner == null) {
            return;
        }
        pictureBanner.stopBanner();
        if (peripheryView == null) {
            return;
        }
        peripheryView.pauseMap();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts the banner rotation and resumes the periphery map, the mirror of onPause.
        if (pictureBanner == null) {
            return;
        }
        pictureBanner.startBanner();
        if (peripheryView == null) {
            return;
        }
        peripheryView.resumeMap();
        super.onResume();
    }

    @Override
    public void onStart() {
        // Because this runs on every start, returning from another screen reloads both lists so
        // their remind marks are refreshed; the false third argument differs from the true passed
        // to loadDetails.
        super.onStart();
        // 刷新周边推荐
        presenter.loadAroundHouses(this, communityId, false);
        // 刷新相似房源
        presenter.loadSimilarHouses(this, communityId, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the share dialog from staying open or loading while the screen is
        // not visible.
        if (shareDialog == null) {
            return;
        }
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        titleView = findViewById(R.id.v_community_details_title);
        scrollView = findViewById(R.id.sv_community_details_content);
        pictureBanner = findViewById(R.id.v_community_details_picture_banner);
        basicView = findViewById(R.id.v_community_details_basic);
        infoView = findViewById(R.id.v_community_details_info);
        agentListView = findViewById(R.id.v_community_details_agent_list);
        peripheryView = findViewById(R.id.v_community_details_periphery);
        serviceView = findViewById(R.id.iv_community_details_service);
        similarCommunityList = findViewById(R.id.v_community_details_similar_community_list);
        aroundCommunityList = findViewById(R.id.v_community_details_around_community_list);
        bottomView = findViewById(R.id.ll_community_details_bottom_view);

        // Both the periphery view and the title view get the same scroll container, and basicView
        // is handed to the title view as its marker for showing the title.
        peripheryView.bindScrollView(scrollView);
        titleView.bindScrollView(scrollView);
        titleView.setTitleShowMaker(basicView);

        supervisePhone = findViewById(R.id.tv_community_details_supervise_phone);
    }

    private void initData() {
        // Sets the periphery section heading, then creates the share dialog before any share tap
        // can reach share().
        peripheryView.setTitle("周边配套");
        shareDialog = new ShareDialog(CommunityDetailsActivity.this, R.style.DialogTheme);
        // Starts the details load with both injected ids; communityDetails stays null until
        // showDetails accepts a non-null result.
        presenter.loadDetails(this, communityId, houseId, true);
    }

    private void setListeners() {
        titleView.setOnTitleClickListener(new CommunityDetailsTitleView.TitleActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onFollowClick() {
                // A logged-in user with loaded details sends a follow request for
                // communityDetails.id, not communityId. A logged-in tap before the details arrive
                // does nothing, and a guest is sent to login with REQUEST_LOGIN.
                if (UserUtils.isLogin(CommunityDetailsActivity.this)) {
                    if (communityDetails == null) return;
                    presenter.requestCommunityFollow(CommunityDetailsActivity.this, communityDetails.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(CommunityDetailsActivity.this, REQUEST_LOGIN);
                }
            }

            @Override
            public void onShareClick() {
                // Sharing needs both the details and their share block; if either is null the tap
                // is ignored.
                if (communityDetails == null) return;
                CommunityDetailsBean.ShareBean share = communityDetails.share;
                if (share == null) return;
                share(share.title, share.cover_url, share.link_url, share.content);
            }

            @Override
            public void onStyleChanged(int style) {
                // Keeps the status bar in step with the title bar: transparent for
                // STYLE_TRANSPARENT and white for any other style.
                if (style == CommunityDetailsTitleView.STYLE_TRANSPARENT) {
                    StatusBarUtils.setStatusBar(CommunityDetailsActivity.this, R.color.c_00000000, true);
                } else {
                    StatusBarUtils.setStatusBar(CommunityDetailsActivity.this, R.color.white, true);
                }
            }
        });

        // Each of the first three buttons opens /fast/HouseAll for communityId with its own title
        // and state list. The sale list carries 1 and 2, the all list is empty, and the ended list
        // carries 3 through 6.
        basicView.setOnViewListener(new CommunityDetailsBasicView.BasicViewListener() {
            @Override
            public void onSaleClick() {
                ArrayList<Integer> states = new ArrayList<>();
                states.add(1);
                states.add(2);
                ARouter.getInstance().build("/fast/HouseAll")
                        .withString("title", "拍卖中房源")
                        .withLong("id", communityId)
                        .withIntegerArrayList("state", states)
                        .navigation();
            }

            @Override
            public void onAllClick() {
                ArrayList<Integer> states = new ArrayList<>();
                ARouter.getInstance().build("/fast/HouseAll")
                        .withString("title", "全部拍卖房源")
                        .withLong("id", communityId)
                        .withIntegerArrayList("state", states)
                        .navigation();
            }

            @Override
            public void onSoldClick() {
                ArrayList<Integer> states = new ArrayList<>();
                states.add(3);
                states.add(4);
                states.add(5);
                states.add(6);
                ARouter.getInstance().build("/fast/HouseAll")
                        .withString("title", "已结束房源")
                        .withLong("id", communityId)
                        .withIntegerArrayList("state", states)
                        .navigation();
            }

            @Override
            public void onAroundClick() {
                // The around-map route needs the loaded title and coordinates, so the tap is
                // ignored until details exist.
                if (communityDetails == null) {
                    return;
                }
                ARouter.getInstance().build("/fast/HouseDetailsAround")
                        .withString("name", communityDetails.title)
                        .withDouble("lat", communityDetails.getLat())
                        .withDouble("lng", communityDetails.getLng())
                        .navigation();
            }
        });

        agentListView.setOnViewListener(new DetailsAgentListView.AgentListListener() {
            @Override
            public void onAgentCall(HouseDetailsAgentListBean agent) {
                // Dials the number held in the agent's four_zero_zero field.
                AppUtils.toDial(CommunityDetailsActivity.this, agent.four_zero_zero);
            }

            @Override
            public void onAgentSelected(HouseDetailsAgentListBean agent) {
                ARouter.getInstance().build("/my/my/AgentMain")
                        .withLong("id", agent.id)
                        .navigation();
            }

            @Override
            public void onAgentChat(HouseDetailsAgentListBean agent) {
                // Opens the chat web page titled 客服; the service button and the bottom bar's chat
                // action open the same page.
                startActivity(
                        WebActivity.newInstance(
                                CommunityDetailsActivity.this,
                                "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android",
                                "客服"
                        )
                );
            }
        });

        serviceView.setOnClickListener(v -> startActivity(
                WebActivity.newInstance(
                        CommunityDetailsActivity.this,
                        "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android",
                        "客服"
                )
        ));

        // Handles agent profile and dial taps the same way agentListView does, for the single
        // agent that showDetails gives the bottom bar.
        bottomView.setOnViewListener(new CommunityDetailsBottomView.BottomListener() {
            @Override
            public void onAgentSelected(HouseDetailsAgentListBean agent) {
                ARouter.getInstance().build("/my/my/AgentMain")
                        .withLong("id", agent.id)
                        .navigation();
            }

            @Override
            public void onAgentCall(HouseDetailsAgentListBean agent) {
                AppUtils.toDial(CommunityDetailsActivity.this, agent.four_zero_zero);
            }

            @Override
            public void onChatClick() {
                startActivity(
                        WebActivity.newInstance(
                                CommunityDetailsActivity.this,
                                "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android",
                                "客服"
                        )
                );
            }
        });

        // The more button opens /fast/HouseMore with type 300 and communityId, and an item tap
        // opens that house's details. The remind action is tagged REQUEST_SIMILAR_HOUSE_FOLLOW, or
        // it sends a guest to login first.
        similarCommunityList.setOnViewClickListener(new HouseDetailsHouseListView.HouseListListener() {
            @Override
            public void onMoreClick() {
                ARouter.getInstance().build("/fast/HouseMore")
                        .withInt("type", 300)
                        .withLong("id", communityId)
                        .navigation();
            }

            @Override
            public void onItemClick(HouseBean.ListBean house) {
                if(house == null) return;
                ARouter.getInstance().build("/fast/HouseDetailsList")
                        .withLong("id", house.id)
                        .navigation();
            }

            @Override
            public void onItemAction(HouseBean.ListBean house) {
                if (UserUtils.isLogin(CommunityDetailsActivity.this)) {
                    presenter.requestHouseRemind(CommunityDetailsActivity.this, REQUEST_SIMILAR_HOUSE_FOLLOW, house.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(CommunityDetailsActivity.this, REQUEST_LOGIN);
                }
            }
        });

        // Same wiring as the similar list, but with type 400 for the more page and
        // REQUEST_AROUND_HOUSE_FOLLOW as the remind code.
        aroundCommunityList.setOnViewClickListener(new HouseDetailsHouseListView.HouseListListener() {
            @Override
            public void onMoreClick() {
                ARouter.getInstance().build("/fast/HouseMore")
                        .withInt("type", 400)
                        .withLong("id", communityId)
                        .navigation();
            }

            @Override
            public void onItemClick(HouseBean.ListBean house) {
                if(house == null) return;
                ARouter.getInstance().build("/fast/HouseDetailsList")
                        .withLong("id", house.id)
                        .navigation();
            }

            @Override
            public void onItemAction(HouseBean.ListBean house) {
                if (UserUtils.isLogin(CommunityDetailsActivity.this)) {
                    presenter.requestHouseRemind(CommunityDetailsActivity.this, REQUEST_AROUND_HOUSE_FOLLOW, house.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(CommunityDetailsActivity.this, REQUEST_LOGIN);
                }
            }
        });

        // Dials the fixed number string shown in the supervise-phone text.
        supervisePhone.setOnClickListener((v) -> AppUtils.toDial(this, "400-000-0000,0000"));
    }

    @Override
    public void showDetails(CommunityDetailsBean communityDetails) {
        // A null result is ignored, so any details shown earlier and the stored communityDetails
        // stay as they were.
        if (communityDetails == null) {
            return;
        }
        // Stored first so that listeners and later callbacks see the new bean before the views are
        // filled.
        this.communityDetails = communityDetails;
        // 标题
        String communityTitle = communityDetails.title;
        titleView.setTitle(communityTitle);
        // 关注状态
        titleView.setFollowState(this.communityDetails.is_follow);
        // 轮播
        pictureBanner.setPictures(communityDetails.url_list);
        // 小区基本信息
        basicView.setDetails(communityDetails);
        // 小区概况
        infoView.setDetails(communityDetails);
        // 法拍经理
        List<HouseDetailsAgentListBean> agentList = this.communityDetails.agent_list;
        // With a non-empty list, only the first agent goes to the bottom bar while the full list
        // fills the agent section. If that first element is null, neither view changes visibility,
        // but the tabs are still refreshed. An empty or null list hides both views and drops the
        // 法拍经理 tab.
        if (agentList != null && agentList.size() > 0) {
            HouseDetailsAgentListBean firstAgent = agentList.get(0);
            if (firstAgent != null) {
                bottomView.setVisibility(View.VISIBLE);
                bottomView.setAgent(firstAgent);
                agentListView.setVisibility(View.VISIBLE);
                agentListView.setAgents(agentList);
            }
            showSectionTitles();
        } else {
            bottomView.setVisibility(View.GONE);
            agentListView.setVisibility(View.GONE);
            titleView.removeTabs("法拍经理");
        }
        // 周边配套
        HouseDetailsBean.XiaoquBean community = new HouseDetailsBean.XiaoquBean();
        community.title = communityTitle;
        community.address = communityDetails.address;
        community.lat = communityDetails.lat;
        community.lng = communityDetails.lng;
        peripheryView.setVisibility(View.VISIBLE);
        peripheryView.setCommunity(community);
        // Runs on every non-null result, so when agents exist the tabs are refreshed twice in one
        // call.
        showSectionTitles();
    }

    /**
     * Maps each tab name to the view it anchors to; 基本信息 anchors to the title view itself. It is
     * called again after each section is filled, so the anchors follow the current layout.
     */
    private void showSectionTitles() {
        titleView.showTipAt("基本信息", titleView);
        titleView.showTipAt("小区概况", infoView);
        titleView.showTipAt("法拍经理", agentListView);
        titleView.showTipAt("周边配套", peripheryView);
        titleView.showTipAt("同小区房源", similarCommunityList);
        titleView.showTipAt("周边推荐", aroundCommunityList);
    }

    @Override
    public void onDetailsFailed(int requestCode, String message) {
        // Every failure callback here only shows the presenter's message in an error toast and
        // leaves the views unchanged.
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showAroundHouses(HouseBean house) {
        // A null result or a null list returns with no change. An empty list hides the section and
        // removes its tab, and a list of, say, three houses shows the section, fills it and
        // refreshes the tabs.
        if (house == null) {
            return;
        }
        List<HouseBean.ListBean> houses = house.list;
        if (houses == null) {
            return;
        }
        if (houses != null && houses.size() > 0) {
            aroundCommunityList.setVisibility(View.VISIBLE);
            aroundCommunityList.setData("周边推荐", houses);
            showSectionTitles();
        } else {
            titleView.removeTabs("周边推荐");
            aroundCommunityList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAroundHouseFailed(int requestCode, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSimilarHouses(HouseBean house) {
        // Same rules as showAroundHouses, applied to the same-community list and its 同小区房源 tab.
        if (house == null) {
            return;
        }
        List<HouseBean.ListBean> houses = house.list;
        if (houses == null) {
            return;
        }
        if (houses != null && houses.size() > 0) {
            similarCommunityList.setVisibility(View.VISIBLE);
            similarCommunityList.setData("同小区房源", houses);
            showSectionTitles();
        } else {
            titleView.removeTabs("同小区房源");
            similarCommunityList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSimilarHouseFailed(int requestCode, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFollowResult(FollowResultBean result) {
        // Shows the returned is_follow in the title view. A value of 1 brings the follow toast,
        // and any other value brings the unfollow toast.
        if (titleView == null) {
            return;
        }
        titleView.setFollowState(result.is_follow);
        if (result.is_follow == 1) {
            // 关注成功
            Toast.makeText(this, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFollowFailed(int requestCode, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHouseRemindResult(int requestCode, long houseId, HouseRemindBean result) {
        // The houseId parameter shadows the field of the same name. A result for house 0, or a
        // null result, is dropped before any toast or event.
        if (houseId == 0 || result == null) {
            return;
        }
        int int_state = result.type;
        // With REQUEST_HOUSE_REMIND only a toast is shown. Any other code updates the house in
        // both lists, because the same id may appear in either: type 1 marks it with 1 and type 2
        // with 0. Any other type shows no toast but still posts the event.
        if (requestCode == REQUEST_HOUSE_REMIND) {
            if (int_state == 1) {
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
            } else if (int_state == 2) {
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
            }
        } else {
            if (int_state == 1) {
                // 提交成功 - 刷新同小区 & 周边房源
                similarCommunityList.updateItem(houseId, 1);
                aroundCommunityList.updateItem(houseId, 1);
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
            } else if (int_state == 2) {
                similarCommunityList.updateItem(houseId, 0);
                aroundCommunityList.updateItem(houseId, 0);
                ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
            }
        }
        // Posted for every result that passes the first guard, whatever its type or request code.
        EventBus.getDefault().post(new LoginChangeEvent());
    }

    @Override
    public void onRemindFailed(int requestCode, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    /**
     * 进入分享页面
     */
    public void share(String title, String img, String url, String description) {
        // Builds the share content from the four arguments with the watermark flag always on.
        // Because it relies on shareDialog, it must not run before initData.
        ShareContentBean shareBean = new ShareContentBean();
        shareBean.title = title;
        shareBean.shareImg = img;
        shareBean.shareUrl = url;
        shareBean.description = description;
        shareBean.isWatermark = true;
        shareDialog.initShare(shareBean, new IShareListener() {

            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareSuccess() {
                // Shows the success toast and closes the dialog, unless the dialog reference is
                // null.
                if (shareDialog == null) {
                    return;
                }
                ToastUtil.show(CommunityDetailsActivity.this, R.mipmap.ic_toast_success, "分享成功", Toast.LENGTH_SHORT);
                shareDialog.dismiss();
            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(CommunityDetailsActivity.this, R.mipmap.ic_toast_error, "取消分享", Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareError(String message) {
                ToastUtil.show(CommunityDetailsActivity.this, R.mipmap.ic_toast_error, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }
        });
    }

}
