package unnamed;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/** The tabs of the collateral list: one per group, scrollable when there are more than four. */
public class CollateralTabHelper {

    public static void setup(Activity activity, List<BadAssetsDetailsBean.PawnAfterBean> groups, TabLayout tabLayout, ViewPager viewPager) {
        tabLayout.setTabMode(groups.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < groups.size() && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) tab.setText(groups.get(i).title);
        }
    }
}
