/*
 * Detail-page title bar that switches between a transparent look, with only the back and follow
 * icons over the content, and a solid look that also shows the background, title, tabs and tab
 * line. TabHelper links the tab bar to the scroll view and to the sections registered with
 * showTabMarker. When it reports a new index, the bar changes its look and tells the host
 * listener. The follow icon is red when the follow state is 1 and otherwise matches the current
 * look, so setStyle and setFollowState both read style and followState.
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
import unnamed.TabHelper;

/**
 * 透明标题栏
 */
public class DiscountTransparentTitleView extends ConstraintLayout implements View.OnClickListener {

    public static int STYLE_TRANSPARENT = 0x1001; //样式透明
    public static int STYLE_SOLID = 0x1002;       //样式实色

    public Context context;                                                     //上下文对象
    public ConstraintLayout layout;                                             //根布局
    public View view;                                                           //标题栏背景
    public AppCompatImageView backView;                                         //返回菜单图标
    public AppCompatTextView titleView;                                         //标题文本
    public AppCompatImageView shareView;                                        //分享图标
    public AppCompatImageView followView;                                       //关注图标
    public TabLayout tabLayout;                                                 //标签栏布局
    public View tabLine;                                                        //tab栏下划线
    /**
     * Starts as STYLE_TRANSPARENT, but the views are not changed until setStyle runs; the callback
     * in bindScrollView also overwrites this with the index it receives.
     */
    public int style = STYLE_TRANSPARENT;                                       //值默认透明样式
    public TabHelper tabHelper;                                                 //标签切换辅助类
    public TitleActionListener titleClickListener;                              //点击事件监听
    /**
     * A value of 1 selects the red follow icon in every style; any other value selects the white
     * or plain icon for the current style.
     */
    public int followState;

