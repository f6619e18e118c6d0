/*
 * Rebuilds every row from a survey-title bean on each setData call: a fixed heading, an optional
 * score line, then one clickable row per list item. Each row's click hands its own item to the
 * listener, which is read at click time, so a listener set after setData still works.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevio.module_house.bean.InternalHouseSurveyTitleBean;

/** Due-diligence summary: the score line and one row per survey title; a row scrolls to its section. */
public class InternalHouseDetailsSurveyAllView extends LinearLayout {

    public interface OnViewListener {
        void onTitleClick(InternalHouseSurveyTitleBean.ListBean data);
    }

    private OnViewListener listener;

    public InternalHouseDetailsSurveyAllView(Context context) {
        this(context, null);
    }

    public InternalHouseDetailsSurveyAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    public void setData(InternalHouseSurveyTitleBean bean) {
        // Clears the rows from any earlier call, so calling setData again does not stack duplicate
        // rows.
        removeAllViews();
        TextView head = new TextView(getContext());
        head.setText("尽调信息");
        addView(head);
        if (bean.score_info != null) {
            TextView score = new TextView(getContext());
            score.setText(bean.score_info.title + " " + bean.score_info.content);
            addView(score);
        }
        // A null list leaves only the heading and, if present, the score line.
        if (bean.list == null) return;
        for (InternalHouseSurveyTitleBean.ListBean item : bean.list) {
            TextView row = new TextView(getContext());
            row.setPadding(24, 8, 24, 8);
            // Status 2 reads as finished and any other value reads as in progress; for example,
            // name A, score 80 and status 2 give A（80） 已完成.
            row.setText(item.name + "（" + item.score + "）" + (item.status == 2 ? " 已完成" : " 调查中"));
            // The loop variable is captured per row, so each row reports its own entry.
            row.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(item); });
            addView(row);
        }
    }
}
