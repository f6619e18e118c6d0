/*
 * Binds followed bad assets into FollowRowAdapter's rows and routes row, 客服 and 删除 taps to one
 * OnItemClickListener. The delete tap only reports the id; the row leaves the list only when
 * selectById is later called with that id.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.BadAssetsBean;

/**
 * 关注的不良资产包: a row opens the asset, 客服 the service chat; the slid-out 删除 asks to unfollow.
 */
public class BadAssetsFollowAdapter extends FollowRowAdapter<BadAssetsBean.ListBean> {
    public OnItemClickListener listener;

    public BadAssetsFollowAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Removes the asset with the id (the list's answer to an unfollow). */
    public void selectById(long id) {
        removeFirst(bean -> bean.id == id);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        BadAssetsBean.ListBean bean = getData().get(position);
        GlideImgManager.glideFitCenter(context, holder.pic, bean.pic_cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.title.setText(bean.title);
        // City, type and state are joined by plain string concatenation with " | " between them.
        holder.info.setText(bean.region_city + " | " + bean.type_name + " | " + bean.state_name);
        // Discount price, two spaces, then 市场价 and the market price.
        holder.price.setText(bean.discount_price_wan + "  市场价" + bean.market_price_wan);
        holder.root.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
        // action1 is the first action slot, here labelled 客服; the service callback takes no bean.
        showAction(holder.action1, "客服", v -> {
            if (listener != null) listener.onServiceClick();
        });
        holder.clickView.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(bean.id);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BadAssetsBean.ListBean bean);

        void onServiceClick();

        void onDeleteClick(long id);
    }
}
