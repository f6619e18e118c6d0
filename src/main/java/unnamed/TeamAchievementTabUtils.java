/*
 * Gives each existing tab, up to the number of titles, an AchievementTabItemView showing its
 * title. It then calls select or deselect on those views as the selection moves.
 */
package unnamed;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.module_my.widget.AchievementTabItemView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/** 团队业绩的标签: an AchievementTabItemView per title, bold while selected. */
public class TeamAchievementTabUtils {

    public static void setupTabs(Context context, List<String> titles, TabLayout tabLayout, ViewPager viewPager) {
        // Only tabs that already exist are styled, and this method creates none, so the tabs must
        // be in place before it runs.
        for (int i = 0; i < titles.size() && i < tabLayout.getTabCount(); i++) {
            AchievementTabItemView item = new AchievementTabItemView(context);
            item.textView.setText(titles.get(i));
            // The starting state follows the pager's current page, not the tab selection.
            if (i == viewPager.getCurrentItem()) item.select(); else item.deselect();
            tabLayout.getTabAt(i).setCustomView(item);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((AchievementTabItemView) tab.getCustomView()).select();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((AchievementTabItemView) tab.getCustomView()).deselect();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
