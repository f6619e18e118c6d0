/*
 * Shows one web page in a WebView under a custom title bar, loading the address passed in the
 * launching intent. The page talks back through a JavaScript bridge to JSListener callbacks, which
 * share, open login or jump to native screens through ARouter routes. File uploads run as a chain:
 * the chrome client stores the WebView's pending callback and shows a camera-or-album dialog.
 * After a permission request it launches a capture or picker activity, and onActivityResult passes
 * the chosen URI back to that callback. onCreate must call initView, initData and webViewSetting
 * in that order, because each step uses objects the one before it created.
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
import androidx.appcompat.widget.LinearLayoutCompat;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.ArrayList;

/**
 * 税费网页页面
 */
public class TaxationWebActivity extends FragmentActivity implements JSCommonInterface.JSListener, View.OnClickListener {

    /**
     * Web地址键
     */
    public static final String VALUE_STRING_WEB_URL_KEY = "web_url_key";

    /**
     * Request code for camera capture; onActivityResult rotates the photo saved at fileName before
     * passing it on.
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * Login request code, 1 << 12 = 4096; jumpLogin passes it so the login result comes back into
     * onActivityResult.
     */
    public static final int VALUE_INT_LOGIN_RESULT_CODE = 1 << 12;
    /**
     * Request code for the album picker, whose result intent carries the chosen URI directly.
     */
    public static final int REQUEST_CODE2 = 5678;

    /**
     * Last top-level page address seen by onLoadResource, so the help button logic runs once per
     * address rather than once per resource.
     */
    public String mViewUrl;

    public WebProgressAnimationUtil mWebProgressAnimationUtil;

    public JSCommonInterface mJSCommonInterface;

    // 客服按钮
    public LinearLayoutCompat mIVTaxationWebTitleHelp;

    // 返回按钮
    public AppCompatImageView mIVTaxationWebTitleBack;

    // 标题
    public AppCompatTextView mTVTaxationWebTitle;

    public ProgressBar mPBCommonWebProgressBar;

    public WebShare mWebShare;

    /**
     * 显示网页
     */
    public WebView mWebView = null;

    /**
     * Web的Url地址
     */
    public String mWebUrl;

    /**
     * Web的H5带过来的标题
     */
    public String mWebH5Title;


    /**
     * Legacy single-URI upload callback, set by the openFileChooser overloads.
     */
    public ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Lollipop+ multi-URI upload callback from onShowFileChooser; cancelCallback, chooseAbove and
     * chooseBelow each null out the callback they resolve, so the next upload starts clean.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Content URI of the camera output file; the choose methods hand it to the page when the
     * result intent is null.
     */
    public Uri imageUri;
    /**
     * Filesystem path of the photo being taken, kept between takePhoto and onActivityResult so the
     * image can be rotated.
     */
    public String fileName;


    /**
     * Builds the launch intent; the URL travels under VALUE_STRING_WEB_URL_KEY, which onCreate
     * reads back into mWebUrl.
     */
    public static Intent newInstance(final Context context, final String webUrl) {
        Intent intent = new Intent(context, TaxationWebActivity.class);
        intent.putExtra(VALUE_STRING_WEB_URL_KEY, webUrl);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.white, true);
        setContentView(R.layout.activity_taxation_web_view);
        // Null when the extra is absent; webViewSetting only skips the scaling step in that case.
        mWebUrl = getIntent().getStringExtra(VALUE_STRING_WEB_URL_KEY);
        initView();
        initData();
        webViewSetting();
        // Created last, which is why onStop checks it for null.
        mWebShare = new WebShare(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open share dialog when the activity leaves the screen.
        if (mWebShare == null) {
            return;
        }
        mWebShare.closeShareDialog();
    }

    private void initView() {

        // The bridge is built here with this activity as its listener, because initData already
        // calls it to set the cookie.
        mJSCommonInterface = new JSCommonInterface(this);

        //返回
        mIVTaxationWebTitleBack = findViewById(R.id.iv_taxation_web_title_back);

        //标题
        mTVTaxationWebTitle = findViewById(R.id.tv_taxation_web_title);

        //客服按钮
        mIVTaxationWebTitleHelp = findViewById(R.id.iv_taxation_web_title_help);

        //进度条
        mPBCommonWebProgressBar = findViewById(R.id.pb_common_web_progress_bar);

        // 网页内容
        mWebView = findViewById(R.id.wv_common_web_content);

        // Both title buttons route into onClick, which tells them apart by view id.
        mIVTaxationWebTitleBack.setOnClickListener(this);
        mIVTaxationWebTitleHelp.setOnClickListener(this);
    }