    public DiscountTransparentTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DiscountTransparentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fast_view_discount_transparent_title_layout, this, true);
        layout = contentView.findViewById(R.id.cl_discount_transparent_title_view_layout);
        view = contentView.findViewById(R.id.v_discount_transparent_title_view_bg);
        backView = contentView.findViewById(R.id.iv_discount_transparent_title_view_back);
        titleView = contentView.findViewById(R.id.tv_discount_transparent_title_view_title);
        shareView = contentView.findViewById(R.id.iv_discount_transparent_title_view_share);
        shareView.setVisibility(GONE);//不显示分享
        followView = contentView.findViewById(R.id.iv_discount_transparent_title_view_follow);
        followView.setVisibility(VISIBLE);
        // Because the layout was inflated with this view as root and attached, contentView is this
        // view, so either lookup finds the tab bar and its line.
        tabLayout = findViewById(R.id.tl_discount_transparent_title_view_tab_layout);
        tabLine = findViewById(R.id.v_discount_transparent_title_view_tab_line);
        tabHelper = new TabHelper();
        // Every tab method below forwards to this helper, so it must be created and initialised
        // here, with the root layout and tab bar, before any of them is called.
        tabHelper.init(context, layout, tabLayout);
        //绑定事件监听
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        followView.setOnClickListener(this);
    }

    /**
     * 注册点击监听器
     *
     * @param listener 监听器
     */
    public void setOnTitleClickListener(TitleActionListener listener) {
        titleClickListener = listener;
    }

    /**
     * 设置样式
     */
    public void setStyle(int style) {
        // Values other than the two style constants fall through both branches and change nothing.
        if (style == STYLE_TRANSPARENT) {
            //透明样式
            view.setVisibility(GONE);
            backView.setImageResource(R.mipmap.fast_ic_app_back_grey);
            titleView.setVisibility(GONE);
            tabLayout.setVisibility(GONE);
            tabLine.setVisibility(GONE);
            shareView.setImageResource(R.mipmap.fast_ic_title_white_share);
            // While followState is 1, the red icon wins over the style-specific one, so restyling
            // keeps a followed house marked.
            if (followState == 1) {
                followView.setImageResource(R.mipmap.fast_ic_title_red_follow);
            } else {
                followView.setImageResource(R.mipmap.fast_ic_title_white_follow);
            }
        } else if (style == STYLE_SOLID) {
            //实色样式
            view.setVisibility(VISIBLE);
            backView.setImageResource(R.mipmap.ic_back);
            titleView.setVisibility(VISIBLE);
            tabLayout.setVisibility(VISIBLE);
            tabLine.setVisibility(VISIBLE);
            shareView.setImageResource(R.mipmap.fast_ic_title_black_share);
            if (followState == 1) {
                followView.setImageResource(R.mipmap.fast_ic_title_red_follow);
            } else {
                followView.setImageResource(R.mipmap.ic_app_title_follow);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Empty or null titles are ignored, and the previous text stays in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * 设置标签切换栏监听
     *
     * @param scrollView
     */
    public void setTitleShowMaker(View scrollView) {
        if (scrollView == null) {
            return;
        }
        tabHelper.setShowMarkerView(scrollView);
    }

    /**
     * 手动调节标签栏位置
     *
     * @param tag  标签
     * @param view 视图
     */
    public void showTabMarker(String tag, View view) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (view == null) {
            return;
        }
        // Registers a tag with its view in TabHelper; an empty tag or a null view is ignored, so
        // no half-filled entry reaches the helper.
        tabHelper.showTabMarker(tag, view);
    }

    /** The same as showTabMarker, under the name DiscountHouseDetailsActivity uses. */
    public void addTab(String tag, View view) {
        showTabMarker(tag, view);
    }

    /**
     * 直接选中标签位置
     *
     * @param tag 标签名
     */
    public void selectTab(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (tabLayout == null) {
            return;
        }
        // Selection goes through TabHelper by tag rather than directly on the TabLayout.
        tabHelper.selectTab(tag, tabLayout);
    }

    /**
     * 滚动视图改变标题
     *
     * @param scrollView
     */
    public void bindScrollView(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        if (tabLayout == null) {
            return;
        }
        tabHelper.bindScrollView(context, tabLayout, scrollView, new TabHelper.OnTabIndexChangeListener() {
            @Override
            public void onIndexChanged(int index) {
                // The index from TabHelper is compared with style, stored in it and passed to
                // setStyle, so it changes the look only when it equals STYLE_TRANSPARENT or
                // STYLE_SOLID; a repeat of the current value returns before any work or callback.
                if (style == index) {
                    return;//已经切换
                }
                style = index;
                setStyle(style);
                if (titleClickListener == null) {
                    return;
                }
                // The host hears about the change only after the bar has restyled, and only when a
                // listener was registered through setOnTitleClickListener.
                titleClickListener.onTabChanged(index);
            }
        });
    }

    /**
     * 按钮监听
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        int resID = v.getId();
        // Each icon forwards to its matching listener method; with no listener registered, the tap
        // is dropped.
        if (resID == R.id.iv_discount_transparent_title_view_back) {
            //返回
            if (titleClickListener == null) {
                return;
            }
            titleClickListener.onBackClick();

        } else if (resID == R.id.iv_discount_transparent_title_view_share) {
            //分享
            if (titleClickListener == null) {
                return;
            }
            titleClickListener.onShareClick();

        } else if (resID == R.id.iv_discount_transparent_title_view_follow) {
            //关注
            if (titleClickListener == null) {
                return;
            }
            titleClickListener.onFollowClick();
        }
    }

    /**
     * 设置关注状态
     *
     * @param followState
     */
    public void setFollowState(int followState) {
        this.followState = followState;
        // When the house is not followed and style is neither constant, the icon is left
        // unchanged.
        if (followState == 1) {
            followView.setImageResource(R.mipmap.fast_ic_title_red_follow);
        } else {
            if (style == STYLE_TRANSPARENT) {
                followView.setImageResource(R.mipmap.fast_ic_title_white_follow);
            } else if (style == STYLE_SOLID) {
                followView.setImageResource(R.mipmap.ic_app_title_follow);
            }
        }
    }

    /**
     * Host callbacks: back, share and follow come from icon taps in onClick, and onTabChanged
     * carries the new index after the bar has restyled.
     */
    public interface TitleActionListener {

        void onBackClick();//返回

        void onShareClick();//分享

        void onFollowClick();//关注

        void onTabChanged(int index);//标签切换
    }
}
