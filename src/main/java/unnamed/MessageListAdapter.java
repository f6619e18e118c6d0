/*
 * Base adapter for message lists that share one row layout. It holds the items and inflates rows,
 * and leaves binding to subclasses, which feed each item's fields into MessageViewHolder.bind.
 * Subclasses supply the notice id and how an item becomes read, which markRead uses to drop the
 * dot on matching rows. setData replaces the items, addData appends a page, and itemOf maps a
 * holder back to its current item.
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
import cn.lanmevio.module_my.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a message list (my_item_message): icon, source, time, content and the unread dot, kept
 * by notice id.
 */
public abstract class MessageListAdapter<T> extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    protected final Context context;
    protected final List<T> items = new ArrayList<>();

    protected MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null. It is copied into the adapter's own list, so later changes to the
     * caller's list do not show.
     */
    public void setData(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // Only the appended range is notified, so rows already shown are not rebound: 20 items
        // plus a page of 10 inserts positions 20 to 29.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** The row of the notice loses its unread dot. */
    public void markRead(String noticeId) {
        // Every row whose notice id matches is updated, not only the first; TextUtils.equals also
        // treats two null ids as a match.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item != null && TextUtils.equals(noticeId, noticeId(item))) {
                setRead(item);
                notifyItemChanged(i);
            }
        }
    }

    protected abstract String noticeId(T item);

    protected abstract void setRead(T item);

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.my_item_message, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The item at the holder's position, or null while the row is being removed. */
    protected T itemOf(RecyclerView.ViewHolder holder) {
        // The position is read now, not at bind time, so a row shifted by inserts still maps to
        // its own item.
        int index = holder.getAdapterPosition();
        return index == RecyclerView.NO_POSITION ? null : items.get(index);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView iconView;
        final AppCompatTextView sourceView;
        final AppCompatTextView timeView;
        final AppCompatTextView contentView;
        final View dotView;
        final ViewGroup actionsView;

        MessageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_message_item_icon);
            sourceView = itemView.findViewById(R.id.tv_message_item_source);
            timeView = itemView.findViewById(R.id.tv_message_item_time);
            contentView = itemView.findViewById(R.id.tv_message_item_content);
            dotView = itemView.findViewById(R.id.v_message_item_dot);
            actionsView = itemView.findViewById(R.id.ll_message_item_actions);
        }

        /** notice_status 1 is read. */
        void bind(Context context, String icon, String source, String time, String content, int status) {
            // The house icon is passed as both fallback drawables for the circular image.
            GlideImgManager.glideCircle(context, iconView, icon, R.drawable.msg_ic_house, R.drawable.msg_ic_house);
            sourceView.setText(source);
            timeView.setText(time);
            contentView.setText(content);
            // Any status other than 1, including 0, keeps the unread dot visible.
            dotView.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        }
    }
}
