/*
 * The row at the top of the conversation list that shows a house update. init inflates the layout
 * into this LinearLayout, looks up its four text views and sends any click on the row to the
 * listener registered by then. setData fills the title, content, time and the unread badge from
 * one HouseMessageBean.
 */
package com.lanmevio.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanmevio.im.R;
import com.lanmevio.im.bean.HouseMessageBean;

/**
 * The "房源动态" row above the conversations: the latest house update and the unread count.
 */
public class ImConversationListHouseView extends LinearLayout {
    private AppCompatTextView titleView;
    private AppCompatTextView contentView;
    private AppCompatTextView timeView;
    private AppCompatTextView numView;
    private OnViewClickListener listener;

    public ImConversationListHouseView(Context context) {
        super(context);
        init(context);
    }

    public ImConversationListHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 16dp on each side and 8dp above and below; at a density of 3.0 that is
        // 48px and 24px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        // With attachToRoot set to true, the layout's children go straight into this view, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.im_view_conversation_list_house, this, true);
        titleView = findViewById(R.id.tv_conversation_house_title);
        contentView = findViewById(R.id.tv_conversation_house_content);
        timeView = findViewById(R.id.tv_conversation_house_time);
        numView = findViewById(R.id.tv_conversation_house_num);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewClick();
            }
        });
    }

    public void setData(HouseMessageBean bean) {
        // An empty title leaves whatever the title view showed before, such as the layout's
        // default text.
        if (!TextUtils.isEmpty(bean.title)) {
            titleView.setText(bean.title);
        }
        contentView.setText(bean.content);
        timeView.setText(bean.time);
        // The badge is hidden at 0 or below, shows the count up to 99 (for example "7"), and shows
        // "99+" above that (for example 150).
        if (bean.unread_total > 0) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(bean.unread_total > 99 ? "99+" : String.valueOf(bean.unread_total));
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick();
    }
}
