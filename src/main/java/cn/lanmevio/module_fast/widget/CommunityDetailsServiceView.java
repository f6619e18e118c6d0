/*
 * Measures an image view whose height always follows its width at a 201:48 ratio, ignoring the
 * height constraint it is given.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class CommunityDetailsServiceView extends AppCompatImageView {
    public CommunityDetailsServiceView(Context context) {
        super(context);
    }

    public CommunityDetailsServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityDetailsServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With a default of 0, getDefaultSize takes the spec's size for EXACTLY and AT_MOST and
        // gives 0 for UNSPECIFIED, so an unbounded width yields a 0 by 0 view.
        int defaultWidth = getDefaultSize(0,widthMeasureSpec);
        int defaultHeight = getDefaultSize(0,heightMeasureSpec);
        setMeasuredDimension(defaultWidth,defaultHeight);

        int realWidthMode = MeasureSpec.EXACTLY;
        int realHeightMode = MeasureSpec.EXACTLY;
        int realWidthSize = getMeasuredWidth();
        // 高度按宽高比 201:48 计算
        int realHeightSize = realWidthSize * 48 / 201;

        // Both specs are EXACTLY, so the image view's own measure keeps these sizes. Integer math
        // truncates: a width of 1005 gives 1005*48/201 = 240, and a width of 1080 gives 257.
        int newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(realWidthSize, realWidthMode);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeightSize, realHeightMode);
        super.onMeasure(newWidthMeasureSpec,newHeightMeasureSpec);
    }
}
