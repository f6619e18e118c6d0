/*
 * Shows conversation rows in a RecyclerView from the adapter's own list of IMConversationBean.
 * setData replaces the whole list, while updateConversations patches matching rows in place by
 * userId and refreshes just those positions. Binding turns each bean into a circular avatar, a
 * title, an optional tag, the last message, a time and an unread badge, and a row click hands the
 * current bean to the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;

import com.lanmevio.im.R;
import com.lanmevio.im.bean.IMConversationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表: avatar with the unread count, name (with the tag of the user's own agent), last
 * message and its time.
 */
public class IMConversationAdapter extends RecyclerView.Adapter<IMConversationAdapter.ConversationViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter; rows are only ever added through setData.
     */
    private final List<IMConversationBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public IMConversationAdapter(Context context) {
        this.context = context;
    }

    /** A copy is kept: the caller's list may be a view of the shared history that changes later. */
    public void setData(List<IMConversationBean> list) {
        items.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Rows of the same user take the new name, avatar, last message and unread count. */
    public void updateConversations(List<IMConversationBean> list) {
        for (IMConversationBean bean : list) {
            // Beans without a userId cannot be matched and are skipped; beans whose user has no
            // row are ignored, not added.
            if (bean == null || TextUtils.isEmpty(bean.userId)) continue;
            for (int i = 0; i < items.size(); i++) {
                IMConversationBean row = items.get(i);
                // The inner loop keeps going after a match, so every row with that userId is
                // updated.
                if (row != null && bean.userId.equals(row.userId)) {
                    // The fields are copied into the existing row object; isMyCustom is not among
                    // them, so the tag stays as setData left it.
                    row.icon = bean.icon;
                    row.title = bean.title;
                    row.content = bean.content;
                    row.time = bean.time;
                    row.timeStamp = bean.timeStamp;
                    row.num = bean.num;
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_conversation, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        IMConversationBean bean = items.get(position);
        GlideImgManager.glideCircle(context, holder.iconView, bean.icon,
                R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
        holder.titleView.setText(bean.title);
        holder.tagView.setVisibility(bean.isMyCustom ? View.VISIBLE : View.GONE);
        holder.contentView.setText(bean.content);
        holder.timeView.setText(bean.time);
        // Counts of 0 or below hide the badge, and counts above 99 are capped, e.g. 5 shows "5"
        // and 150 shows "99+".
        if (bean.num > 0) {
            holder.numView.setVisibility(View.VISIBLE);
            holder.numView.setText(bean.num > 99 ? "99+" : String.valueOf(bean.num));
        } else {
            holder.numView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, so it follows later
            // inserts and moves; NO_POSITION means the row is being removed or is not yet laid
            // out, and the click is ignored.
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(items.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(IMConversationBean model);
    }

    /**
     * Looks up the six views once per inflated row, so binding does no further searching.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView iconView;
        final AppCompatTextView titleView;
        final AppCompatTextView tagView;
        final AppCompatTextView contentView;
        final AppCompatTextView timeView;
        final AppCompatTextView numView;

        ConversationViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_conversation_item_icon);
            titleView = itemView.findViewById(R.id.tv_conversation_item_title);
            tagView = itemView.findViewById(R.id.tv_conversation_item_tag);
            contentView = itemView.findViewById(R.id.tv_conversation_item_content);
            timeView = itemView.findViewById(R.id.tv_conversation_item_time);
            numView = itemView.findViewById(R.id.tv_conversation_item_num);
        }
    }
}
