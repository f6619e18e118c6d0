/*
 * Shows a full-screen WebView that opens a fixed home page and keeps web navigation inside itself.
 * onCreate removes the title bar, inflates the layout, finds the WebView, then configures it and
 * loads homeUrl, so webView must be assigned before webViewSetting runs. Link clicks pass through
 * shouldOverrideUrlLoading, which sends non-http(s) schemes to other apps. The back key walks the
 * WebView history before falling back to the normal back handling.
 */
package cn.lanmevio.hhfp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

public class MainWebActivity extends FragmentActivity implements View.OnClickListener {

    public WebView webView = null;
    public String homeUrl = "https://m.househunt.example/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, because Android
        // throws if they are requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web);

        initView();

        webViewSetting();
    }

    private void initView() {
        webView = findViewById(R.id.webView);
    }

    private void webViewSetting() {
        // DOM storage and JavaScript are turned on so that the loaded pages' scripts and local
        // storage work.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport together with overview mode makes the page honour its viewport meta tag
        // and zoom out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Non-web schemes are handed to other apps; web links load in this WebView
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        // If no app handles the scheme, startActivity throws
                        // ActivityNotFoundException; the empty catch swallows it and the current
                        // page stays.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                }
                // True is returned for every URL: web links were loaded above.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

        });

        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, and compatibility mode lets an https page
        // load some http subresources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The first page loads only after the clients and settings above are set, so it already
        // uses them.
        webView.loadUrl(homeUrl);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; on the first page the key goes on
        // to the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
