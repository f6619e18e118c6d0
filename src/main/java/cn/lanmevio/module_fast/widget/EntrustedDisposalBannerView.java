/*
 * Image view that keeps a 335:76 width-to-height ratio by deriving its height from the measured
 * width and ignoring the height offered.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 委托处置banner
 */
public class EntrustedDisposalBannerView extends AppCompatImageView {

    public EntrustedDisposalBannerView(Context context) {
        super(context);
    }

    public EntrustedDisposalBannerView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0, so XML inflation and the three-argument
        // path share one constructor.
        this(context, attrs,0);
    }

    public EntrustedDisposalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // A width of 670 gives 76 * 670 / 335 = 152; integer division truncates any remainder.
        int height = 76 * width / 335;//宽高比 335:76
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
