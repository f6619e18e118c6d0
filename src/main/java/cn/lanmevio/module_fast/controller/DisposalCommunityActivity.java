/*
 * Lets the user search communities by keyword and returns the chosen one to the calling activity
 * through setResult. Each text change resets to page 1 and asks the presenter to search, and
 * scrolling to the end requests the next page. The presenter answers through
 * onSearchCommunitySuccess or onSearchCommunityError, which replace or append list data depending
 * on page. keyword and page are shared by the watcher, the load-more handler and those callbacks.
 * Tapping a result returns its id, name and price fields, while pressing the keyboard action
 * returns the typed text with empty id and price extras.
 */
package cn.lanmevio.module_fast.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.SelectCommunityBean;
import cn.lanmevio.module_fast.bean.SelectCommunityResultBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import unnamed.DisposalCommunityPresenter;
import unnamed.DisposalCommunityView;
import cn.lanmevio.module_fast.R;
import unnamed.SelectCommunityAdapter;

@Route(path = "/fast/disposalCommunity")
public class DisposalCommunityActivity extends BaseMVPActivity<DisposalCommunityView, DisposalCommunityPresenter> implements DisposalCommunityView, View.OnClickListener, OnLoadMoreListener {

    public AppCompatImageView backIcon;
    public AppCompatEditText searchEdit;
    public AppCompatTextView searchCancel;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView resultList;
    
    /**
     * setData replaces the adapter's rows (page 1) and addData appends them (later pages);
     * clearData empties them when the search text is cleared.
     */
    public SelectCommunityAdapter adapter;
    
    /**
     * 关键字
     */
    public String keyword;
    /**
     * 当前页
     */
    public int page;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_disposal_community);
        initView();
    }

    private void initView() {
        backIcon = findViewById(R.id.iv_entrusted_community_back);
        searchEdit = findViewById(R.id.et_entrusted_community_search_edit);
        searchCancel = findViewById(R.id.tv_entrusted_community_search_cancel);
        refreshLayout = findViewById(R.id.srl_entrusted_community_search_list_refresh);
        resultList = findViewById(R.id.rv_entrusted_community_search_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(linearLayoutManager);
        adapter = new SelectCommunityAdapter(this);
        resultList.setAdapter(adapter);

        // The soft keyboard opens at once so the user can type without tapping the field.
        KeyboardUtils.openKeyBoard(searchEdit);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off, so the list only grows by load-more paging; page 1 is requested
        // by the text watcher instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);

        backIcon.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        // The watcher fires on every edit, so each keystroke sends a new page-1 search.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public DisposalCommunityPresenter createPresenter() {
        return new DisposalCommunityPresenter();
    }

    @Override
    public void onSearchCommunitySuccess(SelectCommunityResultBean bean) {
        // The footer is stopped first so it stops spinning on every path, including the early
        // return for a null bean.
        refreshLayout.finishLoadMore();
        if (bean == null) {
            // A missing result rolls page back so the next load-more asks for the same page again,
            // e.g. page 3 fails, page becomes 2, and the next onLoadMore requests 3 again; page
            // never drops below 1.
            if (page > 1) {
                page--;
            }
            return;
        }
        List<SelectCommunityBean> list = bean.list;
        // Page 1 means a new keyword, so its rows replace the old ones, while later pages are
        // appended.
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // page_nums is the total page count: with page_nums 3, reaching page 3 marks no more data
        // and load-more stops. Otherwise setNoMoreData(false) clears a no-more state left by an
        // earlier keyword.
        if (page >= bean.page_nums) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSearchCommunityError(int code, String msg) {
        refreshLayout.finishLoadMore();
        // Same rollback as the null case, so a failed page is retried on the next load-more.
        if (page > 1) {
            page--;
        }
        ToastUtil.show(DisposalCommunityActivity.this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request, and the callbacks undo it on failure; keyword is the
        // last text the watcher stored.
        page++;
        presenter.searchCommunity(this, keyword, page, false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and cancel both finish without setResult, so the caller gets RESULT_CANCELED and no
        // extras.
        if (id == R.id.iv_entrusted_community_back) {
            finish();
        } else if (id == R.id.tv_entrusted_community_search_cancel) {
            finish();
        }
    }

    /**
     *  搜索输入监听
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            keyword = editable.toString();
            if (TextUtils.isEmpty(keyword)) {
                // Empty text clears the list and sends no request; page is left as it was until
                // the next non-empty text sets it to 1.
                adapter.clearData();
            } else {
                page = 1;
                presenter.searchCommunity(DisposalCommunityActivity.this, keyword, page, false);
            }
        }
    };

    /**
     *  输入出结果监听
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Returning true consumes the editor action on every path, including null or empty
            // text where nothing is returned.
            if (null == textView) {
                return true;
            }
            String text = textView.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return true;
            }
            Intent intent = new Intent();
            // 有id表示从小区列表选择的
            intent.putExtra("id", "");
            intent.putExtra("name", text);
            intent.putExtra("community_price", "");
            intent.putExtra("community_price_type", "");
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
    };

    /**
     *  小区列表点击
     */
    public SelectCommunityAdapter.OnItemClickListener itemClickListener = new SelectCommunityAdapter.OnItemClickListener() {
        
        @Override
        public void onItemClick(SelectCommunityBean bean) {
            // A null item is ignored and the screen stays open.
            if (null == bean) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("id", bean.id);
            // The community title goes back under the key "name", with its transaction price and
            // price type as the price extras.
            intent.putExtra("name", bean.title);
            intent.putExtra("community_price", bean.attr_trans_price);
            intent.putExtra("community_price_type", bean.attr_trans_price_type);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };
}
