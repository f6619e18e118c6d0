package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.im.IMLog;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.bean.MyMessageCountBean;
import cn.lanmevio.module_my.bean.MyResourcesModel;
import cn.lanmevio.module_my.bean.PersonalCenterBean;
import cn.lanmevio.module_my.widget.LoginTopUserView;
import cn.lanmevio.module_my.widget.MyToolsView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.MyPresenter;
import unnamed.CommonGridAdapter;
import unnamed.MyView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_my.R;
import org.greenrobot.eventbus.Subscribe;

/**
 * "My" tab fragment. It shows the user card, tool grids and an unread badge.
 */
@Route(path = "/my/My")
public class MyFragment extends BaseMVPFragment<MyView, MyPresenter> implements MyView, View.OnClickListener {

    public Context hostContext;
    public LoginTopUserView userView;
    public MyToolsView followTools;
    public MyToolsView otherTools;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This context is kept for login checks and item jumps made from callbacks.
        hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_fragment_my, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events can arrive for the whole fragment
        // lifetime, not just while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * LoginPwdActivity posts this event after a login. The logged-in reload itself happens in
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent loginChangeEvent) {
        // 登录状态变化后，未登录时刷新我的页面数据
        if (!UserUtils.isLogin(getActivity())) {
            presenter.loadUserInfo(getActivity(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountEvent(MessageCountEvent messageCountEvent) {
        if (messageCountEvent == null) return;
        // The badge total is the count carried by the event plus the IM unread count. For example,
        // 3 plus 5 shows 8. If the IM query fails, the badge is left unchanged.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long msgTotleCount) {
                long total = messageCountEvent.getTotal() + msgTotleCount;
                userView.updateMessageCount(total);
                IMLog.d("getTotalUnreadMessageCount:success=" + msgTotleCount);
            }

            @Override
            public void onError(int code, String desc) {
                IMLog.d("getTotalUnreadMessageCount:failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info loads in both branches. The message count loads only when logged in.
        if (UserUtils.isLogin(hostContext)) {
            presenter.loadUserInfo(getActivity(), false);
            presenter.loadMessageCount(getActivity(), false);
        }else{
            presenter.loadUserInfo(getActivity(), false);
        }
    }

    private void bindViews(View rootView) {
        userView = rootView.findViewById(R.id.v_my_user_content);
        followTools = rootView.findViewById(R.id.v_my_follow_function);
        otherTools = rootView.findViewById(R.id.v_my_other_function);

        userView.getAdapter().setOnItemClickListener(new CommonGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MyCommonGridBean item) {
                presenter.openItem(hostContext, position, item, null, true);
            }
        });
        followTools.getAdapter().setOnItemClickListener(new CommonGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MyCommonGridBean item) {
                // Follow items pass the whole list with a null item, so onItemJump takes the
                // followUnifiedJump path by position.
                presenter.openItem(hostContext, position, null, followTools.getAdapter().getData(), true);
            }
        });
        otherTools.getAdapter().setOnItemClickListener(new CommonGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MyCommonGridBean item) {
                presenter.openItem(hostContext, position, item, null, true);
            }
        });
    }

    @Override
    public void onRequestError(int code, String msg) {
        // Only code 1001 triggers a user info reload. Every other code is ignored.
        if (code == 1001) presenter.loadUserInfo(getActivity(), false);
    }

    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onUserInfoLoaded(PersonalCenterBean bean) {
        if (bean == null) return;
        userView.bindUser(bean);
        if (bean.list != null) otherTools.bindData(3, "其他", bean.list.other_menu);
    }
    @Override
    public void onUserInfoError(int code, String msg) {
    }

    @Override
    public void onItemJump(int position, MyCommonGridBean item, List<MyCommonGridBean> data) {
        // A non-null item takes priority over data. When both are null, nothing happens.
        if (item != null) MyResourcesModel.unifiedJump(hostContext, item);
        else if (data != null) MyResourcesModel.followUnifiedJump(hostContext, data, position);
    }

    @Override
    public void onMessageCountLoaded(MyMessageCountBean myMessageCountBean) {
        if (myMessageCountBean == null) return;
        // The count is saved first and then broadcast. This fragment's own onMessageCountEvent
        // picks the broadcast up and adds the IM unread count before showing it.
        int count = myMessageCountBean.total;
        PreferencesUtils.putInt(hostContext, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME, count);
        EventBus.getDefault().post(new MessageCountEvent(count));
    }
    @Override
    public void onMessageCountError(int code, String msg) {
    }
}
