/*
 * Keeps a TabLayout of house-detail sections in step with a NestedScrollView. setupTabs builds the
 * tabs and a parallel list of beans, then after layout measures anchorOffset, the line where the
 * header ends, and scrollThreshold; updateMarker stores each section's scroll position as its top
 * minus anchorOffset. bindTabListeners makes a tap scroll to that tab's marker and makes scrolling
 * select the tab whose marker range holds the scroll position, with the scrolling flag keeping the
 * two paths from feeding each other. Tabs are found by label text, so the labels act as keys in
 * both the layout and the bean list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.module_fast.R;

import cn.lanmevio.module_fast.bean.HouseDetailsTabBean;
import cn.lanmevio.module_fast.widget.NewHouseDetailsTitleView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailsTabController {

    /**
     * Each label is shown as the tab text and stored as the bean type, and every lookup here
     * compares those strings, so any change must keep both in agreement.
     */
    public static final String TAB_BASIC_INFO = "基本信息";
    public static final String TAB_DISCOUNT_INFO = "优惠信息";
    public static final String TAB_FLOOR_PLAN = "户型介绍";
    public static final String TAB_PROJECT_NEWS = "楼盘动态";
    public static final String TAB_SURROUNDINGS = "周边配套";
    public static final String TAB_RECOMMENDED = "推荐楼盘";
    /**
     * Beans in tab order; the scroll listener assumes their markers rise along the list. Null
     * until setupTabs runs, and updateMarker reads it without a null check.
     */
    public List<HouseDetailsTabBean> tabs;
    /**
     * Scroll offset past which the title switches to its scrolled state: anchor top minus
     * anchorOffset, set once after layout.
     */
    public int scrollThreshold;
    /**
     * Height covered by the header: bottom of the view passed to setupTabs plus the w67 dimension;
     * zero until that posted task runs.
     */
    public int anchorOffset;
    /**
     * Last label chosen through selectTab; a tap on a tab does not update it.
     */
    public String selectedTab;
    // 滚动联动选中tab时置为true，避免onTabSelected再次滚动
    public boolean scrolling = false;

    /**
     * Only the first bean's marker is set here, mapping it to scroll offset 0; the others get
     * theirs from updateMarker.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        HouseDetailsTabBean bean1 = new HouseDetailsTabBean();
        bean1.type = TAB_BASIC_INFO;
        bean1.marker = 0;
        tabs.add(bean1);

        HouseDetailsTabBean bean2 = new HouseDetailsTabBean();
        bean2.type = TAB_DISCOUNT_INFO;
        tabs.add(bean2);

        HouseDetailsTabBean bean3 = new HouseDetailsTabBean();
        bean3.type = TAB_FLOOR_PLAN;
        tabs.add(bean3);

        HouseDetailsTabBean bean4 = new HouseDetailsTabBean();
        bean4.type = TAB_PROJECT_NEWS;
        tabs.add(bean4);

        HouseDetailsTabBean bean5 = new HouseDetailsTabBean();
        bean5.type = TAB_SURROUNDINGS;
        tabs.add(bean5);

        HouseDetailsTabBean bean6 = new HouseDetailsTabBean();
        bean6.type = TAB_RECOMMENDED;
        tabs.add(bean6);
    }

    public void updateMarker(String tabName, View view) {
        if (TextUtils.isEmpty(tabName)) {
            return;
        }
        if (view == null) {
            return;
        }

        synchronized (HouseDetailsTabController.class) {
            // Posted so getTop reads the laid-out position. Example: top 1200 with anchorOffset
            // 300 gives marker 900, so scrolling to 900 leaves the section just below the header.
            // Needs setupTabs to have run, both for tabs and for the anchorOffset its own posted
            // task sets.
            view.post(() -> {
                for (int i = 0; i < tabs.size(); i++) {
                    HouseDetailsTabBean tab = tabs.get(i);
                    if (tab == null) {
                        continue;
                    }

                    if (tabName.equals(tab.type)) {
                        tabs.get(i).marker = view.getTop() - anchorOffset;
                        break;
                    }
                }
            });
        }
    }

    public void selectTab(String tabName, TabLayout tabLayout) {
        if (TextUtils.isEmpty(tabName)) {
            return;
        }
        if (tabLayout == null) {
            return;
        }

        // Skipping a repeat stops every scroll event inside one section from reselecting the same
        // tab.
        if (tabName.equals(selectedTab)) {
            return;
        }

        selectedTab = tabName;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            View customView = tab.getCustomView();
            if (customView == null) {
                continue;
            }

            AppCompatTextView text = customView.findViewById(R.id.tv_house_details_tab_text);
            // Matches on the trimmed label in the layout, not on the bean list.
            String hisStoryKey = text.getText().toString().trim();

            if (TextUtils.isEmpty(hisStoryKey)) {
                continue;
            }

            if (hisStoryKey.equals(tabName)) {
                // select() runs onTabSelected before returning; when called from the scroll
                // listener the scrolling flag is set, so no scroll back is issued.
                tab.select();
                break;
            }
        }
    }

    /**
     * @param anchor 需要作为基线的view
     */
    public void setupTabs(Context mContext, View anchorOffset, View anchor, TabLayout tabLayout) {
        // Rebuilds the bean list, so markers from earlier updateMarker calls are dropped.
        initTabs();
        for (int i = 0; i < tabs.size(); i++) {
            HouseDetailsTabBean tabText = tabs.get(i);
            if (tabText == null) {
                continue;
            }

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(LayoutInflater.from(mContext).inflate(R.layout.fast_new_house_details_tab, null));
            View view = tab.getCustomView();
            AppCompatTextView textView = view.findViewById(R.id.tv_house_details_tab_text);
            View indicator = view.findViewById(R.id.v_new_house_tab_indicator);
            textView.setText(tabText.type);
            // The first tab gets the same selected styling that onTabSelected applies; the rest
            // get the unselected styling.
            if (i != 0) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                textView.setTypeface(null, Typeface.NORMAL);
                indicator.setVisibility(View.GONE);
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_FF7F02));
                textView.setTypeface(null, Typeface.BOLD);
                indicator.setVisibility(View.VISIBLE);
            }
            tabLayout.addTab(tab);
        }

        // The parameter shadows the field, hence the qualified name. Example: if the view's bottom
        // is 200 and w67 resolves to 60 px, anchorOffset is 260, and an anchor top of 800 gives
        // scrollThreshold 540.
        anchorOffset.post(() -> {
            HouseDetailsTabController.this.anchorOffset = anchorOffset.getBottom() + mContext.getResources().getDimensionPixelOffset(R.dimen.w67);
            scrollThreshold = anchor.getTop() - HouseDetailsTabController.this.anchorOffset;
        });
    }

    public void bindTabListeners(Context mContext,
                                 TabLayout tabLayout,
                                 NestedScrollView scrollView,
                                 TitleStateListener titleStateListener) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                View view = tab.getCustomView();
                // The custom view is not null-checked; it relies on setupTabs having given each
                // tab one.
                AppCompatTextView textView = view.findViewById(R.id.tv_house_details_tab_text);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_FF7F02));
                textView.setTypeface(null, Typeface.BOLD);
                View indicator = view.findViewById(R.id.v_new_house_tab_indicator);
                indicator.setVisibility(View.VISIBLE);

                String tabName = textView.getText().toString();
                int marker = getMarker(tabName);
                // A tap scrolls to the section; when the scroll listener caused this selection the
                // flag is set and the scroll is skipped. Clearing it afterwards lets the next tap
                // scroll. An unknown label scrolls to 0.
                if (!scrolling) {
                    scrollView.scrollTo(0, marker);
                }
                scrolling = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                View view = tab.getCustomView();
                AppCompatTextView textView = view.findViewById(R.id.tv_house_details_tab_text);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                textView.setTypeface(null, Typeface.NORMAL);
                View indicator = view.findViewById(R.id.v_new_house_tab_indicator);
                indicator.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Null until setupTabs runs.
                if (tabs == null) {
                    return;
                }

                //根据滚动位置切换标题状态
                if (scrollY > scrollThreshold) {
                    // With no titleStateListener only the title state is skipped, and the tab sync
                    // below still runs.
                    if (titleStateListener != null) {
                        titleStateListener.onTitleState(NewHouseDetailsTitleView.TITLE_STATE_SCROLLED);
                    }
                } else {
                    if (titleStateListener != null) {
                        titleStateListener.onTitleState(NewHouseDetailsTitleView.TITLE_STATE_TOP);
                    }
                }

                // Set before selectTab so the onTabSelected it triggers does not scroll back to
                // the marker.
                scrolling = true;

                int lastIndex = tabs.size() - 1;
                for (int i = 0; i < lastIndex; i++) {
                    HouseDetailsTabBean currTab = tabs.get(i);
                    if (currTab == null) {
                        continue;
                    }
                    HouseDetailsTabBean nextTab = tabs.get(i + 1);
                    if (nextTab == null) {
                        continue;
                    }

                    // Tests each pair of neighbouring markers, and the last-marker test also runs
                    // on every missed pair. Example with three beans at 0, 900, 1500: scrollY 1000
                    // misses [0,900) and is below 1500, then falls in [900,1500) and selects the
                    // second tab; scrollY 1600 selects the last tab at i = 0. With a single bean
                    // the loop does not run.
                    if (scrollY >= currTab.marker && scrollY < nextTab.marker) {
                        selectTab(currTab.type, tabLayout);
                        scrolling = false;
                        return;
                    } else if (scrollY >= tabs.get(lastIndex).marker) {//如果是到了最后一个marker
                        selectTab(tabs.get(lastIndex).type, tabLayout);
                        scrolling = false;
                        return;
                    }
                }
                // Reached when scrollY lies below the first marker or no pair applies.
                scrolling = false;
            }
        });
    }

    /**
     * Removes the first tab whose trimmed label equals type, together with its bean, so the scroll
     * mapping skips that section; a label not in the layout changes nothing.
     */
    public void removeTab(String type, TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            View customView = tab.getCustomView();
            if (customView == null) {
                continue;
            }

            AppCompatTextView text = customView.findViewById(R.id.tv_house_details_tab_text);
            String hisStoryKey = text.getText().toString().trim();

            if (TextUtils.isEmpty(hisStoryKey)) {
                continue;
            }

            if (hisStoryKey.equals(type)) {
                tabLayout.removeTabAt(i);
                removeTabBean(type);
                break;
            }
        }
    }

    private void removeTabBean(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (tabs == null) {
            return;
        }

        // Only the first bean with this type is removed.
        synchronized (HouseDetailsTabController.class) {
            for (int i = 0; i < tabs.size(); i++) {
                HouseDetailsTabBean tab = tabs.get(i);
                if (tab == null) {
                    continue;
                }
                if (type.equals(tab.type)) {
                    tabs.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns 0 for an empty name, a null list or no match, so such a tap scrolls to the top.
     */
    private int getMarker(String tabName) {
        if (TextUtils.isEmpty(tabName)) {
            return 0;
        }
        if (tabs == null) {
            return 0;
        }

        for (int i = 0; i < tabs.size(); i++) {
            HouseDetailsTabBean tab = tabs.get(i);
            if (tab == null) {
                continue;
            }
            if (tabName.equals(tab.type)) {
                return tab.marker;
            }
        }
        return 0;
    }

    /**
     * The scroll listener calls it on every scroll change with a NewHouseDetailsTitleView title
     * state, scrolled past scrollThreshold or at the top.
     */
    public interface TitleStateListener {
        void onTitleState(int titleState);
    }
}
