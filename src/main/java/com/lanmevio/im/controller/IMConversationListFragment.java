/*
 * Shows the signed-in user's chat conversations under a property-update banner, with
 * pull-to-refresh and load-more. Loading first makes sure the IM SDK is logged in. It then asks
 * the presenter for server-side conversation history one page at a time (historyPage) and stores
 * it in IMConversationModel. After the last history page, loadList asks the SDK for conversations
 * from the nextSeq cursor, merges them into the model and shows the model's page localPage in the
 * adapter. isRefresh, localPage, nextSeq and finished are shared by loadList, loadConversations
 * and the SDK callbacks, so loadList sets them before loadConversations runs. A conversation
 * listener and EventBus subscribers trigger reloads, a re-login or a banner request.
 */
package com.lanmevio.im.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.AtyContainer;
import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.im.IMLog;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanmevio.im.bean.ConversationManageBean;
import com.lanmevio.im.bean.HouseMessageBean;
import com.lanmevio.im.bean.IMConversationBean;
import com.lanmevio.im.bean.IMConversationModel;
import com.lanmevio.im.widget.ImConversationListHouseView;
import com.lanmevio.im.widget.PlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.IMConversationAdapter;
import unnamed.IMConversationListPresenter;
import unnamed.IMConversationListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanmevio.im.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会话列表
 */
