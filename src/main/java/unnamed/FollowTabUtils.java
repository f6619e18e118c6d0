/*
 * Sets the text of each existing tab to the matching item's title; no tabs are created.
 */
package unnamed;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import cn.lanmevio.module_my.bean.MyCommonGridBean;

/**
 * 我的关注的标签: one tab per follow kind, named by its title.
 */
public class FollowTabUtils {

    public static void setupTabs(Context context, List<MyCommonGridBean> items, TabLayout tabLayout, ViewPager viewPager) {
        if (items == null) return;
        // Stops at the shorter of the two, so three items and five tabs retitle only the first
        // three.
        for (int i = 0; i < items.size() && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) tab.setText(items.get(i).title);
        }
    }
}
