/*
 * Drives the home search screen and its results screen under Robolectric, against the backend that
 * backend() prepares. The search tests reach the screen the way a user does: openSearchFromHome
 * routes to the main screen, taps the home tab's search box and opens whatever screen that tap
 * starts. The results test goes straight through the router instead. The search history preference
 * is blanked before and after each test, so the history counts asserted start from nothing.
 * Screens opened through Screens close in tearDown before the main screen, whose controller is
 * kept apart in controller.
 */
package cn.lanmevio.module_home;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.library_widget.view.tab.TabItemView;
import cn.lanmevio.module_home.controller.HomeFragment;
import cn.lanmevio.module_home.controller.HouseListNewFragment;
import cn.lanmevio.module_home.controller.SearchActivity;
import cn.lanmevio.module_home.controller.SearchAgentsFragment;
import cn.lanmevio.module_home.controller.SearchResultActivity;
import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search (/home/Search) from the home tab's search box, and its results (/home/SearchResult). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Context for reading and writing the search history preference.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openSearchFromHome, so it stays null in the results test; tearDown checks for
     * that.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Called only for its effect, before any screen is built.
        backend();
        // An empty string stands for no history, so a single submit later shows up as exactly one
        // entry.
        PreferencesUtils.putString(app, "search_history_key", "");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Runs after Screens.closeAll, so the screens opened on top of the main screen are
        // destroyed before it.
        if (controller != null) controller.pause().stop().destroy();
        PreferencesUtils.putString(app, "search_history_key", "");
    }

    @Test
    public void typingShowsSuggestionsAndAStreetOpensItsResults() {
        SearchActivity search = openSearchFromHome();
        ViewGroup groups = search.findViewById(R.id.v_search_character_view);
        // The character groups load asynchronously; three are expected, with the popular-community
        // group first.
        idleUntil(() -> groups.getChildCount() == 3);
        assertEquals("热门小区", text(groups.getChildAt(0), R.id.iv_search_character_group_title));

        // Setting the title text is what drives the suggestion query; 望京 is expected to give
        // exactly two rows, the street and then a community under it.
        search.searchTitleView.setTitle("望京");
        RecyclerView suggestions = search.findViewById(R.id.rv_search_list);
        idleUntil(() -> suggestions.getChildCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals("望京", text(suggestions.getChildAt(0), R.id.tv_home_text_item));
        assertEquals("望京花园", text(suggestions.getChildAt(1), R.id.tv_home_text_item));

        // The first row is the street, so the results screen gets its streetId and the query is
        // stored as a JSON array holding one string.
        click(suggestions.getChildAt(0));
        Intent result = nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(101, result.getIntExtra("streetId", 0));
        assertEquals("[\"望京\"]", PreferencesUtils.getString(app, "search_history_key"));

        // Clearing the query hides the suggestion list again instead of showing stale rows.
        search.searchTitleView.setTitle("");
        idleUntil(() -> suggestions.getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyQueryToastsASubmitIsStoredAndClearingAsksFirst() {
        SearchActivity search = openSearchFromHome();
        // With nothing typed the search button only toasts and starts no screen.
        click(search.findViewById(R.id.tv_search_title2_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(search));

        search.searchTitleView.setTitle("花园");
        click(search.findViewById(R.id.tv_search_title2_search));
        Intent result = nextStarted(search);
        assertEquals("花园", result.getStringExtra("keyword"));
        assertEquals(1, search.historyAdapter.getItemCount());

        click(search.findViewById(R.id.iv_search_history_delete));
        // The right button of the confirm dialog is the one that clears; the looper is idled so
        // the posted clearing has run before the counts are read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_app_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, search.historyAdapter.getItemCount());
        assertEquals("", PreferencesUtils.getString(app, "search_history_key"));
    }

    @Test
    public void resultsHaveFiveTabsAndTheAgentsTabFindsTheKeyword() {
        // typeIndex 4 selects the fifth tab, the agents tab, and both title and keyword are 王.
        ARouter.getInstance().build("/home/SearchResult").withString("title", "王").withString("keyword", "王")
                .withInt("typeIndex", 4).navigation();
        // A null origin waits for the intent the router started, since no activity started it.
        SearchResultActivity result = (SearchResultActivity) Screens.openNext(null);
        assertEquals(5, result.tabLayout.getTabCount());
        assertEquals("法拍经理", ((TabItemView) result.tabLayout.getTabAt(4).getCustomView()).titleView.getText().toString());
        assertEquals(4, result.viewPager.getCurrentItem());
        assertEquals("王", result.searchTitleView.titleText.getText().toString());
        // instantiateItem hands back the fragment for that position, creating it if needed, so the
        // agents page can be reached without swiping to it.
        SearchAgentsFragment agents = (SearchAgentsFragment) result.pagerAdapter.instantiateItem(result.viewPager, 4);
        RecyclerView rows = agents.agentsList.recyclerView;
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("王经理", text(rows.getChildAt(0), R.id.tv_agents_item_name));

        // The house list page at position 0 gets the same keyword through its arguments.
        HouseListNewFragment houses = (HouseListNewFragment) result.pagerAdapter.instantiateItem(result.viewPager, 0);
        assertEquals("王", houses.getArguments().getString("keyword"));
    }

    // ---- helpers ----

    private SearchActivity openSearchFromHome() {
        ARouter.getInstance().build("/main/Main").navigation();
        Intent[] route = new Intent[1];
        // The router starts the main screen with no activity behind it, so the intent is polled
        // for with a null origin.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        controller = Robolectric.buildActivity(MainActivity.class, route[0]).setup();
        MainActivity main = controller.get();
        // The first fragment of the main screen is the home tab, which holds the search box.
        HomeFragment home = (HomeFragment) main.fragments[0];
        click(home.houseTitleView.searchLayout);
        Activity search = Screens.openNext(main);
        assertTrue(search instanceof SearchActivity);
        return (SearchActivity) search;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // initTime is called before every tap this helper makes; the main looper is then idled so
        // whatever the click posted has run before the caller asserts.
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
