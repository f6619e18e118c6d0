/*
 * A two-thumb range slider drawn by hand: it keeps a chosen span [leftValue, rightValue] inside
 * [minValue, maxValue] and maps values to x positions along a track inset from both edges. onDraw
 * paints the track, the chosen span and two thumbs. A touch-down picks a thumb, moves drag it
 * without letting it pass the other, and up or cancel ends the drag. Each change goes to the
 * single listener, flagged by whether the user made it; setProgress sets the span from code.
 */
package cn.lanmevio.library_widget.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanmevio.library_widget.R;

/**
 * 双滑块区间选择条：min–max 之间选一段 [left, right]。范围来自 XML 的 rsb_min / rsb_max，
 * 按下时移动离触点较近的滑块。
 */
public class RangeSeekBar extends View {
    /**
     * After the constructor, setProgress and moveThumb, minValue <= leftValue <= rightValue <=
     * maxValue holds.
     */
    private float minValue;
    private float maxValue;
    private float leftValue;
    private float rightValue;

    /**
     * Both sizes are in pixels, converted from 12 dp and 4 dp with the screen density.
     */
    private final float thumbRadius;
    private final float trackHeight;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRangeChangedListener onRangeChangedListener;
    // 0: none, 1: left thumb, 2: right thumb
    private int touchingThumb;

    public RangeSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public RangeSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackHeight = 4 * density;

        // Default colours, used when the XML leaves rsb_progress_color or rsb_track_color unset.
        int progressColor = 0xFFE53935;
        int trackColor = 0xFFE0E0E0;
        minValue = 0;
        maxValue = 100;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            minValue = a.getFloat(R.styleable.RangeSeekBar_rsb_min, minValue);
            maxValue = a.getFloat(R.styleable.RangeSeekBar_rsb_max, maxValue);
            progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, progressColor);
            trackColor = a.getColor(R.styleable.RangeSeekBar_rsb_track_color, trackColor);
            a.recycle();
        }
        // xOf divides by maxValue - minValue, so the range must not be empty; rsb_min 50 with
        // rsb_max 50 becomes 50 to 51.
        if (maxValue <= minValue) {
            maxValue = minValue + 1;
        }
        leftValue = minValue;
        rightValue = maxValue;

        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(trackHeight);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbStrokePaint.setColor(progressColor);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(2 * density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /**
     * Selects [left, right], clamped to the range; the listener hears it with isFromUser false.
     */
    public void setProgress(float left, float right) {
        // Out-of-range values are clamped and reversed ends are swapped: setProgress(80, 20) on 0
        // to 100 selects [20, 80]. The listener hears the call even when nothing changed.
        left = clamp(left);
        right = clamp(right);
        if (left > right) {
            float t = left;
            left = right;
            right = t;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter, the 2 px margin on each side that trackStart and
        // trackEnd also leave, and the padding; the width takes what the parent offers.
        int wanted = (int) Math.ceil(thumbRadius * 2 + 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackStart() {
        // Inset by the thumb radius plus 2 px, so a thumb at minValue or maxValue is drawn whole
        // inside the view.
        return getPaddingLeft() + thumbRadius + 2;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius - 2;
    }

    private float xOf(float value) {
        // Linear map: with range 0 to 100 and a track from x 40 to 440, value 25 sits at 40 + 0.25
        // * 400 = 140.
        return trackStart() + (value - minValue) / (maxValue - minValue) * (trackEnd() - trackStart());
    }

    private float valueAt(float x) {
        float length = trackEnd() - trackStart();
        // Before layout the width can be 0, which would make the track length zero or negative;
        // minValue is returned instead of dividing by it.
        if (length <= 0) return minValue;
        return clamp(minValue + (x - trackStart()) / length * (maxValue - minValue));
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track runs along the vertical middle of the area inside the padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, trackPaint);
        // The chosen span is drawn over the grey track, and the thumbs last so they cover the
        // span's rounded ends; each thumb is a white disc with a coloured ring.
        canvas.drawLine(leftX, cy, rightX, cy, progressPaint);
        for (float x : new float[]{leftX, rightX}) {
            canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius, thumbStrokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches pass to the views below.
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float toLeft = Math.abs(x - xOf(leftValue));
                float toRight = Math.abs(x - xOf(rightValue));
                // The thumb nearer the touch is taken; on a tie both thumbs share one x, and a
                // touch left of it takes the left thumb so it can move left.
                if (toLeft < toRight) {
                    touchingThumb = 1;
                } else if (toRight < toLeft) {
                    touchingThumb = 2;
                } else {
                    // both thumbs at one spot: the side of the touch decides
                    touchingThumb = x < xOf(leftValue) ? 1 : 2;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag until the finger is
                    // lifted.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, touchingThumb == 1);
                }
                // The touch-down itself moves the chosen thumb to the finger.
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive without a down first are ignored.
                if (touchingThumb != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingThumb != 0) {
                    // Only a lift applies the last position; a cancel leaves the thumb where the
                    // last move put it.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(x);
                    }
                    boolean isLeft = touchingThumb == 1;
                    touchingThumb = 0;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTrackingTouch(this, isLeft);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Called on a lift so accessibility services see the gesture as a click.
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        float value = valueAt(x);
        if (touchingThumb == 1) {
            // The left thumb stops at the right one: with left 30 and right 60, a drag to 75
            // leaves left at 60. An unchanged value returns early, so there is no redraw and no
            // listener call.
            value = Math.min(value, rightValue);
            if (value == leftValue) return;
            leftValue = value;
        } else {
            value = Math.max(value, leftValue);
            if (value == rightValue) return;
            rightValue = value;
        }
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }

    /**
     * isLeft in the tracking calls tells which thumb was dragged; isFromUser is true only for
     * drags.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }
}
