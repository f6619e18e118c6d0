/*
 * Shows the internal detail page for one house. onCreate reads the house and parent ids from the
 * intent, then asks the presenter for the picture banner, house details, survey titles and full
 * survey list, and the presenter answers through the show... callbacks that fill the widgets. The
 * last house details received are kept in houseDetails, and the share, follow, remind and
 * community handlers do nothing until it is set. Survey edit, detail and picture screens are
 * started for a result, and an OK result reloads the survey titles and list. A
 * HouseDetailsChangeEvent either reloads everything or, for a logged-out user or one without the
 * inside-detail flag, closes this page and opens the main screen and the regular house detail
 * page.
 */
package cn.lanmevio.module_house.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.eventbus.HouseDetailsChangeEvent;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;
import cn.lanmevio.module_house.bean.HouseDetailsSurveyBean;
import cn.lanmevio.module_house.bean.InternalHouseDetailsBean;
import cn.lanmevio.module_house.bean.InternalHouseSurveyTitleBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;
import cn.lanmevio.module_fast.widget.HouseDetailsTagListView;
import cn.lanmevio.module_fast.widget.HousePictureBannerView;
import cn.lanmevio.module_house.widget.InternalHouseDetailsAuctionView;
import cn.lanmevio.module_house.widget.InternalHouseDetailsBasicView;
import cn.lanmevio.module_house.widget.InternalHouseDetailsSurveyAllView;
import cn.lanmevio.module_house.widget.InternalHouseDetailsSurveyContentView;
import cn.lanmevio.module_house.widget.InternalTransparentTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.IInternalHouseDetailsView;
import unnamed.InternalHouseDetailsPresenter;
import androidx.annotation.Nullable;
import cn.lanmevio.module_house.R;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/fast/InternalHouseDetailsList")
public class InternalHouseDetailsActivity extends BaseMVPActivity<IInternalHouseDetailsView, InternalHouseDetailsPresenter> implements IInternalHouseDetailsView {

    /**
     * Request code for the survey detail and picture preview screens; onActivityResult handles it
     * like REQUEST_CODE_EDIT and reloads the survey title and list on an OK result.
     */
    public static final int REQUEST_CODE_DETAILS = 4098;
    public static final int REQUEST_CODE_EDIT = 4097;

    /**
     * Used only for the login screen opened from the follow button; onActivityResult does not act
     * on this code, so nothing reloads when that login returns.
     */
    public static final int REQUEST_CODE_LOGIN = 4369;

    /**
     * Set by ARouter.inject in onCreate from the "id" extra and stays 0 when the extra is missing;
     * the requests and most routes below use it.
     */
    @Autowired
    public long houseId;
    /**
     * Set from the "parentId" extra; the field is read only when house details are requested, at
     * load and on refresh.
     */
    @Autowired
    public long parentId;
    public InternalTransparentTitleView titleView;
    public NestedScrollView scrollView;
    public HousePictureBannerView pictureBanner;
    public HouseDetailsTagListView tagListView;
    public InternalHouseDetailsBasicView basicView;
    public InternalHouseDetailsAuctionView auctionView;
    public InternalHouseDetailsSurveyAllView surveyAllView;
    public InternalHouseDetailsSurveyContentView surveyContentView;
    /**
     * Last non-null bean delivered to showHouseDetails, and null until the first one arrives.
     */
    public InternalHouseDetailsBean houseDetails;
    /**
     * Created in initData, so each reload from a HouseDetailsChangeEvent replaces it with a new
     * dialog; onStop cancels its loading and dismisses it.
     */
    public ShareDialog mShareDialog;

    @Override
    public InternalHouseDetailsPresenter createPresenter() {
        return new InternalHouseDetailsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_internal_house_details);

        // Must run before initData, otherwise houseId and parentId are still 0 when the first
        // requests go out.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy; needed for onHouseDetailsChangeEventEvent to
        // receive events.
        EventBus.getDefault().register(this);

