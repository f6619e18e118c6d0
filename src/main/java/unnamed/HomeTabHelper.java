package unnamed;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.lanmevio.module_home.bean.HomeHouseTypeBean;

import java.util.List;

/**
 * The home tab's type tabs over its house pages: a label per type, the selected one highlighted.
 */
public final class HomeTabHelper {
    private HomeTabHelper() {
    }

    public static void setupTabs(Context context, List<HomeHouseTypeBean> types, TabLayout tabLayout, ViewPager viewPager) {
        for (int i = 0; i < tabLayout.getTabCount() && i < types.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) tab.setCustomView(HouseTypeTabBinder.label(context, types.get(i).name, tab.isSelected()));
        }
        tabLayout.addOnTabSelectedListener(HouseTypeTabBinder.SELECT_STYLE);
    }
}
