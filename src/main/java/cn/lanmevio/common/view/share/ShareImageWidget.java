/*
 * Custom layout offering three options for a stored bitmap: share to WEIXIN, share to
 * WEIXIN_CIRCLE, or return it to the listener through onPictureBackups. initShare must be called
 * before any tap, because it stores the activity, bitmap and listener and creates the
 * ShareImageUtils and RxPermissions helpers that the click handler uses. Every tap first asks for
 * external storage read and write permission. The two share options then confirm that the WEIXIN
 * client is installed before delegating, and a denial or missing client shows an error toast.
 */
package cn.lanmevio.common.view.share;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.view.ToastUtil;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareImageWidget extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * Option containers found in the inflated layout; _init makes this widget the click listener
     * of each.
     */
    public LinearLayoutCompat mLLShareViewWX, mLLShareViewWXCircle, mLLShareViewImage;
    public ShareImageUtils mShareImageUtils;
    public RxPermissions mRxPermissions;
    /**
     * These remain null until initShare; a tap while any of them is null is ignored.
     */
    public FragmentActivity mActivity = null;
    public Bitmap mImage = null;
    public IShareListener mIShareListener = null;

    public ShareImageWidget(Context context) {
        super(context);
        _init(context);
    }

    public ShareImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }

    private void _init(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, then added with MATCH_PARENT width and WRAP_CONTENT height
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.view_share_image_widget_content, null);
        mLLShareViewWX = v.findViewById(R.id.ll_share_view_wx);
        mLLShareViewWXCircle = v.findViewById(R.id.ll_share_view_wx_circle);
        mLLShareViewImage = v.findViewById(R.id.ll_share_view_image);
        mLLShareViewWX.setOnClickListener(this);
        mLLShareViewWXCircle.setOnClickListener(this);
        mLLShareViewImage.setOnClickListener(this);
        addView(v, layoutParams);
    }

    /**
     * 取消加载动画
     */
    public void cancelLoading() {
        // Before initShare there is no helper and therefore no loading dialog to close.
        if (mShareImageUtils == null) {
            return;
        }
        mShareImageUtils.cancelLoading();
    }

    /**
     * 初始化分享
     * @param iShareListener
     */
    public void initShare(FragmentActivity activity, Bitmap image, IShareListener iShareListener) {
        mActivity = activity;
        mImage = image;
        mIShareListener = iShareListener;
        // A new helper replaces any earlier one, so later cancelLoading calls reach only this
        // helper's loading dialog.
        mShareImageUtils = new ShareImageUtils();
        // Permissions are requested through the activity supplied to this call.
        mRxPermissions = new RxPermissions(mActivity);
    }

    /**
     * Taps are ignored, without any message, while the activity, bitmap or listener is null.
     */
    @Override
    public void onClick(View v) {
        // 检查activity
        if (mActivity == null) {
            return;
        }
        // 检查参数
        if (mImage == null) {
            return;
        }
        // 检查监听
        if (mIShareListener == null) {
            return;
        }

        int id = v.getId();
        // The WEIXIN_CIRCLE option still checks the install state of the WEIXIN client, the same
        // check the WEIXIN option uses.
        if (id == R.id.ll_share_view_wx_circle) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // The subscription fires after the permission dialog closes; granted is true only if
            // both permissions are granted.
            mRxPermissions
                    .request(permissions)
                    .subscribe(granted -> {
                        if (granted) {
                            boolean isInstall = UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                            if (isInstall) {
                                mShareImageUtils.toShare(mActivity, mImage, SHARE_MEDIA.WEIXIN_CIRCLE, mIShareListener);
                            } else {
                                ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "请安装微信客户端", 0);
                            }

                        } else {
                            ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "取消授权", 0);
                        }
                    });
        } else if (id == R.id.ll_share_view_wx) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            mRxPermissions
                    .request(permissions)
                    .subscribe(granted -> {
                        if (granted) {
                            boolean isInstall = UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                            if (isInstall) {
                                // The outcome arrives through ShareImageUtils' callback on the
                                // listener stored by initShare.
                                mShareImageUtils.toShare(mActivity, mImage, SHARE_MEDIA.WEIXIN, mIShareListener);
                            } else {
                                ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "请安装微信客户端", 0);
                            }

                        } else {
                            ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "取消授权", 0);
                        }
                    });
        } else if (id == R.id.ll_share_view_image) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            mRxPermissions
                    .request(permissions)
                    .subscribe(granted -> {
                        if (granted) {
                            // No sharing happens here; the listener receives the bitmap to store
                            // it however it chooses.
                            mIShareListener.onPictureBackups(mImage);
                        } else {
                            ToastUtil.show(mActivity, R.mipmap.ic_toast_error, "取消授权", 0);
                        }
                    });
        }
    }

}
