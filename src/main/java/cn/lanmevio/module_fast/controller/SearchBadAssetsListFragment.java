/*
 * Lists bad-asset search results for an injected keyword and falls back to a "guess you like" list
 * when the keyword results run short. Two fields drive everything: keywordMode picks which request
 * onLoadMore sends, and pageIndex counts pages within the current mode. lazyLoad and onRefresh
 * start keyword page 1. onBadAssetsListSuccess decides from the page number and result size
 * whether to switch to like mode, which restarts pageIndex at 1 and requests again. The same
 * screen also opens a subscribe dialog whose phone-code and subscribe requests report back through
 * the presenter callbacks.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.view.RefreshBadAssetsListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubscribeDialog;
import unnamed.BadAssetsAdapter;
import unnamed.BadAssetsPresenter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.BadAssetsView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Routed path used with ARouter navigation; the keyword argument arrives through this route and is
 * filled in onCreate.
 */
@Route(path = "/fast/searchBadAssetsList")
public class SearchBadAssetsListFragment extends BaseMVPFragment<BadAssetsView, BadAssetsPresenter> implements BadAssetsView, OnRefreshLoadMoreListener {

    public static final int DEFAULT_FLAGS = 0x1111;

    public Context context;
    public RefreshBadAssetsListView refreshListView;

    /**
     * 当前页数据索引
     */
    public int pageIndex;
    /**
     * Holds the most recently built subscribe dialog so the presenter callbacks can reset its
     * countdown or dismiss it; it stays null until the first subscribe click.
     */
    public SubscribeDialog dialog;

    /**
     * 搜索关键字模式
     */
    public boolean keywordMode = true;

    /**
     * Stays null if no keyword argument was supplied, and the keyword requests then pass null.
     */
    @Autowired
    public String keyword;

    public SearchBadAssetsListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the presenter calls and click tracking, which run after attach.
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills keyword from the fragment arguments; this must run before lazyLoad reads keyword.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fast_fragment_search_bad_assets_list, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        refreshListView = rootView.findViewById(R.id.v_search_bad_assets_list);
        // This fragment handles both pull-to-refresh and load-more for the list.
        refreshListView.getRefreshLayout().setOnRefreshLoadMoreListener(this);

        refreshListView.getAdapter().setItemClickListener(itemClickListener);

