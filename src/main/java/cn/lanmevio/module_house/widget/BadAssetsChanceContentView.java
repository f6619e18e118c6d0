/*
 * Linear layout whose height is always fixed at 140/337 of its width, so the layout and its
 * children are measured inside that exact box.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public class BadAssetsChanceContentView extends LinearLayoutCompat {

    public BadAssetsChanceContentView(Context context) {
        super(context);
    }

    public BadAssetsChanceContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadAssetsChanceContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent's spec (0 when UNSPECIFIED); it is recorded first only
        // so getMeasuredWidth can read it back.
        final int width = getDefaultSize(0, widthMeasureSpec);
        final int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int viewWidth = getMeasuredWidth();
        //高度按宽度的 140/337 计算
        final int imageHeightMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth * 140 / 337, MeasureSpec.EXACTLY);
        final int widthMeasureSpecSize = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpecSize, imageHeightMeasureSpec);
    }
}
