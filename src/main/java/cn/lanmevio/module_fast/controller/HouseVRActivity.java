/*
 * Shows a listing's VR page in a WebView, with a title bar, a share button and an optional agent
 * card. All launch data arrives as strings, and the agent and share values are JSON decoded with
 * Gson. onCreate sets the layout, injects the extras, finds the views and wires the clicks. It
 * then configures the WebView, and finally initData fills the screen and loads vrLink. initData
 * creates one ShareDialog that is reused by every share and closed in onStop.
 */
package cn.lanmevio.module_fast.controller;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 房源VR界面
 */
@Route(path = "/fast/HouseVR")
public class HouseVRActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView backButton;
    public AppCompatTextView titleView;
    public AppCompatImageView shareButton;
    public WebView webView;
    public LinearLayoutCompat agentLayout;
    public AppCompatImageView agentImage;
    public AppCompatTextView agentNameView;
    public AppCompatTextView agentDepartmentView;
    public AppCompatImageView agentPhoneButton;

    /**
     * Null when the agent JSON is missing. In that case the card is hidden and the phone button
     * does nothing.
     */
    public HouseDetailsAgentListBean agentBean;
    /**
     * Decoded from the share extra and read when the share button is tapped.
     */
    public HouseDetailsBean.ShareBean shareBean;

    /**
     * Created in initData, reused for every share, and dismissed in onStop.
     */
    public ShareDialog shareDialog;

    @Autowired(name = "houseName")
    public String houseName;
    @Autowired(name = "vrLink")
    public String vrLink;
    @Autowired(name = "agent")
    public String agentJson;
    @Autowired(name = "share")
    public String shareJson;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_house_v_r);
        // Injection must come before initData, which reads all four extras.
        ARouter.getInstance().inject(this);
        this.initView();
        // Settings are applied before initData calls loadUrl, so they take effect for the first
        // load.
        this.webViewSetting();
        this.initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels any share loading and closes the dialog. This is skipped if
        // initData never created it.
        if (this.shareDialog == null) {
            return;
        }
        this.shareDialog.cancelLoading();
        this.shareDialog.dismiss();
    }

    private void webViewSetting() {
        this.webView.getSettings().setDomStorageEnabled(true);
        // JavaScript and DOM storage are enabled for the loaded page's scripts.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The wide viewport together with overview mode lays the page out at its own viewport
        // width and zooms out to fit the screen.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void initView() {
        this.backButton = this.findViewById(R.id.iv_house_vr_title_back);
        this.titleView = this.findViewById(R.id.tv_house_vr_title);
        this.shareButton = this.findViewById(R.id.iv_house_vr_title_share);
        this.webView = this.findViewById(R.id.wv_house_vr_content);
        this.agentLayout = this.findViewById(R.id.ll_house_vr_agent_layout);
        this.agentImage = this.findViewById(R.id.iv_house_vr_agent_image);
        this.agentNameView = this.findViewById(R.id.iv_house_vr_agent_name);
        this.agentDepartmentView = this.findViewById(R.id.iv_house_vr_agent_department);
        this.agentPhoneButton = this.findViewById(R.id.iv_house_vr_agent_phone);
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.agentPhoneButton.setOnClickListener(this);
    }

    private void initData() {
        this.shareDialog = new ShareDialog(this, R.style.DialogTheme);
        this.titleView.setText(this.houseName);
        this.shareBean = new Gson().fromJson(this.shareJson, HouseDetailsBean.ShareBean.class);
        this.agentBean = new Gson().fromJson(this.agentJson, HouseDetailsAgentListBean.class);
        // The card appears only when the agent JSON decoded to an object. The department label is
        // fixed text.
        if (this.agentBean != null) {
            this.agentLayout.setVisibility(View.VISIBLE);
            GlideImgManager.glideCircle(this, this.agentImage, this.agentBean.head_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            this.agentNameView.setText(this.agentBean.full_name);
            this.agentDepartmentView.setText("法拍经理");
        } else {
            this.agentLayout.setVisibility(View.GONE);
        }
        this.webView.loadUrl(this.vrLink);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_house_vr_title_back) {
            this.finish();
        } else if (v.getId() == R.id.iv_house_vr_title_share) {
            // The title, cover, link and description all come from the decoded share JSON.
            this.share(shareBean.title, shareBean.cover_url, shareBean.link_url, shareBean.content);
        } else if (v.getId() == R.id.iv_house_vr_agent_phone) {
            // Dialling is skipped when there is no agent or its four_zero_zero value is empty.
            if (this.agentBean == null) {
                return;
            }
            if (TextUtils.isEmpty(this.agentBean.four_zero_zero)) {
                return;
            }
            AppUtils.toDial(this, this.agentBean.four_zero_zero);
        }
    }

    /**
     * Builds watermarked share content and hands it to the shared dialog. Success shows a toast
     * and dismisses the dialog, while errors and cancels only show a toast. Start and picture
     * callbacks do nothing.
     */
    public void share(String shareTitle, String shareImgUrl, String shareUrl, String shareContent) {
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.title = shareTitle;
        shareContentBean.shareImg = shareImgUrl;
        shareContentBean.shareUrl = shareUrl;
        shareContentBean.description = shareContent;
        shareContentBean.isWatermark = true;
        this.shareDialog.initShare(shareContentBean, new IShareListener() {
            @Override
            public void onShareStart() {

            }

            @Override
            public void onShareSuccess() {
                if (shareDialog == null) {
                    return;
                }
                ToastUtil.show(HouseVRActivity.this, R.mipmap.ic_toast_success, "分享成功", 0);
                shareDialog.dismiss();
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }

            @Override
            public void onShareError(String errMag) {
                ToastUtil.show(HouseVRActivity.this, R.mipmap.ic_toast_error, "分享失败", 0);
            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(HouseVRActivity.this, R.mipmap.ic_toast_error, "取消分享", 0);
            }
        });
    }

}
