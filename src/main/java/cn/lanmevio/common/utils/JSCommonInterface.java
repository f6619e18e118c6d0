/*
 * Bridges the app and a WebView page in both directions. Methods marked @JavascriptInterface are
 * called by page script; each returns early when no listener is set and otherwise forwards to
 * JSListener. The other methods work the other way: they run script in the page through loadUrl or
 * evaluateJavascript, or write the stored user's token, agent id and profile into cookies,
 * sessionStorage and localStorage so the page can read them. Both setTokenToCookie and
 * setUserToLocalStorage read the user from UserUtils at call time, so they reflect whoever is
 * logged in then.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;

import com.google.gson.Gson;

public class JSCommonInterface {

    /**
     * Matches the window.lanmevio object that the script built in getStorage calls.
     */
    public static final String METHOD_NAME = "lanmevio";
    public JSListener mJSListener;

    public JSCommonInterface(JSListener listener) {
        mJSListener = listener;
    }

    /**
     * Page script calls bridge methods on a WebView background thread, not the main thread.
     * Listener code that touches views has to post to the UI thread.
     */
    @JavascriptInterface
    public void jumpNewHouseDetails(long newHouseId, String houseTitle) {
        if (mJSListener == null) return;
        mJSListener.jumpNewHouseDetails(newHouseId, houseTitle);
    }

    @JavascriptInterface
    public void jumpCommunityDetails(long communityId, long newHouseId) {
        if (mJSListener == null) return;
        mJSListener.jumpCommunityDetails(communityId,newHouseId);
    }

    @JavascriptInterface
    public void updateTitleButton(int value) {
        if (mJSListener == null) return;
        mJSListener.updateTitleButton(value);
    }

    @JavascriptInterface
    public void share(String title, String imgUrl, String shareUrl, String description) {
        if (mJSListener == null) return;
        StringBuffer temp = new StringBuffer();
        temp.append("title=").append(title)
                .append("\nshareImg=").append(imgUrl)
                .append("\nshareUrl=").append(shareUrl)
                .append("\ndescription=").append(description);
        mJSListener.share(title,imgUrl,shareUrl,description);
    }

    @JavascriptInterface
    public void jumpHouseDetails(long houseId) {
        if (mJSListener == null) return;
        mJSListener.jumpHouseDetails(houseId);
    }

    /**
     * Only codes 1, 3 and 4 are handled; appJump(2) or any other value does nothing.
     */
    @JavascriptInterface
    public void appJump(int value) {
        if (mJSListener == null) return;
        if (value == 1) {//跳转登录
            mJSListener.jumpLogin();
        } else if (value == 3) {//跳转到小区列表
            mJSListener.jumpCommunityList();
        } else if (value == 4) {//跳转到经纪人列表
            mJSListener.jumpAgentsList();
        }
    }

    /**
     * These helpers call functions the loaded page defines on window. They need JavaScript enabled
     * and a page already loaded, and, like other WebView calls, they belong on the main thread.
     */
    public void shareFun(WebView webView) {
        webView.loadUrl("javascript: window.shareFun()");
    }

    public void appFun(WebView webView) {
        webView.loadUrl("javascript: window.appFun()");
    }

    public void appFunLeft(WebView webView) {
        webView.loadUrl("javascript: window.appFunLeft()");
    }

    public void appFunRight(WebView webView) {
        webView.loadUrl("javascript: window.appFunRight()");
    }

    public void appFunBack(WebView webView) {
        webView.loadUrl("javascript: window.appHandlePrev()");
    }

    public void quizFun(WebView webView) {
        webView.loadUrl("javascript: window.quizFun()");
    }

    /**
     * Gson turns the stored user into a JSON literal placed directly as the argument, so the page
     * receives an object. With no stored user, toJson yields null and the page receives null.
     */
    public void loginResult(Context context, WebView webView) {

        UserBean userBean = UserUtils.getUserInfo(context);
        Gson gson = new Gson();
        String json = gson.toJson(userBean);
        webView.loadUrl("javascript: window.loginResult(" + json + ")");
    }

    /**
     * The injected script reads agent_id from the page's localStorage and hands it to
     * window.lanmevio.appJump2. A missing key arrives there as null.
     */
    public void getStorage(WebView webView) {// 获取缓存
        webView.loadUrl("javascript:(function(){ " +
                "var localStorage = window.localStorage; " +
                "var agent_id = localStorage.getItem('agent_id');" +
                "window.lanmevio.appJump2(agent_id)})()");
    }

    /**
     * 设置token到cookie
     *
     * @param url 要设置的url
     */
    public void setTokenToCookie(Context context, String url) {
        // Without a stored user the cookies are still set, with empty values: "token=" and
        // "app_agent_id=".
        String userToken = "token=";
        String cookieAgentId = "app_agent_id=";
        UserBean userInfo = UserUtils.getUserInfo(context);
        if (userInfo != null) {
            userToken = userToken + userInfo.token;
            cookieAgentId = cookieAgentId + userInfo.agent_id;
        }
        // createInstance must run before CookieSyncManager.getInstance at the sync step below,
        // which throws if no instance was created.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, userToken);
        cookieManager.setCookie(url, "app_type=Android");
        cookieManager.setCookie(url, cookieAgentId);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Callbacks the hosting screen implements. Each is reached from the bridge method of the same
     * name, except that appJump maps codes 1, 3 and 4 to jumpLogin, jumpCommunityList and
     * jumpAgentsList.
     */
    public interface JSListener {

        void jumpNewHouseDetails(long newHouseId, String houseTitle);

        void jumpCommunityDetails(long communityId, long newHouseId);

        void updateTitleButton(int value);

        void share(String title, String imgUrl, String shareUrl, String description);

        void jumpHouseDetails(long houseId);

        void jumpLogin();

        void jumpCommunityList();

        void jumpAgentsList();

        void jumpHouseList();
    }

    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @JavascriptInterface
    public void jumpHouseList() {
        if (mJSListener == null) return;
        mJSListener.jumpHouseList();
    }

    /**
     * 设置app_type到sessionStorage
     */
    public void setAppTypeToSessionStorage(WebView webView) {
        // evaluateJavascript exists from API level 19, so older versions fall back to a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("window.sessionStorage.setItem('app_type','Android');", null);
        } else {
            webView.loadUrl("javascript:sessionStorage.setItem('app_type','Android');");
        }
    }

    /**
     * 设置用户信息到localStorage
     *
     * @param webView
     */
    public void setUserToLocalStorage(Context context, WebView webView) {
        // sessionStorage gets app_type even when no user is stored; the localStorage entries are
        // written only when a user exists.
        setAppTypeToSessionStorage(webView);
        UserBean userInfo = UserUtils.getUserInfo(context);
        if (userInfo == null) return;
        if (Build.VERSION.SDK_INT >= 19) {
            // Each value is Gson JSON wrapped in single quotes, so strings are stored with their
            // double quotes, for example nickname Tom is stored as "Tom". The userInfo entry holds
            // the whole user as one JSON string.
            webView.evaluateJavascript("window.localStorage.setItem('parent_agent_id','" + new Gson().toJson(userInfo.parent_agent_id) + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('agent_id','" + new Gson().toJson(userInfo.agent_id) + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('name','" + new Gson().toJson(userInfo.nickname) + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('agent_name','" + new Gson().toJson(userInfo.agent_name) + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('role_name','" + new Gson().toJson(userInfo.role_name) + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('head_img','" + new Gson().toJson(userInfo.head_url) + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('userInfo','" + new Gson().toJson(userInfo) + "');", null);
        } else {
            webView.loadUrl("javascript:localStorage.setItem('parent_agent_id','" + new Gson().toJson(userInfo.parent_agent_id) + "');");
            webView.loadUrl("javascript:localStorage.setItem('agent_id','" + new Gson().toJson(userInfo.agent_id) + "');");
            webView.loadUrl("javascript:localStorage.setItem('name','" + new Gson().toJson(userInfo.nickname) + "');");
            webView.loadUrl("javascript:localStorage.setItem('agent_name','" + new Gson().toJson(userInfo.agent_name) + "');");
            webView.loadUrl("javascript:localStorage.setItem('role_name','" + new Gson().toJson(userInfo.role_name) + "');");
            webView.loadUrl("javascript:localStorage.setItem('head_img','" + new Gson().toJson(userInfo.head_url) + "');");
            webView.loadUrl("javascript:localStorage.setItem('userInfo','" + new Gson().toJson(userInfo) + "');");
        }
    }
}
