/*
 * Draws a circular progress indicator. A full ring is drawn in ringColor, then an arc in
 * ringProgressColor starts at twelve o'clock and sweeps clockwise in proportion to currentProgress
 * over maxProgress. The constructor reads colors, width and progress values from XML attributes,
 * falling back to the field defaults. onMeasure caches the measured width as measuredSize, which
 * onDraw uses for both axes. The setters store the new value and call postInvalidate, so a redraw
 * can be requested from any thread.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.lanmevio.module_fast.R;

public class RingProgressView extends View {

    public Context context;

    /**
     * A single Paint is reused for both the ring and the arc; onDraw resets its style, width and
     * color before each stroke.
     */
    public Paint paint;

    /**
     * 背景颜色
     */
    public int backgroundColor = 0xffffff;

    /**
     * 圆环颜色
     */
    public int ringColor = 0xff00ff00;

    /**
     * 圆环进度颜色
     */
    public int ringProgressColor = 0xffff0000;

    /**
     * 圆环宽度
     */
    public int ringWidth = 10;

    /**
     * 当前进度
     */
    public int currentProgress = 0;

    /**
     * 最大进度
     */
    public int maxProgress = 100;

    public int startOffset = 0;

    public int endOffset = 0;

    /**
     * 测量大小
     */
    public int measuredSize;

    /**
     * The one- and two-argument constructors chain into the three-argument one, so attribute
     * reading always happens in one place.
     */
    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // When attrs is null, every getter below returns its fallback value, so a view built in
        // code uses the field defaults and a width of 10dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressView);
        //圆环颜色
        ringColor = typedArray.getColor(R.styleable.RingProgressView_ringColor, ringColor);
        //圆环进度颜色
        ringProgressColor = typedArray.getColor(R.styleable.RingProgressView_ringProgressColor, ringProgressColor);
        //圆环宽度
        ringWidth = (int) typedArray.getDimension(R.styleable.RingProgressView_ringWidth, dpToPx(10));
        //进度
        currentProgress = typedArray.getInt(R.styleable.RingProgressView_currentProgress, currentProgress);
        //最大进度
        maxProgress = typedArray.getColor(R.styleable.RingProgressView_maxProgress, maxProgress);
        // Recycling is done only after all attributes have been read; the TypedArray must not be
        // used afterwards.
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Converts dp to pixels, rounding to nearest. Example: 10dp at a density of 3 gives 30.5,
     * which truncates to 30; at a density of 1.5 it gives 15.5, which truncates to 15.
     */
    private int dpToPx(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float conversion, so a size of 101 gives a center of
        // 50, not 50.5.
        float cx = measuredSize / 2;
        float cy = measuredSize / 2;
        // The radius is reduced by half the stroke so the stroke stays inside the view. Example: a
        // size of 200 and a width of 20 give a radius of 90.
        float radius = measuredSize / 2 - ringWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        //画圆环
        canvas.drawCircle(cx, cy, radius, paint);

        // The arc's bounds use the same half-stroke inset as the ring; with a size of 200 and a
        // width of 20 they run from 10 to 190.
        RectF rectF = new RectF(ringWidth / 2, ringWidth / 2, measuredSize - ringWidth / 2, measuredSize - ringWidth / 2);
        // The arc is drawn after the full ring so it paints on top of it. The sweep uses integer
        // math: 25 of 100 gives 9000 / 100 = 90 degrees, starting at −90, which is the top.
        paint.setColor(ringProgressColor);
        //画圆环进度
        canvas.drawArc(rectF, -90, currentProgress * 360 / maxProgress, false, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is cached, so drawing treats the view as a square whose side is the
        // measured width.
        measuredSize = getMeasuredWidth();
    }

    /**
     * The value is stored as given, without clamping to 0 … maxProgress, and postInvalidate
     * schedules the redraw.
     */
    public void setCurrentProgress(int progress) {
        currentProgress = progress;
        postInvalidate();
    }

    public void setMaxProgress(int progress) {
        maxProgress = progress;
        postInvalidate();
    }
}
