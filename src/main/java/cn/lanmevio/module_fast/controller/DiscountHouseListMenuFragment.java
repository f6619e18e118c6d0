/*
 * Shows discount houses filtered by a four-tab menu, above a pull-to-refresh list that is built in
 * code and handed to the menu view. Loading starts with the menu options: onMenuLoaded fills the
 * menu and requests discount page 1 without a filter. A price menu choice stores its result in
 * menuResult, which later refresh and load-more requests reuse. onDataLoaded places discount pages
 * counted by page; a first page with fewer than 10 rows hands load-more over to recommendation
 * pages counted by idPage, which onMoreDataLoaded shows. A tab switch collapses the host
 * activity's app bar and then opens that tab's menu after a delay.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMenuResultBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMultiMenuBean;
import cn.lanmevio.library_widget.view.RefreshDiscountHouseListView;
import cn.lanmevio.library_widget.view.menu.discounthouse.DiscountHouseMenuView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscountHouseAdapter;
import unnamed.DiscountHousePresenter;
import unnamed.DiscountHouseListMenuViewContract;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SubscribeDialog;

/**
 * 多条件折扣房搜索列表，包含切换器
 */
@Route(path = "/fast/discountHouseListMenu")
public class DiscountHouseListMenuFragment extends BaseMVPFragment<DiscountHouseListMenuViewContract, DiscountHousePresenter> implements DiscountHouseListMenuViewContract, OnRefreshLoadMoreListener {

    private static final int ITEM_VIEW_TYPE = 0x1111;

    /**
     * Set in onAttach and passed to the presenter's list loads, so it is null before attach.
     */
    private Context context;

    private DiscountHouseMenuView menuView;
    /**
     * Created in bindViews rather than inflated from the layout; setupTabs passes it to the menu
     * view with setContentListView.
     */
    private RefreshDiscountHouseListView listView;

    /**
     * Discount page counter: reset to 1 by onMenuLoaded, onRefresh and price choices, raised by
     * onLoadMore and lowered again by onRefreshFailed when it is above 1.
     */
    private int page;

    /**
     * True while load-more should fetch discount pages; onDataLoaded sets it false after a first
     * page of fewer than 10 rows so that recommendations take over.
     */
    private boolean hasMore = true;
    //设置多条件参数到接口
    private DiscountHouseMenuResultBean menuResult;

    //底部推荐分页
    private int idPage;

    @Override
    public DiscountHousePresenter createPresenter() {
        return new DiscountHousePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fast_fragment_discount_house_all, container, false);
        // bindViews must run before setupTabs, because setupTabs uses both menuView and listView.
        bindViews(rootView);

        setupTabs();

