/*
 * Robolectric tests for the message-centre screen and the house-update list. Each test logs in by
 * phone through MessagesFixture and reaches a screen either through ARouter or by tapping the
 * house row on MainActivity's message tab. It then picks up the started Intent with nextStarted,
 * opens it with MessagesFixture.open, and polls with idleUntil until the asynchronous loads
 * settle. The backend store reached through AppDriver.backend() holds the notices and houses that
 * the screens show, and the tests assert against it directly. MessagesFixture is reset before and
 * after each test so that logins and data do not carry over between tests.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.openMain;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.controller.HouseMessageFragment;
import cn.lanmevio.module_my.controller.HouseMessageListActivity;
import cn.lanmevio.module_my.controller.MyMessageActivity;

import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.lanmevio.im.MessagesFixture;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message centre (/my/myMessage) and the house updates (/my/myMessageList), on the backend's notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Set only by the test that opens MainActivity; the other tests open screens through ARouter
     * and leave it null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        MessagesFixture.reset();
        // Installed before each test so that LostRoutes.take() can later report whether a route
        // was recorded.
        LostRoutes.install();
    }

    @After
    public void tearDown() {
        // Runs the activity through pause, stop and destroy in lifecycle order, and is skipped
        // when no test opened MainActivity.
        if (controller != null) controller.pause().stop().destroy();
        MessagesFixture.reset();
    }

    @Test
    public void theCentreShowsTheEmployeesTabsWithUnreadCountsAndSelectsTheTypeAsked() {
        // The phone number picks the user record: 13800000002 gets the four-tab centre, while
        // 13800000001 in the next test gets a single tab.
        login("13800000002");
        // The requested type is not a tab index: type 3 ends up selecting position 2, the third
        // tab, as asserted below.
        MyMessageActivity centre = openCentre(3);
        TabLayout tabs = centre.findViewById(R.id.tl_my_message_tab_layout);
        // The tabs are built after the screen opens, so the test polls until all four are present
        // before reading them.
        idleUntil(() -> tabs.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        List<Integer> badges = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            badges.add(tabs.getTabAt(i).getBadge().getNumber());
        }
        assertEquals(List.of("房源动态", "客户消息", "成交消息", "轨迹消息"), titles);
        // One badge number per tab, in tab order, taken from the counts this user's data yields.
        assertEquals(List.of(2, 5, 2, 4), badges);
        assertEquals(2, tabs.getSelectedTabPosition());
        // The lookup is scoped to v_deal_message_list because each tab's page reuses the id
        // rv_message_list_content, and a search from the activity would return the first one.
        RecyclerView deals = centre.findViewById(R.id.v_deal_message_list).findViewById(R.id.rv_message_list_content);
        idleUntil(() -> deals.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aUserHasTheHouseUpdatesTabOnly() {
        login("13800000001");
        MyMessageActivity centre = openCentre(0);
        TabLayout tabs = centre.findViewById(R.id.tl_my_message_tab_layout);
        idleUntil(() -> tabs.getTabCount() == 1);
        assertEquals("房源动态", tabs.getTabAt(0).getText().toString());
        assertEquals(4, tabs.getTabAt(0).getBadge().getNumber());
    }

    @Test
    public void houseUpdatesFromTheMessageTabPageAndATapReadsTheMessageAndOpensTheHouse() {
        login("13800000001");
        // Opens MainActivity directly on its message tab rather than through ARouter, so the house
        // row is tapped as a user would tap it.
        controller = openMain(MainActivity.TYPE_MESSAGE);
        MainActivity main = controller.get();
        View houseRow = main.findViewById(R.id.rv_conversation_list_house);
        // The row's count loads asynchronously; 4 matches the badge that the same user sees in
        // aUserHasTheHouseUpdatesTabOnly.
        idleUntil(() -> "4".equals(text(houseRow, R.id.tv_conversation_house_num)));
        click(houseRow);
        // The tap only starts an Intent, so the test opens the next started activity itself.
        Activity screen = MessagesFixture.open(nextStarted(main));
        assertTrue(screen instanceof HouseMessageListActivity);
        assertEquals("房源动态", text(screen.getWindow().getDecorView(), R.id.tv_house_message_list_title));

        RecyclerView list = screen.findViewById(R.id.rv_house_message_list_content);
        // The first page holds 10 notices; loading more adds the remaining 2, which gives 12, and
        // the layout then flags that there is no more data.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = screen.findViewById(R.id.srl_house_message_list_refresh);
        refresh.autoLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        idleUntil(() -> noMoreData(refresh));

        // the newest update (unread, house 1002 on the shelf)
        View first = list.getChildAt(0);
        // Row 0 is the newest notice, 1001, and its dot is visible while the notice is unread.
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_message_item_dot).getVisibility());
        click(first);
        // Reading the notice hides the dot, and the backend stores notice_status 1 for notice
        // 1001.
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.v_message_item_dot).getVisibility() == View.GONE);
        assertEquals(1, backend().store().find("notices", "notice_id", "1001").get("notice_status").getAsInt());
        // A one-element array lets the lambda hand the started Intent out, since lambdas cannot
        // assign a captured local.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(HouseDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        // The house id travels as a long extra "id"; the default of 0 would show up if the extra
        // were missing.
        assertEquals(1002L, next[0].getLongExtra("id", 0));
    }

    @Test
    public void aHouseOffTheShelfIsSaidSoAndNotOpened() {
        // The house is put off the shelf before the list loads, so the tap on its notice sees the
        // changed shelf value.
        backend().store().find("houses", "id", "1006").addProperty("shelf", 0);
        login("13800000001");
        Activity screen = openHouseUpdates();
        RecyclerView list = screen.findViewById(R.id.rv_house_message_list_content);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Row 1 is notice 1002, which refers to house 1006.
        click(list.getChildAt(1));   // house 1006
        idleUntil(() -> "该房源已下架".equals(ShadowToast.getTextOfLatestToast()));
        // it is read all the same
        idleUntil(() -> backend().store().find("notices", "notice_id", "1002").get("notice_status").getAsInt() == 1);
        // No route was recorded, so the tap on the off-shelf house did not try to open it.
        assertNull(LostRoutes.take());
    }

    @Test
    public void noUpdatesShowTheEmptyPlaceholder() {
        // User 13800000003 has no notices, so the list stays empty and the placeholder shows.
        login("13800000003");
        Activity screen = openHouseUpdates();
        View placeholder = screen.findViewById(R.id.v_house_message_list_placeholder);
        idleUntil(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals("暂无消息～", text(placeholder, R.id.tv_placeholder_text));
    }

    /**
     * Reads SmartRefreshLayout's private mFooterNoMoreData flag through Robolectric's
     * ReflectionHelpers; it is true once load-more has been marked as finished.
     */
    private static boolean noMoreData(SmartRefreshLayout refresh) {
        return org.robolectric.util.ReflectionHelpers.<Boolean>getField(refresh, "mFooterNoMoreData");
    }

    private static HouseMessageFragment fragment(Activity screen) {
        return (HouseMessageFragment) ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fl_house_message_list_content);
    }

    /**
     * ARouter navigates here without an activity, so nextStarted(null) is polled for the resulting
     * Intent, which is then opened and cast.
     */
    private static MyMessageActivity openCentre(int type) {
        ARouter.getInstance().build("/my/myMessage").withInt("type", type).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return (MyMessageActivity) MessagesFixture.open(route[0]);
    }

    private static Activity openHouseUpdates() {
        // The title extra is the text the house-update list shows as its header, as the earlier
        // test checks.
        ARouter.getInstance().build("/my/myMessageList").withString("title", "房源动态").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return MessagesFixture.open(route[0]);
    }
}
