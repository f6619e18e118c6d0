/*
 * Clips an image view's drawing to a rounded rectangle with equal corners. The radius is fixed at
 * 4dp in pixels when the view is constructed; onSizeChanged rebuilds the clip path for the new
 * size, and onDraw applies that path around the normal image drawing.
 */
package cn.lanmevio.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片，四个角按同一半径裁剪
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * 默认圆角 4dp
     */
    public static final float DEFAULT_RADIUS_DP = 4f;

    public float mRadius;
    public Path mClipPath = new Path();
    public RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Density converts dp to pixels, so at density 3.0 the radius is 12px.
        mRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        // Resetting first matters, otherwise addRoundRect would append a second outline to the
        // path for the old size.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no radius there is nothing to round, and with no size there is nothing to draw, so
        // the plain drawing path is used.
        if (mRadius <= 0 || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // Restoring to the saved count keeps the clip from affecting anything drawn later on the
        // same canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
