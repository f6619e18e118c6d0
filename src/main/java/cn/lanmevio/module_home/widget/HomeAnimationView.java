/*
 * Shows a floating avatar next to a content panel. The panel can be revealed once and then
 * collapsed once with an animation. The canShow and canClose flags enforce the order: show() must
 * run first, because canClose starts false, and each step works only once per view instance. The
 * close button in the layout triggers the collapse. The collapse narrows the panel's width from
 * startWidth to endWidth, then scales the panel down to nothing.
 */
package cn.lanmevio.module_home.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.utils.glide.GlideImgManager;

import cn.lanmevio.module_home.R;

public class HomeAnimationView extends ConstraintLayout {

    public AppCompatImageView avatarView;
    public ConstraintLayout contentLayout;

    /**
     * A value of zero or less means "not set". The close animation then fills in the measured
     * width, so a caller can preset either width before closing.
     */
    public int startWidth, endWidth;
    //只执行一次显示
    public boolean canShow = true;
    //显示后允许执行一次关闭动画
    public boolean canClose;

    /**
     * The update listener reads the panel through this accessor on every animation frame.
     */
    private ConstraintLayout getContentLayout() {
        return contentLayout;
    }

    public HomeAnimationView(Context context) {
        super(context);
        init(context);
    }

    public HomeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // The layout is attached directly to this view, so its children become this view's
        // children, with no extra wrapper view.
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_animation, this, true);
        AppCompatImageView wrong = view.findViewById(R.id.iv_home_animation_wrong);
        contentLayout = view.findViewById(R.id.cl_home_animation_layout);
        avatarView = view.findViewById(R.id.iv_home_agent_image);
        GlideImgManager.loadCircleImage(context, avatarView, "https://pic.example/img/app/index_head.jpg", R.mipmap.main_ic_first_hint_avatar,
            1);
        wrong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a duration of 50, the width shrink lasts 250 ms and the scale-down lasts
                // 150 ms, so the whole close takes 400 ms.
                setCloseAnimation(50);
            }
        });
    }

    public View getAvatar() {
        return avatarView;
    }

    /**
     * GONE takes the panel out of layout entirely, not just out of sight.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            contentLayout.setVisibility(VISIBLE);
        } else {
            contentLayout.setVisibility(GONE);
        }
    }

    /**
     * 显示内容布局，只执行一次
     */
    public void show() {
        // A second call does nothing. A sequence of show, close, show leaves the panel collapsed,
        // because canShow stays false.
        if (!canShow) return;
        canShow = false;
        canClose = true;
        setContentVisible(true);
    }

    /**
     * 设置关闭时的动画效果
     */
    public void setCloseAnimation(int duration) {
        // This check makes the close a no-op before show() and after a close has already started.
        if (!canClose) return;
        canClose = false;
        // The widths are measured here, at close time, because a view has no measured size yet
        // when it is constructed.
        if (startWidth <= 0) {
            startWidth = contentLayout.getMeasuredWidth();
        }
        if (endWidth <= 0) {
            // getDimension returns a float in pixels, and the cast truncates the result. For
            // example, an avatar 120 px wide with w6 equal to 12 px gives an endWidth of 108.
            endWidth = (int) (avatarView.getMeasuredWidth() - getResources().getDimension(R.dimen.w6));
        }
        ValueAnimator animator = ValueAnimator.ofInt(startWidth, endWidth);
        animator.setDuration(5 * duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Rewriting the layout params width and requesting layout on each frame makes the
                // panel really shrink, not just be drawn smaller. For this to work, the panel must
                // already have layout params from its parent.
                getContentLayout().getLayoutParams().width = value;
                getContentLayout().requestLayout();
            }
        });
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0f);
        scaleX.setDuration(3 * duration);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0f);
        scaleY.setDuration(3 * duration);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        AnimatorSet animatorSet = new AnimatorSet();
        // The width shrink runs first. Only after it ends do both scale animations start together.
        animatorSet.playSequentially(animator, set);
        animatorSet.start();
    }
}
