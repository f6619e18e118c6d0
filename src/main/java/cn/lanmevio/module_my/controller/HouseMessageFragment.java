package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.HouseMessageBean;
import cn.lanmevio.module_my.bean.MyMessageCountBean;
import cn.lanmevio.module_my.widget.HouseMessageListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import unnamed.HouseMessageAdapter;
import unnamed.HouseMessagePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.HouseMessageView;

/**
 * 房源消息内容
 */
@Route(path = "/my/houseMessage")
public class HouseMessageFragment
        extends BaseMVPFragment<HouseMessageView, HouseMessagePresenter>
        implements HouseMessageView, OnRefreshLoadMoreListener {

    /**
     * 0x1111 is 4369, the same value as HouseFamiliarAllActivity.REQUEST_LOGIN.
     */
    public static final int REQUEST_LOGIN = 0x1111;
    public HouseMessageListView listView;
    /**
     * Set in onAttach and used for presenter calls and toasts. It is null before the fragment is
     * attached.
     */
    public Context context;
    public PlaceholderView placeholderView;
    public int pageIndex;
    /**
     * One read tap sends two requests: one marks the notice read by notice_id, the other checks
     * the house by house_id. The two calls pass different final flags.
     */
    public HouseMessageAdapter.ItemListener itemListener = new HouseMessageAdapter.ItemListener() {
        @Override
        public void onItemRead(HouseMessageBean.ListBean data) {
            presenter
                    .readMessage(context,
                            data.notice_id,
                            false);
            presenter
                    .checkHouse(context,
                            data.house_id,
                            true);
        }
    };

    /**
     * Read from the "tabIndex" argument in onCreate and passed to
     * MyMessageActivity.decrementUnread.
     */
    @Autowired
    public int tabIndex;//tab序号

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injector calls getInt on getArguments() directly, so this fragment must be created
        // with an arguments bundle.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.my_fragment_house_message, container, false);
        listView = rootView.findViewById(R.id.v_house_message_list);
        // listView and placeholderView are set here, and every load callback below uses them.
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setItemListener(itemListener);
        placeholderView = rootView.findViewById(R.id.v_house_message_list_placeholder);
        return rootView;
    }

    @Override
    public HouseMessagePresenter createPresenter() {
        return new HouseMessagePresenter();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Data is requested only here, when lazy loading runs, not in onCreateView. The unread
        // count is fetched together with page 1.
        pageIndex = 1;
        presenter.getMessageList(context, pageIndex, true);
        presenter.getMessageCount(getActivity(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(long houseId) {
        // A house id of 0 is taken as no house and ignored.
        if (0 == houseId) {
            return;
        }
        //房源详情
        ARouter.getInstance()
                .build("/fast/HouseDetailsList")
                .withLong("id", houseId)
                .navigation();
    }

    @Override
    public void onMessagesLoaded(HouseMessageBean data) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        if (data == null) {
            return;
        }
        // On page 1 a null or empty list shows the empty placeholder and returns before the paging
        // update. On later pages a null list returns only after the list has been made visible.
        if (pageIndex == 1) {
            List<HouseMessageBean.ListBean> list = data.list;
            if (list != null && list.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                listView.setMessages(list);
            } else {
                listView.setVisibility(View.GONE);
                showEmptyPlaceholder();
                return;
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<HouseMessageBean.ListBean> list = data.list;
            if (list == null) {
                return;
            }
            listView.appendMessages(list);
        }

        // Same paging rule as elsewhere: when pageIndex reaches page_nums, e.g. page 2 of 2, the
        // first branch runs.
        if (pageIndex >= data.page_nums) {
            //全部拉完了
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        // Refresh also reloads the unread count; load-more does not.
        presenter.getMessageList(context, pageIndex, false);
        presenter.getMessageCount(getActivity(), false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        presenter.getMessageList(context, pageIndex, false);
    }

    @Override
    public void onLoadFailed(int reasonCode, String message) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        if (pageIndex > 1) {
            pageIndex--;
        }

        // Code 1000 shows the network error placeholder. Any other code only toasts the message.
        if (reasonCode == 1000) {
            //请求失败
            showNetworkErrorPlaceholder();
        } else {
            ToastUtil.show(getContext(),
                    R.mipmap.ic_toast_error,
                    message,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onEmptyError(int reasonCode, String message) {
        //不处理
    }

    @Override
    public void showToastError(int code, String message) {
        ToastUtil.show(context,
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showToastFailure(int code, String message) {
        ToastUtil.show(context,
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onReadSuccess(String hint) {
        // An empty hint stops everything here: the activity counter, the stored count and the
        // event are all left unchanged.
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        listView.setHint(hint);
        //更新未读数量
        try {
            // The cast throws when the host is not MyMessageActivity. The catch swallows it so the
            // stored count below is still updated.
            MyMessageActivity activity = (MyMessageActivity) getActivity();
            if (activity != null) {
                activity.decrementUnread(tabIndex);
            }
        } catch (Exception e) {
            //do nothing
        }
        //更新保存的未读数量
        int messageCount = PreferencesUtils.getInt(
                context, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME);
        // The stored count is never lowered below 0. At 0 or below, nothing is saved or published.
        if (messageCount <= 0) {
            return;
        }
        messageCount--;
        //保存最新数量
        PreferencesUtils.putInt(context,
                PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME,
                messageCount);
        //更新页面数量
        EventBus.getDefault().post(new MessageCountEvent(messageCount));
    }

    /**
     * The server total overwrites the stored count, replacing any local decrements made in
     * onReadSuccess.
     */
    @Override
    public void onCountLoaded(MyMessageCountBean data) {
        if (data == null) {
            return;
        }
        //获取消息数量
        int messageCount = data.total;
        //保存数量
        PreferencesUtils.putInt(context,
                PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME,
                messageCount);
        //更新页面数量
        EventBus.getDefault().post(new MessageCountEvent(messageCount));
    }

    /**
     * 展示网络异常占位
     */
    private void showNetworkErrorPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_no_network,
                getString(R.string.str_no_work),
                getString(R.string.str_no_work_operation),
                v -> {
                    // Retry restarts at page 1 and reloads the unread count too.
                    pageIndex = 1;
                    //重新刷新
                    presenter.getMessageList(context,
                            pageIndex,
                            true);
                    presenter.getMessageCount(getActivity(),
                            false);
                });
    }

    /**
     * 展示空数据占位
     */
    private void showEmptyPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space,
                "暂无消息～", null, null);
        placeholderView.setOnClickListener(v -> {
            // Tapping the empty placeholder reloads the same way as the network retry.
            pageIndex = 1;
            //重新刷新
            presenter.getMessageList(context,
                    pageIndex,
                    true);
            presenter.getMessageCount(getActivity(),
                    false);
        });
    }
}
