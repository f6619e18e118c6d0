/*
 * Agent detail screen built on an MVP base. onCreate injects the routed agent id and wires the
 * views. Each onStart asks the presenter for three things: the agent profile, the agent's house
 * list and the agent's answer list. The presenter reports back through the success and error
 * callbacks, which fill the views or show an error toast. agentInfo holds the last profile
 * received and gates the title clicks, follow, call and share actions, which do nothing until a
 * profile has arrived. Actions that need a user send logged-out users to the login route with
 * requestCodeLogin. The share dialog is closed whenever the screen stops.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.module_my.bean.AgentFollowBean;
import cn.lanmevio.module_my.bean.AgentMainAskBean;
import cn.lanmevio.module_my.bean.AgentMainInfoBean;
import cn.lanmevio.module_my.widget.AgentMainAskView;
import cn.lanmevio.module_my.widget.AgentMainBottomView;
import cn.lanmevio.module_my.widget.AgentMainHouseListView;
import cn.lanmevio.module_my.widget.AgentMainInfoView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.AgentMainPresenter;
import unnamed.AgentMainView;
import cn.lanmevio.module_my.R;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/my/my/AgentMain")
public class AgentMainActivity extends BaseMVPActivity<AgentMainView, AgentMainPresenter> implements AgentMainView, View.OnClickListener {

    /**
     * Request code used when login is opened for a result. Returning from login runs onStart
     * again, which repeats all three requests.
     */
    public static final int requestCodeLogin = 0x1111;
    /**
     * ARouter.inject fills this from the long extra id. If the extra is missing it stays 0, and 0
     * is then sent to every presenter request.
     */
    @Autowired
    public long agentId = 0;
    /**
     * The last profile delivered by onAgentInfoSuccess. It is null until the first successful
     * response and is replaced on each reload.
     */
    public AgentMainInfoBean agentInfo;

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public LinearLayoutCompat customerLayout;
    public AgentMainInfoView infoView;
    public AgentMainHouseListView houseListView;
    public AgentMainAskView askView;
    public AgentMainBottomView bottomView;
    public ShareDialog shareDialog;
    public AppCompatTextView supervisePhoneView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_agent_main);
        // Must run before onStart, because initData reads agentId.
        ARouter.getInstance().inject(this);
        // Must follow setContentView, because findViewById only finds views in the layout that is
        // already set.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the profile and both lists are fetched again
        // each time the screen returns to the foreground.
        initData();
    }



    /**
     * Looks up every view and attaches the listeners. The house, answer and bottom callbacks read
     * agentInfo and agentId when clicked, not when attached, so they always see the latest
     * profile.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_agent_main_title_back);
        titleView = findViewById(R.id.tv_agent_main_title_content);
        customerLayout = findViewById(R.id.ll_agent_main_title_customer);
        infoView = findViewById(R.id.v_agent_main_info);
        houseListView = findViewById(R.id.v_agent_main_house_list);
        askView = findViewById(R.id.v_agent_main_answer);
        bottomView = findViewById(R.id.v_agent_main_bottom_view);
        // A single dialog per activity, reused by every share() call and closed in onStop.
        shareDialog = new ShareDialog(this, R.style.DialogTheme);
        supervisePhoneView = findViewById(R.id.tv_agent_main_supervise_phone);

        backButton.setOnClickListener(this);
        customerLayout.setOnClickListener(this);

        houseListView.setOnViewClickListener(new AgentMainHouseListView.HouseListListener() {
            @Override
            public void onTitleClick() {
                // Title clicks before the profile loads are ignored, because the target screen's
                // title is built from full_name.
                if (agentInfo == null) {
                    return;
                }
                ARouter.getInstance().build("/my/HouseFamiliarAll")
                        .withLong("id", agentId)
                        .withString("title", agentInfo.full_name + "熟悉的房源")
                        .navigation();
            }

            @Override
            public void onHouseItemAction(HouseBean.ListBean item) {
                // The event is logged before the login check, so it is recorded for logged-out
                // users too.
                UMTrackUtils.umTrackHaveParameter(AgentMainActivity.this,"set_remind_button","设置提醒按钮");

                if (UserUtils.isLogin(AgentMainActivity.this)) {
                    // The result of the reminder request arrives later in onHouseRemindSuccess or
                    // onHouseRemindError.
                    presenter.setHouseRemind(AgentMainActivity.this, item.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(AgentMainActivity.this, requestCodeLogin);
                }
            }

            @Override
            public void onHouseItemClick(HouseBean.ListBean item) {
                // A null item returns before tracking, so no event is logged for it.
                if (item == null) {
                    return;
                }
                UMTrackUtils.umTrackHaveParameter(AgentMainActivity.this,"house_item_button","房源列表点击");

                ARouter.getInstance().build("/fast/HouseDetailsList")
                        .withLong("id", item.id)
                        .navigation();
            }
        });

        askView.setOnViewListener(new AgentMainAskView.AskClickListener() {
            @Override
            public void onTitleClick() {
                if (agentInfo == null) {
                    return;
                }
                // Same pattern as the house title: ignored until the profile loads, then the title
                // is built from full_name and agentId is passed as id.
                ARouter.getInstance().build("/my/AgentMainAskAll")
                        .withString("title", agentInfo.full_name + "的回答")
                        .withLong("id", agentId)
                        .navigation();
            }
        });

        bottomView.setOnViewListener(new AgentMainBottomView.BottomActionListener() {
            @Override
            public void onFollowClick() {
                // Login is checked before agentInfo, so a logged-out user goes to login even if
                // the profile has not loaded yet.
                if (UserUtils.isLogin(AgentMainActivity.this)) {

                    if (agentInfo == null) {
                        return;
                    }

                    // Sends the profile's String id rather than agentId. The new follow state
                    // comes back in onFollowSuccess.
                    presenter.followAgent(AgentMainActivity.this, agentInfo.id, true);

                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(AgentMainActivity.this, requestCodeLogin);
                }
            }

            @Override
            public void onContactClick() {
                // Opens the same chat page as the customer button in the title bar.
                startActivity(WebActivity.newInstance(AgentMainActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
            }

            @Override
            public void onCallClick() {
                if (agentInfo == null) {
                    return;
                }
                // Dials the profile's four_zero_zero number, not its phone field.
                AppUtils.toDial(AgentMainActivity.this, agentInfo.four_zero_zero);
            }

            @Override
            public void onShareClick() {
                if (agentInfo == null) {
                    return;
                }
                // Sharing needs both the profile and its share block. If the share block is
                // missing, the button does nothing.
                AgentMainInfoBean.ShareBean shareBean = agentInfo.share;
                if (shareBean == null) {
                    return;
                }
                share(shareBean.title, shareBean.cover_url, shareBean.link_url, shareBean.content);
            }
        });
        supervisePhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed number that does not depend on the loaded agent, so it works
                // before the profile arrives.
                AppUtils.toDial(AgentMainActivity.this,"400-555-0100,0000");
            }
        });
    }

    /**
     * Three separate requests. Each one reports to its own callback, and that callback only
     * touches its own view.
     */
    private void initData() {
        presenter.requestAgentInfo(this, agentId, true);
        presenter.requestHouseList(this, agentId, true);
        presenter.requestAskList(this, agentId, true);
    }


    @Override
    public AgentMainPresenter createPresenter() {
        return new AgentMainPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the customer layout are registered with this listener in
        // initView.
        int id = v.getId();
        if (id == R.id.iv_agent_main_title_back) {
            finish();
        } else if (id == R.id.ll_agent_main_title_customer) {
            startActivity(WebActivity.newInstance(AgentMainActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    /**
     * A null result is ignored. Otherwise the profile is stored, and the title is replaced only
     * when full_name is non-empty, so the layout's own title stays in place otherwise. Then the
     * info view is bound and the follow icon is set from is_follow.
     */
    @Override
    public void onAgentInfoSuccess(AgentMainInfoBean data) {
        if (data == null) {
            return;
        }
        this.agentInfo = data;

        if (!TextUtils.isEmpty(data.full_name)) {
            titleView.setText(agentInfo.full_name + "的店铺");
        }
        infoView.bindInfo(agentInfo);
        bottomView.updateFollowIcon(agentInfo.is_follow);
    }

    @Override
    public void onHouseListSuccess(HouseBean data) {
        if (data == null) {
            return;
        }

        // A missing or empty list hides the section. Otherwise the header shows the server total,
        // not the list size. For example, total 12 gives 我熟悉的房源(12) even if list holds fewer
        // items.
        List<HouseBean.ListBean> list = data.list;
        if (list == null || list.size() <= 0) {
            houseListView.setVisibility(View.GONE);
        } else {
            houseListView.setVisibility(View.VISIBLE);
            houseListView.setHouseList("我熟悉的房源(" + data.total + ")", list);
        }

    }

    @Override
    public void onAskListSuccess(AgentMainAskBean data) {
        if (data == null) {
            return;
        }

        List<AgentMainAskBean.ListBean> list = data.list;
        if (list == null) {
            return;
        }

        // total arrives as a String. If it fails to parse, total stays 0. So "abc" or "0" leaves
        // the answer view as it was, while "5" makes it visible with a count of 5.
        int total = 0;
        try {
            total = Integer.parseInt(data.total);
        } catch (Exception e) {
        }
        if (total <= 0) {
            return;
        }
        askView.setVisibility(View.VISIBLE);
        askView.setAnswers(total, list);
    }

    /**
     * Only the icon is refreshed. agentInfo.is_follow keeps its old value until the next profile
     * load.
     */
    @Override
    public void onFollowSuccess(AgentFollowBean data) {
        if (data == null) {
            return;
        }
        bottomView.updateFollowIcon(data.is_follow);
    }

    /**
     * An id of 0 or a null body is ignored. type 1 sets the item's state to 1 and type 2 sets it
     * to 0, each with its own success toast. Any other type changes nothing and shows no toast.
     */
    @Override
    public void onHouseRemindSuccess(long id, HouseRemindBean data) {
        if (id == 0) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.type == 1) {
            houseListView.updateHouseItem(id, 1);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
        } else if (data.type == 2) {
            houseListView.updateHouseItem(id, 0);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
        }

    }

    /**
     * This and the other error callbacks below all show the server message with the error icon and
     * ignore code.
     */
    @Override
    public void onFollowError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHouseRemindError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAskListError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHouseListError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAgentInfoError(int code, String errMsg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Copies the four values into a new ShareContentBean and hands it to the shared dialog. On
     * cancel or error the listener only shows a toast. On success it shows a toast and closes the
     * dialog. The start and picture callbacks do nothing.
     */
    public void share(String title, String imgUrl, String linkUrl, String content) {
        final ShareContentBean bean = new ShareContentBean();
        bean.title = title;
        bean.shareImg = imgUrl;
        bean.shareUrl = linkUrl;
        bean.description = content;
        shareDialog.initShare(bean, new IShareListener() {
            @Override
            public void onShareStart() {

            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(AgentMainActivity.this, R.mipmap.ic_toast_error, "取消分享", Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareError(String error) {
                ToastUtil.show(AgentMainActivity.this, R.mipmap.ic_toast_error, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareSuccess() {
                if (shareDialog == null) {
                    return;
                }
                ToastUtil.show(AgentMainActivity.this, R.mipmap.ic_toast_success, "分享成功", Toast.LENGTH_SHORT);
                shareDialog.dismiss();
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }
        });
    }

    /**
     * Stopping the screen cancels any loading state in the dialog and closes it, so the dialog is
     * not left showing when the user comes back.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (shareDialog == null) {
            return;
        }
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }

}
