/*
 * Hosts a WebView page whose URL comes from the launching intent. It exposes JSCommonInterface to
 * the page's JavaScript under the name "lanmevio" and answers that interface's listener calls by
 * routing to other screens through ARouter, by showing toasts, or by sharing. onCreate wires the
 * views, writes the token cookie and builds the photo-source dialog, and only then configures and
 * loads the WebView. When the page asks for a file, the chrome client stores the pending callback
 * in one of two fields and shows the dialog. The camera or gallery result then comes back through
 * onActivityResult, which hands the URI to whichever callback is pending and clears it. The title
 * text and clear button follow the current URL, and back navigation walks WebView history before
 * the activity finishes.
 */
package cn.lanmevio.common.web;

import android.Manifest;
import android.annotation.SuppressLint;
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

/**
 * 评估房 WebView
 */
public class EvaluationWebActivity extends FragmentActivity implements JSCommonInterface.JSListener, View.OnClickListener {

    /*********************** value ***********************/
    public static final String VALUE_STRING_WEB_URL_KEY = "web_url_key";
    /**
     * Request code for the login screen. On a successful result, onActivityResult rewrites the
     * cookie and local storage and then calls appFun on the page.
     */
    public static final int VALUE_INT_LOGIN_RESULT_CODE = 4096;
    /**
     * Request code for the camera capture. It shares a switch branch with REQUEST_CODE2 but also
     * gets extra rotation handling.
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * Request code for the gallery picker started by photo().
     */
    public static final int REQUEST_CODE2 = 5678;

    /**
     * Set by onShowFileChooser. It is answered with a URI array or null by cancelCallback or
     * chooseAbove, which then set it back to null.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-URI counterpart set by the openFileChooser overloads and answered by cancelCallback
     * or chooseBelow.
     */
    public ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Built once in initDialog and shown again every time the page requests a file.
     */
    public AlertDialog.Builder dialogBuilder;
    public WebProgressAnimationUtil mWebProgressAnimationUtil;
    public String mWebH5Title;
    /**
     * Last page URL seen by onLoadResource, kept so the title is only recomputed when the URL
     * changes.
     */
    public String mViewUrl;
    public JSCommonInterface mJSCommonInterface;
    public String mWebUrl;
    public WebShare mWebShare;

    /**
     * For camera captures, this is first the FileProvider URI given to the camera, then replaced
     * in onActivityResult by the URI of the rotation-corrected file.
     */
    public Uri imageUri;//拍照获取的图片地址
    public String fileName;//拍照保存的图片路径

    /*********************** view ***********************/
    public AppCompatImageView mIVEvaluationWebTitleBack;
    public AppCompatTextView mTVEvaluationWebTitle;
    public AppCompatTextView mTVEvaluationWebTitleClear;
    public ProgressBar mPBCommonWebProgressBar;
    public WebView mWebView = null;

