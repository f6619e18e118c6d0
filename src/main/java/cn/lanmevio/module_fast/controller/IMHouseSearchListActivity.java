/*
 * Lets the user search houses and pick one to send in a chat. The chosen house is packed into an
 * IMHouseBean, turned into JSON under the "house_data" extra, and returned with RESULT_OK before
 * the activity finishes. A search starts from the keyboard action or the search button, and the
 * presenter answers through onHouseListSuccess or onHouseListError. The fields page,
 * keywordSearch, keyword and noIdList are shared by these entry points and by refresh and
 * load-more, so the success callback knows which query and page it is answering. When keyword
 * results run short on the first or second page, the code switches to a condition query built from
 * initialIds and noIdList and restarts at page 1.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.view.EmptyListView;
import cn.lanmevio.library_widget.view.RefreshHouseListView;
import cn.lanmevio.module_fast.bean.IMHouseBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.lanmevio.module_fast.R;
import unnamed.HouseListAdapter;
import unnamed.HouseRemindDialog;
import unnamed.IMHouseSearchPresenter;
import unnamed.IMHouseSearchView;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.IMHouseSendDialog;

/**
 * 房源搜索 IM
 */
@Route(path = "/fast/imHouseSearchList")
public class IMHouseSearchListActivity extends BaseMVPActivity<IMHouseSearchView, IMHouseSearchPresenter>
        implements IMHouseSearchView, OnRefreshLoadMoreListener, View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatEditText searchEdit;
    public AppCompatImageView clearButton;
    public AppCompatTextView searchActionButton;
    public RefreshHouseListView houseListView;

    /**
     * Filled from the launching intent by ARouter's injection in onCreate, then handed to the list
     * view's setHint in initView.
     */
    @Autowired
    public String hintTitle;

    // 根据关键词获取房源 和 根据条件获取房源 逻辑不一样
    public int page;
    /**
     * True while pages come from the keyword query. onHouseListSuccess sets it false once keyword
     * results run short, and after that load-more asks for condition pages instead.
     */
    public boolean keywordSearch = true;
    public String keyword;
    /**
     * Null after each reset. The first condition request after a reset fills it from the list
     * view's getNoIdList, and later condition pages reuse the same list.
     */
    public List<Integer> noIdList;
    /**
     * Fixed to 1 and 2 by initData and passed as the condition list of every condition query.
     */
    public List<Integer> initialIds;
    // keyword 搜索模式 true 搜索 false 取消
    public boolean searchMode = true;

    // 房屋提醒
    public HouseRemindDialog remindDialog;

    /**
     * 搜索框内容变化监听
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button shows only while the box holds text, whether the text came from
            // typing or from setText in the click handler.
            if (TextUtils.isEmpty(editable))
                clearButton.setVisibility(View.GONE);
            else
                clearButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 搜索框键盘监听
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Any editor action, not only the search key, hides the keyboard and starts a new
            // keyword search from page 1, dropping any earlier condition state. Returning true
            // marks the action as handled.
            KeyboardUtils.hideInput(IMHouseSearchListActivity.this);

            // 隐藏键盘 根据关键词搜索房源
            page = 1;
            keywordSearch = true;
            noIdList = null;
            keyword = searchEdit.getText().toString();
            // An empty box puts the screen back in search mode and passes an empty list to the
            // list view instead of calling the presenter.
            if (TextUtils.isEmpty(keyword)) {
                // 输入关键词为空，提示
                searchMode = true;
                searchActionButton.setText("搜索");
                houseListView.showNoResultTip(false);
                houseListView.appendData(new ArrayList<HouseBean.ListBean>());
                return true;
            }
            // With searchMode false, onHouseListSuccess labels the button as cancel, so the next
            // tap on that button clears the search.
            searchMode = false;
            presenter.searchHouses(IMHouseSearchListActivity.this,
                    page, keyword, null,
                    null, true);
            return true;
        }
    };

    /**
     * 房源列表项目监听器
     */
    public HouseListAdapter.Listener houseItemListener = new HouseListAdapter.Listener() {
        @Override
        public void onItemClick(final HouseBean.ListBean item) { // item click, 选择房源
            if (item == null)
                return;
            final IMHouseSendDialog dialog = new IMHouseSendDialog(IMHouseSearchListActivity.this).builder();

            // 创建 IM消息实体
            final IMHouseBean houseBean = new IMHouseBean();
            houseBean.id = item.id;
            houseBean.title = item.getRegionTitleIm();
            houseBean.area = item.area_super;
            // Builds the layout text from the three counts; for example, 3, 2 and 1 give "3室2厅1卫".
            houseBean.house_type = item.house_jushi + "室" + item.house_ting + "厅" + item.house_wei + "卫";
            houseBean.face = item.face;
            houseBean.state = item.condition;
            houseBean.stage = item.stage;
            houseBean.cover_url = item.cover_url;
            // Total prices go through PriceUtils.priceFormat, while the unit prices are taken from
            // the item's *_super fields as they are.
            houseBean.begin_price = PriceUtils.priceFormat(item.begin_price);
            houseBean.begin_avg_price = item.begin_unit_price_super;
            houseBean.market_price = PriceUtils.priceFormat(item.market_price);
            houseBean.market_avg_price = item.market_unit_price_super;

            dialog.setHouse(houseBean);
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("发送", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Sending hands the house back to the caller as JSON in the "house_data" extra
                    // and closes this screen; cancelling only dismisses the dialog.
                    intent.putExtra("house_data", new Gson().toJson(houseBean));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            dialog.show();
        }

        @Override
        public void onRemindClick(final HouseBean.ListBean item) { // 设置提醒
            UMTrackUtils.umTrackHaveParameter(IMHouseSearchListActivity.this, "set_remind_button", "设置提醒按钮");
            // A logged-in user's reminder request for the item's id goes to the presenter, which
            // answers through onSetRemindSuccess or onSetRemindError. Anyone else is routed to the
            // login screen with a bottom slide-in transition.
            if (UserUtils.isLogin(IMHouseSearchListActivity.this))
                presenter.setRemind(IMHouseSearchListActivity.this, item.id, true);
            else
                ARouter.getInstance()
                        .build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(IMHouseSearchListActivity.this);
        }

        // Opens the reminder dialog with type 11, which showRemindDialog passes on to submitRemind
        // as the position.
        @Override
        public void onRemindDialogClick() {
            // 房屋提醒
            showRemindDialog(11);
        }
    };

    public EmptyListView.OnEmptyListener emptyListListener = new EmptyListView.OnEmptyListener() {
        @Override
        public void onConsultClick() { // 无数据占位 -> 联系客服
            // Logs a tracking event, then opens the support chat page in WebActivity.
            UMTrackUtils.umTrackHaveParameter(IMHouseSearchListActivity.this, "search_results_house_ser_button", "全局搜索-无数据占位-房源在线咨询");
            startActivity(WebActivity.newInstance(IMHouseSearchListActivity.this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_ZOOSNET_ID&lng=cn&e=android", "客服"));
        }

        @Override
        public void onRecommendClick() { // 无数据占位 -> 房源帮我推荐
            // Logs a tracking event, then opens the reminder dialog with type 12 so that a
            // submitted reminder carries that value.
            UMTrackUtils.umTrackHaveParameter(IMHouseSearchListActivity.this, "search_results_house_recom_button", "全局搜索-无数据占位-房源帮我推荐");
            // 房源帮我推荐
            showRemindDialog(12);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏 全透明 字体 深色
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_im_house_search_list);
        // Injection has to run before initView, which hands hintTitle to the list view.
        // setContentView has to come first too, since initView looks up the views.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_im_house_search_list_back);
        searchEdit = findViewById(R.id.et_title_im_house_search_list_edit);
        KeyboardUtils.openKeyBoard(searchEdit);
        clearButton = findViewById(R.id.iv_title_im_house_search_list_edit_clear);
        searchActionButton = findViewById(R.id.tv_title_im_house_search_list_search);
        houseListView = findViewById(R.id.v_im_house_search_list_content);

        houseListView.setHint(hintTitle);
        // This activity itself answers pull-to-refresh and load-more. The listener fields route
        // item taps, reminder taps and empty-list actions.
        houseListView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        houseListView.getAdapter().setListener(houseItemListener);
        houseListView.getEmptyListView().setOnEmptyListener(emptyListListener);
        houseListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideInput(IMHouseSearchListActivity.this);
            }
        });

        backButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchActionButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(editorActionListener);
    }

    private void initData() {
        initialIds = new ArrayList<>();
        initialIds.add(1);
        initialIds.add(2);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The search box's own click is registered but matches no branch,
        // so it does nothing.
        int vId = view.getId();
        if (vId == R.id.iv_im_house_search_list_back) { // 返回
            finish();
        } else if (vId == R.id.iv_title_im_house_search_list_edit_clear) { // 清空搜索框
            // Clearing the text also hides the clear button through the text watcher, but it
            // leaves the results and the mode untouched.
            searchEdit.setText("");
        } else if (vId == R.id.tv_title_im_house_search_list_search) { // 搜索
            // 隐藏键盘 根据关键词搜索房源
            KeyboardUtils.hideInput(IMHouseSearchListActivity.this);

            // The same button searches in search mode and cancels otherwise. The search path
            // mirrors the keyboard action, except that an empty keyword does not reset the button
            // label or the no-result tip.
            if (searchMode) {
                page = 1;
                keywordSearch = true;
                noIdList = null;
                keyword = searchEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    houseListView.appendData(new ArrayList<HouseBean.ListBean>());
                    return;
                }
                searchMode = false;
                presenter.searchHouses(IMHouseSearchListActivity.this,
                        page, keyword, null,
                        null, true);
            } else {
                // Cancel empties the box and the keyword, restores the search label, hides the
                // no-result tip and passes an empty list to the list view. Page and query flags
                // are reset by the next search.
                searchMode = true;
                searchEdit.setText("");
                keyword = "";
                searchActionButton.setText("搜索");
                houseListView.showNoResultTip(false);
                houseListView.appendData(new ArrayList<HouseBean.ListBean>());
            }

        }
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout RefreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before asking, and onHouseListError rolls it back if the request
        // fails. The query kind follows keywordSearch, and a condition query fills noIdList first
        // if a reset left it null.
        page++;
        if (keywordSearch) {
            presenter.searchHouses(IMHouseSearchListActivity.this,
                    page, keyword, null,
                    null, false);
            return;
        }
        if (noIdList == null)
            noIdList = houseListView.getNoIdList();
        presenter.searchHouses(IMHouseSearchListActivity.this,
                page, null, initialIds,
                noIdList, false);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout RefreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts the keyword query at page 1 with the current keyword and
        // clears noIdList, so any later switch to condition results starts over.
        page = 1;
        noIdList = null;
        keywordSearch = true;
        presenter.searchHouses(IMHouseSearchListActivity.this,
                page, keyword, null,
                null, false);
    }

    /**
     * 显示房屋提醒层
     *
     * @param type 11:普通请求 12:房源帮我推荐
     */
    private void showRemindDialog(int type) {
        // The type reaches submitRemind as the position argument.
        final int position = type;
        boolean isLogin = UserUtils.isLogin(this);
        UserBean userBean = UserUtils.getUserInfo(this);
        // Missing user info gives the dialog a null phone.
        String phone = userBean != null ? userBean.phone : null;
        // Kept in remindDialog so that onSubmitRemindSuccess and onSubmitRemindError can close it
        // or report to it.
        remindDialog = new HouseRemindDialog(this).builder();
        remindDialog.setData(isLogin, phone, new HouseRemindDialog.Callback() {
                    @Override
                    public void onSubmitPhone(String phone) {
                        // The phone text is parsed with Long.parseLong, which throws
                        // NumberFormatException for text that is not a whole number.
                        presenter.sendVerifyCode(
                                IMHouseSearchListActivity.this,
                                Long.parseLong(phone), true);
                    }

                    @Override
                    public void onSubmitRemind(String phone, String remindId) {
                        // remindId is parsed with Integer.parseInt under the same rule, and
                        // position carries the dialog type, 11 or 12.
                        presenter.submitRemind(
                                IMHouseSearchListActivity.this,
                                Long.parseLong(phone), Integer.parseInt(remindId),
                                position, true);
                    }
                });
        remindDialog.show();
    }

    @Override
    public void onHouseListSuccess(HouseBean houseBean) {
        // The refresh indicator is stopped before any check, so it is stopped even when the
        // response is null.
        houseListView.getRefreshLayout().finishRefresh();
        if (houseBean == null) {
            houseListView.getRefreshLayout().finishLoadMore();
            return;
        }
        // The button label follows searchMode on every non-null response, so a started search
        // shows the cancel label once results arrive.
        if (searchMode)
            searchActionButton.setText("搜索");
        else
            searchActionButton.setText("取消");
        List<HouseBean.ListBean> mListBeans = houseBean.list;
        if (mListBeans == null) {
            houseListView.getRefreshLayout().finishLoadMore();
            return;
        }

        // A keyword page 1 that is empty, has fewer than 10 items, or is the only page ends
        // keyword mode. Its items, if any, are shown, keywordSearch turns false, page resets to 1
        // and a condition query follows. For example, 6 keyword hits on page 1 are shown, then
        // condition page 1 is requested with initialIds and noIdList. With 10 or more hits and
        // more pages, keyword mode stays on.
        if (keywordSearch) {
            if (page == 1) {
                /*
                 * 根据关键词搜索时
                 * 第一页数据为空或不足一页时, 改为根据非关键词条件查询, page 重置为 1
                 */
                if (mListBeans.size() == 0) {
                    // An empty first page turns on the no-result tip before the condition results
                    // arrive.
                    houseListView.showNoResultTip(true);
                    houseListView.appendData(new ArrayList<HouseBean.ListBean>());
                    keywordSearch = false;
                    page = 1;
                    if (noIdList == null)
                        noIdList = houseListView.getNoIdList();
                    presenter.searchHouses(IMHouseSearchListActivity.this,
                            page, null, initialIds,
                            noIdList, true);
                } else if (mListBeans.size() < 10 || houseBean.page_nums == 1){
                    houseListView.showNoResultTip(false);
                    houseListView.appendData(mListBeans);
                    keywordSearch = false;
                    page = 1;
                    if (noIdList == null)
                        noIdList = houseListView.getNoIdList();
                    presenter.searchHouses(IMHouseSearchListActivity.this,
                            page, null, initialIds,
                            noIdList, true);
                } else {
                    // A full first page stays in keyword mode, and resetRecommendState runs before
                    // the list is passed in.
                    houseListView.showNoResultTip(false);
                    keywordSearch = true;
                    houseListView.resetRecommendState();
                    houseListView.appendData(mListBeans);
                }
            } else if (page == 2) {
                houseListView.showNoResultTip(false);
                // On keyword page 2 only the size counts. Fewer than 10 items are added and the
                // condition query starts at page 1, while 10 or more keep keyword mode.
                if (mListBeans.size() < 10) {
                    houseListView.addData(mListBeans);
                    keywordSearch = false;
                    page = 1;
                    if (noIdList == null)
                        noIdList = houseListView.getNoIdList();
                    presenter.searchHouses(IMHouseSearchListActivity.this,
                            page, null, initialIds,
                            noIdList, true);
                } else {
                    keywordSearch = true;
                    houseListView.resetRecommendState();
                    houseListView.addData(mListBeans);
                }
            } else {
                // Keyword pages from 3 on are added without any switch, and the page_nums check
                // below decides whether load-more continues.
                houseListView.showNoResultTip(false);
                keywordSearch = true;
                houseListView.resetRecommendState();
                houseListView.addData(mListBeans);
            }
        } else {
            // For condition results, page 1 sets isShowLike on its first item. Every condition
            // page, page 1 included, goes through addData rather than appendData.
            if (page == 1) {
                if (mListBeans.size() > 0)
                    mListBeans.get(0).isShowLike = true;
                houseListView.addData(mListBeans);
            } else {
                houseListView.addData(mListBeans);
            }
        }

        // page is compared with this response's page_nums. For example, page 2 of 2 ends load-more
        // with no more data, while page 1 of 2 turns it back on. After a switch, the condition
        // response that follows sets the final state.
        if (page >= houseBean.page_nums) {
            houseListView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            houseListView.getRefreshLayout().setNoMoreData(false);
            houseListView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onSubmitRemindError(int code, String msg) {
        // Errors go to the reminder dialog only if one was opened; otherwise they are dropped.
        if (remindDialog == null)
            return;
        remindDialog.onSubmitError();
    }

    @Override
    public void onHouseListError(int code, String msg) {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // page 1 stays 1. Both indicators are stopped and the message is shown as a toast.
        if (page > 1)
            page--;
        houseListView.getRefreshLayout().finishRefresh();
        houseListView.getRefreshLayout().finishLoadMore();
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSetRemindSuccess(long houseId, HouseRemindBean houseRemindBean) {
        // A zero house id or a null body is ignored. Type 1 marks the house as reminded (state 1),
        // type 2 clears it (state 0), and any other type changes nothing.
        if (houseId == 0)
            return;
        if (houseRemindBean == null)
            return;
        if (houseRemindBean.type == 1) {
            houseListView.updateRemindState(houseId, 1);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
        } else if (houseRemindBean.type == 2) {
            houseListView.updateRemindState(houseId, 0);
            ToastUtil.show(this, R.mipmap.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSubmitRemindSuccess() {
        // Success closes the reminder dialog and shows a toast, provided a dialog was opened.
        if (remindDialog == null)
            return;
        remindDialog.dismiss();
        ToastUtil.show(this, R.mipmap.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onRequestError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSetRemindError(int code, String msg) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRequestFinished() {}

    @Override
    public IMHouseSearchPresenter createPresenter() {
        return new IMHouseSearchPresenter();
    }

}