    private void initData() {
        // Needs the progress bar that initView looked up.
        mWebProgressAnimationUtil = new WebProgressAnimationUtil(mPBCommonWebProgressBar);
        // Writes the login token into the cookie store for mWebUrl before the first loadUrl, so
        // the first request already carries it.
        mJSCommonInterface.setTokenToCookie(this, mWebUrl);
        // builder1 has to exist before the chrome client below can show it for a file chooser.
        initDialog();
    }

    private void webViewSetting() {


        //打开javascript脚本
        mWebView.getSettings().setDomStorageEnabled(true);
        // Scripts must be enabled for the bridge registered below under the name "lanmevio" to be
        // reachable.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        //使用默认缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置加载HTML页面自适应屏幕大小
        mWebView.getSettings().setUseWideViewPort(true);
        // With wide viewport and overview mode, pages lay out at their own width and are zoomed
        // out to fit the screen.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //将图片调整到适合WebView的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);

        //js 交互接口
        mWebView.addJavascriptInterface(mJSCommonInterface, "lanmevio");
        //设置硬件加速
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //设置缩放
        if (!TextUtils.isEmpty(mWebUrl) && !mWebUrl.contains("https://www.homesite.example")) {
            // Any non-empty URL outside the home site opens at 50% scale; home-site pages keep the
            // default scale.
            mWebView.setInitialScale(50);
        }

        // Handles file chooser requests, title updates and load progress.
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Android 5.0以下的文件选择
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The legacy overloads below are found by name on old WebViews, not via @Override;
                // all of them funnel into this one.
                mUploadCallbackBelow = uploadMsg;
                builder1.show();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                String recode = "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")";
                // Only the callback is used; acceptType is ignored, so the dialog always offers
                // only camera or album images.
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                String recode = "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")";
                openFileChooser(uploadMsg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Stored for the back handling, which checks for the message page title.
                mWebH5Title = title;
            }

            // For Lollipop 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits the app to calling filePathCallback later; cancelCallback
                // or chooseAbove does that, otherwise the page's file input would not get an
                // answer.
                mUploadCallbackAboveL = filePathCallback;
                builder1.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can arrive after the views are gone.
                if (mPBCommonWebProgressBar == null) {
                    return;
                }

                //每次执行这个函数的时候，记录当前进度
                mWebProgressAnimationUtil.setCurrentProgress(mPBCommonWebProgressBar.getProgress());

                //如果当前需要显示的进度大于等于100且加载动画还没开始
                if (newProgress >= 100 && !mWebProgressAnimationUtil.isAnimStart()) {
                    //标志位被置为true，表示加载动画已开始
                    mWebProgressAnimationUtil.setAnimStart(true);
                    //直接设置进度为当前需要显示的进度
                    mPBCommonWebProgressBar.setProgress(newProgress);
                    //开启退场动画，动画结束后隐藏progressBar
                    mWebProgressAnimationUtil.startDismissAnimation(mPBCommonWebProgressBar.getProgress());
                } else {
                    //加载动画开始播放
                    mWebProgressAnimationUtil.startProgressAnimation(newProgress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            //加载资源时，页面地址变化则显示客服按钮
            @Override
            public void onLoadResource(WebView view, String url) {

                // Uses the page's address, not the resource URL, so resources loaded by the same
                // page do not count as a change.
                String loadUrl = view.getUrl();

                if (TextUtils.isEmpty(loadUrl)) {
                    return;
                }

                // The same address as last time means nothing to update.
                if (loadUrl.equals(mViewUrl)) {
                    return;
                }

                mViewUrl = view.getUrl();

                // Once the address first changes, the help button is shown and nothing here hides
                // it again.
                mIVTaxationWebTitleHelp.setVisibility(View.VISIBLE);


                // Reached only when the address changed; the early returns skip super.
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pushes the stored user into the page's localStorage after every finished load,
                // so each new page sees the login.
                mJSCommonInterface.setUserToLocalStorage(TaxationWebActivity.this, mWebView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the bar again at full opacity in case the previous load's dismiss step hid
                // or faded it.
                mPBCommonWebProgressBar.setVisibility(View.VISIBLE);
                mPBCommonWebProgressBar.setAlpha(1.0f);
            }

            /**
             * 打开其他外部应用
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-site http(s) links load in this WebView; anything else, such as another
                // site or a tel: link, goes to ACTION_VIEW. If no app can open it, startActivity
                // throws and the empty catch drops the exception. Returning true always means the
                // WebView never navigates on its own.
                try {
                    // 控制https和http请求：其他站点交给系统处理
                    if ((url.startsWith("https://") || url.startsWith("http://")) && WebUtils.isSameSite(view, url)) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }

                return true;
            }

        });

        WebSettings webSetting = mWebView.getSettings();
        // Lets an https page load http sub-resources in compatibility mode; the setting exists
        // only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Appends a space, a marker and the app version name to the default user agent, so the
        // server can recognise requests coming from this app.
        String fp = " hhfp/" + AppUtils.getVersionName(TaxationWebActivity.this);
        String userAgent = mWebView.getSettings().getUserAgentString() + fp;

        mWebView.getSettings().setUserAgentString(userAgent);

        //WebView加载web资源
        mWebView.loadUrl(mWebUrl);

        new WebUtils().save(TaxationWebActivity.this, mWebView);

    }

    /** 文件选择弹出框 */
    public AlertDialog.Builder builder1;

    /**
     * Item 0 is take photo and item 1 is album; which indexes the same array, so the equality
     * checks below pick the branch.
     */
    private void initDialog() {
        String sex[] = {"拍照", "相册"};
        //列表弹出框
        builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("请选择");
        builder1.setItems(sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Camera and storage permissions are requested for both items every time one is
                // chosen.
                String[] permissions = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };

                //请求相机和存储权限
                new RxPermissions(TaxationWebActivity.this)
                        .request(permissions)
                        .subscribe(isGranted -> {
                            if (isGranted) {
                                String selected = "" + sex[which];

                                // sex[which] is the same array element as the literal, so
                                // reference equality picks takePhoto for 0 and photo for 1.
                                if (sex[which] == "拍照") {
                                    takePhoto();
                                } else if (sex[which] == "相册") {
                                    photo();
                                }
                            } else {
                                // Denial shows a toast and still resolves the pending callback
                                // with null, so the page is not left waiting.
                                ToastUtil.show(TaxationWebActivity.this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                                cancelCallback();
                            }
                        });
            }
        });
        // Dismissing the dialog with back or an outside tap also resolves the pending upload with
        // null.
        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The authority must match a FileProvider declared with package name + ".image.provider",
        // or getUriForFile throws.
        fileName = PhotoBitmapUtils.getPhotoFileName(this);

        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".image.provider",
                new File(fileName));

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With EXTRA_OUTPUT set, the camera writes to imageUri and usually returns no data, which
        // the choose methods treat as the camera case.
        startActivityForResult(Intent.createChooser(captureIntent, "Image Chooser"), REQUEST_CODE);
    }

    // 通知系统刷新媒体库
    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index imageUri; chooseAbove and chooseBelow send this after
        // every successful pick, album ones included.
        intent.setData(imageUri);
        sendBroadcast(intent);// 这个广播的目的就是更新图库
    }

    /**
     * 调用系统相册
     **/
    private void photo() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the choice to images that can be opened
        // as streams.
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.addCategory(Intent.CATEGORY_OPENABLE);
        getImage.setType("image/*");
        startActivityForResult(Intent.createChooser(getImage, "Image Chooser"), REQUEST_CODE2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, from login or an upload, cancels the pending upload callback before
        // the request code is checked.
        if (resultCode != RESULT_OK) {
            cancelCallback();
            return;
        }

        switch (requestCode) {

            // After a successful login, the token cookie and localStorage user are refreshed and
            // appFun is called on the current page.
            case VALUE_INT_LOGIN_RESULT_CODE:
                mJSCommonInterface.setTokenToCookie(this, mWebUrl);

                mJSCommonInterface.setUserToLocalStorage(TaxationWebActivity.this, mWebView);

                mJSCommonInterface.appFun(mWebView);
                return;

            case REQUEST_CODE:
                // Returns the path of the corrected image, and imageUri is rebuilt from it. data
                // is set to null so the choose methods take the imageUri branch.
                String recordPath = PhotoBitmapUtils.amendRotatePhoto(fileName, TaxationWebActivity.this);

                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".image.provider", new File(recordPath));
                data = null;
                break;
            // Album pick: data keeps the URI the picker returned.
            case REQUEST_CODE2:
                break;
            default:
                // Unknown request codes never touch the upload callbacks.
                return;
        }

        // The legacy callback is tried first here, while cancelCallback tries the Lollipop one
        // first; normally only one of them is set.
        if (mUploadCallbackBelow != null) {
            chooseBelow(resultCode, data);
        } else if (mUploadCallbackAboveL != null) {
            chooseAbove(resultCode, data);
        } else {
            // A result arrived but no upload was pending.
            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        //留言页面回退两级
        if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
            for (int i = 0; i < 2; i++) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                // With no history left, the WebView is destroyed before the activity finishes.
                mWebView.destroy();
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same back logic as onBackPressed, repeated for the title bar's back button.
        if (id == R.id.iv_taxation_web_title_back) {
            //留言页面回退两级
            if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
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
        } else if (id == R.id.iv_taxation_web_title_help) {
            // Opens the customer service chat in WebActivity titled "客服" (customer service).
            Intent xufufangaan = WebActivity.newInstance(TaxationWebActivity.this, "https://chat.service.example/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服");
            startActivity(xufufangaan);
        }
    }

    /**
     * 分享
     */
    @Override
    public void share(String title, String url, String shareImgUrl, String shareDesc) {
        // Called from the JavaScript bridge; WebShare builds and shows the share UI.
        mWebShare.share2(title, url, shareImgUrl, shareDesc);
    }

    /**
     * 跳转登录页面
     */
    @Override
    public void jumpLogin() {
        // Navigates with VALUE_INT_LOGIN_RESULT_CODE so a successful login reaches the token
        // refresh in onActivityResult.
        ARouter.getInstance()
                .build("/my/Login")
                .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                .navigation(this, VALUE_INT_LOGIN_RESULT_CODE);
    }

    /**
     * 跳转二手房列表
     */
    @Override
    public void jumpHouseList() {
        //房子类型
        ArrayList<Integer> typeList = new ArrayList<>();
        // House type filter sent as an integer list: 5 and 1.
        typeList.add(5);
        typeList.add(1);

        //面积
        ArrayList areaList = new ArrayList<>();
        ArrayList list = new ArrayList<>();
        list.add(0);
        list.add(50);
        areaList.add(list);
        ArrayList list2 = new ArrayList<>();
        list2.add(50);
        list2.add(70);
        areaList.add(list2);
        ArrayList list3 = new ArrayList<>();
        list3.add(70);
        list3.add(90);
        areaList.add(list3);

        //房子状态
        ArrayList conditionList = new ArrayList<>();
        conditionList.add(1);
        conditionList.add(2);

        // Gson turns the nested lists into "[[0,50],[50,70],[70,90]]", three area ranges, and the
        // status list into "[1,2]"; the house list screen receives both as strings.
        String area = new Gson().toJson(areaList);
        String condition = new Gson().toJson(conditionList);

        ARouter.getInstance()
                .build("/home/Child/HouseList")
                .withIntegerArrayList("type", typeList)
                .withString("area", area)
                .withString("condition", condition)
                .navigation();

    }

    /**
     * 跳转二手房详情
     *
     * @param id 二手房ID
     */
    @Override
    public void jumpHouseDetails(long id) {
        // Opens the second-hand house detail screen for the id the page passed.
        ARouter.getInstance()
                .build("/fast/HouseDetailsList")
                .withLong("id", id)
                .navigation();
    }

    /**
     * 跳转中介团队列表
     */
    @Override
    public void jumpAgentsList() {
        Toast.makeText(TaxationWebActivity.this, "jumpAgentsList", Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转小区列表
     */
    @Override
    public void jumpCommunityList() {
        Toast.makeText(TaxationWebActivity.this, "jumpCommunityList", Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转小区详情
     *
     * @param idCommunity 小区ID
     * @param idHose      二手房ID
     */
    @Override
    public void jumpCommunityDetails(long idCommunity, long idHose) {
        // Passes both the community id and the house id the page supplied.
        ARouter.getInstance()
                .build("/fast/CommunityDetailsList")
                .withLong("id", idCommunity)
                .withLong("house_id",idHose)
                .navigation();
    }

    /**
     * 跳转新房详情
     *
     * @param idProject 新房项目ID
     * @param idBuild   栋ID
     */
    @Override
    public void jumpNewHouseDetails(long idProject, String idBuild) {

    }

    /**
     * 更新标题的按钮
     *
     * @param type 按钮类型
     */
    @Override
    public void updateTitleButton(int type) {

    }

    /**
     * 取消
     */
    public void cancelCallback() {
        // Only one callback receives null, the Lollipop one if both are set; both are then cleared
        // so a late result cannot reuse either one.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        } else if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
        mUploadCallbackBelow = null;
    }

    //Android 5.0以上的回调
    private void chooseAbove(int resultCode, Intent intent) {
        // On success the chosen URI is wrapped in a one-element array. A null intent means the
        // camera case, which sends imageUri. An intent without data sends null.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};

                    for (int i = 0; i < results.length; i++) {
                        String recode = "系统返回URI：" + results[i].toString();
                    }

                    String recode = "系统返回URI：" + results.toString();
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so the next chooser request starts clean.
        mUploadCallbackAboveL = null;
    }

    //Android 5.0以下的回调
    private void chooseBelow(int resultCode, Intent intent) {
        // Same flow as chooseAbove for the legacy callback, which takes a single Uri rather than
        // an array.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    String recode = "系统返回URI：" + result.toString();
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                String recode = "自定义结果：" + imageUri.toString();
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared for the same reason as in chooseAbove.
        mUploadCallbackBelow = null;
    }
}
