/*
 * Tests the app's web pages against Robolectric's shadow WebViews. It covers which URL and cookies
 * a page loads, how the title bar changes as load-resource callbacks report new URLs, how back
 * behaves, and how the share sheet and ShareUtils react when WeChat is not installed. Activities
 * are built through controllers kept in fields so that tearDown can pause, stop and destroy them.
 * The login helper copies a seeded user from the backend into saved user info. Clicks go through a
 * helper that clears the click guard and idles the main looper, so posted work runs before each
 * assert.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.JSCommonInterface;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.ShareUtils;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.common.web.EncyclopediasWebActivity;
import cn.lanmevio.common.web.EvaluationWebActivity;
import cn.lanmevio.common.web.QualificationsWebActivity;
import cn.lanmevio.common.web.SchoolWebActivity;
import cn.lanmevio.common.web.TaxationWebActivity;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.common.web.WebConstantUtils;
import cn.lanmevio.common.widget.WebTitleView;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_main.ui.main.MainActivity;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

/** The generic web page (WebActivity): customer service from the My tab, its title bar by URL, and its share sheet on a phone without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The URL that the customer-service item must pass; it is compared verbatim with the intent
     * extra and with the URL the page loads.
     */
    private static final String CHAT_URL = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android";

    /**
     * The Robolectric application, shared by the login helper, the intents and the permission
     * grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainController;
    private ActivityController<WebActivity> webController;

    @Before
    public void setUp() {
        // Called only for its side effect, since the returned backend is discarded.
        backend();
        // Starts each test logged out; tests that need a user call login themselves.
        UserUtils.clearUserInfo(app);
    }

    @After
    public void tearDown() {
        // Skips an activity that is already destroyed, so the lifecycle is not driven a second
        // time.
        if (webController != null && !webController.get().isDestroyed()) webController.pause().stop().destroy();
        // The main controller is only set by tests that open the My tab.
        if (mainController != null) mainController.pause().stop().destroy();
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void customerServiceOnTheMyTabOpensTheChatPageWhoseBackClosesIt() {
        login("13800000001");
        MainActivity main = openMyTab();
        RecyclerView grid = ((View) main.findViewById(R.id.v_my_other_function)).findViewById(R.id.v_common_grid_content);
        // The grid fills asynchronously, so the test waits for its three items before searching
        // them.
        idleUntil(() -> grid.getChildCount() == 3);
        // The item is found by its title, so a reordered grid does not break the test.
        click(gridItem(grid, "在线客服"));

        Intent intent = nextStarted(main);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CHAT_URL, intent.getStringExtra(WebActivity.VALUE_STRING_WEB_URL_KEY));
        // The title extra is what later makes back close the page instead of going back in its
        // history.
        assertEquals("客服", intent.getStringExtra(WebActivity.VALUE_STRING_WEB_TITLE_KEY));

        WebActivity web = openWeb(intent);
        assertEquals(CHAT_URL, shadowOf(web.mWebView).getLastLoadedUrl());
        // The page registers the JS bridge under METHOD_NAME before loading.
        assertTrue(shadowOf(web.mWebView).getJavascriptInterface(JSCommonInterface.METHOD_NAME) instanceof JSCommonInterface);
        String cookie = CookieManager.getInstance().getCookie(CHAT_URL);
        // The session token and the app type are set as cookies for the page's URL; the seeded
        // user logged in above has the tok-user-10001 token, and the cookie string is the failure
        // message.
        assertTrue(cookie, cookie.contains("token=tok-user-10001") && cookie.contains("app_type=Android"));

        // the page reports its title; the title bar shows it
        shadowOf(web.mWebView).getWebChromeClient().onReceivedTitle(web.mWebView, "在线咨询");
        // onReceivedTitle replaces the title bar text with the title the page reports.
        assertEquals("在线咨询", text(web, cn.lanmevio.common.R.id.tv_title_view_title));

        // titled 客服: the title's back closes the page even with history to go back to
        shadowOf(web.mWebView).setCanGoBack(true);
        // The page can go back, yet the title bar's back closes it because the page was opened
        // with that title.
        click(web.findViewById(cn.lanmevio.common.R.id.iv_title_view_back));
        assertTrue(web.isFinishing());
        // Zero goBack calls confirm that the history was skipped.
        assertEquals(0, shadowOf(web.mWebView).getGoBackInvocations());
        // Closing the page also destroys its WebView.
        assertTrue(shadowOf(web.mWebView).wasDestroyCalled());
    }

    @Test
    public void backOnAnOtherPageGoesBackInItsHistoryFirst() {
        WebActivity web = openWeb(WebActivity.newInstance(app, "https://www.estate-site.example/m/news", "资讯"));
        shadowOf(web.mWebView).setCanGoBack(true);
        // On a page with another title, back calls goBack while there is history, and the activity
        // stays open.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(web.mWebView).getGoBackInvocations());

        shadowOf(web.mWebView).setCanGoBack(false);
        web.onBackPressed();
        // With no history left, the same back finishes the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void titleBarOperationsFollowThePageUrl() {
        WebActivity web = openWeb(WebActivity.newInstance(app, "https://www.estate-site.example/m/index", "首页"));
        // The title bar views are looked up once and reused, since each visit changes them in
        // place.
        WebTitleView title = web.mVWebTitle;
        ImageView icon = web.findViewById(cn.lanmevio.common.R.id.iv_title_view_operation);
        TextView textOperation = web.findViewById(cn.lanmevio.common.R.id.tv_title_view_operation);
        View twoIcons = web.findViewById(cn.lanmevio.common.R.id.ll_web_title_two_operation_layout);
        View tabs = web.findViewById(cn.lanmevio.common.R.id.ll_title_view_tab);

        // a house detail page: the share icon, whose tap asks the page to share
        visit(web, "https://www.estate-site.example/m/houseDetail?id=12");
        // The house detail URL shows the share icon and sets the share function type.
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(cn.lanmevio.common.R.mipmap.ic_app_share, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(WebTitleView.VALUE_INT_SHARE_FUN_TYPE, title.mFunType);
        click(icon);
        // A tap on the icon runs the page's shareFun through a javascript: URL.
        assertEquals("javascript: window.shareFun()", shadowOf(web.mWebView).getLastLoadedUrl());

        // the house map: the two tabs with 法拍房 side selected, and a search icon that calls the page's appFun
        visit(web, "https://www.estate-site.example/map/FPF.html");
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Map URLs hide the plain title and show the two tabs instead.
        assertEquals(View.GONE, title.mTVTitleViewTitle.getVisibility());
        // A bold first tab marks the left side as selected.
        assertEquals(Typeface.BOLD, title.mTVTitleViewTab01.getTypeface().getStyle());
        assertEquals(cn.lanmevio.common.R.mipmap.ic_web_title_search, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, icon.getVisibility());
        click(icon);
        assertEquals("javascript: window.appFun()", shadowOf(web.mWebView).getLastLoadedUrl());
        // a tab tap loads the other map
        click(title.mTVTitleViewTab02);
        // Tapping the second tab loads the new-house map constant.
        assertEquals(WebConstantUtils.VALUE_STRING_URL_NEW_HOUSE_MAP, shadowOf(web.mWebView).getLastLoadedUrl());

        visit(web, "https://www.estate-site.example/map/XF.html?from=tab");
        // This variant of the URL selects the right tab and makes it bold.
        assertEquals(WebTitleView.VALUE_INT_TITLE_TAB_RIGHT_TYPE, title.mTitleType);
        assertEquals(Typeface.BOLD, title.mTVTitleViewTab02.getTypeface().getStyle());

        // a form page: the word 发布
        visit(web, "https://www.estate-site.example/m/addEdit?id=3");
        // A form URL swaps the icon for a text button, and a tap on that button calls appFun.
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.VISIBLE, textOperation.getVisibility());
        assertEquals("发布", textOperation.getText().toString());
        click(textOperation);
        assertEquals("javascript: window.appFun()", shadowOf(web.mWebView).getLastLoadedUrl());

        // the poster page: two icons, left and right
        visit(web, "https://www.estate-site.example/m/addPosterApp/1");
        // The poster URL shows the two-icon layout and hides the text button.
        assertEquals(View.VISIBLE, twoIcons.getVisibility());
        assertEquals(View.GONE, textOperation.getVisibility());
        click(web.findViewById(cn.lanmevio.common.R.id.iv_web_title_app_fun_right));
        // The right icon calls appFunRight.
        assertEquals("javascript: window.appFunRight()", shadowOf(web.mWebView).getLastLoadedUrl());

        // any other page: no operation
        visit(web, "https://www.estate-site.example/m/news/5");
        // A URL that matches no rule hides all three operation views.
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, textOperation.getVisibility());
        assertEquals(View.GONE, twoIcons.getVisibility());
    }

    @Test
    public void pageShareOpensTheSheetAndWithoutWeChatEachTargetAsksToInstallIt() {
        // Both storage permissions are granted first, so tapping a target asks for nothing and
        // goes on to the client check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebActivity web = openWeb(WebActivity.newInstance(app, "https://www.estate-site.example/m/houseDetail?id=12", "房源详情"));

        // the page's share(title, imgUrl, shareUrl, description) through the JS bridge
        JSCommonInterface bridge = (JSCommonInterface) shadowOf(web.mWebView).getJavascriptInterface("lanmevio");
        // The arguments are title, image, share URL and description; the description may hold
        // HTML.
        bridge.share("阳光花园 3室2厅", "https://img.example/h12.jpg", "https://www.estate-site.example/m/houseDetail?id=12", "<p>南北通透</p>");
        // The sheet is shown by posted work, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog sheet = web.mWebShare.mShareDialog;
        assertTrue(sheet.isShowing());
        // The sheet keeps the shared content in its layout's bean.
        assertEquals("阳光花园 3室2厅", sheet.mShareLayout.mShareContentBean.title);
        assertEquals("https://img.example/h12.jpg", sheet.mShareLayout.mShareContentBean.shareImg);
        assertEquals("https://www.estate-site.example/m/houseDetail?id=12", sheet.mShareLayout.mShareContentBean.shareUrl);

        click(sheet.findViewById(cn.lanmevio.common.R.id.ll_share_view_wx));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The toast count rises by one per tap, so each target toasts once and starts no share.
        assertEquals(1, ShadowToast.shownToastCount());
        click(sheet.findViewById(cn.lanmevio.common.R.id.ll_share_view_wx_circle));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // no share started: the listener heard nothing (no 分享失败 toast) and the sheet stays
        assertTrue(sheet.isShowing());

        // Cancel dismisses the sheet.
        click(sheet.findViewById(cn.lanmevio.common.R.id.cancel_share));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareTargetTapWithStoragePermissionRefusedSaysSo() {
        WebActivity web = openWeb(WebActivity.newInstance(app, "https://www.estate-site.example/m/houseDetail?id=12", "房源详情"));
        // Calls share directly on the activity with the same argument order as the bridge.
        web.share("阳光花园", "https://img.example/h12.jpg", "https://www.estate-site.example/m/houseDetail?id=12", "南北通透");
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog sheet = web.mWebShare.mShareDialog;
        // No permissions are granted in this test, so the tap leaves a request fragment under the
        // RxPermissions tag.
        click(sheet.findViewById(cn.lanmevio.common.R.id.ll_share_view_wx));

        // the system asks; the user refuses
        Fragment asker = web.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        assertNotNull(asker);
        // Delivers the answer straight to that fragment: both permissions denied.
        asker.onRequestPermissionsResult(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The denial is handled in posted work, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareUtilsChecksTheContentThenReportsTheMissingClientToTheListener() {
        // A bare activity is enough, since ShareUtils needs only a FragmentActivity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        ShareUtils utils = new ShareUtils();

        // Each call fails on the first missing part in this order: content, title, link, then
        // description.
        utils.toShare(activity, null, SHARE_MEDIA.WEIXIN, listener);
        ShareContentBean bean = new ShareContentBean();
        utils.toShare(activity, bean, SHARE_MEDIA.WEIXIN, listener);
        bean.title = "阳光花园";
        utils.toShare(activity, bean, SHARE_MEDIA.WEIXIN, listener);
        bean.shareUrl = "https://www.estate-site.example/m/houseDetail?id=12";
        utils.toShare(activity, bean, SHARE_MEDIA.WEIXIN, listener);
        bean.shareImg = "https://img.example/h12.jpg";
        // The image is set, yet this call reports the same missing description as the one before.
        utils.toShare(activity, bean, SHARE_MEDIA.WEIXIN, listener);
        assertEquals(List.of("error:参数异常-分享内容为空", "error:参数异常-分享标题为空", "error:参数异常-分享链接为空",
                "error:参数异常-分享介绍为空", "error:参数异常-分享介绍为空"), listener.events);
        // No loading dialog is made while the content fails these checks.
        assertNull(utils.mLoadingDialog);

        // complete content, to friends (mini program) and to Moments (web card): WeChat is not installed here
        bean.description = "<p>南北通透</p>";
        listener.events.clear();
        utils.toShare(activity, bean, SHARE_MEDIA.WEIXIN, listener);
        utils.toShare(activity, bean, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
        // With complete content each share reports start and then the missing client, for both
        // targets.
        assertEquals(List.of("start", "error:分享失败：未安装客户端", "start", "error:分享失败：未安装客户端"), listener.events);
        Dialog loading = utils.mLoadingDialog;
        assertNotNull(loading);
        // The loading dialog is created once a share starts, is hidden again after the failure,
        // and is the last dialog shown.
        assertFalse(loading.isShowing());
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolPagesOpenOnTheirUrlsAndTheirHelpOpensCustomerService() {
        String base = "https://m.estate-auction.example/";
        String[] urls = {base + "homebuyersQAHome", base + "assessHouse/assessHouseIndex", base + "taxCount",
                base + "encyclopedias/index", base + "schoolsAround"};
        // Only the qualifications page takes a title; the others take just a URL.
        Intent[] intents = {QualificationsWebActivity.newInstance(app, urls[0], "购房资质"), EvaluationWebActivity.newInstance(app, urls[1]),
                TaxationWebActivity.newInstance(app, urls[2]), EncyclopediasWebActivity.newInstance(app, urls[3]),
                SchoolWebActivity.newInstance(app, urls[4])};
        FragmentActivity[] pages = new FragmentActivity[urls.length];
        for (int i = 0; i < urls.length; i++) {
            // AppDriver.open builds each page, and the loop checks that each page loaded the URL
            // it was given.
            pages[i] = (FragmentActivity) AppDriver.open(intents[i]);
            WebView view = pages[i].findViewById(cn.lanmevio.common.R.id.wv_common_web_content);
            assertEquals(urls[i], shadowOf(view).getLastLoadedUrl());
        }
        assertEquals("购房资质", text(pages[0], cn.lanmevio.common.R.id.tv_qualifications_web_title_view_title));

        // 百科: its index page shows search and consultant; the consultant opens the chat titled 客服
        FragmentActivity wiki = pages[3];
        WebView wikiView = wiki.findViewById(cn.lanmevio.common.R.id.wv_common_web_content);
        // A load-resource callback for the index URL is what switches the title bar to the index
        // state.
        shadowOf(wikiView).getWebViewClient().onLoadResource(wikiView, urls[3] + "#res");
        assertEquals("百科", text(wiki, cn.lanmevio.common.R.id.tv_encyclopedias_web_title));
        assertEquals(View.VISIBLE, wiki.findViewById(cn.lanmevio.common.R.id.ll_encyclopedias_web_title_search).getVisibility());
        click(wiki.findViewById(cn.lanmevio.common.R.id.ll_encyclopedias_web_title_consultant));
        // The consultant tap starts the chat page with the customer-service title.
        Intent chat = shadowOf(wiki).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("客服", chat.getStringExtra(WebActivity.VALUE_STRING_WEB_TITLE_KEY));

        // 税费: help opens the chat too; back with no history closes the page
        click(pages[2].findViewById(cn.lanmevio.common.R.id.iv_taxation_web_title_help));
        // The tax page's help button starts the same chat.
        assertEquals("客服", shadowOf(pages[2]).getNextStartedActivity().getStringExtra(WebActivity.VALUE_STRING_WEB_TITLE_KEY));
        click(pages[2].findViewById(cn.lanmevio.common.R.id.iv_taxation_web_title_back));
        // The tax page has no history, so its title back finishes it.
        assertTrue(pages[2].isFinishing());
    }

    // ---- helpers ----

    private MainActivity openMyTab() {
        // The controller is kept so tearDown can destroy the main activity.
        mainController = AppDriver.openMyTab();
        return mainController.get();
    }

    private WebActivity openWeb(Intent intent) {
        // setup() drives create, start and resume, and the controller is kept for tearDown.
        webController = Robolectric.buildActivity(WebActivity.class, intent).setup();
        return webController.get();
    }

    /** The page at url loads and requests a resource, as a WebView reports it. */
    private static void visit(WebActivity web, String url) {
        WebView view = web.mWebView;
        // loadUrl alone leaves the title bar unchanged, because the bar reacts to load-resource
        // callbacks.
        view.loadUrl(url);
        // The #res suffix stands for a resource requested by the page, which the title bar matches
        // by URL.
        shadowOf(view).getWebViewClient().onLoadResource(view, url + "#res");
        // Title bar updates are posted, so the looper is idled before asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String phone) {
        // Finds the seeded user by phone in the backend and maps its JSON onto a UserBean with
        // Gson.
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", phone), UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        // Saves the user and the token the same way as the phone-change tests do.
        UserUtils.saveUserToken(app, bean.token);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View gridItem(RecyclerView grid, String title) {
        List<String> titles = new ArrayList<>();
        // Searches only laid-out children, so the wait for the grid must come first.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            String t = ((TextView) item.findViewById(R.id.tv_common_grid_item_title)).getText().toString();
            if (title.equals(t)) return item;
            titles.add(t);
        }
        // The error lists the titles seen so that a failure shows what the grid held.
        throw new AssertionError("no grid item " + title + " in " + titles);
    }

    private static void click(View view) {
        // Clears the click guard so that a second tap soon after is not dropped.
        ClickUtils.getInstance().initTime();
        view.performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each share callback as a string in order, with errors prefixed by "error:", so a
     * test can compare the whole sequence at once.
     */
    private static class RecordingListener implements IShareListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onShareSuccess() {
            events.add("success");
        }

        @Override
        public void onShareError(String err) {
            events.add("error:" + err);
        }

        @Override
        public void onShareCancel() {
            events.add("cancel");
        }

        @Override
        public void onShareStart() {
            events.add("start");
        }

        @Override
        public void onPictureBackups(android.graphics.Bitmap bitmap) {
            events.add("backup");
        }
    }
}
