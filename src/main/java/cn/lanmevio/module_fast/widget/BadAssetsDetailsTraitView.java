/*
 * Shows a single block of trait text; the constructors inflate the layout and setTraitContent
 * fills its one text view.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.module_fast.R;

/**
 * 不良资产详请界面（特征信息）控件
 */
public class BadAssetsDetailsTraitView extends ConstraintLayout {

    // 详情内容
    public AppCompatTextView traitText;

    public BadAssetsDetailsTraitView(Context context) {
        super(context);
        initView(context);
    }

    public BadAssetsDetailsTraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BadAssetsDetailsTraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化控件视图
     */
    public void initView(Context context) {
        // Inflated into this view, so traitText is the child text view from that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_trait_view,this,true);
        traitText = view.findViewById(R.id.tv_bad_assets_details_trait_content);
    }

    /**
     * 设置特征内容
     * @param content
     */
    public void setTraitContent(String content) {
        // Null or empty content is ignored, so the text keeps the layout's default or the last
        // value set instead of being cleared.
        if (TextUtils.isEmpty(content)) return;
        traitText.setText(content);
    }
}
