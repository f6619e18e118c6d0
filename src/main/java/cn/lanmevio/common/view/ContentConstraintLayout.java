/*
 * A ConstraintLayout that sets its top padding to the status bar height when it is built, so
 * content begins below the bar. Left, right and bottom padding from XML are kept.
 */
package cn.lanmevio.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ContentConstraintLayout extends ConstraintLayout {

    public Context mContext;
    public int mStatusBarHeight;

    public ContentConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ContentConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // 顶部留出状态栏高度的内边距
        mStatusBarHeight = getStatusBarHeight();
        // It runs after super has applied XML attributes, so any top padding set in XML is
        // replaced.
        setPadding(getPaddingLeft(),
                mStatusBarHeight,
                getPaddingRight(),
                getPaddingBottom());
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        // getIdentifier returns 0 when the system has no such dimen, and the padding then becomes
        // 0.
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
