/*
 * Stacks a row of HouseMenuTabItems, 44 dp high, above a frame that holds the caller's list with a
 * dimmed backdrop over it. The backdrop holds the four pages, in order location, price, house type
 * and more. showMenu shows one page and the backdrop, and closeMenu hides them. Each page's result
 * is written into one shared DiscountHouseMenuResultBean. confirm then updates that tab's text and
 * state, closes the menu and passes the whole result to OnPriceMenuListener. setTabs and
 * setContentListView must be called for tabs and pages to appear.
 */
package cn.lanmevio.library_widget.view.menu.discounthouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.HouseTypeMenuResultBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMenuResultBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMultiMenuBean;
import cn.lanmevio.library_widget.bean.discount.DiscountMoreMenuResultBean;
import cn.lanmevio.library_widget.view.menu.house.HouseMenuTabItem;
import cn.lanmevio.library_widget.view.menu.house.HouseTypeMenuView;
import cn.lanmevio.library_widget.view.menu.house.LocationMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter menu of the discount-house list: the tabs 区域 / 价格 / 户型 / 更多 above the list it is
 * given. A tab opens its page over the list (区域: districts and streets, 价格: ranges or a typed
 * range, 户型: rooms, 更多: the house features); 确定 on a page closes it and reports the choice of
 * all pages, a page reset clears that page.
 */
public class DiscountHouseMenuView extends LinearLayoutCompat {

    /**
     * When set, a tab tap goes only to this listener with the tab's position, and no page opens
     * until the caller calls showMenu itself.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChange(int position);
    }

    /**
     * Despite its name, it receives the shared result after a choice on any of the four pages.
     */
    public interface OnPriceMenuListener {
        void onPriceMenuSelected(DiscountHouseMenuResultBean bean);
    }

    /**
     * These indices match both the order the pages are added to pages and the positions in tabs.
     */
    public static final int TAB_LOCATION = 0;
    public static final int TAB_PRICE = 1;
    public static final int TAB_HOUSE_TYPE = 2;
    public static final int TAB_MORE = 3;

    public LinearLayoutCompat tabLayout;
    public FrameLayout contentLayout;
    public FrameLayout pageLayout;
    public LocationMenuView locationMenu;
    public DiscountPriceMenuView priceMenu;
    public HouseTypeMenuView houseTypeMenu;
    public HouseTypeMenuView moreMenu;
    /**
     * Filled in the constructor in TAB_ order, so a tab position is also a page index.
     */
    public final List<View> pages = new ArrayList<>();
    public final List<HouseMenuTabItem> tabItems = new ArrayList<>();
    /**
     * Replaced by setTabs. confirm writes variableTitle and isUsed into these beans, so the
     * caller's objects change.
     */
    public List<HouseTabBean> tabs = new ArrayList<>();
    /**
     * One instance for the life of the view. Each page overwrites only its own field, and the same
     * object is reported each time.
     */
    public final DiscountHouseMenuResultBean result = new DiscountHouseMenuResultBean();
    /**
     * -1 means no page is open. Otherwise it holds the index of the page shown.
     */
    public int openTab = -1;
    public OnSwitchChangeListener switchChangeListener;
    public OnPriceMenuListener priceMenuListener;

    public DiscountHouseMenuView(@NonNull Context context) {
        this(context, null);
    }

    public DiscountHouseMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayoutCompat(context);
        tabLayout.setOrientation(HORIZONTAL);
        // The 44 dp height is converted to pixels by density; at density 3.0 it is 132 px.
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        contentLayout = new FrameLayout(context);
        // Height 0 with weight 1 lets the content frame take all the height left below the tabs.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pageLayout = new FrameLayout(context);
        pageLayout.setBackgroundColor(0x99000000);
        pageLayout.setVisibility(GONE);
        // A tap on the backdrop outside a page closes the menu.
        pageLayout.setOnClickListener(v -> closeMenu());

        locationMenu = new LocationMenuView(context);
        locationMenu.setOnLocationListener(bean -> {
            result.location = bean;
            // A null bean gives a null name, so confirm puts the tab's own title back.
            confirm(TAB_LOCATION, bean == null ? null : bean.name);
        });
        priceMenu = new DiscountPriceMenuView(context);
        priceMenu.setOnPriceMenuListener(bean -> {
            result.price = bean;
            confirm(TAB_PRICE, bean == null ? null : bean.name);
        });
        houseTypeMenu = new HouseTypeMenuView(context);
        houseTypeMenu.setOnHouseTypeMenuListener(bean -> {
            result.houseType = bean;
            confirm(TAB_HOUSE_TYPE, bean == null ? null : bean.name);
        });
        moreMenu = new HouseTypeMenuView(context);
        // The more page reuses HouseTypeMenuView; its result is mapped into result.more in
        // onMoreResult.
        moreMenu.setOnHouseTypeMenuListener(this::onMoreResult);
        for (View page : new View[]{locationMenu, priceMenu, houseTypeMenu, moreMenu}) {
            page.setVisibility(GONE);
            // Pages are made clickable so taps on them are consumed and do not reach the backdrop,
            // which would close the menu.
            page.setClickable(true);
            // WRAP_CONTENT height leaves the backdrop showing below the page, where a tap closes
            // it.
            pageLayout.addView(page, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pages.add(page);
        }
    }

