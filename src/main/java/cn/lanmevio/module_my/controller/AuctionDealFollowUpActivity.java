/*
 * Shows the paged follow-up records of one auction deal, with pull-to-refresh, load-more, an empty
 * placeholder, and entry points to add, edit and preview follow-ups. onCreate injects the deal id
 * through ARouter before initData asks the presenter for page 1, and the presenter replies through
 * onFollowUpListSuccess or onFollowUpListError. pageIndex is shared by every request path: refresh
 * and retries set it to 1, load-more advances it before requesting, and failed loads step it back.
 * Adding and editing open "/my/AddFollowUp" for a result, and onActivityResult either reloads from
 * page 1 or patches the edited row in place.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.AddFollowUpPicBean;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.AuctionDealFollowUpAdapter;
import unnamed.AuctionDealFollowUpPresenter;
import unnamed.IAuctionDealFollowUpView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Other screens open this activity through this route path, and they must pass the deal id as the
 * "id" extra.
 */
@Route(path = "/my/AuctionDealFollowUpList")
public class AuctionDealFollowUpActivity extends BaseMVPActivity<IAuctionDealFollowUpView, AuctionDealFollowUpPresenter> implements IAuctionDealFollowUpView, OnRefreshLoadMoreListener, View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatTextView addFollowButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;

    public LinearLayoutManager layoutManager;
    public AuctionDealFollowUpAdapter adapter;

    /**
     * Filled from the "id" extra by ARouter.inject in onCreate, and sent with every list request
     * and every AddFollowUp navigation.
     */
    @Autowired(name = "id")
    public String auctionDealId;

    /**
     * The page most recently requested, starting from 1; the success and error callbacks read it
     * to choose between replacing and appending rows, and to roll it back.
     */
    public int pageIndex;

    /**
     * Request codes that onActivityResult uses to tell a return from adding apart from a return
     * from editing.
     */
    public static final int ADD_FOLLOW_REQUEST = 0x1001;
    public static final int EDIT_FOLLOW_REQUEST = 0x1002;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_auction_deal_follow_up);
        // This has to run before initData, because initData sends auctionDealId in the first
        // request; injecting later would send null.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public AuctionDealFollowUpPresenter createPresenter() {
        return new AuctionDealFollowUpPresenter();
    }

    private void initData() {
        pageIndex = 1;
        // The first load passes true, as do the placeholder retry and the reload after adding;
        // pull-refresh and load-more pass false.
        presenter.getFollowUpList(this, auctionDealId, pageIndex, true);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        backButton = findViewById(R.id.iv_auction_deal_follow_up_title_back);
        addFollowButton = findViewById(R.id.tv_auction_deal_follow_up_add_follow);
        refreshLayout = findViewById(R.id.srl_auction_deal_follow_up_list_content);
        recyclerView = findViewById(R.id.rv_auction_deal_follow_up_list_content);
        placeholderView = findViewById(R.id.v_auction_deal_follow_up_list_placeholder);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AuctionDealFollowUpAdapter(this);
        recyclerView.setAdapter(adapter);
        // Row callbacks from the adapter: edit opens the add/edit screen for one record, and
        // picture taps open the preview.
        adapter.setOnFollowUpActionListener(new AuctionDealFollowUpAdapter.OnFollowUpActionListener() {
            @Override
            public void onEditClick(AuctionDealFollowUpBean.ListBean bean) {
                // 编辑
                ARouter.getInstance().build("/my/AddFollowUp")
                        .withString("followId", bean.id)
                        .withString("auctionDealId", auctionDealId)
                        .navigation(AuctionDealFollowUpActivity.this, EDIT_FOLLOW_REQUEST);
            }

            @Override
            public void onPicClick(List<AddFollowUpPicBean> list, int index) {
                // 打开图片预览
                if (list == null) {
                    return;
                }
                Gson gson = new Gson();
                // The preview receives the whole picture list serialized as a JSON string under
                // "data", and the tapped position as "index".
                ARouter.getInstance().build("/my/AddContractPicPreview")
                        .withString("data", gson.toJson(list))
                        .withInt("index", index)
                        .navigation();
            }
        });

        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        addFollowButton.setOnClickListener(this);
    }

    // 空数据状态显示
    private void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "暂无数据～");
        // Tapping the placeholder restarts loading from page 1, the same way the first load does.
        placeholderView.setOnClickListener(v -> {
            pageIndex = 1;
            presenter.getFollowUpList(this, auctionDealId, pageIndex, true);
        });
    }

    /**
     * ------------------------------------View接口实现------------------------------------------
     */
    @Override
    public void onFollowUpListSuccess(AuctionDealFollowUpBean bean) {
        // Both spinners are stopped, because this reply may belong to either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // With no body, a load-more page is rolled back so the next load-more asks for the same
        // page again; for example, pageIndex 3 becomes 2, and the next onLoadMore raises it back
        // to 3.
        if (bean == null) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        List<AuctionDealFollowUpBean.ListBean> list = bean.list;
        // Page 1 replaces the adapter's contents, or shows the empty state when there are no rows;
        // later pages are appended.
        if (pageIndex == 1) {
            // 第一页
            if (list != null && list.size() > 0) {
                adapter.setData(list);
                refreshLayout.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
            } else {
                // 空数据状态
                showEmptyState();
            }
        } else {
            adapter.addData(list);
            refreshLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFollowUpListError(int code, String msgBox) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A failed load-more is undone the same way as a null reply, so the failed page is
        // requested again on the next load-more.
        if (pageIndex > 1) {
            pageIndex--;
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, msgBox, Toast.LENGTH_SHORT);
        // Code 3001 shows the toast and then also closes this screen.
        if (code == 3001) {
            finish();
        }
    }

    /**
     * -------------------------------刷新事件接口实现----------------------------------------------
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-refresh starts again from page 1 and replaces the list when the reply arrives.
        pageIndex = 1;
        presenter.getFollowUpList(this, auctionDealId, pageIndex, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is advanced before the request; if the load fails, the callbacks decrement it
        // back.
        pageIndex++;
        presenter.getFollowUpList(this, auctionDealId, pageIndex, false);
    }

    /**
     * -----------------------------------------点击事件----------------------------------------
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_auction_deal_follow_up_title_back) {
            finish();
        } else if (id == R.id.tv_auction_deal_follow_up_add_follow) {
            ARouter.getInstance().build("/my/AddFollowUp")
                    .withString("auctionDealId", auctionDealId)
                    .navigation(this, ADD_FOLLOW_REQUEST);
        }
    }

    //--------------------------------跳转---------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled add or edit, leave the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_FOLLOW_REQUEST) {
                // 添加跟进回跳
                if (recyclerView != null) {
                    // The list scrolls to the top and page 1 is reloaded, so the newly added
                    // follow-up shows up in the fresh first page.
                    recyclerView.scrollToPosition(0);
                }
                pageIndex = 1;
                presenter.getFollowUpList(this, auctionDealId, pageIndex, true);
            } else if (requestCode == EDIT_FOLLOW_REQUEST) {
                // 编辑跟进回跳
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The edit screen returns the updated record as a JSON string under "data"; when
                // it is empty, nothing changes.
                String string = bundle.getString("data");
                if (!TextUtils.isEmpty(string)) {
                    Gson gson = new Gson();
                    AuctionDealFollowUpBean.ListBean bean = gson.fromJson(string, AuctionDealFollowUpBean.ListBean.class);
                    if (bean == null) {
                        return;
                    }
                    if (adapter == null) {
                        return;
                    }
                    // 修改列表内容
                    adapter.updateItem(bean);
                }
            }
        }
    }
}
