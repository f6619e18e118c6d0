/*
 * A FrameLayout that keeps a 245:164 width-to-height ratio: it takes its width from the parent's
 * spec and derives its height from that width.
 */
package com.lanmevio.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ChatHouseImageLayout extends FrameLayout {
    public Context context;

    public ChatHouseImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChatHouseImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for AT_MOST and EXACTLY but 0 for
        // UNSPECIFIED, in which case the height also comes out as 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 宽度固定，高度由宽度自动定，比例为245:164
        int childHeightSize = childWidthSize*164/245;
        // Integer division truncates: a width of 300 gives 300*164/245 = 200.8, so the height is
        // 200. Both sizes are then passed on as EXACTLY specs.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
