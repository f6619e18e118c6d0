/*
 * A vertical filter bar. setData builds a row of weighted tabs and, below it, a frame that stacks
 * three option grids and one option list, all hidden. A tab click only reports its index to the
 * switch listener; the caller opens or closes menus through toggleMenu. A menu's result is stored
 * in the one shared params bean. chosen() then retitles that tab, closes every menu and passes the
 * whole bean to the price listener. The showing field tracks the open menu, and each tab's
 * highlight follows its bean's isUsed flag.
 */
package cn.lanmevio.module_my.widget.menu.deal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.bean.AuctionDealGridResultBean;
import cn.lanmevio.module_my.bean.AuctionDealMenuBean;
import cn.lanmevio.module_my.bean.AuctionDealParamsBean;
import cn.lanmevio.module_my.bean.CustomerMenuTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The auction-deal filter bar: four tabs (竞拍成功日期, 创建时间, 拍卖状态 as option grids, 跟进状态 as an
 * option list) over the menu of the open tab. A menu's OK closes it and reports all four choices.
 */
public class AuctionDealMenuView extends LinearLayoutCompat {
    /**
     * These indices serve both as tab positions and as gridMenus slots: 0 to 2 are grids, and 3 is
     * followMenu.
     */
    public static final int SUCCESS_DATE = 0;
    public static final int CREATE_TIME = 1;
    public static final int AUCTION_STATE = 2;
    public static final int FOLLOW_STATE = 3;

    public final List<AuctionDealMenuTabItem> tabItems = new ArrayList<>();
    public List<CustomerMenuTabBean> tabs = new ArrayList<>();
    public final AuctionDealGridMenuView[] gridMenus = new AuctionDealGridMenuView[3];
    public AuctionDealListMenuView followMenu;
    public final AuctionDealParamsBean params = new AuctionDealParamsBean();
    /**
     * -1 means no menu is open; otherwise it holds the index of the open one.
     */
    public int showing = -1;
    private OnSwitchChangeListener switchListener;
    private OnPriceMenuListener priceListener;

    public AuctionDealMenuView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AuctionDealMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The tabs by their titles; ctx is the Activity the date pickers open over. */
    public void setData(Context ctx, List<CustomerMenuTabBean> list) {
        // Everything is rebuilt, so calling setData again drops the old menus and any highlight on
        // the tab views.
        removeAllViews();
        tabItems.clear();
        tabs = list;
        LinearLayoutCompat bar = new LinearLayoutCompat(getContext());
        addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout menus = new FrameLayout(getContext());
        addView(menus, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < list.size(); i++) {
            AuctionDealMenuTabItem item = new AuctionDealMenuTabItem(getContext());
            item.setText(list.get(i).title);
            item.applyStyle(false);
            int index = i;
            // The click only reports the index; nothing opens here unless the listener calls
            // toggleMenu.
            item.setOnClickListener(v -> {
                if (switchListener != null) switchListener.onSwitchChanged(index);
            });
            bar.addView(item, new LinearLayoutCompat.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabItems.add(item);
        }
        for (int i = 0; i < gridMenus.length; i++) {
            AuctionDealGridMenuView grid = new AuctionDealGridMenuView(getContext());
            // ctx must be an Activity, or this cast throws ClassCastException.
            grid.initDatePicker((Activity) ctx);
            grid.setVisibility(GONE);
            int index = i;
            grid.setOnAuctionDealGridMenuListener(result -> {
                // The grid's slot picks the params field: 0 fills auctionDate, 1 fills createTime
                // and 2 fills auctionState.
                if (index == SUCCESS_DATE) params.auctionDate = result;
                else if (index == CREATE_TIME) params.createTime = result;
                else params.auctionState = result;
                chosen(index, chosenTitle(result));
            });
            menus.addView(grid);
            gridMenus[i] = grid;
        }
        // Only the auction-state grid hides its custom part; the two date grids keep it.
        gridMenus[AUCTION_STATE].setCustomVisible(false);
        followMenu = new AuctionDealListMenuView(getContext());
        followMenu.setVisibility(GONE);
        followMenu.setOnAuctionDealListMenuListener(result -> {
            params.followUpState = result;
            chosen(FOLLOW_STATE, result == null ? null : result.title);
        });
        menus.addView(followMenu);
    }

    /**
     * An empty title counts as no choice, so the tab falls back to its own title and is not marked
     * as used.
     */
    private static String chosenTitle(AuctionDealGridResultBean result) {
        return result == null || TextUtils.isEmpty(result.title) ? null : result.title;
    }

    /** A menu's choice: its tab shows the choice (or its own title when none), the menu closes. */
    private void chosen(int index, String title) {
        // tabs and tabItems need an entry at every menu index from 0 to 3, so setData needs at
        // least four tabs; otherwise get throws.
        CustomerMenuTabBean tab = tabs.get(index);
        tab.variableTitle = title;
        tab.isUsed = title != null;
        tabItems.get(index).setText(title != null ? title : tab.title);
        dismissMenu();
        if (priceListener != null) priceListener.onPriceChanged(params);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchListener = listener;
    }

    public void setOnPriceMenuListener(OnPriceMenuListener listener) {
        this.priceListener = listener;
    }

    /** Opens the tab's menu, or closes it when it is the one open. */
    public void toggleMenu(int index) {
        // A second toggle on the open tab closes it. A different tab first closes the current
        // menu, so at most one menu is visible.
        if (showing == index) {
            dismissMenu();
            return;
        }
        dismissMenu();
        showing = index;
        if (index == FOLLOW_STATE) {
            // The list resets its selection and the grid refreshes its state before they appear,
            // each time they open.
            followMenu.resetSelection();
            followMenu.setVisibility(VISIBLE);
        } else {
            gridMenus[index].refreshState();
            gridMenus[index].setVisibility(VISIBLE);
        }
        tabItems.get(index).select();
    }

    public boolean isMenuShowing() {
        return showing >= 0;
    }

    public void dismissMenu() {
        showing = -1;
        for (AuctionDealGridMenuView grid : gridMenus) if (grid != null) grid.setVisibility(GONE);
        if (followMenu != null) followMenu.setVisibility(GONE);
        // After closing, a tab stays highlighted only while its bean holds a choice, as set by
        // chosen().
        for (int i = 0; i < tabItems.size(); i++) tabItems.get(i).setHighlighted(tabs.get(i).isUsed);
    }

    /** The options of the four menus. */
    public void setMenuBean(AuctionDealMenuBean bean) {
        // A null bean is ignored. Without a prior setData the menus are null and these calls
        // throw.
        if (bean == null) return;
        gridMenus[SUCCESS_DATE].setItems(bean.success_date);
        gridMenus[CREATE_TIME].setItems(bean.create_time);
        gridMenus[AUCTION_STATE].setItems(bean.auction_state);
        followMenu.setItems(bean.fllow_state);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(int index);
    }

    public interface OnPriceMenuListener {
        void onPriceChanged(AuctionDealParamsBean bean);
    }
}
