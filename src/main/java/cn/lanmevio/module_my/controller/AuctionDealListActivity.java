/*
 * Lists auction deals in pages, with keyword search, a four-tab filter menu and
 * pull-to-refresh/load-more, and opens a deal's details when it is tapped. Every list request goes
 * through presenter.getDealList with the shared pageIndex, filterParams and keyword, and the
 * replies come back in onDealListSuccess or onDealListError. Filter changes, searches, cancels,
 * refreshes and retries all reset pageIndex to 1, while load-more advances it and a failure rolls
 * it back. isKeywordEmpty records whether the last search used a keyword, and it sets the search
 * button's label, "搜索" or "取消", once results arrive. The menu's options are fetched separately
 * through getMenuData and handed to the menu view in onMenuSuccess.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.AuctionDealBean;
import cn.lanmevio.module_my.bean.AuctionDealListBean;
import cn.lanmevio.module_my.bean.AuctionDealMenuBean;
import cn.lanmevio.module_my.bean.AuctionDealParamsBean;
import cn.lanmevio.module_my.bean.CustomerMenuTabBean;
import cn.lanmevio.module_my.widget.AuctionDealListView;
import cn.lanmevio.module_my.widget.menu.deal.AuctionDealMenuView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.AuctionDealListAdapter;
import unnamed.AuctionDealListPresenter;
import unnamed.IAuctionDealListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/my/AuctionDealList")
public class AuctionDealListActivity extends BaseMVPActivity<IAuctionDealListView, AuctionDealListPresenter> implements IAuctionDealListView, OnRefreshLoadMoreListener, View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatEditText searchEditText;
    public AppCompatTextView searchButton;
    public AuctionDealMenuView menuView;
    public AuctionDealListView listView;

    // 筛选参数控制
    public AuctionDealParamsBean filterParams;
    /**
     * The page most recently requested; 1 means a fresh list, and a larger value means appending.
     */
    public int pageIndex;
    /**
     * True when the last submitted search had no keyword; onClick uses it to decide whether the
     * button searches or cancels.
     */
    public boolean isKeywordEmpty = true;
    /**
     * Stays null until the user submits a search, so the first requests send a null keyword and a
     * null filterParams.
     */
    public String keyword;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_auction_deal_list);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public AuctionDealListPresenter createPresenter() {
        return new AuctionDealListPresenter();
    }

    private void initData() {
        // ListMenu
        List<CustomerMenuTabBean> list = new ArrayList<>();
        CustomerMenuTabBean bean1 = new CustomerMenuTabBean();
        bean1.title = "竞拍成功日期";
        list.add(bean1);
        CustomerMenuTabBean bean2 = new CustomerMenuTabBean();
        bean2.title = "创建时间";
        list.add(bean2);
        CustomerMenuTabBean bean3 = new CustomerMenuTabBean();
        bean3.title = "拍卖状态";
        list.add(bean3);
        CustomerMenuTabBean bean4 = new CustomerMenuTabBean();
        bean4.title = "跟进状态";
        list.add(bean4);
        menuView.setData(this, list);
        menuView.setOnSwitchChangeListener(new AuctionDealMenuView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(final int index) {
                if (menuView == null) {
                    return;
                }
                // The tapped tab's menu is toggled 300 ms later, not at once.
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.toggleMenu(index);
                    }
                }, 300);
            }
        });

        // Menu options arrive in onMenuSuccess; a menu error is ignored, because onMenuError is
        // empty.
        presenter.getMenuData(this, true);

        isKeywordEmpty = true;
        pageIndex = 1;
        // The first page loads with no keyword and no filters yet.
        presenter.getDealList(this, pageIndex, filterParams, keyword, true);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        backButton = findViewById(R.id.iv_auction_deal_list_back);
        searchEditText = findViewById(R.id.et_auction_deal_list_title_edit);
        searchButton = findViewById(R.id.tv_auction_deal_list_search_title_search);
        menuView = findViewById(R.id.v_auction_deal_list_tab);
        listView = findViewById(R.id.v_auction_deal_list_content);

        searchEditText.setOnEditorActionListener(editorActionListener);
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        // When the search field gains focus while a filter menu is open, the menu is closed and
        // the keyboard is shown 200 ms later; with no menu open, the focus is left to behave
        // normally.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获取焦点：收起筛选菜单，弹出键盘
                    if (menuView == null) {
                        return;
                    }
                    if (menuView.isMenuShowing()) {
                        menuView.dismissMenu();

                        menuView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showInput(searchEditText);
                            }
                        }, 200);
                    }
                }
            }
        });

        // 点击事件
        listView.getAdapter().setOnItemClickListener(new AuctionDealListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AuctionDealBean bean) {
                // Tapping a deal opens its details, passing the deal id as "id" and its code as
                // the page title.
                if (bean == null) {
                    return;
                }
                // 跳转到拍卖成交详情
                ARouter.getInstance().build("/my/AuctionDealDetails")
                        .withString("id", bean.id)
                        .withString("title", bean.code)
                        .navigation();
            }
        });
        // Every filter change keeps the current keyword and reloads from page 1 with the new
        // parameters.
        menuView.setOnPriceMenuListener(new AuctionDealMenuView.OnPriceMenuListener() {
            @Override
            public void onPriceChanged(AuctionDealParamsBean bean) {
                if (bean == null) {
                    return;
                }
                // 筛选参数改变
                filterParams = bean;
                pageIndex = 1;
                presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, true);
            }
        });

        backButton.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * -------------------------------View接口信息--------------------------------------------------
     */
    @Override
    public void onMenuSuccess(AuctionDealMenuBean bean) {
        // The fetched options are handed to the menu view, which fills its filter menus from them.
        menuView.setMenuBean(bean);
    }

    @Override
    public void onDealListSuccess(AuctionDealListBean bean) {
        // Both spinners are stopped, because this reply may come from a refresh or from a
        // load-more.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();

        if (bean == null) {
            return;
        }
        // 搜索按钮状态
        if (isKeywordEmpty) {
            searchButton.setText("搜索");
        } else {
            searchButton.setText("取消");
        }

        List<AuctionDealBean> list = bean.list;
        // A null list returns before the paging calls below, so the no-more-data state is not
        // updated for that page.
        if (list == null) {
            return;
        }
        // Page 1 either replaces the list or shows the "not found" placeholder, and that
        // placeholder reloads page 1 when tapped; later pages are appended.
        if (pageIndex == 1) {
            // 第一页数据
            if (list.size() > 0) {
                listView.getPlaceholder().setVisibility(View.GONE);
                listView.getRefreshLayout().setVisibility(View.VISIBLE);
                listView.setData(list);
            } else {
                listView.getPlaceholder().setVisibility(View.VISIBLE);
                listView.getRefreshLayout().setVisibility(View.GONE);
                listView.getPlaceholder().showPlaceholder(R.mipmap.ic_app_blank_space, "抱歉，未找到相关内容~");
                listView.getPlaceholder().setOnClickListener(v -> {
                    pageIndex = 1;
                    presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, true);
                });
            }
        } else {
            listView.getPlaceholder().setVisibility(View.GONE);
            listView.getRefreshLayout().setVisibility(View.VISIBLE);
            listView.addData(list);
        }

        // page_nums is the total number of pages; for example, with page_nums 3, page 3 turns
        // load-more off, while page 2 turns it back on. An empty first page with page_nums 0 also
        // turns it off, because 1 >= 0.
        if (pageIndex >= bean.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    /**
     * Menu errors are ignored on purpose, and the filter menu simply keeps whatever data it
     * already has.
     */
    @Override
    public void onMenuError(int code, String msgBox) {
    }

    @Override
    public void onDealListError(int code, String msgBox) {
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        // A failed load-more is undone, so the next load-more asks for the same page again.
        if (pageIndex > 1) {
            pageIndex--;
        }

        // Code 1000 shows the no-network placeholder with a retry button that reloads page 1; any
        // other code only shows the message in a toast.
        if (code == 1000) {
            listView.getPlaceholder().setVisibility(View.VISIBLE);
            listView.getPlaceholder()
                    .showPlaceholder(R.mipmap.ic_app_no_network,
                            getString(R.string.str_no_work),
                            getString(R.string.str_no_work_operation), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pageIndex = 1;
                                    presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, true);
                                }
                            });
        } else {
            ToastUtil.show(this, R.mipmap.ic_toast_error, msgBox, Toast.LENGTH_SHORT);
        }
    }

    /**
     * -------------------------------刷新接口事件--------------------------------------------------
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        // A refresh keeps the current filters and keyword, and reloads page 1 with false as the
        // last argument, while user-triggered loads pass true.
        presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is advanced before the request; onDealListError decrements it back if the load
        // fails.
        pageIndex++;
        presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, false);
    }

    /**
     * -----------------------------------------点击事件----------------------------------------
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_auction_deal_list_back) {
            // 回退
            finish();
        } else if (id == R.id.et_auction_deal_list_title_edit) {
            // 打开搜索界面
            if (menuView == null) {
                return;
            }
            // Tapping the field works like gaining focus: it closes an open filter menu and shows
            // the keyboard after 200 ms.
            if (menuView.isMenuShowing()) {
                menuView.dismissMenu();

                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showInput(searchEditText);
                    }
                }, 200);
            }
        } else if (id == R.id.tv_auction_deal_list_search_title_search) {
            // 搜索按钮点击
            if (!isKeywordEmpty) {
                // 取消搜索：清除关键字，收起筛选菜单，回到第一页请求
                searchEditText.setText("");
                // Cancelling clears the keyword, sends an empty keyword for page 1, closes the
                // menu and hides the keyboard; the button changes back to "搜索" once the reply
                // arrives.
                keyword = "";
                isKeywordEmpty = true;
                pageIndex = 1;
                presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, "", true);
                menuView.dismissMenu();
                KeyboardUtils.hideInput(this);
            } else {
                // 搜索：不为空以关键字参数回到第一页请求，关键字为空狀态取反，收起键盘
                keyword = searchEditText.getText().toString();
                // Both branches reload page 1 with the typed text; they differ only in
                // isKeywordEmpty, which decides whether the button later reads "取消" or "搜索".
                if (TextUtils.isEmpty(keyword)) {
                    isKeywordEmpty = true;
                    pageIndex = 1;
                    presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, true);
                    menuView.dismissMenu();
                    KeyboardUtils.hideInput(this);
                } else {
                    isKeywordEmpty = false;
                    pageIndex = 1;
                    presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, true);
                    menuView.dismissMenu();
                    KeyboardUtils.hideInput(this);
                }
            }
        }
    }

    /**
     * 监听键盘状态
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action, such as the keyboard's search or done key, submits the typed text
            // the same way the search button does, except that the filter menu is left as it is.
            keyword = searchEditText.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                isKeywordEmpty = true;
                pageIndex = 1;
                presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, true);
                KeyboardUtils.hideInput(AuctionDealListActivity.this);
            } else {
                isKeywordEmpty = false;
                pageIndex = 1;
                presenter.getDealList(AuctionDealListActivity.this, pageIndex, filterParams, keyword, true);
                KeyboardUtils.hideInput(AuctionDealListActivity.this);
            }
            // Returning true consumes the editor action.
            return true;
        }
    };
}
