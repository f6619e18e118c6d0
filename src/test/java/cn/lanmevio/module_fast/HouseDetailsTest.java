/*
 * Tests the auction house details page. open() routes /fast/HouseDetailsList with the id, builds
 * the activity through an ActivityController kept in opened so that @After destroys it, and for
 * ids of 1000 or more waits for the details and pictures. Routes to screens outside the build are
 * caught by LostRoutes, which setUp installs. routed() reads the extras either from a started
 * intent or from the last lost postcard for the path. logIn adds a user to the backend store and
 * saves it into the app, and the follow, remind and question checks then find store rows by uid
 * and house_id.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.baidu.mapapi.map.Marker;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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

/** The auction house details, opened as a house row opens them (/fast/HouseDetailsList, id). */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailsTest {

    /**
     * Holds every controller that open() builds, including a second open of the same house in one
     * test, until tearDown destroys them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend();
        // Installs LostRoutes so that navigation to paths with no registered screen is recorded
        // rather than lost.
        LostRoutes.install();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys each opened screen so no activity outlives its test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        // Clears the user again after each test so a login does not carry over.
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailsShowTheHouseAndOpenItsScreens() {
        HouseDetailsActivity screen = open(1001);

        assertEquals("朝阳区 望京花园 2室1厅", screen.basicView.nameText.getText().toString());
        assertEquals("320万", screen.basicView.startingPriceText.getText().toString());
        assertEquals("460万", screen.basicView.marketPriceText.getText().toString());
        assertEquals("2室1厅1卫", screen.basicView.houseTypeText.getText().toString());
        assertEquals("设置提醒", screen.basicView.remindText.getText().toString());
        // The expected time is formatted from the stored value the same way the page shows it.
        assertEquals("开拍时间 " + time(1001, "begin_time"), text(screen, R.id.tv_house_details_tag_list_time));
        assertEquals("房源编号:20261001", text(screen, R.id.tv_house_details_tag_list_sn));
        // 7折 before the house's own two tags
        assertEquals(3, screen.basicView.tagAdapter.getItemCount());
        assertEquals(2, screen.agentListView.adapter.getItemCount());
        assertEquals("王晓明", screen.bottomView.name.getText().toString());
        assertEquals(View.VISIBLE, screen.questionsAndAnswersView.getVisibility());
        assertEquals("北京市朝阳区望京街10号", screen.peripheryView.addressText.getText().toString());
        // the surroundings map: the community's marker and its name bubble; a tap opens the surroundings page
        assertEquals(1, screen.peripheryView.mapView.baiduMap.getOverlays().size());
        // The marker's latitude is compared within 1e-9.
        assertEquals(39.9965, ((Marker) screen.peripheryView.mapView.baiduMap.getOverlays().get(0)).getPosition().latitude, 1e-9);
        ArrayList<View> bubble = new ArrayList<>();
        screen.peripheryView.mapView.mapView.findViewsWithText(bubble, "望京花园", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, bubble.size());
        assertEquals("2室1厅1卫，南北朝向，12/18层。", screen.introduceView.contentText.getText().toString());
        assertEquals("8.1", text(screen, R.id.tv_house_details_score_total_num));
        // VR, video, 3 album pictures and a floor plan; the banner starts at the album
        assertEquals(6, screen.pictureBannerView.pictures.size());
        // The number on the banner counts only the 3 album pictures, so it starts at "1/3" even
        // though there are 6 pages.
        idleUntil(() -> "1/3".equals(text(screen, R.id.tv_house_picture_banner_number)));
        idleUntil(() -> screen.similarHouseView.adapter.getItemCount() > 0
                && screen.samePriceHouseView.getVisibility() == View.VISIBLE
                && screen.aroundHouseView.adapter.getItemCount() > 0);
        // nearby: other houses of 朝阳, at most 3
        assertEquals(3, screen.aroundHouseView.adapter.getItemCount());
        assertEquals("朝阳", screen.aroundHouseView.adapter.getData().get(0).region_1_name);

        // pictures: the VR page, an album picture
        screen.pictureBannerView.pageClickListener.onPageClick(0);
        // The page position goes through unchanged: page 3 opens the big-picture screen with index
        // 3.
        assertEquals("https://vr.example/house/1001", routed("/fast/HouseVR").getString("vrLink"));
        screen.pictureBannerView.pageClickListener.onPageClick(3);
        assertEquals(3, routed("/fast/BigPicture").getInt("index"));
        // loan calculator, similar "more", the agent's page
        screen.peripheryView.mapView.mapView.getChildAt(0).performClick();
        Bundle around = routed("/fast/HouseDetailsAround");
        assertEquals("望京花园", around.getString("name"));
        assertEquals(116.4720, around.getDouble("lng"), 1e-9);
        screen.basicView.calculatorLayout.performClick();
        assertEquals(1001L, routed("/fast/HouseLoan").getLong("id"));
        screen.aroundHouseView.titleLayout.performClick();
        // The nearby section's title opens the more-houses screen with type 200.
        assertEquals(200, routed("/fast/HouseMore").getInt("type"));

        // call the agent, the service line
        screen.bottomView.call.performClick();
        // The dial intent's data is compared whole, including the part after the comma.
        assertDial(screen, "tel:400-000-0000,1001");
        screen.supervisePhoneView.performClick();
        assertDial(screen, "tel:000-000-0000,0000");

        // share: the share sheet
        screen.titleView.shareButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void followAndRemindNeedLoginThenChangeTheStore() {
        HouseDetailsActivity screen = open(1002);
        screen.titleView.followButton.performClick();
        // Logged out, the follow button opens the login screen instead of calling the backend.
        Intent login = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        JsonObject user = logIn();
        screen.titleView.followButton.performClick();
        awaitToast("关注成功");
        assertEquals(1, screen.titleView.followStatus);
        assertNotNull(mark("follows", user, 1002));

        screen.basicView.remindLayout.performClick();
        awaitToast("房源设置提醒成功");
        assertEquals("取消提醒", screen.basicView.remindText.getText().toString());
        assertNotNull(mark("house_remind", user, 1002));

        // a later visit shows both, and the visit is in the user's browsing records
        HouseDetailsActivity again = open(1002);
        assertEquals(1, again.titleView.followStatus);
        assertEquals("取消提醒", again.basicView.remindText.getText().toString());
        assertNotNull(mark("looks", user, 1002));

        again.titleView.followButton.performClick();
        awaitToast("取消关注成功");
        assertNull(mark("follows", user, 1002));
        again.basicView.remindLayout.performClick();
        awaitToast("房源取消提醒成功");
        assertEquals("设置提醒", again.basicView.remindText.getText().toString());
        assertNull(mark("house_remind", user, 1002));

        // a logged-in user's call is logged
        again.bottomView.call.performClick();
        assertDial(again, "tel:400-000-0000,1003");
        // The call is logged to view_logs after the dial, so the test waits for the row to appear.
        idleUntil(() -> backend().store().find("view_logs", "obj_id", "1002") != null);
        assertEquals("call", Store.str(backend().store().find("view_logs", "obj_id", "1002"), "op_type"));
    }

    @Test
    public void chatOpensTheAgentsConversationWithTheHouse() {
        HouseDetailsActivity screen = open(1004);
        logIn();
        screen.bottomView.contact.performClick();
        Bundle chat = routed("/IM/IMChat");
        assertEquals("agentp_30001", chat.getString("receiverId"));
        assertEquals("王晓明", chat.getString("title"));
        JsonObject house = com.google.gson.JsonParser.parseString(chat.getString("houseData")).getAsJsonObject();
        assertEquals(1004, house.get("id").getAsInt());
        // The house data is passed as a JSON string; begin_price plus "万" must equal what the page
        // shows.
        assertEquals("290万", house.get("begin_price").getAsString() + "万");
    }

    @Test
    public void questionNeedsLoginAndReachesTheBackend() {
        HouseDetailsActivity screen = open(1003);
        screen.questionsAndAnswersView.inputEdit.setText("可以贷款吗？");
        screen.questionsAndAnswersView.sendButton.performClick();
        // Logged out, sending a question opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        JsonObject user = logIn();
        screen.questionsAndAnswersView.sendButton.performClick();
        awaitToast("提问成功，法拍经理会尽快为您解答");
        JsonObject question = backend().store().find("questions", "uid", Store.str(user, "uid"));
        assertEquals("可以贷款吗？", Store.str(question, "content"));
        // house_id is read as a number, with 0 as the default.
        assertEquals(1003, Store.num(question, "house_id", 0));
    }

    @Test
    public void unknownHouseShowsTheBackendsError() {
        HouseDetailsActivity screen = open(999);
        awaitToast("房源不存在");
        // For id 999 the backend's error shows as a toast and the bottom bar is hidden.
        assertEquals(View.GONE, screen.bottomView.getVisibility());
    }

    @Test
    public void followAndRemindOnAnUnknownHouseDoNothing() {
        HouseDetailsActivity screen = open(999);
        awaitToast("房源不存在");
        logIn();
        screen.titleView.followButton.performClick();
        screen.basicView.remindLayout.performClick();
        // With no house loaded, follow stays at status 0 after the clicks.
        assertEquals(0, screen.titleView.followStatus);
    }

    @Test
    public void endedAuctionHidesTheRemind() {
        HouseDetailsActivity screen = open(1007);
        assertEquals("拍卖结束", screen.basicView.sellTimeNameText.getText().toString());
        assertEquals(time(1007, "end_time"), screen.basicView.sellTimeText.getText().toString());
        assertEquals(View.GONE, screen.basicView.remindLayout.getVisibility());
    }

    @Test
    public void runningAuctionCountsDownToItsEnd() {
        HouseDetailsActivity screen = open(1003);
        // Whole days to the end, from seconds with integer division; 3.5 days left gives 3.
        long days = (backend().store().find("houses", "id", "1003").get("end_time").getAsLong() - System.currentTimeMillis() / 1000) / 86400;
        assertEquals("距结束还有" + days + "天", screen.basicView.sellTimeNameText.getText().toString());
        // The countdown text fills in after the screen opens, so the test waits for it to start
        // with the day count.
        idleUntil(() -> screen.basicView.sellTimeText.getText().toString().startsWith(days + "天"));
    }

    // ---- helpers ----

    /** A stored time of the house as the page shows it (Beijing time). */
    private static String time(long id, String field) {
        // Stored times are in seconds; they are formatted in GMT+8 as yyyy-MM-dd HH:mm.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return f.format(new java.util.Date(backend().store().find("houses", "id", String.valueOf(id)).get(field).getAsLong() * 1000));
    }

    private static HouseDetailsActivity open(long id) {
        // Resets toasts so awaitToast cannot match one left over from an earlier screen.
        ShadowToast.reset();
        ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", id).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        ActivityController<HouseDetailsActivity> controller = Robolectric.buildActivity(HouseDetailsActivity.class, route[0]).setup();
        opened.add(controller);
        HouseDetailsActivity screen = controller.get();
        // For ids below 1000 the details never arrive, so open() returns without waiting.
        if (id >= 1000) {
            idleUntil(() -> screen.houseDetails != null && screen.pictureBannerView.pictures != null);
        }
        return screen;
    }

    private static String text(HouseDetailsActivity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The extras of the route the program opened: the screen started for it, or, while that screen
     * is not in the build, the lost route.
     */
    static Bundle routed(String path) {
        Predicate<Postcard> match = p -> path.equals(p.getPath());
        Bundle[] extras = new Bundle[1];
        idleUntil(() -> {
            Intent started = nextStarted(null);
            // A started intent's class is mapped back to its route path through LostRoutes.pathOf.
            if (started != null && path.equals(LostRoutes.pathOf(started.getComponent().getClassName()))) {
                extras[0] = started.getExtras();
            }
            // reduce((a, b) -> b) keeps the last lost postcard for the path, so the latest
            // navigation wins over any earlier ones.
            LostRoutes.lost.stream().filter(match).reduce((a, b) -> b).ifPresent(p -> extras[0] = p.getExtras());
            return extras[0] != null;
        });
        // Clears the lost routes so the next routed call cannot see this navigation.
        LostRoutes.lost.clear();
        return extras[0];
    }

    private static void assertDial(HouseDetailsActivity screen, String uri) {
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(uri, dial.getDataString());
    }

    static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resets after a match, so a later wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    private static JsonObject mark(String kind, JsonObject user, int houseId) {
        for (JsonObject m : backend().store().findAll(kind, "uid", Store.str(user, "uid"))) {
            // Returns the first row for the user whose house_id matches, or null when there is
            // none.
            if (Store.num(m, "house_id", 0) == houseId) return m;
        }
        return null;
    }

    /** A new user in the backend's store, put into the app as the login screen does. */
    static JsonObject logIn() {
        Store store = backend().store();
        int uid = store.nextId("users", "uid");
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        // The phone is "137" followed by the uid padded to 8 digits; uid 42 gives 13700000042.
        user.addProperty("phone", "137" + String.format("%08d", uid));
        user.addProperty("token", "tok-house-" + uid);
        store.add("users", user);
        Context context = RuntimeEnvironment.getApplication();
        UserBean bean = new UserBean();
        bean.uid = uid;
        bean.phone = Store.str(user, "phone");
        bean.token = Store.str(user, "token");
        // Both the user info and the token are saved, which is what makes the page treat the user
        // as logged in.
        UserUtils.saveUserInfo(context, bean);
        UserUtils.saveUserToken(context, bean.token);
        return user;
    }
}
