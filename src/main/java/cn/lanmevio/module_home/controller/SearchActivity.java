/*
 * Search screen routed at /home/Search. Typed text triggers live keyword lookups through
 * SearchPresenter, and its callbacks showHotWords and showSearchResults fill the hot-item view and
 * the suggestion list. Submitting text, tapping a history entry or a hot item, or picking a
 * suggestion of type 1 to 3 opens another routed page, carrying typeIndex so the destination
 * searches the same category. Search history is a JSON string list kept in preferences under
 * PREF_HISTORY_KEY. It is loaded in initData, mirrored by historyAdapter and rewritten after each
 * addition.
 */
package cn.lanmevio.module_home.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.AutoLineLayoutManager;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.view.SearchTitle2View;
import cn.lanmevio.module_home.bean.SearchByKeyBean;
import cn.lanmevio.module_home.bean.SearchParasBean;
import cn.lanmevio.module_home.utils.SearchCharacterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import cn.lanmevio.module_home.R;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchPresenter;
import unnamed.SearchResultAdapter;
import unnamed.SearchView;

/**
 * 搜索页面
 */
@Route(path = "/home/Search")
public class SearchActivity extends BaseMVPActivity<SearchView, SearchPresenter> implements SearchView, View.OnClickListener {

    public SearchTitle2View searchTitleView;

    public RecyclerView resultList;
    public SearchCharacterView characterView;
    public FrameLayout historyLayout;
    public AppCompatImageView historyDeleteButton;
    public RecyclerView historyList;
    public AppCompatTextView hostText;
    /**
     * Both adapters are created in initView, and every listener and callback below assumes
     * initView has already run.
     */
    public SearchResultAdapter resultAdapter;
    public SearchHistoryAdapter historyAdapter;

    /**
     * typeIndex  1-楼盘 2-资产 3-折扣房 其他-默认
     */
    @Autowired
    public int typeIndex;

