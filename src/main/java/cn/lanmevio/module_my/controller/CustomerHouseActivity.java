/*
 * Lets the user search house numbers inside a set of communities, tick results into a checked
 * list, and return that list to the caller as JSON. onCreate injects two JSON string extras, and
 * initData turns them into communityIds and the pre-checked items. Search edits request page 1 and
 * load-more requests the next page. The presenter replies through showResult or showError, which
 * replace or append rows and keep page in step. Every add or remove is mirrored by hand in both
 * listAdapter's check state and checkedAdapter's entries.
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
import cn.lanmevio.module_my.bean.CustomerHouseBean;
import cn.lanmevio.module_my.bean.CustomerHouseResultBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckedHouseAdapter;
import unnamed.ConfirmDialog;
import unnamed.CustomerHousePresenter;
import unnamed.CustomerHouseView;
import unnamed.CustomerHouseListAdapter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import androidx.annotation.NonNull;
import cn.lanmevio.module_my.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 类的描述：客源页面：添加客源界面：添加房号界面
 */
@Route(path = "/my/CustomerHouse")
public class CustomerHouseActivity extends BaseMVPActivity<CustomerHouseView, CustomerHousePresenter> implements CustomerHouseView, View.OnClickListener, OnLoadMoreListener {

    /**
     * JSON array of strings, parsed into communityIds; if it is null or empty, searches never
     * reach the presenter.
     */
    @Autowired
    public String communityIdList;

    /**
     * JSON array of CustomerHouseBean items chosen earlier, used to prefill the checked list.
     */
    @Autowired
    public String houseList;

    public AppCompatImageView backButton;          // 导航栏-返回

    public AppCompatTextView saveButton;           // 导航栏-保存

    public SmartRefreshLayout refreshLayout;       // 页面-下拉刷新控件

    public MaxHeightRecyclerView checkedRecycler;  // 已选列表

    public AppCompatEditText searchEdit;           // 搜索

    public RecyclerView listRecycler;              // 列表

    public AppCompatTextView emptyView;            // 空-暂无数据

    public CheckedHouseAdapter checkedAdapter;              // 选中的数据适配器

    public CustomerHouseListAdapter listAdapter;                // 展示的数据列表适配器

    /**
     * Null when communityIdList was empty; both the search watcher and onLoadMore skip requests
     * while it is null or empty.
     */
    public List<String> communityIds;                     // 小区列表

    public String keyword;                         // 搜索关键字

    /**
     * 1 for a new search and raised by onLoadMore; showError lowers it again, and showResult
     * checks page == 1 to replace rather than append.
     */
    public int page;                               // 记录当前的页码数

    /**
     * Needs checkedAdapter from initView, so it must run after it. An empty communityIdList
     * returns before houseList is read, leaving the checked list unfilled.
     */
    private void initData() {
        if (TextUtils.isEmpty(communityIdList)) {
            return;
        }
        communityIds = new Gson().fromJson(communityIdList, new TypeToken<ArrayList<String>>() {
        }.getType());
        // 如果没数据就不继续解析了
        if (TextUtils.isEmpty(houseList)) {
            return;
        }
        // 数据解析出来为空时也不去管
        List<CustomerHouseBean> tempList = new Gson().fromJson(houseList, new TypeToken<ArrayList<CustomerHouseBean>>() {
        }.getType());
        // A null parse result leaves the checked list as initView created it.
        if (tempList == null) {
            return;
        }
        checkedAdapter.setData(tempList);
    }

