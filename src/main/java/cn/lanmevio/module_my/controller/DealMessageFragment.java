package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.DealMessageBean;
import cn.lanmevio.module_my.widget.DealMessageListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.DealMessageAdapter;
import unnamed.DealMessagePresenter;
import unnamed.DealMessageView;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The path string is the key this fragment is looked up by, so it must match wherever this route
 * is requested.
 */
@Route(path = "/my/dealMessage")
public class DealMessageFragment
        extends BaseMVPFragment<DealMessageView, DealMessagePresenter>
        implements DealMessageView, OnRefreshLoadMoreListener {

    public Context context;
    public DealMessageListView listView;
    public PlaceholderView placeholder;
    /**
     * One-based number of the last requested page, reset to 1 on each fresh load.
     */
    public int pageIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(layoutInflater, group, bundle);
        View root = layoutInflater.inflate(R.layout.my_fragment_deal_message, group, false);
        listView = root.findViewById(R.id.v_deal_message_list);
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setItemListener(itemListener);
        placeholder = root.findViewById(R.id.v_deal_message_list_placeholder);
        return root;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        pageIndex = 1;
        presenter.loadMessages(context, 1, true);
    }

    /**
     * A click sends mark-read on every click, with no notice_status check, and opens the deal
     * details right away without waiting for the mark-read result.
     */
    public DealMessageAdapter.ItemListener itemListener = new DealMessageAdapter.ItemListener() {
        @Override
        public void onItemClick(DealMessageBean.ListBean infoBean) {
            if (infoBean == null){
                return;
            }
            presenter.markRead(context, infoBean.notice_id,false);
            ARouter.getInstance().build("/my/AuctionDealDetails").withString("id", String.valueOf(infoBean.rel_id)).navigation();
        }
    };

    @Override
    public DealMessagePresenter createPresenter() {
        return new DealMessagePresenter();
    }

    @Override
    public void onMessagesError(int code, String message) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Code 1000 gets the no-network placeholder with a retry; other codes only show a toast.
        if (code == 1000){
            showNoNetwork();
        }else {
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, message, 0);
        }
    }

    @Override
    public void onDetailError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onMarkReadError(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onMessagesLoaded(DealMessageBean bean) {
        // Runs before the null check, so every response reaches it.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        if (bean == null) return;
        // Page 1 replaces the list or shows the empty placeholder; later pages append, and a null
        // page returns early.
        if (pageIndex == 1) {
            List<DealMessageBean.ListBean> infoList = bean.list;
            if (infoList == null || infoList.size() <= 0) {
                listView.setVisibility(View.GONE);
                showEmpty();
                return;
            }
            listView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            listView.setList(infoList);
        } else {
            listView.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            List<DealMessageBean.ListBean> infoList = bean.list;
            if (infoList == null) return;
            listView.appendList(infoList);
        }
        // With page_nums 3, page 3 and any higher index take the first branch.
        if (pageIndex >= bean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment, so the request and the response handling both see the new page number.
        presenter.loadMessages(context, ++pageIndex, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.loadMessages(context, 1, false);
    }

    @Override
    public void onMarkReadSuccess(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        listView.markRead(id);

        // Decrease the stored unread count and broadcast the new value
        int count = PreferencesUtils.getInt(context,PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME);
        // With 0 stored nothing is written or posted, so the count never drops below zero.
        if (count <= 0){
            return;
        }
        count--;
        PreferencesUtils.putInt(context,PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME,count);
        EventBus.getDefault().post(new MessageCountEvent(count));
    }

    @Override
    public void onDealDetailLoaded(DealMessageBean.ListBean bean) {
        if (bean == null){
            return;
        }
        // Opens the same route with the same rel_id extra as onItemClick.
        ARouter.getInstance().build("/my/AuctionDealDetails").withString("id", String.valueOf(bean.rel_id)).navigation();
    }

    private void showEmpty() {
        placeholder.setVisibility(View.VISIBLE);
        placeholder.showPlaceholder(R.mipmap.ic_app_blank_space, "暂无消息～", null, null);
        placeholder.setOnClickListener(v -> {
            pageIndex = 1;
            presenter.loadMessages(context, 1, true);
        });
    }

    private void showNoNetwork() {
        placeholder.setVisibility(View.VISIBLE);
        placeholder.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation),v -> {
            pageIndex = 1;
            presenter.loadMessages(context, 1, true);
        });
    }
}
