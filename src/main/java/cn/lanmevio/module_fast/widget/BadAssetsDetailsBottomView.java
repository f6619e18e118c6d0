/*
 * Shows either an agent card or a plain phone bar, and reports taps to an OnAgentActionListener.
 * bindAgent picks the mode: with a named agent it fills the avatar, name, optional rating and a
 * fixed title; otherwise it shows phoneText and stores phone. onClick dispatches by view id and
 * drops any tap while no listener is set.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;

/**
 * 描述：坏资产详情经纪人View
 */
public class BadAssetsDetailsBottomView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * 经纪人部分容器
     */
    public LinearLayoutCompat contactContainer;

    /**
     * 经纪人部分对象
     */
    public ConstraintLayout agentLayout;
    public AppCompatImageView avatarImage;
    public AppCompatTextView nameLabel;
    public AppCompatTextView rateLabel;
    public AppCompatTextView introduceLabel;
    public AppCompatTextView contactButton;
    public AppCompatTextView callButton;

    /**
     * 电话部分对象
     */
    public LinearLayoutCompat phoneContainer;
    public AppCompatTextView phoneButton;
    public AppCompatTextView messageButton;

    public OnAgentActionListener listener;
    public Context context;
    /**
     * Passed to onCallPhone. Only the phone branch of bindAgent sets it, so it stays null until
     * that branch runs.
     */
    public String phone;

    /**
     * Set only in agent mode. A later phone-mode bind keeps the earlier agent while its views are
     * hidden.
     */
    public BadAssetsDetailsBean.AgentBean agent;

    public interface OnAgentActionListener {
        void onAgentClick(BadAssetsDetailsBean.AgentBean agent);
        void onContact();
        void onCallAgent(BadAssetsDetailsBean.AgentBean agent);
        void onCallPhone(String phone);
        void onMessage();
    }

    public void setOnViewListener(OnAgentActionListener listener) {
        this.listener = listener;
    }

    public BadAssetsDetailsBottomView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BadAssetsDetailsBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Registers this view as the click handler for all five tappable children; onClick tells them
     * apart by id.
     */
    private void initViews() {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_bottom, this, true);

        contactContainer = itemView.findViewById(R.id.ll_bad_assets_details_bottom_view01);
        agentLayout = itemView.findViewById(R.id.cl_bad_assets_details_bottom_agent_layout);
        avatarImage = itemView.findViewById(R.id.iv_bad_assets_details_bottom_view_photo);
        nameLabel = itemView.findViewById(R.id.tv_bad_assets_details_bottom_view_name);
        rateLabel = itemView.findViewById(R.id.tv_bad_assets_details_bottom_view_rate_name);
        introduceLabel = itemView.findViewById(R.id.tv_bad_assets_details_bottom_view_introduce);
        contactButton = itemView.findViewById(R.id.tv_bad_assets_details_bottom_view_contact);
        callButton = itemView.findViewById(R.id.tv_bad_assets_details_bottom_view_call);

        phoneContainer = itemView.findViewById(R.id.ll_bad_assets_details_bottom_view02);
        phoneButton = itemView.findViewById(R.id.tv_bad_assets_details_bottom_view_phone);
        messageButton = itemView.findViewById(R.id.tv_bad_assets_details_bottom_view_message);

        agentLayout.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
    }

    public void bindAgent(BadAssetsDetailsBean.AgentBean agent,String phone,String phoneText) {
        // An agent with no full name counts as absent, so the view switches to phone mode even if
        // the agent's other fields are filled.
        if (agent == null || TextUtils.isEmpty(agent.full_name)) {
            this.phone = phone;
            contactContainer.setVisibility(View.GONE);
            phoneContainer.setVisibility(View.VISIBLE);

            phoneButton.setText(phoneText);
            return;
        }
        contactContainer.setVisibility(View.VISIBLE);
        phoneContainer.setVisibility(View.GONE);
        this.agent = agent;
        // Loads head_url as a circular image, passing the default avatar for both fallback images.
        GlideImgManager.glideCircle(context, avatarImage, agent.head_url, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
        nameLabel.setText(agent.full_name);
        // The rating row is hidden when the agent has no rating text, and otherwise shows it after
        // a fixed prefix.
        if (!TextUtils.isEmpty(agent.haopinglv_after)) {
            rateLabel.setVisibility(View.VISIBLE);
            rateLabel.setText("好评率" + agent.haopinglv_after);
        } else {
            rateLabel.setVisibility(View.GONE);
        }
        // The title under the name is fixed text and is not taken from the agent.
        introduceLabel.setText("债权经理");
    }

    /**
     * Contact and message taps need only a listener. Taps on the agent card and the call button
     * also need a bound agent. A phone tap passes phone even while it is still null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_bad_assets_details_bottom_agent_layout) { //点击经纪人信息
            if (agent == null) {
                return;
            } else {
                if (listener == null) return;
                listener.onAgentClick(agent);
            }
        } else if (id == R.id.tv_bad_assets_details_bottom_view_contact) {  //点击取得联系
            if (listener == null) return;
            listener.onContact();
        } else if (id == R.id.tv_bad_assets_details_bottom_view_call) { //点击拨打电话
            if (agent == null) return;
            if (listener == null) return;
            listener.onCallAgent(agent);
        } else if (id == R.id.tv_bad_assets_details_bottom_view_phone) {
            if (listener == null) return;
            listener.onCallPhone(phone);
        } else if (id == R.id.tv_bad_assets_details_bottom_view_message) {
            if (listener == null) return;
            listener.onMessage();
        }
    }
}
