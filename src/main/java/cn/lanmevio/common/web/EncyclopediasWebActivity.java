/*
 * Shows a web page in a WebView and keeps a native title bar in step with whichever page is
 * loaded, bridging page script to native screens. onCreate reads the URL from the launch intent,
 * then initView binds the views and creates the JS bridge. initData writes the login token into
 * the cookie and builds the photo-source dialog, and webViewSetting configures the view and starts
 * the load. A page file input stores its WebView callback and shows the dialog. The chosen camera
 * or gallery result comes back through onActivityResult into chooseAbove or chooseBelow, which
 * deliver the value once and clear the callback; every cancel path ends in cancelCallback.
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

import java.io.File;
import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * 百科WebView页面
 */
public class EncyclopediasWebActivity extends FragmentActivity implements JSCommonInterface.JSListener, View.OnClickListener {

    public ProgressBar mPBCommonWebProgressBar;
    public AppCompatTextView mTVEncyclopediasWebTitle;

    public LinearLayoutCompat mLLEncyclopediasWebTitleConsultant;
    public LinearLayoutCompat mLLEncyclopediasWebTitleSearch;
    public LinearLayoutCompat mLLEncyclopediasWebTitleHelp;

    public AppCompatImageView mIVEncyclopediasWebTitleViewBack;

    /**
     * Created by the layout in initView; loaded, navigated and destroyed by the back handlers.
     */
    public WebView mWebView = null;

    /**
     * Request codes that onActivityResult uses to tell a camera result (REQUEST_CODE) from a
     * gallery result (REQUEST_CODE2).
     */
    public static final int REQUEST_CODE = 1234;
    public static final int REQUEST_CODE2 = 5678;

    /**
     * Request code passed to the login route in jumpLogin; a RESULT_OK reply under this code
     * refreshes credentials and reloads the page.
     */
    public static final int VALUE_INT_LOGIN_RESULT_CODE = 4096;

    public JSCommonInterface mJSCommonInterface;

    /**
     * Built once in initDialog and shown again for every file request from the page, so it must
     * exist before any chooser callback can fire.
     */
    public AlertDialog.Builder builder1;

    /**
     * Content Uri of the camera output file; after a capture it is replaced with the Uri of the
     * rotation-corrected file.
     */
    public Uri imageUri;
    public String fileName;

    /**
     * Pending single-Uri callback from the openFileChooser variants; cleared to null once a value
     * is delivered.
     */
    public ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending Uri-array callback from onShowFileChooser; cleared to null once a value is
     * delivered.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public String mWebUrl;

    public static final String VALUE_STRING_WEB_URL_KEY = "web_url_key";

    public WebProgressAnimationUtil mWebProgressAnimationUtil;

    public WebShare mWebShare;

    /**
     * Last title reported by the page; the back handlers compare it with a fixed title to decide
     * how far to step back.
     */
    public String mWebH5Title;

    /**
     * Page URL the title bar was last configured for, so onLoadResource reconfigures only when the
     * page URL changes.
     */
    public String mViewUrl;

    /**
     * The URL travels as a string extra under VALUE_STRING_WEB_URL_KEY, which onCreate reads back;
     * a missing extra leaves mWebUrl null.
     */
    public static Intent newInstance(Context context, String data) {
        Intent intent = new Intent(context, EncyclopediasWebActivity.class);
        intent.putExtra(VALUE_STRING_WEB_URL_KEY, data);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.white, true);
        setContentView(R.layout.activity_encyclopedias_web_view);

        mWebUrl = getIntent().getStringExtra(VALUE_STRING_WEB_URL_KEY);

        // Order matters: initView creates mJSCommonInterface, which initData uses. initData
        // creates builder1 and the progress helper, which the WebView callbacks set up in
        // webViewSetting rely on.
        initView();
        initData();
        webViewSetting();

