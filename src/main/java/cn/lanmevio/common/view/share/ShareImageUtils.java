/*
 * Shares one bitmap to a chosen platform through the Umeng ShareAction API and keeps a loading
 * dialog up while the share runs. toShare validates its arguments and stores the activity and
 * listener in fields. It then builds a PNG, quality-compressed UMImage that uses the same bitmap
 * as its thumbnail, and starts the share. The SDK callback closes the loading dialog on result,
 * error or cancel, then relays the outcome to the stored IShareListener.
 */
package cn.lanmevio.common.view.share;

import android.app.Dialog;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.ateqi.http.utils.DialogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareImageUtils {

    /**
     * UI用于显示dialog
     */
    public FragmentActivity mActivity;
    // 分享结果监听
    public IShareListener mIShareListener;

    /**
     * Created on the first showLoading and kept afterwards, so later shares on this instance reuse
     * the dialog built with the first activity.
     */
    public Dialog mLoadingDialog;

    /**
     * 展示加载
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.createLoadingDialog(mActivity, "请稍后");
        }
        mLoadingDialog.show();
    }

    /**
     * 取消加载
     */
    public void cancelLoading() {
        // Does nothing until a share has created the dialog, so it can be called at any time.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * 分享
     * @param activity Activity
     * @param shareImage 分享图
     * @param platform 分享平台
     * @param iShareListener 分享结果监听
     */
    public void toShare(final FragmentActivity activity, final Bitmap shareImage, final SHARE_MEDIA platform, final IShareListener iShareListener) {
        // A null listener or activity returns without any callback, since there is nobody to
        // report to.
        if (iShareListener == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        mIShareListener = iShareListener;
        // 检查参数

        if (shareImage == null) {
            // A missing bitmap is reported as an error before the loading dialog is shown, so no
            // spinner is left open.
            iShareListener.onShareError("参数异常-图片生成失败");
            return;
        }

        // The activity is assigned only after validation, so showLoading and the UMImage below use
        // this call's activity.
        this.mActivity = activity;

        showLoading();

        UMImage umimage = new UMImage(mActivity, shareImage);
        // The thumbnail is built from the same full-size bitmap, not from a scaled copy.
        umimage.setThumb(new UMImage(mActivity, shareImage));
        umimage.compressStyle = UMImage.CompressStyle.QUALITY;
        umimage.compressFormat = Bitmap.CompressFormat.PNG;

        //分享
        new ShareAction(mActivity)
                .withMedia(umimage)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    /**
                     * @desc 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        // Start leaves the loading dialog open; only result, error and cancel
                        // close it.
                        mIShareListener.onShareStart();
                    }

                    /**
                     * @desc 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The dialog is closed before the null check, so the spinner ends even if
                        // the listener field has been cleared.
                        cancelLoading();
                        if (mIShareListener == null) {
                            return;
                        }
                        mIShareListener.onShareSuccess();
                    }

                    /**
                     * @desc 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        cancelLoading();
                        if (mIShareListener == null) {
                            return;
                        }
                        // Throwable.getMessage() can be null, so the listener may receive a null
                        // error text.
                        mIShareListener.onShareError(t.getMessage());
                    }

                    /**
                     * @desc 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        cancelLoading();
                        if (mIShareListener == null) {
                            return;
                        }
                        mIShareListener.onShareCancel();
                    }
                }).share();
    }

}
