/*
 * Shows a paged, filterable house list under a four-tab filter menu (region, price, house type,
 * more). Arguments injected in onCreate seed the first filters: initMenuData parses the JSON ones,
 * builds the tabs and asks the presenter for the filter options. showConditions then marks the
 * matching options checked and locked, builds menuResult and requests page 1. Every list request
 * sends the shared menuResult and pageIndex; menu changes, quick filters and refresh reset the
 * page to 1, and load-more advances it. The presenter's callbacks fill the list and end the
 * refresh layout's loading state, and a login change fetches the filter options again.
 */
package cn.lanmevio.module_home.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.utils.ListUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPFragment;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseListQuickBean;
import cn.lanmevio.library_widget.bean.HouseListRecommendBean;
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
import cn.lanmevio.library_widget.bean.PriceBean;
import cn.lanmevio.library_widget.bean.PriceMenuResultBean;
import cn.lanmevio.library_widget.bean.SortItemBean;
import cn.lanmevio.library_widget.view.HouseListNewView;
import cn.lanmevio.library_widget.view.menu.house.HouseNewMenuView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HouseListNewAdapter;
import unnamed.HouseListNewPresenter;
import unnamed.IHouseListNewView;
import cn.lanmevio.module_home.R;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/home/houseListNew")
public class HouseListNewFragment extends BaseMVPFragment<IHouseListNewView, HouseListNewPresenter> implements IHouseListNewView, OnRefreshLoadMoreListener {

    /**
     * Request code passed when an anonymous user's reminder tap opens the login screen.
     */
    public static final int REQUEST_LOGIN = 0x1111;

    /**
     * Set in onAttach, so it is null before the fragment is attached; used for tracking calls and
     * every presenter request.
     */
    public Context context;

    /**
     * Sent unchanged with every house list request.
     */
    @Autowired
    public String keyword;  // 搜索关键字

    /**
     * When above 0, showConditions preselects and locks this district's first child option. It
     * takes priority over streetId, so both are never applied together.
     */
    @Autowired
    public int districtId;  // 区域id
    /**
     * Read only when districtId is not above 0; it is matched against every district's children.
     */
    @Autowired
    public int streetId; // 街道id
    /**
     * Sent unchanged with every house list request and never changes the menu.
     */
    @Autowired
    public int communityId; // 小区id

    /**
     * Each id in the list is checked and locked among the house-type options under the "more" tab.
     */
    @Autowired(name = "type")
    public ArrayList<Integer> typeList; // 房屋类型id（户型）
    /**
     * A JSON array of integer pairs, for example "[[0,50],[50,90]]", parsed into areaList by
     * initMenuData.
     */
    @Autowired(name = "area")
    public String areaJson; // 面积
    /**
     * A JSON integer array, parsed into stateList by initMenuData.
     */
    @Autowired(name = "condition")
    public String conditionJson; // 房屋状态

    /**
     * When above 0, the matching feature option is preselected and its name becomes the "more" tab
     * title.
     */
    @Autowired(name = "feature")
    public int featureId;  // 房源特色

    /**
     * When above 0, the matching sort option is preselected and stored in menuResult.sort.
     */
    @Autowired(name = "sort")
    public int sortId;   // 排序方式

    /**
     * Sent with every list request; the value 4 also puts the menu into its sell-off type.
     */
    @Autowired
    public int stage; // 房源阶段

    /**
     * A value of 1 means the host activity is a HouseListActivity, which is collapsed before a
     * menu opens.
     */
    @Autowired
    public int source;   // 来源页面

    /**
     * Taken from the inflated layout in initViews.
     */
    public HouseNewMenuView menuView;

    /**
     * Built in code rather than inflated; menuView gets it through bindListView.
     */
    public HouseListNewView listView;

    /**
     * The server's filter options. Their isChecked and isLockChecked flags hold the current
     * selection, and applyQuickFilter does nothing while this is null.
     */
    public MultiConditionBean conditionBean;

    /**
     * The selection sent with every list request. menuListener replaces it, showConditions
     * rebuilds it, and applyQuickFilter edits it in place.
     */
    public MultiMenuResultBean menuResult;

