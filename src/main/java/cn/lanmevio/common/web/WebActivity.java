/*
 * Hosts one web page in a WebView and lets that page's script call back into the app. newInstance
 * supplies the URL and title extras, and onCreate reads them before running initView, initData and
 * webViewSetting in that order, because listeners and settings need the views to exist.
 * JSCommonInterface is exposed to page script and reaches this activity through the JSListener
 * methods for login, navigation and sharing. A page file input goes through a shared two-item
 * dialog, a permission request, and then the camera or a content picker. The pending WebView
 * callback sits in one of two fields until onActivityResult or cancelCallback completes it. As
 * resources load, the current page URL decides which buttons the title bar shows.
 */
package cn.lanmevio.common.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.JSCommonInterface;
import cn.lanmevio.common.utils.PhotoBitmapUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.WebProgressAnimationUtil;
import cn.lanmevio.common.utils.WebUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.web.webshare.WebShare;
import cn.lanmevio.common.widget.WebTitleView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.Map;

public class WebActivity extends FragmentActivity implements JSCommonInterface.JSListener {

    /**
     * Intent extra keys that newInstance writes and onCreate reads.
     */
    public static final String VALUE_STRING_WEB_URL_KEY = "web_url_key";
    public static final String VALUE_STRING_WEB_TITLE_KEY = "web_title_key";

    public WebView mWebView = null;
    public JSCommonInterface mJSCommonInterface;
    public WebTitleView mVWebTitle;
    public ProgressBar mPBCommonWebProgressBar;
    /**
     * mWebUrl is the first URL loaded. mViewUrl is the last page URL seen by onLoadResource, kept
     * so the title buttons are recomputed only when the page changes. mWebH5Title is the title the
     * page reports, which the back handling checks.
     */
    public String mWebUrl;
    public String mWebTitle;
    public String mViewUrl;
    public String mWebH5Title;

    /**
     * Below holds the single-Uri callback from the openFileChooser overloads, and AboveL holds the
     * Uri[] callback from onShowFileChooser. Each is set to null after a value is delivered, so
     * the WebView is never answered twice.
     */
    public ValueCallback<Uri> mUploadCallbackBelow;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * REQUEST_CODE marks a camera capture and REQUEST_CODE2 marks a content-picker result;
     * onActivityResult branches on them.
     */
    public static final int REQUEST_CODE = 1234;
    public static final int REQUEST_CODE2 = 5678;
    public AlertDialog.Builder builder1;
    /**
     * takePhoto sets these, and they are read back when the camera result arrives. The rotated
     * copy of fileName becomes the final imageUri.
     */
    public Uri imageUri;
    public String fileName;

    public WebProgressAnimationUtil mWebProgressAnimationUtil;

    /**
     * Either argument may be null. An empty URL skips the half-scale check in webViewSetting.
     */
    public static Intent newInstance(Context context, String webUrl, String webTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(VALUE_STRING_WEB_URL_KEY, webUrl);
        intent.putExtra(VALUE_STRING_WEB_TITLE_KEY, webTitle);
        return intent;
    }

    /**
     * init view
     */
    private void initView() {
        // Created with this activity as the listener, so it must exist before webViewSetting
        // registers it with the page.
        mJSCommonInterface = new JSCommonInterface(this);
        mVWebTitle = findViewById(R.id.v_web_title);
        mPBCommonWebProgressBar = findViewById(R.id.pb_common_web_progress_bar);
        mWebView = findViewById(R.id.wv_common_web_content);
    }

