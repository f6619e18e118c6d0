/*
 * An AppBarLayout whose height is fixed at 165/375 of its width rather than taken from its
 * children or the parent's height.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class HouseTertiaryAppBarLayout extends AppBarLayout {
    public HouseTertiaryAppBarLayout(Context context) {
        super(context);
    }

    public HouseTertiaryAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Integer division truncates: width 1080 gives 178200 / 375 = 475 pixels. Children are
        // then measured against that exact height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 165 / 375, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
