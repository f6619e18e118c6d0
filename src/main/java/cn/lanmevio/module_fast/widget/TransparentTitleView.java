/*
 * Builds a title bar with back, share and follow buttons, title text and a TabLayout, and switches
 * it between a transparent style and a solid style. Tab building and scroll tracking are handed to
 * TitleTabHelper, which receives the bar and tab layout in init. Through bindScrollView the helper
 * reports style changes; the view drops repeats using currentStyle, applies new styles via
 * setStyle and forwards them to TitleActionListener. followStatus adds a second dimension: a value
 * of 1 keeps the red follow icon in either style, while any other value picks the icon that
 * matches the style.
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
import unnamed.TitleTabHelper;

/**
 * 透明标题
 */
public class TransparentTitleView extends ConstraintLayout implements View.OnClickListener {

    /**
     * 透明背景颜色
     */
    public static int STYLE_TRANSPARENT = 4097;
    /**
     * 实体背景颜色
     */
    public static int STYLE_SOLID = 4098;
    /**
     * 当前样式
     */
    public int currentStyle = STYLE_TRANSPARENT;
    /**
     * 上下文环境
     */
    public Context context;
    /**
     * 标题栏
     */
    public ConstraintLayout titleBar;
    /**
     * 标题栏背景颜色
     */
    public View titleBackground;
    /**
     * 标题栏返回按钮
     */
    public AppCompatImageView backButton;
    /**
     * 标题文本框
     */
    public AppCompatTextView titleText;
    /**
     * 标题栏分享按钮
     */
    public AppCompatImageView shareButton;
    /**
     * 标题栏关注按钮
     */
    public AppCompatImageView followButton;
    /**
     * 标题行选项卡
     */
    public TabLayout tabLayout;
    /**
     * 标题行下线
     */
    public View tabLine;
    /**
     * 标题点击监听器
     */
    public TitleActionListener listener;
    /**
     * 选项卡插件
     */
    public TitleTabHelper tabHelper;

    /**
     * 关注状态
     */
    public int followStatus;

