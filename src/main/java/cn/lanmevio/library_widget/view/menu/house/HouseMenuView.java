/*
 * Keeps one MultiMenuResultBean, menuResult, as the filter in force. setConditionData rebuilds it
 * from the lock-checked flags of the condition lists, and each page's callback then overwrites its
 * own part before setTabResult closes the panel and hands that same object to both result
 * listeners. The five pages are built once and stacked in panelLayout; showMenu makes one of them
 * visible and openPage records which. Every open or close redraws all tab items through showTab
 * from the parallel tabs and tabItems lists. Pages cannot open until setConditionData has run, and
 * the list is placed through setup, init or bindListView.
 */
package cn.lanmevio.library_widget.view.menu.house;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.HouseTypeMenuResultBean;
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
import cn.lanmevio.library_widget.view.RefreshHouseListView;
import unnamed.OptionAdapter;
import unnamed.SortMenuAdapter;

/**
 * The house filter bar: the tabs 区域 / 价格 / 户型 / 更多 and a sort button above the list. A tab opens
 * its page over the list; OK on a page (or a sort option) closes it, shows the choice in the tab and
 * reports the whole filter (MultiMenuResultBean) to the listener. What a page shows comes from the
 * condition lists (MultiConditionBean); their lock-checked flags are what is applied.
 */
public class HouseMenuView extends LinearLayoutCompat {
    /**
     * Page indices double as tab indices: the first four match positions in the list given to
     * setTabs, and PAGE_SORT is the index the sort button passes.
     */
    public static final int PAGE_LOCATION = 0;
    public static final int PAGE_PRICE = 1;
    public static final int PAGE_HOUSE_TYPE = 2;
    public static final int PAGE_MORE = 3;
    public static final int PAGE_SORT = 4;

    public Context context;
    public LinearLayoutCompat tabLayout;
    public AppCompatImageView sortButton;
    public FrameLayout contentLayout;
    public FrameLayout panelLayout;
    /**
     * tabItems and tabs are parallel by index; showTab reads both and returns early for an index
     * tabItems does not yet hold.
     */
    public List<HouseMenuTabItem> tabItems = new ArrayList<>();
    public List<HouseTabBean> tabs = new ArrayList<>();
    /**
     * Pages in index order, PAGE_LOCATION to PAGE_SORT, filled once by initPages.
     */
    public List<View> pages = new ArrayList<>();

    public LocationMenuView locationMenuView;
    public View priceMenuView;
    public PriceAdapter priceAdapter;
    public HouseTypeMenuView houseTypeMenuView;
    public MoreMenuView moreMenuView;
    public RecyclerView sortMenuView;
    public SortAdapter sortAdapter;

    public MultiConditionBean conditions;
    /**
     * Replaced wholesale by setConditionData; the page callbacks then write its location, price,
     * huxing, more and sort fields in place, and the listeners receive this object rather than a
     * copy.
     */
    public MultiMenuResultBean menuResult = new MultiMenuResultBean();
    /**
     * Handed to the more page when conditions are bound, so it has to be set before
     * setConditionData to take effect there.
     */
    public int menuType;
    public boolean sortUsed;
    /** The page shown, -1 when closed. */
    public int openPage = -1;

    /**
     * setTabResult calls both listeners with the same result; either, both or neither may be set.
     */
    public PriceMenuListener priceMenuListener;
    public OnPriceMenuListener onPriceMenuListener;

    public HouseMenuView(@NonNull Context context) {
        this(context, null);
    }

