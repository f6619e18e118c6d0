/*
 * Plays a web page's video in a WebView and supports its fullscreen mode. onCreate injects url,
 * configures the WebView and loads the page. After each page load, a script marks the first video
 * element so its download control is hidden, then reveals the WebView. When the page requests
 * fullscreen, FullscreenChromeClient hides the WebView, puts the player view into a separate
 * container and flips the screen orientation. onConfigurationChanged then toggles the window
 * fullscreen flags to match the new orientation. Exiting fullscreen reverses the same steps.
 */
package cn.lanmevio.module_fast.controller;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.lanmevio.module_fast.R;

/**
 * Routed path; callers pass the page address as the "url" extra.
 */
@Route(path = "/fast/WebVideo2")
public class WebVideo2Activity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView backButton;
    public WebView webView;
    /**
     * Holds the player view while fullscreen is active and is emptied when it ends.
     */
    public FrameLayout fullscreenContainer;

    @Autowired
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_web_video);
        // Injection must precede the loadUrl at the end of onCreate, which reads url.
        ARouter.getInstance().inject(this);

        backButton = findViewById(R.id.iv_web_video_title_back);
        webView = findViewById(R.id.wv_web_video_content);
        fullscreenContainer = findViewById(R.id.fl_web_video_container);
        backButton.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the injected hideMenu script to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);               // 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);         // 缩放至屏幕的大小
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);                   // 支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);

        // Needed for fullscreen video; without onShowCustomView the page cannot leave the inline
        // player.
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Pages finishing with an empty address are skipped, so no script is injected and
                // the WebView is not revealed.
                if (TextUtils.isEmpty(url)) return;

                // js 动态控制视频按钮的显示隐藏
                view.loadUrl("javascript:function hideMenu() {" +
                        "var video = document.getElementsByTagName('video')[0];" +
                        "video.setAttribute('controlslist','nodownload');" +
                        "}");
                // The previous loadUrl defines hideMenu in the page, and this call runs it; it
                // sets controlslist to nodownload on the first video element.
                view.loadUrl("javascript:hideMenu();");

                // The WebView field is passed, not the view argument; both refer to the same
                // WebView here.
                super.onPageFinished(webView, url);

                // The WebView becomes visible 200 ms after the page finishes, after the script
                // calls were issued.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        });

        // setMixedContentMode exists only from Lollipop on; it keeps http scripts from loading
        // inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final WebSettings webSettings1 = webView.getSettings();
            // Compatibility mode lets the page load some insecure content, following WebView's own
            // rules.
            webSettings1.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A null url from a missing extra is passed straight to loadUrl.
        webView.loadUrl(url);
    }

    /**
     * Flips between the two orientations based on the current one. For example, portrait becomes
     * landscape on entering fullscreen, and landscape becomes portrait again on exit.
     */
    private void toggleScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Inner class so it can swap the activity's WebView and fullscreen container.
     */
    public class FullscreenChromeClient extends WebChromeClient {
        /**
         * Keeps the callback given by onShowCustomView.
         */
        public CustomViewCallback customViewCallback;

        public FullscreenChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a blank 1×1 bitmap as the video poster in place of the default image.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onHideCustomView() {
            toggleScreenOrientation();

            webView.setVisibility(View.VISIBLE);
            fullscreenContainer.setVisibility(View.GONE);
            // The player view is removed so the next fullscreen request adds a fresh one.
            fullscreenContainer.removeAllViews();

            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            toggleScreenOrientation();

            webView.setVisibility(View.GONE);
            fullscreenContainer.setVisibility(View.VISIBLE);
            // The page's player view moves into the container while the WebView is hidden.
            fullscreenContainer.addView(view);
            customViewCallback = callback;

            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onBackPressed() {
        // The close transition is applied after the default back handling finishes the activity.
        super.onBackPressed();

        overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_web_video_title_back) {
            finish();
            // Uses the same close animation as the system back press.
            overridePendingTransition(R.anim.push_stay, R.anim.push_bottom_out);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, while the activity is still alive.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Android calls this only when the activity handles orientation changes itself. Landscape
        // hides the status bar for fullscreen video and portrait restores it; any other
        // orientation leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }
}
