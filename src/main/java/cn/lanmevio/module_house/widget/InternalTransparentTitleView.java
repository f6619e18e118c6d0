/*
 * Builds a top bar with back, title, follow and share texts, plus a row of tabs below it, all in
 * code. bindScrollView installs a scroll listener that compares the scroll offset with a threshold
 * and switches the background between transparent and white. It notifies the listener only when
 * the style actually changes. Tabs jump to their section through the bound scroll view, so a tab
 * click does nothing until bindScrollView has been called.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar of the insider details: back, title, follow, share, and tabs that scroll to their
 * section. It turns white once the scroll passes the view set by setTitleShowMaker.
 */
public class InternalTransparentTitleView extends LinearLayout {
    public static final int STYLE_TRANSPARENT = 0;
    public static final int STYLE_WHITE = 1;

    public interface OnTitleClickListener {
        void onBackClick();

        void onShareClick();

        void onFollowClick();

        void onStyleChanged(int style);
    }

    private final TextView titleView;
    private final TextView followView;
    private final LinearLayout tabLayout;
    private final List<String> tabNames = new ArrayList<>();
    private OnTitleClickListener listener;
    private NestedScrollView scrollView;
    private View showMaker;
    /**
     * The current style, transparent at first; each newly computed style is compared with it so
     * the listener is not called repeatedly.
     */
    private int style = STYLE_TRANSPARENT;

    public InternalTransparentTitleView(Context context) {
        this(context, null);
    }

    public InternalTransparentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = text(bar, "返回", 0);
        titleView = text(bar, "", 1);
        followView = text(bar, "关注", 0);
        TextView share = text(bar, "分享", 0);
        addView(bar);
        tabLayout = new LinearLayout(context);
        addView(tabLayout);
        back.setOnClickListener(v -> { if (listener != null) listener.onBackClick(); });
        followView.setOnClickListener(v -> { if (listener != null) listener.onFollowClick(); });
        share.setOnClickListener(v -> { if (listener != null) listener.onShareClick(); });
    }

    private TextView text(LinearLayout parent, String s, float weight) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setPadding(16, 16, 16, 16);
        // Weight 0 wraps the text; any other weight uses zero width so the weight shares out the
        // remaining space, which lets the title fill the bar between the buttons.
        parent.addView(t, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void bindScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
        // Sets this view's scroll-change listener, which takes the place of any listener already
        // set on that scroll view.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // With no marker, this bar's own height is the threshold; the marker's top is read on
            // every scroll, so later layout changes are followed.
            int limit = showMaker == null ? getHeight() : showMaker.getTop();
            // The comparison is strict: with a limit of 300, y of 301 turns the bar white and y of
            // 300 turns it transparent again.
            int next = y > limit ? STYLE_WHITE : STYLE_TRANSPARENT;
            // Returns early while scrolling stays within the same zone, so the background and
            // callback are not redone.
            if (next == style) return;
            style = next;
            setBackgroundColor(next == STYLE_WHITE ? Color.WHITE : Color.TRANSPARENT);
            if (listener != null) listener.onStyleChanged(next);
        });
    }

    /** A tab that scrolls to its section; a name already added is not added again. */
    public void addTab(String name, View section) {
        // The name is the key, so a second section with the same name keeps the first tab's
        // target.
        if (tabNames.contains(name)) return;
        tabNames.add(name);
        // Every tab has weight 1, so the tabs share the row width equally.
        TextView tab = text(tabLayout, name, 1);
        tab.setOnClickListener(v -> {
            // Subtracts this bar's bottom so the section lands just below the bar; nothing happens
            // if no scroll view is bound yet.
            if (scrollView != null) scrollView.smoothScrollTo(0, section.getTop() - getBottom());
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** 1 followed, otherwise not. */
    public void setFollowState(int state) {
        followView.setText(state == 1 ? "已关注" : "关注");
    }

    public void setTitleShowMaker(View view) {
        showMaker = view;
    }
}
