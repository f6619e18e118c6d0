/*
 * Shows discount houses found for a keyword in a pull-to-refresh list, and appends recommended
 * houses once the keyword results run out. The presenter fetches keyword pages counted by page and
 * recommendation pages counted by idPage. Its callbacks onDataLoaded and onMoreDataLoaded fill the
 * list view. hasMore decides which counter onLoadMore advances and which one onLoadMoreFailed
 * rolls back. A first keyword page with fewer than 10 rows turns hasMore off and requests
 * recommendation page 1 together with the ids from getNoIdList, and a subscribe dialog sends its
 * phone and code to the presenter.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.view.DiscountHouseListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscountHouseAdapter;
import unnamed.DiscountHouseListPresenter;
import unnamed.DiscountHouseListViewContract;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SubscribeDialog;

/**
 * 折扣房搜索结果列表
 */
@Route(path = "/fast/discountHouseList")
public class DiscountHouseListFragment extends BaseMVPFragment<DiscountHouseListViewContract, DiscountHouseListPresenter> implements DiscountHouseListViewContract, OnRefreshLoadMoreListener {

    private static final int ITEM_VIEW_TYPE = 0x1111;

    /**
     * Set in onAttach and passed to the presenter's list loads, so it is null until the fragment
     * is attached.
     */
    private Context context;
    private SmartRefreshLayout refreshLayout;
    private DiscountHouseListView houseListView;

    /**
     * Keyword page counter starting at 1: lazyLoad and onRefresh reset it, onLoadMore raises it
     * and onLoadMoreFailed lowers it again while hasMore is true.
     */
    private int page;

    /**
     * Filled from the route argument "keyword" by ARouter's inject in onCreate, which runs before
     * lazyLoad sends it to the presenter.
     */
    @Autowired
    public String keyword;

    /**
     * True while load-more should fetch further keyword pages; false once a short first page has
     * handed the footer over to recommendation pages.
     */
    private boolean hasMore = true;

    //底部推荐分页
    private int idPage;

    @Override
    public DiscountHouseListPresenter createPresenter() {
        return new DiscountHouseListPresenter();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // A lazy load always starts a fresh keyword search at page 1, and restoring hasMore makes
        // a following load-more ask for keyword pages again.
        hasMore = true;
        page = 1;
        presenter.loadDiscountHouses(context, page, keyword, true);
    }

    @Override
    public void onMoreDataLoaded(DiscountHouseListBean result) {
        // Both finish calls run before the null checks, so the header and footer stop spinning
        // even when the result cannot be used.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (result == null) {
            return;
        }
        List<DiscountHouseBean> list = result.list;
        if (list == null) {
            return;
        }

        // Recommendation page 1 gets the "为您推荐" heading on its first row and, with 7 or more rows,
        // a divider on index 5 and a banner on index 6; for example, 8 rows mark the 6th and 7th
        // rows of that page.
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

