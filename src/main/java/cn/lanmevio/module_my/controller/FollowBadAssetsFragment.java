/*
 * Shows the user's followed bad-asset packages in a paged list with pull-to-refresh and load-more,
 * and lets the user open, delete or ask about an entry. lazyLoad, onRefresh and the placeholder
 * retries reset page to 1. onLoadMore increments it before asking the presenter for that page. The
 * presenter answers through the FollowBadAssetsView callbacks, chiefly onListLoaded, onEmptyList,
 * onListError and onDeleted. The shared page field decides whether a response replaces or extends
 * the rows, when paging stops and what a failure rolls back. The host activity's operation control
 * is switched on when rows exist and off when the list empties.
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
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.widget.SlidingBadAssetsListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.BadAssetsFollowAdapter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.FollowBadAssetsPresenter;
import unnamed.FollowBadAssetsView;
import unnamed.LoadingUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描述：我的（关注不良资产包）
 */
@Route(path = "/my/FollowBadAssets")
public class FollowBadAssetsFragment extends BaseMVPFragment<FollowBadAssetsView, FollowBadAssetsPresenter> implements FollowBadAssetsView, OnRefreshLoadMoreListener {

    public static final int DEFAULT_FLAGS = 4369;

    /**
     * Captured in onAttach; every presenter call and the delete dialog use it, so they need the
     * fragment to be attached first.
     */
    public Context context;
    public SlidingBadAssetsListView listView;
    public PlaceholderView placeholderView;
    /**
     * 1-based number of the page last requested; the callbacks read it to interpret each response,
     * so it is set before every getFollowList call.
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
        // listView and placeholderView stay null until this runs, and every callback below
        // dereferences them, so the layout must contain both ids.
        View view = inflater.inflate(R.layout.my_fragment_follow_bad_assets, container, false);
        listView = view.findViewById(R.id.v_follow_bad_assets_list);
        // Pull-to-refresh and load-more gestures arrive here as onRefresh and onLoadMore.
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.setOnItemClickListener(listener);
        placeholderView = view.findViewById(R.id.v_follow_bad_assets_list_placeholder);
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
        // Re-syncs the host's operation control on each resume: on with rows, off when the data is
        // null or empty. getActivity() must be a MyFollowActivity or the cast throws; a detached
        // fragment gets null and is skipped.
        List<BadAssetsBean.ListBean> data = listView.getData();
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
        // The first load always starts at page 1 and passes true, like the placeholder retries,
        // while the swipe gestures pass false.
        page = 1;
        presenter.getFollowList(context, page, true);
    }

    @Override
    public FollowBadAssetsPresenter createPresenter() {
        return new FollowBadAssetsPresenter();
    }

    /**
     * Leaves page unchanged, unlike the getFollowList entry points.
     */
    public void loadList() {
        presenter.loadList(context, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        presenter.getFollowList(context, page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so the callbacks see the page being fetched; after page 2
        // has loaded this asks for 3, and a failure sends it back to 2 in onListError.
        page++;
        presenter.getFollowList(context, page, false);
    }

    private void showEmptyView() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "您还没有关注不良资产包～");
        // Tapping the empty placeholder reloads from page 1.
        placeholderView.setOnClickListener((View v) -> {
            page = 1;
            presenter.getFollowList(context, page, true);
        });
    }

    private void showErrorView() {
        placeholderView.setVisibility(View.VISIBLE);
        // The retry callback given to showPlaceholder restarts from page 1.
        placeholderView.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work),
                getString(R.string.str_no_work_operation),
                (View v) -> {
                    page = 1;
                    presenter.getFollowList(context, page, true);
                });
    }

    @Override
    public void onListLoaded(BadAssetsBean bean) {
        // The refresh header is ended on every response, including a null one.
        listView.getRefreshLayout().finishRefresh();
        if (bean == null) {
            // A null bean only ends the load-more footer; rows and page stay as they were.
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        if (page == 1) {
            List<BadAssetsBean.ListBean> list = bean.list;
            // An empty or missing first page becomes the empty state, and returning here skips the
            // page_nums check.
            if (list == null || list.size() <= 0) {
                onEmptyList();
                return;
            }
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            // Page 1 goes to setList, while later pages go to appendList below.
            listView.setList(list);
        } else {
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<BadAssetsBean.ListBean> list = bean.list;
            // A null later page only ends the footer; an empty but non-null list still reaches
            // appendList.
            if (list == null) {
                listView.getRefreshLayout().finishLoadMore();
                return;
            }
            listView.appendList(list);
        }
        // Paging stops once page reaches the server's page_nums. With page_nums 3, page 3 gets the
        // no-more-data footer, while page 2 re-enables load more through setNoMoreData(false),
        // clearing a no-more flag left by an earlier end of list.
        if (page >= bean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
        // Only turns the host operation on; switching it off is left to onEmptyList and onDeleted.
        List<BadAssetsBean.ListBean> data = listView.getData();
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
        // Rows are cleared with a fresh empty list before hiding, so a later onResume sees no
        // data.
        listView.setList(new ArrayList<>());
        listView.setVisibility(View.GONE);
        showEmptyView();
    }

    @Override
    public void onOperationError(int code, String msg) {
        // Code 1001 also dismisses the LoadingUtils indicator; every code shows msg as an error
        // toast.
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
    public void onListError(int code, String msg) {
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        // The refresh state is read before the finish calls below end the gesture. Only an
        // in-progress load more past page 1 rolls back, so a failed page 3 returns to 2 and the
        // next load more asks for 3 again.
        if (listView.getRefreshLayout().getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // 1000: no network, show the retry placeholder
        if (code == 1000) {
            showErrorView();
        } else {
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, 0);
        }
    }

    @Override
    public void onDeleted(long id) {
        // After selectById handles the deleted id, an emptied list switches to the empty
        // placeholder and hides the host operation; otherwise nothing else changes.
        listView.selectById(id);
        List<BadAssetsBean.ListBean> data = listView.getData();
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
     * Attached to listView in onCreateView; handles row, customer-service and delete taps.
     */
    public BadAssetsFollowAdapter.OnItemClickListener listener = new BadAssetsFollowAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BadAssetsBean.ListBean bean) {
            // A null row is ignored; otherwise the details route receives both id_code and id.
            if (bean == null) {
                return;
            }
            ARouter.getInstance().build("/fast/BadAssetsDetails")
                    .withString("id_code", bean.id_code)
                    .withLong("id", bean.id)
                    .navigation();
        }

        @Override
        public void onServiceClick() {
            // Opens WebActivity on a fixed chat page titled 客服.
            startActivity(WebActivity.newInstance(context, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }

        @Override
        public void onDeleteClick(long id) {
            // Only the right button sends deleteFollow, and its result returns through onDeleted
            // or onDeleteError; the left button just closes. Both button listeners capture the
            // dialog local.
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
