/*
 * A base for bottom-sheet wheel dialogs. The constructor removes the title and lets an outside
 * touch close the dialog. createFrame builds a title bar with cancel, title and confirm plus a
 * divider, for a subclass to place its wheels under. show docks the window full-width at the
 * bottom. Cancel only dismisses; confirm dismisses and then calls the subclass's onConfirm.
 */
package cn.lanmevio.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的滚轮框：标题栏（取消、标题、确定）下放子类的滚轮，点"确定"关闭并调 onConfirm。
 */
public abstract class XBottomWheelDialog extends Dialog {

    /**
     * The context used to build every view and to convert dp.
     */
    public Context mContext;
    /**
     * Assigned by createFrame, which must run before setTitleText is called.
     */
    public TextView mTitleView;

    public XBottomWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // The window feature is requested here, before subclasses set their content, because it
        // must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    /**
     * 点"确定"时，框已关闭
     */
    protected abstract void onConfirm();

    /**
     * Window settings are applied after super.show(); clearing the decor padding and using
     * MATCH_PARENT make the sheet span the full width at the bottom.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 标题栏和分隔线，子类在其下加滚轮
     */
    protected LinearLayout createFrame() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = createButton("取消", Color.parseColor("#666666"));
        cancelView.setOnClickListener(v -> dismiss());
        mTitleView = new TextView(mContext);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        TextView okView = createButton("确定", Color.parseColor("#E53935"));
        // Dismisses first, so onConfirm runs with the dialog already closing.
        okView.setOnClickListener(v -> {
            dismiss();
            onConfirm();
        });
        // The buttons are 48dp tall and as wide as their text, and the title takes the remaining
        // width, ellipsized at the end.
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        titleBar.addView(mTitleView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(okView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A 1px divider under the title bar.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which becomes 5.
     */
    protected int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
