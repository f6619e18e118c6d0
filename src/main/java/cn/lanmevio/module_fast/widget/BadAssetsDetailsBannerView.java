/*
 * An image banner whose height always follows its width at a 78:375 ratio, so it keeps its shape
 * at any width.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 描述：坏资产详情banner
 */
public class BadAssetsDetailsBannerView extends AppCompatImageView {

    public BadAssetsDetailsBannerView(Context context) {
        super(context);
    }

    public BadAssetsDetailsBannerView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    public BadAssetsDetailsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST, but gives 0 for
        // UNSPECIFIED, so an unbounded width gives a zero-size banner.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Integer math with the multiplication first: a width of 750 gives 750*78/375 = 156.
        int height = width * 78/375;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the image is measured at the derived size regardless of the
        // original height request.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
