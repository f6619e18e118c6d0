/*
 * Extends the common share dialog for one bad-asset share bean. The constructor rewires the two
 * share targets: a tap first tells an OnShareListener which target was picked, with the current
 * bean, and then hands the tap to the share layout's own onClick. setShareBean stores the bean and
 * gives the layout share content built from the bean's title, highlights, url and cover.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.model.ShareContentBean;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

/**
 * The share sheet of the bad-asset details: the app's share sheet (WeChat friend / timeline, which
 * does the share) with the asset's share data. A tap on a target first reports it to the listener,
 * which logs the share.
 */
public class ShareDialog extends cn.lanmevio.common.view.share.ShareDialog {
    private BadAssetsDetailsBean.ShareBean shareBean;
    private OnShareListener listener;

    public ShareDialog(Activity activity, int themeRes) {
        super((FragmentActivity) activity, themeRes);
        // true marks the friend target and false the timeline target. forward reads mShareLayout,
        // so these calls must stay after super.
        forward(R.id.ll_share_view_wx, true);
        forward(R.id.ll_share_view_wx_circle, false);
    }

    private void forward(int id, boolean friend) {
        // The listener sees shareBean as it is at tap time, which is still null if setShareBean
        // was never called.
        View target = mShareLayout.findViewById(id);
        target.setOnClickListener(v -> {
            if (listener != null) {
                if (friend) listener.onShareToFriend(shareBean);
                else listener.onShareToTimeline(shareBean);
            }
            // Runs after the listener, so the tap is reported before the layout handles the share.
            mShareLayout.onClick(v);
        });
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void setShareBean(BadAssetsDetailsBean.ShareBean bean) {
        this.shareBean = bean;
        // A null bean clears the stored one but returns before initShare, so the layout keeps its
        // previous share content.
        if (bean == null) return;
        ShareContentBean content = new ShareContentBean();
        content.title = bean.share_title;
        content.description = bean.share_xiangmuliangdian;
        content.shareUrl = bean.share_url;
        content.shareImg = bean.share_cover;
        // The outcome callbacks are empty. Only the taps in forward reach OnShareListener, not
        // whether the share succeeded.
        mShareLayout.initShare(mActivity, content, new IShareListener() {
            @Override
            public void onShareSuccess() {
            }

            @Override
            public void onShareError(String err) {
            }

            @Override
            public void onShareCancel() {
            }

            @Override
            public void onShareStart() {
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {
            }
        });
    }

    public interface OnShareListener {
        void onShareToFriend(BadAssetsDetailsBean.ShareBean bean);

        void onShareToTimeline(BadAssetsDetailsBean.ShareBean bean);
    }
}
