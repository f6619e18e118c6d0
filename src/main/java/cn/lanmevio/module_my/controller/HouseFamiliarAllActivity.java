/*
 * Shows a paged, pull-to-refresh list of houses for the house id passed in by the route. The
 * presenter fetches each page and calls back into the view methods here. mPageIndex is the shared
 * page cursor: initData and onRefresh reset it to 1, onLoadMore raises it, onLoadFailed steps it
 * back, and showHouseList reads it to decide whether to replace or append rows and whether more
 * pages remain. Tapping a row opens the house details, and tapping remind asks the presenter to
 * set a reminder, or opens login first. The add action opens a RemindDialog whose submissions also
 * go to the presenter, and onSubmitSuccess and onDialogDismiss report the outcome back to that
 * dialog.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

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

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.RemindDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.HouseFamiliarAllPresenter;
import unnamed.HouseFamiliarAdapter;
import unnamed.HouseFamiliarAllView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 熟人房源查看全部页面
 */
@Route(path = "/my/HouseFamiliarAll")
public class HouseFamiliarAllActivity
        extends BaseMVPActivity<HouseFamiliarAllView, HouseFamiliarAllPresenter>
        implements HouseFamiliarAllView, OnRefreshLoadMoreListener {

    /**
     * Request code used when the login screen is opened from a remind tap; onActivityResult here
     * only forwards to the superclass.
     */
    public static final int REQUEST_LOGIN = 4369;
    public AppCompatImageView mBackButton;
    public AppCompatTextView mTitleView;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public PlaceholderView mPlaceholderView;
    public HouseFamiliarAdapter mAdapter;
    /**
     * One-based page number of the latest list request, which is not necessarily a page already
     * shown.
     */
    public int mPageIndex;
    /**
     * Latest dialog built by showVerifyDialog; it stays null until the add action is first used,
     * and the dialog callbacks check for that.
     */
    public RemindDialog mVerifyDialog;

    @Autowired
    public String title;//标题

    /**
     * Stays 0 when the route carries no "id", because the injector passes the field's own value as
     * the default.
     */
    @Autowired(name = "id")
    public long houseId;//房源id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this,
                R.color.c_white,
                true);
        setContentView(R.layout.my_activity_house_familiar_all);
        // Injection must run before initData, which reads title and houseId; initView must also
        // run before initData because it sets mTitleView.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public HouseFamiliarAllPresenter createPresenter() {
        return new HouseFamiliarAllPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTitleView.setText(title);
        mPageIndex = 1;
        // The last argument is true for this first load and for the retry actions, and false when
        // the refresh layout itself starts the request.
        presenter.getHouseList(this, houseId, mPageIndex, true);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBackButton = findViewById(R.id.iv_house_all_back);
        mTitleView = findViewById(R.id.tv_house_all_title);
        mRefreshLayout = findViewById(R.id.srl_house_all_list_refresh);
        // Lets the footer follow the list content once finishLoadMoreWithNoMoreData has marked the
        // end.
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.rv_house_all_list);
        mPlaceholderView = findViewById(R.id.v_follow_house_list_placeholder);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HouseFamiliarAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //添加设置监听
        mAdapter.setItemListener(new HouseFamiliarAdapter.ItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean data) {
                // Null rows are ignored, so they trigger no tracking event and no navigation.
                if (null == data) {
                    return;
                }
                UMTrackUtils.umTrackHaveParameter(HouseFamiliarAllActivity.this,
                        "house_item_button",
                        "房源列表点击");
                //房源详情
                ARouter.getInstance()
                        .build("/fast/HouseDetailsList")
                        .withLong("id", data.id)
                        .navigation();
            }

            @Override
            public void onRemindClick(HouseBean.ListBean data) {
                UMTrackUtils.umTrackHaveParameter(HouseFamiliarAllActivity.this,
                        "set_remind_button",
                        "设置提醒按钮");
                // A logged-in user gets the reminder set directly for the row's id; otherwise the
                // login screen opens with a bottom slide-in, started for a result under
                // REQUEST_LOGIN, and this tap sets no reminder.
                if (UserUtils.isLogin(HouseFamiliarAllActivity.this)) {
                    //已登录
                    presenter.changeRemind(HouseFamiliarAllActivity.this, data.id, true);
                } else {
                    //未登录
                    ARouter.getInstance()
                            .build("/my/Login")
                            .withTransition(R.anim.push_bottom_in,
                                    R.anim.push_stay)
                            .navigation(HouseFamiliarAllActivity.this,
                                    REQUEST_LOGIN);
                }
            }

            @Override
            public void onAddClick() {
                // Opens a new verify dialog with operation code 11, which is passed unchanged to
                // submitRemind.
                showVerifyDialog(11);
            }
        });
    }

    @Override
    public void onEmptyAction() {
        //do nothing
    }

    @Override
    public void onDialogDismiss(int reason, String message) {
        // Does nothing before showVerifyDialog has built a dialog; after that, it tells the
        // current dialog its submission failed, whatever the reason and message are.
        if (mVerifyDialog == null) {
            //当前未加载
            return;
        }
        mVerifyDialog.submitFailed();
    }

    @Override
    public void onSubmitSuccess() {
        if (mVerifyDialog == null) {
            //当前未加载
            return;
        }
        // The dialog is dismissed before the success toast appears, and mVerifyDialog still refers
        // to it afterwards.
        mVerifyDialog.dismiss();
        ToastUtil.show(this,
                R.mipmap.ic_toast_success,
                "提交成功",
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showToastError(int code, String message) {
        ToastUtil.show(this,
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showToastFailure(int code, String message) {
        ToastUtil.show(this,
                R.mipmap.ic_toast_error,
                message,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts from page 1, so showHouseList replaces the adapter's rows instead of
        // appending to them.
        mPageIndex = 1;
        presenter.getHouseList(this,
                houseId,
                mPageIndex,
                false);
    }

    /**
     * The page number is raised before the request. onLoadFailed lowers it again for a later page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPageIndex++;
        presenter.getHouseList(this,
                houseId,
                mPageIndex,
                false);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        // Both indicators are closed because a failure can answer either a refresh or a load-more
        // request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Example: a load-more for page 3 fails, the index drops back to 2, and the next load-more
        // asks for page 3 again; page 1 is never lowered to 0.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        // Code 1000 shows a no-network placeholder whose button reloads from page 1; any other
        // code only shows the message as a toast.
        if (code == 1000) {
            //网络异常
            mPlaceholderView.setVisibility(View.VISIBLE);
            mPlaceholderView.setContentWithButton(R.mipmap.ic_app_no_network,
                    getString(R.string.str_no_work),
                    getString(R.string.str_no_work_operation),
                    v -> {
                        mPageIndex = 1;
                        //重新刷新
                        presenter.getHouseList(this,
                                houseId,
                                mPageIndex,
                                true);
                    });
        } else {
            ToastUtil.show(HouseFamiliarAllActivity.this,
                    R.mipmap.ic_toast_error,
                    message,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showHouseList(HouseBean bean) {
        // The refresh indicator is closed first on every path; the null paths also close load-more
        // and leave the rows and mPageIndex unchanged.
        mRefreshLayout.finishRefresh();
        if (bean == null) {
            mRefreshLayout.finishLoadMore();
            return;
        }
        List<HouseBean.ListBean> houses = bean.list;
        if (houses == null) {
            mRefreshLayout.finishLoadMore();
            return;
        }
        // For page 1, the adapter's rows are replaced, or an empty placeholder appears that
        // reloads page 1 when tapped; later pages are appended.
        if (mPageIndex == 1) {
            if (houses.size() > 0) {
                mPlaceholderView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mAdapter.setHouses(houses);
            } else {
                mPlaceholderView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                mPlaceholderView.setContent(R.mipmap.ic_app_blank_space,
                        "抱歉，未找到相关内容~");
                mPlaceholderView.setOnClickListener(v -> {
                    mPageIndex = 1;
                    //重新刷新
                    presenter.getHouseList(this, houseId, mPageIndex, true);
                });
            }
        } else {
            mPlaceholderView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mAdapter.addHouses(houses);
        }

        // Example: with page_nums 3 and mPageIndex 3, the list is marked as ended; with mPageIndex
        // 2, the no-more flag is cleared, which also undoes an end mark left from before a
        // refresh.
        if (mPageIndex >= bean.page_nums) {
            //全部拉完了
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRemindResult(long houseId, HouseRemindBean bean) {
        // Results with house id 0 or with no bean are dropped; bean types other than 1 and 2
        // change nothing and show no toast.
        if (houseId == 0) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.type == 1) {
            //订阅成功
            mAdapter.setRemindState(houseId, 1);
            ToastUtil.show(HouseFamiliarAllActivity.this,
                    R.mipmap.ic_toast_success,
                    "房源设置提醒成功",
                    Toast.LENGTH_SHORT);
        } else if (bean.type == 2) {
            //取消订阅成功
            mAdapter.setRemindState(houseId, 0);
            ToastUtil.show(HouseFamiliarAllActivity.this,
                    R.mipmap.ic_toast_success,
                    "房源取消提醒成功",
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * 展示验证dialog
     */
    private void showVerifyDialog(int opt) {
        // The login state and phone number are passed to the dialog; phone stays null when no user
        // info is stored.
        boolean isLogin = UserUtils.isLogin(this);
        UserBean userBean = UserUtils.getUserInfo(this);
        String phone = null;
        if (userBean != null) {
            phone = userBean.phone;
        }
        // Each call builds a new dialog and replaces the previous reference, so the dialog
        // callbacks above only reach the newest one.
        mVerifyDialog = new RemindDialog(HouseFamiliarAllActivity.this).builder();
        mVerifyDialog.setUserInfo(isLogin, phone, new RemindDialog.RemindListener() {

            @Override
            public void onRemindSubmit(String value) {
                // The submitted value must be a decimal long, because Long.parseLong throws
                // NumberFormatException otherwise.
                presenter.changeRemind(HouseFamiliarAllActivity.this, Long.parseLong(value), true);
            }

            @Override
            public void onRecommendSubmit(String first, String second) {
                // first is parsed as a long and second as an int, and opt is passed through from
                // showVerifyDialog's caller.
                presenter.submitRemind(HouseFamiliarAllActivity.this, Long.parseLong(first), Integer.parseInt(second), opt, true);
            }
        });
        mVerifyDialog.show();
    }
}
