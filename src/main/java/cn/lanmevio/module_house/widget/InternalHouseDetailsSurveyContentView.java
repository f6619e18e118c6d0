/*
 * Keeps its own list of survey sections and redraws every section view from it when the whole list
 * is replaced or one section is swapped. Each section box is tagged with its type so that
 * scrollToType can find it later. Each entry and its nested supplements get click handlers that
 * pass ids, type, title and tips to the listener. A separate countdown runnable re-posts itself on
 * this view once a second and asks the listener to refresh when the time runs out. release stops
 * it.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;
import cn.lanmevio.module_house.bean.HouseDetailsSurveyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The survey sections of an insider house, one per type: its entries with details, edit, delete
 * and pictures, an add button, and the countdown of the sharing time above them.
 */
public class InternalHouseDetailsSurveyContentView extends LinearLayout {

    public interface OnViewListener {
        void onAddClick(long parentId, String title, long houseId, int surveyType, String hint);

        void onDetailsClick(int surveyType, String title, HouseDetailsSurveyBean.ListBean data);

        void onEditClick(long parentId, String title, long houseId, int surveyType, String hint);

        void onDeleteClick(long id);

        void onPictureClick(int index, List<HouseDetailsPicsBean> pics);

        void onRefresh();
    }

    private final TextView timeView;
    private final LinearLayout sections;
    /**
     * The view's own list of sections; setData copies the caller's entries in, so later structural
     * changes to the caller's list show only after the next call.
     */
    private final List<HouseDetailsSurveyBean> data = new ArrayList<>();
    private OnViewListener listener;
    private long houseId;
    /**
     * Seconds left in the sharing countdown; only setSurveyTime and the tick runnable change it.
     */
    private long surplus;
    /**
     * Runs once a second, counting down and redrawing while time remains; once surplus is zero it
     * calls onRefresh and stops posting. Starting from 2 the display shows 2, 1 and 0, and the
     * refresh comes one second after 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (surplus <= 0) {
                if (listener != null) listener.onRefresh();
                return;
            }
            surplus--;
            showTime();
            postDelayed(this, 1000);
        }
    };

    public InternalHouseDetailsSurveyContentView(Context context) {
        this(context, null);
    }

    public InternalHouseDetailsSurveyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        timeView = new TextView(context);
        addView(timeView);
        sections = new LinearLayout(context);
        sections.setOrientation(VERTICAL);
        addView(sections);
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    /** Shows the sharing time left, counting down each second; at zero the details reload. */
    public void setSurveyTime(String ctime, long surveySurplusSeconds) {
        // Cancels any pending tick first, so calling this again does not run two countdowns at
        // once.
        removeCallbacks(tick);
        surplus = surveySurplusSeconds;
        showTime();
        // A start of zero shows 00:00:00 and never posts a tick, so onRefresh is not called.
        if (surplus > 0) postDelayed(tick, 1000);
    }

    private void showTime() {
        // Splits the seconds into hours, minutes and seconds; 3725 gives 01:02:05, and hours are
        // not wrapped at 24.
        timeView.setText(String.format(Locale.CHINA, "共享剩余时间 %02d:%02d:%02d", surplus / 3600, surplus / 60 % 60, surplus % 60));
    }

    public void setData(long houseId, List<HouseDetailsSurveyBean> list) {
        this.houseId = houseId;
        data.clear();
        // list must not be null, because addAll fails on null.
        data.addAll(list);
        render();
    }

    /** Replaces the section of the bean's type. */
    public void updateData(long houseId, HouseDetailsSurveyBean bean) {
        this.houseId = houseId;
        // Every section whose type matches is replaced; a type not already present is not added,
        // and the call only redraws.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).type == bean.type) data.set(i, bean);
        }
        render();
    }

    private void render() {
        // Drops all section views and rebuilds them from data, so the handlers wired earlier are
        // replaced too.
        sections.removeAllViews();
        for (HouseDetailsSurveyBean section : data) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            // The type is boxed to an Integer tag; scrollToType finds the box through
            // findViewWithTag, which compares tags with equals.
            box.setTag(section.type);
            TextView add = text(box, section.type_name + "  ＋添加");
            add.setOnClickListener(v -> {
                // Adding passes 0 as the parent id, while editing passes the entry's own id in
                // that slot.
                if (listener != null) listener.onAddClick(0, section.type_name, houseId, section.type, section.tips);
            });
            if (section.list != null) {
                for (HouseDetailsSurveyBean.ListBean item : section.list) entry(box, section, item);
            }
            sections.addView(box);
        }
    }

    /** An entry, then its supplements (sub_infos) indented below it. */
    private void entry(LinearLayout box, HouseDetailsSurveyBean section, HouseDetailsSurveyBean.ListBean item) {
        TextView content = text(box, item.content);
        // Entries deeper than level 1 get a wider left padding to show nesting.
        if (item.level > 1) content.setPadding(72, 8, 24, 8);
        content.setOnClickListener(v -> {
            if (listener != null) listener.onDetailsClick(section.type, section.type_name, item);
        });
        LinearLayout actions = new LinearLayout(getContext());
        // A null pics list counts as zero, so the picture link is left out.
        int picCount = item.pics == null ? 0 : item.pics.size();
        if (picCount > 0) {
            text(actions, "图片" + picCount + "张").setOnClickListener(v -> {
                // Always opens at the first picture.
                if (listener != null) listener.onPictureClick(0, item.pics);
            });
        }
        text(actions, "编辑").setOnClickListener(v -> {
            if (listener != null) listener.onEditClick(item.id, section.type_name, houseId, section.type, section.tips);
        });
        text(actions, "删除").setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(item.id);
        });
        box.addView(actions);
        if (item.sub_infos != null) {
            // Recursion draws each supplement by the same path, with its own actions, below its
            // parent's actions.
            for (HouseDetailsSurveyBean.ListBean sub : item.sub_infos) entry(box, section, sub);
        }
    }

    private TextView text(LinearLayout parent, String s) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setPadding(24, 8, 24, 8);
        parent.addView(t);
        return t;
    }

    public void scrollToType(int type, int offsetPx, NestedScrollView scrollView) {
        View box = sections.findViewWithTag(type);
        if (box == null) return;
        // Each getTop is relative to its own parent, so the three are summed to place the box
        // within this view's parent; offsetPx is subtracted to leave that much space above it.
        scrollView.smoothScrollTo(0, getTop() + sections.getTop() + box.getTop() - offsetPx);
    }

    public void release() {
        // Stops the countdown, so no further ticks or refresh calls come from it.
        removeCallbacks(tick);
    }
}
