/*
 * Lays out the home page's advantage comparison block and routes taps on its "more" header and on
 * its content area to two separate ClickListener callbacks. onClick matches clicks by view id.
 * Each branch checks the listener, so a tap before setOnViewClickListener is called, or with no
 * listener set, is ignored.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 首页 -- 优势对比
 */
public class BadAssetsHomeAdvantageView extends LinearLayoutCompat implements View.OnClickListener {
    public LinearLayoutCompat titleMore;
    public BadAssetsAdvantageContentView contentView;
    public Context context;
    /**
     * Set through setOnViewClickListener and may stay null.
     */
    public ClickListener listener;


    public BadAssetsHomeAdvantageView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BadAssetsHomeAdvantageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BadAssetsHomeAdvantageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_advantage, this, true);
        titleMore = view.findViewById(R.id.ll_bad_assets_advantage_title_more);
        contentView = view.findViewById(R.id.v_bad_assets_advantage_content);
        // Both views share this object as their click handler, which is why onClick tells them
        // apart by id.
        titleMore.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public void setOnViewClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_bad_assets_advantage_content) {
            if (listener == null) return;
            listener.onContentClick();
        } else if (v.getId() == R.id.ll_bad_assets_advantage_title_more) {
            if (listener == null) return;
            listener.onTitleMoreClick();
        }
    }


    // 点击事件
    public interface ClickListener {
        void onTitleMoreClick();

        void onContentClick();
    }
}