    /**
     * Preference key for the history list stored as a JSON array of strings; loadHistory reads it,
     * and saveHistory and clearHistory write it.
     */
    public static String PREF_HISTORY_KEY = "search_history_key";
    /**
     * Last non-empty text typed into the title view; showSearchResults hands it to the result
     * adapter together with the returned items.
     */
    public String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.home_activity_search);
        // Injection comes after setContentView but before initData, because initData picks the
        // hint from typeIndex; without the extra, typeIndex stays 0 and the default hint is used.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    /**
     * Binds views, gives live results a vertical list and history entries an
     * AutoLineLayoutManager, then attaches the listener fields, which as field initializers
     * already exist when this runs.
     */
    private void initView() {
        searchTitleView = findViewById(R.id.v_search_title_view);
        resultList = findViewById(R.id.rv_search_list);
        LinearLayoutManager resultListManager = new LinearLayoutManager(this);
        resultListManager.setOrientation(RecyclerView.VERTICAL);
        resultList.setLayoutManager(resultListManager);
        resultAdapter = new SearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);

        historyLayout = findViewById(R.id.fl_search_history_layout);
        historyDeleteButton = findViewById(R.id.iv_search_history_delete);
        historyList = findViewById(R.id.rv_search_history_list);
        AutoLineLayoutManager historyListManager = new AutoLineLayoutManager(this);
        historyList.setLayoutManager(historyListManager);
        historyAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);

        hostText = findViewById(R.id.tv_search_host);
        characterView = findViewById(R.id.v_search_character_view);

        searchTitleView.setCallback(true, titleListener);

        historyDeleteButton.setOnClickListener(this);
        historyList.setNestedScrollingEnabled(false);
        characterView.setOnItemClickListener(characterListener);
        resultAdapter.setListener(resultListener);
        historyAdapter.setListener(historyListener);
        // Any scroll state change on the result list, including the start of a drag, hides the
        // soft keyboard.
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideInput(SearchActivity.this);
            }
        });
    }

    /**
     * Chooses the hint from typeIndex: 2 gives the asset-name hint, while 0 or 7 give the default
     * one. It shows saved history only when the stored list is non-empty, then asks the presenter
     * for hot items, which arrive in showHotWords.
     */
    private void initData() {
        if (typeIndex == 1) {
            searchTitleView.setHint("请输入楼盘名称");
        }else if (typeIndex == 2) {
            searchTitleView.setHint("请输入资产名称");
        } else if (typeIndex == 3) {
            searchTitleView.setHint("请输入折扣房标题");
        } else {
            searchTitleView.setHint("请输入小区/房源/编号");
        }

        // loadHistory returns null when nothing is stored, hence the null check before size.
        List<String> histories = loadHistory();
        if (histories != null && histories.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            historyAdapter.setItems(histories);
        } else {
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }

        presenter.getSearchParas(this, true);
    }

    public SearchTitle2View.SearchTitle2Callback titleListener = new SearchTitle2View.SearchTitle2Callback() {
        @Override
        public void onEditClick() {

        }

        // Empty text hides and clears the suggestion list. Any other text shows the list,
        // remembers the text in keyword and sends a new lookup on every change, with results
        // returning through showSearchResults.
        @Override
        public void onTextChanged2(String text) {
            if (TextUtils.isEmpty(text)) {
                if (resultList.getVisibility() == View.VISIBLE) {
                    resultList.setVisibility(View.GONE);
                }
                resultAdapter.clear();
            } else {
                if (resultList.getVisibility() == View.GONE) {
                    resultList.setVisibility(View.VISIBLE);
                }
                keyword = text;
                presenter.searchByKey(SearchActivity.this, text, false);
            }
        }

        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onSearch(String text) {
            search(text);
        }
    };

    /**
     * Hot items are dispatched by type: 5 opens an agent page and 3 a community page, both using
     * feature as the id. Every other type opens the result page filtered by feature with the
     * current typeIndex. Each tap is tracked first, with position or feature in the event name.
     */
    public SearchCharacterView.OnItemClickListener characterListener = new SearchCharacterView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, String title, int type, int feature) {
            if (type == 5) {
                //经纪人
                UMTrackUtils.umTrackHaveParameter(SearchActivity.this, "global_search_agent" + position + "_button", "全局搜索页-热门法拍经理" + position);
                ARouter.getInstance().build("/my/my/AgentMain").withLong("id", feature).navigation();
            } else if (type == 3) {
                //小区
                UMTrackUtils.umTrackHaveParameter(SearchActivity.this, "global_search_village" + position + "_button", "全局搜索页-热门小区" + position);
                ARouter.getInstance().build("/fast/CommunityDetailsList")
                        .withLong("id", feature)
                        .withLong("house_id", 0)
                        .navigation();
            } else {
                //特色
                UMTrackUtils.umTrackHaveParameter(SearchActivity.this, "global_search_" + feature + "_button", "全局搜索页-热门特色" + title);
                ARouter.getInstance().build("/home/SearchResult")
                        .withString("title", title)
                        .withInt("feature", feature)
                        .withInt("typeIndex", typeIndex)
                        .navigation();
            }
        }
    };

    /**
     * Only the empty string is rejected, with a toast, so whitespace-only text is still searched.
     * Accepted text is stored in history before the result page opens with it as both title and
     * keyword.
     */
    private void search(String keyword) {
        if (keyword.isEmpty()) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
            return;
        }
        addHistory(keyword);
        ARouter.getInstance().build("/home/SearchResult")
                .withString("title", keyword)
                .withString("keyword", keyword)
                .withInt("typeIndex", typeIndex)
                .navigation();
    }

    /**
     * Clears the title text first, then routes by suggestion type. Type 1 passes the id as
     * districtId and type 2 as streetId to the result page, each recorded in history by title.
     * Type 3 opens the community page without touching history, and any other type only clears the
     * title.
     */
    public SearchResultAdapter.ResultItemListener resultListener = new SearchResultAdapter.ResultItemListener() {
        @Override
        public void onItemClick(String title, int id, int type) {
            searchTitleView.setTitle("");
            if (type == 1) {
                addHistory(title);
                ARouter.getInstance().build("/home/SearchResult")
                        .withString("title", title)
                        .withInt("districtId", id)
                        .withInt("typeIndex", typeIndex)
                        .navigation();
            } else if (type == 2) {
                addHistory(title);
                ARouter.getInstance().build("/home/SearchResult")
                        .withString("title", title)
                        .withInt("streetId", id)
                        .withInt("typeIndex", typeIndex)
                        .navigation();
            } else if (type == 3) {
                ARouter.getInstance().build("/fast/CommunityDetailsList")
                        .withLong("id", id)
                        .withLong("house_id", 0)
                        .navigation();
            }
        }
    };

    /**
     * History taps reopen the result page with the entry as keyword; the entry is already stored,
     * so history is not rewritten.
     */
    public SearchHistoryAdapter.HistoryItemListener historyListener = new SearchHistoryAdapter.HistoryItemListener() {
        @Override
        public void onItemClick(String title) {
            ARouter.getInstance().build("/home/SearchResult")
                    .withString("title", title)
                    .withString("keyword", title)
                    .withInt("typeIndex", typeIndex)
                    .navigation();
        }
    };

    /**
     * Reads the stored JSON and parses it into a string list with Gson; with nothing stored the
     * result is null, which callers must handle.
     */
    private List<String> loadHistory() {
        String json = PreferencesUtils.getString(this, PREF_HISTORY_KEY);
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
    }

    /**
     * Serializes all of the adapter's current items, not just the newest entry, so each call
     * replaces the whole stored list. It writes nothing when the adapter or its list is missing.
     */
    private void saveHistory() {
        if(historyAdapter == null) return;
        List<String > list = historyAdapter.getItems();
        if(list == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(list);
        if(json == null) return;
        if(json.isEmpty()) return;
        PreferencesUtils.putString(this, PREF_HISTORY_KEY, json);
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void showHotWords(SearchParasBean searchHot) {
        if (searchHot == null) {
            return;
        }
        List<SearchParasBean.HotBean> topList = searchHot.hot;
        if (topList == null || topList.size() == 0){
            hostText.setVisibility(View.GONE);
        } else {
            hostText.setVisibility(View.VISIBLE);
            characterView.addHotGroups(topList);
        }
    }

    @Override
    public void showSearchResults(List<SearchByKeyBean> result) {
        if (result == null) {
            return;
        }
        resultAdapter.setData(keyword, result);
    }

    @Override
    public void showErrorToast(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showFailureToast(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, Toast.LENGTH_SHORT);
    }

    /**
     * Skips null, empty and already-present text, so each title is stored once: selecting the same
     * district twice saves it only the first time. Otherwise it reveals the history section, adds
     * the entry and persists the whole list.
     */
    public void addHistory(String text) {
        if(text == null) return;
        if(text.isEmpty()) return;
        if(historyAdapter.hasItem(text)) return;
        historyLayout.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.VISIBLE);
        historyAdapter.addItem(text);
        saveHistory();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search_history_delete) {
            UMTrackUtils.umTrackHaveParameter(this, "global_search_clear_button", "全局搜索页-历史清空");
            AppDialog dialog = new AppDialog(this).builder();
            dialog.setContent("确认删除全部历史记录？");
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearHistory();
                }
            });
            dialog.show();
        }
    }

    /**
     * The stored value is replaced with an empty string, then the adapter is emptied and the
     * history section hidden until addHistory shows it again.
     */
    public void clearHistory() {
        PreferencesUtils.putString(this, PREF_HISTORY_KEY, "");
        historyAdapter.clear();
        historyLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
    }
}
