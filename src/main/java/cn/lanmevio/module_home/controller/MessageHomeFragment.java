/*
 * Message home tab driven by MessageHomePresenter. It requests the unread count and the message
 * list, shows the list or a placeholder, and routes a tapped message to /my/myMessage with its
 * title and type. The count is requested on creation and the list on lazyLoad; pull-to-refresh,
 * login changes and placeholder taps request both again. A count result is saved to preferences
 * and re-posted as a MessageCountEvent, which this fragment also subscribes to. Clearing messages
 * goes through the presenter and on success refreshes both requests.
 */
package cn.lanmevio.module_home.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.eventbus.MainBottomMenuEvent;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_home.bean.MessageCountBean;
import cn.lanmevio.module_home.bean.MessageHomeBean;
import cn.lanmevio.module_home.bean.MessageHomeResultBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.MessageHomeAdapter;
import unnamed.MessageHomePresenter;
import unnamed.MessageHomeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.lanmevio.module_home.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息Fragment
 */
@Route(path = "/home/messageHome")
public class MessageHomeFragment extends BaseMVPFragment<MessageHomeView, MessageHomePresenter> implements MessageHomeView, OnRefreshListener, View.OnClickListener {

    /**
     * Set in onAttach and passed to the presenter, the adapter and the preferences calls.
     */
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public PlaceholderView placeholderView;
    public RecyclerView recyclerView;
    public AppCompatTextView clearButton;
    public MessageHomeAdapter messageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Registered for the whole fragment lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // onAttach has already run, so context is set. Only the count is requested here; the list
        // waits for lazyLoad.
        presenter.getMessageCount(context, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.home_fragment_message_home_view, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 页面初始化
     *
     * @param view View
     */
    private void initViews(View view) {
        clearButton = view.findViewById(R.id.tv_message_home_clear);
        refreshLayout = view.findViewById(R.id.srl_message_home_refresh);
        recyclerView = view.findViewById(R.id.rv_message_home_content);
        placeholderView = view.findViewById(R.id.v_message_home_content_placeholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new MessageHomeAdapter(context);
        recyclerView.setAdapter(messageAdapter);
        // A null item is ignored; otherwise the detail route gets the item's title and type.
        messageAdapter.setOnItemClickListener(new MessageHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageHomeBean messageBean) {
                if (messageBean == null) return;
                int type = messageBean.type;
                ARouter.getInstance().build("/my/myMessage")
                        .withString("title", messageBean.title)
                        .withInt("type", type)
                        .navigation();
            }
        });
        clearButton.setOnClickListener(this);
        // Load-more is disabled, so only pull-to-refresh reaches onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * MVP
     *
     * @return Presenter
     */
    @Override
    public MessageHomePresenter createPresenter() {
        return new MessageHomePresenter();
    }

    /**
     * 刷新数据
     *
     * @param refreshLayout RefreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads both the count and the list; the spinner stops when the list request
        // succeeds or fails, not when the count returns.
        presenter.getMessageCount(context, false);
        presenter.getMessageList(context, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // After a login change, both the list and the count are fetched again.
        presenter.getMessageList(context, false);
        presenter.getMessageCount(context, false);
    }

    /**
     * 红点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountEvent(MessageCountEvent event) {
        // Any non-null count event reloads the list, including the one this fragment posts after a
        // count response; the count value itself is not read.
        if (event == null) return;
        presenter.getMessageList(context, false);
    }

    /**
     * 重选
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainBottomMenuEvent(MainBottomMenuEvent event) {
        // Reselecting the bottom tab reloads only the list.
        if (event == null) return;
        presenter.getMessageList(context, false);
    }

    @Override
    public void onMessageCountSuccess(MessageCountBean messageCountBean) {
        // A null response changes nothing; otherwise the count is stored under the message-count
        // preference key and broadcast.
        if (messageCountBean == null) return;
        int count = messageCountBean.count;
        PreferencesUtils.putInt(context, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME, count);
        EventBus.getDefault().post(new MessageCountEvent(count));
    }

    @Override
    public void onMessageListSuccess(MessageHomeResultBean messageBeanList) {
        // Spinners are stopped first so they end even when the response is null; a null bean
        // leaves the current list and placeholder as they are.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (messageBeanList == null) return;
        List<MessageHomeBean> messageBeans = messageBeanList.list;
        // An empty or missing list hides the list and the clear button and shows the blank
        // placeholder; otherwise the placeholder is hidden and the adapter gets the new items.
        if (messageBeans == null || messageBeans.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            showEmptyState();
        } else {
            placeholderView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            messageAdapter.setData(messageBeans);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageListError(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Code 1000 shows the no-network placeholder with a retry button; any other code shows the
        // server message in an error toast.
        if (code == 1000) showNetworkError();
        else ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClearMessageSuccess() {
        // After clearing, the count and the list are both requested again so the badge and the
        // list follow the cleared state.
        presenter.getMessageCount(context, false);
        presenter.getMessageList(context, true);
    }

    @Override
    public void onMessageCountError(int code, String message) {
        // Count failures only show a toast; the list and placeholder are left unchanged.
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClearMessageError(int code, String message) {
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first list load happens here rather than in onCreate.
        presenter.getMessageList(context, true);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the clear button is wired to this listener.
        if (viewId == R.id.tv_message_home_clear) presenter.clearMessage(context, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 无消息
     */
    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.setContent(R.drawable.ic_app_blank_space, "暂无消息～");
        // Tapping the blank placeholder retries both the count and the list.
        placeholderView.setOnClickListener(view -> {
            presenter.getMessageCount(context, false);
            presenter.getMessageList(context, false);
        });
    }

    /**
     * 无网络
     */
    private void showNetworkError() {
        recyclerView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        // The retry button requests both again; the placeholder stays until a non-empty list
        // response hides it.
        placeholderView.setContentWithButton(R.drawable.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation), view -> {
            presenter.getMessageCount(context, false);
            presenter.getMessageList(context, false);
        });
    }
}
