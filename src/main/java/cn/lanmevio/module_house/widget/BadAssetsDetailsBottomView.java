/*
 * Footer block of a bad-assets detail page that shows either an agent card or a bare phone row,
 * and turns taps into BottomViewListener callbacks. bindAgent picks the mode and stores the agent
 * or the phone number in public fields, which onClick later passes to the listener. All five
 * tappable children share this view as their click handler and are told apart by view id.
 */
package cn.lanmevio.module_house.widget;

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
import cn.lanmevio.module_house.bean.BadAssetsDetailsBean;

import cn.lanmevio.module_house.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BadAssetsDetailsBottomView extends LinearLayoutCompat implements View.OnClickListener {

    public Context context;
    public LinearLayoutCompat agentInfoLayout;
    public ConstraintLayout agentLayout;
    public AppCompatImageView photoView;
    public AppCompatTextView agentNameView;
    public AppCompatTextView rateNameView;
    public AppCompatTextView introduceView;
    public AppCompatTextView contactView;
    public AppCompatTextView callView;
    public LinearLayoutCompat phoneLayout;
    public AppCompatTextView phoneView;
    public AppCompatTextView messageView;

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

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_bottom, this, true);
        agentInfoLayout = rootView.findViewById(R.id.ll_bad_assets_details_bottom_view01);
        agentLayout = rootView.findViewById(R.id.cl_bad_assets_details_bottom_agent_layout);
        photoView = rootView.findViewById(R.id.iv_bad_assets_details_bottom_view_photo);
        agentNameView = rootView.findViewById(R.id.tv_bad_assets_details_bottom_view_name);
        rateNameView = rootView.findViewById(R.id.tv_bad_assets_details_bottom_view_rate_name);
        introduceView = rootView.findViewById(R.id.tv_bad_assets_details_bottom_view_introduce);
        contactView = rootView.findViewById(R.id.tv_bad_assets_details_bottom_view_contact);
        callView = rootView.findViewById(R.id.tv_bad_assets_details_bottom_view_call);
        phoneLayout = rootView.findViewById(R.id.ll_bad_assets_details_bottom_view02);
        phoneView = rootView.findViewById(R.id.tv_bad_assets_details_bottom_view_phone);
        messageView = rootView.findViewById(R.id.tv_bad_assets_details_bottom_view_message);

        // A single handler for all five targets keeps the routing in onClick, which switches on
        // the ids looked up above.
        agentLayout.setOnClickListener(this);
        contactView.setOnClickListener(this);
        callView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        messageView.setOnClickListener(this);
    }

    /**
     * Number handed to onPhoneClick; it is set only when bindAgent falls back to the phone row, so
     * it stays null until then.
     */
    public String phone;
    /**
     * Agent handed to onAgentClick and onCallClick; it is set only when bindAgent receives an
     * agent with a non-empty full name.
     */
    public BadAssetsDetailsBean.AgentBean agent;

    public void bindAgent(BadAssetsDetailsBean.AgentBean agent, String phoneNumber, String phoneStr) {
        // A missing agent or an empty full_name selects the phone row: phoneNumber is kept for the
        // tap callback, while phoneStr is only the displayed text, so the two may differ.
        if (agent == null || TextUtils.isEmpty(agent.full_name)) {
            this.phone = phoneNumber;
            agentInfoLayout.setVisibility(GONE);
            phoneLayout.setVisibility(VISIBLE);
            phoneView.setText(phoneStr);
        } else {
            agentInfoLayout.setVisibility(VISIBLE);
            phoneLayout.setVisibility(GONE);
            this.agent = agent;
            // The avatar comes from head_url via GlideImgManager.glideCircle, which receives the
            // default avatar mipmap in both trailing arguments.
            GlideImgManager.glideCircle(context, photoView, agent.head_url, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
            agentNameView.setText(agent.full_name);
            // An empty rating hides the rating label; otherwise the label reads the
            // positive-rating prefix followed by the value, so a value of 98% shows as 好评率98%.
            if (TextUtils.isEmpty(agent.haopinglv_after)) {
                rateNameView.setVisibility(GONE);
            } else {
                rateNameView.setVisibility(VISIBLE);
                rateNameView.setText("好评率" + agent.haopinglv_after);
            }
            // The introduction line is always the fixed debt-manager title, whatever the agent
            // data holds.
            introduceView.setText("债权经理");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Agent-card and call taps need a bound agent; if bindAgent only ran in phone mode, or
        // never ran, they are ignored.
        if (id == R.id.cl_bad_assets_details_bottom_agent_layout) {
            if (agent == null) return;
            if (viewListener == null) return;
            viewListener.onAgentClick(agent);
        } else if (id == R.id.tv_bad_assets_details_bottom_view_contact) {
            if (viewListener == null) return;
            viewListener.onContactClick();
        } else if (id == R.id.tv_bad_assets_details_bottom_view_call) {
            if (agent == null) return;
            if (viewListener == null) return;
            viewListener.onCallClick(agent);
        } else if (id == R.id.tv_bad_assets_details_bottom_view_phone) {
            // The phone tap passes the stored number even when it is still null because bindAgent
            // never chose phone mode.
            if (viewListener == null) return;
            viewListener.onPhoneClick(phone);
        } else if (id == R.id.tv_bad_assets_details_bottom_view_message) {
            if (viewListener == null) return;
            viewListener.onMessageClick();
        }
    }

    /**
     * Optional receiver for all five taps; while it is null, every tap is dropped.
     */
    public BottomViewListener viewListener;

    public void setOnViewListener(BottomViewListener listener) {
        this.viewListener = listener;
    }

    public interface BottomViewListener {
        /*点击经理信息*/
        void onAgentClick(BadAssetsDetailsBean.AgentBean agent);

        /*点击电话*/
        void onPhoneClick(String phone);

        /*点击联系*/
        void onContactClick();

        /*点击经理电话*/
        void onCallClick(BadAssetsDetailsBean.AgentBean agent);

        /*点击消息*/
        void onMessageClick();
    }
}
