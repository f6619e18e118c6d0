package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.module_my.bean.MessageTabBean;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 消息中心 tabs (titles from the pager, which the tab layout is set up with): each tab's unread
 * count as a badge.
 */
public class TabUtils {

    public static void bindTabs(Context context, List<Fragment> fragments, TabLayout tabLayout, ViewPager viewPager) {
        if (!(viewPager.getAdapter() instanceof MessagePagerAdapter)) {
            return;
        }
        List<MessageTabBean> tabs = ((MessagePagerAdapter) viewPager.getAdapter()).getTabs();
        for (int i = 0; i < fragments.size() && i < tabs.size(); i++) {
            updateBadge(i, tabs.get(i).unread_total, tabLayout);
        }
    }

    public static void selectTab(int index, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    /** A count above 0 shows on the tab; 0 or less takes the badge away. */
    public static void updateBadge(int index, int count, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }
        if (count > 0) {
            BadgeDrawable badge = tab.getOrCreateBadge();
            badge.setNumber(count);
            badge.setVisible(true);
        } else {
            tab.removeBadge();
        }
    }
}