@Route(path = "/IM/IMConversationList")
public class IMConversationListFragment extends BaseMVPFragment<IMConversationListView, IMConversationListPresenter> implements IMConversationListView, View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Number of conversations asked of the SDK in each getConversationList call.
     */
    private static final int PAGE_SIZE = 20;


    private AppCompatImageView customerServiceView;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private AppCompatTextView noMoreText;
    private RecyclerView recyclerView;
    /**
     * Banner filled by onHouseMessageSuccess; its click handler in bindViews opens the message
     * list or the login screen.
     */
    private ImConversationListHouseView houseView;

    private IMConversationAdapter adapter;
    /**
     * Set in onAttach and used for presenter calls, the adapter and navigation, so it is null
     * before the fragment is attached.
     */
    private Context context;

    //下拉刷新
    private boolean isRefresh = true;
    //页数
    private int localPage;
    //翻页
    private long nextSeq = 0;
    //是否结束分页
    private boolean finished = false;
    //服务端接口页码
    private int historyPage;

    /**
     * The view returned by super is not used. bindViews must run before ensureIMLogin because the
     * login and load callbacks use refreshLayout, placeholderView and the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.im_conversation_list_view, container, false);

        bindViews(view);
        ensureIMLogin();
        return view;
    }

    /**
     * Both the refresh and the load-more spinners are stopped, because the banner request goes out
     * with every conversation load and either gesture may be active.
     */
    @Override
    public void onHouseMessageError(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
    }

    /**
     * Walks the server history page by page. Page 1 replaces the model's history and later pages
     * append to it. While historyPage is below page_nums it asks for the next page, and after the
     * last page, or on a null result, it moves on to loadList(true).
     */
    @Override
    public void onConversationHistorySuccess(ConversationManageBean model) {
        if (model != null) {
            if (historyPage == 1) {
                IMConversationModel.setHistoryList(model.getConversationHistory());
            } else {
                IMConversationModel.addHistoryList(model.getConversationHistory());
            }
            // Example: with page_nums 3, pages 1, 2 and 3 are requested in turn, and the reply to
            // page 3 (3 >= 3) starts loadList(true). Follow-up pages always pass true as the last
            // argument.
            if (historyPage >= model.page_nums) {
                loadList(true);
            } else {
                presenter.getConversationHistory(context, ++historyPage, true);
            }
        } else {
            loadList(true);
        }
    }

    @Override
    public void onHouseMessageSuccess(HouseMessageBean model) {
        // Spinners stop before the null check, so an empty reply still ends the refresh gesture,
        // and the banner keeps its old data.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (model == null) {
            return;
        }
        houseView.setData(model);
    }

    @Override
    public void onConversationHistoryError(int code, String msg) {
        // A history failure does not block the list: SDK conversations are still loaded and merged
        // with whatever history the model already holds.
        loadList(true);
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, msg, 0);
    }

    @Override
    public IMConversationListPresenter createPresenter() {
        return new IMConversationListPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Removing before adding keeps a single registration when onStart runs again after onStop. The
     * listener is removed only in onDestroyView, so it keeps firing while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        IMLog.d("IMConversationListFragment------onStart");
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }

    /**
     * The EventBus registration spans onCreate to onDestroy, matching the unregister below, so it
     * outlives the view.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindViews(View view) {
        customerServiceView = view.findViewById(R.id.iv_conversation_list_customer_service);

        placeholderView = view.findViewById(R.id.v_conversation_list_placeholder);
        refreshLayout = view.findViewById(R.id.srl_conversation_list_refresh);
        noMoreText = view.findViewById(R.id.tv_conversation_list_no_more);
        recyclerView = view.findViewById(R.id.rv_conversation_list_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new IMConversationAdapter(context);
        recyclerView.setAdapter(adapter);

        houseView = view.findViewById(R.id.rv_conversation_list_house);
        houseView.setOnViewClickListener(new ImConversationListHouseView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                if (!ClickUtils.getInstance().isClick()) { //防快速点击
                    return;
                }
                // Signed-in users go to the message list with a fixed title. Others get the login
                // screen with a slide-up transition.
                if (UserUtils.isLogin(context)) {
                    ARouter.getInstance().build("/my/myMessageList")
                            .withString("title", "房源动态").navigation();
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(context);
                }
            }
        });

        // Checks run in order: a repeated click, a null item, no stored user, then the employee
        // flag (1 blocks chat with a toast). If the SDK is logged in, the chat opens at once.
        // Otherwise it logs in with the user's uid first and opens the chat only on success,
        // passing the item's title and userId as title and receiverId.
        adapter.setOnItemClickListener(new IMConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IMConversationBean model) {
                if (!ClickUtils.getInstance().isClick()) { //防快速点击
                    return;
                }
                if (model == null) return;

                UserBean user = UserUtils.getUserInfo(context);
                if (user == null) return;
                if (user.is_employee == 1) {
                    ToastUtil.show(context, R.drawable.ic_toast_error, "内部人员禁止微聊", 0);
                    return;
                }

                //用户登陆IM后进入聊天界面
                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                    ARouter.getInstance().build("/IM/IMChat")
                            .withString("title", model.title)
                            .withString("receiverId", model.userId)
                            .navigation();
                } else {
                    if (user != null) {
                        IMUtils.login(context, String.valueOf(user.uid), new IMUtils.IMCallback() {
                            @Override
                            public void onSuccess() {
                                ARouter.getInstance().build("/IM/IMChat")
                                        .withString("title", model.title)
                                        .withString("receiverId", model.userId)
                                        .navigation();
                            }

                            @Override
                            public void onError(int error, String message) {
                                ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
                            }
                        });
                    }
                }
            }
        });

        customerServiceView.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Pull-to-refresh restarts the history chain at page 1 with false as the last argument, where
     * the first load uses true. The chain ends in loadList(true), which sets isRefresh. With no
     * stored user the spinners are stopped so the layout does not stay refreshing.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            historyPage = 1;
            presenter.getConversationHistory(context, 1, false);
        } else {
            UserBean user = UserUtils.getUserInfo(getContext());
            if (user != null) {
                IMUtils.login(getContext(), String.valueOf(user.uid), new IMUtils.IMCallback() {
                    @Override
                    public void onSuccess() {
                        historyPage = 1;
                        presenter.getConversationHistory(context, historyPage, false);
                    }

                    @Override
                    public void onError(int error, String message) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
                    }
                });
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Set here as well as in loadList, so the flag is already false if the IM login below
        // fails and loadList is never reached.
        isRefresh = false;

        // Load-more skips the server history and goes straight to the next local page through
        // loadList(false).
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            loadList(false);
        } else {
            UserBean user = UserUtils.getUserInfo(getContext());
            if (user != null) {
                IMUtils.login(getContext(), String.valueOf(user.uid), new IMUtils.IMCallback() {
                    @Override
                    public void onSuccess() {
                        loadList(false);
                    }

                    @Override
                    public void onError(int error, String message) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
                    }
                });
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The customer-service icon is the only view wired to this listener. It opens the
        // customer-service web page in WebActivity.
        if (v.getId() == R.id.iv_conversation_list_customer_service) {
            startActivity(WebActivity.newInstance(context, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=CUSTOMER_SERVICE_ID&lng=cn&e=android", "客服"));
        }
    }

    /**
     * loadConversations posts this same event, so each conversation load also leads to a banner
     * request here, but only while UserUtils reports a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountEvent(MessageCountEvent event) {
        if (event == null) {
            return;
        }
        if (UserUtils.isLogin(context)) {
            presenter.getHouseMessage(context, false);
        }
    }


    /**
     * A login change runs the same check as the first load: the list reloads from history page 1,
     * or the login prompt is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        ensureIMLogin();
    }

    /**
     * With the SDK already logged in, history loads from page 1. Otherwise it logs in with the
     * stored uid first. With no stored user, or when that login fails, the login prompt replaces
     * the list.
     */
    private void ensureIMLogin() {
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            historyPage = 1;
            presenter.getConversationHistory(context, 1, true);
        } else { //登录IM
            UserBean user = UserUtils.getUserInfo(getContext());
            if (user != null) {
                IMUtils.login(getContext(), String.valueOf(user.uid), new IMUtils.IMCallback() {
                    @Override
                    public void onSuccess() {
                        historyPage = 1;
                        presenter.getConversationHistory(context, historyPage, true);
                    }

                    @Override
                    public void onError(int error, String message) {
                        showLoginPrompt();
                        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
                    }
                });
            } else {
                showLoginPrompt();
            }
        }
    }

    /**
     * Hides the list and shows the placeholder with a login button. It is reached when there is no
     * stored user, when IM login fails, or when loadList finds no login.
     */
    private void showLoginPrompt() {
        refreshLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.show(R.drawable.ic_app_blank_space, "请先登录", "登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(context);
            }
        });
    }

    /**
     * A refresh resets the cursor to 0 so the SDK starts from the first conversation, while
     * load-more keeps the cursor from the last success. On success the SDK results are merged into
     * the model's history, and the model's page localPage is shown.
     */
    private void loadConversations() {
        if (isRefresh) {
            nextSeq = 0;
        }

        // The stored unread count is read and broadcast before each SDK request, whatever its
        // outcome.
        int newMsgCount = PreferencesUtils.getInt(context, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME);
        EventBus.getDefault().post(new MessageCountEvent(newMsgCount));

        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE_SIZE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                //历史会话列表
                IMConversationModel.updateHistoryListData(
                        IMConversationModel.getIMConversationList(result.getConversationList()));
                //当前页数据
                List<IMConversationBean> pageList = IMConversationModel.getPageDataList(localPage);
                // On refresh the list is made visible and the adapter gets an empty list when the
                // page is null or empty, so old rows are cleared. On load-more the page is passed
                // as it is.
                if (isRefresh) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    placeholderView.setVisibility(View.GONE);
                    if (pageList != null && pageList.size() > 0) {
                        adapter.setData(pageList);
                    } else {
                        adapter.setData(new ArrayList<IMConversationBean>());
                    }
                } else {
                    adapter.setData(pageList);
                }
                // The cursor and finished flag change only on success, so after a failure the next
                // load-more asks the SDK for the same range again.
                nextSeq = result.getNextSeq();
                finished = result.isFinished();

                // Example: if getPageAllNum is 3, localPage 3 shows the no-more text and disables
                // load-more, while localPage 2 hides the text and keeps load-more on.
                if (localPage >= IMConversationModel.getPageAllNum()) {
                    noMoreText.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    noMoreText.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                IMLog.d("IM 会话列表1 = failure, code:" + code + ", desc:" + desc);

                // 错误码为 6013 且当前界面处于主页时，重新登录 IM
                if (code == 6013) {
                    // The current screen is matched by a substring of the top activity's class
                    // name, so any activity whose name contains MainActivity qualifies.
                    Activity activity = AtyContainer.getInstance().currentActivity();
                    if (activity != null && activity.getLocalClassName().contains("MainActivity")) {
                        UserBean user = UserUtils.getUserInfo(context);
                        if (user != null) {
                            IMUtils.login(context, String.valueOf(user.uid), new IMUtils.IMCallback() {
                                @Override
                                public void onSuccess() {
                                    //重新加载会话列表
                                    loadList(true);
                                }

                                @Override
                                public void onError(int error, String message) {
                                    ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Changes to existing conversations are patched into the adapter in place. A new conversation,
     * the end of a server sync and any change in the total unread count all reload from page 1,
     * which resets localPage and drops load-more progress. Sync start and sync failure are only
     * logged.
     */
    private V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            IMLog.d("=-=-=-=-=-=-=-=-=-=-=onConversationChanged");
            List<IMConversationBean> list = IMConversationModel.getIMConversationList(conversationList);
            // A null conversion result leaves the adapter unchanged.
            if (list == null) return;
            adapter.updateConversations(list);
        }

        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            IMLog.d("=-=-=-=-=-=-=-=-=-=-=onNewConversation");
            loadList(true);
        }

        @Override
        public void onSyncServerFailed() {
            IMLog.d("=-=-=-=-=-=-=-=-=-=-=onSyncServerFailed");
        }

        @Override
        public void onSyncServerFinish() {
            IMLog.d("=-=-=-=-=-=-=-=-=-=-=onSyncServerFinish");
            loadList(true);
        }

        @Override
        public void onSyncServerStart() {
            IMLog.d("=-=-=-=-=-=-=-=-=-=-=onSyncServerStart");
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            IMLog.d("=-=-=-=-=-=-=-=-=-=-=onTotalUnreadMessageCountChanged=" + totalUnreadCount);
            loadList(true);
        }
    };

    /**
     * Entry point for every reload and load-more, and it shows the login prompt when UserUtils
     * reports no login. A refresh sets localPage to 1 and requests both the banner and the SDK
     * conversations. Load-more increments localPage. It fetches from the SDK only while finished
     * is false, and after that it serves later pages from the model alone.
     */
    private void loadList(boolean refresh) {
        if (UserUtils.isLogin(getActivity())) {
            refreshLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);

            // This must be set before loadConversations, whose callback reads it to decide whether
            // to reset the cursor and how to fill the adapter.
            isRefresh = refresh;

            if (refresh) {
                localPage = 1;
                presenter.getHouseMessage(context, false);
                loadConversations();
            } else {
                localPage++;
                if (!finished) {
                    presenter.getHouseMessage(context, false);
                    loadConversations();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    // Example: with finished true and getPageAllNum 3, a load-more moves localPage
                    // from 2 to 3, shows page 3 and disables further load-more.
                    List<IMConversationBean> pageList = IMConversationModel.getPageDataList(localPage);
                    adapter.setData(pageList);
                    if (localPage >= IMConversationModel.getPageAllNum()) {
                        noMoreText.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        noMoreText.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            }
        } else {
            showLoginPrompt();
        }
    }

}
