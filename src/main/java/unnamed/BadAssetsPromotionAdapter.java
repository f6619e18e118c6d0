/*
 * Shows the precision-push cards of the bad-asset home in a RecyclerView. setData replaces the
 * whole backing list and redraws it. onBindViewHolder fills the cover, title and discount price
 * from the bean at that position. A row tap goes to the optional listener with the row's current
 * position and the bound bean.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

import java.util.ArrayList;
import java.util.List;

/** 精准推介 cards of the bad-asset home: cover, title and discount price. */
public class BadAssetsPromotionAdapter extends RecyclerView.Adapter<BadAssetsPromotionAdapter.Holder> {
    private final Context context;
    private final List<BadAssetsHomeBean.PrecisionPushBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public BadAssetsPromotionAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must be non-null because addAll is called on it directly. Entries are copied into
     * the adapter's own list, so later changes to the caller's list are not seen until the next
     * setData.
     */
    public void setData(List<BadAssetsHomeBean.PrecisionPushBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.fast_item_bad_assets_promotion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BadAssetsHomeBean.PrecisionPushBean bean = data.get(position);
        // The square default image serves as both the placeholder and the error image.
        GlideImgManager.glideImageLoader(context, holder.cover, bean.pic_cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.title.setText(bean.title);
        holder.price.setText(bean.discount_price_wan);
        // The listener is read at click time, so a listener set after binding still gets clicks.
        // The bean is the one captured at bind time. The position is looked up on click and is
        // RecyclerView.NO_POSITION if the row is no longer bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition(), bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView cover;
        final AppCompatTextView title;
        final AppCompatTextView price;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_bad_assets_promotion_item_cover);
            title = view.findViewById(R.id.tv_bad_assets_promotion_item_title);
            price = view.findViewById(R.id.tv_bad_assets_promotion_item_price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BadAssetsHomeBean.PrecisionPushBean bean);
    }
}
