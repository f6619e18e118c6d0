/*
 * Makes its height 1140/375 of its width, just over three times as tall as it is wide, ignoring
 * the height the parent offers.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 首页 -- 公司简介内容区
 */
public class BadAssetsIntroduceContentLayout extends FrameLayout {

    public Context context;
    public BadAssetsIntroduceContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BadAssetsIntroduceContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records a provisional size only so that getMeasuredWidth can be read next; the height
        // spec passed in has no effect on the result.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();

        // 高度按宽度 375:1140 的比例计算
        int height = (childWidthSize * 1140) / 375;
        int  childHeightSpecSize = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Exact specs in both directions make the FrameLayout take exactly this size and measure
        // its children to fit it.
        super.onMeasure(widthMeasureSpec, childHeightSpecSize);
    }
}
