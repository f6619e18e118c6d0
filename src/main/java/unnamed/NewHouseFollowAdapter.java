/*
 * Lists followed new-house projects in rows supplied by FollowRowAdapter, binding each row's
 * picture, title, region, sale state and price. A tap on the row passes the whole bean to
 * listener.onItemClick, while the slid-out delete control passes only the id to onCancel. The
 * caller can then call removeItem with that id to drop the row.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.NewHouseBean;

/**
 * 关注的特价新房: a row opens the project; the slid-out 删除 asks to unfollow it.
 */
public class NewHouseFollowAdapter extends FollowRowAdapter<NewHouseBean.ListBean> {
    /**
     * Public and may stay null; every click checks it, so taps before setOnItemClickListener do
     * nothing.
     */
    public NewHouseItemListener listener;

    public NewHouseFollowAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(NewHouseItemListener listener) {
        this.listener = listener;
    }

    /** Removes the project with the id. */
    public void removeItem(long id) {
        // Rows are matched by id through the predicate handed to removeFirst.
        removeFirst(bean -> bean.id == id);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        NewHouseBean.ListBean bean = getData().get(position);
        GlideImgManager.glideFitCenter(context, holder.pic, bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.title.setText(bean.title);
        // Example: regions R1 and R2 with sale state S give "R1 R2 | S".
        holder.info.setText(bean.region_1_name + " " + bean.region_2_name + " | " + bean.sell_state_name);
        holder.price.setText(bean.reference_avg_price_app);
        // Handlers are set again on every bind, so a recycled row always reports the bean now at
        // its position.
        holder.root.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
        holder.clickView.setOnClickListener(v -> {
            if (listener != null) listener.onCancel(bean.id);
        });
    }

    public interface NewHouseItemListener {
        void onItemClick(NewHouseBean.ListBean bean);

        void onCancel(long id);
    }
}
