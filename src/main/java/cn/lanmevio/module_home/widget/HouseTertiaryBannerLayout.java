/*
 * A FrameLayout whose height follows its width at 84:375, whatever height the parent offers.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class HouseTertiaryBannerLayout extends FrameLayout {

    public HouseTertiaryBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseTertiaryBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only records the parent's width for the ratio. An UNSPECIFIED width yields 0, and then
        // height 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Integer division truncates: width 1080 gives 90720 / 375 = 241 pixels, not 242.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 84 / 375, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
