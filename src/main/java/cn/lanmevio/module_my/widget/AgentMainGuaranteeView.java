/*
 * Image view whose height always follows its measured width at a 303:40 ratio, so the guarantee
 * banner keeps its shape at any width.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 经纪人主页保障区域视图
 * width/height = 303/40
 */
public class AgentMainGuaranteeView extends AppCompatImageView {
    public AgentMainGuaranteeView(Context context) {
        super(context);
    }

    public AgentMainGuaranteeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentMainGuaranteeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // getDefaultSize takes the width from the parent's spec, or 0 when the spec is
        // UNSPECIFIED. In that case the height also comes out as 0.
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0,heightSpec));
        int imgWidth = getMeasuredWidth();
        // Integer division rounds down. Width 606 gives 80, and width 300 gives 12000 / 303 = 39.
        int imgHeight = imgWidth * 40 / 303;
        widthSpec = MeasureSpec.makeMeasureSpec(imgWidth, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(imgHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }
}
