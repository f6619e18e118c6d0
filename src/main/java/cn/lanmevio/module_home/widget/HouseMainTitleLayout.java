/*
 * A ConstraintLayout that reserves the system status bar height as top padding at construction and
 * fixes its own height at 81/375 of its width.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

public class HouseMainTitleLayout extends ConstraintLayout {

    public int statusBarHeight;
    public Context context;

    public HouseMainTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HouseMainTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private int getStatusBarHeight() {
        int result = 0;
        Resources resources = getContext().getResources();
        // The platform dimension is looked up by name. getIdentifier returns 0 when it is absent,
        // so the result stays 0 and the top padding becomes 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void init() {
        statusBarHeight = getStatusBarHeight();
        // Runs after the superclass constructor has applied XML padding, so left, right and bottom
        // keep their XML values while top is replaced.
        setPadding(getPaddingLeft(), statusBarHeight,
                getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // The padding lies inside this exact height. At width 1080 the height is 233, and a status
        // bar of 63 pixels leaves 170 for content.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 81 / 375, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
