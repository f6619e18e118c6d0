/*
 * Title bar laid over page content that switches between two looks: a bare style showing only
 * icons, and a solid style that also shows the background, title and tabs. init inflates the
 * layout, collects the child views and hands the layout and tab strip to a TransparentTitleHelper.
 * The bind methods then pass that helper a title, tab text and a NestedScrollView. When the helper
 * reports a style through the scroll callback, the view stores it in style, redraws through
 * setStyle and forwards it to the listener. The follow icon depends on both style and
 * followStatus, so setStyle and setFollowStatus each read the other's field.
 */
package cn.lanmevio.module_house.widget;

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

import cn.lanmevio.module_house.R;
import unnamed.TransparentTitleHelper;

/**
 * 描述：透明标题栏
 */
public class TransparentTitleView extends ConstraintLayout implements View.OnClickListener {

    public ConstraintLayout titleLayout;//主体布局
    public View bgView;//白色背景
    public AppCompatImageView backIcon;//返回按钮
    public AppCompatTextView titleTextView;//标题
    public AppCompatImageView shareIcon;//分享按钮
    public AppCompatImageView followIcon;//跟进按钮
    public TabLayout tabLayout;//tab
    public View tabLine;//tab下面的分割线

    public Context context;
    public TitleClickListener clickListener;

    public TransparentTitleView(Context context) {
        super(context);
        // context must be set before init(), which inflates the layout with it through
        // LayoutInflater.from.
        this.context = context;
        init();
    }

    public TransparentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Callbacks for the header buttons; onStyleChanged fires only when the helper reports a style
     * different from the stored one.
     */
    public interface TitleClickListener {
        void onStyleChanged(int style);

        void onBackClick();

        void onShareClick();

        void onFollowClick();
    }

    /**
     * These are the only two values that setStyle and setFollowStatus act on; any other int leaves
     * icons and visibility unchanged.
     */
    public static int STYLE_WHITE = 0x1001;
    public static int STYLE_BLACK = 0x1002;

    /**
     * Created in init, which both constructors call, so every bind method can delegate to it right
     * after construction.
     */
    public TransparentTitleHelper titleHelper;//标题帮助

    private void init() {
        // With a root and attachToRoot true, inflate returns the root, so titleView is this view
        // and lookups on it or on this find the same children.
        View titleView = LayoutInflater.from(context).inflate(R.layout.fast_view_transparent_title_layout, this, true);
        titleLayout = titleView.findViewById(R.id.cl_transparent_title_view_layout);
        bgView = titleView.findViewById(R.id.v_transparent_title_view_bg);
        backIcon = titleView.findViewById(R.id.iv_transparent_title_view_back);
        titleTextView = titleView.findViewById(R.id.tv_transparent_title_view_title);
        shareIcon = titleView.findViewById(R.id.iv_transparent_title_view_share);
        followIcon = titleView.findViewById(R.id.iv_transparent_title_view_follow);
        // The follow icon is forced visible whatever the layout file sets.
        followIcon.setVisibility(VISIBLE);
        tabLayout = findViewById(R.id.tl_transparent_title_view_tab_layout);
        tabLine = findViewById(R.id.v_transparent_title_view_tab_line);
        titleHelper = new TransparentTitleHelper();
        titleHelper.init(context, titleLayout, tabLayout);

        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        followIcon.setOnClickListener(this);
    }

    public void bindTitleAndView(String title, View view) {
        // An empty title or a null view returns before the helper is called, so such a call has no
        // effect.
        if (TextUtils.isEmpty(title)) return;
        if (view == null) return;
        titleHelper.bindTitleAndView(title, view);
    }

    public void bindTabs(String tabs) {
        // Empty tab text or a missing tab strip makes this a no-op.
        if (TextUtils.isEmpty(tabs)) return;
        if (tabLayout == null) return;
        titleHelper.bindTabs(tabs, tabLayout);
    }

