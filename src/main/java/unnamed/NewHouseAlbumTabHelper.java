/*
 * bind rebuilds the tabs, storing each TypeBean as its tab's tag, and swaps in one listener that
 * reports taps. selectTab selects the tab whose type value matches while the selecting flag is
 * set, which keeps that listener silent.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;

/**
 * Album type tabs of the project album: a tap reports the type, and the pager marks the type of
 * the picture shown without that report.
 */
public class NewHouseAlbumTabHelper {

    public interface OnTypeSelectedListener {
        void onTypeSelected(NewHouseAlbumBean.TypeBean bean);
    }

    /**
     * True only around the tab.select() call in selectTab, so a selection made in code is not
     * reported as a user tap.
     */
    private boolean selecting;

    private TabLayout.OnTabSelectedListener tabListener;

    public void bind(Activity activity, List<NewHouseAlbumBean.TypeBean> types, TabLayout tabLayout, OnTypeSelectedListener listener) {
        tabLayout.removeAllTabs();
        for (NewHouseAlbumBean.TypeBean type : types) {
            tabLayout.addTab(tabLayout.newTab().setText(type.titleName).setTag(type));
        }
        // Removing the previous listener keeps repeated bind calls from reporting each tap several
        // times.
        tabLayout.removeOnTabSelectedListener(tabListener);
        tabLayout.addOnTabSelectedListener(tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!selecting && listener != null)
                    listener.onTypeSelected((NewHouseAlbumBean.TypeBean) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected reports its type again.
                onTabSelected(tab);
            }
        });
    }

    public void selectTab(int type, TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getTag() instanceof NewHouseAlbumBean.TypeBean
                    && ((NewHouseAlbumBean.TypeBean) tab.getTag()).val == type && !tab.isSelected()) {
                selecting = true;
                tab.select();
                selecting = false;
            }
        }
    }
}
