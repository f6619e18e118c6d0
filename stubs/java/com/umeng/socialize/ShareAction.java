// Stand-in for the UMeng share SDK (com.umeng.socialize), which Maven Central does not serve: own code written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of one media to one platform. The platform's client is not installed on this phone,
 * so share() reports the start and then the error to the callback.
 */
public class ShareAction {

    public static final String ERROR_NOT_INSTALLED = "分享失败：未安装客户端";

    private final Activity mActivity;
    private Object mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        mMedia = min;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        if (mActivity == null || mMedia == null || mPlatform == null) {
            mListener.onError(mPlatform, new IllegalArgumentException("分享失败：参数不全"));
            return;
        }
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, mPlatform)) {
            mListener.onError(mPlatform, new IllegalStateException(ERROR_NOT_INSTALLED));
        }
    }
}
