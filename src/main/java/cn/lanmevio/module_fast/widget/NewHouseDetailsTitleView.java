package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_fast.R;

/**
 * Title of the project details: back, name, follow and share, and a row of section tabs that
 * scroll to their sections. It turns solid once the page scrolls past the marker view.
 */
public class NewHouseDetailsTitleView extends LinearLayoutCompat {

    public interface TitleClickListener {
        void onScrollChange(int scrollY);

        void onFollowClick();

        void onBackClick();

        void onShareClick();
    }

    /** Scroll position at which the title is still transparent (the top). */
    public static final int SCROLL_THRESHOLD = 0;
    /** Title states that HouseDetailsTabController reports: scrolled past the tabs, or at the top. */
    public static final int TITLE_STATE_SCROLLED = 1;
    public static final int TITLE_STATE_TOP = 0;

    public View background;
    public AppCompatTextView titleText;
    public AppCompatTextView followView;
    public LinearLayoutCompat tabLayout;
    public NestedScrollView scrollView;
    public View showMarker;
    public TitleClickListener listener;
    public final List<String> tabNames = new ArrayList<>();
    public final List<View> tabAnchors = new ArrayList<>();

    public NewHouseDetailsTitleView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseDetailsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_details_title, this, true);
        background = findViewById(R.id.v_new_house_details_title_bg);
        titleText = findViewById(R.id.tv_new_house_details_title_name);
        followView = findViewById(R.id.tv_new_house_details_title_follow);
        tabLayout = findViewById(R.id.ll_new_house_details_title_tabs);
        findViewById(R.id.iv_new_house_details_title_back).setOnClickListener(v -> {
            if (listener != null)
                listener.onBackClick();
        });
        followView.setOnClickListener(v -> {
            if (listener != null)
                listener.onFollowClick();
        });
        findViewById(R.id.tv_new_house_details_title_share).setOnClickListener(v -> {
            if (listener != null)
                listener.onShareClick();
        });
        updateStyle(0);
    }

    public void bindScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            updateStyle(y);
            if (listener != null)
                listener.onScrollChange(y);
        });
    }

    /** The title turns solid, and shows its name and tabs, once the page scrolls past this view. */
    public void setTitleShowMaker(View marker) {
        showMarker = marker;
    }

    private void updateStyle(int scrollY) {
        boolean solid = showMarker != null && scrollY > 0 && scrollY >= showMarker.getTop();
        background.setAlpha(solid ? 1f : 0f);
        titleText.setVisibility(solid ? VISIBLE : INVISIBLE);
        tabLayout.setVisibility(solid ? VISIBLE : GONE);
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setFollow(int isFollow) {
        followView.setText(isFollow == 1 ? "已关注" : "关注");
        followView.setSelected(isFollow == 1);
    }

    /**
     * Adds the tab of a section, or updates it when it is there; the tab shows only while its
     * section shows. The anchor of the first tab is this title (the top of the page).
     */
    public void addTab(String name, View anchor) {
        int index = tabNames.indexOf(name);
        if (index < 0) {
            tabNames.add(name);
            tabAnchors.add(anchor);
            AppCompatTextView tab = new AppCompatTextView(getContext());
            tab.setText(name);
            tab.setPadding(16, 8, 16, 8);
            tab.setOnClickListener(v -> scrollTo(anchor));
            tabLayout.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            index = tabNames.size() - 1;
        }
        tabLayout.getChildAt(index).setVisibility(anchor == this || anchor.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void removeTab(String name) {
        int index = tabNames.indexOf(name);
        if (index >= 0)
            tabLayout.getChildAt(index).setVisibility(GONE);
    }

    /** The names of the tabs shown. */
    public List<String> getShownTabs() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabNames.size(); i++)
            if (tabLayout.getChildAt(i).getVisibility() == VISIBLE)
                shown.add(tabNames.get(i));
        return shown;
    }

    private void scrollTo(View anchor) {
        if (scrollView == null)
            return;
        int y = 0;
        if (anchor != this) {
            for (View v = anchor; v != null && v != scrollView; v = (View) v.getParent())
                y += v.getTop();
            y -= getHeight();
        }
        scrollView.smoothScrollTo(0, Math.max(0, y));
    }
}
