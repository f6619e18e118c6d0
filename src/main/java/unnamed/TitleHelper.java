/*
 * Keeps two parallel lists, section titles and their anchor views, whose indexes match the tab
 * positions it adds and removes, so a tab's position picks its anchor. Tabs are only created once
 * bindTabToScroll has stored the layout, and showTitleMaker supplies the title bar whose height
 * offsets every scroll. A tab tap smooth-scrolls to its anchor; each scroll reports the title
 * style and selects the section under the bar, with a flag keeping that selection from scrolling
 * again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The section tabs of the bad-asset details title. showTip registers a section (tab text and the
 * view it scrolls to; a hidden view gets no tab), setTabText drops one. The title turns dark once
 * the marker view (the basic facts) reaches the title bar; a tab tap scrolls to its section and
 * scrolling selects the section in view.
 */
public class TitleHelper {
    /**
     * Style codes passed to onStyleChange: light while the marker is below the title bar, dark
     * once it reaches it.
     */
    private static final int STYLE_LIGHT = 0x1001;
    private static final int STYLE_DARK = 0x1002;

    /**
     * Kept parallel: index i is both the tab at position i and the view that tab scrolls to.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<View> anchors = new ArrayList<>();
    private TabLayout tabLayout;
    private NestedScrollView scrollView;
    private View titleBar;
    private View marker;
    /**
     * True while this code selects a tab itself, so scrollTo returns instead of starting a scroll.
     */
    private boolean selecting;

    public void bindTabToScroll(Context context, TabLayout tabLayout, NestedScrollView scroll, OnTitleCallBack callBack) {
        this.tabLayout = tabLayout;
        this.scrollView = scroll;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                scrollTo(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollTo(tab.getPosition());
            }
        });
        // The cast picks NestedScrollView's own listener type, since the lambda would also fit
        // View's scroll listener.
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            int barHeight = titleBar == null ? 0 : titleBar.getHeight();
            // Example: bar 120 px and marker top 800 give the dark style from y 680 on.
            boolean dark = marker != null && y + barHeight >= marker.getTop();
            callBack.onStyleChange(dark ? STYLE_DARK : STYLE_LIGHT);
            // The probe point is the bar's lower edge in content coordinates, so a section counts
            // as current once it reaches the bar.
            selectSectionAt(y + barHeight);
        });
    }

    public void showTitleMaker(Context context, ViewGroup titleBar, View anchor, TabLayout tabLayout) {
        this.titleBar = titleBar;
        this.marker = anchor;
    }

    /**
     * A hidden anchor drops an existing entry; a known title only gets its new anchor and keeps
     * its tab position; a new title is appended at the end.
     */
    public void showTip(String title, View anchor) {
        int index = titles.indexOf(title);
        if (anchor.getVisibility() != View.VISIBLE) {
            if (index >= 0) remove(index);
            return;
        }
        if (index >= 0) {
            anchors.set(index, anchor);
            return;
        }
        titles.add(title);
        anchors.add(anchor);
        // Added unselected, so adding it does not fire onTabSelected and scroll.
        if (tabLayout != null) tabLayout.addTab(tabLayout.newTab().setText(title), false);
    }

    public void setTabText(String title, TabLayout tabLayout) {
        int index = titles.indexOf(title);
        if (index >= 0) remove(index);
    }

    private void remove(int index) {
        titles.remove(index);
        anchors.remove(index);
        // The bound check covers sections registered before a layout was stored, which have a
        // title but no tab.
        if (tabLayout != null && index < tabLayout.getTabCount()) tabLayout.removeTabAt(index);
    }

    private void scrollTo(int position) {
        if (selecting || scrollView == null || position < 0 || position >= anchors.size()) return;
        int barHeight = titleBar == null ? 0 : titleBar.getHeight();
        // Puts the anchor's top just under the title bar, clamped at 0; example: top 300 and bar
        // 120 scroll to 180.
        scrollView.smoothScrollTo(0, Math.max(0, anchors.get(position).getTop() - barHeight));
    }

    /**
     * In list order the last anchor whose top is at or above y wins, so with anchors registered
     * top to bottom it is the section under the bar; with none yet, nothing is selected.
     */
    private void selectSectionAt(int y) {
        int section = -1;
        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).getTop() <= y) section = i;
        }
        if (section < 0 || tabLayout == null || section >= tabLayout.getTabCount()) return;
        TabLayout.Tab tab = tabLayout.getTabAt(section);
        if (tab != null && !tab.isSelected()) {
            // The flag makes scrollTo return, so this selection doesn't start a smooth scroll
            // against the user's own.
            selecting = true;
            tab.select();
            selecting = false;
        }
    }

    public interface OnTitleCallBack {
        void onStyleChange(int style);
    }
}
