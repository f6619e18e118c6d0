/*
 * Binds deal-message rows into the shared message row holder and passes a row tap to an optional
 * listener. The parent adapter gets from this subclass the notice id of an item and the change
 * that marks an item as read.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lanmevio.module_my.bean.DealMessageBean;

/**
 * 成交消息 rows; a tap opens the deal.
 */
public class DealMessageAdapter extends MessageListAdapter<DealMessageBean.ListBean> {
    private ItemListener itemListener;

    public DealMessageAdapter(Context context) {
        super(context);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected String noticeId(DealMessageBean.ListBean item) {
        return item.notice_id;
    }

    @Override
    protected void setRead(DealMessageBean.ListBean item) {
        // 1 is the status this adapter writes for a read notice, and the bind hands notice_status
        // to the holder, so a rebind shows the row as read without a reload.
        item.notice_status = 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        DealMessageBean.ListBean bean = items.get(position);
        holder.bind(context, bean.icon, bean.source_name, bean.send_at, bean.content, bean.notice_status);
        holder.itemView.setOnClickListener(v -> {
            // The item is looked up from the holder when the tap happens instead of reusing bean,
            // so a row that has moved since binding reports its current item. The null check skips
            // a holder that no longer matches an item.
            DealMessageBean.ListBean item = itemOf(holder);
            if (itemListener != null && item != null) {
                itemListener.onItemClick(item);
            }
        });
    }

    public interface ItemListener {
        void onItemClick(DealMessageBean.ListBean infoBean);
    }
}
