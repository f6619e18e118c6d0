/*
 * Shows the bottom contact bar of a discount-house page and turns clicks on its two buttons into
 * listener callbacks. setData stores the agent and phone, then fills the name, avatar and call
 * label. onClick reads those same stored fields later, so setData has to run before a call click
 * for that click to go to the right callback. The service button goes to onServiceClick; the call
 * button goes to onAgentCallClick when an agent was set and to onPhoneClick otherwise.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;

/**
 * The bottom bar of the discount-house details: the agent (avatar, name, call) when the house has
 * one, otherwise the hotline; and 在线咨询.
 */
public class DiscountHouseDetailsBottomView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * Callbacks for the bar's buttons. The bar only reports clicks and does not dial or open
     * anything itself.
     */
    public interface OnViewListener {
        void onServiceClick();

        void onPhoneClick(String phone);

        void onAgentCallClick(DiscountHouseDetailsBean.AgentBean agentBean);
    }

    public AppCompatImageView avatarView;
    public AppCompatTextView nameView;
    public AppCompatTextView serviceView;
    public AppCompatTextView callView;
    /**
     * Agent and phone from the last setData call. onClick chooses the call callback by whether
     * agent is null.
     */
    public DiscountHouseDetailsBean.AgentBean agent;
    public String phone;
    public OnViewListener listener;

    public DiscountHouseDetailsBottomView(Context context) {
        this(context, null);
    }

    public DiscountHouseDetailsBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToRoot true, so its views become children of this bar
        // and are found through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_discount_house_details_bottom, this, true);
        avatarView = view.findViewById(R.id.iv_discount_house_details_bottom_avatar);
        nameView = view.findViewById(R.id.tv_discount_house_details_bottom_name);
        serviceView = view.findViewById(R.id.tv_discount_house_details_bottom_service);
        callView = view.findViewById(R.id.tv_discount_house_details_bottom_call);
        serviceView.setOnClickListener(this);
        callView.setOnClickListener(this);
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    public void setData(DiscountHouseDetailsBean.AgentBean agent, String phone) {
        this.agent = agent;
        this.phone = phone;
        // A null agent puts the bar in hotline mode, with the name reading 客服热线. No avatar load is
        // started in that case, so the avatar keeps whatever image it already had.
        if (agent != null) {
            nameView.setText(agent.full_name);
            GlideImgManager.glideCircle(getContext(), avatarView, agent.head_url, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
            callView.setText("电话咨询");
        } else {
            nameView.setText("客服热线");
            callView.setText("拨打电话");
        }
    }

    @Override
    public void onClick(View v) {
        // While no listener is set, clicks on both buttons are dropped.
        if (listener == null) {
            return;
        }
        // Only serviceView and callView get this listener, so any other id here is the call
        // button.
        if (v.getId() == R.id.tv_discount_house_details_bottom_service) {
            listener.onServiceClick();
        } else if (agent != null) {
            listener.onAgentCallClick(agent);
        } else {
            listener.onPhoneClick(phone);
        }
    }
}
