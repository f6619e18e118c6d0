/*
 * Image view whose measured height always follows its width at 43:75, whatever height the parent
 * asks for.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 功能：首页轮播图控件
 */
public class HomeBannerView extends AppCompatImageView {

    public HomeBannerView(Context context) {
        super(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and returns 0 for
        // UNSPECIFIED. An unconstrained width therefore measures as 0, and so does the height.
        int defaultWidth = ImageView.getDefaultSize(0, widthMeasureSpec);
        int defaultHeight = ImageView.getDefaultSize(0, heightMeasureSpec);
        // Recording a size first lets getMeasuredWidth read the resolved width on the next line.
        setMeasuredDimension(defaultWidth, defaultHeight);
        // Integer division truncates the height: a width of 1080 gives 1080 * 43 / 75 = 619.
        int imageViewWidth = getMeasuredWidth();
        // 高度固定为宽度的 43/75
        int imageViewHeight = imageViewWidth * 43 / 75;
        int targetWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(imageViewWidth, View.MeasureSpec.EXACTLY);
        int targetHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(imageViewHeight, View.MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the ImageView settles on exactly this width and height.
        super.onMeasure(targetWidthMeasureSpec, targetHeightMeasureSpec);
    }
}
