/*
 * Image view whose height is always derived from its width at 59:75, whatever height the parent
 * offers.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BadAssetsAdvantageContentView extends AppCompatImageView {

    public BadAssetsAdvantageContentView(Context context) {
        super(context);
    }

    public BadAssetsAdvantageContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadAssetsAdvantageContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the offered size for EXACTLY or AT_MOST specs and 0 for
        // UNSPECIFIED; recording it first lets getMeasuredWidth read the width back.
        final int width = getDefaultSize(0, widthMeasureSpec);
        final int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int viewWidth = getMeasuredWidth();
        //高度按宽度的 59/75 计算
        final int imageHeightMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth * 59 / 75, MeasureSpec.EXACTLY);
        final int widthMeasureSpecSize = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpecSize, imageHeightMeasureSpec);
    }
}
