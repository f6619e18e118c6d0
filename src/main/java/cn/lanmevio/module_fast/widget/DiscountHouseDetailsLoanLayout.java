/*
 * Frame container that keeps its height tied to its width at 375:44, whatever height the parent
 * offers, and FrameLayout then lays out the children inside that exact box.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class DiscountHouseDetailsLoanLayout extends FrameLayout {

    public Context context;

    public DiscountHouseDetailsLoanLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public DiscountHouseDetailsLoanLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is resolved from the parent spec first, with 0 as the fallback size, and the
        // height is then computed from it by integer division; a width of 750 gives 44 * 750 / 375
        // = 88, and 1080 gives 126 after truncating 126.72.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = 44 * width / 375;//宽高比 375:44
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
