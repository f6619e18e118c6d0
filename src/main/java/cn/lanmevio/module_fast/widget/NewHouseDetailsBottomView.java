/*
 * Shows the first agent from a list with their rating and handles the consult and call buttons
 * itself, without a listener. setData keeps idCode and the number to dial, and both click handlers
 * read those fields. As a result, a consult tap before setData passes a null idCode and a call tap
 * does nothing. Consult passes "consult" and idCode to ViewLogUtils.logPut and then opens CHAT_URL
 * in WebActivity titled 客服. Call does the same with "call" and then hands the phone to
 * AppUtils.toDial.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.List;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.ViewLogUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.NewHouseAgentBean;

/**
 * Agent bar of the new-house details: the first agent of the region with its rating, online
 * consult (chat page) and a call to the project's phone (or the agent's own).
 */
public class NewHouseDetailsBottomView extends LinearLayoutCompat {

    /**
     * Chat page opened by the consult button. It is a constant, so every bar opens the same page
     * whatever project it shows.
     */
    public static final String CHAT_URL = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android";

    public AppCompatImageView photoView;
    public AppCompatTextView nameView;
    public AppCompatTextView rateView;
    public String idCode;
    public String phone;

    public NewHouseDetailsBottomView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseDetailsBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_details_bottom, this, true);
        photoView = findViewById(R.id.iv_new_house_details_bottom_photo);
        nameView = findViewById(R.id.tv_new_house_details_bottom_name);
        rateView = findViewById(R.id.tv_new_house_details_bottom_rate);
        findViewById(R.id.tv_new_house_details_bottom_consult).setOnClickListener(v -> {
            ViewLogUtils.getInstance().logPut(getContext(), "consult", 3, idCode, null);
            getContext().startActivity(WebActivity.newInstance(getContext(), CHAT_URL, "客服"));
        });
        findViewById(R.id.tv_new_house_details_bottom_call).setOnClickListener(v -> {
            // With no phone the tap is ignored, and nothing is logged or dialed.
            if (TextUtils.isEmpty(phone))
                return;
            ViewLogUtils.getInstance().logPut(getContext(), "call", 3, idCode, null);
            AppUtils.toDial(getContext(), phone);
        });
    }

    public void setData(String idCode, List<NewHouseAgentBean> agents, String phone) {
        this.idCode = idCode;
        // Only the first agent is shown; a null or empty list gives no agent.
        NewHouseAgentBean agent = agents == null || agents.isEmpty() ? null : agents.get(0);
        // The passed phone takes priority. Only when it is null or empty does the agent's
        // four_zero_zero become the number, and with no agent phone stays null. For example, phone
        // "" with an agent holding X makes the call button dial X.
        this.phone = !TextUtils.isEmpty(phone) ? phone : agent == null ? null : agent.four_zero_zero;
        // With no agent, the name, rating and photo keep their previous contents.
        if (agent == null)
            return;
        nameView.setText(agent.full_name);
        rateView.setText("好评率 " + agent.haopinglv);
        GlideImgManager.glideCircle(getContext(), photoView, agent.photo, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
    }

    /** The bar has nothing that runs while the page is hidden. */
    public void resume() {
    }

    public void pause() {
    }
}
