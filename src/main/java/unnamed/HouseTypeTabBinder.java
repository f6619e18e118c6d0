/*
 * Rebuilds a TabLayout from a HomeHouseTypeTabBean, with one custom label view per tab and the
 * tab's id stored as its tag. Two selection listeners are attached only after the tabs exist: the
 * shared SELECT_STYLE toggles each label's selected look, and a per-bind listener hands the bean
 * and the tag's id to the caller. Tab 0 is selected last, so both listeners fire once for the
 * first tab; with no tabs, nothing is selected or reported.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import cn.lanmevio.module_home.bean.HomeHouseTypeTabBean;
import cn.lanmevio.module_home.widget.HomeHouseTypeTabItemView;

/**
 * The tabs of the home tab's recommend strip: a label per entry of bean.tabs; selecting one (the
 * first at once) reports its id.
 */
public final class HouseTypeTabBinder {
    /** Highlights the selected tab's label. */
    static final TabLayout.OnTabSelectedListener SELECT_STYLE = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            style(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            style(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private HouseTypeTabBinder() {
    }

    public static void bind(Context context, HomeHouseTypeTabBean bean, TabLayout tabLayout, OnTabClickListener listener) {
        // Dropping the old listeners first keeps the previous bind's callbacks, which still hold
        // the old bean and listener, from reacting to this rebuild.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (HomeHouseTypeTabBean.TabBean tabBean : bean.tabs) {
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(label(context, tabBean.name, false)).setTag(tabBean.id);
            // Tabs are added unselected so that no selection happens before the listeners below
            // are attached.
            tabLayout.addTab(tab, false);
        }
        tabLayout.addOnTabSelectedListener(SELECT_STYLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag was set from tabBean.id above, so it is cast back to Integer and unboxed
                // for the listener.
                if (listener != null) listener.onTabClick(bean, (Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        TabLayout.Tab first = tabLayout.getTabAt(0);
        if (first != null) first.select();
    }

    static View label(Context context, String name, boolean selected) {
        HomeHouseTypeTabItemView item = new HomeHouseTypeTabItemView(context);
        item.titleText.setText(name);
        if (selected) item.select(); else item.deselect();
        return item;
    }

    private static void style(TabLayout.Tab tab, boolean selected) {
        if (!(tab.getCustomView() instanceof HomeHouseTypeTabItemView)) return;
        HomeHouseTypeTabItemView item = (HomeHouseTypeTabItemView) tab.getCustomView();
        if (selected) item.select(); else item.deselect();
    }

    public interface OnTabClickListener {
        void onTabClick(HomeHouseTypeTabBean bean, int tabId);
    }
}
