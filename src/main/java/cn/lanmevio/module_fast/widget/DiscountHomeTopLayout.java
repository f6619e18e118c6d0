/*
 * Keeps its own height at 48/75 of the width it is given, so its children are laid out in a box of
 * that fixed ratio.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class DiscountHomeTopLayout extends FrameLayout {
    public Context context;


    /**
     * Both constructors take an attribute set, so the view is built from layout XML or with a null
     * set.
     */
    public DiscountHomeTopLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DiscountHomeTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the parent's offered size for AT_MOST and EXACTLY, and 0 for
        // UNSPECIFIED, so the width comes straight from the parent.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        //高度为宽度的48/75
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Integer math truncates: width 750 gives 480, and width 1080 gives 51840 / 75 = 691. Both
        // specs are EXACTLY, so FrameLayout measures its children against this box.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize * 48 / 75, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
