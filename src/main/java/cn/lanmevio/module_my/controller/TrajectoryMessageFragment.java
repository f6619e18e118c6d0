/*
 * Shows a paged list of trajectory messages in a pull-to-refresh list. Page 1 loads lazily, on
 * refresh or from a placeholder tap, and later pages load on load-more. The presenter reports back
 * through the view callbacks: list results either replace or append data and set the load-more
 * state from page_nums, while failures roll back the page counter. Tapping an item asks the
 * presenter to mark it read and, by entity type, to fetch a detail; the to*Detail callbacks then
 * open an ARouter destination. When a message is reported read it is removed from the list, and
 * the stored unread count is decremented and broadcast over EventBus. pageIndex is the state that
 * every loading path reads and writes.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.TrajectoryMessageBean;
import cn.lanmevio.module_my.widget.TrajectoryMessageListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.TrajectoryMessagePresenter;
import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TrajectoryMessageView;
import unnamed.TrajectoryMessageAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/my/trajectoryMessage")
public class TrajectoryMessageFragment extends BaseMVPFragment<TrajectoryMessageView, TrajectoryMessagePresenter> implements TrajectoryMessageView, OnRefreshLoadMoreListener {

    public static final int REQUEST_CODE = 0x1111;
    public Context context;
    public TrajectoryMessageListView listView;
    public PlaceholderView placeholderView;
    /**
     * Page of the request last sent; it is set before each request and read again in the callbacks
     * to decide between replacing and appending, and whether more pages remain.
     */
    public int pageIndex;

    @Override
    public TrajectoryMessagePresenter createPresenter() {
        return new TrajectoryMessagePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.my_fragment_trajectory_message, container, false);
        listView = view.findViewById(R.id.v_trajectory_message_list);
        // The fragment handles both gestures itself, through onRefresh and onLoadMore below.
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setOnItemClickListener(itemClickListener);
        placeholderView = view.findViewById(R.id.v_trajectory_message_list_placeholder);

        return view;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // The initial load always starts at page 1 and passes true to the presenter, unlike the
        // gesture-driven loads, which pass false.
        pageIndex = 1;
        presenter.getMessageList(context, pageIndex, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewHouseDetailFailed(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onMessageListSuccess(TrajectoryMessageBean data) {
        // Refresh is finished first in every outcome; a null result also ends any load-more
        // spinner and leaves the list as it was.
        listView.getRefreshLayout().finishRefresh();

        if(null == data) {
            listView.getRefreshLayout().finishLoadMore();
            return;
        }

        // Page 1 replaces the whole list; a null or empty list hides it and shows the empty
        // placeholder, returning before the load-more state below is touched.
        if(pageIndex == 1) {
            // 第一次请求数据成功
            List<TrajectoryMessageBean.ListBean> mListBean = data.list;
            if(null != mListBean && mListBean.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);

                listView.setData(mListBean);
            } else {
                // 暂无数据
                listView.setVisibility(View.GONE);
                showEmptyPlaceholder();
                return;
            }
        } else {
            // 上拉加载请求数据成功
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<TrajectoryMessageBean.ListBean> mListBean = data.list;
            // A later page with a null list only ends the spinner, without changing the
            // no-more-data flag.
            if(null == mListBean) {
                listView.getRefreshLayout().finishLoadMore();
                return;
            }

            listView.addData(mListBean);
        }

        // 是否加载更多
        if(pageIndex >= data.page_nums) {
            // For example, with page_nums 3, pages 1 and 2 keep load-more enabled and page 3 shows
            // the no-more-data footer; a page_nums of 0 or less ends paging right after page 1.
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            // Clears a no-more-data flag left from an earlier last page, so after a refresh
            // load-more works again.
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void toHouseDetail(long houseId) {
        // An id of 0 is ignored. Logged-in users whose profile has is_inside_detail equal to 1 go
        // to the internal detail route with parentId 0; everyone else, including logged-out users
        // or users with no stored profile, gets the standard detail route.
        if(0 == houseId) return;

        if(UserUtils.isLogin(context)) {
            UserBean userBean = UserUtils.getUserInfo(context);
            if(null != userBean && 1 == userBean.is_inside_detail) {
                //是内部人，跳转到内部人详情页面
                ARouter.getInstance().build("/fast/InternalHouseDetailsList").withLong("id", houseId).withLong("parentId", 0).navigation();
            } else {
                //非内部人，跳转到普通详情页面
                ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", houseId).navigation();
            }
        } else {
            ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", houseId).navigation();
        }
    }

    @Override
    public void toBadAssetsDetail(long id, String idCode) {
        ARouter.getInstance().build("/fast/BadAssetsDetails").withLong("id", id).withString("id_code", idCode).navigation();
    }

    @Override
    public void toNewHouseDetail(long houseId, String idCode) {
        // 新房详情
        ARouter.getInstance().build("/fast/newHouseDetail").withLong("id", houseId).withString("id_code", idCode).navigation();
    }

    @Override
    public void onMessageRead(String id) {
        // Null or empty ids are ignored.
        if(TextUtils.isEmpty(id)) return;

        // The read message is dropped from the list rather than restyled.
        listView.removeItem(id);

        // 刷底部导航栏的消息读取个数
        int messageCount = PreferencesUtils.getInt(context, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME);
        // A stored count of zero or less is left unchanged and no event is posted, so the badge
        // never goes negative; a count of 3, for example, becomes 2, is saved and then posted.
        if(messageCount <= 0) return;
        messageCount--;
        PreferencesUtils.putInt(context, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME, messageCount);
        // 刷底部导航栏
        EventBus.getDefault().post(new MessageCountEvent(messageCount));
    }

    @Override
    public void onMessageListFailed(int code, String message) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // Undoes the increment made by onLoadMore, so a failed page 3 request is asked for as page
        // 3 again on the next load-more; page 1 is never lowered.
        if(pageIndex > 1) pageIndex -= 1;

        // Code 1000 switches to the no-network placeholder, whose tap reloads page 1; any other
        // failure only shows a toast.
        if(code == 1000) {
            showNetworkError();
        } else {
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, message, 0);
        }
    }

    @Override
    public void onHouseDetailFailed(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onReadMessageFailed(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onBadAssetsDetailFailed(int code, String message) {
        ToastUtil.show(context, R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before requesting; onMessageListFailed steps back if the request fails.
        pageIndex += 1;
        presenter.getMessageList(context, pageIndex, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1, so the success callback replaces the list instead of
        // appending.
        pageIndex = 1;

        presenter.getMessageList(context, pageIndex, false);
    }

    public TrajectoryMessageAdapter.OnItemClickListener itemClickListener =new TrajectoryMessageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final TrajectoryMessageBean.ListBean model) {
            if(null == model) return;

            // The read request is sent for every tapped item, but a detail fetch only for entity
            // types 101, 111 and 121; any other type is only marked read.
            presenter.readMessage(context, model.notice_id, false);

            int entity_type = model.entity_type;
            if(101 == entity_type) {
                presenter.getHouseDetail(context, model.entity_id, true);
            } else if(111 == entity_type) {
                presenter.getBadAssetsDetail(context, model.entity_id, model.entity_id_code, true);
            } else if(121 == entity_type) {
                presenter.getNewHouseDetail(context, model.entity_id, model.entity_id_code, true);
            }
        }
    };

    private void showEmptyPlaceholder() {

        //空白页
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "暂无消息～", null, null);
        // Tapping the empty placeholder reloads from page 1 with the same flag as the initial
        // load.
        placeholderView.setOnClickListener((View v) -> {
            pageIndex = 1;
            presenter.getMessageList(context, pageIndex, true);
        });
    }

    private void showNetworkError() {
        //没有网络
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_no_network,
                getString(R.string.str_no_work),
                getString(R.string.str_no_work_operation), (View v) -> {
                    // Retrying from the no-network placeholder also restarts at page 1.
                    pageIndex = 1;
                    presenter.getMessageList(context, pageIndex, true);
                });
    }
}