        refreshListView.setOnViewListener(new RefreshBadAssetsListView.OnViewListener() {
            @Override
            public void onSubscribeClick() {
                // The phone number stays null when no user info is stored, so the dialog gets no
                // prefill.
                boolean isLogin = UserUtils.isLogin(getActivity());
                UserBean userInfo = UserUtils.getUserInfo(getActivity());
                String phoneNumber = null;
                if (userInfo != null) {
                    phoneNumber = userInfo.phone;
                }
                // Each click builds a new dialog and replaces the field, so later callbacks only
                // reach the latest one.
                dialog = new SubscribeDialog(getActivity()).build();
                dialog.setContent(isLogin, "订阅通知", "新上不良资产提前知道\n掌握一手资料", "立即订阅", phoneNumber, new SubscribeDialog.Callback() {
                    @Override
                    public void onSendCode(String phone) {
                        // Long.parseLong throws NumberFormatException if the entered phone is not
                        // all digits.
                        presenter.sendCode(getActivity(), Long.parseLong(phone), true);
                    }

                    @Override
                    public void onSubscribe(String phone, String code) {
                        // Integer.parseInt throws on a non-numeric code; the 59 is passed through
                        // unchanged.
                        presenter.subscribe(getActivity(), Long.parseLong(phone), Integer.parseInt(code), 59, true);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public BadAssetsPresenter createPresenter() {
        return new BadAssetsPresenter();
    }

    @Override
    public void onSendCodeSuccess() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Every lazy load restarts in keyword mode at page 1. The last argument is true here and
        // on mode switches, while refresh and load-more pass false.
        pageIndex = 1;
        keywordMode = true;
        presenter.getBadAssetsList(context, pageIndex, keyword, null, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onBadAssetsListFailure steps it back if the
        // request fails.
        ++pageIndex;
        if (keywordMode) {
            // 搜索关键字模式
            presenter.getBadAssetsList(context, pageIndex, keyword, null, false);
        } else {
            // 猜你喜欢模式
            List<Long> longList = refreshListView.getNoIdList();
            // In like mode the keyword is replaced by null, and the list's getNoIdList result is
            // sent instead.
            presenter.getBadAssetsList(context, pageIndex, null, longList, false);
        }
    }

    /**
     * Each response either replaces or appends data and may switch to like mode. Example: keyword
     * page 1 returns 7 items. The 7 are shown, keywordMode becomes false, and like page 1 is
     * requested. That response gets its first item tagged "猜您喜欢" and is appended under the keyword
     * items.
     */
    @Override
    public void onBadAssetsListSuccess(BadAssetsBean bean) {
        // The refresh indicator stops even on a null bean or list; the early returns below stop
        // load-more too.
        refreshListView.getRefreshLayout().finishRefresh();
        if (bean == null) {
            refreshListView.getRefreshLayout().finishLoadMore();
            return;
        }

        List<BadAssetsBean.ListBean> list = bean.list;
        if (list == null) {
            refreshListView.getRefreshLayout().finishLoadMore();
            return;
        }

        if (keywordMode) {
            // 搜索关键字得到的资产 keyword list
            if (pageIndex == 1) {
                // No keyword hits: the empty header is shown, the list is cleared, and the like
                // list is requested straight away.
                if (list.size() == 0) {
                    // 关键字结果小于10，获取猜你喜欢 like list
                    refreshListView.setEmptyHeaderVisible(true);
                    refreshListView.setData(new ArrayList<>());

                    // 猜你喜欢模式
                    keywordMode = false;
                    pageIndex = 1;
                    List<Long> longList = refreshListView.getNoIdList();
                    presenter.getBadAssetsList(context, pageIndex, null, longList, true);
                } else if (list.size() < 10 || bean.page_nums == 1) {
                    // 关键字结果小于10，获取猜你喜欢 like list
                    refreshListView.setEmptyHeaderVisible(false);
                    // Example: 7 results, or 12 results with page_nums 1. The results are kept and
                    // the like list is appended after them, because the keyword search has no more
                    // pages.
                    refreshListView.setData(list);

                    // 猜你喜欢模式
                    keywordMode = false;
                    pageIndex = 1;
                    List<Long> longList = refreshListView.getNoIdList();
                    presenter.getBadAssetsList(context, pageIndex, null, longList, true);
                } else {
                    // 继续关键字模式
                    refreshListView.setEmptyHeaderVisible(false);
                    keywordMode = true;
                    refreshListView.resetLikeState();
                    // A full first page with more pages to come stays in keyword mode;
                    // resetLikeState runs before the new data replaces the list.
                    refreshListView.setData(list);
                }
            } else if (pageIndex == 2) {
                // Page 2 is the only later page that can trigger the switch. Example: page 2
                // returns 4 items, which are appended, and like page 1 is requested.
                refreshListView.setEmptyHeaderVisible(false);
                if (list.size() < 10) {
                    // 猜你喜欢模式
                    refreshListView.addData(list);
                    keywordMode = false;
                    pageIndex = 1;
                    List<Long> longList = refreshListView.getNoIdList();
                    presenter.getBadAssetsList(context, pageIndex, null, longList, true);
                } else {
                    // 关键字模式
                    keywordMode = true;
                    refreshListView.resetLikeState();
                    refreshListView.addData(list);
                }
            } else {
                // From page 3 on, keyword results are only appended and no mode switch happens.
                refreshListView.setEmptyHeaderVisible(false);
                keywordMode = true;
                refreshListView.resetLikeState();
                refreshListView.addData(list);
            }
        } else {
            // 猜你喜欢得到的资产 like list
            if (pageIndex == 1) {
                if (list.size() > 0) {
                    // Only the first item of like page 1 carries the like label, so the heading
                    // appears once above the like items.
                    BadAssetsBean.ListBean listBean = list.get(0);
                    listBean.isShowLike = true;
                    listBean.likeName = "猜您喜欢";
                }
                refreshListView.addData(list);
            } else {
                refreshListView.addData(list);
            }
        }

        // Compares against the page_nums of the response just handled. Example: keyword page 1
        // with page_nums 1 switches pageIndex to 1 and then marks no more data here. The pending
        // like response then clears that flag with setNoMoreData(false) if its own page_nums
        // exceeds 1.
        if (pageIndex >= bean.page_nums) {
            refreshListView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            // The no-more flag must be cleared explicitly, or a flag set by an earlier response
            // would keep blocking load-more.
            refreshListView.getRefreshLayout().setNoMoreData(false);
            refreshListView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onBadAssetsListFailure(int errorCode, String message) {
        // Both indicators are stopped because a failure can follow either a refresh or a
        // load-more.
        refreshListView.getRefreshLayout().finishRefresh();
        refreshListView.getRefreshLayout().finishLoadMore();
        // Only load-more raises pageIndex above 1, so step back to let the next pull ask again.
        if (pageIndex > 1) {
            --pageIndex;
        }
        // The server message is shown as is; the list keeps its current data.
        ToastUtil.show(getContext(), R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onSendCodeFailure(int errorCode, String message) {
        // A send-code failure before any dialog exists is ignored.
        if (dialog == null) {
            return;
        }
        // resetCountDown lets the user request a new code right away.
        dialog.resetCountDown();
    }

    @Override
    public void onSubscribeSuccess() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        // The success toast only appears when a dialog exists to dismiss.
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_success, "提交成功", 0);
    }

    @Override
    public void onSubscribeFailure(int errorCode, String message) {
        ToastUtil.show(getActivity(), R.mipmap.ic_toast_error, message, 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts the keyword search from page 1, even if the list is in like
        // mode.
        keywordMode = true;
        pageIndex = 1;
        presenter.getBadAssetsList(context, pageIndex, keyword, null, false);
    }

    /**
     * Handles taps on list items and on the promotion slot.
     */
    public BadAssetsAdapter.ItemClickListener itemClickListener = new BadAssetsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(BadAssetsBean.ListBean listBean) {
            if (listBean == null) {
                return;
            }
            // The detail screen receives both id_code and id from the tapped item; a null item is
            // ignored.
            ARouter.getInstance().build("/fast/BadAssetsDetails")
                    .withString("id_code", listBean.id_code)
                    .withLong("id", listBean.id)
                    .navigation();
        }

        @Override
        public void onConsultClick() {
            // 推广位-立即咨询
            UMTrackUtils.umTrackHaveParameter(context, "assets_list_consult", "列表广告位立即咨询");

            // Tracks the click event first, then opens the customer chat page in WebActivity with
            // the title "客服".
            startActivity(WebActivity.newInstance(context, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }
    };
}
