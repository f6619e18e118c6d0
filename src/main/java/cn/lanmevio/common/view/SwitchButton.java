/*
 * A self-drawn on/off switch: a pill-shaped track whose color blends from grey to red, and a white
 * round thumb that slides across it. mChecked holds the state and mProgress the thumb position.
 * setChecked changes the state, animates mProgress toward 0 or 1 and notifies the listener, and
 * clicks go through performClick to toggle. onDraw reads mProgress on each frame, so the drawing
 * follows the animation.
 */
package cn.lanmevio.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，并通知OnCheckedChangeListener
 */
public class SwitchButton extends View {

    public static final int COLOR_ON = Color.parseColor("#E53935");
    public static final int COLOR_OFF = Color.parseColor("#E5E5E5");
    public static final int COLOR_THUMB = Color.WHITE;
    public static final int DEFAULT_WIDTH_DP = 50;
    public static final int DEFAULT_HEIGHT_DP = 30;

    /**
     * The logical state, changed through setChecked, which also starts the thumb animation and
     * notifies the listener.
     */
    public boolean mChecked;
    /**
     * 滑块位置，0 为关，1 为开
     */
    public float mProgress;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    /**
     * The current thumb animation; it is cancelled before a new one starts so that two animators
     * never write mProgress at once.
     */
    public ValueAnimator mAnimator;
    public OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * A call with the current value returns early, so the listener fires only on a real change; it
     * fires immediately, before the animation ends.
     */
    public void setChecked(boolean checked) {
        if (mChecked == checked) return;
        mChecked = checked;
        animateThumb(checked ? 1f : 0f);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    /**
     * Toggles before calling super, so click listeners on this view already see the new state.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    /**
     * Animates from the current mProgress rather than from 0 or 1, so reversing mid-animation
     * continues from where the thumb is. When the view is not attached, the thumb jumps straight
     * to the target.
     */
    private void animateThumb(float target) {
        if (mAnimator != null) mAnimator.cancel();
        if (!isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * Cancelling stops update callbacks after detach, and snapping mProgress to the state keeps
     * the thumb in the right place when the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.cancel();
        mProgress = mChecked ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    /**
     * Asks for 50x30dp plus padding, and resolveSize applies any exact or at-most limit from the
     * parent; at density 2 with no padding the request is 100x60px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        // Half the track height gives fully round ends.
        float radius = height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The gap between the thumb and the track edge is one fifteenth of the height, at least
        // 1px; at height 60 it is 4, so the thumb radius is 26.
        float gap = Math.max(1f, height / 15f);
        float thumbRadius = radius - gap;
        // The thumb centre runs from left+radius to left+width-radius; for width 100, height 60
        // and progress 0.5, cx = left + 30 + 20 = left + 50.
        float cx = left + radius + (width - height) * mProgress;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    /**
     * Linear interpolation of each ARGB channel; ratio 0 gives from and ratio 1 gives to, and
     * fractions are truncated toward zero.
     */
    private static int blend(int from, int to, float ratio) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
