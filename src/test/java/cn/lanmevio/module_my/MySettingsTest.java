/*
 * Drives the My tab and its child screens under Robolectric, checking where each tap routes and
 * what each tap stores. Each test opens MainActivity through openMyTab, or opens a child screen
 * directly, and taps through click, which resets ClickUtils and drains the main looper so that
 * routes, dialogs and toasts already exist afterwards. Routed screens are read with
 * MyFollowTest.routed and then started from their intent with AppDriver.open. The backend store is
 * shared between tests, so setUp keeps the share_app rows and tearDown empties share_records and
 * share_app and puts the kept rows back; the saved user is cleared on both sides of every test.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.SwitchButton;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.web.AgreementWebActivity;
import cn.lanmevio.common.web.EncyclopediasWebActivity;
import cn.lanmevio.common.web.EvaluationWebActivity;
import cn.lanmevio.common.web.QualificationsWebActivity;
import cn.lanmevio.common.web.SchoolWebActivity;
import cn.lanmevio.common.web.TaxationWebActivity;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.controller.PushSettingActivity;
import cn.lanmevio.module_my.controller.RegistrationAgreementActivity;
import cn.lanmevio.module_my.controller.SettingActivity;
import cn.lanmevio.module_my.controller.ShareAppActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My tab's grid jumps, settings, push settings and sharing the app, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {
    /**
     * Application context used for UserUtils storage, permission grants and building intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openMyTab; tests that open child screens directly leave it null, which tearDown
     * checks.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The share_app rows as listed in setUp; tearDown adds them back after emptying the table,
     * because one test deletes them all.
     */
    private List<JsonObject> savedShareApp;

    @Before
    public void setUp() {
        backend();
        savedShareApp = backend().store().list("share_app");
        // Every test starts logged out; the tests that need a user call login themselves.
        UserUtils.clearUserInfo(app);
        LostRoutes.install();
    }

    @After
    public void tearDown() {
        // Lifecycle calls go in pause, stop, destroy order, as a real exit would run them.
        if (controller != null) controller.pause().stop().destroy();
        // Emptying share_records lets the share test wait for exactly one record, knowing it is
        // its own.
        for (JsonObject r : backend().store().list("share_records")) backend().store().remove("share_records", r);
        // share_app is emptied and then refilled from savedShareApp, so the next test sees the
        // rows as they were at setUp.
        for (JsonObject r : backend().store().list("share_app")) backend().store().remove("share_app", r);
        savedShareApp.forEach(r -> backend().store().add("share_app", r));
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void eachGridItemOpensTheScreenItsKeyMapsTo() {
        // Logged in because follow items route to login otherwise, as the end of this test checks.
        login("13800000001");
        openMyTab();
        RecyclerView header = grid(R.id.v_my_user_operation);
        RecyclerView follow = grid(R.id.v_my_follow_function);
        RecyclerView other = grid(R.id.v_my_other_function);
        assertEquals("我的关注", text(main, R.id.tv_my_tools_title));

        // Each tap is followed by routed(main), which reads the navigation that the tap just made.
        click(gridItem(header, "我的足迹"));
        assertEquals("/my/historyBrowsing", MyFollowTest.routed(main).path);
        click(gridItem(header, "拍卖提醒"));
        MyFollowTest.Route remind = MyFollowTest.routed(main);
        assertEquals("/my/myRemind", remind.path);
        assertEquals("/user/remind-list", remind.extras.getString("url"));
        click(gridItem(header, "帮我找房"));
        MyFollowTest.Route help = MyFollowTest.routed(main);
        assertEquals("/my/helpHouse", help.path);
        // A default of -1 tells a missing type extra apart from a real 0.
        assertEquals(0, help.extras.getInt("type", -1));

        // each follow item: the follow screen with all follow tabs, on the tapped one
        List<String> follows = List.of("法拍房", "特价新房", "不良资产包", "折扣房", "法拍经理", "小区");
        // The position in follows is the expected typeIndex: tapping "折扣房", fourth in the list,
        // must pass 3, and every route carries all six titles in this same order.
        for (int i = 0; i < follows.size(); i++) {
            click(gridItem(follow, follows.get(i)));
            MyFollowTest.Route r = MyFollowTest.routed(main);
            assertEquals("/my/myFollow", r.path);
            assertEquals(i, r.extras.getInt("typeIndex", -1));
            // The tab extra is a JSON string; the TypeToken keeps the List<MyCommonGridBean>
            // element type that a plain class literal would lose.
            List<MyCommonGridBean> tabs = new Gson().fromJson(r.extras.getString("tab"), new TypeToken<List<MyCommonGridBean>>() { }.getType());
            List<String> titles = new ArrayList<>();
            for (MyCommonGridBean tab : tabs) titles.add(tab.title);
            assertEquals(follows, titles);
        }

        click(gridItem(other, "推送设置"));
        assertEquals("/my/PushSetting", MyFollowTest.routed(main).path);
        click(gridItem(other, "分享给好友"));
        assertEquals("/my/ShareApp", MyFollowTest.routed(main).path);

        // logged out, a follow item asks to log in first
        UserUtils.clearUserInfo(app);
        click(gridItem(follow, "小区"));
        assertEquals("/my/Login", MyFollowTest.routed(main).path);
    }

    @Test
    public void settingsFromTheGearTurnRecommendationsOffOnlyAfterConfirmingAndOpenTheirPages() throws Exception {
        // No login here: the gear and the settings screen are checked while logged out.
        openMyTab();
        click(main.findViewById(R.id.iv_my_setting));
        MyFollowTest.Route route = MyFollowTest.routed(main);
        assertEquals("/my/mySetting", route.path);
        SettingActivity setting = (SettingActivity) AppDriver.open(route.intent);
        // The expected label is "v" plus the installed versionName, read from the package manager
        // rather than written into the test.
        assertEquals("v" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                text(setting, R.id.tv_setting_version_name));
        SwitchButton recommend = setting.findViewById(R.id.sb_recommend_setting_switch);
        assertTrue(recommend.isChecked());

        // turning off asks; 再想想 keeps it on
        click(setting.findViewById(R.id.btn_recommend_setting_switch));
        // getLatestDialog returns the most recent dialog, here the confirmation that the switch
        // row just opened.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否确认关闭推荐？", ((TextView) ask.findViewById(R.id.tv_app_dialog_title)).getText().toString());
        // The right button keeps recommendations on: the dialog closes and neither the switch nor
        // the stored status changes.
        click(ask.findViewById(R.id.btn_app_dialog_right));
        assertFalse(ask.isShowing());
        assertTrue(recommend.isChecked());
        assertTrue(UserUtils.getRecommendStatus(app));

        // 仍要关闭 turns it off and stores it
        click(setting.findViewById(R.id.btn_recommend_setting_switch));
        // The left button confirms, and both the switch and the stored status turn off.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_app_dialog_left));
        assertFalse(recommend.isChecked());
        assertFalse(UserUtils.getRecommendStatus(app));
        // shown again on the next visit; turning on needs no confirmation
        setting.finish();
        // A fresh SettingActivity must show the switch off, so it reads the stored status rather
        // than a leftover view state.
        setting = (SettingActivity) AppDriver.open(new Intent(app, SettingActivity.class));
        recommend = setting.findViewById(R.id.sb_recommend_setting_switch);
        assertFalse(recommend.isChecked());
        // The latest dialog is kept so that, after turning on, an unchanged latest dialog proves
        // no confirmation was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        click(setting.findViewById(R.id.btn_recommend_setting_switch));
        assertTrue(recommend.isChecked());
        assertTrue(UserUtils.getRecommendStatus(app));
        assertEquals(before, ShadowDialog.getLatestDialog());

        click(setting.findViewById(R.id.ll_setting_customer_service));
        // getNextStartedActivity removes the intent it returns, so each assertPage below sees only
        // the intent started by its own row.
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400 000 0000", dial.getDataString());
        // Four rows map to two page classes, each with its own URL and title.
        assertPage(setting, R.id.ll_setting_service_number, WebActivity.class, "https://www.company.example/m/severNumber", "公众号");
        assertPage(setting, R.id.ll_setting_register_mes, AgreementWebActivity.class, "https://test.company.example/internal/registerMes", "用户使用协议");
        assertPage(setting, R.id.ll_setting_privacy_policy, AgreementWebActivity.class, "https://test.company.example/m/internal/privacyPolicy", "隐私政策");
        assertPage(setting, R.id.ll_setting_about, WebActivity.class, "https://www.company.example/m/aboutAs", "关于我们");

        click(setting.findViewById(R.id.iv_setting_back));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void pushSettingIsSavedAtEachToggleAndShownAgainOnReturn() {
        openMyTab();
        // Push settings are reached through the same grid route as a user would take, not opened
        // directly.
        click(gridItem(grid(R.id.v_my_other_function), "推送设置"));
        PushSettingActivity push = (PushSettingActivity) AppDriver.open(MyFollowTest.routed(main).intent);
        SwitchButton toggle = push.findViewById(R.id.v_push_setting_switch);
        assertTrue(toggle.isChecked());

        // One tap turns the switch off and stores it at once, with no dialog in between.
        click(toggle);
        assertFalse(toggle.isChecked());
        assertFalse(UserUtils.getPushStatus(app));
        click(push.findViewById(R.id.iv_push_setting_back));
        assertTrue(push.isFinishing());

        // Reopened straight from an intent; the switch showing off proves the status was stored,
        // not kept in the finished screen.
        push = (PushSettingActivity) AppDriver.open(new Intent(app, PushSettingActivity.class));
        toggle = push.findViewById(R.id.v_push_setting_switch);
        assertFalse(toggle.isChecked());
        click(toggle);
        assertTrue(UserUtils.getPushStatus(app));
    }

    @Test
    public void shareTheAppShowsTheQrCodeOfTheBackendsLinkAndSharesItsPage() throws Exception {
        // Storage read and write are granted before the share screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Logged in so that the share record written below carries this user's uid.
        login("13800000001");
        openMyTab();
        click(gridItem(grid(R.id.v_my_other_function), "分享给好友"));
        ShareAppActivity share = (ShareAppActivity) AppDriver.open(MyFollowTest.routed(main).intent);
        // The first share_app row supplies every expected value: the QR link, title, page link,
        // cover and text.
        JsonObject links = backend().store().list("share_app").get(0);

        View qr = share.findViewById(R.id.iv_share_app_qr);
        // The QR image is set later, so the looper runs until the ImageView holds a
        // BitmapDrawable.
        idleUntil(() -> ((android.widget.ImageView) qr).getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) ((android.widget.ImageView) qr).getDrawable()).getBitmap();
        assertEquals(600, code.getWidth());
        // The bitmap is read back with ZXing and must hold the row's android_link_url, not the
        // page link that the share sheet uses.
        assertEquals(links.get("android_link_url").getAsString(), decode(code));

        click(share.findViewById(R.id.tv_share_app_share));
        ShareDialog sheet = share.shareDialog;
        assertTrue(sheet.isShowing());
        assertEquals(links.get("title").getAsString(), sheet.mShareLayout.mShareContentBean.title);
        assertEquals(links.get("link_url").getAsString(), sheet.mShareLayout.mShareContentBean.shareUrl);
        // The share image is the cover URL with an image-processing crop suffix added.
        assertEquals(links.get("cover_url").getAsString() + "?x-oss-process=image/crop,y_20", sheet.mShareLayout.mShareContentBean.shareImg);
        assertEquals(links.get("content").getAsString(), sheet.mShareLayout.mShareContentBean.description);
        // the backend counted the share, with the sharer
        idleUntil(() -> backend().store().list("share_records").size() == 1);
        assertEquals("10001", backend().store().list("share_records").get(0).get("uid").getAsString());

        // no WeChat on this phone: each target asks to install it, the sheet stays; cancel closes it
        click(sheet.findViewById(cn.lanmevio.common.R.id.ll_share_view_wx));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(cn.lanmevio.common.R.id.ll_share_view_wx_circle));
        // Two toasts in all, one for each tapped target, and the sheet stays open through both.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(cn.lanmevio.common.R.id.cancel_share));
        assertFalse(sheet.isShowing());

        click(share.findViewById(R.id.iv_share_app_back));
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareTheAppWithoutLinksFromTheBackendSaysSoAndOpensNoSheet() {
        // All share_app rows are removed for this test; tearDown puts them back.
        for (JsonObject r : backend().store().list("share_app")) backend().store().remove("share_app", r);
        ShareAppActivity share = (ShareAppActivity) AppDriver.open(new Intent(app, ShareAppActivity.class));
        // Runs the looper until the empty-links toast shows, which means the fetch has finished.
        idleUntil(() -> "暂无分享信息".equals(ShadowToast.getTextOfLatestToast()));
        // With no link, no QR image is ever set.
        assertNull(((android.widget.ImageView) share.findViewById(R.id.iv_share_app_qr)).getDrawable());

        click(share.findViewById(R.id.tv_share_app_share));
        // The share dialog object exists but the tap does not show it.
        assertFalse(share.shareDialog.isShowing());
    }

    @Test
    public void staticPagesOpenByTheirRoutesAndTheToolBoxOpensTheWebTools() {
        // Pairs of route and expected title; each page's title text and back button are checked.
        String[][] titled = {{"/my/myGuarantee", "9大服务保障"}, {"/my/officialAccount", "关注服务号"}, {"/my/recommendApp", "推荐APP"}};
        for (String[] page : titled) {
            Activity screen = openRoute(page[0]);
            assertEquals(page[1], text(screen, R.id.tv_title_view_title));
            click(screen.findViewById(R.id.iv_title_view_back));
            // The route is the failure message, so a failing page names itself.
            assertTrue(page[0], screen.isFinishing());
        }
        // These two pages are checked by searching the whole view tree for their title text
        // instead of one title view.
        assertTrue(shows(openRoute("/my/aboutUs").getWindow().getDecorView(), "关于我们"));
        assertTrue(shows(AppDriver.open(RegistrationAgreementActivity.createIntent(app)).getWindow().getDecorView(), "平台注册协议"));

        Activity tools = openRoute("/my/purchaseUtils");
        String base = "https://m.estate-auction.example/";
        // Rows of button id, page class and expected URL, checked in the loop below.
        Object[][] buttons = {
                {R.id.iv_purchase_utils_purchase_qualifications, QualificationsWebActivity.class, base + "homebuyersQAHome"},
                {R.id.iv_purchase_utils_taxation, TaxationWebActivity.class, base + "taxCount"},
                {R.id.iv_purchase_utils_evaluation, EvaluationWebActivity.class, base + "assessHouse/assessHouseIndex"},
                {R.id.iv_purchase_utils_encyclopedias, EncyclopediasWebActivity.class, base + "encyclopedias/index"},
                {R.id.iv_purchase_utils_periphery_school, SchoolWebActivity.class, base + "schoolsAround"}};
        for (Object[] b : buttons) {
            click(tools.findViewById((Integer) b[0]));
            Intent intent = shadowOf(tools).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), intent.getComponent().getClassName());
            // The URL may sit under any extra key; the message prints all extras if none matches.
            assertTrue(intent.getExtras().toString(), intent.getExtras().keySet().stream()
                    .anyMatch(k -> b[2].equals(intent.getExtras().get(k))));
        }
        click(tools.findViewById(R.id.iv_purchase_utils_back));
        assertTrue(tools.isFinishing());
    }

    // ---- helpers ----

    private static boolean shows(View view, String text) {
        // Depth-first search that stops at the first TextView whose text equals the given text
        // exactly; views that are neither a TextView nor a ViewGroup end that branch.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Activity openRoute(String path) {
        // Navigates without a context; the screen that the route started is then taken from
        // AppDriver.openNext.
        ARouter.getInstance().build(path).navigation();
        return AppDriver.openNext(null);
    }

    private static void assertPage(Activity from, int row, Class<?> page, String url, String title) {
        click(from.findViewById(row));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // both pages read the same extra keys
        assertEquals(url, intent.getStringExtra(WebActivity.VALUE_STRING_WEB_URL_KEY));
        assertEquals(title, intent.getStringExtra(WebActivity.VALUE_STRING_WEB_TITLE_KEY));
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Pixels are copied row by row with the bitmap width as stride; HybridBinarizer turns the
        // luminance into black and white, and QRCodeReader throws when it finds no code, failing
        // the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private void openMyTab() {
        // The controller is kept so that tearDown can close MainActivity.
        controller = AppDriver.openMyTab();
        main = controller.get();
        // the other tabs' pages not in the build yet
        LostRoutes.lost.clear();
    }

    private RecyclerView grid(int id) {
        // The three grids share one inner id, so each RecyclerView is looked up inside its own
        // wrapper view.
        return ((View) main.findViewById(id)).findViewById(R.id.v_common_grid_content);
    }

    private void login(String phone) {
        // The stored user row is mapped by Gson onto UserBean; its token is saved on its own
        // besides the bean.
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", phone), UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View gridItem(RecyclerView grid, String title) {
        // Only the RecyclerView's attached children are searched, so the item must already be laid
        // out; a missing title fails with its name.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_common_grid_item_title)).getText().toString())) return item;
        }
        throw new AssertionError("no grid item " + title);
    }

    private static void click(View view) {
        // ClickUtils' time is reset before every tap, since tests tap many views in quick
        // succession.
        ClickUtils.getInstance().initTime();
        view.performClick();
        // Runs the main looper's posted work, so the tap's route, dialog or toast exists when
        // click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
