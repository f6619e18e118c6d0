/*
 * Binds followed agents into FollowRowAdapter's rows: avatar, name, department and rating, with
 * two action buttons and a delete view wired to an ItemListener. The data lives in the base class,
 * and getList returns its getData list.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.AgentsBean;

/**
 * 关注的法拍经理: a row opens the agent's page, 咨询 the chat, 电话 the dialer; the slid-out 删除 asks
 * to unfollow the agent at that position.
 */
public class AgentsListAdapter extends FollowRowAdapter<AgentsBean.ListBean> {
    public ItemListener listener;

    public AgentsListAdapter(Context context) {
        super(context);
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public List<AgentsBean.ListBean> getList() {
        return getData();
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        AgentsBean.ListBean bean = getData().get(position);
        GlideImgManager.glideCircle(context, holder.pic, bean.head_url, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
        holder.title.setText(bean.full_name);
        holder.info.setText(bean.department);
        // No rating gives empty text; otherwise the label and a space come first, e.g. 好评率 98.
        holder.price.setText(bean.haopinglv_after == null ? "" : "好评率 " + bean.haopinglv_after);
        holder.root.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
        showAction(holder.action1, "咨询", v -> {
            if (listener != null) listener.onChatClick(bean);
        });
        showAction(holder.action2, "电话", v -> {
            if (listener != null) listener.onCallClick(bean);
        });
        holder.clickView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so earlier removals
            // do not shift the index; RecyclerView gives NO_POSITION (-1) when the holder is no
            // longer tied to an item.
            if (listener != null) listener.onDeleteClick(holder.getAdapterPosition());
        });
    }

    public interface ItemListener {
        void onItemClick(AgentsBean.ListBean bean);

        void onChatClick(AgentsBean.ListBean bean);

        void onCallClick(AgentsBean.ListBean bean);

        void onDeleteClick(int position);
    }
}
