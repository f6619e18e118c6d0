/*
 * Shows a paged house list under a four-tab filter menu and lets the user toggle a remind on each
 * house. onCreate injects communityId and feature and registers on EventBus. onCreateView builds
 * the list view and menu, then asks the presenter for filter conditions. Results return through
 * the ListTertiaryView callbacks: onConditionChanged fills the menu and loads page 1, onHouseList
 * replaces or appends rows, and the error callbacks close the refresh state. page and menuResult
 * are shared by refresh, load-more and menu results, so every request reads the latest filter and
 * page.
 */
package cn.lanmevio.module_home.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;
import cn.lanmevio.library_widget.view.HouseListTertiaryView;
import cn.lanmevio.library_widget.view.menu.house.HouseNewMenuView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import cn.lanmevio.module_home.R;
import unnamed.HouseListTertiaryAdapter;
import unnamed.ListTertiaryPresenter;
import unnamed.ListTertiaryView;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * desc: 房源列表
 */
@Route(path = "/home/houseListTertiary")
public class HouseListTertiaryFragment extends BaseMVPFragment<ListTertiaryView, ListTertiaryPresenter>
        implements ListTertiaryView, OnRefreshLoadMoreListener {
    /**
     * 请求登录 code
     */
    public final static int REQUEST_LOGIN = 0x1111;

    /**
     * Filled from arguments by the injection in onCreate; 0 when absent.
     */
    @Autowired
    public int communityId;
    @Autowired
    public int feature;

    public HouseNewMenuView menuView;
    public HouseListTertiaryView listView;
    public List<Integer> menuIds;

    /**
     * Set in onAttach and passed to every presenter load and tracking call.
     */
    public Context context;
    /**
     * 分页数
     */
    public int page;

    /**
     * 菜单结果
     */
    public MultiMenuResultBean menuResult;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so communityId and feature are set before any house load is
        // issued.
        ARouter.getInstance().inject(this);

        // Paired with the unregister in onDestroy, so events are delivered for the fragment's
        // whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.home_fragment_house_tertiary_list,
                container, false);
        // bindViews must run first, because setupMenu binds menuView to the listView created
        // there.
        bindViews(view);
        setupMenu();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理登录状态改变
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent (LoginChangeEvent event) {
        // On each LoginChangeEvent, rebuilds the same four tabs as setupMenu and requests the
        // conditions again. The answer arrives in onConditionChanged, which reloads page 1.
        List<HouseTabBean> tabBeans = new ArrayList<>();
        //设置单条
        HouseTabBean houseTabBean01 = new HouseTabBean();
        houseTabBean01.title = "区域";
        tabBeans.add(houseTabBean01);
        //设置单条
        HouseTabBean houseTabBean02 = new HouseTabBean();
        houseTabBean02.title = "价格";
        tabBeans.add(houseTabBean02);
        //设置单条
        HouseTabBean houseTabBean03 = new HouseTabBean();
        houseTabBean03.title = "户型";
        tabBeans.add(houseTabBean03);
        //设置单条
        HouseTabBean houseTabBean04 = new HouseTabBean();
        houseTabBean04.title = "更多";
        tabBeans.add(houseTabBean04);
        menuView.setTabs(tabBeans);
        //菜单加载
        presenter.loadConditions(getActivity(), true);
    }

    /**
     * 菜单重置
     */
    public void resetMenu () {
        // Called from the activity's app bar listener, which can fire before onCreateView has set
        // menuView.
        if (menuView == null) {
            return;
        }
        menuView.reset();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 with the stored filter. It passes false as the last
        // argument, whereas filter changes pass true.
        page = 1;
        presenter.loadHouses(context, page, communityId, feature, menuResult, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request is sent. If the page fails or returns no list,
        // onListError or onHouseList steps it back.
        page++;
        presenter.loadHouses(context, page, communityId, feature, menuResult, false);
    }

    /**
     * 绑定view
     * @param view 入口view
     */
    private void bindViews (View view) {
        menuView = view.findViewById(R.id.v_house_tertiary_content);

        // Built in code rather than inflated; setupMenu later binds it as the menu's content view.
        listView = new HouseListTertiaryView(getActivity());
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setOnHouseClickListener(itemListener);

        //菜单条件监听
        menuView.setOnPriceMenuListener(priceMenuListener);
    }

    public HouseListTertiaryAdapter.OnHouseClickListener itemListener = new HouseListTertiaryAdapter.OnHouseClickListener() {
        @Override
        public void onHouseClick(HouseBean.ListBean data) {
            // Null rows are ignored; otherwise the row id is routed to the detail screen.
            if (data == null) {
                return;
            }
            UMTrackUtils.umTrackHaveParameter(context, "house_item_button", "房源列表点击");
            ARouter.getInstance().build("/fast/HouseDetailsList")
                    .withLong("id", data.id)
                    .navigation();
        }

        @Override
        public void onRemindClick(HouseBean.ListBean data) {
            UMTrackUtils.umTrackHaveParameter(context, "set_remind_button",
                    "设置提醒按钮");
            // A logged-out user is sent to login with request code REQUEST_LOGIN, and no remind
            // request is sent on that path.
            if (UserUtils.isLogin(getActivity())) {
                presenter.setRemind(getActivity(), data.id, true);
            } else {
                ARouter.getInstance().build("/my/Login")
                        //动画特效
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(getActivity(), REQUEST_LOGIN);
            }
        }
    };

    @Override
    public ListTertiaryPresenter createPresenter() {
        return new ListTertiaryPresenter();
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, msg,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onListError(int code, String msg) {
        // Both refresh and load-more are finished, since either may be running. Stepping page back
        // lets the next load-more retry the same page: if page 3 fails, page returns to 2 and the
        // next load-more asks for 3 again.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        if (page > 1) {
            page--;
        }
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onOtherError(int code, String msg) {

    }

    /**
     * 设置菜单
     */
    private void setupMenu() {
        menuIds = new ArrayList<>();
        menuIds.add(1);
        menuIds.add(2);

        List<HouseTabBean> tabBeans = new ArrayList<>();
        //设置单条
        HouseTabBean houseTabBean01 = new HouseTabBean();
        houseTabBean01.title = "区域";
        tabBeans.add(houseTabBean01);
        //设置单条
        HouseTabBean houseTabBean02 = new HouseTabBean();
        houseTabBean02.title = "价格";
        tabBeans.add(houseTabBean02);
        //设置单条
        HouseTabBean houseTabBean03 = new HouseTabBean();
        houseTabBean03.title = "户型";
        tabBeans.add(houseTabBean03);
        //设置单条
        HouseTabBean houseTabBean04 = new HouseTabBean();
        houseTabBean04.title = "更多";
        tabBeans.add(houseTabBean04);
        menuView.setTabs(tabBeans);
        //菜单显示
        menuView.bindContentView(getActivity(), listView);
        // Switching tabs collapses the activity's header first, then opens the chosen menu.
        menuView.setOnSwitchChangeListener(new HouseNewMenuView.SwitchChangeListener() {
            @Override
            public void onSwitchChanged(final int index) {
                // Requires the host to be HouseListTertiaryActivity; the cast below throws for any
                // other host.
                FragmentActivity aty = getActivity();
                if (aty == null) {
                    return;
                }
                HouseListTertiaryActivity mainActivity = (HouseListTertiaryActivity) aty;
                // 收缩顶部
                if (mainActivity == null) {
                    return;
                }
                mainActivity.collapseAppBar();
                if (menuView == null) {
                    return;
                }
                // Opens the menu 300 ms later, so it opens after the collapse started above.
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.openMenu(index);
                    }
                }, 300);
            }
        });
        //菜单加载
        presenter.loadConditions(getActivity(), true);
    }

    /**
     * 菜单监听
     */
    public HouseNewMenuView.PriceMenuListener priceMenuListener = new HouseNewMenuView.PriceMenuListener() {
        @Override
        public void onPriceMenuResult(MultiMenuResultBean result) {
            // A new filter clears the rows at once and stores the filter for later refresh and
            // load-more calls. Loading then starts again from page 1.
            listView.clear();

            menuResult = result;
            page = 1;

            presenter.loadHouses(context, page, communityId, feature, menuResult, true);
        }
    };

    @Override
    public void onConditionChanged(MultiConditionBean conditions) {
        // Receives the conditions requested by setupMenu or onLoginChangeEvent. A null value
        // leaves the menu and list unchanged.
        if(conditions == null) {
            return;
        }

        // feature is cleared before the conditions reach the menu. Loads still use this fragment's
        // injected feature field.
        conditions.feature = null;

        menuView.setConditions(conditions);
        page = 1;
        // Uses whatever menuResult is stored, which stays null until the menu listener first
        // delivers a result.
        presenter.loadHouses(context,page,communityId,feature,menuResult,true);
    }

    @Override
    public void onHouseList(HouseBean data) {
        // Refresh is finished on every path. Load-more is finished on each branch below, either
        // directly or through finishLoadMoreWithNoMoreData.
        listView.getRefreshLayout().finishRefresh();
        // A null body or a null list counts as a failed page: page steps back as in onListError,
        // but no toast is shown.
        if (data == null) {
            listView.getRefreshLayout().finishLoadMore();
            if (page > 1) {
                page--;
            }
            return;
        }
        List<HouseBean.ListBean> banList = data.list;
        if (banList == null) {
            listView.getRefreshLayout().finishLoadMore();
            if (page > 1) {
                page--;
            }
            return;
        }
        // Later pages append rows. Page 1 replaces the rows and enables load-more only when it has
        // at least one row.
        if(page != 1){
            listView.addData(banList);
        }else{
            listView.setData(banList);
            if(banList.size() > 0){
                listView.getRefreshLayout().setEnableLoadMore(true);
            }else {
                listView.getRefreshLayout().setEnableLoadMore(false);
            }
        }
        // page_nums is the page count from the response. For example, page 2 of 2 ends paging,
        // while page 1 of 3 clears the no-more flag.
        if(page>= data.page_nums) {
            //不开启上拉
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onRemindResult(long id, HouseRemindBean data) {
        // An id of 0 or a null body changes nothing.
        if (id == 0) {
            return;
        }
        if (data == null) {
            return;
        }
        // type 1 marks the row as reminded (state 1) and type 2 unmarks it (state 0). Any other
        // type leaves the row unchanged and shows no toast.
        if (data.type == 1) {
            listView.updateRemindState(id, 1);
            ToastUtil.show(getActivity(), R.mipmap.ic_toast_success, "房源设置提醒成功",
                    Toast.LENGTH_SHORT);
        } else if (data.type == 2) {
            listView.updateRemindState(id, 0);
            ToastUtil.show(getActivity(), R.mipmap.ic_toast_success, "房源取消提醒成功",
                    Toast.LENGTH_SHORT);
        }
    }
}
