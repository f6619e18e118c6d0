/*
 * Bottom bar of the house details page: it inflates its layout into itself and shows one agent's
 * avatar, name and rating once bindAgent is called. Taps on the agent area, chat, call and
 * customer-service views become callbacks on a single HouseDetailsBottomListener. bindAgent fills
 * the shared agent field that the agent and call taps later pass out, so those two taps do nothing
 * until a non-null agent has been bound. Chat and customer service need only a listener, and chat
 * and call taps log an analytics event first.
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

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 详情 - 底部
 */
public class HouseDetailsBottomView extends LinearLayoutCompat implements View.OnClickListener{

    public ConstraintLayout agentLayout;//经纪人布局
    public AppCompatImageView photo;//头像
    public AppCompatTextView name;//名字
    public AppCompatTextView rateName;//好评率

    public AppCompatTextView contact;//在线咨询
    public AppCompatTextView call;//打电话

    public LinearLayoutCompat customerServiceLayout;//客服

    /**
     * Last agent passed to bindAgent; it stays null until then, and a later null argument leaves
     * the previous agent in place.
     */
    public HouseDetailsAgentListBean agent;

    public Context context;

    public HouseDetailsBottomView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HouseDetailsBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Inflating with attachToRoot true makes view this layout itself, so every findViewById
        // below searches its new children; the ids found here are the same ones onClick switches
        // on.
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_house_details_bottom,this,true);
        agentLayout = view.findViewById(R.id.cl_house_details_bottom_agent_layout);
        photo = view.findViewById(R.id.iv_house_details_bottom_view_photo);
        name = view.findViewById(R.id.tv_house_details_bottom_view_name);
        rateName = view.findViewById(R.id.tv_house_details_bottom_view_rate_name);
        contact = view.findViewById(R.id.tv_house_details_bottom_view_contact);
        call = view.findViewById(R.id.tv_house_details_bottom_view_call);
        customerServiceLayout = view.findViewById(R.id.ll_house_details_bottom_view_customer_service);
        agentLayout.setOnClickListener(this);
        contact.setOnClickListener(this);
        call.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
    }

    public void bindAgent(HouseDetailsAgentListBean agent){
        if (agent == null){
            return;
        }
        this.agent = agent;

        GlideImgManager.glideCircle(context,photo,agent.head_url,R.mipmap.ic_square_default,R.mipmap.ic_square_default);
        name.setText(agent.full_name);
        // The cast applies to getEvaluateRate's result before the division, so the division is
        // done as a float: a rate of 985 becomes 98.5 and shows as 好评率98.5%.
        rateName.setText("好评率"+(float) agent.getEvaluateRate()/10+"%");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_house_details_bottom_agent_layout){
            if (agent == null){
                return;
            }
            if (listener == null){
                return;
            }
            listener.onAgentClick(agent);
        }else if (id == R.id.tv_house_details_bottom_view_contact){
            // The event is logged before the listener check, so it is recorded even when no
            // listener is set.
            UMTrackUtils.umTrackHaveParameter(context, "hdp_buttom_chat", "在线咨询");
            if (listener == null){
                return;
            }
            listener.onChatClick();
        }else if (id == R.id.tv_house_details_bottom_view_call){
            UMTrackUtils.umTrackHaveParameter(context, "hdp_buttom_phone", "打电话");
            // Calling needs the bound agent, which is handed to onCallClick; before bindAgent
            // runs, the tap is logged but goes nowhere.
            if (agent == null){
                return;
            }
            if (listener == null){
                return;
            }
            listener.onCallClick(agent);
        }else if (id == R.id.ll_house_details_bottom_view_customer_service){
            if (listener == null){
                return;
            }
            listener.onCustomerServiceClick();
        }
    }

    /**
     * Single receiver for all four callbacks, set through setOnViewListener; while it is null,
     * every tap is a no-op after any logging.
     */
    public HouseDetailsBottomListener listener;

    public interface HouseDetailsBottomListener{
        /** 经纪人点击事件 */
        void onAgentClick(HouseDetailsAgentListBean agent);

        /** 聊天事件 */
        void onChatClick();

        /** 打电话事件 */
        void onCallClick(HouseDetailsAgentListBean agent);

        /** 客服事件 */
        void onCustomerServiceClick();
    }

    public void setOnViewListener(HouseDetailsBottomListener listener){
        this.listener = listener;
    }
}