    /**
     * Binds the views, gives both recyclers vertical layouts and their adapters, then attaches the
     * listeners; refresh is disabled so paging comes only from load-more.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_customer_house_title_back);
        saveButton = findViewById(R.id.tv_customer_house_title_save);
        refreshLayout = findViewById(R.id.srl_customer_house_content_refresh);
        checkedRecycler = findViewById(R.id.rv_customer_house_checked_list);
        LinearLayoutManager checkedManager = new LinearLayoutManager(this);
        checkedManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkedRecycler.setLayoutManager(checkedManager);
        checkedAdapter = new CheckedHouseAdapter(this);
        checkedRecycler.setAdapter(checkedAdapter);
        searchEdit = findViewById(R.id.et_customer_house_search_edit);
        listRecycler = findViewById(R.id.rv_customer_house_list);
        emptyView = findViewById(R.id.tv_customer_house_empty);
        LinearLayoutManager listManager = new LinearLayoutManager(this);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecycler.setLayoutManager(listManager);
        listAdapter = new CustomerHouseListAdapter(this);
        listRecycler.setAdapter(listAdapter);
        // 搜索框
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                // Empty text sends no request; it hides the list, shows the empty view and drops
                // the old rows.
                if (TextUtils.isEmpty(keyword)) {
                    listRecycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    listAdapter.setData(new ArrayList<>());
                } else {   // 有输入时
                    // 小区数据判空
                    if (communityIds == null) {
                        return;
                    }
                    if (communityIds.size() <= 0) {
                        return;
                    }
                    // Back to page 1 so the reply replaces rows from any earlier keyword.
                    page = 1;
                    presenter.getHouseList(CustomerHouseActivity.this, keyword, communityIds, page, true);
                }
            }
        });
        // 已选择数据的移除监听
        checkedAdapter.setOnItemListener(new CheckedHouseAdapter.OnItemListener() {
            @Override
            public void onItemRemove(CustomerHouseBean checkedBean) {
                // 点击移除
                // 参数判空
                if (checkedBean == null) {
                    return;
                }
                // 弹窗
                ConfirmDialog dialog = new ConfirmDialog(CustomerHouseActivity.this).builder();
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
                        // Clearing the row's check state first keeps the result list matching the
                        // checked list.
                        listAdapter.setChecked(checkedBean, false);
                        checkedAdapter.removeItem(checkedBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onDataChanged(List<CustomerHouseBean> list) {
                if (list != null && list.size() > 0) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }
        });
        // 数据列表的点击监听
        listAdapter.setOnItemClickListener(new CustomerHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomerHouseBean checkedBean) {
                // 点击切换状态
                // 参数判空
                if (checkedBean == null) {
                    return;
                }
                // 如果没选中则表示需要增加到已选中
                if (!checkedBean.check) {
                    // The row is marked checked before being added, so checkedAdapter gets the
                    // bean with check already true.
                    listAdapter.setChecked(checkedBean, true);
                    checkedAdapter.addItem(checkedBean);
                } else {     // 如果已选中则表示需要移除已选中
                    // 弹窗
                    ConfirmDialog dialog = new ConfirmDialog(CustomerHouseActivity.this).builder();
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
        // With refresh disabled, load-more is the only gesture the layout turns into a request.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void showError(int code, String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public CustomerHousePresenter createPresenter() {
        return new CustomerHousePresenter();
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
        if (id == R.id.iv_customer_house_title_back) {      // 点击返回
            KeyboardUtils.hideInput(this);
            finish();
            overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
        } else if (id == R.id.tv_customer_house_title_save) {   // 点击保存
            if (checkedAdapter == null) {
                return;
            }
            List<CustomerHouseBean> selectedBudgetBeans = checkedAdapter.getData();
            if (selectedBudgetBeans == null) {
                return;
            }
            KeyboardUtils.hideInput(this);
            Intent intent = new Intent();
            intent.putExtra("house_data", new Gson().toJson(selectedBudgetBeans));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_customer_house);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (communityIds == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (communityIds.size() <= 0) {
            refreshLayout.finishLoadMore();
            return;
        }
        page++;
        presenter.getHouseList(this, keyword, communityIds, page, true);
    }

    @Override
    public void showResult(CustomerHouseResultBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean == null) {
            return;
        }
        List<CustomerHouseBean> list = bean.initData(checkedAdapter.getData());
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
