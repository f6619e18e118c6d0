/*
 * Agent list routed at /home/agentsList that loads through AgentsPresenter and receives pages in
 * showAgents. The injected type picks the mode. Type 11 calls loadAgents with no keyword or page
 * and disables pull-to-refresh and load-more. Any other value searches by the injected keyword in
 * pages of 10, paged through SmartRefreshLayout. currentPage is the shared paging state: onResume,
 * onRefresh and the blank-space tap reset it to 1, onLoadMore increments it, showAgents reads it
 * and an error rolls it back.
 */
package cn.lanmevio.module_home.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.AgentsBean;
import cn.lanmevio.library_widget.view.AgentsListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.AgentsAdapter;
import unnamed.AgentsPresenter;
import unnamed.AgentsView;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import androidx.annotation.NonNull;
import cn.lanmevio.module_home.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/agentsList")
public class SearchAgentsFragment extends BaseMVPFragment<AgentsView, AgentsPresenter> implements AgentsView, View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Stored in onAttach and passed to presenter and tracking calls; it is null until the fragment
     * attaches.
     */
    public Context context;

    public SmartRefreshLayout refreshLayout;
    public AgentsListView agentsList;
    public LinearLayoutCompat blankSpaceLayout;

    /**
     * Page most recently requested, starting from 1; showAgents compares it with page_nums to
     * decide whether more pages exist.
     */
    public int currentPage;


    @Autowired
    public String keyword;

    @Autowired
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are injected in onCreate, which runs before onCreateView reads type.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_search_agents, container, false);
        refreshLayout = view.findViewById(R.id.srl_search_agents_list_refresh);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        agentsList = view.findViewById(R.id.v_search_agents_list);
        blankSpaceLayout = view.findViewById(R.id.llc_agents_list_blank_space);
        // With type 11 no refresh listener is registered, so onRefresh and onLoadMore never fire
        // in that mode.
        if (type == 11) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }
        agentsList.getAdapter().setItemListener(itemListener);
        blankSpaceLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type == 11) {
            currentPage = 1;
            presenter.loadAgents(context, true);
        } else {
            currentPage = 1;
            presenter.searchAgents(context, currentPage, 10, keyword, true);
        }
    }

    @Override
    public void showAgents(AgentsBean result) {
        refreshLayout.finishRefresh();
        if (result == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        List<AgentsBean.ListBean> list = result.list;
        if (list == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (currentPage == 1) {
            if (list.size() > 0) {
                blankSpaceLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                agentsList.appendItems(list);
            } else {
                refreshLayout.setVisibility(View.GONE);
                blankSpaceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            agentsList.setItems(list);
        }
        // With page_nums 3, pages 1 and 2 reset the no-more-data flag and leave load-more open,
        // while page 3 marks no more data so further pulls stop.
        if (currentPage >= result.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showErrorToast(int code, String message) {
        // Rolling back keeps the next load-more on the failed page: a failure on page 3 returns to
        // 2, so the next pull asks for 3 again. Page 1 never drops below 1.
        if (currentPage > 1) currentPage--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    /**
     * Each action is tracked before acting. Details opens the agent page by item id, consult opens
     * a web page in WebActivity, and phone dials the item's four_zero_zero number.
     */
    public AgentsAdapter.AgentItemListener itemListener = new AgentsAdapter.AgentItemListener() {
        @Override
        public void onDetailsClick(AgentsBean.ListBean item) {
            UMTrackUtils.umTrackHaveParameter(context, "search_results_agent_details_button", "搜索结果页-经理列表-法拍经理详情");
            ARouter.getInstance().build("/my/my/AgentMain").withLong("id", item.id).navigation();
        }

        @Override
        public void onConsultClick(AgentsBean.ListBean item) {
            UMTrackUtils.umTrackHaveParameter(context, "search_results_agent_ser_button", "搜索结果页-经理列表-法拍经理咨询");
            startActivity(WebActivity.newInstance(getActivity(), "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
        }

        @Override
        public void onPhoneClick(AgentsBean.ListBean item) {
            UMTrackUtils.umTrackHaveParameter(context, "search_results_agent_phone_button", "搜索结果页-经理列表-法拍经理电话");
            AppUtils.toDial(context, item.four_zero_zero);
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llc_agents_list_blank_space) {
            if (type == 11) {
                currentPage = 1;
                presenter.loadAgents(context, true);
            } else {
                currentPage = 1;
                presenter.searchAgents(context, currentPage, 10, keyword, true);
            }
        }
    }

    @Override
    public AgentsPresenter createPresenter() {
        return new AgentsPresenter();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        presenter.searchAgents(context, currentPage, 10, keyword, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage++;
        presenter.searchAgents(context, currentPage, 10, keyword, false);
    }
}
