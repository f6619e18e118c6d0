/*
 * Binds house-message rows through MessageListAdapter, supplying each item's notice id and how to
 * flag it read. A row tap is forwarded to an optional listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lanmevio.module_my.bean.HouseMessageBean;

/**
 * 房源消息 rows; a tap reads the message.
 */
public class HouseMessageAdapter extends MessageListAdapter<HouseMessageBean.ListBean> {
    /**
     * Optional: taps are dropped while it is null.
     */
    private ItemListener itemListener;

    public HouseMessageAdapter(Context context) {
        super(context);
    }

    /** The notice just read (its id) loses its unread dot. */
    public void setHint(String noticeId) {
        markRead(noticeId);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected String noticeId(HouseMessageBean.ListBean item) {
        return item.notice_id;
    }

    @Override
    protected void setRead(HouseMessageBean.ListBean item) {
        item.notice_status = 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        HouseMessageBean.ListBean bean = items.get(position);
        // The row's look follows notice_status, so a row redraws as read once setRead has changed
        // the bean.
        holder.bind(context, bean.icon_url, bean.source_name, bean.send_at, bean.content, bean.notice_status);
        holder.itemView.setOnClickListener(v -> {
            // The item is resolved from the holder when tapped, not from the bean bound above. A
            // null item skips the callback.
            HouseMessageBean.ListBean item = itemOf(holder);
            if (itemListener != null && item != null) {
                itemListener.onItemRead(item);
            }
        });
    }

    /**
     * Receives the tapped item. Nothing here marks it read.
     */
    public interface ItemListener {
        void onItemRead(HouseMessageBean.ListBean data);
    }
}
