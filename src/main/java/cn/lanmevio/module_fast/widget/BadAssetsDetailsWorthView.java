/*
 * Shows an HTML string in a text view that folds to a fixed height when the string is long, with a
 * mask image over the cut-off part and a "more" button. setContent chooses between the folded,
 * normal and hidden states. The button hands the stored string to a MoreClickListener so the host
 * can show the full text. Every constructor runs initView before setContent can be called;
 * initView finds the three children and records the text view's layout height.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.module_fast.utils.HtmlTextView;

import cn.lanmevio.module_fast.R;

/**
 * 不良资产详情
 */
public class BadAssetsDetailsWorthView extends ConstraintLayout implements View.OnClickListener {

    public HtmlTextView contentText;
    public AppCompatImageView contentMask;
    public AppCompatTextView moreText;
    public MoreClickListener listener;
    public Context context;
    /**
     * Last non-empty string given to setContent; a null or empty call leaves it as it was.
     */
    public String content;
    /**
     * Taken from the layout before any folding, so a short string set after a long one restores
     * the original height instead of keeping the folded one.
     */
    private int contentDefaultHeight;

    public BadAssetsDetailsWorthView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BadAssetsDetailsWorthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BadAssetsDetailsWorthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_worth_view, this, true);
        contentText = view.findViewById(R.id.tv_bad_assets_details_worth_content);
        contentMask = view.findViewById(R.id.iv_bad_assets_details_worth_content_mask);
        moreText = view.findViewById(R.id.tv_bad_assets_details_worth_more);
        contentDefaultHeight = contentText.getLayoutParams().height;
        moreText.setOnClickListener(this);
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
            contentText.setVisibility(View.VISIBLE);
            contentText.setHtmlFromString(content);
            // 内容过长时折叠显示，并展示遮罩与“更多”按钮
            if (content.length() > 300) {
                // The cast assumes the text view's parent in the layout is a FrameLayout;
                // otherwise it throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentText.getLayoutParams();
                // Layout heights are in pixels, so the folded height is 400 px on any screen.
                params.height = 400;
                contentText.setLayoutParams(params);
                contentMask.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.VISIBLE);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentText.getLayoutParams();
                params.height = contentDefaultHeight;
                contentText.setLayoutParams(params);
                contentMask.setVisibility(View.GONE);
                moreText.setVisibility(View.GONE);
            }
        } else {
            contentText.setVisibility(View.GONE);
            contentMask.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
        }
    }

    public void setOnViewListener(MoreClickListener listener) {
        this.listener = listener;
    }

    public interface MoreClickListener {
        void onMoreClick(String content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bad_assets_details_worth_more) {
            if (listener == null) return;
            listener.onMoreClick(content);
        }
    }
}
