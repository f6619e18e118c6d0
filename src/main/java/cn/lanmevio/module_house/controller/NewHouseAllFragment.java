/*
 * Lists new houses below a four-tab filter menu, reached through "/fast/newHouseAll". onCreateView
 * builds the list view, places it inside the menu view and requests the menu; showMenu fills the
 * menu and loads page 1 without filters. Choosing filters stores them in menuResult and reloads
 * page 1, and later refreshes and load-mores send the same menuResult. pageNum is advanced before
 * load-more, rolled back on error, and read by showList to replace or append rows. Tapping a menu
 * tab collapses the host activity's app bar before the menu opens.
 */
package cn.lanmevio.module_house.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMenuResultBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMultiMenuBean;
import cn.lanmevio.library_widget.view.RefreshNewHouseListView;
import cn.lanmevio.library_widget.view.menu.newhouse.NewHouseMenuView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewHouseAdapter;
import unnamed.NewHouseAllPresenter;
import unnamed.NewHouseAllView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_house.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 新房所有
 */
@Route(path = "/fast/newHouseAll")
public class NewHouseAllFragment extends BaseMVPFragment<NewHouseAllView, NewHouseAllPresenter> implements NewHouseAllView, OnRefreshLoadMoreListener {

    /**
     * 请求码
     **/
    public static final int REQUEST_CODE = 0x1111;

    /**
     * Set in onAttach and passed to every list request.
     */
    public Context context;

    /**
     * 视图
     **/
    public NewHouseMenuView menuView;
    /**
     * Created in code in initViews rather than inflated; bindListView places it inside the menu
     * view.
     */
    public RefreshNewHouseListView listView;

    /**
     * 逻辑
     **/
    public int pageNum;
    /**
     * Filter choices sent with each list request; null until showMenu runs, then replaced by each
     * onMenuResult.
     */
    public NewHouseMenuResultBean menuResult;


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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fast_fragment_new_house_all, container, false);

        // initViews must run first, since initMenu uses menuView and listView.
        initViews(view);
        /**
         * 新房列表头部菜单显示逻辑
         **/
        initMenu();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public NewHouseAllPresenter createPresenter() {
        return new NewHouseAllPresenter();
    }

    /**
     * 功能描述：接口回调：刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        presenter.requestNewHouseList(context, pageNum, menuResult, false);
    }

    /**
     * 功能描述：接口回调：加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; onLoadError rolls it back on failure.
        pageNum++;
        presenter.requestNewHouseList(context, pageNum, menuResult, false);
    }

    @Override
    public void onError(int errorCode, String msg) {
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, 0);
    }

    @Override
    public void showMenu(NewHouseMultiMenuBean bean) {
        if (bean == null) return;
        // Starts with an empty result object so later refreshes have criteria to send, while this
        // first request passes null.
        menuResult = new NewHouseMenuResultBean();
        menuView.setMenuData(bean);
        pageNum = 1;
        presenter.requestNewHouseList(context, pageNum, null, true);
    }

    /**
     * 功能描述：显示列表数据
     * 参数 ：bean
     */
    @Override
    public void showList(NewHouseBean bean) {
        listView.getRefreshLayout().finishRefresh();
        // A missing body or list only ends the load-more spinner; data and pageNum stay as they
        // are.
        if (bean == null || bean.list == null) {
            listView.getRefreshLayout().finishLoadMore();
            return;
        }

        List<NewHouseBean.ListBean> list = bean.list;

        if (pageNum == 1) {
            // An empty first page shows the empty state and clears old rows with a new empty list.
            if (list.size() == 0) {
                listView.showEmpty(true);
                listView.setData(new ArrayList<NewHouseBean.ListBean>());
            } else {
                listView.showEmpty(false);
                listView.setData(list);
            }
        } else {
            listView.showEmpty(false);
            listView.addData(list);
        }

        // Example: with page_nums 4, page 4 shows the no-more-data footer; page 2 clears any
        // earlier no-more-data state.
        if (pageNum >= bean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        }else{
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onLoadError(int errorCode, String msg) {
        // A failed page 3 request puts pageNum back to 2; page 1 stays at 1.
        if (pageNum > 1) pageNum--;
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, msg, 0);
    }

    public NewHouseAdapter.NewHouseItemClickListener itemClickListener = new NewHouseAdapter.NewHouseItemClickListener() {
        @Override
        public void onHouseItemClick(NewHouseBean.ListBean bean) {
            // Passes the house's id, id_code and region_1 to the detail route as "id", "id_code"
            // and "region1".
            if (bean == null) return;

            ARouter.getInstance().build("/fast/newHouseDetail")
                    .withLong("id", bean.id)
                    .withString("id_code", bean.id_code)
                    .withInt("region1", bean.region_1)
                    .navigation();
        }
    };

    /**
     * 功能描述：收起菜单
     */
    public void collapseMenu() {
        // Does nothing before onCreateView has set menuView.
        if (menuView == null) return;

        menuView.closeMenu();
    }

    /**
     * 功能描述：初始化菜单
     */
    private void initMenu() {
        // The tabs are added in display order: area, price, house type, more.
        List<HouseTabBean> tabList = new ArrayList<>();

        HouseTabBean bean = new HouseTabBean();
        bean.title = "区域";
        tabList.add(bean);

        bean = new HouseTabBean();
        bean.title = "价格";
        tabList.add(bean);

        bean = new HouseTabBean();
        bean.title = "户型";
        tabList.add(bean);

        bean = new HouseTabBean();
        bean.title = "更多";
        tabList.add(bean);

        /**
         * 设置菜单标题
         **/
        menuView.setTabs(true, tabList);
        /**
         * 关联列表视图
         **/
        menuView.bindListView(getActivity(), listView);

        /**
         * 设置菜单操作回调
         **/
        menuView.setOnSwitchChangeListener(new NewHouseMenuView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChange(int pos) {
                FragmentActivity activity = getActivity();
                if (activity == null) return;

                // The host activity must be NewHouseMainActivity; another host makes this cast
                // throw ClassCastException.
                NewHouseMainActivity mainActivity = (NewHouseMainActivity) activity;
                if (mainActivity == null) return;

                mainActivity.collapseAppBar();

                if (menuView == null) return;

                // The menu opens 300 ms after the app-bar collapse is requested, posted to the
                // menu view's message queue.
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.switchMenu(pos);
                    }
                }, 300);
            }
        });

        // The reply arrives in showMenu, which starts the first list load, so the first list load
        // waits for the menu.
        presenter.requestMenu(getActivity(), true);
    }

    /**
     * 功能描述：菜单结果响应
     */
    public NewHouseMenuView.OnPriceMenuListener menuResultListener = new NewHouseMenuView.OnPriceMenuListener() {
        @Override
        public void onMenuResult(NewHouseMenuResultBean result) {
            // Clears the list, stores the new filters and reloads from page 1 with them.
            listView.reset();
            menuResult = result;
            pageNum = 1;
            presenter.requestNewHouseList(context, pageNum, menuResult, true);
        }
    };

    private void initViews(View view) {
        menuView = view.findViewById(R.id.v_new_house_all_content);

        listView = new RefreshNewHouseListView(getActivity());
        // The fragment handles the list's refresh and load-more callbacks.
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setOnHouseItemClickListener(itemClickListener);

        menuView.setOnPriceMenuListener(menuResultListener);
    }
}
