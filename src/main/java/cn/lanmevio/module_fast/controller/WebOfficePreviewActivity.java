/*
 * Shows an online document inside a WebView by passing its address to the Office web viewer.
 * onCreate injects url, finds the views, configures the WebView and then loads it. Each step needs
 * the one before it: settings need webView from initView, and initData needs the injected url. The
 * chrome client feeds load progress into WebProgressAnimationUtil, and the view client makes the
 * bar visible again on each new page. Back presses first walk the WebView history before closing
 * the activity.
 */
package cn.lanmevio.module_fast.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.WebProgressAnimationUtil;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.lanmevio.module_fast.R;

/**
 * Routed path; callers pass the document address as the "url" extra.
 */
@Route(path = "/fast/WebOfficePreview")
public class WebOfficePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The viewer takes the document address as its src parameter; initData appends the encoded url
     * to this prefix.
     */
    public static final String OFFICE_VIEW_URL_PREFIX = "https://view.officeapps.live.com/op/view.aspx?src=";

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public ProgressBar progressBar;
    public WebView webView;

    /**
     * Drives the progress bar's smooth growth and fade-out; it wraps the bar found in initView.
     */
    public WebProgressAnimationUtil progressAnimation;

    @Autowired
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_web_office_preview);
        // Injection runs after setContentView but before initData, which reads url.
        ARouter.getInstance().inject(this);
        initView();
        webViewSetting();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_web_office_preview_title_view_back);
        titleView = findViewById(R.id.tv_web_office_preview_title_view);
        progressBar = findViewById(R.id.pb_web_office_preview_progress_bar);
        webView = findViewById(R.id.wv_web_office_preview_content);
        progressAnimation = new WebProgressAnimationUtil(progressBar);

        backButton.setOnClickListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Guards against progress callbacks arriving without a progress bar.
                if (progressBar == null) return;
                // The animation resumes from the bar's current value, so increments are smooth
                // rather than jumping.
                progressAnimation.setCurrentProgress(progressBar.getProgress());
                // The dismiss animation starts only once; later 100% callbacks while it is running
                // go to startProgressAnimation instead.
                if (newProgress >= 100 && !progressAnimation.isAnimStart()) {
                    // 开启属性动画让进度条平滑消失
                    progressAnimation.setAnimStart(true);
                    // The bar is set to the final value before fading so the fade starts from a
                    // full bar.
                    progressBar.setProgress(newProgress);

                    progressAnimation.startDismissAnimation(progressBar.getProgress());
                } else {
                    // 开启属性动画让进度条平滑递增
                    progressAnimation.startProgressAnimation(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page makes the bar visible again and resets alpha to 1, which the
                // earlier fade-out may have lowered.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAlpha(1.0f);
            }
        });
    }

    private void initData() {
        titleView.setText("文档");

        webView.loadUrl(OFFICE_VIEW_URL_PREFIX + Uri.encode(url));
    }

    /**
     * WebView 设置
     */
    private void webViewSetting() {
        // The viewer page needs JavaScript and DOM storage to render.
        WebSettings webSettings = webView.getSettings();
        //②如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //①支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        //③设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDisplayZoomControls(false);      //隐藏原生的缩放控件

        // LOAD_DEFAULT uses the cache according to the normal HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);

        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with the wide viewport, this starts the page zoomed out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages opened inside the viewer before the activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title back button is handled; it closes the activity without walking the
        // WebView history.
        if (view.getId() == R.id.iv_web_office_preview_title_view_back) {
            finish();
        }
    }
}
