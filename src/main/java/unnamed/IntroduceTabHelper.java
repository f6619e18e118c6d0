/*
 * Rebuilds a TabLayout from the introduction list. It first removes the old listeners and tabs,
 * then adds one unselected tab per entry with type_data stored as the tab's tag, and then attaches
 * a listener that reports the selected tab's tag. Last, it selects the first tab so the listener
 * fires once for it; an empty list leaves no tab, and nothing is reported.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_fast.bean.HouseIntroduceBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The introduction tabs: one per type_name; a selected tab reports its type_data, the first one on
 * binding.
 */
public class IntroduceTabHelper {

    public interface OnTabSelectListener {
        void onTabSelected(String content);
    }

    public static void bindTabs(Context context, List<HouseIntroduceBean.IntroducesBean> list, TabLayout tabLayout,
                                OnTabSelectListener listener) {
        // Listeners are cleared first so that binding again never leaves earlier listeners
        // attached alongside the new one.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (HouseIntroduceBean.IntroducesBean bean : list) {
            // false adds each tab unselected, so no tab is selected before the listener exists.
            tabLayout.addTab(tabLayout.newTab().setText(bean.type_name).setTag(bean.type_data), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag set above is read back and cast to String.
                listener.onTabSelected((String) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // getTabAt(0) returns null for an empty list, which is why the selection is guarded.
        TabLayout.Tab first = tabLayout.getTabAt(0);
        if (first != null) {
            first.select();
        }
    }
}