            houseListView.setItems(list);
        } else {
            //第二页无需处理直接显示
            houseListView.setItems(list);
        }

        // Compares the recommendation counter: with page_nums 3, idPage 3 shows no more data,
        // while idPage 2 keeps load-more open.
        if (idPage >= result.page_nums) {
            //没有更多
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onSubscribeSuccess() {
        // The dialog only exists after the subscribe button has been tapped, so a result that
        // arrives before that is ignored.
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

    /**
     * page is left unchanged because lazyLoad and onRefresh have both already set it to 1 before
     * asking.
     */
    @Override
    public void onRefreshFailed(int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
    }

    @Override
    public void onLoadMoreFailed(int code, String message) {
        // Rolls back the counter that onLoadMore advanced, using the same hasMore test, so the
        // next pull asks again for the same page; a failed keyword page 3 leaves page at 2, and
        // the retry asks for 3.
        if (hasMore) {
            page--;
        } else {
            idPage--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, message, 0);
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, message, 0);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onDataLoaded(DiscountHouseListBean result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (result == null) {
            return;
        }
        List<DiscountHouseBean> list = result.list;
        if (list == null) {
            return;
        }

        // Page 1 is placed by size: 0 rows shows the empty view, 1 to 6 rows are appended as they
        // are, and 7 to 9 rows get the divider and banner marks; each of these turns hasMore off
        // and requests recommendation page 1, while 10 or more rows keep hasMore true so that
        // load-more fetches keyword page 2.
        if (page == 1) {
            //第一页
            if (list.size() == 0) {
                //第一页没有列表数据，展示空界面
                houseListView.setEmptyVisible(true);

                houseListView.appendItems(new ArrayList<>());
                hasMore = false;

                //去取推荐第一页
                idPage = 1;
                //获取已经推荐，防止数据重复
                List<String> noIdList = houseListView.getNoIdList(); //获取屏蔽推荐ID列表
                presenter.loadRecommendHouses(context, idPage, noIdList, true);
            } else {
                if (list.size() < 7) {
                    //有折扣房数据，不足7条，添加推荐分页
                    houseListView.setEmptyVisible(false);

                    //先把数据添加到列表
                    houseListView.appendItems(list);

                    hasMore = false;

                    //去取推荐第一页
                    idPage = 1;
                    //获取已经推荐，防止数据重复
                    List<String> noIdList = houseListView.getNoIdList(); //获取屏蔽推荐ID列表
                    presenter.loadRecommendHouses(context, idPage, noIdList, true);
                } else if (list.size() < 10) {
                    //有折扣房数据，但是小于10条
                    houseListView.setEmptyVisible(false);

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
                    houseListView.appendItems(list);

                    hasMore = false;

                    //去取推荐第一页
                    idPage = 1;
                    //获取已经推荐，防止数据重复
                    List<String> noIdList = houseListView.getNoIdList(); //获取屏蔽推荐ID列表
                    presenter.loadRecommendHouses(context, idPage, noIdList, true);
                } else {
                    //有折扣房数据，不少于10条，直接展示数据
                    houseListView.setEmptyVisible(false);
                    hasMore = true;

                    //如果都大于6条，需要广告位和分割线处理
                    DiscountHouseBean bean5 = list.get(5);
                    if (bean5 != null) {
                        bean5.isShowLine = false;
                    }

                    DiscountHouseBean bean6 = list.get(6);
                    if (bean6 != null) {
                        bean6.isShowBanner = true;
                    }

                    houseListView.clearItems();
                    houseListView.appendItems(list);
                }
            }
        } else {
            //第二页无需处理直接显示
            houseListView.setEmptyVisible(false);
            hasMore = true;

            // clearItems forgets only the ids; setItems adds this page after the rows shown.
            houseListView.clearItems();
            houseListView.setItems(list);

            // For example, with page_nums 4, keyword page 4 closes load-more with no more data,
            // while page 3 reopens the footer with setNoMoreData(false).
            if (page >= result.page_nums) {
                //没有更多
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore();
            }
        }

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only page is reset here; each first-page branch of onDataLoaded sets hasMore again once
        // the result arrives.
        page = 1;
        presenter.loadDiscountHouses(context, page, keyword, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // While hasMore is true, load-more fetches keyword pages; after a short first keyword page
        // has set it false, it fetches recommendation pages instead.
        if (hasMore) {
            //加载更多折扣房
            page++;
            presenter.loadDiscountHouses(context, page, keyword, false);
        } else {
            //加载推荐
            idPage++;

            //获取已经推荐，防止数据重复
            List<String> noIdList = houseListView.getNoIdList(); //获取屏蔽推荐ID列表
            presenter.loadRecommendHouses(context, idPage, noIdList, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, so keyword is filled before lazyLoad can read it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fast_fragment_discount_house_list, container, false);
        refreshLayout = rootView.findViewById(R.id.srl_search_discount_house_list_refresh);
        // SmartRefreshLayout option that lets the footer follow the content after a no-more-data
        // signal instead of staying at the bottom edge.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        houseListView = rootView.findViewById(R.id.v_search_discount_house_list);
        // itemClickListener is a field initializer, so it already exists when onCreateView hands
        // it to the adapter.
        houseListView.getAdapter().setListener(itemClickListener);

        //初始化刷新框架
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //绑定view监听器
        bindViewListener();

        return rootView;
    }

    /**
     * 折扣房当前视图的监听器
     */
    private void bindViewListener() {
        houseListView.setOnViewListener(new DiscountHouseListView.ViewListener() {
            @Override
            public void onSubscribe() {
                // Login state and the stored phone are read again on each tap; phone stays null
                // when no user info is stored.
                boolean isLogin = UserUtils.isLogin(getActivity());
                UserBean userBean = UserUtils.getUserInfo(getActivity());
                String phone = null;
                if (userBean != null) {
                    phone = userBean.phone;
                }

                // Each tap replaces the dialog field, so onSubscribeSuccess and onSubscribeFailed
                // act on the dialog opened most recently.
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
                        // Both phone and code are parsed as numbers here, so a code that is not a
                        // valid int throws NumberFormatException before any request is sent.
                        presenter.savePhoneElec(getActivity(), Long.parseLong(phone), Integer.parseInt(code), 95, true);
                    }
                });
                dialog.show();
            }

        });
    }

    private SubscribeDialog dialog;

    /**
     * item条目点击监听
     */
    private DiscountHouseAdapter.OnDiscountHouseClickListener itemClickListener = new DiscountHouseAdapter.OnDiscountHouseClickListener() {

        // Opens the details route with the row's id_code as the "id" extra; a null row is ignored.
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
            // The banner opens the entrusted disposal route with comeRoute 4, where the menu list
            // sends 3.
            ARouter.getInstance().build("/fast/entrustedDisposal")
                    .withInt("comeRoute", 4)
                    .navigation();

        }
    };


}