        // Created after loading has started; share and onStop depend on it, and onStop tolerates
        // null.
        mWebShare = new WebShare(this);

    }

    private void initData() {
        mWebProgressAnimationUtil = new WebProgressAnimationUtil(mPBCommonWebProgressBar);
        // Runs before webViewSetting calls loadUrl.
        mJSCommonInterface.setTokenToCookie(this, mWebUrl);
        initDialog();
    }

    private void initDialog() {
        // The array index is the which value the click listener receives, so item order decides
        // which action runs.
        String[] string = {"拍照", "相册"};
        builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("请选择");
        builder1.setItems(string, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Permissions are requested on every pick. RxPermissions emits true only when all
                // three are granted, and only then is the camera or gallery opened.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                new RxPermissions(EncyclopediasWebActivity.this)
                        .request(permissions)
                        .subscribe(granted -> {
                            if (granted) {
                                String log = "" + string[which];
                                if (string[which] == "拍照") {
                                    takePhoto();
                                } else if (string[which] == "相册") {
                                    photo();
                                }
                            } else {
                                ToastUtil.show(EncyclopediasWebActivity.this, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                                // On denial the pending WebView callback still gets a null answer,
                                // so the page input is not left waiting.
                                cancelCallback();
                            }
                        });
            }
        });
        // Dismissing the dialog without picking, such as pressing back or tapping outside, also
        // answers the page with null.
        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    /**
     * Answers whichever callback is pending with null, checking the array form first, then clears
     * both. It does nothing harmful when neither is set.
     */
    public void cancelCallback(){
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        } else if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
        mUploadCallbackBelow = null;
    }

    private void initView() {
        // Created here rather than in initData because initData and webViewSetting both need it.
        mJSCommonInterface = new JSCommonInterface(this);
        mIVEncyclopediasWebTitleViewBack = findViewById(R.id.iv_encyclopedias_web_title_view_back);
        mTVEncyclopediasWebTitle = findViewById(R.id.tv_encyclopedias_web_title);
        mLLEncyclopediasWebTitleConsultant = findViewById(R.id.ll_encyclopedias_web_title_consultant);
        mLLEncyclopediasWebTitleSearch = findViewById(R.id.ll_encyclopedias_web_title_search);
        mLLEncyclopediasWebTitleHelp = findViewById(R.id.ll_encyclopedias_web_title_help);
        mPBCommonWebProgressBar = findViewById(R.id.pb_common_web_progress_bar);
        mWebView = findViewById(R.id.wv_common_web_content);

        // All four title-bar controls route to onClick, which dispatches on view id.
        mIVEncyclopediasWebTitleViewBack.setOnClickListener(this);
        mLLEncyclopediasWebTitleConsultant.setOnClickListener(this);
        mLLEncyclopediasWebTitleSearch.setOnClickListener(this);
        mLLEncyclopediasWebTitleHelp.setOnClickListener(this);
    }

    private void webViewSetting() {
        mWebView.getSettings().setDomStorageEnabled(true);// 允许DOM storage
        mWebView.getSettings().setJavaScriptEnabled(true);   //支持js
        mWebView.getSettings().setSupportZoom(true);// 支持缩放,默认为true，是下面那个的前提。
        mWebView.getSettings().setBuiltInZoomControls(true);//调整缩放比例
        mWebView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 使用默认缓存策略

        mWebView.getSettings().setUseWideViewPort(true);// 将图片调整到适合wevView的大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // Page script sees the bridge as a global object named lanmevio; its calls reach this
        // activity through the JSListener methods below.
        mWebView.addJavascriptInterface(mJSCommonInterface, "lanmevio");//声明接口

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 非本站页面缩小显示
        if (!TextUtils.isEmpty(mWebUrl)) {
            if (!mWebUrl.contains("https://www.example-auction.example")) {
                mWebView.setInitialScale(50);
            }
        }
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Kept for onBackPressed and the back icon, which treat one page title specially.
                mWebH5Title = title;
            }

            // The single-Uri entry points both funnel here. Each stores the callback and shows the
            // same source dialog as the array form.
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadCallbackBelow = uploadMsg;
                builder1.show();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits to answering filePathCallback later, either through
                // chooseAbove or through cancelCallback.
                mUploadCallbackAboveL = filePathCallback;
                builder1.show();
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                String log = "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")";
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                String log = "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")";
                openFileChooser(uploadMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mPBCommonWebProgressBar == null) {
                    return;
                }
                // Syncs the helper with the bar's current value so the next animation starts from
                // where the bar actually is.
                mWebProgressAnimationUtil.setCurrentProgress(mPBCommonWebProgressBar.getProgress());
                // Only the first report of 100 starts the dismiss animation. For example, 40 grows
                // the bar, the first 100 sets the flag and fades it, and a later 100 with the flag
                // already set falls into the growth branch instead.
                if (newProgress >= 100 && !mWebProgressAnimationUtil.isAnimStart()) {
                    mWebProgressAnimationUtil.setAnimStart(true);
                    // 防止调用多次动画
                    mPBCommonWebProgressBar.setProgress(newProgress);
                    // 开启属性动画让进度条平滑消失
                    mWebProgressAnimationUtil.startDismissAnimation(mPBCommonWebProgressBar.getProgress());
                } else {
                    // 开启属性动画让进度条平滑的增长
                    mWebProgressAnimationUtil.startProgressAnimation(newProgress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, so each newly loaded page gets the user data in
                // its localStorage.
                mJSCommonInterface.setUserToLocalStorage(EncyclopediasWebActivity.this, mWebView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Restores the bar that the previous page's dismiss animation faded out.
                mPBCommonWebProgressBar.setVisibility(View.VISIBLE);
                mPBCommonWebProgressBar.setAlpha(1F);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is consumed here and true is returned. Same-site http(s) links load in
                // this view, while anything else, such as another domain or a non-web scheme, is
                // sent to the system ACTION_VIEW. If no app can handle it, the exception is
                // absorbed by the catch.
                try {
                    //判断url是否是当前站点的http(s)地址
                    if ((url.startsWith("https://") || url.startsWith("http://")) && WebUtils.isSameSite(view, url)) {
                        //是则在当前WebView中继续加载
                        view.loadUrl(url);
                    } else {
                        //否则交给系统处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
                // true表示此事件在此处被处理，不需要再广播
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for every resource, so it keys on the view's current page URL rather than
                // the resource URL.
                String viewUrl = view.getUrl();
                if (TextUtils.isEmpty(viewUrl)){
                    return;
                }
                if (viewUrl.equals(mViewUrl)){
                    return;
                }
                mViewUrl = view.getUrl();
                // The first match wins. For example, a URL containing encyclopedias/index shows 百科
                // with search and consultant visible. The wikidetail and wikiDetail branches exist
                // because contains is case-sensitive.
                if (mViewUrl.contains("encyclopedias/index")) {
                    mTVEncyclopediasWebTitle.setText("百科");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.VISIBLE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.VISIBLE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                } else if (mViewUrl.contains("encyclopedias/allQAList")) {
                    mTVEncyclopediasWebTitle.setText("百科");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.VISIBLE);
                } else if (mViewUrl.endsWith("/encyclopedias/searchWiki")) {
                    mTVEncyclopediasWebTitle.setText("全部百科");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.VISIBLE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                } else if (mViewUrl.endsWith("/encyclopedias/allwikis")) {
                    mTVEncyclopediasWebTitle.setText("全部百科");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.VISIBLE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                } else if (mViewUrl.contains("/encyclopedias/wikidetail")) {
                    mTVEncyclopediasWebTitle.setText("百科详情");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.VISIBLE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                }else if (mViewUrl.contains("/encyclopedias/wikiDetail")) {
                    mTVEncyclopediasWebTitle.setText("百科详情");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.VISIBLE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                } else if (mViewUrl.contains("encyclopedias/submitQA")) {
                    mTVEncyclopediasWebTitle.setText("问答");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                } else if (mViewUrl.contains("Chatpre.aspx")) {
                    mTVEncyclopediasWebTitle.setText("示例公司客服");
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                } else{
                    // Unrecognised pages take the document title from the WebView and show only
                    // the consultant button.
                    mTVEncyclopediasWebTitle.setText(view.getTitle());
                    mLLEncyclopediasWebTitleSearch.setVisibility(View.GONE);
                    mLLEncyclopediasWebTitleConsultant.setVisibility(View.VISIBLE);
                    mLLEncyclopediasWebTitleHelp.setVisibility(View.GONE);
                }
                super.onLoadResource(view, url);
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed http/https content handling exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容模式处理http和https混合内容
        }

        //原来的userAgent+我们自定义的
        String userAgent = mWebView.getSettings().getUserAgentString() + " hhfp/" + AppUtils.getVersionName(this);
        // Appends a marker and the app version name to the default user agent, so the page can
        // tell it is running inside the app.
        mWebView.getSettings().setUserAgentString(userAgent);

        // Loaded only after settings, clients and the JS interface are in place, so the first load
        // already uses them.
        mWebView.loadUrl(mWebUrl);

        WebUtils webUtils = new WebUtils();
        webUtils.save(this, mWebView);
    }

    private void takePhoto() {
        fileName = PhotoBitmapUtils.getPhotoFileName(this);
        // The authority must match a FileProvider declared for this package. The camera writes the
        // full image to EXTRA_OUTPUT, so its result intent may carry no data.
        imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".image.provider", new File(fileName));
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(Intent.createChooser(captureIntent, "Image Chooser"), REQUEST_CODE);
    }

    private void photo() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // The gallery result Uri arrives in the returned intent's data.
        openAlbumIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(openAlbumIntent, "Image Chooser"), REQUEST_CODE2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a picker request a failed or cancelled result still answers the page; a cancelled
        // login result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            // 取消选图时释放WebView的文件回调，否则之后无法再次选择文件
            if (requestCode == REQUEST_CODE || requestCode == REQUEST_CODE2) {
                cancelCallback();
            }
            return;
        }
        switch (requestCode) {
            // After a successful login the token cookie and localStorage user are refreshed,
            // appFun is invoked and the page reloads.
            case VALUE_INT_LOGIN_RESULT_CODE:
                //页面刷新
                mJSCommonInterface.setTokenToCookie(this, mWebUrl);
                mJSCommonInterface.setUserToLocalStorage(this, mWebView);
                mJSCommonInterface.appFun(mWebView);
                mWebView.reload();
                break;
            case REQUEST_CODE:
                // Corrects the captured photo's rotation, then points imageUri at the corrected
                // file so that file is what the page receives.
                String amendedPath = PhotoBitmapUtils.amendRotatePhoto(fileName, EncyclopediasWebActivity.this);
                imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".image.provider", new File(amendedPath));
                // 拍照结果以imageUri为准
                data = null;
                // 拍照结果继续交给下面的回调处理
            case REQUEST_CODE2:
                // Falls through from REQUEST_CODE. Here the single-Uri callback is checked before
                // the array one, and if neither is pending only a toast appears.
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

    @Override
    public void onBackPressed() {
        // On the page with this title, back steps through up to two history entries, each guarded
        // by canGoBack. For example, history A, B, C with C current lands on A, and with only A, C
        // it lands on A after one step.
        if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
            for (int a = 0; a < 2; a++) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                // With no history left the WebView is destroyed before the activity finishes.
                mWebView.destroy();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same navigation rule as onBackPressed; a change to either must be mirrored in the other.
        if (id == R.id.iv_encyclopedias_web_title_view_back) {
            if ("发送留言".equals(mWebH5Title) && mWebView.canGoBack()) {
                for (int a = 0; a < 2; a++) {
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
        } else if (id == R.id.ll_encyclopedias_web_title_consultant) {
            // Opens the customer-service chat page in WebActivity with its own title.
            startActivity(WebActivity.newInstance(this, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        } else if (id == R.id.ll_encyclopedias_web_title_search) {
            if (mJSCommonInterface == null) {
                return;
            }
            // Asks the page, through the bridge, to run its right-button action; the null guard
            // covers a click before initView completes.
            mJSCommonInterface.appFunRight(mWebView);
        } else if (id == R.id.ll_encyclopedias_web_title_help) {
            if (mJSCommonInterface == null) {
                return;
            }
            // Asks the page, through the bridge, to run its question action.
            mJSCommonInterface.quizFun(mWebView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebShare == null) {
            return;
        }
        // Closes any open share dialog when the activity leaves the foreground.
        mWebShare.closeShareDialog();
    }

    @Override
    public void updateTitleButton(int type) {
    }

    @Override
    public void jumpHouseDetails(long houseId) {
        // The JSListener methods are invoked by page script through the bridge. This one opens the
        // house detail route with the id extra.
        ARouter.getInstance()
                .build("/fast/HouseDetailsList")
                .withLong("id", houseId)
                .navigation();
    }

    @Override
    public void jumpCommunityDetails(long communityId, long houseId) {
        // Passes both the community id and the house id to the community detail route.
        ARouter.getInstance()
                .build("/fast/CommunityDetailsList")
                .withLong("id", communityId)
                .withLong("house_id", houseId)
                .navigation();
    }

    @Override
    public void jumpAgentsList() {
        Toast.makeText(this, "jumpAgentsList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpHouseList() {
        // Opens the house list route with an empty type list.
        ArrayList<Integer> data = new ArrayList<>();
        ARouter.getInstance()
                .build("/home/Child/HouseList")
                .withIntegerArrayList("type", data)
                .navigation();
    }

    @Override
    public void jumpCommunityList() {
        Toast.makeText(this, "jumpCommunityList", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jumpNewHouseDetails(long houseId, String houseName) {
    }

    @Override
    public void share(String title, String desc, String link, String imgUrl) {
        // Delegates to WebShare with the values the page supplied.
        mWebShare.share2(title, desc, link, imgUrl);
    }

    @Override
    public void jumpLogin() {
        // Opened for a result under VALUE_INT_LOGIN_RESULT_CODE so onActivityResult can refresh
        // and reload after login, with a slide-up transition.
        ARouter.getInstance()
                .build("/my/Login")
                .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                .navigation(this, VALUE_INT_LOGIN_RESULT_CODE);
    }

    /**
     * Expects mUploadCallbackAboveL to be non-null, which the caller checks. Non-null data means a
     * gallery pick and is wrapped as a one-element array; null data means a camera capture,
     * answered with imageUri. The callback is cleared after its single answer.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // Broadcast before answering; for a gallery pick imageUri is still whatever the last
            // capture left, possibly null.
            updatePhotos();
            if (data != null) {
                // 这里是针对从文件中选图片的处理
                Uri[] results = null;
                Uri uri = data.getData();
                if (uri != null) {
                    results = new Uri[]{uri};
                    for (int i = 0; i < results.length; i++) {
                        String log = "系统返回URI：" + results[i].toString();
                    }
                    String log = "系统返回URI：" + results;
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                // 这里是针对从摄像头中选图片的处理
                Uri[] results = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Same flow as chooseAbove for the single-Uri callback, answered with one Uri or null and then
     * cleared.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 这里是针对从文件中选图片的处理
                Uri uri = data.getData();
                if (uri != null) {
                    String log = "系统返回URI：" + uri.toString();
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                // 这里是针对从摄像头中选图片的处理
                String log = "自定义结果：" + imageUri.toString();
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Asks the media scanner to index the file behind imageUri so a new photo shows up in the
     * gallery.
     */
    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

}
