package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Tab helpers: the collateral tabs of the bad-asset details (one per group, the first selected),
 * and the type tabs of the bad-asset list screen bound to its pages.
 */
public class TabHelper {

    public static void setupTabs(Context context, List<BadAssetsDetailsBean.PawnAfterBean> groups, TabLayout tabLayout, OnTabItemListener listener) {
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        for (BadAssetsDetailsBean.PawnAfterBean group : groups) {
            tabLayout.addTab(tabLayout.newTab().setText(group == null ? "" : group.title));
        }
        tabLayout.addOnTabSelectedListener(new SelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i) != null) groups.get(i).isCheck = i == position;
                }
                if (listener != null) listener.onItemSelected(position, groups.get(position));
            }
        });
    }

    /** The tabs follow the pages (setupWithViewPager); each selection is reported after it. */
    public void bind(Activity activity, TabLayout tabLayout, List<Fragment> fragments, Callback callback) {
        tabLayout.addOnTabSelectedListener(new SelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (callback != null && tab.getPosition() < fragments.size()) callback.onTabSelected();
            }
        });
    }

    private abstract static class SelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    public interface OnTabItemListener {
        void onItemSelected(int position, BadAssetsDetailsBean.PawnAfterBean data);
    }

    public interface Callback {
        void onTabSelected();
    }
}
