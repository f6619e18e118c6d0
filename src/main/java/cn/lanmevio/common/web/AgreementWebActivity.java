/*
 * Shows one web page whose URL and title arrive as intent extras, normally set by newInstance.
 * onCreate runs initView, initData and webViewSetting in that order: views and the JS bridge must
 * exist first, and the token cookie is written before loadUrl. A chrome client animates a progress
 * bar. A web client shows the bar at each page start and writes the user into localStorage when
 * each page finishes. Both the title bar back button and system back walk the WebView history, and
 * only when it is empty do they destroy the WebView and close the screen.
 */
package cn.lanmevio.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.JSCommonInterface;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.WebProgressAnimationUtil;
import cn.lanmevio.common.widget.WebTitleView;

import com.alibaba.android.arouter.launcher.ARouter;

public class AgreementWebActivity extends FragmentActivity implements JSCommonInterface.JSListener {

    /**
     * url
     */
    public static final String VALUE_STRING_WEB_URL_KEY = "web_url_key";
    /**
     * title
     */
    public static final String VALUE_STRING_WEB_TITLE_KEY = "web_title_key";

    /**
     * url
     */
    public String mWebUrl;
    /**
     * title
     */
    public String mWebTitle;
    /**
     * js
     */
    public JSCommonInterface mJSCommonInterface;
    /**
     * webTitle
     */
    public WebTitleView mVWebTitle;
    /**
     * web进度条
     */
    public ProgressBar mPBCommonWebProgressBar;
    /**
     * web
     */
    public WebView mWebView = null;
    /**
     * webProgressAnimation
     */
    public WebProgressAnimationUtil mWebProgressAnimationUtil;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(AgreementWebActivity.this, R.color.white, true);
        setContentView(R.layout.activity_agreement_web_view);

        // Either extra is null if the intent was not built by newInstance, and the null value is
        // passed on unchanged to setTitle or loadUrl.
        mWebTitle = getIntent().getStringExtra(VALUE_STRING_WEB_TITLE_KEY);
        mWebUrl = getIntent().getStringExtra(VALUE_STRING_WEB_URL_KEY);

