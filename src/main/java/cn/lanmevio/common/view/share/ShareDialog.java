/*
 * Bottom-anchored dialog that wraps a share panel and shows it once share content and a listener
 * have been handed to the embedded ShareView. Each constructor stores the activity first, because
 * init() inflates the layout with it; setting() then sizes and positions the window. The cancel
 * button dismisses the dialog, and cancelLoading forwards to the panel so a caller can stop its
 * progress indicator.
 */
package cn.lanmevio.common.view.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.view.share.model.ShareContentBean;

public class ShareDialog extends Dialog implements View.OnClickListener {

    public FragmentActivity mActivity;
    public ShareView mShareLayout;

    public ShareDialog(@NonNull FragmentActivity context) {
        super(context);
        this.mActivity = context;
        init();
        setting();
    }

    public ShareDialog(@NonNull FragmentActivity context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
        init();
        setting();
    }

    public ShareDialog(@NonNull FragmentActivity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = context;
        init();
        setting();
    }

    private void init() {

        // Inflated with no parent, so the root's own layout params are dropped; setting() decides
        // the size through the window instead.
        View contentView = View.inflate(mActivity, R.layout.pop_share, null);
        mShareLayout = contentView.findViewById(R.id.sv_share_layout);
        contentView.findViewById(R.id.cancel_share).setOnClickListener(this);

        setContentView(contentView);
    }

    private void setting() {
        Window window = getWindow();
        // BOTTOM gravity combined with MATCH_PARENT width below turns the dialog into a full-width
        // sheet along the lower edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 取消加载动画
     */
    public void cancelLoading() {
        if (mShareLayout == null) {
            return;
        }
        mShareLayout.cancelLoading();
    }

    /**
     * 初始化分享
     * @param shareContentBean
     * @param iShareListener
     */
    public void initShare(ShareContentBean shareContentBean, IShareListener iShareListener) {
        // All three inputs must be non-null; any null makes the call a silent no-op and the dialog
        // is never shown.
        if (mActivity == null) {
            return;
        }
        if (shareContentBean == null) {
            return;
        }
        if (iShareListener == null) {
            return;
        }
        // Content is handed to the panel before show(), so the panel is already populated when it
        // becomes visible.
        mShareLayout.initShare(mActivity, shareContentBean, iShareListener);
        show();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_share) {
            dismiss();
        }
    }

}
