/*
 * Share page for the app. On create it asks the presenter for share info, and the presenter
 * answers through onShareAppInfoSuccess or onShareAppInfoFailure. A successful result is kept in
 * shareAppBean, and its Android link is drawn as a QR code. The same bean later fills the share
 * content when the share text is tapped. Tapping share also asks the presenter to record the
 * share; only a failed record produces feedback. The share dialog is created once in initData and
 * closed in onStop.
 */
package cn.lanmevio.module_my.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.ShareAppBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.QrCodeUtils;
import cn.lanmevio.module_my.R;
import unnamed.ShareAppPresenter;
import unnamed.ShareAppView;

/*
 * @describe 分享app页面
 */
@Route(path = "/my/ShareApp")
public class ShareAppActivity extends BaseMVPActivity<ShareAppView, ShareAppPresenter> implements ShareAppView,View.OnClickListener {
    //返回
    public AppCompatImageView backButton;
    //Android下载地址二维码
    public AppCompatImageView qrImageView;
    //分享
    public AppCompatTextView shareTextView;
    /**
     * Created in initData and reused for every share; onStop cancels its loading state and
     * dismisses it.
     */
    public ShareDialog shareDialog;
    /**
     * Stays null until share info arrives; share() returns early while it is null, so share taps
     * before a successful request open nothing.
     */
    public ShareAppBean shareAppBean;

    @Override
    public ShareAppPresenter createPresenter() {
        return new ShareAppPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_share_app);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_share_app_back);
        qrImageView = findViewById(R.id.iv_share_app_qr);
        shareTextView = findViewById(R.id.tv_share_app_share);
        backButton.setOnClickListener(this);
        shareTextView.setOnClickListener(this);
    }

    private void initData() {
        shareDialog = new ShareDialog(this, R.style.DialogTheme);
        // Share info is requested once per creation, and nothing in this class retries it; a
        // failure only shows a toast.
        presenter.requestShareAppInfo(this,true);
    }

    @Override
    public void onShareAppInfoSuccess(ShareAppBean bean) {
        // A null bean leaves shareAppBean as it was and the QR image unset.
        if(bean==null) {
            return;
        }
        this.shareAppBean=bean;
        //生成二维码
        Bitmap qrCode = QrCodeUtils.createQrCode(bean.android_link_url, 600);
        qrImageView.setImageBitmap(qrCode);
    }

    @Override
    public void onShareRecordSuccess() {

    }

    @Override
    public void onShareAppInfoFailure(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message,Toast.LENGTH_SHORT);
    }

    @Override
    public void onShareRecordFailure(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message,Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_share_app_back) {
            finish();
        } else if (i == R.id.tv_share_app_share) {
            //分享
            presenter.requestShareRecord(this,false);
            share();

        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (shareDialog == null) {
            return;
        }
        // Clears both the loading state and the dialog when the page stops, so neither is left
        // showing when the user comes back.
        shareDialog.cancelLoading();
        shareDialog.dismiss();
    }


    /**
     * 分享方法
     */
    public void share() {
        if(shareAppBean==null){
            return;
        }
        //分享
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.title = shareAppBean.title;
        // The crop parameters are appended after a literal "?", so the cover URL is expected to
        // carry no query string of its own.
        shareContentBean.shareImg = shareAppBean.cover_url+"?x-oss-process=image/crop,y_20";
        shareContentBean.shareUrl = shareAppBean.link_url;
        shareContentBean.description = shareAppBean.content;
        // The listener below reports the share outcome with toasts; start and picture callbacks do
        // nothing.
        shareDialog.initShare(shareContentBean, new IShareListener() {
            @Override
            public void onShareStart() {

            }

            @Override
            public void onShareSuccess() {
                if (shareDialog == null) {
                    return;
                }
                ToastUtil.show(ShareAppActivity.this, R.mipmap.ic_toast_success, "分享成功",Toast.LENGTH_SHORT);
                // Only success dismisses the dialog; cancel and error leave it open and just show
                // a toast.
                shareDialog.dismiss();
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(ShareAppActivity.this, R.mipmap.ic_toast_error, "取消分享",Toast.LENGTH_SHORT);
            }

            @Override
            public void onShareError(String errorMsg) {
                ToastUtil.show(ShareAppActivity.this, R.mipmap.ic_toast_error, "分享失败",Toast.LENGTH_SHORT);
            }
        });
    }
}
