/*
 * Shows the user's wish list page by page, with a delete per item, a clear-all action, and
 * placeholders for the empty and no-network states. pageNumber is shared state: initData, retries
 * and onRefresh set it to 1, onLoadMore raises it before requesting, onListError lowers it after a
 * failed later page, and onWishLoaded reads it to choose between replacing and appending and to
 * decide whether more pages remain. Deletes go through presenter.deleteWish, where id 0 stands for
 * clearing everything, and results arrive in onDeleteResult.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_my.bean.WishBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.LoadingUtils;
import androidx.annotation.NonNull;
import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.WishAdapter;
import unnamed.WishListPresenter;
import unnamed.WishListView;

/**
 * 功能：心愿单
 */
@Route(path = "/my/WishList")
public class WishListActivity extends BaseMVPActivity<WishListView, WishListPresenter>
        implements WishListView, OnRefreshLoadMoreListener, View.OnClickListener {
    public AppCompatImageView backView;
    public AppCompatTextView clearText;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public PlaceholderView placeholderView;
    public LinearLayoutManager layoutManager;
    public WishAdapter adapter;
    /**
     * 1-based page requested last; kept at 1 or above by every path that changes it.
     */
    public int pageNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_wish_list);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public WishListPresenter createPresenter() {
        return new WishListPresenter();
    }

    @Override
    public void onWishLoaded(WishBean bean) {
        // Both indicators stop first so a null bean does not leave the list spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean == null) {
            return;
        }
        List<WishBean.ListBean> list = bean.list;
        // Page 1 replaces the adapter contents, or shows the empty placeholder when the list is
        // null or empty; later pages append and keep the rows already shown.
        if (pageNumber == 1) {
            if (list != null && list.size() > 0) {
                clearText.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                adapter.setList(list);
            } else {
                showEmptyPlaceholder();
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            if (list != null && list.size() > 0) {
                adapter.addList(list);
            }
        }
        // For example, page 3 of page_nums 3 shows the no-more-data footer, while page 2 of 3
        // clears that flag so load-more stays active.
        if (pageNumber >= bean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDeleteResult(int wishId) {
        if (adapter == null) {
            return;
        }
        // A 0 id means the clear-all request succeeded, so the placeholder shows without touching
        // the adapter; otherwise the row is removed, and the placeholder appears once the last row
        // is gone.
        if (wishId == 0) {
            showEmptyPlaceholder();
        } else {
            adapter.removeItem(wishId);
            if (adapter.getItemCount() <= 0) {
                showEmptyPlaceholder();
            }
        }
    }

    @Override
    public void onWishError(int statusCode, String message) {
        // 1001 also dismisses the loading dialog; the message is toasted for every code.
        if (statusCode == 1001) {
            LoadingUtils.dismiss();
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onListError(int statusCode, String message) {
        if (statusCode == 1001) {
            LoadingUtils.dismiss();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only 1000 hides the list and the clear action and shows the retry placeholder; other
        // codes are toasted, keeping loaded items, or showing the blank placeholder when empty.
        // 1000: no network
        if (statusCode == 1000) {
            clearText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.showPlaceholder(R.mipmap.ic_app_no_network,
                    getString(R.string.str_no_work), getString(R.string.str_no_work_operation),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A retry always restarts from the first page.
                            pageNumber = 1;
                            presenter.loadWishList(WishListActivity.this, pageNumber, true);
                        }
                    });
        } else {
            // Undoes onLoadMore's increment: if loading moved 2 to 3 and page 3 fails, pageNumber
            // returns to 2, so the next load-more asks for page 3 again.
            if (pageNumber > 1) {
                pageNumber--;
            }
            // The blank placeholder appears only when nothing is loaded; otherwise the loaded rows
            // stay visible.
            if (adapter.getItemCount() <= 0) {
                showEmptyPlaceholder();
            }
            ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // initView turns refresh off, so the pull gesture does not reach here while that setting
        // holds.
        pageNumber = 1;
        presenter.loadWishList(this, pageNumber, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onListError lowers it again on failure.
        pageNumber++;
        presenter.loadWishList(this, pageNumber, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_wish_list_title_back) {
            finish();
        } else if (v.getId() == R.id.tv_wish_list_title_clear) {
            AppDialog dialog = new AppDialog(this).builder();
            dialog.setTitle("提示");
            dialog.setContent("确认全部清空？");
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id 0 asks the presenter to clear the whole list, matching the 0 check in
                    // onDeleteResult.
                    presenter.deleteWish(WishListActivity.this, 0, true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void initView() {
        backView = findViewById(R.id.iv_wish_list_title_back);
        clearText = findViewById(R.id.tv_wish_list_title_clear);
        refreshLayout = findViewById(R.id.srl_wish_list_content);
        // Keeps the footer under the last item once no more data remains.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        listView = findViewById(R.id.rv_wish_list_content);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        placeholderView = findViewById(R.id.v_wish_list_placeholder);
        adapter = new WishAdapter(this);
        listView.setAdapter(adapter);
        // Each row's delete asks for confirmation, then sends that item's id; the result comes
        // back through onDeleteResult.
        adapter.setOnWishItemClickListener(new WishAdapter.OnWishItemClickListener() {
            @Override
            public void onDeleteClick(WishBean.ListBean bean) {
                if (bean == null) {
                    return;
                }
                AppDialog dialog = new AppDialog(WishListActivity.this).builder();
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除？");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteWish(WishListActivity.this, bean.id, true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        backView.setOnClickListener(this);
        clearText.setOnClickListener(this);
        // Only load-more stays active; onLoadMore and onRefresh both arrive through this listener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void showEmptyPlaceholder() {
        clearText.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        // Tapping the empty placeholder reloads from page 1; each call replaces the previous click
        // listener.
        placeholderView.showPlaceholder(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
        placeholderView.setOnClickListener(v -> {
            pageNumber = 1;
            presenter.loadWishList(WishListActivity.this, pageNumber, true);
        });
    }

    private void initData() {
        // The first load always asks for page 1, so onWishLoaded takes the replace path.
        pageNumber = 1;
        presenter.loadWishList(this, pageNumber, true);
    }
}
