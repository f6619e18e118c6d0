/*
 * Groups several ViewPropertyAnimatorCompat instances so they start, cancel and report to one
 * listener together. Duration, interpolator and listener are stored and applied to every animator
 * in start, and while started is true the setters and add do nothing. A shared listener adapter
 * turns the many per-view callbacks into one start and one end for the group. It then clears
 * started so the set can run again.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ViewPropertyAnimatorSet {

    /**
     * -1 means unset; start only overrides animator durations when this is zero or more.
     */
    public long duration = -1;
    public Interpolator interpolator;
    public boolean started;

    public ViewPropertyAnimatorListener listener;

    /**
     * Attached only when a listener is set, so without one nothing counts ends and started stays
     * true until cancel.
     */
    public final ViewPropertyAnimatorListenerAdapter animatorListener = new ViewPropertyAnimatorListenerAdapter() {
        public boolean proxyStarted = false;
        public int endCount = 0;

        @Override
        public void onAnimationStart(View view) {
            // 整组动画只回调一次开始
            if (proxyStarted) {
                return;
            }
            proxyStarted = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            // 所有动画都结束后才回调结束
            endCount++;
            // With three animators, the third end call fires the group end with a null view and
            // resets the counters and started.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                reset();
            }
        }

        public void reset() {
            endCount = 0;
            proxyStarted = false;
            clearStarted();
        }
    };

    public final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();

    public ViewPropertyAnimatorSet() {
    }

    /**
     * anim2's delay is read from anim1's duration at call time, for example 300 ms. A later
     * setDuration on the set changes both durations but not this delay. Unlike add, this method
     * adds animators even while started.
     */
    public ViewPropertyAnimatorSet playSequentially(ViewPropertyAnimatorCompat anim1, ViewPropertyAnimatorCompat anim2) {
        animators.add(anim1);
        anim2.setStartDelay(anim1.getDuration());
        animators.add(anim2);
        return this;
    }

    public void start() {
        if (started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (listener != null) {
                animator.setListener(animatorListener);
            }
            animator.start();
        }
        started = true;
    }

    public void clearStarted() {
        started = false;
    }

    public void cancel() {
        if (!started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        started = false;
    }

    public ViewPropertyAnimatorSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public ViewPropertyAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewPropertyAnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    public ViewPropertyAnimatorSet add(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }
}
