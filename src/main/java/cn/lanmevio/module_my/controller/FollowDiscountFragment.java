/*
 * Shows the user's followed discounted houses as a paged list with pull-to-refresh and load-more,
 * plus routes to details, to an entrust screen and to deletion. page is shared state: it is reset
 * or advanced before each presenter request, then read by the FollowDiscountView callbacks to
 * replace or extend rows and to stop paging at page_nums. Rows live in listView's adapter and are
 * identified by String ids. Their count drives the empty placeholder and the host
 * MyFollowActivity's operation control.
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
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.widget.SlidingDiscountListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.DiscountListAdapter;
import unnamed.FollowDiscountPresenter;
import unnamed.FollowDiscountView;
import unnamed.LoadingUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描述：我的（关注折扣房源）
 */
@Route(path = "/my/FollowDiscount")
public class FollowDiscountFragment extends BaseMVPFragment<FollowDiscountView, FollowDiscountPresenter> implements FollowDiscountView, OnRefreshLoadMoreListener {

    public static final int DEFAULT_FLAGS = 4369;

    /**
     * Stored in onAttach; presenter requests and the delete dialog depend on it, so they run only
     * after attachment.
     */
    public Context context;
    public SlidingDiscountListView listView;
    public PlaceholderView placeholderView;
    /**
     * 1-based page of the most recent request, consulted by onListLoaded and onListError.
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
        // listView and placeholderView are only valid after this inflation; the callbacks below
        // assume both exist.
        View view = inflater.inflate(R.layout.my_fragment_follow_discount, container, false);
        listView = view.findViewById(R.id.v_follow_discount_list);
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        // Row, entrust and delete taps go to the adapter listener defined at the bottom.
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
        // On every resume the host operation follows the adapter: visible with rows, hidden when
        // null or empty. A host that is not MyFollowActivity makes the cast throw, and a null
        // activity is skipped.
        List<DiscountHouseBean> data = listView.getAdapter().getData();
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
        // The first load requests page 1 with flag true, as the placeholder retries do; refresh
        // and load more send false.
        presenter.getFollowList(context, page, true);
    }

    @Override
    public FollowDiscountPresenter createPresenter() {
        return new FollowDiscountPresenter();
    }

    public void loadList() {
        // Does not reset or advance page.
        presenter.loadList(context, true);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        presenter.getFollowList(context, page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so callbacks see the page in flight; after page 1 this
        // requests page 2.
        page++;
        presenter.getFollowList(context, page, false);
    }

    private void showEmptyView() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "您还没有关注折扣房源～");
        // A tap on the empty placeholder restarts from page 1.
        placeholderView.setOnClickListener((View v) -> {
            page = 1;
            presenter.getFollowList(context, page, true);
        });
    }

    private void showErrorView() {
        placeholderView.setVisibility(View.VISIBLE);
        // The placeholder's retry callback reloads page 1.
        placeholderView.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work),
                getString(R.string.str_no_work_operation),
                (View v) -> {
                    page = 1;
                    presenter.getFollowList(context, page, true);
                });
    }

    @Override
    public void onListLoaded(DiscountHouseListBean bean) {
        // The header is finished first, for null and non-null responses alike.
        listView.getRefreshLayout().finishRefresh();
        if (bean == null) {
            // With no bean, only the footer ends; rows and page remain.
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        if (page == 1) {
            List<DiscountHouseBean> results = bean.list;
            // An empty first page is treated as the empty state, returning before the page_nums
            // check.
            if (results == null || results.size() <= 0) {
                onEmptyList();
                return;
            }
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            // Page 1 uses showList(false, ...), and later pages use setList below.
            listView.showList(false, results);
        } else {
            listView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<DiscountHouseBean> list = bean.list;
            // A null later page only finishes the footer; an empty list still goes to setList.
            if (list == null) {
                listView.getRefreshLayout().finishLoadMore();
                return;
            }
            listView.setList(list);
        }
        // Load more stops when page reaches page_nums, so with page_nums 5, page 5 shows no more
        // data. Below that, setNoMoreData(false) lifts an earlier end state.
        if (page >= bean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
        // Shows the host operation when rows exist; hiding it is left to onEmptyList and
        // onDeleted.
        List<DiscountHouseBean> data = listView.getAdapter().getData();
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
        // Emptying the adapter keeps onResume and onDeleted checks consistent with the hidden
        // list.
        listView.showList(false, new ArrayList<>());
        listView.setVisibility(View.GONE);
        showEmptyView();
    }

    @Override
    public void onListError(int code, String msg) {
        // Code 1001 closes the LoadingUtils indicator before the finish calls.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // A failed later page is requested again on the next load more.
        if (page > 1) {
            page--;
        }
        // 1000: no network, show the retry placeholder
        if (code == 1000) {
            showErrorView();
        } else {
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, 0);
        }
    }

    /**
     * Code 1001 closes the loading indicator; every code toasts msg.
     */
    @Override
    public void onOperationError(int code, String msg) {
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
    public void onDeleted(String id) {
        // The adapter drops the row with this String id; an emptied list then shows the empty
        // placeholder and hides the host operation.
        listView.getAdapter().removeItem(id);
        List<DiscountHouseBean> data = listView.getAdapter().getData();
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
     * Attached to the adapter in onCreateView; callbacks navigate through ARouter or confirm a
     * delete.
     */
    public DiscountListAdapter.OnItemClickListener listener = new DiscountListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(DiscountHouseBean bean) {
            // A null row is ignored; otherwise bean.id_code is sent under the key "id".
            if (bean == null) {
                return;
            }
            ARouter.getInstance().build("/fast/DiscountHouseDetailsList")
                    .withString("id", bean.id_code)
                    .navigation();
        }

        @Override
        public void onEntrustClick() {
            // Opens the entrust route with comeRoute set to 4.
            ARouter.getInstance().build("/fast/entrustedDisposal")
                    .withInt("comeRoute", 4)
                    .navigation();
        }

        @Override
        public void onDeleteClick(String id) {
            // Only confirming sends deleteFollow, then closes the dialog; cancelling just closes
            // it. The result comes back through onDeleted or onDeleteError.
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
