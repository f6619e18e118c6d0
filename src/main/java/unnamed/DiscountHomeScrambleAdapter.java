/*
 * Feeds a RecyclerView with one card per discount house followed by a single trailing end cell,
 * and reports card taps and end-cell taps to one listener. setData supplies the list. getItemCount
 * and getItemViewType both work out the end cell from the list size, and onBindViewHolder fills
 * each card from fixed view ids in the inflated layout.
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
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.module_fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 抢优惠 strip of the discount home: a card per discount house, then an end cell.
 */
public class DiscountHomeScrambleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, DiscountHouseBean bean);

        void onLoadMore();
    }

    private static final int TYPE_HOUSE = 0;
    private static final int TYPE_END = 1;
    private final Context context;
    private List<DiscountHouseBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public DiscountHomeScrambleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DiscountHouseBean> list) {
        // A null list becomes an empty one, so items is never null and the counts below need no
        // null check. A non-null list is kept as passed, not copied.
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the houses are the end cell. With 3 houses, positions 0 to 2 are cards
        // and position 3 is the end cell.
        return position < items.size() ? TYPE_HOUSE : TYPE_END;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the end cell. Otherwise there is one extra slot,
        // so 3 houses give 4 items.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HOUSE ? R.layout.fast_item_discount_home_scramble : R.layout.fast_item_discount_home_scramble_end;
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. Views are
        // not cached here, so binding looks them up by id every time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_END) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onLoadMore();
            });
            return;
        }
        DiscountHouseBean bean = items.get(position);
        AppCompatImageView pic = view.findViewById(R.id.iv_discount_scramble_item_pic);
        GlideImgManager.glideFitCenter(context, pic, bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        ((AppCompatTextView) view.findViewById(R.id.tv_discount_scramble_item_name)).setText(bean.title);
        ((AppCompatTextView) view.findViewById(R.id.tv_discount_scramble_item_price)).setText(bean.sale_price + "万");
        ((AppCompatTextView) view.findViewById(R.id.tv_discount_scramble_item_discount)).setText("省" + bean.discount + "万");
        view.setOnClickListener(v -> {
            // The holder's adapter position is read at tap time, not the bound position, so the
            // index reported matches where the row sits now.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), bean);
        });
    }
}
