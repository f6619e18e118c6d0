/*
 * Adapts trajectory message beans to the shared message row: binds icon, source, send time,
 * content and read status, and hands a tapped row's item to the listener. removeItem deletes rows
 * by notice id, and the two overrides give MessageListAdapter an item's id and mark it read with
 * status 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.lanmevio.module_my.bean.TrajectoryMessageBean;

/**
 * 轨迹消息 rows; a tap opens what the customer looked at.
 */
public class TrajectoryMessageAdapter extends MessageListAdapter<TrajectoryMessageBean.ListBean> {
    private OnItemClickListener onItemClickListener;

    public TrajectoryMessageAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void removeItem(String noticeId) {
        // Walks backwards so removing index i doesn't shift rows still to check; every row with
        // the id goes, each announced on its own.
        for (int i = items.size() - 1; i >= 0; i--) {
            TrajectoryMessageBean.ListBean item = items.get(i);
            // TextUtils.equals treats two nulls as equal, so a null id removes rows without a
            // notice id.
            if (item != null && TextUtils.equals(noticeId, item.notice_id)) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    @Override
    protected String noticeId(TrajectoryMessageBean.ListBean item) {
        return item.notice_id;
    }

    @Override
    protected void setRead(TrajectoryMessageBean.ListBean item) {
        item.notice_status = 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        TrajectoryMessageBean.ListBean bean = items.get(position);
        holder.bind(context, bean.icon_url, bean.source_name, bean.send_at, bean.content, bean.notice_status);
        holder.itemView.setOnClickListener(v -> {
            // The item is taken from the holder at tap time, not the bean bound here; a null
            // result reports nothing.
            TrajectoryMessageBean.ListBean item = itemOf(holder);
            if (onItemClickListener != null && item != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(TrajectoryMessageBean.ListBean model);
    }
}