    /**
     * Copies the chosen value into a new DiscountMoreMenuResultBean as sellState, or clears it on
     * null. confirm gets a null name, so the tab keeps its title and only isUsed shows the choice.
     */
    private void onMoreResult(HouseTypeMenuResultBean bean) {
        if (bean == null) {
            result.more = null;
        } else {
            result.more = new DiscountMoreMenuResultBean();
            result.more.sellState = bean.value;
        }
        confirm(TAB_MORE, null);
    }

    /**
     * The list must not be null. Each tab gets an equal share of the width and captures its own
     * position. A position with no page closes the menu when tapped.
     */
    public void setTabs(List<HouseTabBean> list) {
        tabs = list;
        tabLayout.removeAllViews();
        tabItems.clear();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            HouseMenuTabItem item = new HouseMenuTabItem(getContext());
            item.setText(list.get(i).title);
            // The switch listener is read at tap time, so setting it later takes effect for tabs
            // that already exist.
            item.setOnClickListener(v -> {
                if (switchChangeListener != null) {
                    switchChangeListener.onSwitchChange(position);
                } else {
                    showMenu(position);
                }
            });
            tabLayout.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabItems.add(item);
        }
    }

    /** Puts the list below the tabs, with the menu pages over it. */
    public void setContentListView(FragmentActivity activity, View listView) {
        // Removes any earlier list and the backdrop. The backdrop is then added after the list so
        // it draws over it, and a second call works the same way.
        contentLayout.removeAllViews();
        contentLayout.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.addView(pageLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        switchChangeListener = listener;
    }

    public void setOnPriceMenuListener(OnPriceMenuListener listener) {
        priceMenuListener = listener;
    }

    /**
     * Null data is ignored. Location and price pages always get the data; rooms and advantages
     * only when present, so their earlier items stay otherwise.
     */
    public void setMenuData(DiscountHouseMultiMenuBean data) {
        if (data == null) {
            return;
        }
        locationMenu.setDistricts(data.region);
        priceMenu.setMenuData(data);
        if (data.rooms != null) {
            houseTypeMenu.setItems(data.rooms);
        }
        if (data.advantages != null) {
            moreMenu.setItems(data.advantages);
        }
    }

    /** Opens the page of the tab, or closes it when it is open. */
    public void showMenu(int position) {
        // Tapping the open tab closes it. For example, with tab 1 open, showMenu(1) finds openTab
        // == 1 and closes. Any index outside 0..3 also just closes.
        if (position < 0 || position >= pages.size() || openTab == position) {
            closeMenu();
            return;
        }
        openTab = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? VISIBLE : GONE);
            // There may be fewer tab items than pages, so only existing items are marked expanded.
            if (i < tabItems.size()) {
                tabItems.get(i).setExpanded(i == position);
            }
        }
        pageLayout.setVisibility(VISIBLE);
    }

    /**
     * Resetting openTab to -1 lets the next showMenu of the same tab open it again.
     */
    public void closeMenu() {
        openTab = -1;
        pageLayout.setVisibility(GONE);
        for (HouseMenuTabItem item : tabItems) {
            item.setExpanded(false);
        }
    }

    /** A page gave its choice: the tab shows it (or its title again), and the list is asked again. */
    private void confirm(int tab, String name) {
        // If setTabs has not yet supplied this tab, its label is left alone, but the menu still
        // closes and the result is still reported.
        if (tab < tabs.size() && tab < tabItems.size()) {
            HouseTabBean bean = tabs.get(tab);
            bean.variableTitle = name;
            // The more page sends no name, so isUsed comes from result.more. Choosing a sell state
            // makes isUsed true while the tab text stays its title.
            bean.isUsed = name != null || (tab == TAB_MORE && result.more != null);
            tabItems.get(tab).setText(name != null ? name : bean.title);
        }
        // The menu is closed before the result is reported, so the listener sees it closed.
        closeMenu();
        if (priceMenuListener != null) {
            priceMenuListener.onPriceMenuSelected(result);
        }
    }
}
