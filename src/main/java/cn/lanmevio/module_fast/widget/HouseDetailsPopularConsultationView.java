/*
 * Inflates a consultation panel with four clickable rows and opens the same chat page in
 * WebActivity whichever row is tapped. The view itself is the click listener for all four rows, so
 * initView must run before any click can arrive. onClick tells the rows apart by view id.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.web.WebActivity;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HouseDetailsPopularConsultationView extends LinearLayoutCompat implements View.OnClickListener {
    /**
     * Held from the constructor and used both for inflating the layout and for startActivity in
     * onClick.
     */
    public Context context;
    public LinearLayoutCompat item01Layout, item02Layout, item03Layout, item04Layout;

    public HouseDetailsPopularConsultationView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HouseDetailsPopularConsultationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // view, so the returned root is this view itself and the item lookups below search its new
        // children.
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_details_popular_consultation, this, true);
        item01Layout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_house_details_popular_consultation_item01);
        item02Layout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_house_details_popular_consultation_item02);
        item03Layout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_house_details_popular_consultation_item03);
        item04Layout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_house_details_popular_consultation_item04);
        // Each row routes to this view's onClick. If a row id were missing from the layout,
        // findViewById would return null and this call would throw.
        item01Layout.setOnClickListener(this);
        item02Layout.setOnClickListener(this);
        item03Layout.setOnClickListener(this);
        item04Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by the tapped view's id. A click from any other view falls through every
        // branch and does nothing.
        int id = v.getId();
        if (id == R.id.ll_house_details_popular_consultation_item01) {
            // All four branches build the same intent from the same address and title, so the four
            // rows behave identically.
            context.startActivity(WebActivity.newInstance(context,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));

        } else if (id == R.id.ll_house_details_popular_consultation_item02) {
            context.startActivity(WebActivity.newInstance(context,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));

        } else if (id == R.id.ll_house_details_popular_consultation_item03) {
            context.startActivity(WebActivity.newInstance(context,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));

        } else if (id == R.id.ll_house_details_popular_consultation_item04) {
            context.startActivity(WebActivity.newInstance(context,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }
    }
}
