/*
 * Animates a page-loading ProgressBar: startProgressAnimation eases the bar toward each new value,
 * and startDismissAnimation runs it to full while fading it out, then hides and resets it. The
 * class keeps the current progress and an animation-started flag for its caller, who updates them
 * through the setters. startProgressAnimation reads mCurrentProgress as its starting value but
 * does not write it.
 */
package cn.lanmevio.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class WebProgressAnimationUtil {

    /**
     * Only setAnimStart sets this to true; the dismiss animation clears it when it ends.
     */
    public boolean isAnimStart = false;
    public ProgressBar mProgressBar;
    public int mCurrentProgress = 0;

    public WebProgressAnimationUtil(ProgressBar pb){
        this.mProgressBar = pb;
    }

    public int getCurrentProgress() {
        return mCurrentProgress;
    }

    public boolean isAnimStart() {
        return isAnimStart;
    }

    public void setAnimStart(boolean isAnimStart) {
        this.isAnimStart = isAnimStart;
    }

    public void setCurrentProgress(int currentProgress) {
        this.mCurrentProgress = currentProgress;
    }

    /**
     * 开始消失动画
     */
    public void startDismissAnimation(final int progress){
        if(mProgressBar == null){
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // Fills the bar from the given progress up to 100 in step with the fade; with
                // progress 60 and fraction 0.5 it shows 80.
                int offset = 100 - progress;
                if (mProgressBar != null) {
                    mProgressBar.setProgress((int) (progress + offset * fraction));
                }
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fade, the bar is reset to 0 and removed from layout, and its alpha
                // stays at 0.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;

            }
        });
        anim.start();
    }

    public void startProgressAnimation(int newProgress) {
        if(mProgressBar == null){
            return;
        }
        // Starts from mCurrentProgress, so callers must keep that value current or the bar jumps
        // back before animating.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", mCurrentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
