/*
 * Fills a TabLayout with the eight amenity categories and reports the text of each tab the user
 * selects.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

/**
 * 周边配套的分类标签：公交、地铁、教育、购物、医院、健身、美食、银行。
 */
public class TabSelectHelper {
    public static final String[] TYPES = {"公交", "地铁", "教育", "购物", "医院", "健身", "美食", "银行"};

    /** Adds one tab per category; a selection after this reports the category. */
    public static void setupTabs(Activity activity, TabLayout tabLayout, TabSelectListener listener) {
        // Tabs are appended, and tabs already in the layout stay.
        for (String type : TYPES) {
            tabLayout.addTab(tabLayout.newTab().setText(type));
        }
        // The listener is added after the tabs, so the selection TabLayout makes when the first
        // tab goes into an empty layout is not reported.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (listener != null && tab.getText() != null) {
                    listener.onTabSelected(tab.getText().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the selected tab again reports nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public interface TabSelectListener {
        void onTabSelected(String type);
    }
}
