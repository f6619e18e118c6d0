/*
 * Forces its height to 44/375 of the width it receives and measures its children in that fixed
 * box. It adds no views of its own in code.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class DiscountHouseDetailsAppointmentLayout extends FrameLayout {
    public Context context;

    public DiscountHouseDetailsAppointmentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DiscountHouseDetailsAppointmentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width spec gives 0 here, which then yields a height of 0 as well.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        //高度为宽度的44/375
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Integer math truncates: width 375 gives 44, and width 1080 gives 47520 / 375 = 126. Both
        // specs are EXACTLY, so the children see this exact size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize * 44 / 375, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
