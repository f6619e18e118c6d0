/*
 * RecyclerView adapter for a deal's follow-up records, each inflated from
 * my_item_auction_deal_follow_up, with its pictures added as image views at bind time. setData
 * replaces the list and addData appends, both redrawing everything, while updateItem swaps a
 * single record by id and redraws only that row. Taps on 编辑 and on a picture go to an
 * OnFollowUpActionListener, which is read at tap time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddFollowUpPicBean;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** The follow-up records of an auction deal: type, time, content, who, whom reminded, pictures; 编辑 on one's own. */
public class AuctionDealFollowUpAdapter extends RecyclerView.Adapter<AuctionDealFollowUpAdapter.FollowUpHolder> {
    private final Context context;
    private final List<AuctionDealFollowUpBean.ListBean> data = new ArrayList<>();
    private OnFollowUpActionListener listener;

    public AuctionDealFollowUpAdapter(Context context) {
        this.context = context;
    }

    public void setOnFollowUpActionListener(OnFollowUpActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<AuctionDealFollowUpBean.ListBean> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<AuctionDealFollowUpBean.ListBean> list) {
        // A null list adds nothing but still redraws.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the record with the same id. */
    public void updateItem(AuctionDealFollowUpBean.ListBean bean) {
        // A linear search for the first record whose id equals the new one's; a null id, or an id
        // not in the list, changes nothing, and the bean itself must not be null.
        for (int i = 0; i < data.size(); i++) {
            if (bean.id != null && bean.id.equals(data.get(i).id)) {
                data.set(i, bean);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public FollowUpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FollowUpHolder(LayoutInflater.from(context).inflate(R.layout.my_item_auction_deal_follow_up, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FollowUpHolder holder, int position) {
        AuctionDealFollowUpBean.ListBean bean = data.get(position);
        holder.type.setText(bean.fllow_type_text);
        holder.time.setText(bean.fllow_time);
        holder.content.setText(bean.content);
        holder.operator.setText("跟进人：" + bean.operator_name);
        // A null name gives just the label, not the word null.
        holder.remind.setText("提醒谁看：" + (bean.remind_name == null ? "" : bean.remind_name));
        // Shown only when is_owner is 1; any other value hides it and frees its space.
        holder.edit.setVisibility(bean.is_owner == 1 ? View.VISIBLE : View.GONE);
        holder.edit.setOnClickListener(v -> {
            if (listener != null) listener.onEditClick(bean);
        });
        // Holders are recycled, so the previous row's pictures are removed before this row's are
        // added.
        holder.pics.removeAllViews();
        List<AddFollowUpPicBean> pics = bean.getPreviewPic();
        // The strip is hidden when there are no pictures, whether the list is null or empty.
        holder.pics.setVisibility(pics == null || pics.isEmpty() ? View.GONE : View.VISIBLE);
        // Thumbnails are 64dp square with an end margin of one eighth of that, e.g. density 2.0
        // gives 128px pictures 16px apart.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // The null check in the loop condition lets a null list skip the loop.
        for (int i = 0; pics != null && i < pics.size(); i++) {
            ImageView pic = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 8);
            pic.setLayoutParams(params);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(pics.get(i).getUrl()).placeholder(R.mipmap.ic_square_default).into(pic);
            // Copied into an effectively final local for the lambda; the listener gets the whole
            // list and this picture's index, e.g. 2 for the third picture.
            int index = i;
            pic.setOnClickListener(v -> {
                if (listener != null) listener.onPicClick(pics, index);
            });
            holder.pics.addView(pic);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class FollowUpHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView time;
        final TextView content;
        final TextView operator;
        final TextView remind;
        final TextView edit;
        final LinearLayout pics;

        FollowUpHolder(View view) {
            super(view);
            type = view.findViewById(R.id.tv_follow_up_item_type);
            time = view.findViewById(R.id.tv_follow_up_item_time);
            content = view.findViewById(R.id.tv_follow_up_item_content);
            operator = view.findViewById(R.id.tv_follow_up_item_operator);
            remind = view.findViewById(R.id.tv_follow_up_item_remind);
            edit = view.findViewById(R.id.tv_follow_up_item_edit);
            pics = view.findViewById(R.id.ll_follow_up_item_pics);
        }
    }

    public interface OnFollowUpActionListener {
        void onEditClick(AuctionDealFollowUpBean.ListBean bean);

        void onPicClick(List<AddFollowUpPicBean> list, int index);
    }
}
