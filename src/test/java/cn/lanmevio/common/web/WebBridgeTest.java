/*
 * Robolectric tests of the app's web page activities. They cover the JS bridge that hands a login
 * back to the page and opens native detail and list screens, the long-press image save, and the
 * camera and album file chooser. They also cover the agreement page and the tool pages' title
 * buttons, back handling and external links. Each test opens activities through the open helper,
 * which records their controllers so tearDown can destroy any still alive, and the stored user is
 * cleared before and after. Many steps idle the main looper because the activities post their work
 * rather than doing it inline.
 */
package cn.lanmevio.common.web;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowWebView;

/** The web pages' JS bridge (login hand-over, jumps), long-press save, file chooser, the agreement pages and the tool pages' own buttons. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * The page every WebActivity test loads; the login test also reads the cookie set for it.
     */
    private static final String PAGE = "https://www.estate-site.example/m/activity";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller that open creates, so tearDown can shut down those not already destroyed.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // backend() runs before each test, and clearing the user makes every test start logged
        // out.
        backend();
        UserUtils.clearUserInfo(app);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> c : opened) {
            // Activities already destroyed during the test are skipped so destroy is not run on
            // them a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void pageAskingForLoginOpensLoginAndOnReturnGetsTheToken() {
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        // appJump(1) asks for login; the start is posted, hence the idle before reading it.
        web.mJSCommonInterface.appJump(1);
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("cn.lanmevio.module_my.controller.LoginActivity", login.intent.getComponent().getClassName());
        // The login is started for a result with this request code, so its answer comes back to
        // the web activity.
        assertEquals(WebActivity.VALUE_INT_LOGIN_RESULT_CODE, login.requestCode);

        // the user logs in there; the page gets the token cookie, the user and its appFun call
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", "13800000001"), UserBean.class);
        // A user is read from the backend's users table by phone and saved as the login screen
        // would.
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
        // An OK result makes the activity set the token cookie for the page, write userInfo into
        // the page's localStorage and then load the appFun call.
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("token=" + bean.token));
        assertTrue(shadowOf(web.mWebView).getLastEvaluatedJavascript().startsWith("window.localStorage.setItem('userInfo'"));
        assertEquals("javascript: window.appFun()", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    @Test
    public void loginLeftWithoutLoggingInCallsNothingOnThePage() {
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        web.mJSCommonInterface.appJump(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(login, Activity.RESULT_CANCELED, null);
        // After a cancelled login the last loaded URL is still the page itself, so no appFun call
        // was made.
        assertEquals(PAGE, shadowOf(web.mWebView).getLastLoadedUrl());
    }

    @Test
    public void pageJumpsOpenHouseCommunityAndNewHouseDetails() {
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        // Each jump starts its native screen with the ids as long extras.
        web.mJSCommonInterface.jumpHouseDetails(12);
        Intent house = next(web);
        assertEquals(12L, house.getLongExtra("id", 0));
        assertTrue(house.getComponent().getClassName().endsWith("HouseDetailsActivity"));

        web.mJSCommonInterface.jumpCommunityDetails(7, 12);
        Intent community = next(web);
        assertEquals("cn.lanmevio.module_fast.controller.CommunityDetailsActivity", community.getComponent().getClassName());
        assertEquals(7L, community.getLongExtra("id", 0));
        assertEquals(12L, community.getLongExtra("house_id", 0));

        web.mJSCommonInterface.jumpNewHouseDetails(30, "XF30");
        Intent newHouse = next(web);
        assertEquals("cn.lanmevio.module_fast.controller.NewHouseDetailActivity", newHouse.getComponent().getClassName());
        assertEquals(30L, newHouse.getLongExtra("id", 0));
        assertEquals("XF30", newHouse.getStringExtra("id_code"));
        // The new-house detail gets region1 0, not the -1 default of the lookup.
        assertEquals(0, newHouse.getIntExtra("region1", -1));
    }

    @Test
    public void longPressOnAnImageAsksToSaveIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        // An image hit whose address is not a URL: the dialog still appears, and saving then
        // fails.
        shadowOf(web.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "not a url"));
        shadowOf(web.mWebView).getOnLongClickListener().onLongClick(web.mWebView);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("保存图片到本地", ((TextView) dialog.findViewById(R.id.tv_app_dialog_content)).getText().toString());

        // an address that can't be fetched: the save fails and says so
        click(dialog.findViewById(R.id.btn_app_dialog_right));
        AppDriver.idleUntil(() -> "保存失败".equals(toastText()));
    }

    @Test
    public void longPressOnTextOrWithoutStoragePermissionOffersNoSave() {
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // An unknown hit type shows no dialog even with storage permission granted.
        shadowOf(web.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        shadowOf(web.mWebView).getOnLongClickListener().onLongClick(web.mWebView);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fileChooserOffersCameraAndAlbumAndAnswersThePage() {
        // All three permissions are granted up front so choosing camera or album starts the pick
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        List<Uri[]> answers = new ArrayList<>();
        // Each answer given to the page is appended, so the list shows both how many answers came
        // and what each held.
        ValueCallback<Uri[]> page = answers::add;

        // album: the picked image goes to the page
        AlertDialog chooser = chooseFile(web, page);
        // Camera is item 0 and album item 1 of the chooser list.
        assertEquals("相册", chooser.getListView().getAdapter().getItem(1));
        pick(chooser, 1);
        Intent album = shadowOf(web).getNextStartedActivityForResult().intent;
        // The album is started as a system chooser wrapping an ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked Uri reaches the page as a one-element array.
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        // camera: the capture writes to a file of the app's provider; backing out answers the page with nothing
        pick(chooseFile(web, page), 0);
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        Intent capture = camera.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture's output Uri belongs to the app's image provider.
        assertEquals("cn.lanmevio.hhfp.image.provider", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        shadowOf(web).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // Cancelling still answers the page, with null, adding a second entry.
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        // so the page's file input works again next time
        pick(chooseFile(web, page), 1);
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The third pick answers through the same callback, as the third entry.
        assertArrayEquals(new Uri[]{picked}, answers.get(2));

        // a camera that answers with an empty intent: the photo it wrote goes to the page
        pick(chooseFile(web, page), 0);
        camera = shadowOf(web).getNextStartedActivityForResult().intent;
        // An OK result whose intent has no data falls back to the Uri the capture was told to
        // write.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, answers.get(3));
    }

    @Test
    public void fileChooserWithCameraRefusedSaysSo() {
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        // No permissions are granted here, so choosing camera makes RxPermissions ask first.
        pick(chooseFile(web, uris -> { }), 0);

        // the system asks; the user refuses
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The refusal is delivered to the RxPermissions fragment's result callback with request
        // code 1.
        web.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refusal shows a toast and the camera is not started: after the permission request
        // nothing else was started.
        assertEquals("取消授权", toastText());
        shadowOf(web).getNextStartedActivityForResult(); // the system's permission request
        assertNull(shadowOf(web).getNextStartedActivityForResult());
    }

    @Test
    public void fileChooserWithPermissionRefusedAnswersThePageWithNothing() {
        WebActivity web = open(WebActivity.class, WebActivity.newInstance(app, PAGE, "活动"));
        List<Uri[]> answers = new ArrayList<>();
        // Album is chosen without permissions. A refusal must still answer the page once, with
        // null, since a WebView file request left unanswered blocks later ones.
        pick(chooseFile(web, answers::add), 1);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        web.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void loginAgreementLinkOpensTheAgreementPageWhoseBackClosesIt() {
        ARouter.getInstance().build("/my/Login").navigation();
        Intent route = nextStarted(null);
        Activity login = open(Activity.class, route);
        // The first clickable span in the agreement text opens the agreement page.
        TextView agreement = login.findViewById(cn.lanmevio.module_my.R.id.tv_login_registration_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.getText().length(), ClickableSpan.class);
        links[0].onClick(agreement);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementWebActivity.class.getName(), intent.getComponent().getClassName());

        AgreementWebActivity page = open(AgreementWebActivity.class, intent);
        WebView view = page.findViewById(R.id.wv_common_web_content);
        // The page loads its fixed agreement URL and shows its fixed title.
        assertEquals("https://test2020.corp.example/internal/registerMes", shadowOf(view).getLastLoadedUrl());
        assertEquals("示例服务商员工版用户使用协议", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        // With history available, system back keeps the activity open.
        shadowOf(view).setCanGoBack(true);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        shadowOf(view).setCanGoBack(false);
        // With no history, the title bar's back button closes the page.
        click(page.findViewById(R.id.iv_title_view_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void qualificationPageSwitchesItsTitleButtonsAndBackFollowsThem() {
        QualificationsWebActivity page = open(QualificationsWebActivity.class,
                QualificationsWebActivity.newInstance(app, "https://m.estate-auction.example/homebuyersQAHome", "购房资质"));
        WebView view = page.findViewById(R.id.wv_common_web_content);
        View back = page.findViewById(R.id.iv_qualifications_web_title_view_back);
        View close = page.findViewById(R.id.iv_qualifications_web_title_finish);

        // Title mode 3 shows both back and close. Back is then handed to the page's appHandlePrev
        // instead of closing.
        page.mJSCommonInterface.updateTitleButton(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        page.onBackPressed();
        assertEquals("javascript: window.appHandlePrev()", shadowOf(view).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // Mode 4 hides the back button, and system back then steps back through the WebView's
        // history.
        page.mJSCommonInterface.updateTitleButton(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, back.getVisibility());
        shadowOf(view).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
    }

    @Test
    public void qualificationBackBeforeThePageLoadedClosesIt() {
        QualificationsWebActivity page = open(QualificationsWebActivity.class,
                QualificationsWebActivity.newInstance(app, "https://m.estate-auction.example/homebuyersQAHome", "购房资质"));
        // Before the page has set any title mode, back simply finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void toolPagesFileChooserAnswersThePageWhenThePickIsBackedOut() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String base = "https://m.estate-auction.example/";
        // The five tool pages are checked for the same chooser behaviour.
        Intent[] intents = {QualificationsWebActivity.newInstance(app, base + "homebuyersQAHome", "购房资质"),
                EvaluationWebActivity.newInstance(app, base + "assessHouse/assessHouseIndex"), TaxationWebActivity.newInstance(app, base + "taxCount"),
                EncyclopediasWebActivity.newInstance(app, base + "encyclopedias/index"), SchoolWebActivity.newInstance(app, base + "schoolsAround")};
        for (Intent intent : intents) {
            Activity page = open(Activity.class, intent);
            WebView view = page.findViewById(R.id.wv_common_web_content);
            List<Uri[]> answers = new ArrayList<>();
            // Each page is opened as a plain Activity, so the chrome client is taken from its
            // WebView.
            assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null));
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("相册", chooser.getListView().getAdapter().getItem(1));
            pick(chooser, 1);
            // Backing out of the album pick must answer the page once, with null, on every tool
            // page.
            shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertEquals(page.getClass().getSimpleName(), 1, answers.size());
            assertNull(answers.get(0));
        }
    }

    @Test
    public void linksToOtherSitesOpenOutsideThePagesThatCarryTheBridge() {
        String base = "https://m.estate-auction.example/";
        Intent[] intents = {WebActivity.newInstance(app, base + "news", "资讯"), QualificationsWebActivity.newInstance(app, base + "homebuyersQAHome", "购房资质"),
                EvaluationWebActivity.newInstance(app, base + "assessHouse/assessHouseIndex"), TaxationWebActivity.newInstance(app, base + "taxCount"),
                EncyclopediasWebActivity.newInstance(app, base + "encyclopedias/index"), SchoolWebActivity.newInstance(app, base + "schoolsAround")};
        for (Intent intent : intents) {
            Activity page = open(Activity.class, intent);
            WebView view = page.findViewById(R.id.wv_common_web_content);
            // A link on the page's own host, built from the URL it loaded.
            String own = "https://" + Uri.parse(view.getUrl()).getHost() + "/next";
            // Same-host links load in the WebView itself.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own));
            assertEquals(own, shadowOf(view).getLastLoadedUrl());
            // A link to another host leaves the last loaded URL unchanged and starts an
            // ACTION_VIEW intent for it instead.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/page"));
            assertEquals(page.getClass().getSimpleName(), own, shadowOf(view).getLastLoadedUrl());
            Intent out = next(page);
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals("https://elsewhere.example/page", out.getDataString());
        }
    }

    @Test
    public void taxPageHouseListJumpPassesItsFilters() {
        TaxationWebActivity page = open(TaxationWebActivity.class, TaxationWebActivity.newInstance(app, "https://m.estate-auction.example/taxCount"));
        // The tax page's list jump passes fixed filters: type as an integer list, area and
        // condition as JSON array strings.
        page.mJSCommonInterface.jumpHouseList();
        Intent list = next(page);
        assertEquals("cn.lanmevio.module_home.controller.HouseListActivity", list.getComponent().getClassName());
        assertEquals(Arrays.asList(5, 1), list.getIntegerArrayListExtra("type"));
        assertEquals("[[0,50],[50,70],[70,90]]", list.getStringExtra("area"));
        assertEquals("[1,2]", list.getStringExtra("condition"));
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The class comes from the intent, not from type, so open(Activity.class, intent) still
        // builds the concrete screen the intent names.
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) classOf(intent);
        // setup() takes the activity to resumed and visible; the controller is kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A missing class is rethrown unchecked, failing the test.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent next(Activity from) {
        // Idling first lets a posted start run before the started intent is read; a missing start
        // fails here.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted(from);
        assertNotNull(intent);
        return intent;
    }

    private static AlertDialog chooseFile(WebActivity web, ValueCallback<Uri[]> page) {
        // onShowFileChooser must claim the request by returning true, and the chooser dialog must
        // then be showing.
        assertTrue(shadowOf(web.mWebView).getWebChromeClient().onShowFileChooser(web.mWebView, page, null));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void pick(AlertDialog dialog, int item) {
        // Selects the list item at that position as a tap would, with no item view, then lets the
        // resulting work run.
        dialog.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    private static void click(View view) {
        // Resets the shared click guard first so a click soon after another is not refused.
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
