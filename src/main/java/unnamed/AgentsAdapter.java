/*
 * RecyclerView adapter that binds each agent to a row inflated from view_agents_item and routes
 * the row tap and its two buttons to an AgentItemListener. setData replaces the list and
 * appendData extends it, and each redraws the whole list; getList exposes that same list object.
 * Listeners are read when a tap happens, so one set after binding still takes effect.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.AgentsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 法拍经理 rows: avatar, name, department and rate; the row opens the agent, the two buttons consult
 * and call.
 */
public class AgentsAdapter extends RecyclerView.Adapter<AgentsAdapter.AgentViewHolder> {
    public Context context;
    public List<AgentsBean.ListBean> list = new ArrayList<>();
    public AgentItemListener itemListener;

    public AgentsAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(AgentItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; data
     * must not be null.
     */
    public void setData(List<AgentsBean.ListBean> data) {
        list = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end of the current list; like setData it needs a non-null list and redraws every
     * row.
     */
    public void appendData(List<AgentsBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; edits made through it show only after a notify
     * call.
     */
    public List<AgentsBean.ListBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public AgentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AgentViewHolder(LayoutInflater.from(context).inflate(R.layout.view_agents_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AgentViewHolder holder, int position) {
        AgentsBean.ListBean item = list.get(position);
        GlideImgManager.glideCircle(context, holder.avatar, item.head_url, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
        holder.name.setText(item.full_name);
        holder.department.setText(item.department);
        // A null rating sets empty text, clearing any value a recycled holder still shows;
        // otherwise the label comes first, e.g. a rating of 98 reads 好评率98.
        holder.rate.setText(item.haopinglv_after == null ? "" : "好评率" + item.haopinglv_after);
        // Click handlers are set on every bind because holders are recycled and must point at the
        // item now bound.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onDetailsClick(item);
        });
        holder.consult.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onConsultClick(item);
        });
        holder.phone.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onPhoneClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class AgentViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView avatar;
        AppCompatTextView name;
        AppCompatTextView department;
        AppCompatTextView rate;
        AppCompatTextView consult;
        AppCompatTextView phone;

        AgentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_agents_item_avatar);
            name = itemView.findViewById(R.id.tv_agents_item_name);
            department = itemView.findViewById(R.id.tv_agents_item_department);
            rate = itemView.findViewById(R.id.tv_agents_item_rate);
            consult = itemView.findViewById(R.id.tv_agents_item_consult);
            phone = itemView.findViewById(R.id.tv_agents_item_phone);
        }
    }

    public interface AgentItemListener {
        void onDetailsClick(AgentsBean.ListBean item);

        void onConsultClick(AgentsBean.ListBean item);

        void onPhoneClick(AgentsBean.ListBean item);
    }
}
