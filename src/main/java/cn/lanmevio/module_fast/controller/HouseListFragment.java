/*
 * Shows a house list under a four-tab filter menu and falls back to recommendations when filter
 * results run short. ARouter injects the route arguments in onCreate, before onCreateView builds
 * the list and menu, and the menu's load callback asks the presenter for filter conditions.
 * onConditionsLoaded pre-checks the menu items that match the injected arguments and then requests
 * filter page 1. Each page arrives in onHouseListLoaded, which may switch isFilterMode off and
 * request recommendation pages using presetIds and noIdList instead of the keyword and menu
 * selection. pageIndex, isFilterMode, menuResult and noIdList are shared by every load path:
 * pull-to-refresh, load-more, a menu change and the conditions reload.
 */
package cn.lanmevio.module_fast.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lanmevio.common.utils.ListUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.LocationDistrictBean;
import cn.lanmevio.library_widget.bean.LocationMenuResultBean;
import cn.lanmevio.library_widget.bean.LocationStreetBean;
import cn.lanmevio.library_widget.bean.MoreMenuResultBean;
import cn.lanmevio.library_widget.bean.MultiArrayItemBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiItemBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;
import cn.lanmevio.library_widget.bean.SortItemBean;
import cn.lanmevio.library_widget.view.EmptyListView;
import cn.lanmevio.library_widget.view.RefreshHouseListView;
import cn.lanmevio.library_widget.view.menu.house.HouseMenuView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import cn.lanmevio.module_fast.R;
import unnamed.HouseAdapter;
import unnamed.HouseListPresenter;
import unnamed.HouseListView;
import unnamed.RemindDialog;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 房源列表
 */
