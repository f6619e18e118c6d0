/*
 * Maps tab texts to anchor views and matches tabs by their text, not by position, so removing one
 * tab never shifts another's anchor. init adds the fixed tabs and stores the title bar, whose
 * height every scroll calculation subtracts, so it must run before bindScrollView's listener first
 * fires. setShowMaker and addTabView can come at any time, as both are read only when a tap or
 * scroll happens. The scrollingFromTab flag breaks the loop between a tab choosing a scroll
 * position and a scroll choosing a tab.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Section tabs of the house details title (TransparentTitleView). A tab scrolls to its section;
 * scrolling selects the tab of the section under the title, and reports the title style: solid
 * (4098) once the marker view has scrolled under the title, transparent (4097) above it.
 */
public class TitleTabHelper {

    public interface OnStyleChangeListener {
        void onStyleChanged(int style);
    }

    /**
     * Tabs whose text never gets a view through addTabView stay in the bar but scroll nowhere.
     */
    private static final String[] TABS = {"法拍经理", "位置周边", "相似房源", "同价位房源", "周边推荐", "房源介绍", "房源评分", "问答"};
    /**
     * Written in hex, 4097 is 0x1001 and 4098 is 0x1002.
     */
    private static final int STYLE_TRANSPARENT = 4097;
    private static final int STYLE_SOLID = 4098;

    private ConstraintLayout titleBar;
    private View showMaker;
    /**
     * A repeated text replaces its view; when two tops are equal, the entry registered first wins
     * in selectTabAt.
     */
    private final Map<String, View> anchors = new LinkedHashMap<>();
    private boolean scrollingFromTab;

    public void init(Context context, ConstraintLayout titleBar, TabLayout tabLayout) {
        this.titleBar = titleBar;
        for (String text : TABS) {
            // Passing false leaves every tab unselected, so the first selection, by a user or a
            // scroll, fires onTabSelected.
            tabLayout.addTab(tabLayout.newTab().setText(text), false);
        }
    }

    public void setShowMaker(View view) {
        showMaker = view;
    }

    /** The section the tab of this text scrolls to. */
    public void addTabView(String text, View view) {
        anchors.put(text, view);
    }

    /** The section of this text is hidden: its tab goes. */
    public void addTab(String text, TabLayout tabLayout) {
        // The anchor goes too, so selectTabAt cannot pick a section left without a tab; only the
        // first tab with that text is removed.
        anchors.remove(text);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && text.contentEquals(tab.getText())) {
                tabLayout.removeTabAt(i);
                return;
            }
        }
    }

    public void bindScrollView(Context context, TabLayout tabLayout, NestedScrollView scrollView, OnStyleChangeListener listener) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                scrollToTab(tab, scrollView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollToTab(tab, scrollView);
            }
        });
        // The cast picks NestedScrollView's own listener type over View's, which the lambda would
        // also fit.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            int titleHeight = titleBar.getHeight();
            // Uses the marker's bottom: a title 150 px high and a marker bottom at 900 give the
            // solid style from y 750.
            boolean solid = showMaker != null && y + titleHeight >= showMaker.getBottom();
            listener.onStyleChanged(solid ? STYLE_SOLID : STYLE_TRANSPARENT);
            // Skipped while a tab tap is scrolling, so the scroll doesn't reselect a tab.
            if (!scrollingFromTab) {
                selectTabAt(y + titleHeight, tabLayout);
            }
        });
    }

    private void scrollToTab(TabLayout.Tab tab, NestedScrollView scrollView) {
        // A tab with no registered section, or no text, does nothing.
        View anchor = tab.getText() == null ? null : anchors.get(tab.getText().toString());
        if (anchor == null || scrollingFromTab) {
            return;
        }
        scrollingFromTab = true;
        // scrollTo is immediate, so the scroll listener runs while the flag is still set and skips
        // selecting a tab.
        scrollView.scrollTo(0, Math.max(0, anchor.getTop() - titleBar.getHeight()));
        scrollingFromTab = false;
    }

    /** Selects the tab of the lowest section whose top is above the position. */
    private void selectTabAt(int position, TabLayout tabLayout) {
        // Example: position 1000 and visible tops 400, 900 and 1200 choose the section at 900.
        String current = null;
        int currentTop = Integer.MIN_VALUE;
        for (Map.Entry<String, View> entry : anchors.entrySet()) {
            View view = entry.getValue();
            // Hidden sections are ignored even while their anchors stay registered.
            if (view.getVisibility() == View.VISIBLE && view.getTop() <= position && view.getTop() > currentTop) {
                current = entry.getKey();
                currentTop = view.getTop();
            }
        }
        for (int i = 0; current != null && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && current.contentEquals(tab.getText()) && !tab.isSelected()) {
                // The flag makes scrollToTab return, so selecting here doesn't jump the scroll.
                scrollingFromTab = true;
                tab.select();
                scrollingFromTab = false;
                return;
            }
        }
    }
}
