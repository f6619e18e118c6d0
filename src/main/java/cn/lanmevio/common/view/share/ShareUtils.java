/*
 * Shares link-style content to a platform through the Umeng ShareAction API and keeps a loading
 * dialog up while the share runs. toShare checks the bean's title, URL and description. It then
 * builds a mini-program card (UMMin) when the target is WEIXIN and a web card (UMWeb) for every
 * other platform. Both cards take their thumbnail from shareImg or the launcher icon, and their
 * description from HtmlUtils.stripHtml. Each share's callback closes the loading dialog and relays
 * success, error or cancel to the stored listener. getURLEncoderString embeds the share URL as a
 * query parameter in the mini-program path.
 */
package cn.lanmevio.common.view.share;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.HtmlUtils;
import cn.lanmevio.common.view.share.model.ShareContentBean;

import com.ateqi.http.utils.DialogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareUtils {

    /**
     * UTF-8 is a charset every Java platform must support, so URLEncoder.encode with it does not
     * throw UnsupportedEncodingException in practice.
     */
    public static final String ENCODE = "UTF-8";

    /**
     * UI用于显示dialog
     */
    public FragmentActivity mActivity;
    // 分享结果监听
    public IShareListener mIShareListener;

    /**
     * Created lazily by showLoading and reused by later shares on the same instance.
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
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * 获取UMMin
     * @param shareContentBean
     * @return
     */
    private UMMin getUMMin(ShareContentBean shareContentBean) {
        // The share URL goes to the UMMin constructor and is also encoded into the path below.
        UMMin wxMin = new UMMin(shareContentBean.shareUrl);
        // An empty or null shareImg falls back to the launcher icon resource, so the card always
        // has a thumbnail.
        if (!TextUtils.isEmpty(shareContentBean.shareImg)) {
            wxMin.setThumb(new UMImage(mActivity, shareContentBean.shareImg));
        } else {
            wxMin.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));
        }

        wxMin.setTitle(shareContentBean.title);
        wxMin.setDescription(HtmlUtils.stripHtml(shareContentBean.description));
        // Encoding keeps the URL's own ? and = from splitting the outer query: shareUrl "a/b?c=1"
        // becomes "pages/index/main?shareUrl=a%2Fb%3Fc%3D1".
        wxMin.setPath("pages/index/main?shareUrl=" + getURLEncoderString(shareContentBean.shareUrl));
        wxMin.setUserName("gh_xxxxxxxxxxxx");
        return wxMin;
    }

    /**
     * 获取UMWEb
     * @param shareContentBean
     * @return
     */
    private UMWeb getUMWeb(ShareContentBean shareContentBean) {
        //分享给朋友
        UMWeb web = new UMWeb(shareContentBean.shareUrl);
        web.setTitle(shareContentBean.title);//标题
        web.setDescription(HtmlUtils.stripHtml(shareContentBean.description));//描述
        // Same thumbnail rule as the mini-program card: a non-empty shareImg string is used,
        // otherwise the launcher icon.
        if (!TextUtils.isEmpty(shareContentBean.shareImg)) {
            web.setThumb(new UMImage(mActivity, shareContentBean.shareImg));  //网络图片
        } else {
            web.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));  //图片
        }
        return web;
    }

    /**
     * 分享
     * @param activity Activity
     * @param shareContentBean 分享内容
     * @param platform 分享平台
     * @param iShareListener 分享结果监听
     */
    public void toShare(final FragmentActivity activity, final ShareContentBean shareContentBean, final SHARE_MEDIA platform, final IShareListener iShareListener) {
        // A null listener or activity returns silently; after that, each failed check is reported
        // through onShareError and returns before the loading dialog appears.
        if (iShareListener == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        mIShareListener = iShareListener;
        // 检查参数
        
        if (shareContentBean == null) {
            iShareListener.onShareError("参数异常-分享内容为空");
            return;
        }
        // Title, link and description are required and checked in that order, so the first empty
        // one chooses the message; TextUtils.isEmpty treats null and "" alike, and shareImg is
        // optional.
        if (TextUtils.isEmpty(shareContentBean.title)) {
            iShareListener.onShareError("参数异常-分享标题为空");
            return;
        }
        if (TextUtils.isEmpty(shareContentBean.shareUrl)) {
            iShareListener.onShareError("参数异常-分享链接为空");
            return;
        }
        if (TextUtils.isEmpty(shareContentBean.description)) {
            iShareListener.onShareError("参数异常-分享介绍为空");
            return;
        }

        // The activity is assigned only after validation, so the loading dialog and media builders
        // use this call's activity.
        this.mActivity = activity;

        showLoading();

        // Only WEIXIN takes the mini-program branch; WEIXIN_CIRCLE and every other platform get
        // the web card.
        if (platform == SHARE_MEDIA.WEIXIN) { //分享给微信好友时，用小程序
            //分享微信小程序
            UMMin wxMin = getUMMin(shareContentBean);
            new ShareAction(mActivity)
                    .withMedia(wxMin)
                    .setPlatform(platform)
                    .setCallback(new UMShareListener() {
                        /**
                         * @desc 分享开始的回调
                         * @param platform 平台类型
                         */
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                            // onStart leaves the loading dialog open; result, error and cancel
                            // each close it.
                            mIShareListener.onShareStart();
                        }

                        /**
                         * @desc 分享成功的回调
                         * @param platform 平台类型
                         */
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            // The loading dialog is closed before the listener check, so it ends
                            // even if the listener field has been cleared.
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
                            // Throwable.getMessage() may return null, so listeners can receive a
                            // null error text.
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
        } else {
            //分享给朋友
            UMWeb web = getUMWeb(shareContentBean);
            //分享
            new ShareAction(mActivity)
                    .withMedia(web)
                    .setPlatform(platform)
                    .setCallback(new UMShareListener() {
                        /**
                         * @desc 分享开始的回调
                         * @param platform 平台类型
                         */
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                            // The web-card callback mirrors the mini-program one: start only
                            // notifies, and the other three close the dialog first.
                            mIShareListener.onShareStart();
                        }

                        /**
                         * @desc 分享成功的回调
                         * @param platform 平台类型
                         */
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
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
                            // The message is passed through as is, and it may be null.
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

    /**
     * Null input returns an empty string, and so does an encoding failure, because result starts
     * empty. Otherwise spaces become + and reserved characters become %XX escapes, so "a b&c"
     * gives "a+b%26c".
     */
    public static String getURLEncoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLEncoder.encode(str, ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
