/*
 * Image view that keeps a 335:120 width-to-height ratio: the height is always computed from the
 * measured width.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 委托处置底部自定义图片
 */
public class EntrustedDisposalBottomView extends AppCompatImageView {

    public EntrustedDisposalBottomView(Context context) {
        super(context);
    }

    public EntrustedDisposalBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntrustedDisposalBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize takes the spec size for EXACTLY and AT_MOST and
        // returns 0 for UNSPECIFIED, so an unconstrained width gives a zero-sized view.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        final int measuredWidth = getMeasuredWidth();

        //高度按宽度 335:120 的比例计算
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth * 120 / 335, MeasureSpec.EXACTLY);
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the ImageView's own measuring cannot change the computed
        // size. For example, width 670 gives height 670 * 120 / 335 = 240, and integer division
        // truncates any remainder.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}