    public void bindScrollView(NestedScrollView nestedScrollView) {
        if (nestedScrollView == null) return;
        if (tabLayout == null) return;
        titleHelper.bindScrollView(context, tabLayout, nestedScrollView, new TransparentTitleHelper.OnStyleChangeListener() {
            @Override
            public void onStyleChanged(int style) {
                // Repeated reports of the current style are dropped, so the views are not redrawn
                // and the listener is not called again; because style starts as STYLE_WHITE, a
                // first report of white is dropped too.
                if (TransparentTitleView.this.style == style) return;
                TransparentTitleView.this.style = style;
                setStyle(TransparentTitleView.this.style);
                if (clickListener == null) return;
                clickListener.onStyleChanged(style);
            }
        });
    }


    /**
     * A null view is ignored; otherwise the helper receives the view.
     */
    public void setTitleShowMaker(View v) {
        if (v == null) return;
        titleHelper.setTitleShowMaker(v);
    }

    public void setOnTitleClickListener(TitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Each button is matched by its id; with no listener set, the tap is dropped.
        if (R.id.iv_transparent_title_view_back == v.getId()) {//返回
            if (clickListener == null) return;
            clickListener.onBackClick();
        } else if (R.id.iv_transparent_title_view_share == v.getId()) {//分享
            if (clickListener == null) return;
            clickListener.onShareClick();
        } else if (R.id.iv_transparent_title_view_follow == v.getId()) {//跟进
            if (clickListener == null) return;
            clickListener.onFollowClick();
        }
    }

    /**
     * Field initializers run right after super(), so style is already STYLE_WHITE when init runs;
     * construction does not call setStyle, so the views keep their layout-defined look until the
     * first style change.
     */
    public int style = STYLE_WHITE;

    public void setStyle(int style) {
        // The white style hides the background, title, tabs and divider and uses white-variant
        // icons; the black style shows them and uses dark icons.
        if (style == STYLE_WHITE) {
            bgView.setVisibility(View.GONE);

            backIcon.setImageResource(R.drawable.fast_ic_app_back_grey);

            titleTextView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            tabLine.setVisibility(GONE);
            shareIcon.setImageResource(R.drawable.fast_ic_title_white_share);
            // A followed state keeps the red follow icon in either style; only the unfollowed icon
            // changes with the style.
            if (followStatus == 1) {
                followIcon.setImageResource(R.drawable.fast_ic_title_red_follow);
            } else {
                followIcon.setImageResource(R.drawable.fast_ic_title_white_follow);
            }
        } else if (style == STYLE_BLACK) {
            bgView.setVisibility(View.VISIBLE);

            backIcon.setImageResource(R.drawable.ic_back);

            titleTextView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            tabLine.setVisibility(VISIBLE);
            shareIcon.setImageResource(R.drawable.fast_ic_title_black_share);
            if (followStatus == 1) {
                followIcon.setImageResource(R.drawable.fast_ic_title_red_follow);
            } else {
                followIcon.setImageResource(R.drawable.ic_app_title_follow);
            }
        }
    }

    /**
     * setStyle reads this field, so the follow icon stays correct when the style changes later.
     */
    public int followStatus = 0;//关注状态  1-关注

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
        // Example: followStatus 0 in STYLE_BLACK picks ic_app_title_follow, while status 1 picks
        // the red icon without looking at style; with a style other than the two constants, an
        // unfollowed icon is left as it was.
        if (this.followStatus == 1) {
            followIcon.setImageResource(R.drawable.fast_ic_title_red_follow);
        } else {
            if (style == STYLE_WHITE) {
                followIcon.setImageResource(R.drawable.fast_ic_title_white_follow);
            } else if (style == STYLE_BLACK) {
                followIcon.setImageResource(R.drawable.ic_app_title_follow);
            }
        }
    }

    public void setTitle(String title) {
        // An empty title is skipped, so this method cannot clear text already shown.
        if (TextUtils.isEmpty(title)) return;
        if (titleTextView == null) return;
        titleTextView.setText(title);
    }
}
