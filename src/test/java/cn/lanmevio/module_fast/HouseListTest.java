/*
 * Drives the Fast tab of the main screen under Robolectric. Each test opens MainActivity through
 * the /main/Main route, selects the Fast tab, and waits for the nested house list to fill before
 * acting on it. setUp calls backend(), installs LostRoutes, clears the stored user and resets
 * toasts. tearDown walks the activity through its lifecycle and clears the user again, so no test
 * inherits another's login or screen. The helpers share one pattern: a one-element array lets an
 * idleUntil lambda keep what it found, since a lambda can only capture effectively final locals.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_fast.HouseDetailsTest.awaitToast;
import static cn.lanmevio.module_fast.HouseDetailsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.view.menu.house.HouseMenuView;
import cn.lanmevio.module_fast.controller.FastFragment;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_fast.controller.HouseListFragment;
import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The Fast tab of the main screen and its auction-house list (/fast/houseList). */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {
    /**
     * The activity opened by openFastTab, passed to nextStarted when checking which screen it
     * starts.
     */
    private MainActivity main;
    /**
     * Set only by openFastTab; stays null in a test that fails before the tab opens, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        backend();
        LostRoutes.install();
        // Clearing the stored user here makes the remind test's first tap reach the login screen,
        // whatever an earlier test left signed in.
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Pause, stop, then destroy follows the order an activity leaves the screen; the null
        // check covers tests that never assigned the controller.
        if (controller != null) controller.pause().stop().destroy();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fastTabShowsTheHousesAndOpensSearchMapAndDetails() {
        FastFragment fast = openFastTab();
        HouseListFragment list = houseList(fast);
        // The first page holds ten rows; the load-more test expects four more after it.
        assertEquals(10, rows(list).size());
        assertEquals("望京花园 2室1厅", rows(list).get(0).title);

        fast.searchLayout.performClick();
        // The search bar goes through the router, so the test reads the recorded route's extras;
        // typeIndex 0 is what this tab passes, and -1 would mean the extra was absent.
        assertEquals(0, HouseDetailsTest.routed("/home/Search").getInt("typeIndex", -1));
        fast.mapButton.performClick();
        Intent map = nextStarted(main);
        assertEquals(WebActivity.class.getName(), map.getComponent().getClassName());

        // Calling the listener directly skips view binding; the second row, id 1002, must reach
        // the details screen as its long "id" extra.
        list.houseItemListener.onItemClick(rows(list).get(1));
        Intent details = nextStarted(null);
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1002L, details.getLongExtra("id", 0));
    }

    @Test
    public void menusFilterTheRowsAndRecommendedRowsFollow() {
        HouseListFragment list = houseList(openFastTab());
        HouseMenuView menu = list.menuView;

        // 户型: 二室, five houses
        choose(menu, HouseMenuView.PAGE_HOUSE_TYPE, menu.houseTypeMenuView.recyclerView, "二室");
        menu.houseTypeMenuView.okButton.performClick();
        // Waiting for more than five rows, with isFilterMode false, means both the filtered rows
        // and the appended recommended rows have arrived, not just the first response.
        idleUntil(() -> !list.isFilterMode && rows(list).size() > 5);
        List<HouseBean.ListBean> rows = rows(list);
        // The five matches come first and each has house_jushi 2.
        for (int i = 0; i < 5; i++) {
            assertEquals(2, rows.get(i).house_jushi);
        }
        // then the recommended houses not shown yet, the first one marked
        assertTrue(rows.get(5).isShowLike);
        // Counting distinct ids against the row count proves that no recommended house repeats one
        // already listed.
        assertEquals(rows.size(), rows.stream().map(r -> r.id).distinct().count());
        // The tab title switches from its default to the chosen option.
        assertEquals("二室", menu.tabs.get(HouseMenuView.PAGE_HOUSE_TYPE).variableTitle);

        // 价格: 200万以下 as well: nothing matches, the empty view shows
        choose(menu, HouseMenuView.PAGE_PRICE, menu.priceMenuView.findViewById(R.id.rv_house_price_menu_list), "200万以下");
        menu.priceMenuView.findViewById(R.id.tv_house_price_menu_ok).performClick();
        // With both filters combined nothing matches, so the wait ends on the empty layout
        // becoming visible rather than on a row count.
        idleUntil(() -> !list.isFilterMode && list.houseListView.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("200万以下", menu.tabs.get(HouseMenuView.PAGE_PRICE).variableTitle);
    }

    @Test
    public void loadMoreAppendsTheSecondPage() {
        HouseListFragment list = houseList(openFastTab());
        // Triggers loading the next page through the refresh layout; the wait stops once at least
        // 14 rows exist.
        list.houseListView.getRefreshLayout().autoLoadMore();
        idleUntil(() -> rows(list).size() >= 14);
        // Ten first-page rows plus four new ones give 14 distinct ids, so the second page repeats
        // nothing from the first.
        assertEquals(14, rows(list).stream().map(r -> r.id).distinct().count());
        assertFalse(list.isFilterMode);
    }

    @Test
    public void remindOnARowNeedsLogin() {
        HouseListFragment list = houseList(openFastTab());
        HouseBean.ListBean row = rows(list).get(0);
        // Before login, the remind tap opens LoginActivity instead of setting a reminder.
        list.houseItemListener.onRemindClick(row);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // logIn returns the user record whose uid keys the house_remind rows checked below.
        JsonObject user = logIn();
        // The same row toggles: this tap sets is_remind to 1 and adds a record, and the next one
        // sets it back to 0 and removes the record.
        list.houseItemListener.onRemindClick(row);
        awaitToast("房源设置提醒成功");
        assertEquals(1, row.is_remind);
        assertNotNull(backend().store().find("house_remind", "uid", Store.str(user, "uid")));

        list.houseItemListener.onRemindClick(row);
        awaitToast("房源取消提醒成功");
        assertEquals(0, row.is_remind);
        assertNull(backend().store().find("house_remind", "uid", Store.str(user, "uid")));
    }

    @Test
    public void helpMeFindAHouseSendsThePhoneWithItsCode() {
        HouseListFragment list = houseList(openFastTab());
        // Calling onHelp directly opens the consult dialog whose views are looked up below.
        list.emptyListener.onHelp();
        Dialog remind = ShadowDialog.getLatestDialog();
        View dialog = remind.getWindow().getDecorView();
        String phone = "13912345678";
        ((EditText) dialog.findViewById(R.id.et_new_house_consult_phone)).setText(phone);
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        awaitToast("请输入验证码");

        dialog.findViewById(R.id.tv_new_house_consult_send_code).performClick();
        // Waits until the backend holds a code for this phone, so the issued code can be typed
        // later.
        idleUntil(() -> backend().lastCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.et_new_house_consult_code)).setText("1");
        // Submits a code other than the issued one.
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        // refused: the dialog stays
        int[] rounds = {0};
        // The condition turns true only on its 21st check, so this waits a fixed number of rounds
        // for the refused request to come back, since there is no state change to wait for.
        idleUntil(() -> ++rounds[0] > 20);
        assertTrue(remind.isShowing());
        assertNull(backend().store().find("demands", "phone", phone));

        ((EditText) dialog.findViewById(R.id.et_new_house_consult_code)).setText(backend().lastCode(phone));
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        awaitToast("提交成功");
        assertFalse(remind.isShowing());
        assertNotNull(backend().store().find("demands", "phone", phone));
    }

    // ---- helpers ----

    private FastFragment openFastTab() {
        // The route yields an intent that nextStarted picks up; Robolectric then builds the
        // activity from it, and setup() runs it through create, start and resume.
        ARouter.getInstance().build("/main/Main").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        controller = Robolectric.buildActivity(MainActivity.class, route[0]).setup();
        main = controller.get();
        // Selecting the bottom item adds the FastFragment, which may not be attached when this
        // returns, hence the wait.
        main.bottomMenu.setSelectedItemId(R.id.tab_main_fast);
        FastFragment[] fast = new FastFragment[1];
        idleUntil(() -> (fast[0] = find(main.getSupportFragmentManager().getFragments(), FastFragment.class)) != null);
        return fast[0];
    }

    private static HouseListFragment houseList(FastFragment fast) {
        HouseListFragment[] list = new HouseListFragment[1];
        // Waits for three things in order: the child fragment exists, its list view is bound, and
        // its adapter holds at least one row; the short-circuit && keeps later checks from reading
        // through null.
        idleUntil(() -> (list[0] = find(fast.getChildFragmentManager().getFragments(), HouseListFragment.class)) != null
                && list[0].houseListView != null && list[0].houseListView.getAdapter().getItemCount() > 0);
        return list[0];
    }

    /**
     * Returns the first fragment of the given type, or null so that idleUntil keeps polling.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static List<HouseBean.ListBean> rows(HouseListFragment list) {
        List<HouseBean.ListBean> data = list.houseListView.getAdapter().getData();
        // Null adapter data reads as an empty list, so size and stream calls inside the waits do
        // not throw.
        return data == null ? new ArrayList<>() : data;
    }

    /** Opens the menu page and taps the option with this text. */
    private static void choose(HouseMenuView menu, int page, RecyclerView options, String text) {
        // Opening the page first lets its options be laid out; the wait covers the delay before
        // the item appears.
        menu.showMenu(page);
        idleUntil(() -> itemWithText(options, text) != null);
        itemWithText(options, text).performClick();
    }

    /**
     * Looks only at the RecyclerView's attached children, so an option scrolled out of view is not
     * found. findViewsWithText matches text containing the string, ignoring case, and the whole
     * row is returned so its click handler fires.
     */
    private static View itemWithText(RecyclerView options, String text) {
        for (int i = 0; i < options.getChildCount(); i++) {
            View item = options.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            item.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return item;
        }
        return null;
    }
}
