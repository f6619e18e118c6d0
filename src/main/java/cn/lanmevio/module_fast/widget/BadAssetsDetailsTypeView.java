/*
 * Image view whose height always follows its width at a 31:375 ratio, so the picture keeps its
 * shape at any screen width.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 不良资产详请界面（资产属性）控件
 */
public class BadAssetsDetailsTypeView extends AppCompatImageView {

    public BadAssetsDetailsTypeView(Context context) {
        super(context);
    }

    public BadAssetsDetailsTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadAssetsDetailsTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width spec gives 0 from getDefaultSize, so the view then measures 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // 宽度固定为测量宽度
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // 高度设置为宽度的 31/375
        int childHeightSize = childWidthSize * 31 / 375;
        // Integer division truncates: a width of 1080 gives 1080 * 31 / 375 = 89.28, so 89 pixels;
        // a width of 375 gives 31.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        // With EXACTLY specs the image view's own measuring keeps exactly these two sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
