/*
 * Drives the agents list, reached from the main screen's home banner, and the community search
 * results. The h2000dp qualifier makes every row a laid-out child view, so getChildCount equals
 * the row count. Activities are opened through Screens, except the main activity, which has its
 * own controller. Fragments are hosted by openCommunities. tearDown closes the screens, destroys
 * the main activity, removes stored demands and clears the user. click calls ClickUtils.initTime
 * before each click and then idles the main looper, so the click's posted work has run before any
 * check.
 */
package cn.lanmevio.module_home;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_home.controller.AgentsListActivity;
import cn.lanmevio.module_home.controller.HomeFragment;
import cn.lanmevio.module_home.controller.HouseListActivity;
import cn.lanmevio.module_home.controller.SearchActivity;
import cn.lanmevio.module_home.controller.SearchCommunityFragment;
import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The agents page (/home/ChildAgentsHouseList, reached from the home banner's route slide) and the
 * communities found by search (/home/communityList). A tall screen shows all rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgentsAndCommunitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the banner test sets this, which is why tearDown null-checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        backend();
        UserUtils.clearUserInfo(app);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        if (controller != null) controller.pause().stop().destroy();
        for (JsonObject d : backend().store().list("demands")) backend().store().remove("demands", d);
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void theBannersAgentSlideListsAllAgentsToCallAndSearch() {
        ARouter.getInstance().build("/main/Main").navigation();
        Intent[] route = new Intent[1];
        // Navigating to the main route starts an intent from the application, and
        // nextStarted(null) picks it up.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        controller = Robolectric.buildActivity(MainActivity.class, route[0]).setup();
        MainActivity main = controller.get();
        // fragments[0] holds the home fragment. Its banner shows three slides once loaded, and
        // clicking page 1 opens the agents list.
        HomeFragment home = (HomeFragment) main.fragments[0];
        idleUntil(() -> home.bannerView.getData() != null && home.bannerView.getData().size() == 3);
        home.bannerListener.onPageClick(1);
        AgentsListActivity agents = (AgentsListActivity) Screens.openNext(main);

        RecyclerView rows = agents.findViewById(R.id.rv_list_content);
        // This count equals the row count only because the tall screen lays out all 12 rows.
        idleUntil(() -> rows.getChildCount() == 12);
        assertEquals("王经理", text(rows.getChildAt(0), R.id.tv_agents_item_name));
        assertEquals("好评率98%", text(rows.getChildAt(0), R.id.tv_agents_item_rate));

        click(rows.getChildAt(1).findViewById(R.id.tv_agents_item_phone));
        Intent dial = nextStarted(agents);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Row 1's phone button starts a dial intent carrying that agent's number URI.
        assertEquals("tel:400 000 0000,2", dial.getData().toString());

        click(agents.findViewById(R.id.tv_search_title_content));
        Intent search = nextStarted(agents);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // From the agents page, search opens with typeIndex 4, while 0 is the fallback for a
        // missing extra.
        assertEquals(4, search.getIntExtra("typeIndex", 0));
    }

    @Test
    public void communitiesMatchingTheKeywordComeFirstThenTheOthersAndOneOpensItsHouses() {
        SearchCommunityFragment fragment = openCommunities("小区");
        RecyclerView rows = fragment.listView.recyclerView;
        // 11 rows in all: communities matching the keyword first, then others. Row 0 hides the
        // like title and row 3 shows it.
        idleUntil(() -> rows.getChildCount() == 11);
        assertEquals("大望路小区", text(rows.getChildAt(0), R.id.tv_community_item_name));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_community_item_like_title).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(3).findViewById(R.id.tv_community_item_like_title).getVisibility());
        assertEquals("在拍房源1套", text(rows.getChildAt(0), R.id.tv_community_item_count));

        click(rows.getChildAt(0).findViewById(R.id.tv_community_item_view));
        Intent houses = nextStarted(fragment.getActivity());
        assertEquals(HouseListActivity.class.getName(), houses.getComponent().getClassName());
        // The community's id is passed as communityId. Its house list then shows a single row.
        assertEquals(3, houses.getIntExtra("communityId", 0));
        HouseListActivity list = (HouseListActivity) Screens.open(houses);
        RecyclerView houseRows = list.listFragment.listView.recyclerView;
        idleUntil(() -> houseRows.getChildCount() == 1);
        assertEquals("朝阳区 大望路小区 2室1厅", text(houseRows.getChildAt(0), R.id.tv_house_new_item_name));
    }

    @Test
    public void noMatchShowsTheEmptyNoticeWhoseHelpSendsTheUsersPhone() {
        // Storing this user and token makes the reminder dialog prefill the user's phone.
        UserBean user = new Gson().fromJson(backend().store().find("users", "phone", "13800000001"), UserBean.class);
        UserUtils.saveUserInfo(app, user);
        UserUtils.saveUserToken(app, user.token);
        SearchCommunityFragment fragment = openCommunities("没有这个小区");
        // The empty notice and a first page of 10 other communities are shown together.
        idleUntil(() -> fragment.listView.emptyLayout.getVisibility() == View.VISIBLE);
        // nothing found: the first page of the other communities follows
        idleUntil(() -> fragment.listView.recyclerView.getChildCount() == 10);

        click(fragment.listView.emptyListView.helpButton);
        // reminderDialog is set once help is clicked. The phone field is then read from the latest
        // dialog.
        EditText phone = fragment.reminderDialog == null ? null : findPhone(fragment);
        assertNotNull(phone);
        assertEquals("13800000001", phone.getText().toString());
        // The submit button sits in the same parent as the phone field.
        click(((View) phone.getParent()).findViewById(R.id.tv_reminder_submit));
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The demand is stored with the user's phone, and tearDown removes all demands afterwards.
        assertTrue(backend().store().list("demands").stream().anyMatch(d -> "13800000001".equals(d.get("phone").getAsString())));
    }

    // ---- helpers ----

    /** The community results as ARouter builds the route, in a screen of their own. */
    private static SearchCommunityFragment openCommunities(String keyword) {
        // Gives the host an AppCompat theme before the fragment inflates. The route returns a
        // fragment instead of starting a screen, and commitNow attaches it synchronously before
        // the looper is idled for its load.
        FragmentActivity host = Screens.host();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/home/communityList").withString("keyword", keyword).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchCommunityFragment) fragment;
    }

    private static EditText findPhone(SearchCommunityFragment fragment) {
        return (EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_reminder_phone);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The click is made only after ClickUtils.initTime, and the main looper is idled afterwards,
     * so callers can check results straight away.
     */
    private static void click(View view) {
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
