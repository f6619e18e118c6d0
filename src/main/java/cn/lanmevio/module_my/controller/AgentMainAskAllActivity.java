/*
 * Lists an agent's questions and answers in pages, with pull-to-refresh and load-more. The
 * activity builds its views, has ARouter inject the title and id, and then asks
 * AgentMainAskPresenter for page 1. The presenter answers through showAskList or showError.
 * pageNum is the shared paging cursor: refresh and retry reset it to 1, load-more raises it before
 * the request, and a failure lowers it again so the next load-more asks for the same page.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.AgentMainAskBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.AskAnswerAdapter;
import unnamed.AgentMainAskPresenter;
import unnamed.AgentMainAskView;
import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import androidx.annotation.NonNull;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 经理人主页-问答 全部
 */
@Route(path = "/my/AgentMainAskAll")
public class AgentMainAskAllActivity extends BaseMVPActivity<AgentMainAskView, AgentMainAskPresenter> implements AgentMainAskView, OnRefreshLoadMoreListener {

    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;

    public AskAnswerAdapter adapter;

    @Autowired(name = "title")
    public String agentTitle;
    @Autowired(name = "id")
    public long agentId;
    /**
     * 当前页码
     */
    public int pageNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_agent_main_ask_all);
        // Injection must come before initData, because initData reads agentTitle and agentId for
        // the title and the first request.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public AgentMainAskPresenter createPresenter() {
        return new AgentMainAskPresenter();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_agent_main_ask_all_back);
        titleText = findViewById(R.id.tv_agent_main_ask_all_title);
        refreshLayout = findViewById(R.id.srl_agent_main_ask_all_list_refresh);
        recyclerView = findViewById(R.id.rv_agent_main_ask_all_list);
        placeholderView = findViewById(R.id.v_agent_main_ask_list_placeholder);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AskAnswerAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        backButton.setOnClickListener(v -> finish());
    }

    /**
     * The initial load passes true as the last argument, while refresh and load-more pass false;
     * the flag goes to the presenter as given.
     */
    private void initData() {
        titleText.setText(agentTitle);
        pageNum = 1;
        presenter.loadAskList(this, agentId, pageNum, true);
    }

    @Override
    public void showError(int code, String errMsg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore. A failed request for page 3 leaves pageNum at 2,
        // so the next load-more asks for page 3 again. A failed page 1 stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        // Code 1000 shows the placeholder with the no-network image and a retry button that
        // reloads from page 1. Any other code only shows a toast.
        if (code == 1000) {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.setContentWithButton(R.mipmap.ic_app_no_network, getString(R.string.str_no_work)
                    , getString(R.string.str_no_work_operation), view -> {
                        pageNum = 1;
                        presenter.loadAskList(this, agentId, pageNum, true);
                    });
        } else {
            ToastUtil.show(this, R.mipmap.ic_toast_error, errMsg, 0);
        }
    }

    @Override
    public void showAskList(AgentMainAskBean askBean) {
        // Both spinners are stopped before the null checks, so a null bean or list still ends the
        // refresh or load-more animation without changing the list.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (askBean == null) {
            return;
        }
        List<AgentMainAskBean.ListBean> list = askBean.list;
        if (list == null) {
            return;
        }
        // Page 1 replaces the adapter contents. When page 1 is empty, the list is hidden behind a
        // blank placeholder that reloads page 1 on tap. Later pages append with addList.
        if (pageNum == 1) {
            // 刷新
            if (list.size() > 0) {
                placeholderView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setList(list);
            } else {
                // 没有数据
                placeholderView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                placeholderView.setContent(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
                placeholderView.setOnClickListener(v -> {
                    pageNum = 1;
                    presenter.loadAskList(this, agentId, pageNum, true);
                });
            }
        } else {
            placeholderView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // 加载更多
            adapter.addList(list);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Refresh restarts at page 1, so the next showAskList replaces the list rather than
        // appending to it.
        pageNum = 1;
        presenter.loadAskList(this, agentId, pageNum, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // pageNum is raised before the request so that showAskList sees a value above 1 and
        // appends.
        pageNum++;
        presenter.loadAskList(this, agentId, pageNum, false);
    }
}
