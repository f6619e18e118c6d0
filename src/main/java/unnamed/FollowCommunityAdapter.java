/*
 * Binds followed communities into the shared follow rows: cover picture, title, region, average
 * price and a 房源 action. Every click goes to one listener, which is looked up when the click
 * happens. It may therefore be set after rows are bound, and a null listener simply drops the
 * click. Tapping delete only passes the community id to the listener; the row leaves when
 * removeItem is called.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.CommunityBean;

/**
 * 关注的小区: a row opens the community, 房源 its houses, the slid-out 删除 asks to unfollow.
 */
public class FollowCommunityAdapter extends FollowRowAdapter<CommunityBean.ListBean> {
    public OnItemClickListener listener;

    public FollowCommunityAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Removes the community with the id. */
    public void removeItem(long id) {
        // Only the first row with that id is removed, so later duplicates stay.
        removeFirst(bean -> bean.id == id);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CommunityBean.ListBean bean = getData().get(position);
        GlideImgManager.glideFitCenter(context, holder.pic, bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.title.setText(bean.title);
        holder.info.setText(bean.region_name);
        // An average_price of 12000 shows as 均价12000元/㎡.
        holder.price.setText("均价" + bean.average_price + "元/㎡");
        holder.root.setOnClickListener(v -> {
            if (listener != null) listener.onDetailsClick(bean);
        });
        showAction(holder.action1, "房源", v -> {
            if (listener != null) listener.onHouseListClick(bean);
        });
        holder.clickView.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(bean.id);
        });
    }

    public interface OnItemClickListener {
        void onHouseListClick(CommunityBean.ListBean bean);

        void onDetailsClick(CommunityBean.ListBean bean);

        void onDeleteClick(long id);
    }
}
