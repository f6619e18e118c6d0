/*
 * Top bar of the detail page with back, share and follow buttons, a title and a tab strip. It
 * switches between a light look, with no background and with title and tabs hidden, and a dark
 * look that shows them. bindScrollView lets TitleHelper watch a NestedScrollView and report the
 * style; the bar applies it only when it differs from the stored style, and then tells
 * OnTitleClickListener. The follow icon depends on both followState and the current style, so
 * setFollowState and setStyle each pick it from the two together. Button taps go to the listener
 * by view id, while tab text, markers and tips are handed to TitleHelper.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;

import cn.lanmevio.module_fast.R;
import unnamed.TitleHelper;

/**
 * 不良资产详请界面（标题）控件
 */
public class BadAssetsDetailsTitleView extends ConstraintLayout implements View.OnClickListener {

    // 隐藏背景的样式
    public static int STYLE_LIGHT = 0x1001;
    // 显示背景的样式
    public static int STYLE_DARK = 0x1002;

    public Context context;

    // 父布局
    public ConstraintLayout layoutContainer;
    // 背景视图
    public View bgView;
    // 返回按钮
    public AppCompatImageView backButton;
    // 标题文字
    public AppCompatTextView titleText;
    // 分享按钮
    public AppCompatImageView shareButton;
    // 关注按钮
    public AppCompatImageView followButton;
    // 标签栏
    public TabLayout tabLayout;
    // 标签栏的线
    public View tabLine;

    // 当前的样式
    public int style = STYLE_LIGHT;
    // 监听回调
    public OnTitleClickListener titleClickListener;

    // 关注状态
    public int followState;

    // 标注工具类
    public TitleHelper titleHelper;


