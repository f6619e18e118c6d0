/*
 * Shows the page at the routed url in a WebView and switches to a fullscreen container when the
 * page asks for a custom view, such as a fullscreen video. onCreate runs ARouter injection before
 * it reads url, then configures the WebView, sets a cookie for that url and loads it.
 * FullscreenChromeClient swaps visibility between webView and videoContainer and flips the
 * requested orientation on both entry and exit. onConfigurationChanged then sets the window's
 * fullscreen flags to match the new orientation. Downloads are passed to an external app, and the
 * back button or a back press closes the screen with a slide-out animation.
 */
package cn.lanmevio.module_fast.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.reflect.Method;

import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描述：视频活动
 */
@Route(path = "/fast/WebVideo")
public class WebVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the "url" intent extra by ARouter.inject in onCreate, and null before that call.
     */
    @Autowired
    public String url;

    public AppCompatImageView backButton;
    public WebView webView;
    public FrameLayout videoContainer;

    /**
     * Flips the orientation based on the current configuration, so two calls return to where they
     * started. Any value other than portrait, including undefined, leads to portrait.
     */
    private void switchOrientation(){
        int ori = getResources().getConfiguration().orientation;
        if(ori == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The show and hide callbacks each call switchOrientation, so they must stay paired to restore
     * the orientation the page started in.
     */
    public class FullscreenChromeClient extends WebChromeClient{
        public CustomViewCallback customViewCallback;
        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // A 1x1 ARGB_8888 bitmap starts fully transparent, so videos without their own poster
            // show nothing instead of WebView's default poster.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onHideCustomView(){
            switchOrientation();
            webView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            // Clearing the container means the next onShowCustomView adds its view into an empty
            // container.
            videoContainer.removeAllViews();
            super.onHideCustomView();
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback){
            switchOrientation();
            webView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            // The view must not already have a parent, or addView throws IllegalStateException.
            videoContainer.addView(view);
            customViewCallback=callback;
            super.onShowCustomView(view, callback);
        }
    }

    /**
     * Every download link is handed to ACTION_VIEW so another app can handle it. If no app can,
     * the exception is only logged and the tap has no visible effect.
     */
    public class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Landscape makes the window fullscreen and portrait forces it out of fullscreen; any other
     * orientation leaves the flags unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Clearing the opposing flag first keeps the two flags from being set together.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000,true);
        setContentView(R.layout.fast_activity_web_video);
        // Must run before the url field is used below, because this is what reads the intent's
        // "url" extra.
        ARouter.getInstance().inject(this);

        //页面资源获取与绑定
        backButton = findViewById(R.id.iv_web_video_title_back);
        webView = findViewById(R.id.wv_web_video_content);
        webView.setVisibility(View.VISIBLE);
        videoContainer = findViewById(R.id.fl_web_video_container);

        //监听返回键的点击
        backButton.setOnClickListener(this);
        //视频播放设置
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Calls setAllowUniversalAccessFromFileURLs(false) through reflection on API 16 and above.
        // Any failure is only logged and setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置支持 DomStorage
        webSettings.setDomStorageEnabled(true);
        // Without this chrome client, a fullscreen request from the page never reaches
        // videoContainer.
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // 兼容模式：允许HTTPS页面加载部分HTTP媒体资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        CookieManager cm = CookieManager.getInstance();
        // The cookie value is the fixed string "android".
        String cookieStr = new StringBuffer().append("android").toString();
        // The cookie is set before loadUrl so that it can go with the first request to the same
        // url.
        cm.setCookie(url, cookieStr);
        cm.setAcceptCookie(true);
        //跳转视频播放页面
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the activity finishes, so the exit uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.push_stay,R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        // Uses the same exit animation as onBackPressed; clicks on any other view are ignored.
        if(v.getId() == R.id.iv_web_video_title_back) {finish();overridePendingTransition(R.anim.push_stay,R.anim.push_bottom_out);}
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy. The null check covers a failure in
        // onCreate before webView was assigned.
        if(webView != null) webView.destroy();
        super.onDestroy();
    }
}
