/*
 * Image view whose height follows its width at a fixed 44:375 ratio, using the same measuring
 * steps as the other banner view.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DiscountHouseListBannerView extends AppCompatImageView {
    public DiscountHouseListBannerView(Context context) {
        super(context);
    }

    public DiscountHouseListBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountHouseListBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取图片的默认宽带
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int imageWidth = getMeasuredWidth();
        int width = MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY);
        // The width measured from the parent spec is reused as an exact width, and the height is
        // width*44/375, truncated. A width of 750 px gives 88 px, and a width of 1080 px gives 126
        // px.
        int height = MeasureSpec.makeMeasureSpec(imageWidth * 44 / 375, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
