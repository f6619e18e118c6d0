/*
 * Opens the insider house details screen the way an employee's browsing-track message routes to
 * it, and checks what an insider and a non-insider each get. Each test logs in, opens the screen
 * through open, then polls with idleUntil until the asynchronous loads have filled the views, and
 * reads them with finds, find and has, which match a view's whole text. DueDiligenceEditTest
 * imports these helpers and open. Every controller built goes into opened and is destroyed in
 * tearDown, which also clears the logged-in user. Tests that change backend records put them back,
 * in a finally block or by adding a saved copy again.
 */
package cn.lanmevio.module_house;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_house.controller.DueDiligenceDetailsActivity;
import cn.lanmevio.module_house.controller.InternalHouseDetailsActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The insider house details, opened as an employee's browsing-track message opens them. */
@RunWith(RobolectricTestRunner.class)
public class InternalHouseDetailsTest {
    /**
     * Every controller built by this class, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend();
        // Needed before LostRoutes.pathOf maps a started class back to its route.
        LostRoutes.install();
        // Clears toasts from earlier tests so showedToast and shownToastCount only see this test's
        // toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anInsiderSeesTheHouseItsSurveysAndFollowsAndReminds() {
        login("13800000002");
        InternalHouseDetailsActivity screen = open(1002);
        // Both the house and its survey list load asynchronously, so the wait covers both.
        idleUntil(() -> screen.houseDetails != null && has(screen.surveyContentView, "物业费欠缴约8000元"));

        assertEquals("北京市朝阳区望京街10号3室2厅司法拍卖", text(screen, R.id.tv_internal_house_details_auction_title));
        assertEquals("北京市第三中级人民法院", text(screen, R.id.tv_internal_house_details_auction_court));
        assertEquals("暂无", text(screen, R.id.tv_internal_house_details_auction_viewing_time));
        assertTrue(has(screen.basicView, "3室2厅2卫  128.0㎡  6/20层"));
        // Each summary line gives the entry count and a status: a section with one entry is done,
        // one with none is still under survey.
        assertTrue(has(screen.surveyAllView, "一、欠费情况（1） 已完成"));
        assertTrue(has(screen.surveyAllView, "八、实勘讨论（0） 调查中"));
        assertNotNull(screen.pictureBanner.pictures);

        click(find(screen.titleView, "关注"));
        idleUntil(() -> has(screen.titleView, "已关注"));
        // Exactly one follow row of uid 10002 for house 1002, so the tap adds one row and no more.
        assertEquals(1, backend().store().findAll("follows", "uid", "10002").stream()
                .filter(f -> f.get("house_id").getAsInt() == 1002).count());
        click(find(screen.basicView, "开拍提醒"));
        idleUntil(() -> has(screen.basicView, "已设置提醒"));

        click(find(screen.auctionView, "京东拍卖"));
        // The source link opens the web screen with the house's source URL and the title 来源.
        Intent web = nextStarted(screen);
        assertEquals("https://sf.example/item/1002", web.getStringExtra(WebActivity.VALUE_STRING_WEB_URL_KEY));
        assertEquals("来源", web.getStringExtra(WebActivity.VALUE_STRING_WEB_TITLE_KEY));
    }

    @Test
    public void anUnknownHouseShowsTheErrorAndItsFollowDoesNothing() {
        login("13800000002");
        InternalHouseDetailsActivity screen = open(999);
        idleUntil(() -> ShadowToast.showedToast("房源不存在"));
        // Following a house that failed to load must neither close the screen nor store a follow.
        click(find(screen.titleView, "关注"));
        assertFalse(screen.isFinishing());
        assertTrue(backend().store().findAll("follows", "uid", "10002").stream()
                .noneMatch(f -> f.get("house_id").getAsInt() == 999));
    }

    @Test
    public void aSurveyEntryIsDeletedOnlyAfterConfirming() {
        login("13800000002");
        InternalHouseDetailsActivity screen = open(1001);
        idleUntil(() -> has(screen.surveyContentView, "卫生间有轻微渗水痕迹"));
        // This house has two entries under 实勘讨论 before the delete.
        assertTrue(has(screen.surveyAllView, "八、实勘讨论（2） 已完成"));

        // 删除 of the last entry (占用情况 comes before 实勘讨论); cancel keeps it
        JsonObject kept = backend().store().find("surveys", "id", "5002").deepCopy();
        // The 占用情况 entry comes first, so the third 删除 belongs to the second 实勘讨论 entry, id 5002.
        click(finds(screen.surveyContentView, "删除").get(2));
        click(find(dialogRoot(), "取消"));
        assertNotNull(backend().store().find("surveys", "id", "5002"));

        click(finds(screen.surveyContentView, "删除").get(2));
        click(find(dialogRoot(), "确认"));
        idleUntil(() -> !has(screen.surveyContentView, "卫生间有轻微渗水痕迹"));
        assertNull(backend().store().find("surveys", "id", "5002"));
        // The summary count drops from two to one and the other entry stays.
        idleUntil(() -> has(screen.surveyAllView, "八、实勘讨论（1） 已完成"));
        assertTrue(has(screen.surveyContentView, "精装修，家具家电齐全，南北通透"));
        // Puts the seeded entry back for the tests that expect two entries.
        backend().store().add("surveys", kept);
    }

    @Test
    public void aSurveyEntryOpensWithItsTextAndPicturesAndAPictureOpensThePreview() {
        login("13800000002");
        InternalHouseDetailsActivity screen = open(1001);
        idleUntil(() -> has(screen.surveyContentView, "精装修，家具家电齐全，南北通透"));
        click(find(screen.surveyContentView, "精装修，家具家电齐全，南北通透"));
        Intent next = nextStarted(screen);
        assertEquals("/fast/DueDiligenceDetails", LostRoutes.pathOf(next.getComponent().getClassName()));
        ActivityController<DueDiligenceDetailsActivity> c = Robolectric.buildActivity(DueDiligenceDetailsActivity.class, next).setup();
        opened.add(c);
        DueDiligenceDetailsActivity details = c.get();

        assertEquals("实勘讨论", details.titleView.getText().toString());
        assertEquals("实勘讨论描述", details.categoryTitleView.getText().toString());
        assertEquals("精装修，家具家电齐全，南北通透", details.contentView.getText().toString());
        assertEquals("实勘图片", details.picTitleView.getText().toString());
        assertEquals(2, details.picAdapter.getItemCount());

        // Laid out so the picture cells exist as children that can be tapped.
        details.picRecyclerView.measure(0, 0);
        details.picRecyclerView.layout(0, 0, 1080, 1000);
        // Tapping the second picture passes index 1, and the data extra holds that picture's URL.
        click(details.picRecyclerView.getChildAt(1));
        Intent preview = nextStarted(details);
        assertEquals("/fast/DueDiligencePicPreview", LostRoutes.pathOf(preview.getComponent().getClassName()));
        assertEquals(1, preview.getIntExtra("index", -1));
        assertTrue(preview.getStringExtra("data").contains("https://img.example/survey/5001/2.jpg"));
    }

    @Test
    public void someoneWhoIsNoInsiderIsRefused() {
        login("13800000001");
        InternalHouseDetailsActivity screen = open(1001);
        // Any toast means the refusal arrived.
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("无权查看内部单", ShadowToast.getTextOfLatestToast());
        // The details are never filled in for someone who is not an insider.
        assertNull(screen.houseDetails);
    }

    @Test
    public void aLoginOnTheLoginScreenReloadsTheInsiderPageOrSendsOthersToThePublicDetails() {
        login("13800000002");
        InternalHouseDetailsActivity screen = open(1002);
        idleUntil(() -> screen.houseDetails != null);
        JsonObject house = backend().store().find("insider_houses", "house_id", "1002");
        String title = house.get("source_title").getAsString();
        // A changed title shows whether the page really reloads after the next login.
        house.addProperty("source_title", "望京街10号 再次拍卖");
        try {
            // The same employee logs in again: the screen stays open and shows the new title.
            logInOnTheLoginScreen("13800000002");   // the employee again: the page reloads in place
            idleUntil(() -> "望京街10号 再次拍卖".equals(text(screen, R.id.tv_internal_house_details_auction_title)));
            assertFalse(screen.isFinishing());
        } finally {
            house.addProperty("source_title", title);
        }

        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        // A non-insider login closes the insider screen.
        logInOnTheLoginScreen("13800000001");
        assertTrue(screen.isFinishing());
        // "/main/Main", then the public details on top of it
        Intent[] details = new Intent[1];
        // Each poll looks at one started intent and keeps it only when it maps to the public
        // details route, passing over the main screen that starts first.
        idleUntil(() -> {
            Intent next = nextStarted(screen);
            if (next != null && "/fast/HouseDetailsList".equals(LostRoutes.pathOf(next.getComponent().getClassName()))) details[0] = next;
            return details[0] != null;
        });
        assertEquals(1002L, details[0].getLongExtra("id", 0));
    }

    /**
     * Logs in through the real login screen: phone, a code request, the code the backend last sent
     * to that phone, the agreement tick, then OK, and waits for the screen to finish.
     */
    private void logInOnTheLoginScreen(String phone) {
        ARouter.getInstance().build("/my/Login").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, route[0]).setup();
        opened.add(c);
        LoginActivity login = c.get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        // Cleared first, so the wait below cannot be met by a toast from an earlier login.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login_send_sms_code).performClick();
        idleUntil(() -> "已发送短信，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_login_sms_code)).setText(backend().lastCode(phone));
        login.findViewById(R.id.iv_login_registration_agreement_icon).performClick();
        login.findViewById(R.id.tv_login_ok).performClick();
        idleUntil(login::isFinishing);
    }

    private InternalHouseDetailsActivity open(long id) {
        return open(id, opened);
    }

    /**
     * Shared with DueDiligenceEditTest, which passes its own list so its teardown destroys this
     * screen too.
     */
    static InternalHouseDetailsActivity open(long id, List<ActivityController<?>> opened) {
        // as TrajectoryMessageFragment routes an employee's house message
        ARouter.getInstance().build("/fast/InternalHouseDetailsList").withLong("id", id).withLong("parentId", 0).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        ActivityController<InternalHouseDetailsActivity> c = Robolectric.buildActivity(InternalHouseDetailsActivity.class, route[0]).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * The latest dialog must be showing; its decor view is returned so find can reach its buttons.
     */
    static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static String text(InternalHouseDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<View> finds(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the string, ignoring
        // case, so removeIf keeps exact matches only; 编辑 does not match a longer label.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        return out;
    }

    static View find(View root, String text) {
        List<View> found = finds(root, text);
        // Fails with the text as the message unless exactly one view shows it.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    static boolean has(View root, String text) {
        return !finds(root, text).isEmpty();
    }
}
