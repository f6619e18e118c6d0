/*
 * Binds a list of items into cards of one layout, drawing image, title and price through the
 * abstract accessors a subclass supplies. An entry for which isMore returns true becomes a fixed
 * 查看更多 card instead. Card clicks go to onCardClick with the position read at click time, and the
 * more card goes to onMoreClick, which does nothing unless overridden.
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
import cn.lanmevio.module_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the home tab's horizontal strips: picture, title and price; a "more" entry shows
 * 查看更多.
 */
public abstract class HomeCardAdapter<T> extends RecyclerView.Adapter<HomeCardAdapter.CardHolder> {
    public Context context;
    /**
     * Starts empty so getItemCount never sees null; the constructor replaces it only with a
     * non-null list, and subclasses may swap it since it is public.
     */
    public List<T> items = new ArrayList<>();

    protected HomeCardAdapter(Context context, List<T> items) {
        this.context = context;
        if (items != null) this.items = items;
    }

    protected abstract boolean isMore(T item);

    protected abstract String imageOf(T item);

    protected abstract String titleOf(T item);

    protected abstract String priceOf(T item);

    protected abstract void onCardClick(int position, T item);

    protected void onMoreClick() {
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.home_item_house_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        T item = items.get(position);
        // A null entry is skipped, leaving the holder's views and click listener as they were.
        if (item == null) return;
        if (isMore(item)) {
            holder.image.setImageResource(R.mipmap.ic_square_default);
            holder.title.setText("查看更多");
            holder.price.setText("");
            holder.itemView.setOnClickListener(v -> onMoreClick());
            return;
        }
        // The default square picture serves both while loading and when the load fails.
        GlideImgManager.glideWatermark(context, holder.image, imageOf(item), R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        holder.title.setText(titleOf(item));
        holder.price.setText(priceOf(item));
        // The position is read when the card is clicked, not at bind time, so it follows later
        // inserts or removals; RecyclerView gives NO_POSITION (-1) if the holder is no longer
        // bound to data.
        holder.itemView.setOnClickListener(v -> onCardClick(holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;
        public AppCompatTextView title;
        public AppCompatTextView price;

        CardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_home_card_image);
            title = itemView.findViewById(R.id.tv_home_card_title);
            price = itemView.findViewById(R.id.tv_home_card_price);
        }
    }
}
