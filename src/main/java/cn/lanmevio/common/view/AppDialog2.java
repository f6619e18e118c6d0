/*
 * Wraps an Android Dialog built from R.layout.view_app_dialog2, with a title, a close icon and up
 * to two buttons but no content text. Callers call builder() first, chain the setters and then
 * call show(). Unlike AppDialog, the buttons do not close the dialog; a null listener is ignored,
 * and the caller closes the dialog by calling dismiss().
 */
package cn.lanmevio.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.R;

public class AppDialog2 {

    public Context mContext;
    public Dialog mDialog;
    public Display mDisplay;
    public LinearLayout mLLAppDialogRoot;
    public AppCompatTextView mTVAppDialogTitle;
    public AppCompatImageView mIVAppDialogCancel;
    public AppCompatTextView mBTNAppDialogLeft;
    public AppCompatTextView mBTNAppDialogRight;
    public View mVAppDialogContentLine;
    public View mVAppDialogLine;

    public AppDialog2(Context context) {
        this.mContext = context;
        mDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * It must be called once before the setters, which all use fields assigned here; it sizes the
     * root to 80% of display width as AppDialog does.
     */
    public AppDialog2 builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_app_dialog2, null);

        mLLAppDialogRoot = (LinearLayout) view.findViewById(R.id.ll_app_dialog_root);
        mTVAppDialogTitle = (AppCompatTextView) view.findViewById(R.id.tv_app_dialog_title);
        mIVAppDialogCancel = (AppCompatImageView) view.findViewById(R.id.iv_app_dialog_cancel);
        mBTNAppDialogLeft = (AppCompatTextView) view.findViewById(R.id.btn_app_dialog_left);
        mBTNAppDialogRight = (AppCompatTextView) view.findViewById(R.id.btn_app_dialog_right);
        mVAppDialogContentLine = (View) view.findViewById(R.id.v_app_dialog_content_line);
        mVAppDialogLine = (View) view.findViewById(R.id.v_app_dialog_btn_line);

        // This default dismiss handler lasts only until setOnCancelClickListener replaces it.
        mIVAppDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.AppDialogStyle);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        mLLAppDialogRoot.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (mDisplay.getWidth() * 0.80), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AppDialog2 setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTVAppDialogTitle.setVisibility(View.GONE);
        } else {
            mTVAppDialogTitle.setVisibility(View.VISIBLE);
            mTVAppDialogTitle.setText(title);
        }
        return this;
    }

    public AppDialog2 setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public AppDialog2 setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AppDialog2 setLeftButton(final String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        // The divider between the buttons shows only when the right button is already visible, so
        // the second button to be set always shows it.
        if (mBTNAppDialogRight.getVisibility() == View.VISIBLE) {
            mVAppDialogLine.setVisibility(View.VISIBLE);
        }

        mVAppDialogContentLine.setVisibility(View.VISIBLE);
        mBTNAppDialogLeft.setVisibility(View.VISIBLE);
        mBTNAppDialogLeft.setText(text);
        mBTNAppDialogLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the button do nothing; the dialog stays open either way.
                if (listener == null) {
                    return;
                }
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * It replaces the dismiss handler set in builder(), so the icon no longer closes the dialog
     * unless the new listener calls dismiss().
     */
    public AppDialog2 setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mIVAppDialogCancel.setOnClickListener(onCancelClickListener);
        return this;
    }

    public AppDialog2 setRightButton(final String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        // This mirrors the divider check in setLeftButton from the right button's side.
        if (mBTNAppDialogLeft.getVisibility() == View.VISIBLE) {
            mVAppDialogLine.setVisibility(View.VISIBLE);
        }

        mVAppDialogContentLine.setVisibility(View.VISIBLE);
        mBTNAppDialogRight.setVisibility(View.VISIBLE);
        mBTNAppDialogRight.setText(text);
        mBTNAppDialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null)  {
                    return;
                }
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Until builder() runs, mDialog is null, so show and dismiss return without doing anything.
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
