/*
 * Forces the image to the width it is given and to a height of width × 100 / 345, both exact.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A full-width banner image (法拍九项保障): height follows width at 100:345.
 */
public class ScaleImageView02 extends AppCompatImageView {
    public ScaleImageView02(Context context) {
        super(context);
    }

    public ScaleImageView02(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer division truncates the height: a width of 345 gives 100, and 1080 gives 313.
        // Both specs are EXACTLY, so the layout's height is ignored. An UNSPECIFIED width spec
        // with size 0 gives 0 × 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width * 100 / 345, MeasureSpec.EXACTLY));
    }
}