    private void initData() {
        mVWebTitle.setOnTitleClickListener(new WebTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                // Pages opened with these two titles close at once without walking history. The
                // page titled "发送留言" steps back twice when history allows, and each step is
                // guarded because the first may use up the history. Other pages step back once, or
                // destroy the WebView and finish when no history is left.
                if ("客服".equals(mWebTitle)) {
                    mWebView.destroy();
                    finish();
                } else if ("地图找房".equals(mWebTitle)) {
                    mWebView.destroy();
                    finish();
                } else if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
                    for (int i = 0; i < 2; i++) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }
                    }
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        mWebView.destroy();
                        finish();
                    }
                }
            }

            @Override
            public void onOperationClick() {
                mJSCommonInterface.appFun(mWebView);
            }

            @Override
            public void onOperationLeftClick() {
                mJSCommonInterface.appFunLeft(mWebView);
            }

            @Override
            public void onOperationRightClick() {
                mJSCommonInterface.appFunRight(mWebView);
            }

            @Override
            public void onTabSwitchClick(int id) {
                // Tab clicks can arrive before the WebView is set up, so a null view is ignored.
                if (mWebView == null) {
                    return;
                }

                // Each tab loads one of the two map pages. onLoadResource then marks the matching
                // tab once that page's URL shows up.
                if (id == WebTitleView.VALUE_INT_TITLE_TAB_LEFT_TYPE) {
                    mWebView.loadUrl(WebConstantUtils.VALUE_STRING_URL_HOUSE_MAP);
                } else if (id == WebTitleView.VALUE_INT_TITLE_TAB_RIGHT_TYPE) {
                    mWebView.loadUrl(WebConstantUtils.VALUE_STRING_URL_NEW_HOUSE_MAP);
                }
            }

            @Override
            public void onFinishClick() {
                mWebView.destroy();
                finish();
            }

            @Override
            public void onShareClick() {
                mJSCommonInterface.shareFun(mWebView);
            }
        });

        // The animation helper has to exist before the first onProgressChanged, which the loadUrl
        // at the end of webViewSetting can trigger.
        mWebProgressAnimationUtil = new WebProgressAnimationUtil(mPBCommonWebProgressBar);

        // The token cookie is set for the first URL before webViewSetting loads it.
        mJSCommonInterface.setTokenToCookie(this, mWebUrl);

        initDialog();
    }

    private void initDialog() {
        // The index `which` picks the item: 0 runs takePhoto and 1 runs photo.
        final String[] mItemStrings = new String[]{"拍照", "相册"};
        builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("请选择");
        builder1.setItems(mItemStrings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String[] permissions = new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // Permissions are requested on each selection. A denial shows a toast and answers
                // the pending callback with null, so the page is not left waiting.
                new RxPermissions(WebActivity.this).request(permissions).subscribe(granted -> {
                    if (granted) {
                        String info = mItemStrings[which] + "";

                        if (mItemStrings[which] == "拍照") {
                            takePhoto();
                        } else if (mItemStrings[which] == "相册") {
                            photo();
                        }
                    } else {
                        ToastUtil.show(WebActivity.this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                        cancelCallback();
                    }
                });

            }
        });
        // Dismissing the dialog without choosing also answers the pending callback with null.
        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    private void webViewSetting() {
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // Page script sees the interface under the name "lanmevio", and its calls reach
        // mJSCommonInterface.
        mWebView.addJavascriptInterface(mJSCommonInterface, "lanmevio");

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // External pages start at half scale
        if (!TextUtils.isEmpty(mWebUrl)) {
            if (!mWebUrl.contains(WebConstantUtils.VALUE_STRING_URL_BASE)) {
                // A value of 50 means 50 percent. It applies only when the URL does not contain
                // the base site string, so a page on another host first shows at half size.
                mWebView.setInitialScale(50);
            }
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                // Callback: 回调方法的对象 FileChooserParams：参数对象
                mUploadCallbackAboveL = filePath;
                // Returning true tells the WebView that the app will deliver the result through
                // filePath, via the dialog and onActivityResult.
                builder1.show();
                return true;
            }

            // These overloads carry no @Override. Both funnel into the single-argument version,
            // which stores the single-Uri callback and shows the same dialog.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                String info = ("运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                String info = ("运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
                openFileChooser(uploadMsg);
            }

            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadCallbackBelow = uploadMsg;
                builder1.show();
            }

            // 显示加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mPBCommonWebProgressBar == null) {
                    return;
                }

                // The helper is synced to the bar's current value, so each animation starts from
                // where the bar really is.
                mWebProgressAnimationUtil.setCurrentProgress(mPBCommonWebProgressBar.getProgress());

                // On the first report of 100, the flag is set, the bar jumps to 100 and the
                // dismiss animation runs. A later report of 100 while the flag is still set falls
                // into the else branch and animates progress instead.
                if (newProgress >= 100 && !mWebProgressAnimationUtil.isAnimStart()) {
                    // 防止调用多次动画
                    mWebProgressAnimationUtil.setAnimStart(true);

                    mPBCommonWebProgressBar.setProgress(newProgress);
                    mWebProgressAnimationUtil.startDismissAnimation(mPBCommonWebProgressBar.getProgress());
                } else {
                    mWebProgressAnimationUtil.startProgressAnimation(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The stored title feeds the back-handling check as well as the title bar.
                mWebH5Title = title;
                mVWebTitle.setTitle(title);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                String info = ("onLoadResource=--" + url);
                // onLoadResource fires for every subresource. The two early returns limit
                // title-button updates to once per page URL.
                String currentUrl = view.getUrl();

                if (TextUtils.isEmpty(currentUrl)) {
                    return;
                }

                if (currentUrl.equals(mViewUrl)) {
                    return;
                }

                mViewUrl = view.getUrl();
                // The first matching path wins. Detail and VR pages get a share button, the two
                // map pages select their tab and show search, the edit page shows a text button,
                // the poster page shows two icons, and any other page hides the button.
                if (mViewUrl.contains("/houseDetail?") || mViewUrl.contains("/houseVR/")
                        || mViewUrl.contains("/legalManagerHouse?") || mViewUrl.contains("/forensicManagerDetails?")) {

                    mVWebTitle.setOperation(R.mipmap.ic_app_share, WebTitleView.VALUE_INT_SHARE_FUN_TYPE);
                } else if (mViewUrl.contains("/map/FPF.html")) {
                    mVWebTitle.updateTitle(WebTitleView.VALUE_INT_TITLE_TAB_LEFT_TYPE, false);
                    mVWebTitle.setOperation(R.mipmap.ic_web_title_search, WebTitleView.VALUE_INT_APP_FUN_TYPE);
                } else if (mViewUrl.contains("/map/XF.html")) {
                    mVWebTitle.updateTitle(WebTitleView.VALUE_INT_TITLE_TAB_RIGHT_TYPE, false);
                    mVWebTitle.setOperation(R.mipmap.ic_web_title_search, WebTitleView.VALUE_INT_APP_FUN_TYPE);
                } else if(mViewUrl.contains("/addEdit?")){
                    mVWebTitle.setOperation("发布");
                } else if(mViewUrl.contains("/addPosterApp/")){
                    mVWebTitle.setOperationTow(R.mipmap.ic_web_title_search,
                            R.mipmap.ic_web_title_calendar);
                } else {
                    mVWebTitle.hideOperation();
                }

                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After every page finishes, user data is written into that page's localStorage
                // through the interface.
                mJSCommonInterface.setUserToLocalStorage(WebActivity.this, mWebView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page makes the bar visible again at full opacity.
                mPBCommonWebProgressBar.setVisibility(View.VISIBLE);
                mPBCommonWebProgressBar.setAlpha(1);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> requestHeaders = request.getRequestHeaders();
                    String requestHeaderString = new Gson().toJson(requestHeaders);
                }

                // The default result is returned, so the WebView loads every request itself.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // && binds tighter than ||, so this reads as (neither http nor https) OR (not
                    // the same site). A tel: link or a page on another site goes to an ACTION_VIEW
                    // intent, and a same-site http(s) page loads in this WebView. Every path
                    // returns true. An exception, such as one from startActivity when no app
                    // handles the intent, is swallowed.
                    if (!url.startsWith("https://") && !url.startsWith("http://")
                            || !WebUtils.isSameSite(view, url)) {
                        // Non-web schemes and other sites are handed to other apps
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                } catch (Exception e) {
                }
                return true;
            }
        });

        WebSettings webSettings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String userAgent = mWebView.getSettings().getUserAgentString();
        // The app version name is appended to the user agent before loadUrl, so the first request
        // already carries it.
        userAgent += " hhfp/" + AppUtils.getVersionName(WebActivity.this);
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.loadUrl(mWebUrl);
        WebUtils mWebUtils = new WebUtils();
        mWebUtils.save(this, mWebView);
    }

    @Override
    public void updateTitleButton(int buttonResId) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.white, true);
        setContentView(R.layout.activity_web_view);
        mWebUrl = getIntent().getStringExtra(VALUE_STRING_WEB_URL_KEY);
        mWebTitle = getIntent().getStringExtra(VALUE_STRING_WEB_TITLE_KEY);

        initView();
        initData();
        webViewSetting();

        // WebShare is created last, and onStop checks it for null.
        mWebShare = new WebShare(this);
    }

    @Override
    public void jumpLogin() {
        // The login screen opens for a result under VALUE_INT_LOGIN_RESULT_CODE. On RESULT_OK,
        // onActivityResult refreshes the cookie and localStorage and calls appFun again.
        ARouter.getInstance().build("/my/Login")
                .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                .navigation(WebActivity.this, VALUE_INT_LOGIN_RESULT_CODE);
    }

    @Override
    public void jumpHouseList() {
        // Shows a toast only, and navigates nowhere.
        Toast.makeText(this, "jumpHouseList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpHouseDetails(long id) {
        ARouter.getInstance().build("/fast/HouseDetailsList")
                .withLong("id", id)
                .navigation();
    }

    @Override
    public void jumpCommunityList() {
        Toast.makeText(this, "jumpCommunityList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpCommunityDetails(long id, long houseId) {
        ARouter.getInstance().build("/fast/CommunityDetailsList")
                .withLong("id", id)
                .withLong("house_id", houseId)
                .navigation();
    }

    @Override
    public void jumpAgentsList() {
        Toast.makeText(this, "jumpAgentsList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpNewHouseDetails(long id, String idCode) {
        // region1 is always 0 here.
        ARouter.getInstance().build("/fast/newHouseDetail")
                .withLong("id", id)
                .withString("id_code", idCode)
                .withInt("region1", 0)
                .navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than OK answers the pending file callback with null and returns. This
        // includes a cancelled login, so the login branch below runs only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            cancelCallback();
            return;
        }

        // For a camera result, the rotated file is turned into a content URI under the authority
        // package name + ".image.provider". The intent is passed as null so that the choose
        // methods deliver imageUri.
        if (requestCode == REQUEST_CODE) {
            //处理旋转问题
            String rotatedFileName = PhotoBitmapUtils.amendRotatePhoto(fileName, WebActivity.this);
            File file = new File(rotatedFileName);
            //通过FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".image.provider", file);
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, null);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, null);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE2) {
            // For a picker result, the intent is passed on so that its data URI is delivered.
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, intent);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, intent);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == VALUE_INT_LOGIN_RESULT_CODE){
            mJSCommonInterface.setTokenToCookie(this, mWebUrl);
            mJSCommonInterface.setUserToLocalStorage(this, mWebView);
            mJSCommonInterface.appFun(mWebView);
        }
    }

    /**
     * Called only when mUploadCallbackAboveL is non-null. Intent data becomes a one-element array,
     * an intent without data yields null, and no intent yields imageUri from the camera. The field
     * is cleared at the end either way.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            // A media scan for imageUri is broadcast before the result is handed over.
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};

                    //这里是针对从选择图片返回的处理
                    for (int i = 0; i < results.length; i++) {
                        String info = "系统返回URI：" + results[i].toString();
                    }
                    String info = "系统返回URI：" + results;
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Uri[] results = new Uri[]{imageUri};
                //拍照返回
                mUploadCallbackAboveL.onReceiveValue(results);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Follows chooseAbove but hands over a single Uri, and relies on the caller's check that
     * mUploadCallbackBelow is non-null.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    String info = "系统返回URI：" + result.toString();
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                String info = "自定义结果：" + imageUri.toString();
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    @Override
    public void onBackPressed() {
        // Repeats onBackClick in initData, so the two have to change together.
        if ("客服".equals(mWebTitle)) {
            mWebView.destroy();
            finish();
        } else if ("地图找房".equals(mWebTitle)) {
            mWebView.destroy();
            finish();
        } else if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
            for (int i = 0; i < 2; i++) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mWebView.destroy();
                finish();
            }
        }
    }

    private void photo() {
        // Asks for any openable image through a chooser, and the result returns under
        // REQUEST_CODE2.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE2);
    }

    private void takePhoto() {
        // The camera writes the full image to imageUri through EXTRA_OUTPUT. onActivityResult
        // later rotates fileName and rebuilds the URI.
        fileName = PhotoBitmapUtils.getPhotoFileName(WebActivity.this);
        File file = new File(fileName);
        //通过FileProvider获取Uri
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".image.provider", file);

        Intent intent_take_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent_take_photo.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(Intent.createChooser(intent_take_photo, "Image Chooser"), REQUEST_CODE);
    }

    /**
     * Can be called when nothing is pending. If both callbacks are set, only AboveL receives null,
     * but both fields are cleared.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        } else if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
        mUploadCallbackBelow = null;
    }

    //更新照片(通过广播)
    private void updatePhotos() {
        //通知相册更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }


    @Override
    public void onStop() {
        super.onStop();
        if(mWebShare == null){
            return;
        }

        // Closes any open share dialog once the activity is no longer visible.
        mWebShare.closeShareDialog();
    }

    @Override
    protected void onDestroy() {
        // The back paths may already have destroyed the WebView before finish, so this call can
        // repeat that.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    //分享
    public WebShare mWebShare;
    @Override
    public void share(String strWxShareUrl,String  strWxShareTitle,String strWxShareDescription,String strWxShareThumb) {
        // Passes the share fields from page script on to WebShare.
        mWebShare.share2(strWxShareUrl,strWxShareTitle,strWxShareDescription,strWxShareThumb);
    }

    /**
     * 0x1000 is 4096, which differs from 1234 and 5678, so onActivityResult can tell the login
     * result apart.
     */
    public static final int VALUE_INT_LOGIN_RESULT_CODE = 0x1000;
}
