/*
 * Gives each title a TabItemView in the tab at its index, creating tabs the layout lacks, and
 * keeps each view's style in step with the selection through a listener. The pager overload first
 * lets the pager create the tabs, then styles them the same way.
 */
package unnamed;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.lanmevio.library_widget.view.tab.TabItemView;

import java.util.List;

/**
 * Tabs with a TabItemView each (title and indicator), the selected one in its selected style.
 */
public final class TabLayoutBinder {
    private TabLayoutBinder() {
    }

    public static void bind(Context context, List<String> titles, TabLayout tabLayout, ViewPager viewPager) {
        // setupWithViewPager runs only while the layout has no tabs, so tabs already present are
        // kept and reused below.
        if (viewPager != null && tabLayout.getTabCount() == 0) tabLayout.setupWithViewPager(viewPager);
        bind(context, titles, tabLayout);
    }

    public static void bind(Context context, List<String> titles, TabLayout tabLayout) {
        for (int i = 0; i < titles.size(); i++) {
            // Tabs past the current count are created here: with 2 tabs and 4 titles, indexes 2
            // and 3 get new tabs. Tabs beyond the titles keep their old views.
            TabLayout.Tab tab = i < tabLayout.getTabCount() ? tabLayout.getTabAt(i) : null;
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            TabItemView item = new TabItemView(context);
            item.titleView.setText(titles.get(i));
            // TabLayout selects the first tab added to an empty layout, so that tab starts in the
            // selected style.
            if (tab.isSelected()) item.setSelectedStyle(); else item.setNormalStyle();
            tab.setCustomView(item);
        }
        // Each call adds one more listener, and it restyles only tabs whose view is a TabItemView.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TabItemView) ((TabItemView) tab.getCustomView()).setSelectedStyle();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TabItemView) ((TabItemView) tab.getCustomView()).setNormalStyle();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
