/*
 * Binds a list of HouseDetailsAgentListBean rows into RecyclerView items showing avatar, name,
 * evaluation rate and up to three labels. setAgents swaps in the caller's list and refreshes every
 * row. onBindViewHolder fills one AgentViewHolder and installs three click handlers; each first
 * logs an analytics event chosen by row position and then forwards the row's bean to the optional
 * OnAgentClickListener. The handlers read the listener field at click time, so it may be set
 * before or after binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.bean.HouseDetailsAgentListBean;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;
import cn.lanmevio.module_fast.R;

public class HouseDetailsAgentAdapter extends RecyclerView.Adapter<HouseDetailsAgentAdapter.AgentViewHolder> {

    /**
     * Holds the very list passed to setAgents, not a copy. It starts empty so getItemCount works
     * before any data arrives.
     */
    public List<HouseDetailsAgentListBean> agents;
    public Context context;

    public HouseDetailsAgentAdapter(Context context) {
        this.context = context;
        agents = new ArrayList<>();
    }


    /**
     * Tapping the whole row calls onMessageClick, the message icon calls onChatClick and the phone
     * icon calls onPhoneClick.
     */
    public interface OnAgentClickListener {
        void onMessageClick(HouseDetailsAgentListBean agentBean);

        void onChatClick(HouseDetailsAgentListBean agentBean);

        void onPhoneClick(HouseDetailsAgentListBean agentBean);
    }

    /**
     * While this is null, taps only record the tracking event and stop there.
     */
    public OnAgentClickListener listener;

    public void setListener(OnAgentClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AgentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fast_house_details_agent_item_view, parent, false);
        AgentViewHolder holder = new AgentViewHolder(view);
        return holder;
    }

    /**
     * A null list is ignored and the current rows stay; any other list replaces the reference and
     * triggers a full rebind.
     */
    public void setAgents(List<HouseDetailsAgentListBean> list) {
        if (null == list) {
            return;
        }
        agents = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AgentViewHolder holder, final int position) {
        if (null == agents) {
            return;
        }
        // A null element returns early, so the recycled holder keeps whatever it was last bound
        // to.
        final HouseDetailsAgentListBean agent = agents.get(position);
        if (null == agent) {
            return;
        }
        GlideImgManager.glideCircle(context, holder.avatarView, agent.head_url, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
        String name = agent.full_name;
        holder.nameView.setText(name);
        // The rate is divided by ten as a float, so a value of 985 shows as 98.5%.
        holder.scoreView.setText(agent.getEvaluateRate() / 10f + "%");

        List<String> labels = agent.labels;
        // One to three labels fill the first slots in order and hide the unused ones; more than
        // three show the first three. A null or empty list hides all three.
        if (labels != null && !labels.isEmpty()) {
            int size = labels.size();
            if (size == 1) {
                holder.label1View.setVisibility(View.VISIBLE);
                holder.label1View.setText(labels.get(0));
                holder.label2View.setVisibility(View.GONE);
                holder.label3View.setVisibility(View.GONE);
            } else if (size == 2) {
                holder.label1View.setVisibility(View.VISIBLE);
                holder.label1View.setText(labels.get(0));
                holder.label2View.setVisibility(View.VISIBLE);
                holder.label2View.setText(labels.get(1));
                holder.label3View.setVisibility(View.GONE);
            } else if (size >= 3) {
                holder.label1View.setVisibility(View.VISIBLE);
                holder.label1View.setText(labels.get(0));
                holder.label2View.setVisibility(View.VISIBLE);
                holder.label2View.setText(labels.get(1));
                holder.label3View.setVisibility(View.VISIBLE);
                holder.label3View.setText(labels.get(2));
            }
        } else {
            holder.label1View.setVisibility(View.GONE);
            holder.label2View.setVisibility(View.GONE);
            holder.label3View.setVisibility(View.GONE);
        }
        // The handlers capture position at bind time. Position 0 logs the first-manager event and
        // every other position logs the second-manager one, so a third row also reports as second.
        // Each bind replaces the handlers a recycled holder had before.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_1st_pic", "第一法拍经理头像");
                } else {
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_2st_pic", "第二法拍经理头像");
                }
                // Tracking is recorded before this check, so the event is logged even when no
                // listener is set.
                if (null == listener) {
                    return;
                }
                listener.onMessageClick(agent);
            }
        });
        holder.messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_1st_chat", "第一法拍经理聊天");
                } else {
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_2st_chat", "第二法拍经理聊天");
                }
                if (null == listener) {
                    return;
                }
                listener.onChatClick(agent);
            }
        });

        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_1st_phone", "第一法拍经理电话");
                } else {
                    UMTrackUtils.umTrackHaveParameter(context, "hdp_2st_phone", "第二法拍经理电话");
                }
                if (null == listener) {
                    return;
                }
                listener.onPhoneClick(agent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return agents.size();
    }

    /**
     * Looks up each child view once when the item is inflated, so binding only sets values.
     */
    public class AgentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat rootLayout;
        public AppCompatImageView avatarView;
        public AppCompatTextView nameView;
        public AppCompatTextView scoreView;
        public AppCompatTextView label1View;
        public AppCompatTextView label2View;
        public AppCompatTextView label3View;
        public AppCompatImageView messageView;
        public AppCompatImageView phoneView;

        public AgentViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_house_details_agent_item_root);
            avatarView = itemView.findViewById(R.id.iv_house_details_agent_item_avatar);
            nameView = itemView.findViewById(R.id.tv_house_details_agent_item_name);
            scoreView = itemView.findViewById(R.id.tv_house_details_agent_item_score);
            label1View = itemView.findViewById(R.id.tv_house_details_agent_item_label01);
            label2View = itemView.findViewById(R.id.tv_house_details_agent_item_label02);
            label3View = itemView.findViewById(R.id.tv_house_details_agent_item_label03);
            messageView = itemView.findViewById(R.id.iv_house_details_agent_item_message);
            phoneView = itemView.findViewById(R.id.iv_house_details_agent_item_phone);
        }
    }
}
