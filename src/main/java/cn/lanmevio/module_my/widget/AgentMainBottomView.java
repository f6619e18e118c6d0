/*
 * Bottom action bar for the agent page with follow, share, contact and call controls. initView
 * inflates the layout into this view and routes all four controls to onClick. onClick matches the
 * view id and forwards the tap to the BottomActionListener. The view keeps no follow state of its
 * own. After a follow change the caller must call updateFollowIcon to change the icon.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 经纪人主页底部操作视图
 * 功能
 * 1、关注、取消关注
 * 2、分享
 * 3、联系
 * 4、拨打电话
 */
public class AgentMainBottomView extends LinearLayoutCompat implements View.OnClickListener {
    public Context context;
    /**关注布局*/
    public LinearLayoutCompat followLayout;

    /**关注按钮图标*/
    public AppCompatImageView followIcon;

    /**分享布局*/
    public LinearLayoutCompat shareLayout;

    /**联系*/
    public AppCompatTextView contactText;

    /**拨打电话*/
    public AppCompatTextView callText;

    public BottomActionListener viewListener;

    public AgentMainBottomView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AgentMainBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so the returned View is this view and the lookups
        // below search its children.
        View itemView = inflater.inflate(R.layout.my_view_agent_main_bottom,this,true);
        followLayout = itemView.findViewById(R.id.ll_agent_main_bottom_view_follow);
        followIcon = itemView.findViewById(R.id.iv_agent_main_bottom_view_follow_icon);
        shareLayout = itemView.findViewById(R.id.ll_agent_main_bottom_view_share);
        contactText = itemView.findViewById(R.id.tv_agent_main_bottom_view_contact);
        callText = itemView.findViewById(R.id.tv_agent_main_bottom_view_call);

        // One shared handler serves all four controls, so each control's id must match a branch in
        // onClick or its taps are dropped.
        followLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        contactText.setOnClickListener(this);
        callText.setOnClickListener(this);
    }

    /**
     * Only the value 1 counts as followed. 0, a negative value or any other number shows the
     * not-followed icon.
     */
    public void updateFollowIcon(int follow){
        if (follow == 1){
            //已关注
            followIcon.setImageResource(R.mipmap.my_ic_title_red_follow);
        }else {
            //未关注
            followIcon.setImageResource(R.mipmap.ic_app_title_follow);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch checks for a listener by itself. With no listener set, every tap is ignored.
        int id = view.getId();
        if (id == R.id.ll_agent_main_bottom_view_follow){
            if (viewListener == null){
                return;
            }
            viewListener.onFollowClick();
        }else if (id == R.id.ll_agent_main_bottom_view_share){
            if (viewListener == null){
                return;
            }
            viewListener.onShareClick();
        }else if (id == R.id.tv_agent_main_bottom_view_contact){
            if (viewListener == null){
                return;
            }
            viewListener.onContactClick();
        }else if (id == R.id.tv_agent_main_bottom_view_call){
            if (viewListener == null){
                return;
            }
            viewListener.onCallClick();
        }
    }
    
    /**
     * Replaces any earlier listener. Passing null turns all four actions back into no-ops.
     */
    public void setOnViewListener(BottomActionListener listener){
        this.viewListener = listener;
    }

    public interface BottomActionListener{
        /**
         * 点击关注
         */
        void onFollowClick();

        /**
         * 点击分享
         */
        void onShareClick();

        /**
         * 点击联系
         */
        void onContactClick();

        /**
         * 点击拨打电话
         */
        void onCallClick();
    }
}
