/*
 * Shows one paged, filterable list of bad-asset entries and must be hosted by
 * BadAssetsMainActivity. Its arguments supply a JSON parameter set, which becomes the three filter
 * tabs of menuView, and an integer type that is sent with every load. Each load calls
 * presenter.loadData with the current page counter. Results come back through setListData, which
 * replaces or appends rows, while onLoadError rolls the counter back. Refresh, load-more, filter
 * changes and both callbacks all share the page field, so a reply is read against whatever page is
 * current when it arrives.
 */
package cn.lanmevio.module_house.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.BadAssetsMenuResultBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.view.RefreshBadAssetsListView;
import cn.lanmevio.library_widget.view.menu.badassets.BadAssetsMenuView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadAssetsAdapter;
import unnamed.BadAssetsListPresenter;
import unnamed.BadAssetsListView;
import cn.lanmevio.module_house.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/fast/badAssetsList")
public class BadAssetsListFragment extends BaseMVPFragment<BadAssetsListView, BadAssetsListPresenter>
        implements BadAssetsListView, OnRefreshLoadMoreListener {
    /**
     * Set in onAttach and passed to every presenter load and tracking call.
     */
    private Context context;
    private RefreshBadAssetsListView listView;
    private BadAssetsMenuView menuView;
    /**
     * Parsed from paramJson in initMenu. It stays null when paramJson is empty or parses to null.
     */
    private BadAssetsParamBean paramBean;
    /**
     * Last filter chosen in the menu, or null before any choice. Refresh and load-more reuse it;
     * lazyLoad always sends null.
     */
    private BadAssetsMenuResultBean menuResult;
    /**
     * One-based page counter. setListData treats page 1 as a replacement and any higher page as an
     * append.
     */
    private int page;
    public static final int REQUEST_CODE = 0x1111;

    @Autowired(name = "data")
    public String paramJson;
    @Autowired(name = "type")
    public int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills paramJson and type before onCreateView, where initMenu reads paramJson.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fast_fragment_bad_assets_list, container, false);
        // initView must run first, because initMenu attaches listView to menuView and registers
        // the switch listener on menuView.
        this.initView(view);
        this.initMenu();
        return view;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first load starts at page 1 with no filter and passes true as the last flag, as a
        // filter change does. Pull-to-refresh and load-more pass false.
        page = 1;
        presenter.loadData(context, page, type, null, true);
    }

    // refresh
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadData(context, page, type, menuResult, false);
    }

    // load more
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter advances before the request. If the request fails, onLoadError steps it
        // back, so a failed page 3 returns the counter to 2 and the next pull asks for 3 again.
        page = page + 1;
        presenter.loadData(context, page, type, menuResult, false);
    }

    @Override
    public BadAssetsListPresenter createPresenter() {
        return new BadAssetsListPresenter();
    }

    @Override
    public void setListData(BadAssetsBean data) {
        // Both indicators are stopped whichever gesture started the request, and before the null
        // checks, so they also stop when the reply has no data.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        if (data == null) return;
        final List<BadAssetsBean.ListBean> list = data.list;
        if (list == null) return;
        if (page == 1) {
            // An empty first page shows the empty view, clears old rows and hides the footer.
            if (list.size() == 0) {
                listView.showEmpty(true);
                listView.setList(new ArrayList<BadAssetsBean.ListBean>());
                listView.setFooterVisibility(View.GONE);
            } else {
                listView.showEmpty(false);
                listView.setList(list);
                // page_nums is the total page count. With page_nums 1, the first page is also the
                // last, so load-more is switched off and the footer shown.
                if (page >= data.page_nums) {
                    listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
                    listView.getRefreshLayout().setEnableLoadMore(false);
                    listView.setFooterVisibility(View.VISIBLE);
                } else {
                    // Clears a no-more-data state left by an earlier list, for example after a
                    // refresh.
                    listView.getRefreshLayout().setNoMoreData(false);
                    listView.setFooterVisibility(View.GONE);
                }
            }
        } else {
            // Pages above 1 are appended to the rows already shown.
            listView.addList(list);
            if (page >= data.page_nums) {
                listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
                listView.getRefreshLayout().setEnableLoadMore(false);
                listView.setFooterVisibility(View.VISIBLE);
            } else {
                listView.getRefreshLayout().setNoMoreData(false);
                listView.setFooterVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // Only load-more raises the counter above 1, so only that case is undone. A failed first
        // page stays at 1.
        if (page > 1) page = page - 1;
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView(View view) {
        menuView = view.findViewById(R.id.v_bad_assets_list_content);
        // listView is built in code, not inflated from the layout. menuView places it through
        // attachContent.
        listView = new RefreshBadAssetsListView(getActivity());
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setOnItemClickListener(itemClickListener);
        menuView.setOnPriceMenuListener(priceMenuListener);
    }

    /**
     * init menu
     */
    private void initMenu() {
        // With no parameters the menu gets no tabs and no switch listener.
        if (TextUtils.isEmpty(paramJson)) return;
        paramBean = new Gson().fromJson(paramJson, BadAssetsParamBean.class);
        if (paramBean == null) return;
        // Three tabs in fixed order: area, type and price.
        final List<HouseTabBean> menuList = new ArrayList<>();
        HouseTabBean area = new HouseTabBean();
        area.title = "区域";
        menuList.add(area);
        // This local variable shadows the int field type within initMenu. The field is not changed
        // here.
        HouseTabBean type = new HouseTabBean();
        type.title = "类型";
        menuList.add(type);
        HouseTabBean price = new HouseTabBean();
        price.title = "价格";
        menuList.add(price);
        menuView.setTabs(menuList);
        menuView.attachContent(getActivity(), listView);
        menuView.setOnSwitchChangeListener(new BadAssetsMenuView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(final int position) {
                final FragmentActivity activity = getActivity();
                if (activity == null) return;
                // The cast throws if the host is any other activity.
                BadAssetsMainActivity mainActivity = (BadAssetsMainActivity) activity;
                if (mainActivity == null) return;
                // The app bar collapses first, and the menu opens 300 ms later, after the collapse
                // has begun.
                mainActivity.collapseAppBar();
                if (menuView == null) return;
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.showMenu(position);
                    }
                }, 300);
            }
        });
        menuView.setParam(paramBean);
    }

    /**
     * Closes any open filter menu. Does nothing if called before onCreateView has set menuView.
     */
    public void resetMenu() {
        if (menuView == null) return;
        menuView.closeMenu();
    }

    /**
     * Records a tracking event keyed by the item id, then opens the detail route with both id_code
     * and id.
     */
    private BadAssetsAdapter.OnItemClickListener itemClickListener = new BadAssetsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BadAssetsBean.ListBean listBean) {
            if (listBean == null) return;
            UMTrackUtils.umTrackHaveParameter(context, "assets_list_list" +
                    "_" + listBean.id, "资产列表" + listBean.id);
            ARouter.getInstance().build("/fast/BadAssetsDetails")
                    .withString("id_code", listBean.id_code)
                    .withLong("id", listBean.id)
                    .navigation();
        }
    };

    private BadAssetsMenuView.OnPriceMenuListener priceMenuListener = new BadAssetsMenuView.OnPriceMenuListener() {
        @Override
        public void onMenuResult(BadAssetsMenuResultBean menuResultBean) {
            // A new filter clears the current rows, keeps the filter for later refresh and
            // load-more calls, and reloads from page 1.
            listView.reset();
            menuResult = menuResultBean;
            page = 1;
            presenter.loadData(context, page, type, menuResult, true);
        }
    };
}