    public TransparentTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TransparentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Views are looked up before tabHelper.init because the helper is given titleBar and
     * tabLayout. Every public method here depends on the fields filled in this method.
     */
    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fast_view_transparent_title_layout, this, true);
        //标题栏布局
        titleBar = (ConstraintLayout) rootView.findViewById(R.id.cl_transparent_title_view_layout);
        //标题栏背景颜色
        titleBackground = rootView.findViewById(R.id.v_transparent_title_view_bg);
        //标题栏返回按钮
        backButton = (AppCompatImageView) rootView.findViewById(R.id.iv_transparent_title_view_back);
        //标题文本框
        titleText = (AppCompatTextView) rootView.findViewById(R.id.tv_transparent_title_view_title);
        //标题栏分享按钮
        shareButton = (AppCompatImageView) rootView.findViewById(R.id.iv_transparent_title_view_share);
        //标题栏关注按钮
        followButton = (AppCompatImageView) rootView.findViewById(R.id.iv_transparent_title_view_follow);
        // The follow button is made visible here, whatever the inflated layout sets.
        followButton.setVisibility(View.VISIBLE);
        //标题行选项卡
        tabLayout = (TabLayout) findViewById(R.id.tl_transparent_title_view_tab_layout);
        //标题行下线
        tabLine = findViewById(R.id.v_transparent_title_view_tab_line);
        //初始化选项卡插件
        tabHelper = new TitleTabHelper();
        // This one helper instance is used later by setTitleShowMaker, setTabTitleWithView,
        // setTabTitle and bindScrollView.
        tabHelper.init(context, titleBar, tabLayout);

        // The three buttons share this view's onClick, which tells them apart by id; other ids are
        // ignored.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_transparent_title_view_back) {
            // Taps that happen before setOnTitleClickListener is called are dropped; the same
            // check guards the share and follow branches.
            if (listener == null) {
                return;
            }
            listener.onBackClick();
        } else if (view.getId() == R.id.iv_transparent_title_view_share) {
            if (listener == null) {
                return;
            }
            listener.onShareClick();
        } else if (view.getId() == R.id.iv_transparent_title_view_follow) {
            if(listener == null){
                return;
            }
            listener.onFollowClick();
        }
    }

    public void setOnTitleClickListener(TitleActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置样式
     */
    public void setStyle(int style) {
        // Only the two style constants change anything; any other int leaves every view as it was.
        // This method does not update currentStyle, so a direct call leaves setFollowStatus
        // choosing icons from the older stored style.
        if (style == STYLE_TRANSPARENT) {
            //标题栏背景颜色
            titleBackground.setVisibility(View.GONE);
            //标题返回按钮
            backButton.setImageResource(R.mipmap.fast_ic_app_back_grey);
            //标题标题文本框
            titleText.setVisibility(View.GONE);
            //标题行选项卡
            tabLayout.setVisibility(View.GONE);
            //标题行下线
            tabLine.setVisibility(View.GONE);
            //标题栏分享按钮
            shareButton.setImageResource(R.mipmap.fast_ic_title_white_share);
            //标题栏关注按钮
            if(followStatus == 1){
                // A follow status of 1 shows the red icon in both styles; any other status shows
                // the white icon here and the dark one in the solid branch.
                followButton.setImageResource(R.mipmap.fast_ic_title_red_follow);
            }else {
                followButton.setImageResource(R.mipmap.fast_ic_title_white_follow);
            }
        } else if (style == STYLE_SOLID) {
            //标题栏背景颜色
            titleBackground.setVisibility(View.VISIBLE);
            //标题返回按钮
            backButton.setImageResource(R.mipmap.ic_back);
            //标题标题文本框
            titleText.setVisibility(View.VISIBLE);
            //标题行选项卡
            tabLayout.setVisibility(View.VISIBLE);
            //标题行下线
            tabLine.setVisibility(View.VISIBLE);
            //标题栏分享按钮
            shareButton.setImageResource(R.mipmap.fast_ic_title_black_share);
            //标题栏关注按钮
            if(followStatus == 1){
                followButton.setImageResource(R.mipmap.fast_ic_title_red_follow);
            }else {
                followButton.setImageResource(R.mipmap.ic_app_title_follow);
            }
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // A null or empty title leaves the previous text in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleText == null) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * 设置标题显示标记视图
     */
    public void setTitleShowMaker(View view) {
        // A null view is ignored; any other view is passed unchanged to the helper.
        if (view == null) {
            return;
        }
        tabHelper.setShowMaker(view);
    }

    /**
     * 设置关注状态
     */
    public void setFollowStatus(int followStatus) {
        // The status is stored before the icon is chosen, so a later setStyle picks the matching
        // icon as well.
        this.followStatus = followStatus;
        if(followStatus == 1){
            followButton.setImageResource(R.mipmap.fast_ic_title_red_follow);
        }else {
            // When the status is not 1, the icon follows currentStyle. For example, a status of 0
            // before any style change gives the white icon, because currentStyle starts as
            // transparent.
            if(currentStyle == STYLE_TRANSPARENT){
                followButton.setImageResource(R.mipmap.fast_ic_title_white_follow);
            }else if(currentStyle == STYLE_SOLID){
                followButton.setImageResource(R.mipmap.ic_app_title_follow);
            }
        }
    }

    /**
     * 设置选项卡标题及对应视图
     */
    public void setTabTitleWithView(String text, View view) {
        // Both a non-empty title and a non-null view are needed; otherwise nothing is added to the
        // helper.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (view == null) {
            return;
        }
        tabHelper.addTabView(text, view);
    }

    /**
     * 设置选项卡标题
     */
    public void setTabTitle(String text) {
        // An empty title, or a tabLayout that was not found, means no tab is added.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (tabLayout == null) {
            return;
        }
        // The helper adds the tab to the same tabLayout it was given in init.
        tabHelper.addTab(text, tabLayout);
    }


    /**
     * 绑定滚动
     */
    public void bindScrollView(NestedScrollView scrollView) {
        // A null scroll view or a missing tabLayout means the helper is never bound, so the style
        // stays as it is.
        if (scrollView == null) {
            return;
        }
        if (tabLayout == null) {
            return;
        }
        tabHelper.bindScrollView(context, tabLayout, scrollView, new TitleTabHelper.OnStyleChangeListener() {
            @Override
            public void onStyleChanged(int style) {
                // Repeated reports of the same style are dropped. For example, the sequence
                // transparent, transparent, solid produces one setStyle call and one
                // onStyleChanged call.
                if (currentStyle == style) {
                    return;
                }
                // currentStyle is updated before setStyle, so setFollowStatus sees the new style
                // from here on.
                currentStyle = style;
                setStyle(currentStyle);
                if (listener == null) {
                    return;
                }
                listener.onStyleChanged(style);
            }
        });
    }

    /**
     * Each callback fires only when a listener is set; onStyleChanged fires only when the style
     * actually changes.
     */
    public interface TitleActionListener {
        /**
         * 样式改变回调
         */
        void onStyleChanged(int style);

        /**
         * 返回按钮点击
         */
        void onBackClick();

        /**
         * 分享按钮点击
         */
        void onShareClick();

        /**
         * 关注按钮点击
         */
        void onFollowClick();
    }
}
