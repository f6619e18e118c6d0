/*
 * Shows the user's followed residential communities as a paged, refreshable list whose rows can
 * open house listings or details, or be deleted. Entry points set page (reset to 1, or incremented
 * for load more) and ask FollowCommunityPresenter for that page. The presenter replies through the
 * FollowCommunityView callbacks. The rows live in listView's adapter, which onResume, onListLoaded
 * and onDeleted inspect to switch the host MyFollowActivity's operation control and the empty
 * placeholder. A failed load more lowers page again so the same page is requested next time.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.CommunityBean;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.widget.SlidingCommunityListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.FollowCommunityAdapter;
import unnamed.FollowCommunityPresenter;
import unnamed.FollowCommunityView;
import unnamed.LoadingUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描述：我的（关注小区）
 */
@Route(path = "/my/FollowCommunity")
public class FollowCommunityFragment extends BaseMVPFragment<FollowCommunityView, FollowCommunityPresenter> implements FollowCommunityView, OnRefreshLoadMoreListener {

    public static final int DEFAULT_FLAGS = 4369;

    /**
     * Set in onAttach and passed to each presenter call and to the delete dialog, so those calls
     * need an attached fragment.
     */
    public Context context;
    public SlidingCommunityListView listView;
    public PlaceholderView placeholderView;
    /**
     * 1-based page of the latest request; onListLoaded and onListError read it to decide what a
     * response means.
     */
    public int page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both views are looked up here and stay null before this runs; every callback below uses
        // them.
        View view = inflater.inflate(R.layout.my_fragment_follow_community, container, false);
        listView = view.findViewById(R.id.v_follow_community_list);
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        // Item taps are routed to the adapter, unlike the plain list field used by sibling
        // fragments.
        listView.getAdapter().setOnItemClickListener(listener);
        placeholderView = view.findViewById(R.id.v_follow_house_list_placeholder);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-derives the host operation state from the adapter's data. The cast
        // requires the host to be a MyFollowActivity; a null activity after detaching is skipped.
        List<CommunityBean.ListBean> data = listView.getAdapter().getData();
        if (data != null && data.size() > 0) {
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(true);
            }
        } else {
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        page = 1;
        // The initial load uses page 1 and the flag true, as the placeholder retries do; swipe
        // gestures pass false.
        presenter.getFollowList(context, page, true);
    }

    public void loadList() {
        // Page is not touched here, unlike every getFollowList caller.
        presenter.loadList(context, true);
    }


    @Override
    public FollowCommunityPresenter createPresenter() {
        return new FollowCommunityPresenter();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        presenter.getFollowList(context, page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented first so the response callbacks know which page arrived; if page 4 fails,
        // onListError puts it back to 3.
        page++;
        presenter.getFollowList(context, page, false);
    }

    private void showEmptyView() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "您还没有关注小区～");
        // The empty placeholder itself becomes a retry that restarts at page 1.
        placeholderView.setOnClickListener((View v) -> {
            page = 1;
            presenter.getFollowList(context, page, true);
        });
    }

    private void showErrorView() {
        placeholderView.setVisibility(View.VISIBLE);
        // The retry action handed to showPlaceholder reloads page 1.
        placeholderView.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work),
                getString(R.string.str_no_work_operation),
                (View v) -> {
                    page = 1;
                    presenter.getFollowList(context, page, true);
                });
    }

    @Override
    public void onListLoaded(CommunityBean bean) {
        // Ending the refresh comes before the null check, so the header stops even when no bean
        // arrives.
        listView.getRefreshLayout().finishRefresh();
        if (bean == null) {
            // A null bean ends the footer only, leaving rows and page alone.
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        if (page == 1) {
            List<CommunityBean.ListBean> results = bean.list;
            // A first page with no rows is handed to onEmptyList, and returning skips the paging
            // checks.
            if (results == null || results.size() <= 0) {
                onEmptyList();
                return;
            }
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            // The first page goes to showList(false, ...), and later pages go to setList below.
            listView.showList(false, results);
        } else {
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<CommunityBean.ListBean> list = bean.list;
            // A null later page ends the footer without touching rows; an empty list still reaches
            // setList.
            if (list == null) {
                listView.getRefreshLayout().finishLoadMore();
                return;
            }
            listView.setList(list);
        }
        // Once page reaches page_nums the footer shows no more data: page_nums 2 stops at page 2.
        // Otherwise setNoMoreData(false) re-enables load more after an earlier end state.
        if (page >= bean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
        // This path can turn the host operation on but never off.
        List<CommunityBean.ListBean> data = listView.getAdapter().getData();
        if (data != null && data.size() > 0) {
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(true);
            }
        }
    }

    @Override
    public void onEmptyList() {
        MyFollowActivity activity = (MyFollowActivity) getActivity();
        if (activity != null) {
            activity.setOperationVisible(false);
        }
        // The adapter is emptied before hiding the list so later data checks see zero rows.
        listView.showList(false, new ArrayList<>());
        listView.setVisibility(View.GONE);
        showEmptyView();
    }

    @Override
    public void onListError(int code, String msg) {
        // Only code 1001 closes the LoadingUtils indicator.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // A refresh always resets page to 1, so a page above 1 means a load more failed.
        if (page > 1) {
            page--;
        }
        // 1000: no network, show the retry placeholder
        if (code == 1000) {
            showErrorView();
        } else {
            // Any other code, including 1001, is reported with msg in an error toast.
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, 0);
        }
    }

    @Override
    public void onOperationError(int code, String msg) {
        // Code 1001 additionally closes the loading indicator; msg is always toasted.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onDeleteError(int code, String msg) {
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void onDeleted(long id) {
        // The adapter removes the row by id; if none remain, the list hides, the empty placeholder
        // appears and the host operation is switched off.
        listView.getAdapter().removeItem(id);
        List<CommunityBean.ListBean> data = listView.getAdapter().getData();
        if (data == null || data.size() <= 0) {
            listView.setVisibility(View.GONE);
            showEmptyView();
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        }
    }

    /**
     * Set on the adapter in onCreateView; each callback starts a route through ARouter.
     */
    public FollowCommunityAdapter.OnItemClickListener listener = new FollowCommunityAdapter.OnItemClickListener() {
        @Override
        public void onHouseListClick(CommunityBean.ListBean bean) {
            // Opens the house list for the tapped community, passing bean.id as communityId.
            ARouter.getInstance().build("/home/Child/HouseList")
                    .withInt("communityId", bean.id)
                    .navigation();
        }

        @Override
        public void onDetailsClick(CommunityBean.ListBean bean) {
            // Opens the community details route with bean.id and a house_id of 0.
            ARouter.getInstance().build("/fast/CommunityDetailsList")
                    .withLong("id", bean.id)
                    .withLong("house_id", 0L)
                    .navigation();
        }

        @Override
        public void onDeleteClick(long id) {
            // Deletion waits for confirmation: the right button calls deleteFollow and closes, and
            // the left button only closes. The outcome arrives in onDeleted or onDeleteError.
            AppDialog dialog = new AppDialog(context).builder();
            dialog.setTitle("提示");
            dialog.setContent("确认删除？");
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.deleteFollow(context, id, true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

}
