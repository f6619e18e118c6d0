package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Writes the titles into the tabs that a TabLayout made for its pager. As the section tabs of the
 * discount-house details title (位置周边 / 房屋特色 / 为您推荐) it works as TitleTabHelper does,
 * under the names DiscountTransparentTitleView uses; the reported value is the title style
 * (0x1001 transparent, 0x1002 solid). It also makes the collateral tabs of the bad-asset details
 * (one per group, the first selected), and reports the type tabs of the bad-asset list screen.
 */
public class TabHelper extends TitleTabHelper {

    public interface OnTabIndexChangeListener {
        void onIndexChanged(int value);
    }

    private static final String[] DISCOUNT_TABS = {"位置周边", "房屋特色", "为您推荐"};

    public void setupTabs(Activity activity, TabLayout tabLayout, List<String> titles) {
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setText(titles.get(i));
        }
    }

    @Override
    public void init(Context context, ConstraintLayout titleBar, TabLayout tabLayout) {
        super.init(context, titleBar, tabLayout);
        tabLayout.removeAllTabs();
        for (String text : DISCOUNT_TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(text), false);
        }
    }

    public void setShowMarkerView(View view) {
        setShowMaker(view);
    }

    public void showTabMarker(String tag, View view) {
        addTabView(tag, view);
    }

    /** Every caller passes the tab of a section it hid: that tab goes. */
    public void selectTab(String tag, TabLayout tabLayout) {
        addTab(tag, tabLayout);
    }

    public void bindScrollView(Context context, TabLayout tabLayout, NestedScrollView scrollView, OnTabIndexChangeListener listener) {
        bindScrollView(context, tabLayout, scrollView, (OnStyleChangeListener) listener::onIndexChanged);
    }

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
