/*
 * Shows a paged, pull-to-refresh list of houses for sourceId filtered by stateFilter, loading
 * pages through the presenter. pageIndex is the shared state here: refresh resets it to 1,
 * load-more raises it before the request, and a failed load rolls it back. showHouseList compares
 * pageIndex with the reply's page count to decide whether more pages exist. Item taps open a
 * detail route that depends on the user's is_inside_detail flag. The remind button needs a login,
 * and a successful login can set insideDetail, which sends back navigation to the main route.
 */
package cn.lanmevio.module_house.controller;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.HouseAllPresenter;
import unnamed.HouseAllView;
import unnamed.HouseListAdapter;
import cn.lanmevio.module_house.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/fast/HouseAll")
public class HouseAllActivity extends BaseMVPActivity<HouseAllView, HouseAllPresenter> implements HouseAllView, OnRefreshLoadMoreListener {
    //变量
    public static final int REQUEST_LOGIN = 0x1111;//登录
    @Autowired
    public String pageTitle;
    @Autowired
    public long sourceId;
    @Autowired
    public ArrayList<Integer> stateFilter;
    /**
     * Starts false and is only ever set to true, in onActivityResult. While true, both the back
     * button and the system back key route to "/main/Main" instead of closing this screen.
     */
    public boolean insideDetail;
    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public PlaceholderView placeholderView;
    public HouseListAdapter houseAdapter;
    /**
     * The 1-based page last requested. For example, with pageIndex at 2, load-more asks for page
     * 3; if that fails, showLoadError drops it back to 2, so the next load-more asks for page 3
     * again.
     */
    public int pageIndex;

    private void initData() {
        titleView.setText(pageTitle);
        // Page 1 is requested with true as the last argument, the same value used by the
        // placeholder retries, while refresh and load-more pass false.
        pageIndex = 1;
        ((HouseAllPresenter) presenter).getHouseList(this, sourceId, stateFilter, 1, true);
    }

