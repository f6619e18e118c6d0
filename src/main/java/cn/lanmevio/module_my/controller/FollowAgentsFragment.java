/*
 * Shows the user's followed agents in a paged, swipeable list inside MyFollowActivity, with
 * refresh, load-more and per-item delete. lazyLoad, onRefresh, onLoadMore and the placeholder
 * retries all set pageNum and call FollowAgentsPresenter.loadAgentList. The presenter answers
 * through showAgentList, onEmptyData or onListError. The host's operation control is turned on
 * when the adapter holds items and off when it is found empty; this is checked in onResume, after
 * each page and after removals. Deleting goes through a confirmation dialog to removeAgent, and
 * onItemRemoved drops the row.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.AgentsBean;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.widget.SlidingAgentsListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.AgentsListAdapter;
import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.FollowAgentsPresenter;
import unnamed.FollowAgentsView;
import unnamed.LoadingUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 关注经理人
 */
@Route(path = "/my/FollowAgents")
public class FollowAgentsFragment extends BaseMVPFragment<FollowAgentsView, FollowAgentsPresenter> implements FollowAgentsView, OnRefreshLoadMoreListener {

    public static final int REQUEST_CODE = 0x1111;

    /**
     * Kept from onAttach and used as the Context for presenter calls, the delete dialog and
     * dialing.
     */
    public Context context;
    /**
     * 经纪人列表
     */
    public SlidingAgentsListView agentsList;
    /**
     * 当前页码
     */
    public int pageNum;
    /**
     * 占位符视图
     */
    public PlaceholderView placeholderView;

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
    public FollowAgentsPresenter createPresenter() {
        return new FollowAgentsPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_fragment_follow_agents, container, false);
        agentsList = view.findViewById(R.id.v_follow_agents_list);
        // The list view owns its refresh layout and adapter, and both are wired here. itemListener
        // is set when the fragment is constructed, so it is already non-null at this point.
        agentsList.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        agentsList.getAdapter().setItemListener(itemListener);
        placeholderView = view.findViewById(R.id.v_follow_agents_list_placeholder);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the host's operation control on every resume. It is visible when the adapter
        // holds at least one agent, and hidden otherwise, including when the list is null.
        List<AgentsBean.ListBean> list = agentsList.getAdapter().getList();
        if (list != null && list.size() > 0) {
            // The cast expects the host to be MyFollowActivity; a null activity skips the update.
            MyFollowActivity followActivity = (MyFollowActivity) getActivity();
            if (followActivity != null) {
                followActivity.setOperationVisible(true);
            }
        } else {
            MyFollowActivity followActivity = (MyFollowActivity) getActivity();
            if (followActivity != null) {
                followActivity.setOperationVisible(false);
            }
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first visible load starts from page 1 with the flag true, while pull gestures pass
        // false.
        pageNum = 1;
        presenter.loadAgentList(context, pageNum, true);
    }