    /**
     * The 1-based page of the latest request. It is reset to 1 for new filters or a refresh,
     * raised by load-more, and lowered again by onLoadFailed.
     */
    public int pageIndex;

    /**
     * Null when areaJson is null, in which case showConditions skips the area preset.
     */
    public List<List<Integer>> areaList;

    /**
     * Null when conditionJson is null, in which case showConditions skips the condition preset.
     */
    public List<Integer> stateList;

    public List<Integer> selectedTabs;

    /**
     * Receives row taps from the list adapter: open a house, set a reminder, or apply a quick
     * filter.
     */
    public HouseListNewAdapter.HouseItemListener itemListener = new HouseListNewAdapter.HouseItemListener() {
        @Override
        public void onHouseClick(HouseBean.ListBean bean) {
            if (bean == null) {
                return;
            }
            UMTrackUtils.umTrackHaveParameter(context, "house_item_button", "房源列表点击");
            // Opens the detail route with the house id passed as a long under "id".
            ARouter.getInstance().build("/fast/HouseDetailsList")
                    .withLong("id", bean.id)
                    .navigation();
        }

        @Override
        public void onRemindClick(HouseBean.ListBean bean) {
            UMTrackUtils.umTrackHaveParameter(context, "set_remind_button", "设置提醒按钮");
            // A logged-in user's request goes to the presenter, which reports back through
            // onRemindResult.
            if (UserUtils.isLogin(getActivity())) {
                presenter.setHouseRemind(getActivity(), bean.id, true);
            } else {
                // Users who are not logged in get the login screen instead, opened with
                // REQUEST_LOGIN.
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(getActivity(), REQUEST_LOGIN);
            }
        }

        @Override
        public void onQuickClick(HouseListQuickBean bean) {
            if (bean == null) {
                return;
            }
            // The list scrolls to the top first, and the filter is applied 200 ms later on the
            // list view's message queue.
            listView.scrollToTop();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyQuickFilter(bean);
                }
            }, 200);
        }
    };

    @Override
    public HouseListNewPresenter createPresenter() {
        return new HouseListNewPresenter();
    }

    /**
     * Views must exist before initMenuData, which uses both menuView and listView. The injected
     * fields are already set by onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_fragment_house_new_list, container, false);
        initViews(contentView);
        initMenuData();
        return contentView;
    }

    private void initViews(final View contentView) {
        menuView = contentView.findViewById(R.id.v_house_new_content);
        listView = new HouseListNewView(getActivity());
        // This fragment handles both pull-to-refresh and load-more for the list.
        listView.getRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.getAdapter().setListener(itemListener);
        menuView.setOnPriceMenuListener(menuListener);
    }

    /**
     * A result from the menu replaces the whole selection, empties the list and reloads page 1.
     * Like other first loads it passes true as the last argument, while refresh and load-more pass
     * false.
     */
    public HouseNewMenuView.OnPriceMenuListener menuListener = new HouseNewMenuView.OnPriceMenuListener() {
        @Override
        public void onMenuResult(MultiMenuResultBean result) {
            listView.scrollToTop();
            menuResult = result;
            listView.clearItems();
            pageIndex = 1;
            presenter.getHouseList(context, pageIndex, keyword, communityId, stage, menuResult, true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initMenuData() {
        // Gson returns null for a null JSON string and throws JsonSyntaxException for malformed
        // text.
        areaList = new Gson().fromJson(areaJson, new TypeToken<ArrayList<ArrayList<Integer>>>() {
        }.getType());
        stateList = new Gson().fromJson(conditionJson, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        selectedTabs = new ArrayList<>();
        selectedTabs.add(1);
        selectedTabs.add(2);

        // The four tabs go in a fixed order: region, price, house type, more. onLoginChangeEvent
        // rebuilds the same list.
        List<HouseTabBean> houseTabBeanList = new ArrayList<>();
        HouseTabBean houseTabBean1 = new HouseTabBean();
        houseTabBean1.title = "区域";
        houseTabBeanList.add(houseTabBean1);
        HouseTabBean houseTabBean2 = new HouseTabBean();
        houseTabBean2.title = "价格";
        houseTabBeanList.add(houseTabBean2);
        HouseTabBean houseTabBean3 = new HouseTabBean();
        houseTabBean3.title = "户型";
        houseTabBeanList.add(houseTabBean3);
        HouseTabBean houseTabBean4 = new HouseTabBean();
        houseTabBean4.title = "更多";
        houseTabBeanList.add(houseTabBean4);
        menuView.setTabs(houseTabBeanList);

        // Stage 4 switches the menu to its sell-off type.
        if (stage == 4) {
            menuView.setSellOffType(HouseNewMenuView.TYPE_SELL_OFF);
        }

        menuView.bindListView(getActivity(), listView);

        // Opening a tab first collapses a HouseListActivity host when source is 1, then shows the
        // menu 300 ms later. A different host activity with source 1 makes the cast throw.
        menuView.setOnSwitchChangeListener(new HouseNewMenuView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChange(final int index) {
                if (source == 1) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    HouseListActivity houseListActivity = (HouseListActivity) activity;
                    if (houseListActivity == null) return;
                    houseListActivity.collapse();
                }
                if (menuView == null) {
                    return;
                }
                menuView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuView.showMenu(index);
                    }
                }, 300);
            }
        });
        // The list is not requested here. The conditions response reaches showConditions, which
        // makes the first page request.
        presenter.getConditions(getActivity(), true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the injected filter fields are set before
        // initMenuData reads them.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus call made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It resets the tab titles and fetches the options again, so
     * showConditions runs once more and rebuilds menuResult from the injected presets, dropping
     * the user's menu choices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        List<HouseTabBean> houseTabBeanList = new ArrayList<>();
        HouseTabBean houseTabBean1 = new HouseTabBean();
        houseTabBean1.title = "区域";
        houseTabBeanList.add(houseTabBean1);
        HouseTabBean houseTabBean2 = new HouseTabBean();
        houseTabBean2.title = "价格";
        houseTabBeanList.add(houseTabBean2);
        HouseTabBean houseTabBean3 = new HouseTabBean();
        houseTabBean3.title = "户型";
        houseTabBeanList.add(houseTabBean3);
        HouseTabBean houseTabBean4 = new HouseTabBean();
        houseTabBean4.title = "更多";
        houseTabBeanList.add(houseTabBean4);
        menuView.setTabs(houseTabBeanList);
        presenter.getConditions(getActivity(), true);
    }

    /**
     * Safe to call before the views exist; it then does nothing.
     */
    public void resetMenu() {
        if (menuView == null) return;
        menuView.resetMenu();
    }

    @Override
    public void onLoadFailed(int code, String result) {
        // This rolls back a failed load-more so the next load-more asks for the same page again.
        // Example: pageIndex goes from 2 to 3, the request fails, and pageIndex returns to 2. A
        // failed first page stays at 1.
        if (listView.getRefreshLayout().isLoading() && pageIndex > 1) {
            pageIndex--;
        }
        // Both indicators are finished, because the failure may come from either a refresh or a
        // load-more.
        listView.getRefreshLayout().finishRefresh();
        listView.getRefreshLayout().finishLoadMore();
        ToastUtil.show(getContext(), R.drawable.ic_toast_error, result, 0);
    }

    @Override
    public void showRequestFailure(int code, String msg) {
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, msg, 0);
    }

    @Override
    public void showErrorToast(int code, String msg) {
        ToastUtil.show(getActivity(), R.drawable.ic_toast_error, msg, 0);
    }

    @Override
    public void showNoData(int code, String msg) {

    }

    /**
     * Turns the injected presets into checked and locked options and a fresh menuResult, then
     * loads page 1. A null result leaves everything unchanged.
     */
    @Override
    public void showConditions(MultiConditionBean result) {
        if (result == null) {
            return;
        }
        // conditionBean and result are the same object, so the flags set below through
        // conditionBean also change result's lists.
        conditionBean = result;
        // Any earlier selection is thrown away; only the presets are kept.
        menuResult = new MultiMenuResultBean();

        MoreMenuResultBean moreMenuResult = new MoreMenuResultBean();

        if (districtId > 0 || streetId > 0) {
            List<LocationDistrictBean> dataList = result.region_list;

            LocationMenuResultBean locationMenuResult = new LocationMenuResultBean();
            HouseTabBean houseTabBean1 = new HouseTabBean();

            for (int i = 0; i < dataList.size(); i++) {
                LocationDistrictBean districtBean = dataList.get(i);
                if (districtBean == null) {
                    continue;
                }
                // Ids are compared as strings: districtId 12 matches an id of "12". The loop stops
                // at the first matching district even when it has no children.
                if (districtId > 0) {
                    if (String.valueOf(districtId).equals(districtBean.id)) {
                        List<LocationStreetBean> districtChild = districtBean.childs;
                        if (districtChild != null && districtChild.size() > 0) {
                            // Only the first child of the matched district is checked. The sent
                            // value is [districtId, "0"].
                            conditionBean.region_list.get(i).childs.get(0).isChecked = true;
                            conditionBean.region_list.get(i).childs.get(0).isLockChecked = true;

                            List<List<String>> menuLocationValue = new ArrayList<>();
                            List<String> val = new ArrayList<>();
                            val.add(districtBean.id);
                            val.add("0");
                            menuLocationValue.add(val);
                            locationMenuResult.value = menuLocationValue;
                            menuResult.location = locationMenuResult;

                            houseTabBean1.variableTitle = districtBean.name;
                            houseTabBean1.isUsed = true;
                            menuView.setLocationTab(houseTabBean1);
                        }
                        break;
                    }
                } else if (streetId > 0) {
                    List<LocationStreetBean> streetBeanList = districtBean.childs;
                    if (streetBeanList != null) {
                        boolean isFind = false;
                        for (int j = 0; j < streetBeanList.size(); j++) {
                            LocationStreetBean streetBean = streetBeanList.get(j);
                            if (streetBean == null) {
                                continue;
                            }
                            if (String.valueOf(streetId).equals(streetBean.id)) {
                                conditionBean.region_list.get(i).childs.get(j).isChecked = true;
                                conditionBean.region_list.get(i).childs.get(j).isLockChecked = true;

                                List<List<String>> menuLocationValue = new ArrayList<>();
                                List<String> val = new ArrayList<>();
                                val.add(districtBean.id);
                                val.add(streetBean.id);
                                menuLocationValue.add(val);
                                locationMenuResult.value = menuLocationValue;
                                menuResult.location = locationMenuResult;
                                houseTabBean1.variableTitle = streetBean.name;
                                houseTabBean1.isUsed = true;
                                menuView.setLocationTab(houseTabBean1);

                                isFind = true;
                                break;
                            }
                        }
                        if (isFind) {
                            break;
                        }
                    }
                }
            }
        }

        // 更多条件

        HouseTabBean houseTabBean4 = new HouseTabBean();
        houseTabBean4.title = "更多";

        // Counts the preset "more" values across type, area and condition. When the count so far
        // is 1, the tab shows that option's name; above 1 it shows "更多". Example: typeList [2]
        // gives 1, so the tab shows that type's name; adding one area pair raises it to 2, so the
        // title becomes "更多".
        int selectItem = 0;

        String tempTitle = "";
        if (typeList != null && typeList.size() > 0) {
            selectItem = selectItem + typeList.size();

            List<MultiItemBean> typeBeanList = result.type;
            if (typeBeanList != null) {
                for (int i = 0; i < typeBeanList.size(); i++) {
                    MultiItemBean typeBean = typeBeanList.get(i);
                    if (typeBean == null) {
                        continue;
                    }
                    for (int j = 0; j < typeList.size(); j++) {
                        if (typeBean.val == typeList.get(j)) {
                            conditionBean.type.get(i).isLockChecked = true;
                            conditionBean.type.get(i).isChecked = true;
                            // This is true only when this list has one entry and no earlier block
                            // counted anything.
                            if (selectItem == 1) {
                                tempTitle = typeBean.name;
                            }
                        }
                    }
                }
                if (selectItem > 1) {
                    houseTabBean4.variableTitle = "更多";
                } else {
                    houseTabBean4.variableTitle = tempTitle;
                }
                houseTabBean4.isUsed = true;
            }
            // Set from the injected list even when none of its ids matched an option.
            moreMenuResult.houseType = typeList;
        }

        if (areaList != null && areaList.size() > 0) {
            selectItem = selectItem + areaList.size();

            List<MultiArrayItemBean> areaBeanList = result.area;
            if (areaBeanList != null) {
                for (int i = 0; i < areaBeanList.size(); i++) {
                    MultiArrayItemBean areaBean = areaBeanList.get(i);
                    if (areaBean == null) {
                        continue;
                    }
                    for (int j = 0; j < areaList.size(); j++) {
                        // Area options hold integer ranges, so each is matched as a whole list
                        // through ListUtils.isListEqual.
                        if (ListUtils.isListEqual(areaBean.val, areaList.get(j))) {
                            conditionBean.area.get(i).isLockChecked = true;
                            conditionBean.area.get(i).isChecked = true;
                            if (selectItem == 1) {
                                tempTitle = areaBean.name;
                            }
                        }
                    }
                }
                if (selectItem > 1) {
                    houseTabBean4.variableTitle = "更多";
                } else {
                    houseTabBean4.variableTitle = tempTitle;
                }
                houseTabBean4.isUsed = true;
            }
            moreMenuResult.area = areaList;
        }

        if (stateList != null && stateList.size() > 0) {
            selectItem = selectItem + stateList.size();

            List<MultiItemBean> stateBeanList = result.condition;
            if (stateBeanList != null) {
                for (int i = 0; i < stateBeanList.size(); i++) {
                    MultiItemBean stateBean = stateBeanList.get(i);
                    if (stateBean == null) {
                        continue;
                    }
                    for (int j = 0; j < stateList.size(); j++) {
                        if (stateBean.val == stateList.get(j)) {
                            conditionBean.condition.get(i).isLockChecked = true;
                            conditionBean.condition.get(i).isChecked = true;
                            if (selectItem == 1) {
                                tempTitle = stateBean.name;
                            }
                        }
                    }
                }
                if (selectItem > 1) {
                    houseTabBean4.variableTitle = "更多";
                } else {
                    houseTabBean4.variableTitle = tempTitle;
                }
                houseTabBean4.isUsed = true;
            }
            moreMenuResult.state = stateList;
        }

        // The feature does not add to selectItem. Its name overwrites any title set above, and the
        // tab is marked used whenever the server's feature list exists, even without a match.
        if (featureId > 0) {
            List<MultiItemBean> features = result.feature;
            if (features != null) {
                for (int i = 0; i < features.size(); i++) {
                    MultiItemBean feature = features.get(i);
                    if (feature == null) {
                        continue;
                    }
                    if (feature.val == featureId) {
                        conditionBean.feature.get(i).isChecked = true;
                        conditionBean.feature.get(i).isLockChecked = true;
                        houseTabBean4.variableTitle = feature.name;
                        break;
                    }
                }
                houseTabBean4.isUsed = true;
            }

            // The single injected id is sent whether or not it matched an option.
            List<Integer> featureList = new ArrayList<>();
            featureList.add(featureId);
            moreMenuResult.features = featureList;
        }

        menuView.setMoreTab(houseTabBean4);

        // menuResult.sort is set only on a match, but markSortUsed runs for any sortId above 0.
        if (sortId > 0) {
            List<SortItemBean> sorts = result.search_orderby;
            if (sorts != null) {
                for (int i = 0; i < sorts.size(); i++) {
                    SortItemBean sortItemBean = sorts.get(i);
                    if (sortItemBean == null) {
                        continue;
                    }
                    if (sortItemBean.val == sortId) {
                        conditionBean.search_orderby.get(i).isChecked = true;
                        conditionBean.search_orderby.get(i).isLockChecked = true;

                        SortItemBean sortItem = new SortItemBean();
                        sortItem.val = sortId;
                        menuResult.sort = sortItem;
                        break;
                    }
                }
            }
            menuView.markSortUsed();
        }

        // The menu receives the marked options and the built result before page 1 is requested
        // with them.
        menuView.setConditions(conditionBean);
        menuResult.more = moreMenuResult;
        menuView.setMenuResult(menuResult);
        pageIndex = 1;
        presenter.getHouseList(context, pageIndex, keyword, communityId, stage, menuResult, true);
    }


    @Override
    public void showHouseList(HouseBean result) {
        // The refresh indicator is finished before any check, so it stops even on a null response.
        listView.getRefreshLayout().finishRefresh();
        if (result == null) {
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        List<HouseBean.ListBean> items = result.list;
        if (items == null) {
            listView.getRefreshLayout().finishLoadMore();
            return;
        }
        // Page 1 goes through showItems, and later pages through setItems.
        if (pageIndex == 1) {
            listView.showItems(items);

            // Only a first page with more than 6 items requests recommendations, which arrive in
            // showRecommend. Example: 7 items trigger the request, 6 do not.
            if (items.size() > 6) {
                presenter.getRecommend(context, true);
            }

            // An empty first page turns load-more off.
            if (items.size() > 0) {
                listView.getRefreshLayout().setEnableLoadMore(true);
            } else {
                listView.getRefreshLayout().setEnableLoadMore(false);
            }
        } else {
            listView.setItems(items);
        }
        // Reaching page_nums ends paging: with page_nums 3, page 3 shows "no more data". A
        // page_nums of 0 or below also counts as the last page.
        if (pageIndex >= result.page_nums) {
            listView.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            // This clears an earlier "no more data" state, for example after a refresh starts
            // paging again.
            listView.getRefreshLayout().setNoMoreData(false);
            listView.getRefreshLayout().finishLoadMore();
        }
    }

    /**
     * An id of 0 or a null result is ignored. Type 1 marks the row reminded (1), type 2 clears it
     * (0), and any other value changes nothing.
     */
    @Override
    public void onRemindResult(long id, HouseRemindBean result) {
        if (id == 0) {
            return;
        }
        if (result == null) {
            return;
        }
        int isRemind = result.type; // 是否设置提醒
        if (isRemind == 1) {
            listView.updateItem(id, 1);
            ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "房源设置提醒成功", 0);

        } else if (isRemind == 2) {
            listView.updateItem(id, 0);
            ToastUtil.show(getActivity(), R.drawable.ic_toast_success, "房源取消提醒成功", 0);
        }
    }

    @Override
    public void showRecommend(HouseListRecommendBean result) {
        if (result == null) {
            return;
        }
        listView.setRecommend(result);
    }

    /**
     * A refresh keeps the current menuResult and only resets the page.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.getHouseList(context, pageIndex, keyword, communityId, stage, menuResult, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; onLoadFailed lowers it again if the request
        // fails.
        pageIndex++;
        presenter.getHouseList(context, pageIndex, keyword, communityId, stage, menuResult, false);
    }

    /**
     * Replaces the menu selection with a quick-filter entry's values and loads page 1. It needs
     * the server options, so it does nothing until showConditions has stored conditionBean.
     */
    private void applyQuickFilter(HouseListQuickBean quickBean) {
        if (quickBean == null) {
            return;
        }
        if (conditionBean == null) {
            return;
        }
        // An existing menuResult is edited, not replaced. Its sort is never touched here, so an
        // earlier sort choice carries into the request.
        if (menuResult == null) {
            menuResult = new MultiMenuResultBean();
        }

        // Every checked flag and tab is cleared before the entry's values are marked.
        conditionBean.clearMenuChecked();

        menuView.resetTabs();

        // These locals hide the fields of the same names; the injected typeList, areaList and
        // stateList are not changed.
        List<List<String>> locationList = quickBean.location;
        List<List<Integer>> priceList = quickBean.price;
        List<Integer> typeList = quickBean.houseType;
        List<List<Integer>> areaList = quickBean.area;
        List<Integer> stateList = quickBean.state;
        List<Integer> featureList = quickBean.features;

        // Only the first element of the first location entry is used, as a district id. All of
        // that district's streets get selected.
        if (locationList != null && locationList.size() > 0) {
            List<String> localList = locationList.get(0);
            if (localList != null && localList.size() > 0) {
                String tempLocation = localList.get(0);
                if (!TextUtils.isEmpty(tempLocation)) {
                    List<LocationDistrictBean> dataList = conditionBean.region_list;

                    LocationMenuResultBean locationMenuResult = new LocationMenuResultBean();
                    HouseTabBean houseTabBean1 = new HouseTabBean();

                    for (int i = 0; i < dataList.size(); i++) {
                        LocationDistrictBean districtBean = dataList.get(i);
                        if (districtBean == null) {
                            continue;
                        }
                        if (tempLocation.equals(districtBean.id)) {
                            List<LocationStreetBean> childs = districtBean.childs;
                            if (childs != null && childs.size() > 0) {
                                conditionBean.region_list.get(i).isChecked = true;
                                // selectNum counts every child, including null entries that the
                                // loop below skips.
                                conditionBean.region_list.get(i).selectNum = childs.size();
                                List<List<String>> menuLocationValue = new ArrayList<>();
                                List<String> val = new ArrayList<>();
                                val.add(districtBean.id);

                                for (int j = 0; j < childs.size(); j++) {
                                    LocationStreetBean streetBean = childs.get(j);
                                    if (streetBean == null) {
                                        continue;
                                    }
                                    conditionBean.region_list.get(i).childs.get(j).isChecked = true;
                                    conditionBean.region_list.get(i).childs.get(j).isLockChecked = true;
                                    val.add(streetBean.id);
                                }
                                // The value lists the district followed by every non-null street.
                                // Example: district "5" with streets "51" and "52" gives
                                // [["5","51","52"]].
                                menuLocationValue.add(val);
                                locationMenuResult.value = menuLocationValue;
                                menuResult.location = locationMenuResult;

                                houseTabBean1.variableTitle = "多选";
                                houseTabBean1.title = "区域";
                                houseTabBean1.isUsed = true;
                                menuView.setLocationTab(houseTabBean1);
                            }

                            break;
                        }
                    }
                }
            }
        }

        // Every price option equal to any range in the entry is checked. The entry's ranges are
        // sent as they are, and the tab shows "多选" even when nothing matched.
        if (priceList != null && priceList.size() > 0) {
            List<PriceBean> beans = conditionBean.price;
            if (beans != null) {
                HouseTabBean houseTabBean2 = new HouseTabBean();
                PriceMenuResultBean priceMenuResultBean = new PriceMenuResultBean();
                for (int j = 0; j < beans.size(); j++) {
                    PriceBean priceBean = beans.get(j);
                    if (priceBean == null) {
                        continue;
                    }
                    for (int i = 0; i < priceList.size(); i++) {
                        if (ListUtils.isListEqual(priceBean.val, priceList.get(i))) {
                            conditionBean.price.get(j).isLockChecked = true;
                            conditionBean.price.get(j).isChecked = true;
                        }
                    }
                }
                houseTabBean2.variableTitle = "多选";
                houseTabBean2.title = "价格";
                houseTabBean2.isUsed = true;

                priceMenuResultBean.value = priceList;
                menuResult.price = priceMenuResultBean;

                menuView.setPriceTab(houseTabBean2);
            }
        }

        // 更多条件
        int selectItem = 0;
        // Counted as in showConditions, except that features also add to the count and several
        // values show "多选" instead of "更多".
        MoreMenuResultBean moreMenuResult = new MoreMenuResultBean();
        String tempTitle = "";
        HouseTabBean houseTabBean4 = new HouseTabBean();
        houseTabBean4.title = "更多";
        if (typeList != null && typeList.size() > 0) {
            selectItem = selectItem + typeList.size();
            List<MultiItemBean> dataTypeList = conditionBean.type;
            if (dataTypeList != null) {
                for (int i = 0; i < dataTypeList.size(); i++) {
                    MultiItemBean typeBean = dataTypeList.get(i);
                    if (typeBean == null) {
                        continue;
                    }
                    for (int j = 0; j < typeList.size(); j++) {
                        if (typeBean.val == typeList.get(j)) {
                            conditionBean.type.get(i).isLockChecked = true;
                            conditionBean.type.get(i).isChecked = true;
                            if (selectItem == 1) {
                                tempTitle = typeBean.name;
                            }
                        }
                    }
                }
                if (selectItem > 1) {
                    houseTabBean4.variableTitle = "多选";
                } else {
                    houseTabBean4.variableTitle = tempTitle;
                }
                houseTabBean4.isUsed = true;
            }
            moreMenuResult.houseType = typeList;
        }

        if (areaList != null && areaList.size() > 0) {
            selectItem = selectItem + areaList.size();
            List<MultiArrayItemBean> areaBeanList = conditionBean.area;
            if (areaBeanList != null) {
                for (int i = 0; i < areaBeanList.size(); i++) {
                    MultiArrayItemBean areaBean = areaBeanList.get(i);
                    if (areaBean == null) {
                        continue;
                    }
                    for (int j = 0; j < areaList.size(); j++) {
                        if (ListUtils.isListEqual(areaBean.val, areaList.get(j))) {
                            conditionBean.area.get(i).isLockChecked = true;
                            conditionBean.area.get(i).isChecked = true;
                            if (selectItem == 1) {
                                tempTitle = areaBean.name;
                            }
                        }
                    }
                }
                if (selectItem > 1) {
                    houseTabBean4.variableTitle = "多选";
                } else {
                    houseTabBean4.variableTitle = tempTitle;
                }
                houseTabBean4.isUsed = true;
            }
            moreMenuResult.area = areaList;
        }

        if (stateList != null && stateList.size() > 0) {
            selectItem = selectItem + stateList.size();
            List<MultiItemBean> stateBeanList = conditionBean.condition;
            if (stateBeanList != null) {
                for (int i = 0; i < stateBeanList.size(); i++) {
                    MultiItemBean stateBean = stateBeanList.get(i);
                    if (stateBean == null) {
                        continue;
                    }
                    for (int j = 0; j < stateList.size(); j++) {
                        if (stateBean.val == stateList.get(j)) {
                            conditionBean.condition.get(i).isLockChecked = true;
                            conditionBean.condition.get(i).isChecked = true;
                            if (selectItem == 1) {
                                tempTitle = stateBean.name;
                            }
                        }
                    }
                }
                if (selectItem > 1) {
                    houseTabBean4.variableTitle = "多选";
                } else {
                    houseTabBean4.variableTitle = tempTitle;
                }
                houseTabBean4.isUsed = true;
            }

            moreMenuResult.state = stateList;
        }

        // Each feature id is matched against every option, and matching options are checked and
        // locked.
        if (featureList != null && featureList.size() > 0) {
            selectItem = selectItem + featureList.size();
            List<MultiItemBean> features = conditionBean.feature;
            if (features != null) {
                for (int i = 0; i < features.size(); i++) {
                    MultiItemBean feature = features.get(i);
                    if (feature == null) {
                        continue;
                    }
                    for (int j = 0; j < featureList.size(); j++) {
                        if (feature.val == featureList.get(j)) {
                            conditionBean.feature.get(i).isChecked = true;
                            conditionBean.feature.get(i).isLockChecked = true;
                            if (selectItem == 1) {
                                tempTitle = feature.name;
                            }
                        }
                    }
                }
                if (selectItem > 1) {
                    houseTabBean4.variableTitle = "多选";
                } else {
                    houseTabBean4.variableTitle = tempTitle;
                }
                houseTabBean4.isUsed = true;
            }

            moreMenuResult.features = featureList;
        }

        // The "more" tab is set even when none of the four lists was present; moreMenuResult then
        // carries no values.
        menuView.setMoreTab(houseTabBean4);
        menuView.setConditions(conditionBean);

        // The new "more" part replaces the old one completely, so values the entry lacks are
        // cleared.
        menuResult.more = moreMenuResult;
        pageIndex = 1;
        presenter.getHouseList(context, pageIndex, keyword, communityId, stage, menuResult, true);
    }
}
