/*
 * Fills the inherited follow row for each followed discount house and sends its three taps to one
 * listener. The taps are the row itself, the 委托 action set up through showAction, and the
 * slide-out clickView, which hands back the house's id_code. After unfollowing, a caller passes
 * that id to removeItem.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;

/**
 * 关注的折扣房: a row opens the house, 委托 the entrust page; the slid-out 删除 asks to unfollow.
 */
public class DiscountListAdapter extends FollowRowAdapter<DiscountHouseBean> {
    public OnItemClickListener listener;

    public DiscountListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Removes the house with the id_code. */
    public void removeItem(String idCode) {
        // A null id matches no row, since the null check fails before equals is reached.
        removeFirst(bean -> idCode != null && idCode.equals(bean.id_code));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        DiscountHouseBean bean = getData().get(position);
        GlideImgManager.glideFitCenter(context, holder.pic, bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.title.setText(bean.title);
        holder.info.setText(bean.room_text + " | " + bean.floor_area + "㎡");
        // Two prices in 万 on one line: a sale price of 120 and a market price of 150 give "120万
        // 市场价150万".
        holder.price.setText(bean.sale_price + "万  市场价" + bean.market_price + "万");
        holder.root.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
        showAction(holder.action1, "委托", v -> {
            if (listener != null) listener.onEntrustClick();
        });
        holder.clickView.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(bean.id_code);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(DiscountHouseBean bean);

        void onEntrustClick();

        void onDeleteClick(String id);
    }
}
