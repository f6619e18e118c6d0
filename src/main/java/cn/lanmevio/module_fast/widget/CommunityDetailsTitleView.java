/*
 * Provides the detail page's top bar, which switches between a transparent look (background, title
 * and tabs hidden, white icons) and a solid look (all shown, dark icons). Switching is driven by
 * HouseDetailsTabHelper through bindScrollView: the helper reports a style while the page scrolls,
 * and only a change of style triggers setStyle and the listener's onStyleChanged. The follow icon
 * depends on both followState and the current style, so setFollowState and setStyle each choose it
 * by the same rules. Back, share and follow taps are forwarded to a TitleActionListener when one
 * is set.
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
import unnamed.HouseDetailsTabHelper;

public class CommunityDetailsTitleView extends ConstraintLayout implements View.OnClickListener {

    public Context context;

    public ConstraintLayout titleLayout;
    public View titleBg;
    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public AppCompatImageView shareButton;
    public AppCompatImageView followButton;
    public TabLayout tabLayout;
    public View tabLine;

    /**
     * Starts as STYLE_TRANSPARENT without setStyle being called, so the initial look comes from
     * the inflated layout until the first style change.
     */
    public int style = STYLE_TRANSPARENT;
    /**
     * 1 means followed and shows the red icon in either style; any other value shows the current
     * style's unfollowed icon.
     */
    public int followState;

    public HouseDetailsTabHelper titleHelper;

    public TitleActionListener clickListener;

    /**
     * The two style codes are compared by value in setStyle and setFollowState; any other value
     * makes setStyle change nothing.
     */
    public static int STYLE_TRANSPARENT = 0x1001;
    public static int STYLE_SOLID = 0x1002;

    public CommunityDetailsTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommunityDetailsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fast_view_transparent_title_layout, this, true);
        titleLayout = view.findViewById(R.id.cl_transparent_title_view_layout);
        titleBg = view.findViewById(R.id.v_transparent_title_view_bg);
        backButton = view.findViewById(R.id.iv_transparent_title_view_back);
        titleText = view.findViewById(R.id.tv_transparent_title_view_title);
        shareButton = view.findViewById(R.id.iv_transparent_title_view_share);
        followButton = view.findViewById(R.id.iv_transparent_title_view_follow);
        followButton.setVisibility(VISIBLE);
        // These two are looked up on this view rather than on the inflated root. Inflation
        // attached the layout to this view, so both lookups find the same children.
        tabLayout = findViewById(R.id.tl_transparent_title_view_tab_layout);
        tabLine = findViewById(R.id.v_transparent_title_view_tab_line);

        titleHelper = new HouseDetailsTabHelper();

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    public void bindScrollView(NestedScrollView scrollView) {
        if (scrollView == null) return;
        if (tabLayout == null) return;
        // The callback compares against the stored style first, so repeated reports of the same
        // style during scrolling neither redo the icon changes nor notify the listener again.
        titleHelper.bindScroll(context,tabLayout,scrollView,newStyle -> {
            if(style == newStyle) return;
            style = newStyle;
            setStyle(style);
            if(clickListener == null) return;
            clickListener.onStyleChanged(newStyle);
        });
    }

    /**
     * Hands the title layout, the given indicator view and the tab layout to the helper for tab
     * setup; a null indicator skips setup entirely.
     */
    public void setTitleShowMaker(View indicator) {
        if (indicator == null) return;
        titleHelper.setupTabs(context, titleLayout, indicator, tabLayout);
    }

    /**
     * Empty text or a null source view is ignored; otherwise the helper updates its marker for the
     * tab with that text, using the source view.
     */
    public void showTipAt(String tabText, View sourceView) {
        if (TextUtils.isEmpty(tabText)) return;
        if(sourceView == null) return;
        titleHelper.updateMarker(tabText,sourceView);
    }

    public void removeTabs(String tabText) {
        if (TextUtils.isEmpty(tabText)) return;
        if (tabLayout == null) return;
        titleHelper.removeTab(tabText, tabLayout);
    }

    /**
     * The state is stored before the icon check so that later setStyle calls reuse it. For a state
     * other than 1, the icon only changes when style is one of the two known codes.
     */
    public void setFollowState(int follow) {
        followState = follow;
        if (followState == 1) {
            followButton.setImageResource(R.drawable.fast_ic_title_red_follow);
        } else {
            if(style == STYLE_TRANSPARENT) {
                followButton.setImageResource(R.drawable.fast_ic_title_white_follow);
            }else if(style == STYLE_SOLID) {
                followButton.setImageResource(R.drawable.ic_app_title_follow);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_transparent_title_view_back) {
            if (clickListener == null) return;
            clickListener.onBackClick();
        } else if (id == R.id.iv_transparent_title_view_share) {
            if (clickListener == null) return;
            clickListener.onShareClick();
        } else if (id == R.id.iv_transparent_title_view_follow) {
            if (clickListener == null) return;
            clickListener.onFollowClick();
        }
    }

    public void setOnTitleClickListener(TitleActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * Each branch sets every part of the bar, so calling it twice with the same value gives the
     * same result. It does not write the style field; bindScrollView's callback sets that field
     * before calling here.
     */
    public void setStyle(int newStyle) {
        if (newStyle == STYLE_TRANSPARENT) {
            titleBg.setVisibility(GONE);
            backButton.setImageResource(R.drawable.fast_ic_app_back_grey);
            titleText.setVisibility(GONE);
            tabLayout.setVisibility(GONE);
            tabLine.setVisibility(GONE);
            shareButton.setImageResource(R.drawable.fast_ic_title_white_share);
            if (followState == 1) {
                followButton.setImageResource(R.drawable.fast_ic_title_red_follow);
            } else {
                followButton.setImageResource(R.drawable.fast_ic_title_white_follow);
            }
        } else if (newStyle == STYLE_SOLID) {
            titleBg.setVisibility(VISIBLE);
            backButton.setImageResource(R.drawable.ic_back);
            titleText.setVisibility(VISIBLE);
            tabLayout.setVisibility(VISIBLE);
            tabLine.setVisibility(VISIBLE);
            shareButton.setImageResource(R.drawable.fast_ic_title_black_share);
            if (followState == 1) {
                followButton.setImageResource(R.drawable.fast_ic_title_red_follow);
            } else {
                followButton.setImageResource(R.drawable.ic_app_title_follow);
            }
        }
    }

    /**
     * An empty or null title is ignored, and the previous text stays.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) return;
        if (titleText == null) return;
        titleText.setText(title);
    }

    public interface TitleActionListener {
        void onFollowClick();

        void onStyleChanged(int style);

        void onBackClick();

        void onShareClick();
    }
}
