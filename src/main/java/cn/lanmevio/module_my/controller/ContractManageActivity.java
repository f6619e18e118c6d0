/*
 * Lists the user's contracts page by page, with a search box and counts for three contract states
 * above the list. Every load goes through presenter.getContractList with the current keyword and
 * page, and comes back in showData or showError. Page 1 replaces the list, and later pages are
 * appended to it. The search box, the search/cancel button and the refresh and load-more callbacks
 * share page, keyword and searchEmpty, so each one sets them before it requests. A failed load or
 * a null response steps page back, so the next load-more asks for the same page again.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.ContractManageDataBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.ContractManageAdapter;
import unnamed.ContractManagePresenter;
import unnamed.ContractManageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * desc    : 我的--合同管理主界面
 */
@Route(path = "/my/ContractManage")
public class ContractManageActivity extends BaseMVPActivity<ContractManageView, ContractManagePresenter> implements ContractManageView, View.OnClickListener, OnRefreshLoadMoreListener {

    public AppCompatImageView backButton;
    public AppCompatEditText searchEdit;
    public AppCompatTextView searchButton;

    public SmartRefreshLayout refreshLayout;
    public AppCompatTextView waitNumber;
    public AppCompatTextView noCompleteNumber;
    public AppCompatTextView completeNumber;
    public RecyclerView list;
    public LinearLayoutCompat emptyLayout;

    public ContractManageAdapter adapter;

    /**
     * 搜索内容
     */
    public String keyword;

    /**
     * 当前搜索状态
     * true：首次加载or搜索框为空
     * false：搜索框有内容
     */
    public boolean searchEmpty = true;

    /**
     * 当前页数
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_white, true);

        setContentView(R.layout.my_activity_contract_manage);

        ARouter.getInstance().inject(this);

        initView();

        initData();
    }

    @Override
    public ContractManagePresenter createPresenter() {
        return new ContractManagePresenter();
    }

    private void initView() {

        backButton = findViewById(R.id.iv_contract_manage_title_back);
        searchEdit = findViewById(R.id.et_contract_manage_search_edit);
        searchButton = findViewById(R.id.tv_contract_manage_search_ok);

        refreshLayout = findViewById(R.id.srl_contract_manage_content);
        waitNumber = findViewById(R.id.tv_contract_manage_wait_number);
        noCompleteNumber = findViewById(R.id.tv_contract_manage_no_complete_number);
        completeNumber = findViewById(R.id.tv_contract_manage_complete_number);
        list = findViewById(R.id.rv_contract_manage_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        adapter = new ContractManageAdapter(this);
        list.setAdapter(adapter);
        emptyLayout = findViewById(R.id.ll_contract_manage_empty_layout);

        // Opens the details screen for the tapped contract. The id is turned into a String because
        // ContractDetailsActivity's injector reads "id" with getStringExtra, which gives null for
        // an extra stored as a number.
        adapter.setOnItemClickListener(new ContractManageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ContractManageDataBean.ListBean bean) {
                if (bean == null) {
                    return;
                }

                ARouter.getInstance().build("/my/ContractDetails")
                        .withString("id", String.valueOf(bean.customer_contract_id))
                        .withString("contractNumber", bean.numbering)
                        .navigation();
            }
        });

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(editorListener);
        // One listener serves both gestures, handled by onRefresh and onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initData() {
        // The first load runs with keyword still null, because nothing has been typed yet. Like
        // the other user-started loads it passes true as the last argument, while the pull
        // gestures pass false.
        searchEmpty = true;
        page = 1;
        presenter.getContractList(this, keyword, page, true);
    }

    /**
     * The keyboard's action key searches for the typed text, or reloads the unfiltered list when
     * the box is empty. Either way page resets to 1, so the response replaces the list. Returning
     * true consumes the action.
     */
    public TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            keyword = searchEdit.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                searchEmpty = true;
                KeyboardUtils.hideInput(ContractManageActivity.this);
                page = 1;
                presenter.getContractList(ContractManageActivity.this, keyword, page, true);
            } else {
                searchEmpty = false;
                KeyboardUtils.hideInput(ContractManageActivity.this);
                page = 1;
                presenter.getContractList(ContractManageActivity.this, keyword, page, true);
            }

            return true;
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_contract_manage_title_back) {
            finish();
        } else if (v.getId() == R.id.tv_contract_manage_search_ok) {
            if (!searchEmpty) {
                // 如果搜索有内容的话，点击“搜索” --> “取消”按钮点击后，清空搜索框
                searchEdit.setText("");
                keyword = "";
                searchEmpty = true;
                KeyboardUtils.hideInput(this);
                page = 1;
                presenter.getContractList(this, keyword, page, true);
                return;
            }

            // This mirrors the editor listener: empty text reloads the full list, any other text
            // filters it, and page goes back to 1 in both cases.
            keyword = searchEdit.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                searchEmpty = true;
                KeyboardUtils.hideInput(this);
                page = 1;
                presenter.getContractList(this, keyword, page, true);
            } else {
                searchEmpty = false;
                KeyboardUtils.hideInput(this);
                page = 1;
                presenter.getContractList(this, keyword, page, true);
            }
        }
    }

    @Override
    public void showData(ContractManageDataBean data) {
        // Both indicators are stopped first, whatever the outcome, so neither the refresh header
        // nor the load-more footer keeps spinning after a response.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (data == null) {
            // This undoes the increment from onLoadMore. For example, if loading page 3 returns
            // null, page goes back to 2, and the next pull asks for page 3 again.
            if (page > 1) {
                page--;
            }
            return;
        }

        // The button label follows the search state: "搜索" with no keyword and "取消" with one. The
        // next tap in onClick acts on searchEmpty to match.
        if (searchEmpty) {
            searchButton.setText("搜索");
        } else {
            searchButton.setText("取消");
        }

        // 设置合同合计的数量
        ContractManageDataBean.StateNumBean state_num = data.state_num;
        // The counts change only when state_num is present. Otherwise the previous numbers stay.
        if (state_num != null) {
            waitNumber.setText(String.valueOf(state_num.standby));
            noCompleteNumber.setText(String.valueOf(state_num.lose));
            completeNumber.setText(String.valueOf(state_num.win));
        }

        // 设置合同列表信息
        List<ContractManageDataBean.ListBean> beans = data.list;
        // Page 1 replaces the content, or shows the placeholder when it has no rows. Later pages
        // are appended to what is shown, and the placeholder is left alone.
        if (page == 1) {
            if (beans == null || beans.size() <= 0) {
                list.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                adapter.setData(beans);
            }
        } else {
            adapter.addData(beans);
        }

        // page_nums is the page count of the result. With page_nums 3, receiving page 3 turns
        // load-more into "no more data", while receiving page 2 calls setNoMoreData(false) and
        // keeps it on. Because a refresh resets page to 1, this also turns load-more back on after
        // an earlier "no more data".
        if (page >= data.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh keeps the current keyword, so a filtered list reloads with the same filter.
        page = 1;
        presenter.getContractList(this, keyword, page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // page is incremented before the request. showData and showError roll it back if the load
        // fails.
        page++;
        presenter.getContractList(this, keyword, page, false);
    }

    @Override
    public void showError(int resultCode, String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // This is the same rollback as in showData. Page 1 stays at 1, since there is no page
        // before it.
        if (page > 1) {
            page--;
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }
}
