/*
 * Shows a WebView page passed in the launching Intent, links page JavaScript to the app through
 * JSCommonInterface, and lets pages upload an image from the camera or the gallery. onCreate reads
 * the extras, finds the views, wires the title bar and the picker dialog, then configures the
 * WebView and loads the URL. When a page asks for a file, its ValueCallback is stored in one of
 * two fields and the dialog is shown; onActivityResult later gives that callback a Uri, or
 * cancelCallback gives it null. mTitleButtonType, which pages set through updateTitleButton,
 * decides what the back key and title buttons do.
 */
package cn.lanmevio.common.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import cn.lanmevio.common.widget.QualificationsWebTitleView;

import java.io.File;
import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * Implements JSListener so the bridge object registered on the WebView can call the jump, share
 * and title-button methods below.
 */
public class QualificationsWebActivity extends FragmentActivity implements JSCommonInterface.JSListener {

    public WebView mWebView = null;
    /** 底部进度条 */
    public ProgressBar mPBCommonWebProgressBar;
    /** 进度条动画辅助类 */
    public WebProgressAnimationUtil mWebProgressAnimationUtil;

    /**
     * Created in initView before webViewSetting registers it on the WebView, and must exist before
     * initData, which writes the token cookie through it.
     */
    public JSCommonInterface mJSCommonInterface;
    /** 标题部分布局 */
    public QualificationsWebTitleView mVWebTitle;
    /** 要加载的webview url */
    public String mWebUrl;
    /**
     * Top-level URL of the page now shown, updated from onLoadResource; it stays null until the
     * first resource loads, and the back and finish logic treat null as "close the screen".
     */
    public String mViewUrl;//web加载页面的url
    /** 传入的标题 */
    public String mWebTitle;
    /** 标题按钮类型 */
    public int mTitleButtonType;
    /** 网页标题 */
    public String mWebH5Title;
    /** 分享相关 */
    public WebShare mWebShare;

    /**
     * Written by newInstance and read back in onCreate; both extras may be absent, giving null
     * fields.
     */
    public static final String VALUE_STRING_WEB_URL_KEY = "web_url_key";
    public static final String VALUE_STRING_WEB_TITLE_KEY = "web_title_key";

    /**
     * Request code handed to the login route in jumpLogin; onActivityResult matches it to refresh
     * the cookie and local storage.
     */
    public static final int VALUE_INT_LOGIN_RESULT_CODE = 4096;

    /**
     * Pending page callback from the legacy openFileChooser path, expecting one Uri; cleared after
     * it is answered.
     */
    public ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending page callback from onShowFileChooser, expecting a Uri array; cleared after it is
     * answered.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static Intent newInstance(Context context, String webUrl, String title) {
        Intent intent = new Intent(context, QualificationsWebActivity.class);
        intent.putExtra(VALUE_STRING_WEB_URL_KEY, webUrl);
        intent.putExtra(VALUE_STRING_WEB_TITLE_KEY, title);
        return intent;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.white, true);
        setContentView(R.layout.activity_qualifications_web_view);
        // initView must run before initData and webViewSetting, which use the views and the bridge
        // it creates; the page load starts in webViewSetting, before mWebShare exists.
        mWebUrl = getIntent().getStringExtra(VALUE_STRING_WEB_URL_KEY);
        mWebTitle = getIntent().getStringExtra(VALUE_STRING_WEB_TITLE_KEY);
        initView();
        initData();
        webViewSetting();
        mWebShare = new WebShare(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mWebShare is assigned only at the end of onCreate, so the null check covers a stop
        // before that point.
        if (mWebShare == null) {
            return;
        }
        mWebShare.closeShareDialog();
    }

    private void initView() {
        mJSCommonInterface = new JSCommonInterface(this);
        mVWebTitle = findViewById(R.id.v_web_title);
        mPBCommonWebProgressBar = findViewById(R.id.pb_common_web_progress_bar);
        mWebView = findViewById(R.id.wv_common_web_content);
    }

