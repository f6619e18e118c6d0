/*
 * Shows a paged list of followed new houses inside MyFollowActivity and lets the user remove
 * entries one by one or all at once. lazyLoad, pull-to-refresh and load-more send pageNo to the
 * presenter. Its callbacks fill or extend the list, switch between the list and the placeholder,
 * and tell the activity whether to show its operation control. Row taps open the detail screen,
 * and a confirmed cancel asks the presenter to unfollow that id, after which onFollowCanceled
 * removes the row.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.widget.SlidingNewHouseListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.FollowNewHousePresenter;
import unnamed.FollowNewHouseView;
import unnamed.LoadingUtils;
import unnamed.NewHouseFollowAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 特价新房关注页面
 */
@Route(path = "/my/FollowNewHouse")
public class FollowNewHouseFragment
        extends BaseMVPFragment<FollowNewHouseView, FollowNewHousePresenter>
        implements FollowNewHouseView, OnRefreshLoadMoreListener {
    /**
     * Set in onAttach and used for the confirm dialog and every presenter call; it is null before
     * attach.
     */
    public Context context;
    public SlidingNewHouseListView houseList;
    public PlaceholderView placeholder;
    /**
     * Page last requested. lazyLoad, refresh and the placeholder taps reset it to 1, each
     * load-more raises it before its request, and onHouseListError lowers it again unless it is 1.
     * For example, a failed load of page 3 leaves it at 2, so the next load-more asks for 3 again.
     */
    public int pageNo;
    public static final int REQUEST_CODE_LOGIN = 0x1111;
    //数据事件
    public NewHouseFollowAdapter.NewHouseItemListener itemListener = new NewHouseFollowAdapter.NewHouseItemListener() {

        // Sends the row's id, id_code and region_1 (under the key region1) to the detail route.
        @Override
        public void onItemClick(NewHouseBean.ListBean bean) {
            //执行详情
            ARouter.getInstance()
                    .build("/fast/newHouseDetail")
                    .withLong("id", bean.id)
                    .withString("id_code", bean.id_code)
                    .withInt("region1", bean.region_1)
                    .navigation();
        }

        @Override
        public void onCancel(final long id) {
            //执行取消关注
            AppDialog dialog = new AppDialog(context).builder();
            // Only the confirm button unfollows; both buttons close the dialog.
            dialog.setTitle("提示");
            dialog.setContent("确认删除？");
            dialog.setLeftButton("取消", v -> dialog.dismiss());
            dialog.setRightButton("确认", v -> {
                presenter.cancelFollow(context, id, true);
                dialog.dismiss();
            });
            dialog.show();
        }
    };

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
        // The base class's view is not used; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_fragment_follow_new_house, container, false);
        houseList = (SlidingNewHouseListView) view.findViewById(R.id.v_follow_new_house_list);
        houseList.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        // Row taps and cancels reach itemListener through the list view.
        houseList.setOnItemClickListener(itemListener);
        placeholder = (PlaceholderView) view.findViewById(R.id.v_follow_new_house_list_placeholder);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final List<NewHouseBean.ListBean> dataEntityList
                = houseList.getData();
        // Re-syncs the activity's operation control on every resume: it is shown when there is at
        // least one row and hidden otherwise. The host must be a MyFollowActivity, or the cast
        // throws.
        if (dataEntityList != null && dataEntityList.size() > 0) {
            //处理标签
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(true);
            }
        } else {
            //处理标签
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        }
    }

    @Override
    public FollowNewHousePresenter createPresenter() {
        return new FollowNewHousePresenter();
    }

    @Override
    public void onRecordsCleared() {
        //处理标签
        MyFollowActivity activity = (MyFollowActivity) getActivity();
        if (activity != null) {
            activity.setOperationVisible(false);
        }

        // The rows are cleared before the list is hidden, so a later load that shows it again
        // starts empty.
        houseList.setData(new ArrayList<>());
        houseList.setVisibility(View.GONE);
        showEmptyPlaceholder();
    }

    @Override
    public void onCancelFollowError(int errorCode, String message) {
        // Code 1001 also dismisses the loading indicator; every code shows the message as an error
        // toast. onClearError does the same.
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(
                getActivity(),
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT
        );
    }

    @Override
    public void onClearError(int errorCode, String message) {
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(
                getActivity(),
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT
        );
    }

    @Override
    public void onHouseListError(int errorCode, String message) {
        if (errorCode == 1001) {
            LoadingUtils.dismiss();
        }

        houseList.getRefreshLayout().finishRefresh();
        houseList.getRefreshLayout().finishLoadMore();
        // Undoes the load-more increment so the failed page is requested again. Code 1000 then
        // shows the network placeholder, and any other code a toast.
        if (pageNo > 1) {
            pageNo--;
        }
        if (errorCode == 1000) {
            showNetworkError();
        } else {
            ToastUtil.show(
                    getContext(),
                    R.mipmap.ic_toast_error,
                    message,
                    Toast.LENGTH_SHORT
            );
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        pageNo = 1;
        // Loads page 1 with true as the last argument; refresh and load-more pass false.
        presenter.loadNewHouseList(context, pageNo, true);
    }

    @Override
    public void onFollowCanceled(long id) {
        // Removes the unfollowed row. If none remain, the list is hidden, the empty placeholder is
        // shown and the operation control is hidden.
        houseList.removeItem(id);
        final List<NewHouseBean.ListBean> dataEntityList
                = houseList.getData();
        if (dataEntityList == null || dataEntityList.size() <= 0) {
            houseList.setVisibility(View.GONE);
            showEmptyPlaceholder();
            //处理标签
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(false);
            }
        }
    }

    @Override
    public void onHouseListLoaded(NewHouseBean houseBean) {
        // The indicators are stopped before the null check, so they also stop when no body
        // arrives.
        houseList.getRefreshLayout().finishRefresh();
        houseList.getRefreshLayout().finishLoadMore();
        if (houseBean == null) return;

        if (pageNo == 1) {
            final List<NewHouseBean.ListBean> dataEntityList = houseBean.list;
            // An empty first page empties and hides the list, shows the placeholder and hides the
            // operation control. It then returns before the paging step, so load-more is not
            // marked as finished with no more data here.
            if (dataEntityList == null || dataEntityList.size() <= 0) {
                //空布局
                houseList.setData(new ArrayList<>());
                houseList.setVisibility(View.GONE);
                showEmptyPlaceholder();
                MyFollowActivity activity = (MyFollowActivity) getActivity();
                if (activity != null) {
                    activity.setOperationVisible(false);
                }
                return;
            } else {
                houseList.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);
                houseList.setData(dataEntityList);
            }
        } else {
            // Later pages make the list visible first; a null list then returns without touching
            // paging or the host control.
            houseList.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            final List<NewHouseBean.ListBean> dataEntityList = houseBean.list;
            if (dataEntityList == null) return;
            houseList.addData(dataEntityList);
        }

        // There are no more pages once pageNo reaches page_nums. For example, with page_nums 2,
        // page 1 keeps load-more on and page 2 marks no more data.
        if (pageNo >= houseBean.page_nums) {
            houseList.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            houseList.getRefreshLayout().setNoMoreData(false);
            houseList.getRefreshLayout().finishLoadMore();
        }

        final List<NewHouseBean.ListBean> dataEntityList
                = houseList.getData();
        // This sets hasData to true; the false cases live in onResume, onRecordsCleared,
        // onFollowCanceled and the empty first page above.
        if (dataEntityList != null && dataEntityList.size() > 0) {
            //处理标签
            MyFollowActivity activity = (MyFollowActivity) getActivity();
            if (activity != null) {
                activity.setOperationVisible(true);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.loadNewHouseList(context, pageNo, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNo++;
        presenter.loadNewHouseList(context, pageNo, false);
    }


    //-----------------------------------------------------业务方法--------------------------------------------------------------

    public void clearRecords() {
        // Asks the presenter to clear all follows; the list is emptied only when onRecordsCleared
        // runs.
        presenter.clearRecords(context, true);
    }

    //显示空布局
    private void showEmptyPlaceholder() {
        placeholder.setVisibility(View.VISIBLE);
        // Tapping the placeholder reloads from page 1 with true as the last argument.
        placeholder.showPlaceholder(R.mipmap.ic_app_blank_space, "您还没有关注特价新房～");
        placeholder.setOnClickListener(v -> {
            pageNo = 1;
            presenter.loadNewHouseList(context, pageNo, true);
        });
    }

    //显示网络错误
    private void showNetworkError() {
        placeholder.setVisibility(View.VISIBLE);
        // The retry action on the network-error placeholder reloads from page 1, the same way an
        // empty-placeholder tap does.
        placeholder.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation), v -> {
            pageNo = 1;
            presenter.loadNewHouseList(context, pageNo, true);
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
