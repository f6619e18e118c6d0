/*
 * Builds its whole view tree in code: a fixed-height tab row above a FrameLayout that holds the
 * bound list and, over it, a white panel of scrolling checkboxes with 重置 and 确定 buttons.
 * setMenuData turns the four option lists of NewHouseMultiMenuBean into names and one boolean
 * array per tab, indexed like the source lists. switchMenu draws checkboxes wired straight into
 * the open tab's array, and confirm reads all four arrays against menuData to build the result,
 * colour the tabs, close the panel and report. The panel appears only after bindListView has added
 * it to the layout.
 */
package cn.lanmevio.library_widget.view.menu.newhouse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lanmevio.library_widget.bean.HouseTabBean;
import cn.lanmevio.library_widget.bean.MultiItemBean;
import cn.lanmevio.library_widget.bean.PriceBean;
import cn.lanmevio.library_widget.bean.RegionBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMenuResultBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMultiMenuBean;
import cn.lanmevio.library_widget.bean.menu.NewMoreMenuResultBean;

/**
 * Filter menu of the new-house list: a row of tabs (区域 / 价格 / 户型 / 更多) above the list it is
 * bound to. A tab opens its panel of options over the list; 确定 reports the choice of all four
 * panels, 重置 clears the panel shown.
 */
public class NewHouseMenuView extends LinearLayoutCompat {

    public interface OnSwitchChangeListener {
        void onSwitchChange(int position);
    }

    public interface OnPriceMenuListener {
        void onPriceMenu(NewHouseMenuResultBean bean);
    }

    /**
     * Tab indices, also used as indices into optionNames and checked, which the constructor gives
     * exactly four slots.
     */
    public static final int TAB_LOCATION = 0;
    public static final int TAB_PRICE = 1;
    public static final int TAB_HOUSE_TYPE = 2;
    public static final int TAB_MORE = 3;
    /** Price type of total-price ranges, as BuildingNewPresenter reads it. */
    public static final int TYPE_TOTAL_PRICE = 4097;

    public LinearLayoutCompat tabLayout;
    public FrameLayout contentLayout;
    public LinearLayoutCompat panel;
    public LinearLayoutCompat optionLayout;
    public final List<AppCompatTextView> tabViews = new ArrayList<>();
    public List<HouseTabBean> tabs = new ArrayList<>();
    /** The options of each tab and which of them are checked. */
    public final List<List<String>> optionNames = new ArrayList<>();
    /**
     * Parallel to optionNames: checked.get(t)[i] marks option i of tab t, and this same array is
     * what the checkboxes write into.
     */
    public final List<boolean[]> checked = new ArrayList<>();
    public NewHouseMultiMenuBean menuData;
    /**
     * -1 when no panel is open.
     */
    public int openTab = -1;
    public OnSwitchChangeListener onSwitchChangeListener;
    public OnPriceMenuListener onPriceMenuListener;

