/*
 * Header container that pads its top by the system status bar height and sizes itself at 375:81
 * from its width, so the status bar space sits inside that fixed-ratio height.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

public class DiscountHouseTitleLayout extends ConstraintLayout {

    public Context context;
    public int statusBarHeight;//状态栏高度

    public DiscountHouseTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DiscountHouseTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private int getStatusBarHeight() {
        Resources resources = getContext().getResources();
        // getIdentifier returns 0 when the platform has no such dimen; the height then stays 0 and
        // no top padding is added.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private void init() {
        statusBarHeight = getStatusBarHeight();
        // Only the top padding is replaced, so any top padding from XML is overwritten while left,
        // right and bottom are kept.
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // A width of 1080 gives 81 * 1080 / 375 = 233 after integer truncation.
        int height = 81 * width / 375;//宽高比 375:81
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
