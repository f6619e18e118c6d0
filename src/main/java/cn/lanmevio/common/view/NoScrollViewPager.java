/*
 * A ViewPager whose swipe paging can be switched off: when isScroll is false both touch hooks
 * return false, so the pager neither intercepts nor handles drags and its children still get the
 * touches. Programmatic setCurrentItem is unaffected.
 */
package cn.lanmevio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以禁止左右滑动的ViewPager，禁止后仍可通过setCurrentItem切换
 */
public class NoScrollViewPager extends ViewPager {

    public boolean isScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be toggled at any time; the next touch event sees the new value.
     */
    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
