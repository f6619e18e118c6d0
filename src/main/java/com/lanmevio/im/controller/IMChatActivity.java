/*
 * Runs a one-to-one chat screen with a single receiver over the Tencent IM SDK. onCreate injects
 * the route extras, registers for EventBus and builds the views, then runs initData either at once
 * or after an IM login. initData fills the header from the receiver's profile, forms the own
 * userId, and requests the first history page. History pages come back through onHistoryLoaded and
 * live messages through advancedMsgListener. Outgoing messages go sendMessage →
 * sendMessageWithLogin → doSendMessage → presenter.sendToServer, and results return through
 * onSendResult or onSendFailed, matched by the per-message identify string; lastMessageId is the
 * shared paging cursor.
 */
package com.lanmevio.im.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.im.IMLog;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanmevio.im.bean.IMHistoryChatBean;
import com.lanmevio.im.bean.IMHistoryModel;
import com.lanmevio.im.bean.IMMessageBean;
import com.lanmevio.im.bean.SendMessageParamsBean;
import com.lanmevio.im.bean.SendResultBean;
import com.lanmevio.im.widget.BottomEditOperationView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatMessageAdapter;
import unnamed.ChatState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IMChatPresenter;
import unnamed.IMChatView;
import unnamed.IMMessageFactory;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanmevio.im.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

