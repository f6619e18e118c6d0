/*
 * Collects a title, image, link and description, then hands them to a ShareDialog that shows the
 * share choices and reports the outcome through a listener that shows toast messages. share2
 * stores the four values in public fields and posts the work to the main thread, where share
 * copies those fields into a ShareContentBean. The fields are therefore shared state between the
 * caller and the posted run, so a second share2 call before the post runs overwrites them.
 * closeShareDialog clears the dialog's loading state and dismisses it.
 */
package cn.lanmevio.common.web.webshare;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;

public class WebShare {

    public FragmentActivity mActivity;
    /**
     * Built once in the constructor and reused by every share call; the null checks elsewhere only
     * matter if a caller clears this public field.
     */
    public ShareDialog mShareDialog;

    /**
     * Bound to the main looper, so the posted share runs on the UI thread whatever thread calls
     * share2.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public String mTitle;
    public String mShareImg;
    public String mShareUrl;
    public String mDescription;

    public WebShare(FragmentActivity activity) {
        this.mActivity = activity;
        this.mShareDialog = new ShareDialog(this.mActivity, R.style.DialogTheme);
    }

    public void closeShareDialog() {
        if (null == this.mShareDialog) {
            return;
        }
        this.mShareDialog.cancelLoading();
        this.mShareDialog.dismiss();
    }

    // 分享
    public void share() {
        // Reads the fields when it runs, so it uses whatever share2 last stored, or null for any
        // field never set.
        ShareContentBean shareBean = new ShareContentBean();
        shareBean.title = mTitle;
        shareBean.shareImg = mShareImg;
        shareBean.shareUrl = mShareUrl;
        shareBean.description = mDescription;
        this.mShareDialog.initShare(shareBean, new IShareListener() {
            @Override
            public void onShareSuccess() {

                if (null == mShareDialog) {
                    return;
                }
                // Only success closes the dialog; cancel and error just show a toast and leave it
                // open.
                ToastUtil.show(mActivity, R.mipmap.ic_toast_success, "分享成功", 0);
                mShareDialog.dismiss();
            }

            @Override
            public void onShareStart() {

            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }

            @Override
            public void onShareCancel() {
                ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "取消分享", 0);
            }

            @Override
            public void onShareError(String msg) {
                ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "分享失败", 0);
            }
        });
    }

    // 分享
    public void share2(String title, String shareImg, String shareUrl, String mDescription) {
        this.mTitle = title;
        this.mShareImg = shareImg;
        this.mShareUrl = shareUrl;
        this.mDescription = mDescription;
        // The values are read from the fields when the runnable runs, not captured here.
        handler.post(new WXCircleThread());
    }

    /**
     * A plain Runnable run on the main-thread handler; it starts no thread of its own and only
     * calls share.
     */
    public class WXCircleThread implements Runnable {

        @Override
        public void run() {
            share();
        }
    }
}
