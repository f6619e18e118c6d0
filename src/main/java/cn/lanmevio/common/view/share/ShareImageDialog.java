/*
 * Bottom-anchored dialog that shows a panel for sharing or keeping a single bitmap. Each
 * constructor stores the activity first, because init() inflates the layout with it; setting()
 * then sizes and positions the window. initShare passes the bitmap and listener to the embedded
 * ShareImageView and only then shows the dialog. The cancel button dismisses it, and cancelLoading
 * reaches the view's loading dialog.
 */
package cn.lanmevio.common.view.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;

public class ShareImageDialog extends Dialog implements View.OnClickListener {

    public FragmentActivity mActivity;
    public ShareImageView mShareImageView;

    public ShareImageDialog(@NonNull FragmentActivity context) {
        super(context);
        this.mActivity = context;
        init();
        setting();
    }

    public ShareImageDialog(@NonNull FragmentActivity context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
        init();
        setting();
    }

    public ShareImageDialog(@NonNull FragmentActivity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = context;
        init();
        setting();
    }

    private void init() {

        // Inflated with no parent, so the root's own layout params are ignored and the window size
        // set in setting() applies instead.
        View contentView = View.inflate(mActivity, R.layout.pop_share_image, null);
        mShareImageView = contentView.findViewById(R.id.sv_share_layout);
        contentView.findViewById(R.id.cancel_share).setOnClickListener(this);

        setContentView(contentView);
    }

    private void setting() {
        Window window = getWindow();
        // Gravity BOTTOM with a MATCH_PARENT width below makes the dialog a full-width sheet at
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 取消加载动画
     */
    public void cancelLoading() {
        // The view is looked up by id in init(), so it is null only if the layout lacks that id.
        if (mShareImageView == null) {
            return;
        }
        mShareImageView.cancelLoading();
    }

    /**
     * 初始化分享
     * @param shareImage
     * @param iShareListener
     */
    public void initShare(Bitmap shareImage, IShareListener iShareListener) {
        // A null activity, bitmap or listener returns quietly and leaves the dialog hidden; no
        // error is reported to anyone.
        if (mActivity == null) {
            return;
        }
        if (shareImage == null) {
            return;
        }
        if (iShareListener == null) {
            return;
        }
        // The bitmap is stored in the view before show(), so the options are ready as soon as they
        // become visible.
        mShareImageView.initShare(mActivity, shareImage, iShareListener);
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