@Route(path = "/IM/IMChat")
public class IMChatActivity extends BaseMVPActivity<IMChatView, IMChatPresenter>
        implements IMChatView, View.OnClickListener, OnRefreshListener {

    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public AppCompatTextView reportText;
    public AppCompatTextView describeText;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ChatMessageAdapter adapter;

    public BottomEditOperationView bottomOperationView;

    /**
     * Header text shown until the receiver's profile supplies a non-empty nickname.
     */
    @Autowired
    public String title;

    /**
     * House JSON passed by the caller; onHistoryLoaded sends it once as a type 3 message and then
     * sets it to null, so later refreshes do not send it again.
     */
    @Autowired
    public String houseData;

    /**
     * IM identity of the other party: the profile lookup target, the conversation marked as read,
     * part of every outgoing payload and one of the two senders accepted by the message listener.
     */
    @Autowired
    public String receiverId;

    /**
     * Paging cursor set to the id of the last entry of the latest history page; while it is empty,
     * a history load counts as the first load (replace the list, finish on error), otherwise as an
     * older page.
     */
    public String lastMessageId;

    /**
     * Own IM identity, "userp_" plus the account uid (uid 42 gives "userp_42"); stays null until
     * initData runs with stored user info.
     */
    public String userId;
    /**
     * Request code for the house picker opened by onFafClick; only results carrying it are turned
     * into house messages.
     */
    public final static int REQUEST_CODE_HOUSE = 1000;

    /**
     * Receiver phone decoded from the profile key "Phone"; callPhone dials only when it is
     * non-empty.
     */
    public String phone;
    /**
     * Agent id parsed from the profile key "AgentId"; 0 when the value is not a number, and used
     * by the avatar click.
     */
    public long agentId;

    /**
     * Bridges the bottom input bar to sending; the type codes used by doSendMessage are 1 typed
     * text, 2 common word, 3 house card and 4 phone.
     */
    public BottomEditOperationView.OperationListener operationListener = new BottomEditOperationView.OperationListener() {
        @Override
        public void onSubmit(String content) {
            sendMessage(1, content);
        }

        @Override
        public void onFafClick() {
            // Opens the house list for a result; a picked house comes back through
            // onActivityResult and is sent as type 3.
            ARouter
                    .getInstance()
                    .build("/fast/imHouseList")
                    .navigation(IMChatActivity.this, REQUEST_CODE_HOUSE);
        }

        @Override
        public void onInputClick() {
            // Keeps the newest message visible when the input opens.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }

        @Override
        public void onCallPhoneClick() {
            if (TextUtils.isEmpty(receiverId)) {
                return;
            }
            // A receiverId that parses to 0 is treated as having no usable numeric id, so no agent
            // lookup is made.
            long userId = IMMessageFactory.parseUserId(receiverId);
            if (userId == 0) {
                return;
            }
            presenter.loadAgent(IMChatActivity.this, String.valueOf(userId), true);
        }

        @Override
        public void onCommonWordSelected(String content) {
            sendMessage(2, content);
        }
    };

    /**
     * The current time in milliseconds becomes the identify that ties the local list item to later
     * send results, status updates and resends; true asks for the message to be shown at once.
     */
    private void sendMessage(int msgType, String msgContent) {
        String identify = String.valueOf(System.currentTimeMillis());
        sendMessageWithLogin(identify, msgType, msgContent, true);
    }

    /**
     * Registered in initView and removed in onDestroy; it receives new messages from the SDK for
     * this screen's lifetime.
     */
    public V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            if (msg == null) {
                return;
            }
            String sender = msg.getSender();
            // With no receiverId no sender can match, so nothing is added or scrolled.
            if (TextUtils.isEmpty(receiverId)) {
                return;
            }

            // Only messages from the receiver or from the own userId enter the list; other senders
            // are ignored, although the list is still scrolled to the bottom.
            if (sender.equals(receiverId) || sender.equals(userId)) {
                IMLog.d("客户版：----(收到新消息) = " + new Gson().toJson(msg));

                // The user is looking at this conversation, so each accepted message also clears
                // the unread count.
                markMessagesRead();

                adapter.addOrUpdateMessage(msg);
            }
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }

        @Override
        public void onRecvMessageModified(V2TIMMessage msg) {
            // The modified, revoked and receipt callbacks only log; the list is not updated for
            // them.
            super.onRecvMessageModified(msg);
            IMLog.d("客户：onRecvMessageModified(消息内容被修改) = " + new Gson().toJson(msg));
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
            IMLog.d("客户：onRecvMessageRevoked(收到消息撤回的通知) = " + msgID);
        }

        @Override
        public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvMessageReadReceipts(receiptList);
            IMLog.d("客户：onRecvMessageReadReceipts(消息已读回执通知) = " + new Gson().toJson(receiptList));
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
            IMLog.d("客户：onRecvC2CReadReceipt(C2C 对端用户会话已读通知) = " + new Gson().toJson(receiptList));
        }
    };

    private void initData() {
        // The route title is shown first so the header is not blank while the profile request is
        // in flight.
        titleText.setText(title);

        List<String> userIdList = new ArrayList<>();
        userIdList.add(receiverId);

        // Asynchronous; the code after this call (userId, initChat, loadHistory) runs before the
        // profile arrives, so phone and agentId may still be unset when history loads.
        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                IMLog.d("获取个人资料成功");

                if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() <= 0) {
                    return;
                }

                // Every returned profile is applied in order, so with several entries the last
                // non-empty values win.
                for (int i = 0; i < v2TIMUserFullInfos.size(); i++) {
                    V2TIMUserFullInfo info = v2TIMUserFullInfos.get(i);
                    if (info == null) {
                        continue;
                    }

                    String nick = info.getNickName();
                    // A non-empty nickname replaces the route title and is also handed to the
                    // bottom view.
                    if (!TextUtils.isEmpty(nick)) {
                        titleText.setText(nick);
                        bottomOperationView.callPhone(IMChatActivity.this, nick);
                    }

                    HashMap<String, byte[]> map = info.getCustomInfo();
                    if (map == null) {
                        continue;
                    }

                    // Keys are matched by substring, but each value is read back with the exact
                    // key name.
                    for (Map.Entry<String, byte[]> entry : map.entrySet()) {
                        if (entry.getKey().contains("RoleName")) {
                            byte[] roleNameByte = map.get("RoleName");
                            String roleString = new String(roleNameByte);
                        } else if (entry.getKey().contains("Desc")) {
                            byte[] desc = map.get("Desc");
                            String d = new String(desc);
                            describeText.setText(d);
                        } else if (entry.getKey().contains("Phone")) {
                            byte[] PhoneByte = map.get("Phone");
                            // The bytes are decoded with the platform default charset.
                            phone = new String(PhoneByte);
                        } else if (entry.getKey().contains("AgentId")) {
                            byte[] AgentIdByte = map.get("AgentId");
                            String idString = new String(AgentIdByte);
                            // A value such as "abc" fails to parse and leaves agentId at 0.
                            try {
                                Long id = new Long(idString);
                                agentId = id.longValue();
                            } catch (Exception e) {
                                agentId = 0;
                            }
                        }
                    }

                }

            }

            @Override
            public void onError(int i, String s) {
                // On failure the header keeps the route title and phone and agentId keep their
                // previous values.
                IMLog.d("获取个人资料失败");
            }
        });

        UserBean userBean = UserUtils.getUserInfo(this);

        // Without stored user info userId stays null and the history request below is made with
        // it.
        if (userBean != null) {
            userId = "userp_" + userBean.uid;
            if (TextUtils.isEmpty(userId)) {
                finish();
            }
        }

        presenter.initChat(this, true);
        // lastMessageId is still null here, so this requests the first page.
        loadHistory();
    }

    /**
     * Must run before initData and before any listener callback, since those use the views found
     * here.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_activity_chat_back);
        titleText = findViewById(R.id.tv_activity_chat_title);
        reportText = findViewById(R.id.tv_activity_chat_title_report);
        describeText = findViewById(R.id.tv_activity_chat_title_describe);

        refreshLayout = findViewById(R.id.srl_activity_chat_list_refresh);
        // Pull-down refresh is the only paging gesture: onRefresh loads the next older history
        // page.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        recyclerView = findViewById(R.id.rv_activity_chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChatMessageAdapter(this);
        recyclerView.setAdapter(adapter);

        bottomOperationView = findViewById(R.id.v_activity_chat_bottom_operation);

        backButton.setOnClickListener(this);
        reportText.setOnClickListener(this);
        bottomOperationView.setOnViewClickListener(operationListener);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);
        // Load-more at the bottom is off because new messages arrive through the listener, not
        // through paging.
        refreshLayout.setEnableLoadMore(false);

        // View.setOnScrollChangeListener needs API 23, so on older devices an open popup menu is
        // not dismissed by scrolling.
        if (Build.VERSION.SDK_INT >= 23) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                    adapter.dismissPopupMenu();
                }
            });
        }

        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);

        adapter.setListener(new ChatMessageAdapter.OnChatActionListener() {
            @Override
            public void onHouseClick(IMMessageBean dataBean) {
                // Ignores the tap when ClickUtils rejects it, as the phone and avatar handlers do.
                if (!ClickUtils.getInstance().isClick()) {
                    return;
                }

                if (dataBean == null) {
                    return;
                }

                IMMessageBean.IMHouseBean houseBean = dataBean.house;
                if (houseBean == null) {
                    return;
                }

                // Each level of the house card can be null; any missing level drops the tap
                // instead of opening details.
                IMMessageBean.IMHouseBean.DataBean data = houseBean.Data;
                if (data == null) {
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/fast/HouseDetailsList")
                        .withLong("id", data.id)
                        .navigation();
            }

            @Override
            public void onPhoneClick(IMMessageBean dataBean) {
                if (!ClickUtils.getInstance().isClick()) {
                    return;
                }

                if (dataBean == null) {
                    return;
                }

                IMMessageBean.IMPhoneBean phoneBean = dataBean.phone;
                if (phoneBean == null) {
                    return;
                }
                // Builds the change-phone payload from the message's own identify and MsgKey; an
                // ErrorCode of 0 in onSendResult then marks that item through markPhoneRead.
                String data = SendMessageParamsBean.getChangePhoneData(dataBean.identify, userId, receiverId, phoneBean.MsgKey);
                presenter.sendPhoneMessage(IMChatActivity.this, dataBean.identify, data, phoneBean.MsgKey, true);
            }

            @Override
            public void onResend(String identify, int resendType, String content) {
                // The failed item is removed and the content goes out as a new message with a
                // fresh identify, so the retry appears at the bottom of the list.
                adapter.removeMessage(identify);
                sendMessage(resendType, content);
            }

            @Override
            public void onTextClick(IMMessageBean dataBean) {
                if (dataBean == null) {
                    return;
                }

                IMMessageBean.IMCommonBean commonBean = dataBean.common;
                if (commonBean == null) {
                    return;
                }

                String data = commonBean.Data;
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                // Only text that AppUtils accepts as a URL opens the web page; other text taps do
                // nothing.
                if (!AppUtils.isURL(data)) {
                    return;
                }

                startActivity(WebActivity.newInstance(IMChatActivity.this, data, ""));
            }

            @Override
            public void onAvatarClick(long id) {
                // Opens the agent page for agentId from the receiver profile, not for the id the
                // adapter passes in; before the profile arrives this is 0.
                if (!ClickUtils.getInstance().isClick()) {
                    return;
                }

                ARouter
                        .getInstance()
                        .build("/my/my/AgentMain")
                        .withLong("id", agentId)
                        .navigation();
            }

            @Override
            public void onChatClick() {
                // Tapping the chat area closes the open bottom panels.
                if (bottomOperationView == null) {
                    return;
                }
                bottomOperationView.hidePanels();
            }
        });

    }

    private void markMessagesRead() {
        // Clears the unread count of the receiver's C2C conversation; the result is only logged.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(receiverId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                IMLog.d("客户：clearRedCount-success");
            }

            @Override
            public void onError(int i, String s) {
                IMLog.d("客户：clearRedCount-error= code:" + i + "/desc:" + s);
            }
        });
    }

    private void loadHistory() {

        // Viewing history also counts as reading the conversation, so unread is cleared on each
        // load.
        markMessagesRead();

        // lastMessageId is the cursor: null for the first page, otherwise the id that ends the
        // previous page.
        presenter.loadHistory(this, userId, receiverId, lastMessageId, false);
    }

    @Override
    public void showLoadError(int errorCode, String errorMessage) {
        // Both spinners are stopped so a failed refresh does not leave the header spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        //第一次加载消息失败时退出
        if (TextUtils.isEmpty(lastMessageId)) {
            // Without a first page the screen has nothing to show, so it closes; later page
            // failures only show the toast.
            finish();
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSendError(int errorCode, String errorMessage) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(int errorCode, String errorMessage) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and other results are ignored; a house pick arrives as the
        // "house_data" string extra and is sent as type 3.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_HOUSE) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            String pickedHouse = extras.getString("house_data");
            sendMessage(3, pickedHouse);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the report text opens the report page.
        int viewId = v.getId();
        if (viewId == R.id.iv_activity_chat_back) {
            finish();
        } else if (viewId == R.id.tv_activity_chat_title_report) {
            ARouter.getInstance().build("/IM/IMReport").navigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.im_activity_chat);

        // Must come before initView and initData so that title, houseData and receiverId hold the
        // route values.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy; needed for onLoginChangeEvent.
        EventBus.getDefault().register(this);

        initView();

        // Data loading needs an IM login; when none is active, the app account's uid is used to
        // log in first.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            initData();
        } else {
            UserBean userBean = UserUtils.getUserInfo(this);
            if (userBean == null) {
                // Without stored user info no login is attempted and the screen stays empty.
                return;
            }
            IMUtils.login(this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
                @Override
                public void onSuccess() {
                    initData();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.show(IMChatActivity.this, R.mipmap.ic_toast_error,
                            desc, Toast.LENGTH_SHORT);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the listener added in initView so incoming messages stop reaching this screen.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // Any login change that leaves the app logged out closes the chat.
        if (!UserUtils.isLogin(this)) {
            finish();
        }
    }

    @Override
    public void callPhone() {
        // phone comes only from the receiver's profile, so before it arrives, or when it is
        // absent, nothing is dialled.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        AppUtils.toDial(this, phone);
    }

    @Override
    public void onHistoryLoaded(IMHistoryChatBean data) {
        // Stops the pull-down spinner whether or not the page had data.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (data != null && data.list != null && data.list.size() > 0) {

            // ChatState.lastLoadTime is reset to 0 whenever a non-empty page arrives.
            ChatState.lastLoadTime = 0;

            List<IMMessageBean> beans = IMHistoryModel.organizeDataList(data);
            if (beans != null && beans.size() > 0) {
                // First page (cursor empty): replace the list and jump to the newest item; later
                // pages are older messages and go on top without scrolling.
                if (TextUtils.isEmpty(lastMessageId)) {
                    adapter.setMessages(beans);
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                } else {
                    adapter.prependMessages(beans);
                }
                // The cursor comes from the last entry of the raw data.list, not from the
                // organized beans; an empty page leaves it unchanged.
                IMHistoryChatBean.ListBean bean = data.list.get(data.list.size() - 1);
                if (bean != null) {
                    lastMessageId = bean.id;
                }
            }
        }
        // Runs after every history result, including empty ones, but houseData is cleared after
        // the first send, so the card goes out once.
        if (!TextUtils.isEmpty(houseData)) {
            sendMessage(3, houseData);
            houseData = null;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same login fallback as onCreate, except that a successful login loads the next page
        // instead of running initData.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            loadHistory();
        } else {
            UserBean userBean = UserUtils.getUserInfo(this);
            if (userBean == null) {
                return;
            }
            IMUtils.login(this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
                @Override
                public void onSuccess() {
                    loadHistory();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.show(IMChatActivity.this, R.mipmap.ic_toast_error,
                            desc, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void onSendFailed(int errorCode, String errorMessage) {
        // For code 1005 errorMessage holds the identify itself: the item gets status 2 and a
        // network toast is shown.
        if (errorCode == 1005) {
            if (TextUtils.isEmpty(errorMessage)) {
                return;
            }
            String identify = errorMessage;
            try {
                adapter.updateMessageStatus(identify, 2);
                ToastUtil.show(IMChatActivity.this, R.mipmap.ic_toast_error,
                        "请检查网络后重试", Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Other codes expect a JSON object with "Identify" and "msg"; getString throws
                // when a key is missing, so a payload without "Identify" shows no toast.
                JSONObject errorObject = new JSONObject(errorMessage);
                String identify = errorObject.getString("Identify");
                if (!TextUtils.isEmpty(identify)) {
                    adapter.updateMessageStatus(identify, 2);
                }

                String msg = errorObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(IMChatActivity.this, R.mipmap.ic_toast_error,
                            msg, Toast.LENGTH_SHORT);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSendResult(SendResultBean data, String identify) {
        if (data == null) {
            return;
        }
        // ErrorCode 0 means the phone request was accepted, so the item with this identify is
        // marked read.
        if (data.ErrorCode == 0) {
            adapter.markPhoneRead(identify);
        }
    }

    @Override
    public void setCommonWords(List<String> commonWords) {
        // A null list leaves the current common words in place.
        if (commonWords == null) {
            return;
        }
        bottomOperationView.setCommonWords(commonWords);
    }

    @Override
    public IMChatPresenter createPresenter() {
        return new IMChatPresenter();
    }

    /**
     * 消息发送操作
     *
     * @param identify      消息唯一标识
     * @param sendType      消息类型
     * @param sendContent   消息内容
     * @param loginComplete 是否先在列表中显示该消息
     */
    private void doSendMessage(String identify, int sendType, String sendContent, boolean loginComplete) {
        // Types 1 and 2 share the text path; type 3 needs JSON that Gson parses to a house bean,
        // and empty or null content drops the send; type 4 sends without a list item; any other
        // type leaves data null and nothing is sent.
        String data = null;
        if (sendType == 1) {
            // When true, the message is echoed into the list before the server answers, so later
            // status updates can find it by identify.
            if (loginComplete) {
                adapter.addTextMessage(IMChatActivity.this, identify, sendContent);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
            data = SendMessageParamsBean.getTextData(identify, userId, receiverId, sendContent);
        } else if (sendType == 2) {
            if (loginComplete) {
                adapter.addTextMessage(IMChatActivity.this, identify, sendContent);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
            data = SendMessageParamsBean.getTextData(identify, userId, receiverId, sendContent);
        } else if (sendType == 3) {
            if (TextUtils.isEmpty(sendContent)) {
                return;
            }
            IMMessageBean.IMHouseBean.DataBean dataBean;
            dataBean = new Gson().fromJson(sendContent, IMMessageBean.IMHouseBean.DataBean.class);
            if (dataBean == null) {
                return;
            }
            if (loginComplete) {
                adapter.addHouseMessage(IMChatActivity.this, identify, dataBean);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
            // Only the house id goes to the server; the full bean is used for the local card.
            data = SendMessageParamsBean.getHouseData(identify, userId, receiverId, String.valueOf(dataBean.id));
        } else if (sendType == 4) {
            data = SendMessageParamsBean.getPhoneData(identify, userId, receiverId);
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Each built payload goes to the server under its identify, which onSendResult and
        // onSendFailed use to find the list item.
        presenter.sendToServer(IMChatActivity.this, identify, data, false);
    }

    /**
     * 消息发送操作（校验登录）
     *
     * @param identify    消息唯一标识
     * @param sendType    消息类型
     * @param sendContent 消息内容
     * @param loginAgain  是否先在列表中显示该消息
     */
    private void sendMessageWithLogin(String identify, int sendType, String sendContent, boolean loginAgain) {
        // Offline, the send is tried at once without a login attempt, so it shows locally and
        // fails through onSendFailed instead of stalling on login.
        boolean isNetworkAvailable = AppUtils.isNetworkConnected(this);

        if (!isNetworkAvailable) {
            doSendMessage(identify, sendType, sendContent, loginAgain);
        } else {
            // Online but not logged in: log in first and send in the callback; a failed login only
            // shows a toast, and the message is never added to the list.
            if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                doSendMessage(identify, sendType, sendContent, loginAgain);
            } else {
                UserBean userBean = UserUtils.getUserInfo(this);
                if (userBean == null) {
                    // Without stored user info the message is dropped silently.
                    return;
                }
                IMUtils.login(this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
                    @Override
                    public void onSuccess() {
                        doSendMessage(identify, sendType, sendContent, loginAgain);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.show(IMChatActivity.this, R.mipmap.ic_toast_error,
                                desc, Toast.LENGTH_SHORT);
                    }
                });
            }
        }

    }
}
