/*
 * Shows an agent card at the bottom of a loan page, with a round photo, name and rating, plus
 * contact and call buttons. bindAgent fills the card and keeps the agent, which onClick later
 * passes to the listener when call is tapped. The view registers itself as the click listener for
 * the card, contact and call views. The callback listener is set with setOnViewListener and may be
 * absent.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.bean.HouseLoanBean;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HouseLoanBottomView extends LinearLayoutCompat implements View.OnClickListener {
    public Context context;
    public AppCompatImageView photoView;
    public AppCompatTextView nameView, rateView, contactView, callView;
    public ConstraintLayout agentLayout;
    public AgentActionListener listener;
    /**
     * Last non-null agent bound. Call clicks are ignored until one has been bound.
     */
    public HouseLoanBean.AgentBean agent;

    public interface AgentActionListener {
        void onContactClick();

        void onCallClick(HouseLoanBean.AgentBean agent);
    }

    public HouseLoanBottomView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HouseLoanBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.fast_view_house_loan_bottom, this, true);
        agentLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_house_loan_bottom_agent_layout);
        photoView = (AppCompatImageView) rootView.findViewById(R.id.iv_house_loan_bottom_view_photo);
        nameView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_bottom_view_name);
        rateView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_bottom_view_rate_name);
        contactView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_bottom_view_contact);
        callView = (AppCompatTextView) rootView.findViewById(R.id.tv_house_loan_bottom_view_call);
        agentLayout.setOnClickListener(this);
        contactView.setOnClickListener(this);
        callView.setOnClickListener(this);
    }

    /**
     * A null agent returns early, so the previously bound agent and its display remain.
     */
    public void bindAgent(HouseLoanBean.AgentBean agent) {
        if (agent == null) {
            return;
        }
        this.agent = agent;
        // Loads the head image as a circle through GlideImgManager, with the same default image
        // given for both of its fallback arguments.
        GlideImgManager.glideCircle(context, photoView,
                agent.head_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        nameView.setText(agent.full_name);
        // The rating text is a fixed label followed by the value as it comes from the bean.
        rateView.setText("好评率" + agent.haopinglv);
    }

    public void setOnViewListener(AgentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Contact needs only a listener. Call also needs a bound agent, because the agent is
        // passed on to the listener.
        if (id == R.id.tv_house_loan_bottom_view_contact) {
            if (this.listener == null) {
                return;
            }
            this.listener.onContactClick();
        } else if (id == R.id.tv_house_loan_bottom_view_call) {
            if (agent == null) {
                return;
            }
            if (this.listener == null) {
                return;
            }
            this.listener.onCallClick(agent);
        }
    }
}
