/*
 * Lets the user search communities inside a set of regions, tick results into a separate checked
 * list, and return that list to the caller as JSON. onCreate injects two JSON string extras, and
 * initData turns them into regionIds and the pre-checked items. Typing in the search box asks the
 * presenter for page 1 and scrolling to the bottom asks for the next page. Answers arrive in
 * showResult or showError, which replace or append rows and keep page in step. Each add or remove
 * updates both the row state in listAdapter and the entry in checkedAdapter by hand.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.view.MaxHeightRecyclerView;
import cn.lanmevio.module_my.bean.CustomerCommunityBean;
import cn.lanmevio.module_my.bean.CustomerCommunityResultBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckedCommunityAdapter;
import unnamed.CommunityListAdapter;
import unnamed.ConfirmDialog;
import unnamed.CustomerCommunityPresenter;
import unnamed.CustomerCommunityView;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import androidx.annotation.NonNull;
import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 类的描述：客源页面：添加客源界面：添加小区界面
 */
@Route(path = "/my/CustomerCommunity")
public class CustomerCommunityActivity extends BaseMVPActivity<CustomerCommunityView, CustomerCommunityPresenter>
        implements CustomerCommunityView, View.OnClickListener, OnLoadMoreListener {

    /**
     * JSON array of string arrays, parsed into regionIds; if it is null or empty, no search
     * request is ever sent.
     */
    @Autowired
    public String regionIdList;         // 区域id拼接字符串

    /**
     * JSON array of CustomerCommunityBean items chosen earlier, used to prefill the checked list.
     */
    @Autowired
    public String communityList;        // 选中的数据列表数据字符串

    public AppCompatImageView backButton;          // 导航栏-返回

    public AppCompatTextView saveButton;           // 导航栏-保存

    public SmartRefreshLayout refreshLayout;       // 页面-下拉刷新控件

    public MaxHeightRecyclerView checkedRecycler;  // 已选列表

    public AppCompatEditText searchEdit;           // 搜索

    public RecyclerView listRecycler;              // 列表

    public AppCompatTextView emptyView;            // 空-暂无数据

    public CheckedCommunityAdapter checkedAdapter;              // 选中的数据适配器

    public CommunityListAdapter listAdapter;                // 展示的数据列表适配器

    /**
     * Stays null when regionIdList is empty; the search watcher and onLoadMore both skip the
     * request while it is null or has no entries.
     */
    public List<List<String>> regionIds;           // 区域列表

    public String keyword;                         // 搜索关键字

    /**
     * 1 for a fresh search, raised by onLoadMore and lowered again on failure; showResult uses
     * page == 1 to choose between replacing and appending rows.
     */
    public int page;                               // 记录当前的页码数


    /**
     * Must run after initView because it writes into checkedAdapter. An empty regionIdList returns
     * before communityList is read, so no items are pre-checked even if communityList has data.
     */
    private void initData() {
        if (TextUtils.isEmpty(regionIdList)) {
            return;
        }
        regionIds = new Gson().fromJson(regionIdList, new TypeToken<ArrayList<List<String>>>() {
        }.getType());
        // 如果没数据就不继续解析了
        if (TextUtils.isEmpty(communityList)) {
            return;
        }
        // 数据解析出来为空时也不去管
        List<CustomerCommunityBean> tempList = new Gson().fromJson(communityList, new TypeToken<ArrayList<CustomerCommunityBean>>() {
        }.getType());
        // Covers a parse that yields null, in which case the checked list is left as initView
        // built it.
        if (tempList == null) {
            return;
        }
        checkedAdapter.setData(tempList);
    }

    /**
     * Binds the views and builds both lists with vertical layouts, then wires the search,
     * selection, click and load-more listeners; refresh is disabled, so only load-more drives
     * paging.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_customer_community_title_back);
        saveButton = findViewById(R.id.tv_customer_community_title_save);
        refreshLayout = findViewById(R.id.srl_customer_community_content_refresh);
        checkedRecycler = findViewById(R.id.rv_customer_community_checked_list);
        LinearLayoutManager checkedManager = new LinearLayoutManager(this);
        checkedManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkedRecycler.setLayoutManager(checkedManager);
        checkedAdapter = new CheckedCommunityAdapter(this);
        checkedRecycler.setAdapter(checkedAdapter);
        searchEdit = findViewById(R.id.et_customer_community_search_edit);
        listRecycler = findViewById(R.id.rv_customer_community_list);
        emptyView = findViewById(R.id.tv_customer_community_empty);
        LinearLayoutManager listManager = new LinearLayoutManager(this);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecycler.setLayoutManager(listManager);
        listAdapter = new CommunityListAdapter(this);
        listRecycler.setAdapter(listAdapter);
        // 搜索框
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, so each keystroke sends a new page-1 request with the whole
            // current text.
            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                if (TextUtils.isEmpty(keyword)) {
                    // Clearing the text sends no request; it empties the result rows and shows the
                    // empty view instead.
                    listAdapter.setData(new ArrayList<>());
                    listRecycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {   // 有输入时
                    // 区域数据判空
                    if (regionIds == null) {
                        return;
                    }
                    if (regionIds.size() <= 0) {
                        return;
                    }
                    // Resetting to 1 makes showResult replace the rows rather than append to a
                    // previous keyword's results.
                    page = 1;
                    presenter.getCommunityList(CustomerCommunityActivity.this, keyword, regionIds, page, true);
                }
            }
        });
        // 已选择数据的移除监听
        checkedAdapter.setOnItemListener(new CheckedCommunityAdapter.OnItemListener() {
            @Override
            public void onItemRemove(CustomerCommunityBean checkedBean) {
                // 点击移除
                // 参数判空
                if (checkedBean == null) {
                    return;
                }
                // 弹窗
                ConfirmDialog dialog = new ConfirmDialog(CustomerCommunityActivity.this).builder();
                dialog.setMessage("您确认删除吗？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks the matching row first so the visible result list agrees with
                        // the checked list after removal.
                        listAdapter.setChecked(checkedBean, false);
                        checkedAdapter.removeItem(checkedBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onDataChanged(List<CustomerCommunityBean> list) {
                if (list != null && list.size() > 0) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }
        });
        // 数据列表的点击监听
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomerCommunityBean checkedBean) {
                // 点击切换状态
                // 参数判空
                if (checkedBean == null) {
                    return;
                }
                // 如果没选中则表示需要增加到已选中
                if (!checkedBean.check) {
                    // The row is marked checked before it is added, so checkedAdapter receives the
                    // bean with check already true.
                    listAdapter.setChecked(checkedBean, true);
                    checkedAdapter.addItem(checkedBean);
                } else {     // 如果已选中则表示需要移除已选中
                    // 弹窗
                    ConfirmDialog dialog = new ConfirmDialog(CustomerCommunityActivity.this).builder();
                    dialog.setMessage("您确认删除吗？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listAdapter.setChecked(checkedBean, false);
                            checkedAdapter.removeItem(checkedBean);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // 设置点击监听
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // 加载更多监听
        refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off, so only load-more can start a request from the refresh
        // layout.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void showError(int code, String msg) {
        if (page > 1) {
            page--;
        }
        // Both are finished because either a search or a load-more may have started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public CustomerCommunityPresenter createPresenter() {
        return new CustomerCommunityPresenter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideInput(this);
        overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_customer_community_title_back) {      // 点击返回
            KeyboardUtils.hideInput(this);
            finish();
            overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
        } else if (id == R.id.tv_customer_community_title_save) {   // 点击保存
            if (checkedAdapter == null) {
                return;
            }
            List<CustomerCommunityBean> selectedBudgetBeans = checkedAdapter.getData();
            if (selectedBudgetBeans == null) {
                return;
            }
            KeyboardUtils.hideInput(this);
            Intent intent = new Intent();
            intent.putExtra("community_data", new Gson().toJson(selectedBudgetBeans));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_customer_community);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (regionIds == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (regionIds.size() <= 0) {
            refreshLayout.finishLoadMore();
            return;
        }
        page++;
        presenter.getCommunityList(this, keyword, regionIds, page, true);
    }

    @Override
    public void showResult(CustomerCommunityResultBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean == null) {
            if (page > 1) {
                page--;
            }
            return;
        }
        List<CustomerCommunityBean> list = bean.initData(checkedAdapter.getData());
        if (page == 1) {
            if (list != null && list.size() > 0) {
                listRecycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                listRecycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            listAdapter.setData(list);
        } else {
            listAdapter.addData(list);
        }
    }
}
