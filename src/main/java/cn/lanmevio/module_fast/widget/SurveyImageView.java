/*
 * Makes an image view's height follow its width at a fixed 71 : 94 ratio. The width comes from the
 * parent's spec, and both dimensions are then passed to the image view as exact specs.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SurveyImageView extends AppCompatImageView {
    public SurveyImageView(Context context) {
        super(context);
    }

    public SurveyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurveyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize uses the spec's size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED. Under UNSPECIFIED the width and height both end up 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // Integer math truncates the height. Example: a width of 940 gives 710, and a width of
        // 1000 gives 71000 / 94 = 755.
        int childHeightSize = childWidthSize * 71 / 94;
        //高度根据使用图片的宽度比例设置
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
