/*
 * Wraps an Android Dialog built from R.layout.view_app_dialog, with a title, scrollable content, a
 * close icon and up to two buttons. Callers create it, call builder() once to inflate and wire the
 * views, chain the setters and then call show(). Every setter except show and dismiss uses views
 * or the dialog created in builder(), so calling it before builder() throws. Each button click
 * runs the caller's listener and then closes the dialog.
 */
package cn.lanmevio.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.R;

public class AppDialog {

    public Context mContext;
    public Dialog mDialog;
    public Display mDisplay;
    public LinearLayout mLLAppDialogRoot;
    public AppCompatTextView mTVAppDialogTitle;
    public AppCompatImageView mIVAppDialogCancel;
    public AppCompatTextView mTVAppDialogContent;
    public AppCompatTextView mBTNAppDialogLeft;
    public AppCompatTextView mBTNAppDialogRight;
    public View mVAppDialogContentLine;
    public View mVAppDialogLine;

    /**
     * Only the context and default display are captured here; the display width is used later in
     * builder().
     */
    public AppDialog(Context context) {
        this.mContext = context;
        mDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * It must be called once before any setter; calling it again builds a new Dialog and replaces
     * every view field.
     */
    public AppDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_app_dialog, null);

        mLLAppDialogRoot = (LinearLayout) view.findViewById(R.id.ll_app_dialog_root);
        mTVAppDialogTitle = (AppCompatTextView) view.findViewById(R.id.tv_app_dialog_title);
        mIVAppDialogCancel = (AppCompatImageView) view.findViewById(R.id.iv_app_dialog_cancel);
        mTVAppDialogContent = (AppCompatTextView) view.findViewById(R.id.tv_app_dialog_content);
        // It lets long content scroll inside the text view instead of growing the dialog.
        mTVAppDialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBTNAppDialogLeft = (AppCompatTextView) view.findViewById(R.id.btn_app_dialog_left);
        mBTNAppDialogRight = (AppCompatTextView) view.findViewById(R.id.btn_app_dialog_right);
        mVAppDialogContentLine = (View) view.findViewById(R.id.v_app_dialog_content_line);
        mVAppDialogLine = (View) view.findViewById(R.id.v_app_dialog_btn_line);

        // The close icon only dismisses the dialog; no callback is run.
        mIVAppDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.AppDialogStyle);
        // By default the dialog cannot be closed by Back or an outside touch until setCancelable
        // or setCanceledOnTouchOutside change that. The root width below is 80% of display width,
        // so a 1080 px screen gives 864 px, and the height wraps its content.
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        mLLAppDialogRoot.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (mDisplay.getWidth() * 0.80), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * An empty or null title hides the title view with GONE, so it takes no space.
     */
    public AppDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTVAppDialogTitle.setVisibility(View.GONE);
        } else {
            mTVAppDialogTitle.setVisibility(View.VISIBLE);
            mTVAppDialogTitle.setText(title);
        }
        return this;
    }

    public AppDialog setContent(String msg) {
        if (TextUtils.isEmpty(msg)) {
            mTVAppDialogContent.setVisibility(View.GONE);
        } else {
            mTVAppDialogContent.setVisibility(View.VISIBLE);
            mTVAppDialogContent.setText(msg);
        }
        return this;
    }

    /**
     * Hiding uses INVISIBLE, so the icon still takes its space in the layout, and disabling it
     * blocks clicks.
     */
    public AppDialog isShowCancel(boolean isShow) {
        if (isShow) {
            mIVAppDialogCancel.setVisibility(View.VISIBLE);
        } else {
            mIVAppDialogCancel.setVisibility(View.INVISIBLE);
            mIVAppDialogCancel.setEnabled(false);
        }
        return this;
    }

    public AppDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public AppDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AppDialog setMessageGravity(int gravity) {
        mTVAppDialogContent.setGravity(gravity);
        return this;
    }

    /**
     * Empty text returns without changes, so the button keeps the state it has in the layout.
     */
    public AppDialog setLeftButton(final String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        // The divider between the buttons appears only when the other button is already visible,
        // so whichever button is set second shows it, in either order.
        if (mBTNAppDialogRight.getVisibility() == View.VISIBLE) {
            mVAppDialogLine.setVisibility(View.VISIBLE);
        }

        mVAppDialogContentLine.setVisibility(View.VISIBLE);
        mBTNAppDialogLeft.setVisibility(View.VISIBLE);
        mBTNAppDialogLeft.setText(text);
        mBTNAppDialogLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check before the dialog is dismissed, so a
                // non-null listener is required.
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public AppDialog setRightButton(final String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        // This is the same divider rule as setLeftButton, checked from the right button's side.
        if (mBTNAppDialogLeft.getVisibility() == View.VISIBLE) {
            mVAppDialogLine.setVisibility(View.VISIBLE);
        }

        mVAppDialogContentLine.setVisibility(View.VISIBLE);
        mBTNAppDialogRight.setVisibility(View.VISIBLE);
        mBTNAppDialogRight.setText(text);
        mBTNAppDialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Before builder() mDialog is null, so show and dismiss do nothing.
     */
    public void show() {
        if (mDialog == null) {
            return;
        }

        mDialog.show();
    }

    public void dismiss() {
        if (mDialog == null) {
            return;
        }

        mDialog.dismiss();
    }
}