    public BadAssetsDetailsTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BadAssetsDetailsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // 绑定视图
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_title_layout, this, true);

        layoutContainer = view.findViewById(R.id.cl_bad_assets_title_view_layout);
        bgView = view.findViewById(R.id.v_bad_assets_title_view_bg);
        backButton = view.findViewById(R.id.iv_bad_assets_title_view_back);
        titleText = view.findViewById(R.id.tv_bad_assets_title_view_title);
        shareButton = view.findViewById(R.id.iv_bad_assets_title_view_share);
        followButton = view.findViewById(R.id.iv_bad_assets_title_view_follow);
        // The layout is inflated into this view with attachToRoot true, so inflate returns this
        // view and findViewById here or on view finds the same children.
        tabLayout = findViewById(R.id.tl_bad_assets_title_view_tab_layout);
        tabLine = findViewById(R.id.v_bad_assets_title_view_tab_line);

        // One TitleHelper per bar; bindScrollView, setTabTitle, setTitleShowMaker and showTip all
        // go through it.
        titleHelper = new TitleHelper();

        // 设置监听
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

    }


    /**
     * 绑定界面滚动条(Tab栏视角)
     *
     * @param scroll
     */
    public void bindScrollView(NestedScrollView scroll) {
        // A null scroll view or tab strip leaves the bar unbound, so its style stays at whatever
        // was last set.
        if (scroll == null) return;
        if (tabLayout == null) return;

        titleHelper.bindTabToScroll(context, tabLayout, scroll, new TitleHelper.OnTitleCallBack() {
            @Override
            public void onStyleChange(int style) {
                // 当当前控件类型和通知的不一致才处理
                if (BadAssetsDetailsTitleView.this.style == style) return;
                // The field is set before setStyle because setStyle does not store the style
                // itself, and both the check above and setFollowState read this field.
                BadAssetsDetailsTitleView.this.style = style;
                setStyle(style);
                // The listener only hears about real style changes, not every report from
                // TitleHelper.
                if (titleClickListener == null) return;
                titleClickListener.onStyleChange(style);
            }
        });

    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Empty text is ignored, so the previous title stays.
        if (TextUtils.isEmpty(title)) return;
        if (titleText == null) return;

        titleText.setText(title);
    }

    /**
     * 设置标签栏对应的文字
     *
     * @param title
     */
    public void setTabTitle(String title) {
        if (TextUtils.isEmpty(title)) return;
        if (tabLayout == null) return;

        titleHelper.setTabText(title, tabLayout);
    }

    /**
     * 设置标注
     *
     * @param anchor
     */
    public void setTitleShowMaker(View anchor) {
        if (anchor == null) return;
        // The container, the anchor and the tab strip all go to TitleHelper together.
        titleHelper.showTitleMaker(context, layoutContainer, anchor, tabLayout);
    }

    /**
     * 显示提示
     *
     * @param content
     * @param anchor
     */
    public void showTip(String content, View anchor) {
        // Empty content or a null anchor shows nothing.
        if (TextUtils.isEmpty(content)) return;
        if (anchor == null) return;
        titleHelper.showTip(content, anchor);
    }


    /**
     * 设置关注状态
     *
     * @param state
     */
    public void setFollowState(int state) {
        // Stored first so that a later setStyle picks the matching follow icon.
        this.followState = state;
        // Only 1 counts as followed; e.g. state 0 shows the white icon in the light style and
        // ic_app_title_follow in the dark style.
        if (state == 1) {
            followButton.setImageResource(R.mipmap.fast_ic_title_red_follow);
        } else {
            // If style holds neither constant, the follow icon is left as it was.
            if (this.style == STYLE_LIGHT) {
                followButton.setImageResource(R.mipmap.fast_ic_title_white_follow);
            } else if (this.style == STYLE_DARK) {
                followButton.setImageResource(R.mipmap.ic_app_title_follow);
            }
        }

    }

    /**
     * 监听回调
     */
    public interface OnTitleClickListener {
        // 样式改变
        void onStyleChange(int style);

        // 点击返回
        void onBackClick();

        // 点击分享
        void onShareClick();

        // 点击关注
        void onFollowClick();
    }

    /**
     * Read at click time by every button, so null just turns the callbacks off.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_bad_assets_title_view_back) {
            // 返回按钮
            if (titleClickListener == null) return;
            titleClickListener.onBackClick();
        } else if (id == R.id.iv_bad_assets_title_view_share) {
            // 分享按钮
            if (titleClickListener == null) return;
            titleClickListener.onShareClick();
        } else if (id == R.id.iv_bad_assets_title_view_follow) {
            // 关注按钮
            if (titleClickListener == null) return;
            titleClickListener.onFollowClick();
        }

    }

    /**
     * 设置样式
     *
     * @param style
     * @see #STYLE_LIGHT
     * @see #STYLE_DARK
     */
    public void setStyle(int style) {
        // Any value other than the two constants changes nothing; this method does not write the
        // style field.
        if (style == STYLE_LIGHT) {
            // 隐藏背景图 标签和文字隐藏
            bgView.setVisibility(GONE);
            backButton.setImageResource(R.mipmap.fast_ic_app_back_grey);
            titleText.setVisibility(GONE);
            tabLayout.setVisibility(GONE);
            tabLine.setVisibility(GONE);
            shareButton.setImageResource(R.mipmap.fast_ic_title_white_share);
            // 再判断关注状态
            if (followState == 1) {
                followButton.setImageResource(R.mipmap.fast_ic_title_red_follow);
            } else {
                followButton.setImageResource(R.mipmap.fast_ic_title_white_follow);
            }

        } else if (style == STYLE_DARK) {
            // 显示背景图
            bgView.setVisibility(VISIBLE);
            backButton.setImageResource(R.mipmap.ic_back);
            // 标签和文字显示
            titleText.setVisibility(VISIBLE);
            tabLayout.setVisibility(VISIBLE);
            tabLine.setVisibility(VISIBLE);
            shareButton.setImageResource(R.mipmap.fast_ic_title_black_share);
            // 再判断关注状态
            if (followState == 1) {
                followButton.setImageResource(R.mipmap.fast_ic_title_red_follow);
            } else {
                followButton.setImageResource(R.mipmap.ic_app_title_follow);
            }

        }

    }


}
