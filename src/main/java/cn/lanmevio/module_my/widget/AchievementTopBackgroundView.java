/*
 * An image view whose height is tied to its width at a fixed 49:39 ratio, so the background keeps
 * the same proportions at whatever width the parent gives it.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AchievementTopBackgroundView extends AppCompatImageView {

    public AchievementTopBackgroundView(Context context) {
        super(context);
    }

    public AchievementTopBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AchievementTopBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size only so the width can be read back; with a default of 0, a
        // parent that passes an UNSPECIFIED width makes the width, and so the height, 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = getMeasuredWidth();
        childWidthSpec = MeasureSpec.makeMeasureSpec(childWidthSpec, MeasureSpec.EXACTLY);
        // Integer arithmetic truncates: a width of 390 gives a height of 490, and a width of 100
        // gives 4900 / 39 = 125.
        int childHeightSpec = getMeasuredWidth() * 49 / 39;
        childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSpec, MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the image view's own measuring settles on these two sizes and
        // replaces the provisional dimension set above.
        super.onMeasure(childWidthSpec, childHeightSpec);
    }
}