        // The order matters: initData and webViewSetting both use the views and bridge that
        // initView creates.
        initView();
        initData();
        webViewSetting();
    }

    /**
     * 返回带跳转传递txt和url
     *
     * @param context 上下文
     * @param url     链接
     * @param title   头部标题
     * @return Intent
     */
    public static Intent newInstance(Context context, String url, String title) {
        // Only builds the intent; the caller still has to start it.
        Intent intent = new Intent(context, AgreementWebActivity.class);
        intent.putExtra(AgreementWebActivity.VALUE_STRING_WEB_URL_KEY, url);
        intent.putExtra(AgreementWebActivity.VALUE_STRING_WEB_TITLE_KEY, title);
        return intent;
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mVWebTitle.setTitle(mWebTitle);

        mVWebTitle.setOnTitleClickListener(new WebTitleView.OnTitleClickListener() {
            @Override
            public void onFinishClick() {
                // The WebView is destroyed before finish, so nothing may use mWebView once this
                // callback has run.
                mWebView.destroy();
                AgreementWebActivity.this.finish();
            }

            @Override
            public void onBackClick() {
                // Same rule as onBackPressed: go back one page while history exists, otherwise
                // destroy the WebView and close.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mWebView.destroy();
                    AgreementWebActivity.this.finish();
                }
            }

            // The tab, share and operation title callbacks have no effect on this screen.
            @Override
            public void onTabSwitchClick(int type) {
            }

            @Override
            public void onShareClick() {
            }

            @Override
            public void onOperationClick() {
            }

            @Override
            public void onOperationLeftClick() {
            }

            @Override
            public void onOperationRightClick() {
            }
        });

        /*
         * 加载进度条动画
         */
        mWebProgressAnimationUtil = new WebProgressAnimationUtil(mPBCommonWebProgressBar);

        /*
         * 把token写到cookie
         */
        mJSCommonInterface.setTokenToCookie(AgreementWebActivity.this, mWebUrl);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The bridge is created here because initData writes the cookie through it and
        // webViewSetting registers it with the page.
        mJSCommonInterface = new JSCommonInterface(AgreementWebActivity.this);
        mVWebTitle = findViewById(R.id.v_web_title);
        mPBCommonWebProgressBar = findViewById(R.id.pb_common_web_progress_bar);
        mWebView = findViewById(R.id.wv_common_web_content);
    }


    /**
     * 配置WebView并加载url
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void webViewSetting() {
        mWebView.getSettings().setDomStorageEnabled(true);
        // JavaScript has to be on for the bridge registered below to be reachable from page
        // scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);       // 是否允许执行js
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Page scripts reach the bridge under this global name, and this activity serves as its
        // JSListener.
        mWebView.addJavascriptInterface(mJSCommonInterface, "lanmevio");
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Pages whose URL lacks this one site address open at 50 percent scale; pages on that
        // site, and an empty URL, keep the default scale.
        if (!TextUtils.isEmpty(mWebUrl) && !mWebUrl.contains("https://www.site.example")) {
            mWebView.setInitialScale(50);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {      //setting the progress bar
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Guard against the bar being null, so progress events never touch it when it is
                // missing.
                if (mPBCommonWebProgressBar == null) return;

                // The helper gets the bar's current value so each animation starts from what is on
                // screen rather than from the last reported number.
                mWebProgressAnimationUtil.setCurrentProgress(mPBCommonWebProgressBar.getProgress());
                // The dismiss animation starts only once per load, because isAnimStart blocks
                // repeated 100 events. For example, progress 40 animates the bar to 40, while 100
                // sets it to 100 and starts the dismiss.
                if (progress >= 100 && !mWebProgressAnimationUtil.isAnimStart()) {
                    mWebProgressAnimationUtil.setAnimStart(true);
                    mPBCommonWebProgressBar.setProgress(progress);
                    mWebProgressAnimationUtil.startDismissAnimation(mPBCommonWebProgressBar.getProgress());
                } else {
                    mWebProgressAnimationUtil.startProgressAnimation(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                /*
                 * 把用户账号写到localStorage
                 */
                mJSCommonInterface.setUserToLocalStorage(AgreementWebActivity.this, mWebView);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Visibility and opacity are reset at every page start, so a bar dismissed after
                // the previous page shows again.
                mPBCommonWebProgressBar.setVisibility(View.VISIBLE);
                mPBCommonWebProgressBar.setAlpha(1.0f);
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // Mixed content mode only exists from API 21; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT>=21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /*
         *设置User Agent
         *key: User-Agent  中追加   自己想要的   字符串
         */
        String userAgent = mWebView.getSettings().getUserAgentString() + " hhfp/" + AppUtils
                .getVersionName(this);
        mWebView.getSettings().setUserAgentString(userAgent);
        // Loaded last, so the first request already has the cookie, settings, clients and user
        // agent in place.
        mWebView.loadUrl(mWebUrl);
    }

    /**
     * Of the bridge callbacks in this class, only jumpCommunityDetails does anything; the rest are
     * empty.
     */
    @Override
    public void jumpLogin() {

    }

    @Override
    public void jumpHouseList() {

    }

    @Override
    public void jumpAgentsList() {

    }

    @Override
    public void jumpCommunityList() {

    }

    @Override
    public void jumpHouseDetails(long houseId) {

    }

    @Override
    public void jumpNewHouseDetails(long houseId, String houseCode) {

    }

    @Override
    public void jumpCommunityDetails(long communityId,long type) {
        // Navigates through ARouter by path, passing the community id as id and the type argument
        // as house_id.
        ARouter.getInstance().build("/fast/CommunityDetailsList")
                .withLong("id", communityId)
                .withLong("house_id", type).navigation();
    }

    @Override
    public void share(String title, String desc, String imgUrl, String linkUrl) {

    }

    @Override
    public void updateTitleButton(int index) {

    }


    @Override
    public void onBackPressed() {
        // Back walks the page history first; the WebView is destroyed only when leaving, so it is
        // not used after finish.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.destroy();
            finish();
        }
    }
}