        // Views are looked up before initListeners, which attaches listeners to them, and before
        // any presenter callback can reach them.
        initView();
        initData();
        initListeners();
    }

    private void initData() {
        mShareDialog = new ShareDialog(this, R.style.DialogTheme);
        presenter.requestPictureBanner(this, houseId, true);
        presenter.requestHouseDetails(this, houseId, parentId, true);
        presenter.requestSurveyTitle(this, houseId, true);
        // Type 0 asks for the full survey list, which showSurveyList handles by replacing all
        // survey content rather than updating one entry.
        presenter.requestSurveyList(this, houseId, 0, true);
    }

    private void initView() {
        titleView = findViewById(R.id.v_internal_house_details_title);
        scrollView = findViewById(R.id.sv_internal_house_details_content);
        pictureBanner = findViewById(R.id.v_internal_house_details_picture_banner);
        tagListView = findViewById(R.id.v_internal_house_details_tag_list);
        basicView = findViewById(R.id.v_internal_house_details_basic);
        auctionView = findViewById(R.id.v_internal_house_details_auction);
        surveyAllView = findViewById(R.id.v_internal_house_details_survey);
        surveyContentView = findViewById(R.id.v_internal_house_details_survey_content);

        // Lets the title bar follow the scroll position; its style changes come back through
        // onStyleChanged below.
        titleView.bindScrollView(scrollView);
    }

    private void initListeners() {
        titleView.setOnTitleClickListener(new InternalTransparentTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onShareClick() {
                // Sharing stays silent until house details with share data have loaded.
                if (houseDetails == null) return;

                InternalHouseDetailsBean.ShareBean shareBean = houseDetails.share;
                if (shareBean == null) return;

                share(shareBean.title, shareBean.cover_url, shareBean.link_url, shareBean.content);
            }

            @Override
            public void onFollowClick() {
                // Following needs a logged-in user; otherwise the login screen opens with
                // REQUEST_CODE_LOGIN and the follow is not retried afterwards.
                if (UserUtils.isLogin(InternalHouseDetailsActivity.this)) {
                    if (houseDetails == null) return;
                    presenter.requestFollow(InternalHouseDetailsActivity.this, houseDetails.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(InternalHouseDetailsActivity.this, REQUEST_CODE_LOGIN);
                }
            }

            @Override
            public void onStyleChanged(int barState) {
                // Keeps the status bar in step with the title bar: the transparent style restores
                // the transparent bar set in onCreate, and any other style turns it white.
                if (barState == InternalTransparentTitleView.STYLE_TRANSPARENT) {
                    StatusBarUtils.setStatusBar(InternalHouseDetailsActivity.this, R.color.c_00000000, true);
                } else {
                    StatusBarUtils.setStatusBar(InternalHouseDetailsActivity.this, R.color.white, true);
                }
            }
        });

        // 基本信息监听
        basicView.setOnViewListener(new InternalHouseDetailsBasicView.OnViewListener() {
            @Override
            public void onCommunityClick() {
                if (houseDetails == null) return;
                InternalHouseDetailsBean.XiaoquBean xiaoquBean = houseDetails.xiaoqu;
                if (xiaoquBean == null) return;
                // Passes both the community id and this house's id to the community page.
                ARouter.getInstance().build("/fast/CommunityDetailsList").withLong("id", xiaoquBean.id).withLong("house_id", houseId).navigation();
            }

            @Override
            public void onRemindClick() {
                // Same login check as follow, but this login screen is opened without a request
                // code, so no result comes back here.
                if (UserUtils.isLogin(InternalHouseDetailsActivity.this)) {
                    if (houseDetails == null) return;
                    presenter.requestRemind(InternalHouseDetailsActivity.this, houseDetails.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(InternalHouseDetailsActivity.this);
                }
            }

            @Override
            public void onAroundClick(InternalHouseDetailsBean.XiaoquBean xiaoquBean) {
                if (xiaoquBean == null) return;

                ARouter.getInstance().build("/fast/HouseDetailsAround")
                        .withString("name", xiaoquBean.title)
                        .withDouble("lat", xiaoquBean.getLat())
                        .withDouble("lng", xiaoquBean.getLng())
                        .navigation();
            }

            @Override
            public void onAgentClick(long id) {
                // Opens the agent page for the id the basic view supplies.
                ARouter.getInstance().build("/my/my/AgentMain").withLong("id", id).navigation();
            }
        });

        // 尽调全部信息监听
        surveyAllView.setOnViewListener(new InternalHouseDetailsSurveyAllView.OnViewListener() {
            @Override
            public void onTitleClick(InternalHouseSurveyTitleBean.ListBean data) {
                if (data == null) return;
                if (surveyContentView == null) return;

                // Posting defers the scroll until the view has been laid out, so titleView's
                // bottom edge and the content positions read inside are current.
                surveyContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        int titleBottom = titleView.getBottom();

                        surveyContentView.scrollToType(data.type, titleBottom, scrollView);
                    }
                });

            }
        });

        // 尽调展开信息监听
        surveyContentView.setOnViewListener(new InternalHouseDetailsSurveyContentView.OnViewListener() {
            // Add and edit open the same edit screen with identical extras, and both return
            // through REQUEST_CODE_EDIT.
            @Override
            public void onAddClick(long parentId, String title, long houseId, int surveyId, String surveyTitle) {
                ARouter.getInstance().build("/fast/DueDiligenceEdit")
                        .withLong("parent_id", parentId)
                        .withLong("house_id", houseId)
                        .withString("title", title)
                        .withInt("type", surveyId)
                        .withString("hint", surveyTitle)
                        .navigation(InternalHouseDetailsActivity.this, REQUEST_CODE_EDIT);
            }

            @Override
            public void onDetailsClick(int surveyId, String surveyTitle, HouseDetailsSurveyBean.ListBean data) {
                if (data == null) return;
                // The survey entry goes to the details screen as a Gson JSON string in the "data"
                // extra.
                ARouter.getInstance().build("/fast/DueDiligenceDetails")
                        .withLong("houseId", houseId)
                        .withString("title", surveyTitle)
                        .withString("data", new Gson().toJson(data))
                        .withInt("type", surveyId)
                        .navigation(InternalHouseDetailsActivity.this, REQUEST_CODE_DETAILS);
            }

            @Override
            public void onEditClick(long parentId, String title, long houseId, int surveyId, String surveyTitle) {
                ARouter.getInstance().build("/fast/DueDiligenceEdit")
                        .withLong("parent_id", parentId)
                        .withLong("house_id", houseId)
                        .withString("title", title)
                        .withInt("type", surveyId)
                        .withString("hint", surveyTitle)
                        .navigation(InternalHouseDetailsActivity.this, REQUEST_CODE_EDIT);
            }

            @Override
            public void onDeleteClick(long id) {
                // Deletion only happens after confirmation; the left button just closes the
                // dialog.
                final AppDialog dialog = new AppDialog(InternalHouseDetailsActivity.this).builder();
                dialog.setTitle("提示");
                dialog.setContent("您确定删除该条记录吗？");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record id comes from the content view; the dialog closes right after
                        // the request is issued.
                        presenter.deleteSurvey(InternalHouseDetailsActivity.this, id, false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onPictureClick(int index, List<HouseDetailsPicsBean> data) {
                if (data == null) return;

                // Uses REQUEST_CODE_DETAILS, so an OK result from the preview also reloads the
                // survey title and list.
                ARouter.getInstance().build("/fast/DueDiligencePicPreview")
                        .withLong("houseId", houseId)
                        .withString("data", new Gson().toJson(data))
                        .withInt("index", index)
                        .navigation(InternalHouseDetailsActivity.this, REQUEST_CODE_DETAILS);
            }

            @Override
            public void onRefresh() {
                // Reloads only the house details, for example the survey time shown by the content
                // view, and not the survey lists.
                presenter.requestHouseDetails(InternalHouseDetailsActivity.this, houseId, parentId, false);
            }
        });
    }

    /**
     * Registers the auction and survey sections as title tabs; called after house details arrive
     * and again after survey titles arrive.
     */
    private void setupTabs() {
        titleView.addTab("拍卖信息", auctionView);
        titleView.addTab("尽调信息", surveyAllView);
    }

    /**
     * Cancels any pending share loading and closes the dialog when the page is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mShareDialog == null) return;
        mShareDialog.cancelLoading();
        mShareDialog.dismiss();
    }

    @Override
    public void showFetchError(int code, String message) {
        // Each error callback shows the server message with the error icon; the code argument is
        // not used.
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showRequestError(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showRemindError(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showFollowError(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showHouseDetails(InternalHouseDetailsBean houseBean) {
        // A null result leaves the previous details and widgets as they were.
        if (houseBean == null) return;

        // Stored before the widgets are filled so that the click handlers can use it from now on.
        houseDetails = houseBean;

        String title = houseDetails.title;
        titleView.setTitle(title);
        titleView.setFollowState(houseDetails.is_follow);

        tagListView.bindAuctionTag(houseDetails.condition, false, houseDetails.begin_time, houseDetails.sn);
        // The tag list is bound first and then handed to the title view.
        titleView.setTitleShowMaker(tagListView);

        // 基本信息
        basicView.setData(houseDetails);

        // The share bean goes to the banner as a Gson JSON string, with null as the second
        // argument.
        pictureBanner.setHouseInfo(houseDetails.title, null, new Gson().toJson(houseDetails.share));

        auctionView.bindData(houseBean);
        // Gives the survey content the creation time and the survey_surplus value from the
        // details.
        surveyContentView.setSurveyTime(houseDetails.ctime, houseDetails.survey_surplus);

        setupTabs();
    }

    @Override
    public void showPictureBanner(PictureBannerBean pictureBannerBean) {
        if (pictureBannerBean == null) return;
        pictureBanner.setPictureData(pictureBannerBean);
    }

    @Override
    public void showFollowResult(FollowResultBean followResultBean) {
        if (titleView == null) return;

        // The returned type drives both the follow icon and the message: type 1 shows a follow
        // success toast, and any other value such as 0 shows the unfollow toast.
        titleView.setFollowState(followResultBean.type);

        if (followResultBean.type == 1) {
            Toast.makeText(InternalHouseDetailsActivity.this, "关注成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(InternalHouseDetailsActivity.this, "取消关注成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showSurveyTitle(InternalHouseSurveyTitleBean internalHouseSurveyTitleBean) {
        if (internalHouseSurveyTitleBean == null) return;

        // Rebuilds the survey title list, then adds the title tabs again.
        surveyAllView.setData(internalHouseSurveyTitleBean);
        setupTabs();
    }

    @Override
    public void showSurveyError(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showSurveyList(int surveyTitle, List<HouseDetailsSurveyBean> dataList) {
        if (dataList == null) return;
        // Type 0, as sent by initData, refreshDetails and onActivityResult, replaces the whole
        // survey content; any other type updates one entry from the first element of the list, and
        // an empty list is ignored.
        if (surveyTitle == 0) { // full
            surveyContentView.setData(houseId, dataList);
        } else { // single entry
            if (dataList == null) return;
            if (dataList.size() <= 0) return;
            surveyContentView.updateData(houseId, dataList.get(0));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the page while it is torn down;
        // the survey view is released afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (surveyContentView != null) {
            surveyContentView.release();
        }
    }

    @Override
    public void onPause() {
        // Forwards the pause to the picture banner, then to the base activity.
        if (pictureBanner == null) return;
        pictureBanner.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Forwards the resume to the picture banner, then to the base activity.
        if (pictureBanner == null) return;
        pictureBanner.onResume();
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseDetailsChangeEventEvent(HouseDetailsChangeEvent index) {
        // A logged-in user with is_inside_detail == 1 stays here and everything is requested
        // again; anyone else gets this page closed, with the main screen and the regular detail
        // page for the same houseId opened in that order.
        if (UserUtils.isLogin(this)) {
            final UserBean userBean = UserUtils.getUserInfo(this);
            if (userBean != null && userBean.is_inside_detail == 1) {
                initData();
            } else {
                finish();
                ARouter.getInstance().build("/main/Main").navigation();
                ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", houseId).navigation();
            }
        } else {
            finish();
            ARouter.getInstance().build("/main/Main").navigation();
            ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", houseId).navigation();
        }
    }

    @Override
    public void showDetailsError(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void showHouseError(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void refreshDetails() {
        // Reloads the survey titles and the full list, the same pair that onActivityResult
        // requests.
        presenter.requestSurveyTitle(this, houseId, true);
        presenter.requestSurveyList(this, houseId, 0, true);
    }

    @Override
    public void onRemindUpdated(long houseId, HouseRemindBean houseRemindBean) {
        // The houseId parameter hides the field; an update for id 0 or without a bean is ignored.
        if (houseId == 0) return;
        if (houseRemindBean == null) return;

        basicView.setRemindState(houseRemindBean.type);
        // Posts a LoginChangeEvent after the remind state changes.
        EventBus.getDefault().post(new LoginChangeEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the edit, detail or picture screens reloads the surveys; other
        // request codes and canceled results change nothing.
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_CODE_EDIT || requestCode == REQUEST_CODE_DETAILS) {
            presenter.requestSurveyTitle(this, houseId, true);
            presenter.requestSurveyList(this, houseId, 0, true);
        }
    }

    /**
     * Fills a share bean with the given title, image, link and description and opens the share
     * dialog with it. Cancel and error each show a fixed toast, and the error message is not
     * shown. Only success closes the dialog.
     */
    public void share(final String title, final String shareImg, final String shareUrl, final String description) {
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.title = title;
        shareContentBean.shareImg = shareImg;
        shareContentBean.shareUrl = shareUrl;
        shareContentBean.description = description;

        mShareDialog.initShare(shareContentBean, new IShareListener() {
            @Override
            public void onShareStart() {

            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(InternalHouseDetailsActivity.this, R.mipmap.ic_toast_error, "取消分享", 0);
            }

            @Override
            public void onShareError(String message) {
                ToastUtil.show(InternalHouseDetailsActivity.this, R.mipmap.ic_toast_error, "分享失败", 0);
            }

            @Override
            public void onShareSuccess() {
                // The success toast and dismiss are skipped if the dialog field is null when the
                // callback arrives.
                if (mShareDialog == null) return;
                ToastUtil.show(InternalHouseDetailsActivity.this, R.mipmap.ic_toast_success, "分享成功", 0);
                mShareDialog.dismiss();
            }

            @Override
            public void onPictureBackups(Bitmap bmp) {

            }
        });
    }
}