    /*********************** activity life ***********************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.white, true);
        setContentView(R.layout.activity_evaluation_web_view);

        mWebUrl = getIntent().getStringExtra(VALUE_STRING_WEB_URL_KEY);
        // The order matters: initView creates mJSCommonInterface and finds the views, initData
        // needs both, and webViewSetting needs those plus dialogBuilder.
        initView();
        initData();
        webViewSetting();//webView 设置

        // Created after the page load has started; onStop checks for null before using it.
        mWebShare = new WebShare(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null == mWebShare) {
            return;
        }
        mWebShare.closeShareDialog();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Created before the WebView is configured so webViewSetting can register it as the
        // JavaScript interface.
        mJSCommonInterface = new JSCommonInterface(this);

        mIVEvaluationWebTitleBack = findViewById(R.id.iv_evaluation_web_title_back);
        mTVEvaluationWebTitle = findViewById(R.id.tv_evaluation_web_title);
        mTVEvaluationWebTitleClear = findViewById(R.id.tv_evaluation_web_title_clear);
        mPBCommonWebProgressBar = findViewById(R.id.pb_common_web_progress_bar);
        mWebView = findViewById(R.id.wv_common_web_content);

        mIVEvaluationWebTitleBack.setOnClickListener(this);
        mTVEvaluationWebTitleClear.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mWebProgressAnimationUtil = new WebProgressAnimationUtil(mPBCommonWebProgressBar);
        // Runs before webViewSetting calls loadUrl, so the cookie is written before the first load
        // is started.
        mJSCommonInterface.setTokenToCookie(this, mWebUrl);
        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // The dialog's `which` index picks from this array: 0 starts the camera and 1 opens the
        // gallery.
        final String[] gender = {"拍照", "相册"};
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("请选择");
        dialogBuilder.setItems(gender, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, final int which) {
                final String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                // RxPermissions emits true only when every requested permission is granted.
                new RxPermissions(EvaluationWebActivity.this)
                        .request(permissions).subscribe(granted -> {
                    if (granted) {
                        String resultString = "" + gender[which];
                        if (gender[which] == "拍照") {
                            takePhoto();
                        } else if (gender[which] == "相册") {
                            photo();
                        }
                    } else {
                        // On denial the pending WebView file request is completed with null, so
                        // the page is not left waiting for an answer.
                        ToastUtil.show(EvaluationWebActivity.this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                        cancelCallback();
                    }
                });
            }
        });
        // Dismissing the dialog without choosing also completes the pending request with null.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    /**
     * Delivers null to the array callback if one is set, otherwise to the single-URI one, and then
     * clears both so no later result is delivered to a request that has already been answered.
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

    /**
     * @param context 上下文
     * @param url     网址
     * @return Intent
     */
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, EvaluationWebActivity.class);
        intent.putExtra(VALUE_STRING_WEB_URL_KEY, url);

        return intent;
    }

    @Override
    public void updateTitleButton(int type) {
    }

    @Override
    public void jumpCommunityDetails(long id, long houseId) {
        ARouter.getInstance()
                .build("/fast/CommunityDetailsList")
                .withLong("id", id)
                .withLong("house_id", houseId)
                .navigation();
    }

    @Override
    public void jumpHouseList() {
        // An empty list is passed as the "type" extra.
        ArrayList<Integer> list = new ArrayList<>();
        ARouter.getInstance()
                .build("/home/Child/HouseList")
                .withIntegerArrayList("type", list)
                .navigation();
    }

    @Override
    public void jumpHouseDetails(long id) {
        ARouter.getInstance()
                .build("/fast/HouseDetailsList")
                .withLong("id", id)
                .navigation();
    }

    @Override
    public void jumpNewHouseDetails(long id, String propertyType) {

    }

    @Override
    public void jumpCommunityList() {
        // Only shows the method name as a toast.
        Toast.makeText(this, "jumpCommunityList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpAgentsList() {
        Toast.makeText(this, "jumpAgentsList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void share(String domain, String title, String description, String shareListStr) {
        // Delegates the page's share request to WebShare.share2.
        mWebShare.share2(domain, title, description, shareListStr);
    }

    @Override
    public void jumpLogin() {
        // Started for result, so the login outcome arrives in onActivityResult under
        // VALUE_INT_LOGIN_RESULT_CODE.
        ARouter.getInstance()
                .build("/my/Login")
                .withTransition(R.anim.push_bottom_in,R.anim.push_stay)
                .navigation(this, VALUE_INT_LOGIN_RESULT_CODE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting() {
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Page scripts reach mJSCommonInterface as window.lanmevio.
        mWebView.addJavascriptInterface(mJSCommonInterface, "lanmevio");

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Any non-empty URL that does not contain the given host starts at 50 percent scale.
        if (!TextUtils.isEmpty(mWebUrl) && !mWebUrl.contains("https://www.sample-host.example")) {
            mWebView.setInitialScale(50);//缩放
        }
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null == mPBCommonWebProgressBar) {
                    return;
                }
                // Records the bar's current value so the animation util starts from where the bar
                // is now.
                mWebProgressAnimationUtil.setCurrentProgress(mPBCommonWebProgressBar.getProgress());
                // Example: the first callback with 100 finds the animation not started, so it
                // marks it started, sets the bar to 100 and starts the dismiss animation. Later
                // callbacks at 100 fall to the else branch.
                if (newProgress >= 100 && !mWebProgressAnimationUtil.isAnimStart()) {
                    //动画没有开始 并且 加载进度 >= 100, 启动动画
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
                // onBackPressed and the back arrow compare this title to decide whether to step
                // back twice.
                mWebH5Title = title;//记录 H5 标题，返回时据此判断
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
                // Returning true claims the request, so the callback must later be answered by
                // cancelCallback or chooseAbove.
                mUploadCallbackAboveL = uploadFile;
                dialogBuilder.show();
                return true;
            }

            // The openFileChooser overloads are not part of WebChromeClient's public API; WebView
            // releases before API 21 looked them up by name, and all of them funnel into this
            // method.
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadCallbackBelow = uploadMsg;
                dialogBuilder.show(); //获得照片
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
                String resultString = "运行方法 openFileChooser-2" + " (acceptType: " + acceptType + ")";
                openFileChooser(uploadMsgs);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
                String resultString = "运行方法 openFileChooser-3" + " (acceptType: " + acceptType + "; capture: " + capture + ")";
                openFileChooser(uploadMsgs);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {  // 重新设置 title
                // Uses the WebView's current page URL rather than the loaded resource URL `s`, so
                // the many resource loads of one page cause only one title update.
                String mViewUrlTemp = webView.getUrl();
                if (TextUtils.isEmpty(mViewUrlTemp)) {
                    return;
                }
                if (mViewUrlTemp.equals(mViewUrl)) {
                    return;
                }
                mViewUrl = webView.getUrl();
                // endsWith is tested first, so only the list page shows the clear button. For
                // example, a URL ending in "/assessHouse/search" does not end with "assessHouse"
                // and falls to the next branch.
                if (mViewUrl.endsWith("assessHouse")) {
                    mTVEvaluationWebTitleClear.setVisibility(View.VISIBLE);
                    mTVEvaluationWebTitle.setText("估价房");
                } else if (mViewUrl.contains("/assessHouse/search")) {
                    mTVEvaluationWebTitle.setText("估价房");
                    mTVEvaluationWebTitleClear.setVisibility(View.GONE);
                } else if (mViewUrl.contains("/assessHouse/detail")) {
                    mTVEvaluationWebTitle.setText("估价明细");
                    mTVEvaluationWebTitleClear.setVisibility(View.GONE);
                } else if(mViewUrl.contains("Chatpre.aspx")){
                    mTVEvaluationWebTitle.setText("示例公司在线咨询");
                    mTVEvaluationWebTitleClear.setVisibility(View.GONE);
                } else {
                    mTVEvaluationWebTitleClear.setVisibility(View.GONE);
                    // For any other page, the page's own title is used and the clear button is
                    // hidden.
                    mTVEvaluationWebTitle.setText(webView.getTitle());
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after every finished page, so each newly loaded page gets the user data
                // pushed into its local storage.
                mJSCommonInterface.setUserToLocalStorage(EvaluationWebActivity.this, mWebView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                // Each new page makes the bar visible and fully opaque again before progress
                // callbacks drive it.
                mPBCommonWebProgressBar.setVisibility(View.VISIBLE);
                mPBCommonWebProgressBar.setAlpha(1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // && binds tighter than ||, so this reads as (neither https nor http) OR not
                    // the same site. For example, "tel:10086" or a same-scheme URL on another site
                    // goes to an ACTION_VIEW intent, while same-site http(s) loads in this
                    // WebView. If no activity handles the intent, the exception is caught and
                    // nothing opens.
                    if ((!url.startsWith("https://")) &&
                            (!url.startsWith("http://")) || !WebUtils.isSameSite(view, url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                } catch (Exception e
                ) {
                }
                return true;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources.
            int mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
            webSettings.setMixedContentMode(mixedContentMode);
        }
        // Appends " hhfp/" and the app version name to the default user agent.
        String newUA = mWebView.getSettings().getUserAgentString() + " hhfp/" + AppUtils.getVersionName(this);
        mWebView.getSettings().setUserAgentString(newUA);
        // Loaded after both clients and the interface are set, so the first page's callbacks reach
        // them.
        mWebView.loadUrl(mWebUrl);

        WebUtils webUtils = new WebUtils();
        webUtils.save(this, mWebView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Any non-OK result, whether from a cancelled camera, picker or login, completes and
        // clears any pending file request before returning.
        if (resultCode != Activity.RESULT_OK) {
            cancelCallback();
            return;
        }
        switch (requestCode){
            case VALUE_INT_LOGIN_RESULT_CODE:
                mJSCommonInterface.setTokenToCookie(this, mWebUrl);
                mJSCommonInterface.setUserToLocalStorage(this, mWebView);
                mJSCommonInterface.appFun(mWebView);
                break;
            case REQUEST_CODE2://相册
            case REQUEST_CODE://拍照
                // The camera wrote to EXTRA_OUTPUT, so its path is rotation-corrected and imageUri
                // is rebuilt for the corrected file. mIntent is nulled so the choose methods fall
                // back to imageUri.
                if (requestCode == REQUEST_CODE) {
                    String rotatedPath = PhotoBitmapUtils.amendRotatePhoto(fileName, this);
                    imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".image.provider", new File(rotatedPath));
                    mIntent = null;
                }
                // The single-URI callback is checked first here, while cancelCallback checks the
                // array callback first.
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, mIntent);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, mIntent);
                } else {
                    // A photo result arrived with no pending page request.
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void photo() {
        // Lets the user pick any openable image. The chosen URI comes back as the result intent's
        // data.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE2);
    }

    private void takePhoto() {
        // The camera saves to this file through the FileProvider URI given in EXTRA_OUTPUT;
        // onActivityResult later reads fileName to correct rotation.
        fileName = PhotoBitmapUtils.getPhotoFileName(this);
        imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".image.provider", new File(fileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
    }

    private void updatePhotos() {
        // 通知系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @SuppressWarnings("unused")
    private void chooseAbove(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            // A gallery result carries the URI in the intent's data. A camera result arrives with
            // a null intent, so imageUri is sent instead.
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] datas = new Uri[]{result};
                    for (int i = 0; i < datas.length; i++) {
                        String resultString = "系统返回URI：" + datas[i].toString();
                    }
                    String resultString = "系统返回URI：" + datas;
                    mUploadCallbackAboveL.onReceiveValue(datas);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Uri[] datas = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(datas);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so a later activity result cannot answer this request again.
        mUploadCallbackAboveL = null;
    }

    @SuppressWarnings("unused")
    private void chooseBelow(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    String resultString = "系统返回URI：" + result.toString();
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                String resultString = "自定义结果：" + imageUri.toString();
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    @Override
    public void onBackPressed() {
        // On the "发送留言" page, back steps up to two history entries. Each step is guarded by
        // canGoBack, so with only one entry the second step is skipped.
        if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
            for (int i = 0; i < 2; i++) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // With no history left, the WebView is destroyed and the activity closes.
            mWebView.destroy();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar back arrow uses the same rules as onBackPressed.
        if (id == R.id.iv_evaluation_web_title_back) { // 返回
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
        } else if (id == R.id.tv_evaluation_web_title_clear) {
            if (null == mJSCommonInterface) {
                return;
            }
            // The clear button is shown only on the assessHouse list page, and it calls
            // appFunRight on the page.
            mJSCommonInterface.appFunRight(mWebView);
        }
    }
}
