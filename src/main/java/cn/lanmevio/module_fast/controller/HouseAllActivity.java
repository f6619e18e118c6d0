/*
 * Lists houses for a routed id and state filter, with pull-to-refresh and paged load-more, and
 * lets users toggle a house reminder or subscribe through a RemindDialog. initData, onRefresh and
 * onLoadMore each ask the presenter for the page numbered by pageIndex. The presenter answers
 * through showHouseList or showNetworkError, which update the adapter, the placeholder and the
 * refresh footer. Reminder toggles need a logged-in user and are reported back by onRemindResult,
 * while subscription dialog results come back through showSubmitSuccess and dismissDialog.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.view.PlaceholderView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.R;
import unnamed.HouseAllPresenter;
import unnamed.HouseAllView;
import unnamed.HouseAdapter;
import unnamed.RemindDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/fast/HouseAll")
public class HouseAllActivity extends BaseMVPActivity<HouseAllView, HouseAllPresenter>
        implements HouseAllView, OnRefreshLoadMoreListener {

    @Autowired(name = "title")
    public String title;
    @Autowired(name = "id")
    public long houseId;
    @Autowired(name = "state")
    public ArrayList<Integer> stateList;

    /**
     * Request code for the login screen, which opens when a user who is not logged in taps a
     * remind button.
     */
    public static final int REQUEST_LOGIN = 4369;

    /**
     * Replaced each time showRemindDialog runs and null until then; the callbacks check it before
     * use.
     */
    public RemindDialog dialog;

    /**
     * One-based number of the last requested page. Refresh resets it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    public int pageIndex;

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;

    public HouseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_house_all);
        // Injection must come before initData, which reads title, houseId and stateList.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_house_all_back);
        titleView = findViewById(R.id.tv_house_all_title);
        refreshLayout = findViewById(R.id.srl_house_all_list_refresh);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findViewById(R.id.rv_house_all_list);
        placeholderView = findViewById(R.id.v_follow_house_list_placeholder);

        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HouseAdapter(this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setHouseItemListener(new HouseAdapter.HouseItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean houseItemBean) {
                UMTrackUtils.umTrackHaveParameter(HouseAllActivity.this,
                        "house_item_button", "房源列表点击");
                ARouter.getInstance().build("/fast/HouseDetailsList")
                        .withLong("id", houseItemBean.id).navigation();
            }

            @Override
            public void onRemindClick(HouseBean.ListBean houseItemBean) {
                UMTrackUtils.umTrackHaveParameter(HouseAllActivity.this,
                        "set_remind_button", "设置提醒按钮");
                if (UserUtils.isLogin(HouseAllActivity.this)) {
                    // Only logged-in users toggle the reminder directly; others are sent to the
                    // login screen with REQUEST_LOGIN.
                    presenter.changeHouseRemind(HouseAllActivity.this,
                            houseItemBean.id, true);
                } else {
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseAllActivity.this, REQUEST_LOGIN);
                }
            }

            @Override
            public void onRecommendClick() {
                // Opens the subscribe dialog with type 11, which is passed on unchanged to
                // submitSubscribe.
                openRemindDialog(HouseAllActivity.this, 11);
            }
        });
    }

    private void initData() {
        titleView.setText(title);
        // The first load passes true as the last presenter argument, while refresh and load-more
        // pass false.
        pageIndex = 1;
        presenter.getHouseList(this, houseId, stateList, pageIndex, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        pageIndex = 1;
        presenter.getHouseList(this, houseId, stateList, pageIndex, false);
    }

    /**
     * Load-more requests the next page without resetting the adapter, and showHouseList appends
     * it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        pageIndex++;
        presenter.getHouseList(this, houseId, stateList, pageIndex, false);
    }

    @Override
    public void showHouseList(HouseBean bean) {
        // Every response finishes the refresh, and the early returns below also finish the
        // load-more footer.
        refreshLayout.finishRefresh();
        if (bean == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        List<HouseBean.ListBean> houseLists = bean.list;
        if (houseLists == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Page 1 replaces the list. When that page is empty, the list is hidden behind a
        // placeholder whose click reloads page 1. Later pages are appended.
        if (pageIndex == 1) {
            if (houseLists.size() > 0) {
                placeholderView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setData(houseLists);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                placeholderView.setContent(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
                placeholderView.setOnClickListener(v -> {
                    pageIndex = 1;
                    presenter.getHouseList(HouseAllActivity.this, houseId, stateList, pageIndex, true);
                });
            }
        } else {
            placeholderView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.addData(houseLists);
        }
        // For example, with page_nums 3, loading page 3 marks no more data, while page 2 clears
        // that flag so load-more stays available.
        if (pageIndex >= bean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public HouseAllPresenter createPresenter() {
        return new HouseAllPresenter();
    }

    @Override
    public void showNetworkError(int errCode, String errorMessage) {
        // Undoes the increment from onLoadMore so the next load-more retries the same page; for
        // example, a failed request for page 3 leaves pageIndex at 2.
        if (refreshLayout.isLoading() && pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Error code 1000 shows the no-network placeholder with a retry that reloads page 1; any
        // other code only shows a toast.
        if (errCode == 1000) {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.showPlaceholder(R.mipmap.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation), view -> {
                pageIndex = 1;
                presenter.getHouseList(HouseAllActivity.this, houseId, stateList, pageIndex, true);
            });
        } else {
            ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, 0);
        }
    }

    @Override
    public void showToastError(int errCode, String errorMessage) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, 0);
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void dismissDialog(int errCode, String errorMessage) {
        if(dialog == null) {
            return;
        }
        // On failure, the dialog is told that the submit failed rather than being dismissed.
        dialog.submitFailed();
    }

    @Override
    public void onRemindResult(long houseId, HouseRemindBean bean) {
        // An id of 0 or a null bean is ignored.
        if (houseId == 0) {
            return;
        }
        if (bean == null) {
            return;
        }
        int type = bean.type;
        // Type 1 marks the house's reminder as set and type 2 clears it; any other type changes
        // nothing.
        if (type == 1) {
            adapter.updateRemindById(houseId, 1);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", 0);
        } else if (type == 2) {
            adapter.updateRemindById(houseId, 0);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static entry point that shows the remind dialog on the given activity.
     */
    public static void openRemindDialog(HouseAllActivity activity, int type) {
        activity.showRemindDialog(type);
    }

    private void showRemindDialog(int type) {
        boolean isLogin = UserUtils.isLogin(this);
        UserBean userInfo = UserUtils.getUserInfo(this);
        String userPhone = (userInfo != null ? userInfo.phone : null);
        // A new dialog replaces any earlier one, so later presenter callbacks act on the most
        // recent dialog.
        dialog = new RemindDialog(HouseAllActivity.this).builder();
        dialog.setUserInfo(isLogin, userPhone, new RemindDialog.RemindListener() {
            @Override
            public void onRemindSubmit(String getCode) {
                presenter.sendCode(HouseAllActivity.this, Long.parseLong(getCode), true);
            }

            @Override
            public void onRecommendSubmit(String phoneValue, String noticeValue) {
                // The type given to openRemindDialog is sent with the subscription. Phone and
                // notice values are parsed as numbers, and Long.parseLong or Integer.parseInt
                // throw NumberFormatException on non-numeric text.
                presenter.submitSubscribe(HouseAllActivity.this,
                        Long.parseLong(phoneValue),
                        Integer.parseInt(noticeValue),
                        type, true);
            }
        });
        dialog.show();
    }

    @Override
    public void showSubmitSuccess() {
        // Nothing happens if no remind dialog has been opened.
        if(dialog == null) {
            return;
        }
        dialog.dismiss();
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void showError(int code, String errorMessage) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, errorMessage, 0);
    }
}