    private void initView() {
        backButton = (AppCompatImageView) findViewById(R.id.iv_house_all_back);
        titleView = (AppCompatTextView) findViewById(R.id.tv_house_all_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_house_all_list_refresh);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        listView = (RecyclerView) findViewById(R.id.rv_house_all_list);
        placeholderView = (PlaceholderView) findViewById(R.id.v_follow_house_list_placeholder);
        // Nested scrolling is turned off on the list, so the refresh layout handles the scroll
        // gestures.
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        houseAdapter = new HouseListAdapter(this);
        listView.setAdapter(houseAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as onBackPressed, so the on-screen back button and the system back
                // key behave alike.
                if (insideDetail) {
                    ARouter.getInstance().build("/main/Main").navigation();
                } else {
                    finish();
                }
            }
        });

        houseAdapter.setOnItemClickListener(new HouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                UMTrackUtils.umTrackHaveParameter(HouseAllActivity.this, "house_item_button", "房源列表点击");
                if (UserUtils.isLogin(HouseAllActivity.this)) {
                    UserBean userBean = UserUtils.getUserInfo(HouseAllActivity.this);
                    // A logged-in user with is_inside_detail equal to 1 gets the internal detail
                    // route with parentId 0. Anyone else, including users without stored info or
                    // guests, gets the standard detail route for the same house id.
                    if (userBean != null && userBean.is_inside_detail == 1) {
                        //内部详情
                        ARouter.getInstance().build("/fast/InternalHouseDetailsList")
                                .withLong("id", bean.id).withLong("parentId", 0L).navigation();
                    } else {
                        ARouter.getInstance().build("/fast/HouseDetailsList")
                                .withLong("id", bean.id).navigation();
                    }
                } else {
                    //普通详情
                    ARouter.getInstance().build("/fast/HouseDetailsList")
                            .withLong("id", bean.id).navigation();
                }
            }

            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                //判断登录
                UMTrackUtils.umTrackHaveParameter(HouseAllActivity.this, "set_remind_button", "设置提醒按钮");
                // Logged-in users send the remind request straight away. Guests are sent to login
                // with REQUEST_LOGIN, so onActivityResult can recognise the result.
                if (UserUtils.isLogin(HouseAllActivity.this)) {
                    ((HouseAllPresenter) presenter).setRemind(HouseAllActivity.this, bean.id, true);
                } else {
                    //去登录
                    ARouter.getInstance().build("/my/Login")
                            .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                            .navigation(HouseAllActivity.this, REQUEST_LOGIN);
                }
            }
        });
    }

    /**
     * 加载错误
     *
     * @param msg     信息
     */
    @Override
    public void onLoadError(final int reqCode, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 页面返回接收
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled login therefore leaves insideDetail
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_LOGIN) {
            if (UserUtils.isLogin(this)) {
                UserBean userBean = UserUtils.getUserInfo(this);
                // insideDetail is set only when the freshly logged-in user has is_inside_detail
                // equal to 1.
                if (userBean != null && userBean.is_inside_detail == 1) {
                    insideDetail = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (insideDetail) {
            ARouter.getInstance().build("/main/Main").navigation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 创建
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_house_all);
        // Must run before initView and initData so that pageTitle, sourceId and stateFilter are
        // set before the title is shown and the first request is sent.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public void showHouseList(HouseBean data) {
        // The refresh indicator is stopped first, so a null reply still ends the pull-to-refresh
        // spinner.
        refreshLayout.finishRefresh();
        // A null reply or null list only stops the load-more footer. The list and pageIndex are
        // left untouched.
        if (data == null || data.list == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        List<HouseBean.ListBean> houseList = data.list;
        //展示
        if (pageIndex == 1) {
            if (houseList.size() > 0) {
                placeholderView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                houseAdapter.setData(houseList);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                placeholderView.a(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
                placeholderView.setOnClickListener(v -> {
                    pageIndex = 1;
                    ((HouseAllPresenter) presenter).getHouseList(HouseAllActivity.this, sourceId, stateFilter, pageIndex, true);
                });
            }
        } else {
            // Any later page is appended to what is already shown.
            placeholderView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            houseAdapter.addData(houseList);
        }
        //页码处理
        if (pageIndex >= data.page_nums) {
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

    /**
     * 加载更多
     */

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so the presenter fetches the next page. showLoadError
        // undoes this if the load fails.
        pageIndex += 1;
        ((HouseAllPresenter) presenter).getHouseList(this, sourceId, stateFilter, pageIndex, false);
    }

    /**
     * 加载失败
     *
     * @param reqCode 状态码
     * @param str     说明
     */
    @Override
    public void showLoadError(final int reqCode, String str) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A reqCode of 1000 shows the no-network placeholder with a callback that resets to page 1
        // and reloads. Every other code rolls back the page and shows a toast.
        if (reqCode == 1000) {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.a(R.mipmap.ic_app_no_network, getString(R.string.str_no_work), getString(R.string.str_no_work_operation), view -> {
                pageIndex = 1;
                ((HouseAllPresenter) presenter).getHouseList(HouseAllActivity.this, sourceId, stateFilter, 1, true);
            });
        } else {
            // The page is decremented only when it is above 1, so pageIndex never falls below 1.
            if (pageIndex > 1) pageIndex -= 1;
            ToastUtil.show(this, R.mipmap.ic_toast_error, str, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next showHouseList replace the list instead of appending to it.
        pageIndex = 1;
        ((HouseAllPresenter) presenter).getHouseList(this, sourceId, stateFilter, 1, false);
    }

    /**
     * 提醒的回调
     *
     * @param houseId 房源id
     * @param data    数据
     */
    @Override
    public void onRemindResult(long houseId, HouseRemindBean data) {
        // A house id of 0 or a null reply is ignored. Type 1 marks the house as reminded (state
        // 1), type 2 clears it (state 0), and any other type changes nothing.
        if (houseId == 0) return;
        if (data == null) return;
        if (data.type == 1) {
            //设置提醒
            houseAdapter.updateRemind(houseId, 1);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
        } else if (data.type == 2) {
            //取消提醒
            houseAdapter.updateRemind(houseId, 0);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
        }
    }
}