@Route(path = "/fast/houseList")
public class HouseListFragment extends BaseMVPFragment<HouseListView, HouseListPresenter>
        implements HouseListView, OnRefreshLoadMoreListener {

    /**
     * Request code passed with the login route when a user who is not logged in taps the remind
     * button on an item.
     */
    public static final int REQUEST_CODE_LOGIN = 4369;

    /**
     * menuView is found in the inflated layout, while houseListView is created in code and handed
     * to menuView.setup in initMenu.
     */
    public HouseMenuView menuView;
    public RefreshHouseListView houseListView;

    // 是否筛选模式
    public boolean isFilterMode = true;
    /**
     * Read from houseListView.getNoIdList the first time a recommendation page is requested and
     * reused for later recommendation pages; onRefresh sets it back to null so it is read again
     * after the list reloads.
     */
    public List<Integer> noIdList;
    // 推荐模式的请求参数
    public List<Integer> presetIds;
    // 页码
    public int pageIndex;

    /**
     * Captured in onAttach and used for presenter requests and tracking calls made from the
     * listeners below.
     */
    public Context context;

    /**
     * Sent with every filter-mode request along with communityId and menuResult;
     * recommendation-mode requests send null instead.
     */
    @Autowired
    public String keyword;
    /**
     * In onConditionsLoaded a positive districtId takes precedence, and streetId is looked up only
     * when districtId is 0 or less.
     */
    @Autowired
    public int districtId;
    @Autowired
    public int streetId;
    @Autowired
    public int communityId;
    /**
     * House-type values matched against result.type in onConditionsLoaded; each value counts
     * toward the number of "more" selections.
     */
    @Autowired
    public ArrayList<Integer> type;
    /**
     * JSON text parsed in initMenu into a list of integer lists, for example "[[1,2],[3]]" becomes
     * two inner lists; a null argument makes Gson return null, and onConditionsLoaded then skips
     * area.
     */
    @Autowired
    public String area;
    /**
     * JSON array of integers parsed into conditionValues in initMenu.
     */
    @Autowired
    public String condition;
    /**
     * A single value; when positive, the first matching feature item is checked and its name
     * becomes the "more" tab title.
     */
    @Autowired
    public int feature;
    /**
     * When positive, the matching item in result.search_orderby is checked and copied into
     * menuResult.sort.
     */
    @Autowired
    public int sort;
    /**
     * Passed to houseListView.setHint in initViews, which is why injection has to finish before
     * onCreateView.
     */
    @Autowired
    public String hintTitle;

    // 选中变量
    public MultiMenuResultBean menuResult;
    /**
     * Each inner list is compared with an area item's value through ListUtils.isListEqual.
     */
    public List<List<Integer>> areaValues;
    public List<Integer> conditionValues;

    /**
     * Runs after onCreate, so the injected fields are already set when initViews and initMenu read
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fast_fragment_house_list, container, false);

        // initViews must run first, because initMenu uses menuView and passes houseListView to
        // menuView.setup.
        initViews(rootView);
        initMenu();

        return rootView;
    }

    @Override
    public HouseListPresenter createPresenter() {
        return new HouseListPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for listener and presenter calls that run later, outside the attach callback.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Autowired fields from the arguments Bundle; hintTitle, area and condition are
        // read in onCreateView, so this must come first.
        ARouter.getInstance().inject(this);
        // 注册监听器
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so the bus stops delivering LoginChangeEvent
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听登录状态改变事件
     *
     * @param event {@link LoginChangeEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // Rebuilds the same four default tabs as initMenu, which clears any selected titles, then
        // reloads the conditions; that leads to onConditionsLoaded, which reapplies the injected
        // preselection and restarts at filter page 1.
        List<HouseTabBean> menuList = new ArrayList<>();
        HouseTabBean item1 = new HouseTabBean();
        item1.title = "区域";
        menuList.add(item1);
        HouseTabBean item2 = new HouseTabBean();
        item2.title = "价格";
        menuList.add(item2);
        HouseTabBean item3 = new HouseTabBean();
        item3.title = "户型";
        menuList.add(item3);
        HouseTabBean item4 = new HouseTabBean();
        item4.title = "更多";
        menuList.add(item4);

        menuView.setTabs(menuList);
        presenter.loadConditions(getActivity(), true);
    }

    private void initViews(View rootView) {
        menuView = rootView.findViewById(R.id.v_house_content);

        // The list is created in code instead of the layout and is attached to the screen through
        // menuView.setup in initMenu.
        houseListView = new RefreshHouseListView(getActivity());
        houseListView.setHint(hintTitle);
        // 设置列表加载状态的监听器
        houseListView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        // 设置item子控件的监听器
        houseListView.getAdapter().setHouseItemListener(houseItemListener);
        // 设置空列表的监听器
        houseListView.getEmptyListView().setOnEmptyListener(emptyListener);

        // 设置筛选菜单的监听器
        menuView.setOnPriceMenuListener(priceMenuListener);
    }

    /**
     * Parses the injected area and condition JSON, sets presetIds and the default tabs, then lets
     * menuView start loading the condition data.
     */
    private void initMenu() {
        // 解析传入的面积和条件
        areaValues = new Gson().fromJson(area, new TypeToken<ArrayList<ArrayList<Integer>>>() {
        }.getType());
        conditionValues = new Gson().fromJson(condition, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        // Fixed recommendation parameters [1, 2], sent only with recommendation-mode requests.
        presetIds = new ArrayList<>();
        presetIds.add(1);
        presetIds.add(2);

        List<HouseTabBean> menuList = new ArrayList<>();
        HouseTabBean item1 = new HouseTabBean();
        item1.title = "区域";
        menuList.add(item1);
        HouseTabBean item2 = new HouseTabBean();
        item2.title = "价格";
        menuList.add(item2);
        HouseTabBean item3 = new HouseTabBean();
        item3.title = "户型";
        menuList.add(item3);
        HouseTabBean item4 = new HouseTabBean();
        item4.title = "更多";
        menuList.add(item4);
        menuView.setTabs(menuList);

        // 设置菜单视图
        menuView.setup(getActivity(), houseListView, new HouseMenuView.OnMenuLoadListener() {
            @Override
            public void onMenuLoad() {
                // 拉取筛选数据源
                presenter.loadConditions(getActivity(), true);
            }
        });
    }

    /**
     * dialogType is 11 when opened from an item's recommend action and 12 from the empty-list help
     * action, and it is forwarded unchanged to submitRecommend.
     */
    private void showRemindDialog(final int dialogType) {
        boolean isLogin = UserUtils.isLogin(getActivity());

        // Stays null when no user info is stored, so the dialog gets no phone to prefill.
        String phone = null;
        UserBean userBean = UserUtils.getUserInfo(getActivity());
        if (userBean != null) {
            phone = userBean.phone;
        }

        // A new dialog replaces the field on each call, so onSubmitSuccess and onSubmitFailed
        // always act on the most recently shown dialog.
        remindDialog = new RemindDialog(getActivity()).builder();
        // 设置弹窗的监听器
        remindDialog.setUserInfo(isLogin, phone, new RemindDialog.RemindListener() {
            @Override
            public void onRemindSubmit(String phone) {
                // Long.parseLong throws NumberFormatException if the entered phone is not a plain
                // decimal number.
                presenter.sendVerifyCode(getActivity(), Long.parseLong(phone), true);
            }

            @Override
            public void onRecommendSubmit(String phone, String code) {
                // The verification code is parsed as an int, so a code with non-digit characters
                // throws NumberFormatException here.
                presenter.submitRecommend(getActivity(), Long.parseLong(phone), Integer.parseInt(code), dialogType, true);
            }
        });
        remindDialog.show();
    }

    public RemindDialog remindDialog;
    public HouseAdapter.HouseItemListener houseItemListener = new HouseAdapter.HouseItemListener() {
        @Override
        public void onItemClick(HouseBean.ListBean item) {
            // Tracks the click first, then routes to the detail screen with the item's id as a
            // long extra.
            UMTrackUtils.umTrackHaveParameter(context, "house_item_button", "房源列表点击");

            // 跳入房源详情列表
            ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", item.id).navigation();
        }

        @Override
        public void onRecommendClick() {
            // Recommend requests from an item use dialog type 11.
            showRemindDialog(11);
        }

        @Override
        public void onRemindClick(HouseBean.ListBean item) {
            UMTrackUtils.umTrackHaveParameter(context, "set_remind_button", "设置提醒按钮");
            // 设置提醒，未登录时先跳转登录
            if (UserUtils.isLogin(getActivity())) {
                // Only logged-in users toggle the reminder; the result comes back through
                // onRemindResult with the house id.
                presenter.setHouseRemind(getActivity(), item.id, true);
            } else {
                // Navigates with the activity and REQUEST_CODE_LOGIN so the login screen is
                // started for a result, using a bottom-in transition.
                ARouter.getInstance().build("/my/Login").withTransition(R.anim.push_bottom_in, R.anim.push_stay).navigation(getActivity(), REQUEST_CODE_LOGIN);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public EmptyListView.EmptyListener emptyListener = new EmptyListView.EmptyListener() {
        @Override
        public void onConsult() {
            // 打开在线客服页面
            UMTrackUtils.umTrackHaveParameter(context, "search_results_house_ser_button", "全局搜索-无数据占位-房源在线咨询");
            // Opens the online consultation page in WebActivity, titled with the customer-service
            // label.
            startActivity(WebActivity.newInstance(getActivity(),
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }

        @Override
        public void onHelp() {
            // 房源推荐（点击）
            UMTrackUtils.umTrackHaveParameter(context, "search_results_house_recom_button", "全局搜索-无数据占位-房源帮我推荐");
            // Help from the empty-list view uses dialog type 12.
            showRemindDialog(12);
        }
    };

    @Override
    public void onHouseListLoaded(HouseBean remindItem) {
        // 刷新停止
        houseListView.getRefreshLayout().finishRefresh();
        houseListView.getRefreshLayout().finishLoadMore();

        if (remindItem == null) {
            return;
        }

        List<HouseBean.ListBean> data = remindItem.list;
        if (data == null) {
            return;
        }

        // 筛选模式
        if (isFilterMode) {
            // 筛选第一页
            if (pageIndex == 1) {
                // 如果列表数据为空
                if (data.size() == 0) {
                    // 显示空数据视图
                    houseListView.setEmptyVisible(true);
                    // An empty first filter page shows the empty view, appends nothing and
                    // switches to recommendation mode at page 1; that request sends no keyword,
                    // community or menu filter.
                    houseListView.appendData(new ArrayList<HouseBean.ListBean>());

                    isFilterMode = false;
                    pageIndex = 1;

                    // 如果从未获取过noIdList，则先获取一次
                    if (noIdList == null) {
                        // Read only once; later recommendation pages reuse the same list until
                        // onRefresh clears it.
                        noIdList = houseListView.getNoIdList();
                    }

                    // 切换到推荐模式，请求第一页
                    presenter.loadHouseList(context, pageIndex, null, 0, null,
                            presetIds, noIdList, true);
                } else if (data.size() < 10 || remindItem.page_nums == 1) {
                    // 筛选结果只有一页，展示后切换到推荐模式
                    // 隐藏空数据视图
                    houseListView.setEmptyVisible(false);
                    // A short first page still shows its items before the switch. For example, 7
                    // results (fewer than 10), or any count with page_nums 1, are appended, and
                    // then recommendation page 1 is requested to follow them.
                    houseListView.appendData(data);

                    isFilterMode = false;
                    pageIndex = 1;

                    // 如果从未获取过noIdList，则先获取一次
                    if (noIdList == null) {
                        noIdList = houseListView.getNoIdList();
                    }

                    // 切换到推荐模式，请求第一页
                    presenter.loadHouseList(context, pageIndex, null, 0, null,
                            presetIds, noIdList, true);
                } else {
                    // 隐藏空数据视图
                    houseListView.setEmptyVisible(false);
                    // A full first page with more pages to come replaces the list contents and
                    // stays in filter mode for load-more.
                    isFilterMode = true;
                    houseListView.clearData();
                    houseListView.appendData(data);
                }
            } else if (pageIndex == 2) {
                // 筛选第二页
                // 隐藏空数据视图
                houseListView.setEmptyVisible(false);
                // A second page with fewer than 10 items ends the filter results; its items are
                // set and recommendation page 1 is requested.
                if (data.size() < 10) {
                    houseListView.setData(data);

                    isFilterMode = false;
                    pageIndex = 1;

                    // 如果从未获取过noIdList，则先获取一次
                    if (noIdList == null) {
                        noIdList = houseListView.getNoIdList();
                    }

                    // 切换到推荐模式，请求第一页
                    presenter.loadHouseList(context, pageIndex, null, 0, null,
                            presetIds, noIdList, true);
                } else {
                    isFilterMode = true;
                    houseListView.clearData();
                    houseListView.setData(data);
                }
            } else {
                // 筛选更多页
                houseListView.setEmptyVisible(false);
                // Pages 3 and later always stay in filter mode, whatever their size.
                isFilterMode = true;
                houseListView.clearData();
                houseListView.setData(data);
            }
        } else {
            // 推荐模式第一页
            if (pageIndex == 1) {
                // Only the first item of recommendation page 1 gets isShowLike, and only when that
                // page is not empty.
                if (data.size() > 0) {
                    // 第一个item显示喜欢
                    data.get(0).isShowLike = true;
                }
                houseListView.setData(data);
            } else {
                houseListView.setData(data);
            }
        }

        // Compares the current page with the server's page count. For example, pageIndex 3 with
        // page_nums 3 disables further load-more, while pageIndex 2 with page_nums 5 re-enables
        // it.
        if (pageIndex >= remindItem.page_nums) {
            // 已加载全部
            houseListView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            houseListView.getRefreshLayout().setNoMoreData(false);
            // 加载完成
            houseListView.getRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onHouseListFailed(int errorCode, final String errorMessage) {
        // 刷新停止
        houseListView.getRefreshLayout().finishRefresh();
        // 加载完成
        houseListView.getRefreshLayout().finishLoadMore();
        // onLoadMore increments pageIndex before requesting, so a failed load rolls it back. For
        // example, moving from page 2 asks for page 3; on failure pageIndex returns to 2 and the
        // next load-more asks for page 3 again. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }

        ToastUtil.show(getContext(), R.drawable.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRemindResult(long houseId, HouseRemindBean remindItem) {
        // A house id of 0 is ignored before the remind result is looked at.
        if (houseId == 0) {
            return;
        }

        if (remindItem == null) {
            return;
        }

        // Type 1 marks the item reminded (state 1) and type 2 clears it (state 0); any other type
        // changes nothing and shows no toast.
        if (remindItem.type == 1) {
            houseListView.updateItemState(houseId, 1);
            ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "房源设置提醒成功", Toast.LENGTH_SHORT);
        } else if (remindItem.type == 2) {
            houseListView.updateItemState(houseId, 0);
            ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "房源取消提醒成功", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRemindFailed(int errorCode, final String errorMessage) {
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSubmitFailed(int errorCode, String errorMessage) {
        // Null until showRemindDialog has run once, so a failure before any dialog was shown is
        // ignored.
        if (remindDialog == null) {
            return;
        }
        remindDialog.submitFailed();
    }

    @Override
    public void onConditionsFailed(int errorCode, final String errorMessage) {
        // Failing to load conditions only shows a toast, so no list request is made.
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onVerifyCodeFailed(int errorCode, String errorMessage) {

    }

    @Override
    public void onSubmitSuccess() {
        if (remindDialog == null) {
            return;
        }
        // Closes the dialog only on success; failure leaves it open through submitFailed.
        remindDialog.dismiss();
        ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "提交成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onConditionsLoaded(MultiConditionBean result) {
        // A null result stops here, so no list request is made on this path.
        if (result == null) {
            return;
        }

        // 创建菜单选中变量
        menuResult = new MultiMenuResultBean();
        // 创建更多选中变量
        MoreMenuResultBean moreMenuResult = new MoreMenuResultBean();

        // 记录更多菜单的选中项数量
        int bottomCount = 0;

        // 按传入的区域ID或街道ID预选区域
        if (districtId > 0 || streetId > 0) {
            // 获取菜单数据源（区域）
            List<LocationDistrictBean> districtList = result.region_list;
            // 创建区域实体对象
            LocationMenuResultBean locationBean = new LocationMenuResultBean();

            // 创建区域显示实体对象
            HouseTabBean locationResult = new HouseTabBean();
            // 设置默认名称
            locationResult.title = "区域";

            // Stops at the first district that matches, either by id or because it contains the
            // requested street; ids are compared as decimal strings, for example districtId 5
            // matches id "5".
            for (int i = 0; i < districtList.size(); i++) {
                // 查找区域
                LocationDistrictBean districtItem = districtList.get(i);
                if (districtItem == null) continue;

                if (districtId > 0) { // 如果是区域ID搜索
                    // 如果找到对应区域id
                    if ((districtId + "").equals(districtItem.id)) {
                        // 如果该区域没有街道则忽略
                        if (districtItem.childs == null || districtItem.childs.size() == 0) {
                            // A matched district without streets ends the search with nothing
                            // selected, so the location tab keeps its default title.
                            break;
                        }

                        // 区域
                        // 设置区域选中状态
                        result.region_list.get(i).isChecked = true;

                        // 街道
                        // 创建二级数据源
                        List<List<String>> values = new ArrayList<>();
                        // 创建二级
                        List<String> tempList2 = new ArrayList<>();
                        // 添加区域ID
                        tempList2.add(districtItem.id);
                        // Every street of the matched district is checked and locked, giving one
                        // value row of the district id followed by all street ids; for example
                        // district "5" with streets "51" and "52" gives [["5","51","52"]].
                        for (int k = 0; k < districtItem.childs.size(); k++) {
                            // 查找街道
                            LocationStreetBean streetBean = districtItem.childs.get(k);
                            if (streetBean == null) continue;

                            // 设置状态
                            result.region_list.get(i).childs.get(k).isChecked = true;
                            result.region_list.get(i).childs.get(k).isLockChecked = true;

                            // 添加到数据源
                            tempList2.add(streetBean.id);
                        }
                        // 添加到数据源
                        values.add(tempList2);

                        locationBean.value = values;
                        menuResult.location = locationBean;
                        // 设置区域名称
                        locationResult.variableTitle = districtItem.name;
                        locationResult.isUsed = true;

                        menuView.setLocationTab(locationResult);
                        break;
                    }
                } else if (streetId > 0) { // 如果是街道ID搜索
                    // Lets the outer district loop stop as soon as the street has been found in
                    // any district.
                    boolean isFound = false;
                    if (districtItem.childs == null) {
                        // Districts without a street list are skipped here, unlike the district-id
                        // branch, which stops the search.
                        continue;
                    }

                    // 遍历街道，查找街道
                    for (int k = 0; k < districtItem.childs.size(); k++) {
                        LocationStreetBean streetBean = districtItem.childs.get(k);
                        if (streetBean == null) continue;

                        // 如果找到对应街道ID
                        if ((streetId + "").equals(streetBean.id)) {
                            isFound = true;

                            // 区域
                            // 设置区域选中状态
                            result.region_list.get(i).isChecked = true;
                            // 街道
                            // 设置选中状态
                            result.region_list.get(i).childs.get(k).isChecked = true;
                            result.region_list.get(i).childs.get(k).isLockChecked = true;

                            // 创建二级数据源
                            List<List<String>> values = new ArrayList<>();
                            // 创建二级
                            List<String> tempList2 = new ArrayList<>();
                            // 添加区域ID
                            tempList2.add(districtItem.id);
                            // 添加街道ID
                            tempList2.add(streetBean.id);
                            // 添加数据
                            values.add(tempList2);

                            // A street match selects a single row [districtId, streetId], and the
                            // tab shows the street's name instead of the district's.
                            locationBean.value = values;
                            menuResult.location = locationBean;
                            // 设置选中项名称
                            locationResult.variableTitle = streetBean.name;
                            locationResult.isUsed = true;

                            menuView.setLocationTab(locationResult);
                            break;
                        }
                    }
                    if (isFound) {
                        break;
                    }
                }
            }
        }

        // 创建更多实体对象
        HouseTabBean moreResult = new HouseTabBean();
        // 设置默认名称
        moreResult.title = "更多";
        // 只有一个选中项时显示的名称
        String singleTitle = "";

        // 如果有类型选中项
        if (type != null && type.size() > 0) {
            // 记录更多选中项数量
            bottomCount += type.size();

            // 获取数据源
            List<MultiItemBean> houseTypeList = result.type;
            // bottomCount adds up type, area and condition values, and singleTitle is set only
            // while that total is exactly 1. For example, type [3] alone shows that type's name,
            // while type [3] plus one area value shows "更多".
            if (houseTypeList != null) {
                for (int i = 0; i < houseTypeList.size(); i++) {
                    MultiItemBean typeBean = houseTypeList.get(i);
                    if (typeBean == null) continue;

                    // 匹配传入的户型
                    for (int k = 0; k < type.size(); k++) {
                        if (typeBean.val == type.get(k)) {
                            // 设置状态
                            result.type.get(i).isLockChecked = true;
                            result.type.get(i).isChecked = true;

                            // 如果只选中了一个
                            if (bottomCount == 1) {
                                singleTitle = typeBean.name;
                            }
                        }
                    }
                }
                // 设置选中项名称
                if (bottomCount > 1) {
                    // If the only passed value matches no item, singleTitle stays empty, so the
                    // tab title is set to an empty string.
                    moreResult.variableTitle = "更多";
                } else {
                    moreResult.variableTitle = singleTitle;
                }

                // isUsed is set whenever the source list exists, even if no item matched.
                moreResult.isUsed = true;
            }

            // 添加状态
            moreMenuResult.houseType = type;
        }

        // 如果有面积选中项
        if (areaValues != null && areaValues.size() > 0) {
            // 记录更多选中项数量
            bottomCount += areaValues.size();

            // 获取数据源
            List<MultiArrayItemBean> areaList = result.area;
            if (areaList != null) {
                for (int i = 0; i < areaList.size(); i++) {
                    MultiArrayItemBean areaBean = areaList.get(i);
                    if (areaBean == null) continue;

                    // 匹配传入的面积
                    for (int k = 0; k < areaValues.size(); k++) {
                        List<Integer> apiAreaList = areaValues.get(k);

                        // Area items are matched by comparing their value list with each passed
                        // inner list through ListUtils.isListEqual.
                        if (ListUtils.isListEqual(areaBean.val, apiAreaList)) {
                            // 设置状态
                            result.area.get(i).isLockChecked = true;
                            result.area.get(i).isChecked = true;

                            // 如果只选中了一个
                            if (bottomCount == 1) {
                                singleTitle = areaBean.name;
                            }
                        }
                    }
                }
                // 设置选中项名称
                if (bottomCount > 1) {
                    moreResult.variableTitle = "更多";
                } else {
                    moreResult.variableTitle = singleTitle;
                }

                moreResult.isUsed = true;
            }

            // 添加状态
            moreMenuResult.area = areaValues;
        }

        // 如果有条件选中项
        if (conditionValues != null && conditionValues.size() > 0) {
            // 记录更多选中项数量
            bottomCount += conditionValues.size();

            // 获取数据源
            List<MultiItemBean> conditionList = result.condition;
            if (conditionList != null) {
                for (int i = 0; i < conditionList.size(); i++) {
                    MultiItemBean conditionBean = conditionList.get(i);
                    if (conditionBean == null) continue;

                    // 匹配传入的条件
                    for (int k = 0; k < conditionValues.size(); k++) {
                        Integer houseAge = conditionValues.get(k);
                        if (conditionBean.val == houseAge) {
                            // 设置状态
                            result.condition.get(i).isLockChecked = true;
                            result.condition.get(i).isChecked = true;

                            // 如果只选中了一个
                            if (bottomCount == 1) {
                                singleTitle = conditionBean.name;
                            }
                        }
                    }
                }
                // 设置选中项名称
                if (bottomCount > 1) {
                    // Because bottomCount keeps its running total, the "更多" title also applies
                    // when the selections come from different groups.
                    moreResult.variableTitle = "更多";
                } else {
                    moreResult.variableTitle = singleTitle;
                }

                moreResult.isUsed = true;
            }

            // 添加状态
            moreMenuResult.state = conditionValues;
        }

        // 如果有特色选中项
        if (feature > 0) {
            // 获取数据源
            List<MultiItemBean> featureList = result.feature;
            // feature does not add to bottomCount, and a matching feature's name overwrites any
            // title set by the type, area or condition groups above.
            if (featureList != null) {
                for (int i = 0; i < featureList.size(); i++) {
                    MultiItemBean featureBean = featureList.get(i);
                    if (featureBean == null) continue;

                    // 匹配传入的值
                    if (featureBean.val == feature) {
                        // 设置状态
                        result.feature.get(i).isChecked = true;
                        result.feature.get(i).isLockChecked = true;

                        // 设置选中项名称
                        moreResult.variableTitle = featureBean.name;
                        break;
                    }
                }

                moreResult.isUsed = true;
            }

            // 添加状态
            List<Integer> tempFeatures = new ArrayList<>();
            // The single feature value is stored as a one-element list.
            tempFeatures.add(feature);

            moreMenuResult.features = tempFeatures;
        }

        // 设置更多菜单的显示状态
        menuView.setMoreTab(moreResult);

        // 如果有排序
        if (sort > 0) {
            // 获取数据源
            List<SortItemBean> sortItemList = result.search_orderby;
            if (sortItemList != null) {
                for (int i = 0; i < sortItemList.size(); i++) {
                    SortItemBean sortItemBean = sortItemList.get(i);
                    if (sortItemBean == null) continue;

                    // 匹配传入的值
                    if (sortItemBean.val == sort) {
                        // 设置状态
                        result.search_orderby.get(i).isChecked = true;
                        // menuResult.sort is set only when an item matches; otherwise the sort tab
                        // is refreshed without a sort value.
                        result.search_orderby.get(i).isLockChecked = true;

                        // 初始化排序实体对象
                        SortItemBean resultSort = new SortItemBean();
                        // 设置值
                        resultSort.val = sort;
                        // 设置选中项
                        menuResult.sort = resultSort;
                        break;
                    }
                }
            }

            menuView.updateSortTab();
        }

        // 配置数据到筛选器中
        menuView.setConditionData(result);

        // 配置选中状态到菜单结果实体对象中
        menuResult.more = moreMenuResult;

        // Every conditions load restarts in filter mode at page 1; noIdList is left as it is here
        // and is cleared only by onRefresh.
        isFilterMode = true;
        pageIndex = 1;
        // The filter request carries keyword, communityId and menuResult, with presetIds and
        // noIdList null.
        presenter.loadHouseList(context, pageIndex, keyword, communityId, menuResult, null, null, true);
    }

    @Override
    public void onVerifyCodeSent() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        isFilterMode = true;
        pageIndex = 1;
        // Clearing noIdList makes the next switch to recommendation mode read the ids again from
        // the reloaded list.
        noIdList = null;
        presenter.loadHouseList(context, pageIndex, keyword, communityId, menuResult, null, null, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // pageIndex is incremented before the request in both modes, and onHouseListFailed undoes
        // that if the request fails.
        if (isFilterMode) {
            presenter.loadHouseList(context, ++pageIndex, keyword, communityId, menuResult, null, null, false);
        } else {
            // 如果从未获取过noIdList，则先获取一次
            if (noIdList == null) {
                noIdList = houseListView.getNoIdList();
            }
            // Recommendation pages send no keyword, community or menu selection, only presetIds
            // and noIdList.
            presenter.loadHouseList(context, ++pageIndex, null, 0, null, presetIds, noIdList, false);
        }
    }

    public HouseMenuView.PriceMenuListener priceMenuListener = new HouseMenuView.PriceMenuListener() {
        @Override
        public void onMenuResult(MultiMenuResultBean tempMenuResult) {
            // A new menu selection scrolls to the top, replaces menuResult and restarts at filter
            // page 1; noIdList is kept.
            houseListView.scrollToTop();
            menuResult = tempMenuResult;
            isFilterMode = true;
            pageIndex = 1;
            presenter.loadHouseList(context, pageIndex, keyword, communityId, menuResult, null, null, true);
        }
    };
}
