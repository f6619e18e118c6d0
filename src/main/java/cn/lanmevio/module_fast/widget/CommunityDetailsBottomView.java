package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;

/**
 * 底部栏：小区的第一位法拍经理（点头像进主页），在线咨询、电话咨询。
 */
public class CommunityDetailsBottomView extends LinearLayoutCompat implements View.OnClickListener {

    public AppCompatImageView avatarImage;
    public AppCompatTextView nameText;
    public AppCompatTextView chatText;
    public AppCompatTextView callText;

    public HouseDetailsAgentListBean agent;
    public BottomListener listener;

    public CommunityDetailsBottomView(@NonNull Context context) {
        this(context, null);
    }

    public CommunityDetailsBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_community_details_bottom, this, true);
        avatarImage = view.findViewById(R.id.iv_community_details_bottom_avatar);
        nameText = view.findViewById(R.id.tv_community_details_bottom_name);
        chatText = view.findViewById(R.id.tv_community_details_bottom_chat);
        callText = view.findViewById(R.id.tv_community_details_bottom_call);
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        chatText.setOnClickListener(this);
        callText.setOnClickListener(this);
    }

    public void setAgent(HouseDetailsAgentListBean agent) {
        this.agent = agent;
        if (agent == null) return;
        nameText.setText(agent.full_name);
        Glide.with(getContext()).load(agent.head_url).placeholder(R.mipmap.ic_app_agent_default_avatar)
                .error(R.mipmap.ic_app_agent_default_avatar).into(avatarImage);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == chatText) {
            listener.onChatClick();
        } else if (agent == null) {
            return;
        } else if (v == callText) {
            listener.onAgentCall(agent);
        } else {
            listener.onAgentSelected(agent);
        }
    }

    public void setOnViewListener(BottomListener listener) {
        this.listener = listener;
    }

    public interface BottomListener {
        void onAgentSelected(HouseDetailsAgentListBean agent);

        void onAgentCall(HouseDetailsAgentListBean agent);

        void onChatClick();
    }
}