        return rootView;
    }

    private void setupTabs() {
        // The tabs are passed to setTabs in this order: area, price, layout, more.
        List<HouseTabBean> list = new ArrayList<>();
        HouseTabBean bean1 = new HouseTabBean();
        bean1.title = "区域";
        list.add(bean1);

        HouseTabBean bean2 = new HouseTabBean();
        bean2.title = "价格";
        list.add(bean2);

        HouseTabBean bean3 = new HouseTabBean();
        bean3.title = "户型";
        list.add(bean3);


        HouseTabBean bean4 = new HouseTabBean();
        bean4.title = "更多";
        list.add(bean4);
        menuView.setTabs(list);
        menuView.setContentListView(getActivity(), listView);

        menuView.setOnSwitchChangeListener(new DiscountHouseMenuView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChange(final int position) {
                //滚动导航条到顶部
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // The cast throws ClassCastException when the fragment is hosted by any other
                // activity, so tab switching requires a DiscountHouseMainActivity host.
                final DiscountHouseMainActivity mainActivity = (DiscountHouseMainActivity) activity;
                if (mainActivity == null) {
                    return;
                }
                mainActivity.collapseAppBar();
                if (menuView == null) {
                    return;
                }
                //延迟弹出菜单窗口
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.showMenu(position);
                    }
                }, 300L);
            }
        });

        //加载选项
        presenter.loadMenuOptions(getActivity(), true);
    }

    private void bindViews(View view) {
        menuView = view.findViewById(R.id.v_discount_house_all_content);

        // 列表视图
        listView = new RefreshDiscountHouseListView(getActivity());
        //初始化刷新框架的监听
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        // itemClickListener is a field initializer, so it is already set when bindViews runs from
        // onCreateView.
        listView.getAdapter().setListener(itemClickListener);

        //菜单
        menuView.setOnPriceMenuListener(priceMenuListener);

        //绑定view监听器
        bindViewListener();
    }

    /**
     * 折扣房当前视图的监听器
     */
    private void bindViewListener() {
        listView.setOnViewListener(new RefreshDiscountHouseListView.OnSubscribeClickListener() {
            @Override
            public void onSubscribe() {
                // Login state and the stored phone are read on each tap; phone stays null when no
                // user info is stored.
                boolean isLogin = UserUtils.isLogin(getActivity());
                UserBean userBean = UserUtils.getUserInfo(getActivity());
                String phone = null;
                if (userBean != null) {
                    phone = userBean.phone;
                }

                // Each tap replaces the dialog field, so the subscribe callbacks act on the dialog
                // opened most recently.
                dialog = new SubscribeDialog(getActivity()).build();
                dialog.configure(isLogin, "预约看房", "新上折扣房提前知道，\n掌控一手资料", "立即订阅", phone, new SubscribeDialog.OnSubscribeListener() {
                    @Override
                    public void onSubscribe(String phone) {
                        // Long.parseLong throws NumberFormatException when the entered phone is
                        // not a valid long.
                        presenter.sendVerifyCode(getActivity(), Long.parseLong(phone), true);
                    }

                    @Override
                    public void onSubscribeWithCode(String phone, String code) {
                        // Phone and code are both parsed as numbers, so a code that is not a valid
                        // int throws NumberFormatException before any request is sent.
                        presenter.savePhoneElec(getActivity(), Long.parseLong(phone), Integer.parseInt(code), 96, true);
                    }
                });
                dialog.show();
            }

        });

    }

    @Override
    public void onMoreDataLoaded(DiscountHouseListBean result) {
        // The refresh state is finished before the null checks, so the spinners stop even when the
        // result cannot be used.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();


        if (result == null) {
            return;
        }
        List<DiscountHouseBean> list = result.list;
        if (list == null) {
            return;
        }

        // Recommendation page 1 gets the "为您推荐" heading on its first row and, with 7 or more rows,
        // a divider on index 5 and a banner on index 6; a page of 6 rows gets only the heading.
        if (idPage == 1) {
            //如果是第一页，添加为您推荐到第一条数据
            if (list.size() > 0) {
                list.get(0).isShowLike = true;
                list.get(0).likeName = "为您推荐";
            }

            //如果都大于6条，需要广告位和分割线处理
            if (list.size() > 6) {
                DiscountHouseBean bean5 = list.get(5);
                if (bean5 != null) {
                    bean5.isShowLine = true;
                }

                DiscountHouseBean bean6 = list.get(6);
                if (bean6 != null) {
                    bean6.isShowBanner = true;
                }
            }

            listView.setData(list);
        } else {
            //第二页无需处理直接显示
            listView.setData(list);
        }

        // Uses the recommendation counter: with page_nums 2, idPage 2 ends load-more, while idPage
        // 1 keeps the footer open.
        if (idPage >= result.page_nums) {
            //没有更多
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }

    }

    @Override
    public void onSubscribeSuccess() {
        // The dialog exists only after a subscribe tap, so an earlier result is ignored.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onSubscribeFailed(int code, String message) {
        if (dialog == null) {
            return;
        }
        //上面设置验证码错误
        dialog.showError();
    }

    @Override
    public void onRefreshFailed(int code, String message) {
        // Every discount page reports its failure here; a failed later page is asked for again.
        if (page > 1) {
            // Example: if page 3 fails, page drops to 2 and the next load-more asks for 3 again;
            // page 1 is never lowered to 0.
            page--;
        }
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
    }

    @Override
    public void onLoadMoreFailed(int code, String message) {
        // Example: if recommendation page 2 fails, idPage returns to 1, so the next load-more asks
        // for page 2 again.
        idPage--;
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, message, 0);
    }

    @Override
    public void onMenuError(int code, String message) {
        // Only a toast is shown; no list request is made from here, because the first page is
        // requested only from onMenuLoaded.
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onDataLoaded(DiscountHouseListBean result) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();

        if (result == null) {
            return;
        }
        List<DiscountHouseBean> list = result.list;
        if (list == null) {
            return;
        }

        // Page 1 is placed by size: 0 rows shows the empty view, 1 to 6 rows are appended
        // unmarked, and 7 to 9 rows get the divider and banner; each of these sets hasMore false
        // and requests recommendation page 1, while 10 or more rows keep hasMore true for discount
        // page 2.
        if (page == 1) {
            //第一页
            if (list.size() == 0) {
                //第一页没有列表数据，展示空界面
                listView.setEmptyVisible(true);

                listView.appendData(new ArrayList<>());
                hasMore = false;

                //去取推荐第一页
                idPage = 1;
                //获取已经推荐，防止数据重复
                List<String> noIdList = listView.getNoIdList(); //获取屏蔽推荐ID列表
                presenter.loadRecommendHouses(context, idPage, noIdList, true);
            } else {
                if (list.size() < 7) {
                    //有折扣房数据，不足7条，添加推荐分页
                    listView.setEmptyVisible(false);

                    //先把数据添加到列表
                    listView.appendData(list);

                    hasMore = false;

                    //去取推荐第一页
                    idPage = 1;
                    //获取已经推荐，防止数据重复
                    List<String> noIdList = listView.getNoIdList(); //获取屏蔽推荐ID列表
                    presenter.loadRecommendHouses(context, idPage, noIdList, true);
                } else if (list.size() < 10) {
                    //有折扣房数据，但是小于10条
                    listView.setEmptyVisible(false);

                    //如果都大于6条，需要广告位和分割线处理
                    DiscountHouseBean bean5 = list.get(5);
                    if (bean5 != null) {
                        bean5.isShowLine = true;
                    }

                    // list.get(6) stays in range because this branch only runs for 7 to 9 rows.
                    DiscountHouseBean bean6 = list.get(6);
                    if (bean6 != null) {
                        bean6.isShowBanner = true;
                    }

                    //先把数据添加到列表
                    listView.appendData(list);

                    hasMore = false;

                    //去取推荐第一页
                    idPage = 1;
                    //获取已经推荐，防止数据重复
                    List<String> noIdList = listView.getNoIdList(); //获取屏蔽推荐ID列表
                    presenter.loadRecommendHouses(context, idPage, noIdList, true);
                } else {
                    //有折扣房数据，不少于10条，直接展示数据
                    listView.setEmptyVisible(false);
                    hasMore = true;

                    // clearData runs before the rows are marked and appended, so a full first page
                    // replaces whatever the list view held for page 1.
                    listView.clearData();
                    //如果都大于6条，需要广告位和分割线处理
                    DiscountHouseBean bean5 = list.get(5);
                    if (bean5 != null) {
                        // The divider goes on the 6th item and the banner on the 7th item.
                        bean5.isShowLine = true;
                    }

                    DiscountHouseBean bean6 = list.get(6);
                    if (bean6 != null) {
                        bean6.isShowBanner = true;
                    }

                    listView.appendData(list);
                }
            }
        } else {
            //第二页无需处理直接显示
            listView.setEmptyVisible(false);
            hasMore = true;

            // clearData forgets only the ids; setData adds this page after the rows shown.
            listView.clearData();
            listView.setData(list);

            // For example, with page_nums 5, discount page 5 shows no more data, while page 4
            // reopens the footer with setNoMoreData(false).
            if (page >= result.page_nums) {
                //没有更多
                listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                listView.getRefreshLayout().setNoMoreData(false);
                listView.getRefreshLayout().finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //重置加载更多
        hasMore = true;
        // A pull-to-refresh keeps the current menuResult, so the list reloads from page 1 with the
        // same filter.
        page = 1;
        presenter.loadDiscountHouses(context, page, menuResult, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // hasMore picks the source: discount pages while it is true, recommendation pages after a
        // short first discount page has set it false.
        if (hasMore) {
            //加载更多折扣房
            page++;
            presenter.loadDiscountHouses(context, page, menuResult, false);
        } else {
            //加载推荐
            idPage++;

            //获取已经推荐，防止数据重复
            List<String> noIdList = listView.getNoIdList(); //获取屏蔽推荐ID列表
            presenter.loadRecommendHouses(context, idPage, noIdList, false);
        }
    }

    /**
     * 顶部多菜单数据加载
     *
     * @param result 菜单数据
     */
    @Override
    public void onMenuLoaded(DiscountHouseMultiMenuBean result) {
        // A null menu result leaves the filter, the menu and the list as they are.
        if (result == null) {
            return;
        }

        //默认重置条件
        menuResult = new DiscountHouseMenuResultBean();
        // menuResult was just replaced with an empty bean, so any earlier price choice is dropped
        // before the new menu data is shown.
        menuView.setMenuData(result);

        //发起第一页列表请求
        page = 1;
        hasMore = true;
        // The cast selects the loadDiscountHouses overload that takes a
        // DiscountHouseMenuResultBean; this first request sends null, while later refreshes send
        // the empty menuResult or a chosen filter.
        presenter.loadDiscountHouses(context, page, (DiscountHouseMenuResultBean) null, true);
    }

    private DiscountHouseAdapter.OnDiscountHouseClickListener itemClickListener = new DiscountHouseAdapter.OnDiscountHouseClickListener() {

        @Override
        public void onItemClick(DiscountHouseBean bean) {
            if (bean == null) {
                return;
            }

            //跳转折扣房详情
            ARouter.getInstance().build("/fast/DiscountHouseDetailsList")
                    .withString("id", bean.id_code)
                    .navigation();
        }

        @Override
        public void onBannerClick() {
            // The banner opens the entrusted disposal route with comeRoute 3, where the keyword
            // list sends 4.
            ARouter.getInstance().build("/fast/entrustedDisposal")
                    .withInt("comeRoute", 3)
                    .navigation();

        }
    };

    private SubscribeDialog dialog;


    /**
     * 折扣房菜单的价格菜单点击回调-用于跳转到列表
     */
    private DiscountHouseMenuView.OnPriceMenuListener priceMenuListener = new DiscountHouseMenuView.OnPriceMenuListener() {
        // Scrolls the list first, then stores the chosen filter and restarts at page 1 with
        // hasMore true, so later refresh and load-more requests carry this filter.
        @Override
        public void onPriceMenuSelected(DiscountHouseMenuResultBean bean) {
            //滚动导航条到顶部
            listView.scrollToTop();

            //设置全局的条件
            menuResult = bean;

            //直接刷新列表
            hasMore = true;
            page = 1;
            presenter.loadDiscountHouses(context, page, menuResult, true);
        }

    };
}