    public void refreshList() {
        // Asks the presenter to refresh the agents without changing pageNum here.
        presenter.refreshAgents(context, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On page 1, a non-empty list replaces the contents through showList. An empty page 1 goes
     * through onEmptyData and returns before the paging calls. On later pages, a null list returns
     * early; otherwise the items go through setList.
     */
    @Override
    public void showAgentList(AgentsBean agentsBean) {
        agentsList.getRefreshLayout().finishRefresh();
        if (agentsBean == null) {
            agentsList.getRefreshLayout().finishLoadMore();
            return;
        }
        if (pageNum == 1) {
            // 首次加载
            List<AgentsBean.ListBean> list = agentsBean.list;
            if (list != null && list.size() > 0) {
                agentsList.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                agentsList.showList(false, list);
            } else {
                onEmptyData();
                return;
            }
        } else {
            agentsList.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            List<AgentsBean.ListBean> list = agentsBean.list;
            if (list == null) {
                agentsList.getRefreshLayout().finishLoadMore();
                return;
            }
            // 加载更多
            agentsList.setList(list);
        }
        // Ends paging once the current page reaches page_nums. With page_nums 3, page 3 calls
        // finishLoadMoreWithNoMoreData. Page 2 clears the no-more-data state and only finishes the
        // load, so a refresh after reaching the end turns load-more back on.
        if (pageNum >= agentsBean.page_nums) {
            agentsList.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            agentsList.getRefreshLayout().setNoMoreData(false);
            agentsList.getRefreshLayout().finishLoadMore();
        }
        // Runs only when a page was shown, so the operation control is turned on once the adapter
        // holds items; hiding it is left to onEmptyData and onItemRemoved.
        List<AgentsBean.ListBean> list = agentsList.getAdapter().getList();
        if (list != null && list.size() > 0) {
            MyFollowActivity followActivity = (MyFollowActivity) getActivity();
            if (followActivity != null) {
                followActivity.setOperationVisible(true);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Refresh restarts at page 1, so showAgentList replaces the list.
        pageNum = 1;
        presenter.loadAgentList(context, pageNum, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // pageNum is raised before the request so that showAgentList takes the append path;
        // onListError lowers it again on failure.
        pageNum++;
        presenter.loadAgentList(context, pageNum, false);
    }

    @Override
    public void onItemRemoved(int position) {
        // Drops the row at position. When the last row goes, the list is hidden and the empty
        // placeholder is shown.
        agentsList.getAdapter().removeItem(position);
        if (agentsList.getAdapter().getList().size() <= 0) {
            MyFollowActivity followActivity = (MyFollowActivity) getActivity();
            if (followActivity != null) {
                followActivity.setOperationVisible(false);
            }
            agentsList.setVisibility(View.GONE);
            showEmptyView();
        }
    }

    @Override
    public void onEmptyData() {
        MyFollowActivity followActivity = (MyFollowActivity) getActivity();
        if (followActivity != null) {
            followActivity.setOperationVisible(false);
        }
        // Passing an empty list clears rows left from an earlier page, so a later onResume or
        // removal check sees an empty adapter.
        agentsList.showList(false, new ArrayList<>());
        agentsList.setVisibility(View.GONE);
        showEmptyView();
    }

    @Override
    public void onFollowError(int code, String errMsg) {
        // Code 1001 also dismisses the shared loading indicator; every code shows the error
        // message as a toast.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, errMsg, 0);
    }

    @Override
    public void onUnfollowError(int code, String errMsg) {
        // Handled the same way as onFollowError, for failed unfollows.
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, errMsg, 0);
    }

    @Override
    public void onListError(int code, String errMsg) {
        if (code == 1001) {
            LoadingUtils.dismiss();
        }
        agentsList.getRefreshLayout().finishRefresh();
        agentsList.getRefreshLayout().finishLoadMore();
        // Undoes the load-more increment: a failed page 4 returns pageNum to 3, so the next
        // load-more asks for page 4 again. Page 1 stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        // Code 1000 shows the no-network placeholder with its retry button; other codes only show
        // a toast and keep the current list.
        if (code == 1000) {
            showNetworkError();
        } else {
            // 其他错误
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, errMsg, 0);
        }
    }

    /**
     * Tapping the empty placeholder reloads from page 1 with the flag true, the same request
     * lazyLoad makes.
     */
    private void showEmptyView() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.setContent(R.mipmap.ic_app_blank_space, "您还没有关注法拍经理～");
        placeholderView.setOnClickListener(v -> {
            pageNum = 1;
            presenter.loadAgentList(context, pageNum, true);
        });
    }

    /**
     * The placeholder is shown without hiding agentsList, and its button reloads page 1.
     */
    private void showNetworkError() {
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.setContentWithButton(R.mipmap.ic_app_no_network, getString(R.string.str_no_work)
                , getString(R.string.str_no_work_operation), view -> {
            pageNum = 1;
            presenter.loadAgentList(context, pageNum, true);
        });
    }

    /**
     * 操作监听
     */
    public AgentsListAdapter.ItemListener itemListener = new AgentsListAdapter.ItemListener() {
        // Opens the agent's main page through ARouter, passing the agent id as the "id" extra.
        @Override
        public void onItemClick(AgentsBean.ListBean agentBean) {
            ARouter.getInstance()
                    .build("/my/my/AgentMain")
                    .withLong("id", agentBean.id)
                    .navigation();
        }

        // Opens the chat page in WebActivity with the title "客服"; the agent bean is not used.
        @Override
        public void onChatClick(AgentsBean.ListBean agentBean) {
            // 客服
            startActivity(WebActivity.newInstance(FollowAgentsFragment.this.getActivity(),
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
        }

        // Dials the number held in the agent's four_zero_zero field.
        @Override
        public void onCallClick(AgentsBean.ListBean agentBean) {
            // 电话
            AppUtils.toDial(context, agentBean.four_zero_zero);
        }

        // Asks for confirmation first. Only the right button calls removeAgent with the row
        // position, and both buttons dismiss the dialog.
        @Override
        public void onDeleteClick(int position) {
            // 删除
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
                    presenter.removeAgent(context, position, true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };
}
