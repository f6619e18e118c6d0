/*
 * Shows three rounded images for the home page investment block. Each tap first records a tracking
 * event with its own label and then calls the single InvestmentClickListener callback. The
 * callback carries no argument, so the host cannot tell which image was tapped, and all three lead
 * to the same action.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.view.RoundedImageView;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 首页 -- 敲定投资良机布局
 */
public class BadAssetsHomeInvestmentView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Kept for the tracking calls in onClick, which need a Context.
     */
    public Context context;
    public RoundedImageView image1;
    public RoundedImageView image2;
    public RoundedImageView image3;
    public InvestmentClickListener listener;


    public BadAssetsHomeInvestmentView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BadAssetsHomeInvestmentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BadAssetsHomeInvestmentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_investment, this, true);
        image1 = view.findViewById(R.id.iv_bad_assets_investment_image1);
        image2 = view.findViewById(R.id.iv_bad_assets_investment_image2);
        image3 = view.findViewById(R.id.iv_bad_assets_investment_image3);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
    }

    public void setOnViewClickListener(InvestmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_bad_assets_investment_image1) {
            // “不良资产机遇左”点击数据统计的点击事件id：assets_home_chance1
            UMTrackUtils.umTrackHaveParameter(context, "assets_home_chance1", "不良资产机遇左");
            if (listener == null) return;
            listener.onItemClick();
        } else if (v.getId() == R.id.iv_bad_assets_investment_image2) {
            // “不良资产机遇右-上”点击数据统计的点击事件id：assets_home_chance2
            UMTrackUtils.umTrackHaveParameter(context, "assets_home_chance2", "不良资产机遇右上");
            if (listener == null) return;
            listener.onItemClick();
        } else if (v.getId() == R.id.iv_bad_assets_investment_image3) {
            // “不良资产机遇右-下”点击数据统计的点击事件id：assets_home_chance2
            UMTrackUtils.umTrackHaveParameter(context, "assets_home_chance2", "不良资产机遇右下");
            // As in the other branches, with no listener only the tracking call runs.
            if (listener == null) return;
            listener.onItemClick();
        }
    }

    /**
     * Implemented by the host to react to a tap on any of the three images.
     */
    public interface InvestmentClickListener {
        void onItemClick();
    }
}
