/*
 * Robolectric tests that drive the home tab of MainActivity against the data held in backend()'s
 * store. Each test opens the main screen through its ARouter route and takes the first fragment as
 * the HomeFragment. It then waits with idleUntil for views to fill before asserting on them. tap()
 * clicks a view, runs the main looper and polls nextStarted(main) for the Intent the screen
 * launched. login() writes a store user into UserUtils; setUp and tearDown both clear it, and
 * tearDown also removes notice rows and the slide with id 9 so the next test sees the store
 * without them.
 */
package cn.lanmevio.module_home;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.hhfp.AppDriver.pullUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_fast.controller.NewHouseMainActivity;
import cn.lanmevio.module_fast.controller.BadAssetsHomeActivity;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_home.controller.HomeFragment;
import cn.lanmevio.module_home.controller.HouseListActivity;
import cn.lanmevio.module_home.controller.SearchHouseFragment;
import cn.lanmevio.module_home.widget.HomeHouseTypeTabItemView;
import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home tab (/home/Home) of the main screen, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * The Robolectric application, passed to UserUtils and PreferencesUtils so stored user and
     * preference values land where the screen reads them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until openHome builds the activity; tearDown checks for null so it only tears down an
     * activity that was actually built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by openHome from main.fragments[0]; the tests read its public view fields directly
     * instead of looking views up by id.
     */
    private HomeFragment home;

    @Before
    public void setUp() {
        // The returned backend is discarded here; the call comes before any screen is opened.
        backend();
        // Every test starts logged out, which the first test relies on when it expects the
        // browsing strip to be GONE.
        UserUtils.clearUserInfo(app);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // pause, stop and destroy are chained in lifecycle order so the MainActivity built by
        // setup() is wound down fully.
        if (controller != null) controller.pause().stop().destroy();
        // Removes every notice row in the store, which covers the one the logged-in test adds.
        for (JsonObject n : backend().store().list("notices")) backend().store().remove("notices", n);
        // The slide with id "9" is the one the pull-to-refresh test adds; that test removes it
        // itself after its second check, so this lookup only finds it if the test stopped before
        // then.
        JsonObject added = backend().store().find("slides", "id", "9");
        if (added != null) backend().store().remove("slides", added);
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void homeShowsSlidesMenuTopicsTypePagesAndTheRecommendStrip() {
        openHome();
        // The null check comes first because getData() has no list until the slides have arrived;
        // the title is read only once all three are there.
        idleUntil(() -> home.bannerView.getData() != null && home.bannerView.getData().size() == 3);
        assertEquals("法拍房指南", home.bannerView.getBanner(0).title);
        RecyclerView menu = home.houseTitleRecycler.recyclerView;
        // The menu's child views are counted, so the wait also ensures the first and eighth tiles
        // exist before their names are read.
        idleUntil(() -> menu.getChildCount() == 8);
        assertEquals("法拍房产", text(menu.getChildAt(0), R.id.tv_home_house_title_name));
        assertEquals("为您服务", text(menu.getChildAt(7), R.id.tv_home_house_title_name));
        idleUntil(() -> home.hotTopicsView.getVisibility() == View.VISIBLE && home.hotTopicsView.hotTopic != null);
        assertEquals(3, home.hotTopicsView.hotTopic.list.size());
        // Both tab bars are expected to reach four tabs: the page tabs of the house list and the
        // tabs above the recommend strip.
        idleUntil(() -> home.tabLayout.getTabCount() == 4);
        assertEquals("推荐", tabText(home.tabLayout, 0));
        assertEquals("别墅", tabText(home.tabLayout, 3));
        idleUntil(() -> home.houseTypeList.tabLayout.getTabCount() == 4);
        assertEquals("法拍豪宅", tabText(home.houseTypeList.tabLayout, 0));
        idleUntil(() -> home.houseTypeList.recyclerView.getAdapter() != null);
        // Three items in the recommend strip's adapter for its first tab, counted from the adapter
        // rather than from laid-out children.
        assertEquals(3, home.houseTypeList.recyclerView.getAdapter().getItemCount());
        // logged out: no browsing strip, no unread count
        assertEquals(View.GONE, home.browsingRecordsList.getVisibility());
    }

    @Test
    public void menuTilesOpenTheirListsPagesAndScreens() {
        openHome();
        RecyclerView menu = home.houseTitleRecycler.recyclerView;
        idleUntil(() -> menu.getChildCount() == 8);

        // Each tap clicks one tile and returns the next Intent main started; the tiles are checked
        // by the class they open and the extra they carry.
        Intent list = tap(menu.getChildAt(0));
        assertEquals(HouseListActivity.class.getName(), list.getComponent().getClassName());
        // Comparing with an empty ArrayList checks the "type" extra is present as an empty list,
        // not null.
        assertEquals(new ArrayList<Integer>(), list.getSerializableExtra("type"));
        Intent residence = tap(menu.getChildAt(1));
        // List.equals compares elements in order, so the ArrayList extra matches List.of(5, 2)
        // only if it holds 5 then 2.
        assertEquals(List.of(5, 2), residence.getSerializableExtra("type"));
        assertEquals(6, tap(menu.getChildAt(2)).getIntExtra("feature", 0));
        Intent map = tap(menu.getChildAt(3));
        assertEquals(WebActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(4, tap(menu.getChildAt(4)).getIntExtra("stage", 0));
        assertEquals(NewHouseMainActivity.class.getName(), tap(menu.getChildAt(5)).getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), tap(menu.getChildAt(7)).getComponent().getClassName());
        assertEquals(BadAssetsHomeActivity.class.getName(), tap(menu.getChildAt(6)).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1200dp")
    public void theRecommendStripOpensAHouseAndItsMoreOpensTheFilteredList() {
        openHome();
        RecyclerView strip = home.houseTypeList.recyclerView;
        idleUntil(() -> strip.getChildCount() == 3);
        Intent details = tap(strip.getChildAt(0));
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first card of the first tab is the house with id 1005, passed as a long extra.
        assertEquals(1005L, details.getLongExtra("id", 0));

        // the newest houses fill six cards and a "more" card, which opens the list sorted by time
        home.houseTypeList.tabLayout.getTabAt(2).select();
        // Six house cards plus the trailing "more" card make seven children, so the "more" card
        // sits at index 6.
        idleUntil(() -> strip.getChildCount() == 7);
        assertEquals("查看更多", text(strip.getChildAt(6), R.id.tv_home_card_title));
        Intent more = tap(strip.getChildAt(6));
        assertEquals(HouseListActivity.class.getName(), more.getComponent().getClassName());
        // A "sort" extra of 1 is what the test takes to mean sorting by time; getIntExtra's
        // default of 0 would fail the check if the extra were missing.
        assertEquals(1, more.getIntExtra("sort", 0));
    }

    @Test
    public void loggedInTheBrowsingStripAndTheUnreadTotalShow() {
        // One notice for uid 10001 with notice_status 0; after logging in 13800000001 the unread
        // count in preferences is expected to become 1.
        JsonObject notice = new JsonObject();
        notice.addProperty("notice_id", "1");
        notice.addProperty("uid", "10001");
        notice.addProperty("notice_status", 0);
        backend().store().add("notices", notice);
        // Logging in before openHome means the tab's first load already sees a user, so no login
        // event is needed here.
        login("13800000001");
        openHome();
        // Polls the count text, which only reads as expected once the three browsed houses have
        // loaded.
        idleUntil(() -> "浏览过3条房源".equals(home.browsingRecordsList.browsedCountText.getText().toString()));
        assertEquals(View.VISIBLE, home.browsingRecordsList.getVisibility());
        idleUntil(() -> PreferencesUtils.getInt(app, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME) == 1);

        // the header opens the whole history; a house opens its details
        RecyclerView strip = home.browsingRecordsList.findViewById(R.id.iv_home_house_records_browsed_list);
        // The strip is found by id because HomeFragment exposes only its container; index 2 is its
        // third record.
        idleUntil(() -> strip.getChildCount() == 3);
        assertEquals("朝阳区 望京花园 2室1厅", text(strip.getChildAt(2), R.id.tv_home_card_title));
    }

    @Test
    public void pullToRefreshReloadsTheSlidesAndABannerTapOpensItsPage() {
        openHome();
        idleUntil(() -> home.bannerView.getData() != null && home.bannerView.getData().size() == 3);
        // A fourth slide, with id 9 and sort 9, that only the reload after the pull can pick up.
        JsonObject slide = new JsonObject();
        slide.addProperty("id", 9);
        slide.addProperty("title", "新春特惠");
        slide.addProperty("link_type", 1);
        slide.addProperty("android_url", "https://www.estate.example/m/new-year");
        slide.addProperty("sort", 9);
        backend().store().add("slides", slide);
        // The wait also requires the refresh state to return to None, so the refresh has finished
        // and not merely delivered data.
        pullUntil(home.refreshLayout, true, () -> home.bannerView.getData().size() == 4 && home.refreshLayout.getState() == RefreshState.None);

        // Calls the banner's page listener directly with index 3, the added slide, instead of
        // swiping the banner to it.
        home.bannerListener.onPageClick(3);
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The Intent's URI string carries the slide's android_url, so finding its last path
        // segment shows the right slide was opened.
        assertTrue(web.toUri(0).contains("new-year"));
        // a second pull reloads again
        backend().store().remove("slides", slide);
        // autoRefresh returns true only when it starts a refresh, so this also checks the layout
        // had left the refreshing state.
        assertTrue(home.refreshLayout.autoRefresh());
        idleUntil(() -> home.bannerView.getData().size() == 3 && home.refreshLayout.getState() == RefreshState.None);
    }

    @Test
    public void aHousePageLoadsOnAndAfterLoginReloadsEachHouseOnce() {
        openHome();
        idleUntil(() -> home.tabLayout.getTabCount() == 4);
        // instantiateItem gives the fragment for page 0, the first house-type tab.
        SearchHouseFragment page = (SearchHouseFragment) home.pagerAdapter.instantiateItem(home.viewPager, 0);
        idleUntil(() -> page.houseListView.getAdapter().getData().size() == 10 && page.refreshLayout.getState() == RefreshState.None);
        // The first page holds 10 houses; loading more brings the remaining 4, after which the
        // layout shows no more.
        page.refreshLayout.autoLoadMore();
        // the fourteen houses, then the recommendations that are left: none, the list ends
        idleUntil(() -> AppDriver.showsNoMore(page.refreshLayout));
        assertEquals(14, page.houseListView.getAdapter().getData().size());

        login("13800000001");
        EventBus.getDefault().post(new LoginChangeEvent());   // as the login screen does
        // After the login event the page is expected to drop back to its first 10 houses instead
        // of keeping the 14.
        idleUntil(() -> page.houseListView.getAdapter().getData().size() == 10 && page.refreshLayout.getState() == RefreshState.None);
        page.refreshLayout.autoLoadMore();
        idleUntil(() -> AppDriver.showsNoMore(page.refreshLayout));
        // Counting distinct ids and total size, both 14, shows the reload replaced the rows
        // instead of appending duplicates to them.
        assertEquals(14, page.houseListView.getAdapter().getData().stream().map(h -> h.id).distinct().count());
        assertEquals(14, page.houseListView.getAdapter().getData().size());
    }

    // ---- helpers ----

    /** The main screen by its route; the home tab is its first tab. */
    private void openHome() {
        // navigation() is called without a context; nextStarted(null) then polls for the Intent
        // the route started, which becomes the launch Intent for Robolectric's MainActivity.
        ARouter.getInstance().build("/main/Main").navigation();
        // A one-element array because the lambda cannot assign to a local variable.
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class, route[0]).setup();
        main = controller.get();
        // Runs the looper's pending work before fragments[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) main.fragments[0];
    }

    private static void click(View view) {
        // Called before every click so ClickUtils's stored time starts over for each click.
        ClickUtils.getInstance().initTime();
        view.performClick();
        // Runs the work the click posted, so a started activity can be seen right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(View view) {
        click(view);
        Intent[] next = new Intent[1];
        // Polls until main has started an activity; the last one started is returned.
        idleUntil(() -> (next[0] = nextStarted(main)) != null);
        return next[0];
    }

    private void login(String phone) {
        // The users row found by phone is converted by Gson into a UserBean, and both the bean and
        // its token are saved, as a login would leave them.
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", phone), UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String tabText(TabLayout tabs, int index) {
        // The tabs use HomeHouseTypeTabItemView as their custom view, so the title is read from
        // its titleText instead of the tab's own text.
        return ((HomeHouseTypeTabItemView) tabs.getTabAt(index).getCustomView()).titleText.getText().toString();
    }
}
