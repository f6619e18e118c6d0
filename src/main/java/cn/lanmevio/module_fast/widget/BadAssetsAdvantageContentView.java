/*
 * An image view whose height always follows its width at a 362:375 ratio, so it scales with the
 * width its parent allows.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 描述：坏资产优势内容View
 */
public class BadAssetsAdvantageContentView extends AppCompatImageView {

    public BadAssetsAdvantageContentView(Context context) {
        super(context);
    }

    public BadAssetsAdvantageContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BadAssetsAdvantageContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST, but gives 0 for
        // UNSPECIFIED, so an unbounded width yields a 0x0 view.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Multiplying before dividing keeps integer precision: a width of 750 gives 750*362/375 =
        // 724.
        int height = width * 362/375;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the parent's original height request is replaced by the
        // derived height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
