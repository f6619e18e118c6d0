/*
 * Shows a share panel with two share targets and forwards taps to a share helper. Taps are ignored
 * until initShare has supplied the activity, the content bean and a listener. When the bean's
 * watermark flag is set, onClick builds a watermarked image URL and checks it with an HTTP GET in
 * verifyUrl. If that succeeds, the new URL replaces shareImg; if it fails, the original image is
 * kept, and sharing goes ahead in both cases. wx and wxCircle then move to the UI thread, request
 * storage permissions, check that the client is installed, and call ShareUtils.toShare with the
 * chosen SHARE_MEDIA.
 */
package cn.lanmevio.common.view.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.WatermarkImageUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.common.view.share.model.ShareContentBean;

import com.umeng.socialize.UMShareAPI;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * context
     */
    public FragmentActivity mActivity = null;
    /**
     * ShareContentBean
     */
    public ShareContentBean mShareContentBean = null;
    /**
     * IShareListener
     */
    public IShareListener mIShareListener = null;
    /**
     * 分享
     */
    public ShareUtils mShareUtils;
    /**
     * 微信
     */
    public LinearLayoutCompat mLLShareViewWX;
    /**
     * 微信朋友圈
     */
    public LinearLayoutCompat mLLShareViewWXCircle;

    public AppCompatImageView mIVPictureBackups;

    /**
     * Created in initShare with the host activity and used by wx and wxCircle, so it stays null
     * until initShare has run.
     */
    public RxPermissions mRxPermissions;

    /**
     * Both constructors call _init, so the content is inflated the same way from code and from
     * XML.
     */
    public ShareView(Context context) {
        super(context);
        _init(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }

    private void _init(Context context) {

        // Full width and wrapped height are set here because the content is inflated without a
        // parent and so gets no layout params from its XML root.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .WRAP_CONTENT);

        View view = LayoutInflater.from(context).inflate(R.layout.view_share_content, null);

        mLLShareViewWX = view.findViewById(R.id.ll_share_view_wx);
        mLLShareViewWXCircle = view.findViewById(R.id.ll_share_view_wx_circle);
        mIVPictureBackups = view.findViewById(R.id.iv_picture_backups);

        // This view handles every tap itself, and onClick tells the targets apart by view id.
        mLLShareViewWX.setOnClickListener(this);
        mLLShareViewWXCircle.setOnClickListener(this);
        mIVPictureBackups.setOnClickListener(this);

        addView(view, layoutParams);
    }

    /**
     * 初始化 分享
     *
     * @param activity     FragmentActivity
     * @param shareContent ShareContentBean
     * @param shareListener IShareListener
     */
    public void initShare(FragmentActivity activity, ShareContentBean shareContent,
                          IShareListener shareListener) {
        // Must be called before any tap; until then onClick returns at its first checks.
        this.mActivity = activity;
        this.mShareContentBean = shareContent;
        this.mIShareListener = shareListener;

        this.mShareUtils = new ShareUtils();
        // Permission prompts are tied to this activity, which must be the same one the share runs
        // in.
        this.mRxPermissions = new RxPermissions(mActivity);
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped silently if any of the three objects from initShare is still null.
        if (mActivity == null) return;
        if (mShareContentBean == null) return;
        if (mIShareListener == null) return;

        int id = v.getId();
        if (id == R.id.ll_share_view_wx_circle) {
            if (mShareContentBean == null) return;

            // The share waits for the URL check, but it is never blocked by it, because onFail
            // shares with the unchanged shareImg.
            if (mShareContentBean.isWatermark) {
                final String watermarkImage = WatermarkImageUtils.getWatermarkImage
                        (mShareContentBean.shareImg);
                verifyUrl(watermarkImage, new HttpCallbackListener() {
                    @Override
                    public void onSuccess() {
                        // Writes into the bean itself, so every holder of this bean sees the
                        // watermarked URL from now on.
                        mShareContentBean.shareImg = watermarkImage;

                        wxCircle();
                    }

                    @Override
                    public void onFail() {

                        wxCircle();
                    }
                });
            } else {
                wxCircle();
            }
        } else if (id == R.id.ll_share_view_wx) {
            if (mShareContentBean == null) return;

            // Same flow as the circle branch, but it ends in wx, which shares to
            // SHARE_MEDIA.WEIXIN.
            if (mShareContentBean.isWatermark) {
                final String watermarkImage = WatermarkImageUtils.getWatermarkImage
                        (mShareContentBean.shareImg);
                verifyUrl(watermarkImage, new HttpCallbackListener() {
                    @Override
                    public void onSuccess() {
                        mShareContentBean.shareImg = watermarkImage;

                        wx();
                    }

                    @Override
                    public void onFail() {

                        wx();
                    }
                });
            } else {
                wx();
            }
        }
    }

    @SuppressLint("InlinedApi")
    private void wx() {
        if (mActivity == null) return;

        // Can be reached from an OkHttp worker thread through verifyUrl, so the permission request
        // and the toasts are posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };

                // Both permissions are requested together, and the emitted boolean is true only if
                // every one of them is granted.
                mRxPermissions.request(permissions).subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Without the client installed, only an error toast is shown and toShare
                        // is not called.
                        if (!UMShareAPI.get(mActivity).isInstall(mActivity,
                                SHARE_MEDIA.WEIXIN)) {
                            ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "请安装微信客户端", Toast.LENGTH_SHORT);
                        } else {

                            mShareUtils.toShare(mActivity, mShareContentBean,
                                    SHARE_MEDIA.WEIXIN, mIShareListener);
                        }
                    } else {
                        ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                    }
                });

            }
        });
    }

    @SuppressLint("InlinedApi")
    private void wxCircle() {
        if (mActivity == null) return;

        // Posted to the UI thread for the same reason as in wx.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };

                mRxPermissions.request(permissions).subscribe(aBoolean -> {
                    if (aBoolean) {
                        // The install check tests SHARE_MEDIA.WEIXIN even though the share itself
                        // targets WEIXIN_CIRCLE.
                        if (!UMShareAPI.get(mActivity).isInstall(mActivity,
                                SHARE_MEDIA.WEIXIN)) {
                            ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "请安装微信客户端", Toast.LENGTH_SHORT);
                        } else {
                            mShareUtils.toShare(mActivity, mShareContentBean,
                                    SHARE_MEDIA.WEIXIN_CIRCLE, mIShareListener);
                        }
                    } else {
                        ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "取消授权", Toast.LENGTH_SHORT);
                    }
                });

            }
        });
    }

    public void cancelLoading() {
        // Does nothing before initShare, because mShareUtils is created there.
        if (mShareUtils == null) return;

        mShareUtils.cancelLoading();
    }

    /**
     * 请求图片地址，按请求是否成功回调
     */
    public void verifyUrl(String imageUrl, final HttpCallbackListener httpCallbackListener) {

        // This early fail runs on the caller's thread, unlike the network outcomes, which arrive
        // on an OkHttp thread.
        if (TextUtils.isEmpty(imageUrl)) {
            if (httpCallbackListener != null) httpCallbackListener.onFail();
            return;
        }

        // Only URLs starting with http reach OkHttp; for example, a local file path fails here
        // without any request being made.
        if (!imageUrl.startsWith("http") && !imageUrl.startsWith("https")) {
            if (httpCallbackListener != null) httpCallbackListener.onFail();
            return;
        }

        OkHttpClient okHttpClient = new OkHttpClient();

        // A plain GET of the full image URL, sent through a client created for this one call.
        Request request = new Request.Builder().url(imageUrl).build();

        Call call = okHttpClient.newCall(request);

        // Asynchronous, so the outcome always arrives later on a background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (httpCallbackListener == null) return;

                httpCallbackListener.onFail();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is closed at once because only the status matters: a 200 reply leads to
                // onSuccess, while a 404 leads to onFail.
                response.close();
                if (response.isSuccessful()) {

                    if (httpCallbackListener == null) return;

                    httpCallbackListener.onSuccess();
                } else {

                    if (httpCallbackListener == null) return;

                    httpCallbackListener.onFail();
                }

            }
        });
    }


    /**
     * Outcome of verifyUrl. onSuccess means a 2xx reply; onFail covers an empty or non-http URL,
     * an I/O error, or any other status.
     */
    public interface HttpCallbackListener {

        void onSuccess();

        void onFail();
    }

}