    public NewHouseMenuView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayoutCompat(context);
        tabLayout.setOrientation(HORIZONTAL);
        // Tab row of 44dp; contentLayout below takes the remaining height through weight 1.
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        panel = new LinearLayoutCompat(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Hidden until switchMenu; it enters the layout only in bindListView.
        panel.setVisibility(GONE);
        ScrollView scroll = new ScrollView(context);
        optionLayout = new LinearLayoutCompat(context);
        optionLayout.setOrientation(VERTICAL);
        scroll.addView(optionLayout);
        // Options scroll within a fixed 240dp, with the buttons kept below them.
        panel.addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));
        LinearLayoutCompat buttons = new LinearLayoutCompat(context);
        buttons.setOrientation(HORIZONTAL);
        AppCompatTextView reset = button(context, "重置", Color.parseColor("#666666"), Color.parseColor("#F2F2F2"));
        AppCompatTextView ok = button(context, "确定", Color.WHITE, Color.parseColor("#059256"));
        reset.setOnClickListener(v -> reset());
        ok.setOnClickListener(v -> confirm());
        buttons.addView(reset, new LayoutParams(0, dp(44), 1));
        buttons.addView(ok, new LayoutParams(0, dp(44), 1));
        panel.addView(buttons);
        // Four empty slots let switchMenu and confirm index any of the four tabs before
        // setMenuData; an open tab then just shows no boxes.
        for (int i = 0; i < 4; i++) {
            optionNames.add(new ArrayList<>());
            checked.add(new boolean[0]);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 44dp at density 2.625 is 115.5, plus 0.5 truncates to 116.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static AppCompatTextView button(Context context, String text, int textColor, int bgColor) {
        AppCompatTextView view = new AppCompatTextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setBackgroundColor(bgColor);
        return view;
    }

    /**
     * Keeps the caller's list itself, since confirm writes isUsed into its beans; the tab count
     * comes from this list, not from the four option slots.
     */
    public void setTabs(List<HouseTabBean> list) {
        tabs = list;
        tabLayout.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            AppCompatTextView tab = button(getContext(), list.get(i).title, Color.parseColor("#333333"), Color.WHITE);
            tab.setOnClickListener(v -> {
                // With a switch listener set, the tap only reports the position, and the listener
                // decides whether to call switchMenu.
                if (onSwitchChangeListener != null)
                    onSwitchChangeListener.onSwitchChange(position);
                else
                    switchMenu(position);
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
    }

    /** Puts the list below the tabs, under the panels. */
    public void bindListView(Activity activity, View listView) {
        // Clearing first lets a second bind replace the list; the panel is added after the list so
        // it is drawn on top.
        contentLayout.removeAllViews();
        contentLayout.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        onSwitchChangeListener = listener;
    }

    public void setOnPriceMenuListener(OnPriceMenuListener listener) {
        onPriceMenuListener = listener;
    }

    /**
     * data must not be null; every call clears all marks because setOptions allocates fresh
     * arrays.
     */
    public void setMenuData(NewHouseMultiMenuBean data) {
        menuData = data;
        List<String> regions = new ArrayList<>();
        if (data.region_app != null)
            for (RegionBean region : data.region_app)
                regions.add(region.name);
        List<String> prices = new ArrayList<>();
        if (data.price_app != null)
            for (PriceBean price : data.price_app)
                prices.add(price.name);
        // Names keep source order, which confirm relies on to map mark i back to element i of
        // menuData's lists.
        setOptions(TAB_LOCATION, regions);
        setOptions(TAB_PRICE, prices);
        setOptions(TAB_HOUSE_TYPE, names(data.rooms_app));
        setOptions(TAB_MORE, names(data.sell_state_app));
    }

    private static List<String> names(List<MultiItemBean> items) {
        List<String> names = new ArrayList<>();
        if (items != null)
            for (MultiItemBean item : items)
                names.add(item.name);
        return names;
    }

    private void setOptions(int tab, List<String> names) {
        optionNames.set(tab, names);
        checked.set(tab, new boolean[names.size()]);
    }

    /** Opens the panel of the tab, or closes it when it is already open. */
    public void switchMenu(int position) {
        // A tap on the open tab closes it; a tap on another tab swaps the panel content.
        if (openTab == position) {
            close();
            return;
        }
        openTab = position;
        optionLayout.removeAllViews();
        List<String> names = optionNames.get(position);
        // The array held in checked, not a copy, so each tick is recorded at once and survives
        // closing without 确定.
        final boolean[] marks = checked.get(position);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            AppCompatCheckBox box = new AppCompatCheckBox(getContext());
            box.setText(names.get(i));
            box.setChecked(marks[i]);
            box.setOnCheckedChangeListener((b, isChecked) -> marks[index] = isChecked);
            optionLayout.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        }
        panel.setVisibility(VISIBLE);
    }

    /**
     * Closing keeps all marks; only 确定 reports them.
     */
    public void close() {
        openTab = -1;
        panel.setVisibility(GONE);
    }

    private void reset() {
        // Clears only the open tab, and neither closes the panel nor reports.
        if (openTab < 0)
            return;
        Arrays.fill(checked.get(openTab), false);
        for (int i = 0; i < optionLayout.getChildCount(); i++)
            ((AppCompatCheckBox) optionLayout.getChildAt(i)).setChecked(false);
    }

    private void confirm() {
        NewHouseMenuResultBean result = new NewHouseMenuResultBean();
        // Without menu data every result field stays null, though the tabs below are still
        // recoloured.
        if (menuData != null) {
            result.location = new NewHouseMenuResultBean.ValueBean<>();
            result.location.value = new ArrayList<>();
            boolean[] marks = checked.get(TAB_LOCATION);
            for (int i = 0; i < marks.length; i++)
                if (marks[i])
                    result.location.value.add(Arrays.asList(menuData.region_app.get(i).id, "0"));
            result.price = new NewHouseMenuResultBean.PriceResultBean();
            result.price.type = TYPE_TOTAL_PRICE;
            result.price.value = new ArrayList<>();
            marks = checked.get(TAB_PRICE);
            for (int i = 0; i < marks.length; i++)
                if (marks[i])
                    result.price.value.add(menuData.price_app.get(i).val);
            result.houseType = new NewHouseMenuResultBean.ValueBean<>();
            result.houseType.value = vals(menuData.rooms_app, checked.get(TAB_HOUSE_TYPE));
            result.more = new NewMoreMenuResultBean();
            result.more.sellState = vals(menuData.sell_state_app, checked.get(TAB_MORE));
        }
        // A tab counts as used if any of its marks is true, so marks {false, true} colour it as
        // used; tabs beyond the tab views or the four slots are left alone.
        for (int tab = 0; tab < tabViews.size() && tab < checked.size(); tab++) {
            boolean used = false;
            for (boolean mark : checked.get(tab))
                used |= mark;
            tabs.get(tab).isUsed = used;
            tabViews.get(tab).setTextColor(Color.parseColor(used ? "#059256" : "#333333"));
        }
        close();
        // The listener is called after the panel has closed.
        if (onPriceMenuListener != null)
            onPriceMenuListener.onPriceMenu(result);
    }

    /**
     * items and marks are parallel by index, both coming from the same setMenuData call.
     */
    private static List<Integer> vals(List<MultiItemBean> items, boolean[] marks) {
        List<Integer> vals = new ArrayList<>();
        for (int i = 0; i < marks.length; i++)
            if (marks[i])
                vals.add(items.get(i).val);
        return vals;
    }
}
