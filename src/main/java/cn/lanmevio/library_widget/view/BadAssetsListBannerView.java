/*
 * Image view whose height follows its width at a fixed 84:345 ratio.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BadAssetsListBannerView extends AppCompatImageView {
    public BadAssetsListBannerView(Context context) {
        super(context);
    }

    public BadAssetsListBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadAssetsListBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取图片的默认宽带
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int imageWidth = getMeasuredWidth();
        int width = MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY);
        // The width taken from the parent spec is passed on as EXACTLY, together with a height
        // computed by integer math that truncates. A width of 690 px gives 690*84/345 = 168 px,
        // and a width of 1000 px gives 243 px.
        int height = MeasureSpec.makeMeasureSpec(imageWidth * 84 / 345, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
