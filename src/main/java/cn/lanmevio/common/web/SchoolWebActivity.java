/*
 * Hosts a web page in a WebView and bridges it to native features. onCreate reads the start URL
 * from the extra written by newInstance, binds the header views, puts the login token into
 * cookies, then configures and loads the WebView. The JavaScript bridge calls back through the
 * JSListener methods for login, sharing and opening native screens. Each file input on the page
 * goes through one shared pick dialog: the chrome client stores the page's callback, the dialog
 * starts the camera or the gallery, and onActivityResult or cancelCallback must give that callback
 * a value and then clear it.
 */
package cn.lanmevio.common.web;

import android.Manifest;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

import java.io.File;
import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class SchoolWebActivity extends FragmentActivity implements JSCommonInterface.JSListener, View.OnClickListener {

    /**
     * Request code for the camera capture started by takePhoto; onActivityResult uses it to tell a
     * photo result from a gallery result.
     */
    public static final int REQUEST_CODE = 1234;

    /**
     * Used as a request code, not a result code: jumpLogin starts the login screen with it
     * (0x1000, which is 4096), and onActivityResult then refreshes the token and user data in the
     * page.
     */
    public static final int VALUE_INT_LOGIN_RESULT_CODE = 0x1000;

    public static final String VALUE_STRING_WEB_URL_KEY = "web_url_key";

    public AppCompatImageView mIVSchoolWebTitleViewBack;

    public AppCompatTextView mTVSchoolWebTitle;

    public AppCompatImageView mTVSchoolWebTitleSearch;

    public ProgressBar mPBCommonWebProgressBar;

    public WebView mWebView = null;

    public AlertDialog.Builder builder1;

    public String mWebH5Title;

    public String mWebUrl;

    /**
     * Request code for the gallery chooser started by photo().
     */
    public static final int REQUEST_CODE2 = 5678;
    /**
     * Callback the page supplies through onShowFileChooser. It is non-null only while a pick is
     * pending and must get exactly one onReceiveValue call before it is cleared.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-Uri callback stored by the openFileChooser variants. onActivityResult checks it
     * before the array callback.
     */
    public ValueCallback<Uri> mUploadCallbackBelow;

    public JSCommonInterface mJSCommonInterface;

    public WebProgressAnimationUtil mWebProgressAnimationUtil;

    /**
     * Path of the file the camera writes to. onActivityResult reads it again after the capture
     * returns.
     */
    public String fileName;
    /**
     * URI handed to the camera as its output target. After a capture it points at the file from
     * amendRotatePhoto, and it is delivered to the page when the result carries no intent data.
     */
    public Uri imageUri;

    /**
     * Last page URL seen by onLoadResource. It lets the header button visibility change only when
     * the page changes, not on every loaded resource.
     */
    public String mViewUrl;

    public WebShare mWebShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 去除默认标题
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.white, true);
        setContentView(R.layout.activity_school_web_view);
        // May be null when the activity was started without newInstance. initData and
        // webViewSetting read this field, so it has to be set before they run.
        mWebUrl = getIntent().getStringExtra(VALUE_STRING_WEB_URL_KEY);
        initView();
        // initData must follow initView because it wraps the progress bar and uses the bridge
        // object that initView creates.
        initData();
        webViewSetting();
        mWebShare = new WebShare(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards the case where onCreate did not reach the line that creates the share helper.
        if (mWebShare == null) {
            return;
        }
        // Closes the share dialog whenever the activity leaves the screen, so it does not stay
        // open while the user is away.
        mWebShare.closeShareDialog();
    }

    /**
     * Builds the intent that onCreate expects; the URL travels under VALUE_STRING_WEB_URL_KEY.
     */
    public static Intent newInstance(Context context, String webUrl) {
        Intent intent = new Intent(context, SchoolWebActivity.class);
        intent.putExtra(VALUE_STRING_WEB_URL_KEY, webUrl);
        return intent;
    }

    private void initView() {
        // The bridge is created here, before webViewSetting registers it with the WebView.
        mJSCommonInterface = new JSCommonInterface(this);
        mIVSchoolWebTitleViewBack = findViewById(R.id.iv_school_web_title_view_back);
        mTVSchoolWebTitle = findViewById(R.id.tv_school_web_title);
        mTVSchoolWebTitleSearch = findViewById(R.id.tv_school_web_title_search);
        mPBCommonWebProgressBar = findViewById(R.id.pb_common_web_progress_bar);
        mWebView = findViewById(R.id.wv_common_web_content);
        mIVSchoolWebTitleViewBack.setOnClickListener(this);
        mTVSchoolWebTitleSearch.setOnClickListener(this);
    }

    private void initData() {
        mWebProgressAnimationUtil = new WebProgressAnimationUtil(mPBCommonWebProgressBar);
        // Writes the login token into cookies for the start URL before the first load.
        mJSCommonInterface.setTokenToCookie(this, mWebUrl);
        initDialog();
    }


    /**
     * 上传图片选择框
     */
    private void initDialog() {
        String[] items = {"拍照", "相册"};
        builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("请选择");
        // Both options request the camera and both storage permissions. Only when all of them are
        // granted does the tap go on to the camera or the gallery.
        builder1.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] premission2 = {Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                new RxPermissions(SchoolWebActivity.this)
                        .request(premission2)
                        .subscribe(granted -> {
                                    if (granted) {
                                        // The compared strings are the same literals used to build
                                        // items, so the tapped label picks the action.
                                        if (items[which] == "拍照") {
                                            takePhoto();
                                        } else if (items[which] == "相册") {
                                            photo();
                                        }
                                    } else {
                                        ToastUtil.show(SchoolWebActivity.this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                                        // On denial the pending page callback still gets null, so
                                        // the page can open its file picker again.
                                        cancelCallback();
                                    }
                                }
                        );
            }
        });
        // Dismissing the dialog with back or an outside tap also releases the page callback.
        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 取消文件上传
                cancelCallback();
            }
        });
    }

    /**
     * 文件上传,相册获取照片
     */
    private void photo() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE2);
    }

    /**
     * 文件上传,拍摄照片
     */
    private void takePhoto() {
        fileName = PhotoBitmapUtils.getPhotoFileName(SchoolWebActivity.this);
        // The authority is the package name plus ".image.provider", so a FileProvider with that
        // authority must be declared. onActivityResult builds the URI again with the same
        // authority.
        imageUri = FileProvider.getUriForFile(SchoolWebActivity.this,
                getPackageName() + ".image.provider", new File(fileName));
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into that file, so the result intent
        // is not used for the photo.
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(Intent.createChooser(intent2, "Image Chooser"), REQUEST_CODE);
    }


    private void webViewSetting() {
        // 是否允许使用DOM storage
        mWebView.getSettings().setDomStorageEnabled(true);

        // 必须先设置JavaScriptEnabled属性，否则无法启用javascript支持
        mWebView.getSettings().setJavaScriptEnabled(true);

        // WebView是否支持使用屏幕控件或手势进行缩放
        mWebView.getSettings().setSupportZoom(true);

        // 是否启用或禁用WebView的内置缩放 使用内置缩放机制时，必须将setSupportZoom
        mWebView.getSettings().setBuiltInZoomControls(true);

        // 是否隐藏WebView的缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);

        // 使用默认缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 是否使用js支持的网页视图 setUseWideViewPort(true)支持在webView中发生视图缩放（该值默认为false） ；setLoadWithOverviewMode(true)缩放至屏幕的大小（此属性必须与setUseWideViewPort同时使用）
        mWebView.getSettings().setUseWideViewPort(true);

        // 布局算法：窄列
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 是否使屏幕自适应，比如小屏移动设备（此属性必须与setUseWideViewPort同时使用）
        // 缩放至屏幕的大小（非webview内容大小），应与屏幕等宽(既：显示出网页的整体)
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // 向webView对象添加Java对象. 对象名为"lanmevio", 与JS同步
        mWebView.addJavascriptInterface(mJSCommonInterface, "lanmevio");

        // Hardware layer rendering for the WebView.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Pages whose URL lacks the portal address open at 50% initial scale; portal pages keep
        // the default scale.
        if (!TextUtils.isEmpty(mWebUrl) && !mWebUrl.contains("https://www.portal.example")) {
            mWebView.setInitialScale(50);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (mPBCommonWebProgressBar == null) {
                    return;
                }
                // Records where the bar currently is before the animation helper decides what to
                // do next.
                mWebProgressAnimationUtil.setCurrentProgress(mPBCommonWebProgressBar.getProgress());
                // The first report of 100 while no dismiss is running fills the bar and starts the
                // dismiss animation. Later reports of 100 fall through to the progress animation.
                // For example, 40 animates toward 40, and then 100 sets the bar to 100 and starts
                // the dismiss.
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
                // Stored for the back handlers, which compare it with the message-sending page
                // title.
                mWebH5Title = title;
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app now owns this callback. It must be completed
                // through onActivityResult or cancelCallback, which the dialog paths guarantee.
                mUploadCallbackAboveL = filePathCallback;
                builder1.show();

                return true;
            }


            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                String msg = "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")";
                openFileChooser(valueCallback);
            }

            private void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadCallbackBelow = valueCallback;
                builder1.show();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                String msg = "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")";
                openFileChooser(valueCallback);
            }

        });
        // 以下代码是用于Android使用H5的url唤醒App
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                String newUrl;
                // The check uses the page URL, not the resource URL, so the check runs once for
                // each page change and not once for each image or script.
                if (TextUtils.isEmpty(newUrl = view.getUrl())) {
                    return;
                }
                if (newUrl.equals(mViewUrl)) {
                    return;
                }
                mViewUrl = view.getUrl();
                // 不显示右侧按钮
                if (mViewUrl.contains("Chatpre.aspx")) {
                    mTVSchoolWebTitleSearch.setVisibility(View.GONE);
                } else {
                    mTVSchoolWebTitleSearch.setVisibility(View.VISIBLE);
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, so user data is injected into local storage again on
                // each navigation.
                mJSCommonInterface.setUserToLocalStorage(SchoolWebActivity.this, mWebView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Makes the bar visible and fully opaque again, undoing what the dismiss animation
                // from the last page left.
                mPBCommonWebProgressBar.setVisibility(View.VISIBLE);
                mPBCommonWebProgressBar.setAlpha(1.0f);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Only http(s) links on the same site stay in this WebView. Any other link,
                    // such as a custom app scheme, goes to the system as ACTION_VIEW.
                    if ((url.startsWith("https://") || url.startsWith("http://")) && WebUtils.isSameSite(view, url)) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    return true;
                }
                // Always returns true, so the WebView never loads a URL on its own; every
                // navigation goes through the branch above.
                return true;
            }

        });

        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an https page load http resources in compatibility mode. The setting exists
            // only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Adds a marker and the app version name to the default user agent, so pages can tell they
        // are running inside the app.
        String userAgent = mWebView.getSettings().getUserAgentString() + " hhfp/" + AppUtils.getVersionName(this);
        mWebView.getSettings().setUserAgentString(userAgent);

        // The load starts only after both clients, the bridge and the settings are in place, so
        // the first page already gets them.
        mWebView.loadUrl(mWebUrl);
        new WebUtils().save(this, mWebView);
    }

    /**
     * Gives null to whichever callback is pending, with the array callback taking priority, then
     * clears both so a later result cannot reach a callback the page no longer waits for.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        } else if (null != mUploadCallbackBelow) {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
        mUploadCallbackBelow = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // 取消选择时也需回调，否则网页无法再次选择文件
            if (requestCode == REQUEST_CODE || requestCode == REQUEST_CODE2) {
                cancelCallback();
            }
            return;
        }
        // Runs only when login returned RESULT_OK. It refreshes the cookie and local storage, then
        // calls the bridge's appFun on the page.
        if (requestCode == VALUE_INT_LOGIN_RESULT_CODE) {
            mJSCommonInterface.setTokenToCookie(this, mWebUrl);
            mJSCommonInterface.setUserToLocalStorage(this, mWebView);
            mJSCommonInterface.appFun(mWebView);
            return;
        }
        if (requestCode == REQUEST_CODE) {
            // Clearing data makes chooseAbove and chooseBelow take the no-intent branch, which
            // delivers imageUri, the rebuilt URI of the captured photo.
            data = null;
            String newName = PhotoBitmapUtils.amendRotatePhoto(fileName, SchoolWebActivity.this);
            imageUri = FileProvider.getUriForFile(SchoolWebActivity.this,
                    getPackageName() + ".image.provider", new File(newName));
        } else if (requestCode != REQUEST_CODE2) {
            return;
        }
        // The single-Uri callback is checked first. If neither callback is set, for example after
        // it was already cancelled, the user only sees an error toast.
        if (null != mUploadCallbackBelow) {
            chooseBelow(resultCode, data);
        } else if (null != mUploadCallbackAboveL) {
            chooseAbove(resultCode, data);
        } else {
            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void chooseAbove(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {

            // Broadcasts a media scan for the current imageUri. For a gallery pick, imageUri still
            // holds the last camera URI or null.
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    // Only the single URI from getData is delivered, wrapped in a one-element
                    // array.
                    Uri[] results = {result};
                    for (int i = 0; i < results.length; i++) {
                        String msg = "系统返回URI：" + results[i].toString();
                    }
                    String msg = "系统返回URI：" + results;
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else { //拍摄
                // A null intent means a camera capture, whose photo is at imageUri.
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared after delivery, since the page accepts only one value for each callback.
        mUploadCallbackAboveL = null;
    }

    private void chooseBelow(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    String msg = "系统返回URI：" + result.toString();
                    mUploadCallbackBelow.onReceiveValue(result);

                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }

            } else {
                String msg = "自定义结果：" + imageUri.toString();
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared after delivery, for the same reason as the array callback.
        mUploadCallbackBelow = null;
    }

    // 更新手机相册
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // On the message-sending page, back goes back up to two history entries. For example, with
        // history A, B, C it tries to reach A, and each step is checked with canGoBack.
        if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
            for (int i = 0; i < 2; i++) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // With no web history left, the WebView is destroyed and the activity closes.
            mWebView.destroy();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header back arrow repeats onBackPressed's history logic.
        if (id == R.id.iv_school_web_title_view_back) {
            if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
                for (int i = 0; i < 2; i++) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mWebView.destroy();
                finish();
            }
        } else if (id == R.id.tv_school_web_title_search) {
            if (mJSCommonInterface == null) {
                return;
            }
            // The right header button hands control to the page through the bridge's appFunRight.
            mJSCommonInterface.appFunRight(mWebView);
        }
    }

    @Override
    public void updateTitleButton(int which) {
    }

    @Override
    public void jumpLogin() {
        // Opens the login screen with the login request code, so its result comes back through
        // onActivityResult.
        ARouter.getInstance()
                .build("/my/Login")
                .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                .navigation(SchoolWebActivity.this, VALUE_INT_LOGIN_RESULT_CODE);
    }

    @Override
    public void share(String shareTitle, String shareDescription, String shareUrl, String sharePicture) {
        // Share requests from the page go to the helper created at the end of onCreate.
        mWebShare.share2(shareTitle, shareDescription, shareUrl, sharePicture);
    }

    @Override
    public void jumpHouseDetails(long houseId) {
        ARouter.getInstance()
                .build("/fast/HouseDetailsList")
                .withLong("id", houseId)
                .navigation();
    }

    @Override
    public void jumpNewHouseDetails(long id, String url) {
    }

    @Override
    public void jumpCommunityDetails(long id, long type) {
        ARouter.getInstance()
                .build("/fast/CommunityDetailsList")
                .withLong("id", id)
                .withLong("house_id", type)
                .navigation();
    }

    @Override
    public void jumpAgentsList() {
        Toast.makeText(this, "jumpAgentsList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpCommunityList() {
        Toast.makeText(this, "jumpCommunityList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpHouseList() {
        // The house list is opened with an empty type list.
        ArrayList<Integer> type = new ArrayList<>();
        ARouter.getInstance()
                .build("/home/Child/HouseList")
                .withIntegerArrayList("type", type)
                .navigation();
    }
}