    private void initData() {
        mVWebTitle.setOnTitleClickListener(new QualificationsWebTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                // The title back button lets the page's own JavaScript handle back through the
                // bridge.
                if (mJSCommonInterface == null) {
                    return;
                }
                mJSCommonInterface.appFunBack(mWebView);
            }

            @Override
            public void onFinishClick() {
                // On the page whose title equals this fixed string, steps back up to two history
                // entries, checking canGoBack before each step; with only one earlier entry it
                // goes back once.
                if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
                    for (int i = 0; i < 2; i++) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }
                    }
                } else {
                    // With no known page URL, or on a URL containing "homebuyers", the WebView is
                    // destroyed and the screen closes; otherwise the homebuyers page loads, so a
                    // second press then closes.
                    if (TextUtils.isEmpty(mViewUrl) || mViewUrl.contains("homebuyers")) {
                        mWebView.destroy();
                        finish();
                    } else {
                        mWebView.loadUrl("https://www.housing-site.example/m/homebuyers");
                    }
                }
            }

            @Override
            public void onGoFinishClick() {
                // Resets the button type to 2, as onBackPressed does for type 4, then goes back
                // one page if it can.
                mTitleButtonType = 2;
                mVWebTitle.updateTitleButton(2);
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        // Needs the progress bar found in initView.
        mWebProgressAnimationUtil = new WebProgressAnimationUtil(mPBCommonWebProgressBar);
        // Runs before webViewSetting calls loadUrl, so whatever cookie it writes is already set
        // for the first request.
        mJSCommonInterface.setTokenToCookie(this, mWebUrl);
        initDialog();
    }

    /**
     * Built once in initDialog and shown again for every file-chooser request from the page.
     */
    public AlertDialog.Builder builder1;
    /**
     * Content Uri of the camera photo; set in takePhoto, rebuilt after the rotation fix in
     * onActivityResult, and sent to the page when the result carries no Intent data.
     */
    public Uri imageUri;

    private void initDialog() {
        // Item 0 starts the camera, item 1 the gallery.
        final String[] gender = {"拍照", "相册"};
        builder1 = new AlertDialog.Builder(QualificationsWebActivity.this);
        builder1.setTitle("请选择");
        builder1.setItems(gender, (dialog, which) -> {
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            // RxPermissions asks for all three permissions; the emitted value is true only when
            // every one is granted.
            new RxPermissions(QualificationsWebActivity.this)
                    .request(permissions)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            String ls = "" + gender[which];
                            if (gender[which] == "拍照") {
                                takePhoto();
                            } else if (gender[which] == "相册") {
                                photo();
                            }
                        } else {
                            // On denial the pending page callback is answered with null, so the
                            // page is not left waiting for a file.
                            ToastUtil.show(QualificationsWebActivity.this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                            cancelCallback();
                        }
                    });
        });
        // Dismissing the dialog without picking also answers the pending callback with null.
        builder1.setOnCancelListener(dialog -> cancelCallback());

    }

    /**
     * webView的相关设置
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void webViewSetting() {
        // JavaScript must be on for the bridge added below to be reachable from pages.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        mWebView.getSettings().setDisplayZoomControls(false);

        //设置是否允许webview使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //h5适配
        mWebView.getSettings().setUseWideViewPort(true);
        // Wide viewport plus overview mode scale a page to fit the screen width.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //添加js交互接口类
        mWebView.addJavascriptInterface(mJSCommonInterface, "lanmevio");
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //非本站页面缩小初始缩放比例
        if (!TextUtils.isEmpty(mWebUrl) && !mWebUrl.contains("https://www.housing-site.example")) {
            // setInitialScale takes a percentage, so 50 opens the page at half size; a null or
            // empty mWebUrl keeps the default scale.
            mWebView.setInitialScale(50);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mPBCommonWebProgressBar == null) {
                    return;
                }
                // Syncs the helper with the bar's real value first, so animation starts from where
                // the bar is. Example: bar at 30, newProgress 60, animates 30 to 60; at 100 with
                // no animation started, the flag is set, the bar jumps to 100 and fades, and later
                // 100 calls fall to the else branch.
                mWebProgressAnimationUtil.setCurrentProgress(mPBCommonWebProgressBar.getProgress());
                //简单提示用户网页已经加载html5文件
                if (newProgress >= 100 && !mWebProgressAnimationUtil.isAnimStart()) {
                    //防止调用多次动画
                    mWebProgressAnimationUtil.setAnimStart(true);
                    //设置最大进度
                    mPBCommonWebProgressBar.setProgress(newProgress);
                    //开启属性动画让进度条慢慢消失
                    mWebProgressAnimationUtil.startDismissAnimation(mPBCommonWebProgressBar.getProgress());
                } else {
                    //开启属性动画让进度条平滑递增
                    mWebProgressAnimationUtil.startProgressAnimation(newProgress);
                }
            }

            // Keeps the page title for the back logic, but the title bar is given the same fixed
            // text on every title received, so mWebTitle from the Intent is not shown here.
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                mWebH5Title = str;
                mVWebTitle.setTitle("购房资质");
            }

            // Older WebViews call these openFileChooser overloads instead of onShowFileChooser;
            // both public overloads ignore acceptType and capture and funnel into this one.
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadCallbackBelow = uploadMsg;
                builder1.show();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                String ls = "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")";
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                String ls = "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")";
                openFileChooser(uploadMsg);
            }

            // Returning true tells the WebView the app will answer filePathCallback later, through
            // onActivityResult or cancelCallback.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                builder1.show();
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Uses view.getUrl(), the top-level page, not the resource url, so mViewUrl
                // follows the page; empty or unchanged values return early.
                String url2 = view.getUrl();
                if (TextUtils.isEmpty(url2)) {
                    return;
                }
                if (url2.equals(mViewUrl)) {
                    return;
                }
                mViewUrl = view.getUrl();
                String ls = "mViewUrl=" + mViewUrl;
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Writes user data to local storage only for https pages whose host equals the
                // host of mWebUrl or the site host; an http page, or one on another host, gets
                // nothing.
                Uri pageUri = url == null ? null : Uri.parse(url);
                String startHost = mWebUrl == null ? null : Uri.parse(mWebUrl).getHost();
                if (pageUri != null && "https".equals(pageUri.getScheme()) && pageUri.getHost() != null
                        && (pageUri.getHost().equals(startHost) || "www.housing-site.example".equals(pageUri.getHost()))) {
                    mJSCommonInterface.setUserToLocalStorage(QualificationsWebActivity.this, mWebView);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dismiss animation fades the bar out, so each new page makes it visible and
                // fully opaque again.
                mPBCommonWebProgressBar.setVisibility(View.VISIBLE);
                mPBCommonWebProgressBar.setAlpha(1.0f);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    // Same-site http(s) URLs load in this WebView, and any other URL goes to the
                    // system as ACTION_VIEW; an exception, such as no app handling the scheme, is
                    // dropped. Returning true on every path means the WebView never navigates by
                    // itself.
                    if ((url.startsWith("https://") || url.startsWith("http://")) && WebUtils.isSameSite(view, url)) {
                        view.loadUrl(url);
                    } else {
                        // 如果不是当前站点的http 或 https 开头的url（如 weixin://、alipays:// 等）
                        // 交给系统处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    //do nothing
                }
                return true;
            }

        });

        /**
         * 允许 https 页面中加载 http 内容（混合模式），
         * 该设置在 Android 5.0 以上才有。
         * MIXED_CONTENT_COMPATIBILITY_MODE 表示仅允许加载 http 的图片等被动内容，不允许加载 http 脚本
         * */
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Appends " hhfp/" and the app's version name to the default user agent string.
        String userAgent = mWebView.getSettings().getUserAgentString();
        userAgent = userAgent + " hhfp/" + AppUtils.getVersionName(this);
        mWebView.getSettings().setUserAgentString(userAgent);

        // Loads only after settings and both clients are in place, so callbacks fire for the first
        // page too.
        mWebView.loadUrl(mWebUrl);
        new WebUtils().save(this, mWebView);
    }

    /**
     * 处理登录及拍照、选图的返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, a cancelled login included, answers a pending upload callback with
        // null and stops.
        if (resultCode != Activity.RESULT_OK) {
            cancelCallback();
            return;
        }
        switch (requestCode) {
            // After login, refreshes the cookie and local storage, then tells the page through
            // appFun.
            case VALUE_INT_LOGIN_RESULT_CODE:
                mJSCommonInterface.setTokenToCookie(this, mWebUrl);
                mJSCommonInterface.setUserToLocalStorage(this, mWebView);
                mJSCommonInterface.appFun(mWebView);
                break;
            // Camera result: the photo is rotation-fixed and imageUri rebuilt from the new path;
            // data is nulled and there is no break, so control falls into the gallery case, where
            // null data makes the choose methods send imageUri.
            case REQUEST_CODE:
                String filePath = PhotoBitmapUtils.amendRotatePhoto(fileName, this);
                imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".image.provider", new File(filePath));
                data = null;
            case REQUEST_CODE2:
                // Exactly one callback is normally pending; if neither is set there is nothing to
                // answer, so only an error toast shows.
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, data);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, data);
                } else {
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 取消文件选择的回调
     */
    public void cancelCallback() {
        // Answers whichever callback is pending with null, then clears both so later results
        // cannot reach a stale one.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        } else if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
        mUploadCallbackBelow = null;
    }

    /**
     * android 5.0 以上 处理文件返回
     *
     * @param resultCode 选择文件或拍照成功的话返回RESULT_OK常量
     * @param data       返回处理过后的数据
     */
    private void chooseAbove(int resultCode, Intent data) {
        // Example: a gallery pick returns an Intent whose getData gives one Uri, wrapped in a
        // one-element array; a camera result arrives with data null and sends imageUri instead.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 这里是针对文件选择框的回调处理
                Uri result = data.getData();
                if (result != null) {
                    Uri[] uris = new Uri[]{result};
                    for (int i = 0; i < uris.length; i++) {
                        String ls = "系统返回URI：" + uris[i].toString();
                    }
                    String ls = "系统返回URI：" + uris.toString();
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            // 这里是为了兼容 在选择文件页面取消选择的回调
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared after answering so a later result cannot call the same callback twice.
        mUploadCallbackAboveL = null;
    }


    /***
     * android 5.0 以下 WebChromeClient.openFileChooser 回调
     *
     *@param resultCode 选择文件或拍照成功的话返回RESULT_OK常量
     * @param data 返回处理过后的数据
     */
    private void chooseBelow(int resultCode, Intent data) {
        // Same flow as chooseAbove but with a single Uri for the legacy callback.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 这里是针对文件选择框的回调处理
                Uri uri = data.getData();
                if (uri != null) {
                    String ls = "系统返回URI：" + uri.toString();
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                String ls = "自定义结果：" + imageUri.toString();
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            // 这里是为了兼容 在选择文件页面取消选择的回调
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared after answering so a later result cannot call the same callback twice.
        mUploadCallbackBelow = null;
    }

    /**
     * Asks the media scanner to index imageUri so the new photo appears in the gallery.
     */
    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤起路不必要的消耗
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /** 拍照保存的文件路径 */
    public String fileName;
    /**
     * Request codes matched in onActivityResult: 1234 for the camera, 5678 for the gallery.
     */
    public final static int REQUEST_CODE = 1234;
    public final static int REQUEST_CODE2 = 5678;

    /**
     * 获取相册的图片
     */
    private void photo() {
        // Asks for any openable image through a system chooser; the picked Uri returns as the
        // result Intent's data.
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.addCategory(Intent.CATEGORY_OPENABLE);
        getImage.setType("image/*");
        startActivityForResult(Intent.createChooser(getImage, "Image Chooser"), REQUEST_CODE2);
    }

    /**
     * 使用照相机拍照获取图片
     */
    private void takePhoto() {
        // The FileProvider authority, package name plus ".image.provider", must match a provider
        // declared in the manifest or getUriForFile throws.
        fileName = PhotoBitmapUtils.getPhotoFileName(this);
        imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".image.provider", new File(fileName));
        Intent intentc = new Intent("android.media.action.IMAGE_CAPTURE");
        //确定照相成功后的相片路径和文件名
        intentc.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent getImage = Intent.createChooser(intentc, "Image Chooser");
        startActivityForResult(getImage, REQUEST_CODE);
    }

    /**
     * 切换新页面
     *
     */
    @Override
    public void jumpAgentsList() {
        // Bridge callback that only shows a toast.
        Toast.makeText(this, "jumpAgentsList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpCommunityDetails(long id, long house_id) {
        // Opens the community detail route with both ids as long extras.
        ARouter.getInstance().build("/fast/CommunityDetailsList").withLong("id", id).withLong("house_id", house_id).navigation();
    }

    @Override
    public void jumpCommunityList() {
        Toast.makeText(this, "jumpCommunityList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpHouseDetails(long houseId) {
        ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", houseId).navigation();
    }

    @Override
    public void jumpHouseList() {
        // Passes an empty type list to the house list route.
        ArrayList<Integer> type = new ArrayList<>();
        ARouter.getInstance().build("/home/Child/HouseList").withIntegerArrayList("type", type).navigation();
    }

    @Override
    public void jumpLogin() {
        // Navigates with a request code so the login result comes back to onActivityResult as
        // VALUE_INT_LOGIN_RESULT_CODE.
        ARouter.getInstance()
                .build("/my/Login")
                .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                .navigation(this, VALUE_INT_LOGIN_RESULT_CODE);
    }

    @Override
    public void jumpNewHouseDetails(long houseId, String city) {

    }

    @Override
    public void share(String title, String imgUrl, String desc, String url) {
        // Delegates sharing to the WebShare created in onCreate.
        mWebShare.share2(title, imgUrl, desc, url);
    }

    @Override
    public void updateTitleButton(int titleButtonType) {
        //更新当前TitleButton按钮
        this.mTitleButtonType = titleButtonType;
        // Stores the type onBackPressed reads: 3 lets the page handle back, 4 resets to 2 and goes
        // back one page, any other value uses the default path.
        this.mVWebTitle.updateTitleButton(titleButtonType);
    }

    @Override
    public void onBackPressed() {
        // Type 3 gives back to the page's JavaScript; if the bridge is missing, the key press is
        // ignored.
        if (mTitleButtonType == 3) {
            if (null == mJSCommonInterface) {
                return;
            }
            mJSCommonInterface.appFunBack(mWebView);
        } else if (mTitleButtonType == 4) {
            mTitleButtonType = 2;
            mVWebTitle.updateTitleButton(2);
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else {
            // The default path matches onFinishClick: two steps back on the fixed-title page,
            // otherwise close or load the homebuyers page.
            if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
                for (int i = 0; i < 2; i++) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            } else {
                if (TextUtils.isEmpty(mViewUrl) || mViewUrl.contains("homebuyers")) {
                    mWebView.destroy();
                    finish();
                } else {
                    mWebView.loadUrl("https://www.housing-site.example/m/homebuyers");
                }
            }
        }
    }
}
