/*
 * Shows a filterable, pull-to-refresh list of bad-asset records and a dialog for subscribing to
 * notices of new listings. ARouter fills paramJson and listType in onCreate, and onCreateView then
 * builds the list and the district/type/price menu from paramJson. Every load goes through the
 * presenter, which answers in onBadAssetsListSuccess or onBadAssetsListFailed. Loading runs in two
 * phases that share page and useIdPaging: filtered pages in id mode first, then, once those run
 * out, an unfiltered fallback (type 0) appended below them. Item clicks open the detail route, and
 * a new menu result restarts paging at page 1.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.BadAssetsMenuResultBean;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.view.RefreshBadAssetsListView;
import cn.lanmevio.library_widget.view.menu.badassets.BadAssetsMenuView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadAssetsListAdapter;
import unnamed.BadAssetsListPresenter;
import cn.lanmevio.module_fast.R;
import unnamed.IBadAssetsListView;
import unnamed.SubscribeDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 不良资产-列表
 */
@Route(path = "/fast/badAssetsList")
public class BadAssetsListFragment extends BaseMVPFragment<IBadAssetsListView, BadAssetsListPresenter>
        implements IBadAssetsListView, OnRefreshLoadMoreListener {

    public BadAssetsMenuView menuView;
    public RefreshBadAssetsListView listView;
    public BadAssetsMenuResultBean menuResult;
    /**
     * 1-based page of the current phase. It is raised before each load-more request and lowered
     * again on failure. It is reset to 1 on refresh, on a new filter and whenever id mode ends.
     */
    public int page;
    @Autowired
    public String paramJson;
    @Autowired
    public int listType;
    /**
     * Parsed from paramJson in setupMenu; stays null when paramJson is empty or parses to null.
     */
    public BadAssetsParamBean paramBean;
    /**
     * Set in onAttach and used for every presenter call and tracking event, so loads must not
     * start before attach.
     */
    public Context context;
    //是否是id_code作为分页接口
    public boolean useIdPaging = true;
    public SubscribeDialog subscribeDialog;
    public static final int REQUEST_CODE = 0x1111;

    // region life

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onCreateView, because setupMenu reads paramJson.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fast_fragment_bad_assets_list, container, false);
        // initViews must come first, because setupMenu attaches the listView created there to the
        // menu.
        initViews(view);
        setupMenu();
        return view;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        page = 1;
        useIdPaging = true;
        // First load uses id mode with listType, no filter result and no no-id list. It passes
        // true as the last argument, where refresh and load-more pass false.
        presenter.getBadAssetsList(context, page, listType, null, useIdPaging, null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // endregion

    // region public

    public void closeMenu() {
        // Guards calls made before onCreateView has set menuView.
        if (menuView == null) return;
        menuView.dismissPopup();
    }

    // endregion

    // region private

    /**
     * setup list
     */
    private void initViews(View view) {
        menuView = view.findViewById(R.id.v_bad_assets_list_content);
        // The list view is built in code rather than inflated, and only setupMenu hands it to the
        // menu view, so with empty parameters it is never attached.
        listView = new RefreshBadAssetsListView(getActivity());
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setOnItemListener(itemListener);
        menuView.setOnPriceMenuListener(priceMenuListener);


        listView.setOnViewListener(new RefreshBadAssetsListView.OnViewListener() {
            @Override
            public void onSubscribeClick() {
                boolean login = UserUtils.isLogin(getActivity());
                UserBean userInfo = UserUtils.getUserInfo(getActivity());
                String phone = null;
                if (userInfo != null) {
                    phone = userInfo.phone;
                }


                // A new dialog is built on each click and kept in subscribeDialog, so the success
                // and failure callbacks can dismiss or update it.
                subscribeDialog = new SubscribeDialog(getActivity()).build();
                subscribeDialog.setContent(login, "订阅通知", "新上不良资产提前知道\n掌握一手资料", "立即订阅", phone,
                        new SubscribeDialog.OnSubscribeListener() {
                            @Override
                            public void onSendCode(String phone) {
                                ((BadAssetsListPresenter) presenter).sendCode(getActivity(), Long.parseLong(phone), true);
                            }

                            @Override
                            public void onSubscribe(String phone, String verCode) {
                                ((BadAssetsListPresenter) presenter).subscribe(getActivity(), Long.parseLong(phone),
                                        Integer.parseInt(verCode), 59, true);
                            }
                        });
                subscribeDialog.show();
            }
        });
    }


    private void setupMenu() {
        // Without parameters the menu gets no tabs, no content and no param.
        if (TextUtils.isEmpty(paramJson)) return;

        paramBean = new Gson().fromJson(paramJson, BadAssetsParamBean.class);

        if (paramBean == null) return;

        // Tabs are added in the fixed order district, type, price.
        List<HouseTabBean> menuData = new ArrayList<>();
        HouseTabBean districtDataBean = new HouseTabBean();
        districtDataBean.title = "区域";
        menuData.add(districtDataBean);

        HouseTabBean typeDataBean = new HouseTabBean();
        typeDataBean.title = "类型";
        menuData.add(typeDataBean);

        HouseTabBean priceDataBean = new HouseTabBean();
        priceDataBean.title = "价格";
        menuData.add(priceDataBean);

        menuView.setTabs(menuData);
        menuView.attachContent(getActivity(), listView);
        menuView.setOnSwitchChangeListener(new BadAssetsMenuView.SwitchListener() {

            @Override
            public void onTabChanged(final int tab) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The host must be BadAssetsMainActivity, because collapseAppBar is called on it.
                BadAssetsMainActivity badAssetsMainActivity = (BadAssetsMainActivity) activity;
                if (badAssetsMainActivity == null) {
                    return;
                }

                badAssetsMainActivity.collapseAppBar();
                if (menuView == null) {
                    return;
                }
                // The app bar is collapsed first and the tab is opened 300 ms later, after the
                // collapse has started.
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.showTab(tab);
                    }
                }, 300);
            }
        });

        menuView.setParam(paramBean);

    }


    public BadAssetsMenuView.PriceMenuListener priceMenuListener = new BadAssetsMenuView.PriceMenuListener() {
        @Override
        public void onResult(BadAssetsMenuResultBean result) {
            // A new filter result clears the list and restarts id mode at page 1. It is kept in
            // menuResult so refresh and load-more reuse it.
            listView.reset();
            menuResult = result;
            useIdPaging = true;
            page = 1;
            presenter.getBadAssetsList(context, page, listType, menuResult, useIdPaging, null, true);
        }
    };


    public BadAssetsListAdapter.OnItemListener itemListener = new BadAssetsListAdapter.OnItemListener() {
        @Override
        public void onItemClick(BadAssetsBean.ListBean listBean) {
            if (listBean == null)
                return;

            // 资产列表 点击每个元素打点
            //资产列表列表页面每个元素
            UMTrackUtils.umTrackHaveParameter(context, "assets_list_list_" + listBean.id, "资产列表" + listBean.id);
            // The detail route receives both the id_code and the numeric id of the clicked item.
            ARouter.
                    getInstance().
                    build("/fast/BadAssetsDetails").
                    withString("id_code", listBean.id_code).
                    withLong("id", listBean.id).
                    navigation();
        }

        @Override
        public void onConsultClick() {
            // 资产列表 列表广告牌立即咨询
            UMTrackUtils.umTrackHaveParameter(context, "assets_list_consult", "列表广告位立即咨询");
            String url = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android";
            // Opens the consult chat page in the in-app WebActivity titled 客服.
            startActivity(WebActivity.newInstance(context, url, "客服"));
        }
    };

    /**
     * 已经获取到资产列表
     */
    @Override
    public void onBadAssetsListSuccess(BadAssetsBean bean) {
        // Both finish calls run before the null checks, so the refresh header and loading footer
        // stop even when the response or its list is null.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();

        if (bean == null) {
            return;
        }

        List<BadAssetsBean.ListBean> list = bean.list;
        if (list == null) {
            return;
        }

        // In id mode, the page number, list size and page_nums decide whether to keep id paging or
        // start the fallback phase.
        if (useIdPaging) {

            if (page == 1) {

                // Empty first page: the empty view is shown, the list is cleared, and fallback
                // page 1 is fetched with type 0 and no filter.
                if (list.size() == 0) {
                    listView.showEmpty(true);
                    listView.setData(new ArrayList<BadAssetsBean.ListBean>());
                    useIdPaging = false;
                    page = 1;
                    List<Long> noIdList = listView.getNoIdList();
                    presenter.getBadAssetsList(context, page, 0, null, useIdPaging, noIdList, true);
                } else if (list.size() >= 10 && bean.page_nums != 1) {
                    listView.showEmpty(false);
                    useIdPaging = true;
                    listView.resetNoMore();
                    listView.setData(list);
                    if (page == bean.page_nums) {
                        useIdPaging = false;
                        page = 1;
                        List<Long> noIdList = listView.getNoIdList();
                        presenter.getBadAssetsList(context, page, 0, null, useIdPaging, noIdList, true);
                    }
                } else {
                    // A short first page or a single page is shown, and then fallback page 1 is
                    // fetched so its items are appended beneath.
                    listView.showEmpty(false);
                    listView.setData(list);
                    useIdPaging = false;
                    page = 1;
                    List<Long> noIdList = listView.getNoIdList();
                    presenter.getBadAssetsList(context, page, 0, null, useIdPaging, noIdList, true);
                }
            } else {
                listView.showEmpty(false);

                // Same rule on later pages: a short page, or from page 3 on the last page, ends id
                // mode after its items are appended.
                if (list.size() < 10 || (page > 2 && page >= bean.page_nums)) {
                    // Example with page_nums 4: page 3 with 10 items stays in id mode, page 4 with
                    // 10 items appends and switches, and page 2 with 6 items also switches.
                    listView.addData(list);
                    useIdPaging = false;
                    page = 1;
                    List<Long> noIdList = listView.getNoIdList();
                    presenter.getBadAssetsList(context, page, 0, null, useIdPaging, noIdList, true);
                } else {
                    // Stays in id mode; the next load-more asks for page + 1 with the same
                    // listType and filter.
                    useIdPaging = true;
                    listView.resetNoMore();
                    listView.addData(list);
                }
            }

            listView.getRefreshLayout().finishLoadMore();

        } else {
            // Fallback results are always appended, so the id-mode results stay above them.
            if (page == 1) {
                if (list.size() > 0) {
                    // The first item of the first fallback page is flagged to show the "猜您喜欢"
                    // heading.
                    list.get(0).isShowLike = true;
                    list.get(0).likeName = "猜您喜欢";
                }

                listView.addData(list);
            } else {

                listView.addData(list);
            }

            // On the last fallback page (page >= page_nums), the footer reports no more data,
            // load-more is disabled and the no-more view is shown. Otherwise load-more stays open;
            // for example, with page_nums 2, page 1 keeps it open and page 2 ends it.
            if (page >= bean.page_nums) {
                listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                listView.getRefreshLayout().setNoMoreData(false);
                listView.getRefreshLayout().finishLoadMore();
            }

            if (page >= bean.page_nums) {
                listView.getRefreshLayout().setEnableLoadMore(false);
                listView.setNoMoreVisibility(View.VISIBLE);
            } else {
                listView.getRefreshLayout().setNoMoreData(false);
                listView.getRefreshLayout().finishLoadMore();
                listView.setNoMoreVisibility(View.GONE);
            }
        }
    }

    /**
     * 提交成功
     */
    @Override
    public void onSubscribeSuccess() {
        // Null when the dialog was never opened.
        if (subscribeDialog == null) {
            return;
        }
        subscribeDialog.dismiss();
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onSendCodeFailed(int i, String message) {
        if (subscribeDialog == null) {
            return;
        }
        // Lets the open dialog react to the failed code request.
        subscribeDialog.onSendCodeFailed();
    }

    /**
     * 获取资产列表失败
     */
    @Override
    public void onBadAssetsListFailed(int i, String message) {
        //停止刷新
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // Undoes the increment made in onLoadMore so the next attempt retries the same page: a
        // failed page 3 leaves page at 2, and page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    /**
     * 订阅通知失败
     */
    @Override
    public void onSubscribeFailed(int i, String message) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSendCodeSuccess() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        useIdPaging = true;
        page = 1;
        // Refresh restarts id mode at page 1 with the current filter; every page-1 id-mode branch
        // replaces the list through setData.
        presenter.getBadAssetsList(context, page, listType, menuResult, useIdPaging, null, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request and lowered again by onBadAssetsListFailed if the
        // request fails.
        page++;
        if (useIdPaging) {
            presenter.getBadAssetsList(context, page, listType, menuResult, useIdPaging, null, false);
        } else {
            // The fallback phase ignores listType and the filter, and sends type 0, a null result
            // and the list view's no-id list.
            List<Long> noIdList = listView.getNoIdList();
            presenter.getBadAssetsList(context, page, 0, null, useIdPaging, noIdList, false);
        }
    }

    @Override
    public BadAssetsListPresenter createPresenter() {
        return new BadAssetsListPresenter();
    }

    // endregion
}