    public HouseMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_house_menu, this, true);
        tabLayout = findViewById(R.id.ll_house_menu_tabs);
        sortButton = findViewById(R.id.iv_house_menu_sort);
        contentLayout = findViewById(R.id.fl_house_menu_content);
        panelLayout = findViewById(R.id.fl_house_menu_panel);
        // A tap on the panel area outside a page closes the menu; pages are made clickable in
        // initPages so taps on them stop there.
        panelLayout.setOnClickListener(v -> closeMenu());
        sortButton.setOnClickListener(v -> onTabClick(PAGE_SORT));
        // Runs after panelLayout is found because every page is added to it.
        initPages();
    }

    private void initPages() {
        locationMenuView = new LocationMenuView(context);
        // Each page reports through a callback that stores its part of menuResult and then calls
        // setTabResult, which closes the panel and sends the whole filter; a null result brings
        // back the tab's own title.
        locationMenuView.setOnLocationListener(result -> {
            menuResult.location = result;
            setTabResult(PAGE_LOCATION, result == null ? null : result.name);
        });

        priceMenuView = LayoutInflater.from(context).inflate(R.layout.view_house_price_menu, null);
        RecyclerView priceList = priceMenuView.findViewById(R.id.rv_house_price_menu_list);
        priceList.setLayoutManager(new LinearLayoutManager(context));
        priceAdapter = new PriceAdapter(context);
        priceList.setAdapter(priceAdapter);
        // Reset clears the adapter rows, drops the price part and reports at once, so listeners
        // get the filter without a price.
        priceMenuView.findViewById(R.id.tv_house_price_menu_reset).setOnClickListener(v -> {
            priceAdapter.reset();
            menuResult.price = null;
            setTabResult(PAGE_PRICE, null);
        });
        // OK turns the checked rows into one price result: none gives null, one keeps that row's
        // name, several show 多选.
        priceMenuView.findViewById(R.id.tv_house_price_menu_ok).setOnClickListener(v -> {
            List<PriceBean> selected = priceAdapter.getSelectedItems();
            menuResult.price = priceResult(selected);
            setTabResult(PAGE_PRICE, menuResult.price == null ? null : menuResult.price.name);
        });

        houseTypeMenuView = new HouseTypeMenuView(context);
        houseTypeMenuView.setOnHouseTypeMenuListener(result -> {
            menuResult.huxing = result;
            setTabResult(PAGE_HOUSE_TYPE, result == null ? null : result.name);
        });

        moreMenuView = new MoreMenuView(context);
        moreMenuView.setOnMoreMenuListener(result -> {
            menuResult.more = result;
            // The more tab shows a choice only when the result has data; an empty result counts as
            // no choice.
            setTabResult(PAGE_MORE, result == null || !result.isHaveData() ? null : result.name);
        });

        sortMenuView = new RecyclerView(context);
        sortMenuView.setBackgroundColor(0xFFFFFFFF);
        sortMenuView.setLayoutManager(new LinearLayoutManager(context));
        sortAdapter = new SortAdapter(context);
        sortMenuView.setAdapter(sortAdapter);

        pages.add(locationMenuView);
        pages.add(priceMenuView);
        pages.add(houseTypeMenuView);
        pages.add(moreMenuView);
        pages.add(sortMenuView);
        for (View page : pages) {
            // Hidden until showMenu; clickable so a tap inside a page is consumed instead of
            // reaching panelLayout's close listener.
            page.setVisibility(GONE);
            page.setClickable(true);
            panelLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTabs(List<HouseTabBean> tabBeans) {
        // The list is copied, so later changes to the caller's list leave the tab count alone; the
        // HouseTabBean objects are shared, and updateTab and setTabResult write into them.
        tabs = new ArrayList<>(tabBeans);
        tabLayout.removeAllViews();
        tabItems.clear();
        for (int i = 0; i < tabs.size(); i++) {
            HouseMenuTabItem item = new HouseMenuTabItem(context);
            final int index = i;
            item.setOnClickListener(v -> onTabClick(index));
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabLayout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabItems.add(item);
            // Called after the add because showTab skips an index not yet in tabItems.
            showTab(i);
        }
        // A new tab set also puts the sort button back to its unused icon.
        sortUsed = false;
        sortButton.setImageResource(R.drawable.ic_multi_menu_tab_more);
    }

    /** A tab tap: closes its page when open, opens it otherwise. */
    protected void onTabClick(int index) {
        if (openPage == index) {
            closeMenu();
        } else {
            showMenu(index);
        }
    }

    public void setOnPriceMenuListener(PriceMenuListener listener) {
        this.priceMenuListener = listener;
    }

    public void setOnPriceMenuListener(OnPriceMenuListener listener) {
        this.onPriceMenuListener = listener;
    }

    /** Puts the list under the menu and asks for the condition lists. */
    public void setup(Activity activity, RefreshHouseListView listView, OnMenuLoadListener listener) {
        bindListView(activity, listView);
        // setup and init differ only in the listener type; both place the list first and then ask
        // for conditions, which come back through setConditionData.
        if (listener != null) listener.onMenuLoad();
    }

    public void init(Activity activity, RefreshHouseListView listView, OnConditionRequestListener listener) {
        bindListView(activity, listView);
        if (listener != null) listener.onRequestCondition();
    }

    public void bindListView(Activity activity, View listView) {
        // Index 0 makes the list the first child of contentLayout, so it is drawn beneath any view
        // already there.
        contentLayout.addView(listView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The activity is handed on to the more page's date picker here.
        moreMenuView.initDatePicker(activity);
    }

    /** The condition lists the pages show; what they mark applied becomes the filter. */
    public void setConditionData(MultiConditionBean conditions) {
        // A null argument keeps the previous conditions and filter.
        if (conditions == null) return;
        this.conditions = conditions;
        locationMenuView.setDistricts(conditions.region_list);
        priceAdapter.setData(conditions.price);
        houseTypeMenuView.setItems(conditions.huxing);
        // Reads menuType, so the sell-off type must be set before this call.
        moreMenuView.bindCondition(menuType, conditions);
        sortAdapter.setData(conditions.search_orderby);
        // Replaces menuResult, dropping any choice made on the pages since the last bind, and does
        // not call the listeners.
        menuResult = resultFromConditions(conditions);
    }

    public void setLocationTab(HouseTabBean bean) {
        updateTab(PAGE_LOCATION, bean);
    }

    public void setPriceTab(HouseTabBean bean) {
        updateTab(PAGE_PRICE, bean);
    }

    public void setMoreTab(HouseTabBean bean) {
        updateTab(PAGE_MORE, bean);
    }

    /** Marks the sort button as used. */
    public void updateSortTab() {
        // Only the icon and flag change; menuResult.sort is left as it is.
        sortUsed = true;
        sortButton.setImageResource(R.drawable.ic_multi_menu_tab_more_select3);
    }

    /** Every tab back to its own title, the sort button unused. */
    public void resetTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            // Changes only what the tabs show; menuResult keeps its values.
            tabs.get(i).isUsed = false;
            tabs.get(i).variableTitle = null;
            showTab(i);
        }
        sortUsed = false;
        sortButton.setImageResource(R.drawable.ic_multi_menu_tab_more);
    }

    public void showMenu(int index) {
        // Indices out of range and calls before setConditionData are ignored, so no page opens
        // without data.
        if (index < 0 || index >= pages.size() || conditions == null) return;
        // The chosen page redraws its selection from the current data before it becomes visible.
        if (index == PAGE_LOCATION) locationMenuView.setDistricts(conditions.region_list);
        if (index == PAGE_PRICE) priceAdapter.refreshSelection();
        if (index == PAGE_HOUSE_TYPE) houseTypeMenuView.adapter.refreshSelection();
        if (index == PAGE_MORE) moreMenuView.updateViews();
        if (index == PAGE_SORT) sortAdapter.refreshSelection();
        // Exactly one page is visible afterwards.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        panelLayout.setVisibility(VISIBLE);
        openPage = index;
        // All tabs are redrawn so the one that was open loses its open state.
        for (int i = 0; i < tabItems.size(); i++) {
            showTab(i);
        }
    }

    public void closeMenu() {
        panelLayout.setVisibility(GONE);
        openPage = -1;
        for (int i = 0; i < tabItems.size(); i++) {
            showTab(i);
        }
    }

    public boolean isMenuOpen() {
        return openPage >= 0;
    }

    private void updateTab(int index, HouseTabBean bean) {
        // A null bean or an index past the tab list is ignored; a null title keeps the old one,
        // while variableTitle and isUsed are copied even when null or false.
        if (bean == null || index >= tabs.size()) return;
        HouseTabBean tab = tabs.get(index);
        if (bean.title != null) tab.title = bean.title;
        tab.variableTitle = bean.variableTitle;
        tab.isUsed = bean.isUsed;
        showTab(index);
    }

    private void showTab(int index) {
        if (index >= tabItems.size()) return;
        HouseTabBean tab = tabs.get(index);
        HouseMenuTabItem item = tabItems.get(index);
        // The chosen value shows only for a used tab with a non-empty variableTitle; isUsed true
        // with variableTitle "" falls back to title.
        item.setText(tab.isUsed && tab.variableTitle != null && !tab.variableTitle.isEmpty() ? tab.variableTitle : tab.title);
        item.expanded = openPage == index;
        // The item gets the open flag plus whether the tab is used or open.
        item.collapse(tab.isUsed || openPage == index);
    }

    /** A page's choice: the tab shows it (or its own title for none), the page closes, the filter goes out. */
    private void setTabResult(int index, String title) {
        // Sort reports with index 4, past a four-tab list, so then no tab changes and only the
        // close and report below happen.
        if (index < tabs.size()) {
            // A null title marks the tab unused.
            tabs.get(index).isUsed = title != null;
            tabs.get(index).variableTitle = title;
        }
        closeMenu();
        if (priceMenuListener != null) priceMenuListener.onMenuResult(menuResult);
        if (onPriceMenuListener != null) onPriceMenuListener.onMenuResult(menuResult);
    }

    private static PriceMenuResultBean priceResult(List<PriceBean> selected) {
        // Null or empty selection gives null, meaning no price part in the filter.
        if (selected == null || selected.isEmpty()) return null;
        PriceMenuResultBean result = new PriceMenuResultBean();
        // Two selected rows give the name 多选 and a value list holding both rows' val in selection
        // order.
        result.name = selected.size() > 1 ? "多选" : selected.get(0).name;
        result.value = new ArrayList<>();
        for (PriceBean bean : selected) {
            result.value.add(bean.val);
        }
        return result;
    }

    /** The filter the lock-checked options of the condition lists stand for. */
    private MultiMenuResultBean resultFromConditions(MultiConditionBean c) {
        MultiMenuResultBean result = new MultiMenuResultBean();
        if (c.region_list != null) {
            // One entry per district: its id first, then the ids of its lock-checked streets;
            // district D with street a locked and b not gives [D, a]. A district with no locked
            // street is skipped, and no entries at all leave location null.
            List<List<String>> value = new ArrayList<>();
            for (LocationDistrictBean district : c.region_list) {
                if (district == null || district.childs == null) continue;
                List<String> ids = new ArrayList<>();
                for (LocationStreetBean street : district.childs) {
                    if (street != null && street.isLockChecked) ids.add(street.id);
                }
                if (ids.isEmpty()) continue;
                ids.add(0, district.id);
                value.add(ids);
            }
            if (!value.isEmpty()) {
                result.location = new LocationMenuResultBean();
                result.location.value = value;
            }
        }
        // Same rule as the OK button, applied to the lock-checked price rows.
        List<PriceBean> prices = new ArrayList<>();
        if (c.price != null) {
            for (PriceBean price : c.price) {
                if (price != null && price.isLockChecked) prices.add(price);
            }
        }
        result.price = priceResult(prices);
        // House type stays null when no option is locked.
        List<Integer> huxing = lockedValues(c.huxing);
        if (!huxing.isEmpty()) {
            result.huxing = new HouseTypeMenuResultBean();
            result.huxing.value = huxing;
        }
        // more is set even when every field in it is null.
        MoreMenuResultBean more = new MoreMenuResultBean();
        more.houseType = emptyToNull(lockedValues(c.type));
        more.stage = emptyToNull(lockedValues(c.stage));
        // state comes from condition when that list is non-empty, otherwise from state_custom_id.
        more.state = emptyToNull(lockedValues(c.condition != null && !c.condition.isEmpty() ? c.condition : c.state_custom_id));
        more.fitBeginTime = emptyToNull(lockedValues(c.begin_time_type));
        more.nature = emptyToNull(lockedValues(c.cate));
        more.features = emptyToNull(lockedValues(c.feature));
        if (c.area != null) {
            List<List<Integer>> area = new ArrayList<>();
            // Each locked area option adds its whole val list, so area is a list of lists.
            for (MultiArrayItemBean bean : c.area) {
                if (bean != null && bean.isLockChecked) area.add(bean.val);
            }
            more.area = area.isEmpty() ? null : area;
        }
        result.more = more;
        if (c.search_orderby != null) {
            for (SortItemBean sort : c.search_orderby) {
                // With several locked sort options, the last in list order wins.
                if (sort != null && sort.isLockChecked) result.sort = sort;
            }
        }
        return result;
    }

    /**
     * Never returns null: a null list gives an empty one, and null items are skipped.
     */
    private static List<Integer> lockedValues(List<MultiItemBean> items) {
        List<Integer> values = new ArrayList<>();
        if (items == null) return values;
        for (MultiItemBean item : items) {
            if (item != null && item.isLockChecked) values.add(item.val);
        }
        return values;
    }

    private static List<Integer> emptyToNull(List<Integer> values) {
        return values.isEmpty() ? null : values;
    }

    /** The 价格 options, several at a time. */
    public static class PriceAdapter extends OptionAdapter<PriceBean> {
        public PriceAdapter(Context context) {
            super(context);
        }

        @Override
        protected String nameOf(PriceBean item) {
            return item.name;
        }

        @Override
        protected boolean isChecked(PriceBean item) {
            return item.isChecked;
        }

        @Override
        protected void setChecked(PriceBean item, boolean checked) {
            item.isChecked = checked;
        }

        @Override
        protected boolean isLocked(PriceBean item) {
            return item.isLockChecked;
        }

        @Override
        protected void setLocked(PriceBean item, boolean locked) {
            item.isLockChecked = locked;
        }
    }

    /** The sort options: one at a time, a tap applies it (a tap on the applied one drops it). */
    public class SortAdapter extends SortMenuAdapter {
        SortAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onTapped(int position, SortItemBean item) {
            getSelectedItems();
            // The tapped item's isChecked at this point decides: checked makes it the sort,
            // unchecked clears the sort.
            menuResult.sort = item.isChecked ? item : null;
            sortUsed = item.isChecked;
            sortButton.setImageResource(sortUsed ? R.drawable.ic_multi_menu_tab_more_select3 : R.drawable.ic_multi_menu_tab_more);
            // A null title keeps sort out of any tab text; the call still closes the panel and
            // reports the filter.
            setTabResult(PAGE_SORT, null);
        }
    }

    public interface PriceMenuListener {
        void onMenuResult(MultiMenuResultBean result);
    }

    /** The name IMHouseListFragment gives the same callback. */
    public interface OnPriceMenuListener {
        void onMenuResult(MultiMenuResultBean result);
    }

    /**
     * Called by setup after the list has been placed.
     */
    public interface OnMenuLoadListener {
        void onMenuLoad();
    }

    /**
     * Called by init after the list has been placed.
     */
    public interface OnConditionRequestListener {
        void onRequestCondition();
    }
}
