/*
 * Shows bad-asset rows in a RecyclerView and, once there are at least three rows, inserts one
 * consult ad cell at adapter position 3. getItemCount, getItemViewType and onBindViewHolder share
 * the same rule, hasConsult, so positions after the ad map back to data index minus one. Row taps
 * go to whichever of the two listeners is set, and both are called if both are set. setData
 * replaces the rows and addData appends them, each redrawing the whole list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.module_fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bad-asset rows (cover, state, title, city and type, discount and market price). After the
 * third row an ad cell (立即咨询) is shown; its tap is the consult callback. A row flagged
 * isShowLike carries the "猜您喜欢" heading (likeName) above it.
 */
public class BadAssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_CONSULT = 1;
    /**
     * Both the ad's position and the minimum row count for it: with exactly 3 rows the ad comes
     * last, at position 3.
     */
    private static final int CONSULT_AFTER = 3;

    protected final Context context;
    /**
     * The adapter's own copy of the rows; getData hands out this live list, so outside changes
     * need a notify call to show.
     */
    private final List<BadAssetsBean.ListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private ItemClickListener itemClickListener;

    public BadAssetsAdapter(Context context) {
        this.context = context;
    }

    /**
     * list must not be null, since addAll throws on null.
     */
    public void setData(List<BadAssetsBean.ListBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<BadAssetsBean.ListBean> list) {
        data.addAll(list);
        // A full refresh, not a range insert: crossing three rows adds the ad cell and shifts
        // every later position.
        notifyDataSetChanged();
    }

    public List<BadAssetsBean.ListBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private boolean hasConsult() {
        return data.size() >= CONSULT_AFTER;
    }

    @Override
    public int getItemCount() {
        // Example: 5 rows give 6 cells; 2 rows give 2 cells and no ad.
        return data.size() + (hasConsult() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 is the ad, and only when it exists; every other position is a row.
        return hasConsult() && position == CONSULT_AFTER ? TYPE_CONSULT : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_CONSULT) {
            // The ad cell needs no fields, so a bare anonymous holder is enough; onBindViewHolder
            // tells it apart from Holder by its type.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.fast_item_bad_assets_consult, parent, false)) {
            };
        }
        return new Holder(inflater.inflate(R.layout.fast_item_bad_assets, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Anything that is not a Holder is the ad cell; its button's listener is set again on each
        // bind.
        if (!(holder instanceof Holder)) {
            holder.itemView.findViewById(R.id.tv_bad_assets_consult_button).setOnClickListener(v -> consultClicked());
            return;
        }
        Holder h = (Holder) holder;
        // Positions past the ad skip it. Example with 5 rows: positions 0 to 2 show rows 0 to 2,
        // position 3 is the ad, positions 4 and 5 show rows 3 and 4.
        BadAssetsBean.ListBean bean = data.get(hasConsult() && position > CONSULT_AFTER ? position - 1 : position);
        h.like.setVisibility(bean.isShowLike ? View.VISIBLE : View.GONE);
        // The heading falls back to 猜您喜欢 when likeName is empty; it shows only when isShowLike is
        // set.
        h.like.setText(TextUtils.isEmpty(bean.likeName) ? "猜您喜欢" : bean.likeName);
        GlideImgManager.glideImageLoader(context, h.cover, bean.pic_cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        h.state.setText(bean.state_name);
        // The state label is hidden when there is no state name.
        h.state.setVisibility(TextUtils.isEmpty(bean.state_name) ? View.GONE : View.VISIBLE);
        h.title.setText(bean.title);
        h.info.setText(join(bean.region_city, bean.type_name));
        h.price.setText(bean.discount_price_wan);
        // An empty market price leaves the field blank instead of a bare 市场价 label.
        h.marketPrice.setText(TextUtils.isEmpty(bean.market_price_wan) ? "" : "市场价 " + bean.market_price_wan);
        // Set on every bind because holders are reused; the lambda keeps the bean of this bind.
        h.content.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(bean);
            if (itemClickListener != null) itemClickListener.onItemClick(bean);
        });
    }

    /**
     * The ad tap reaches each set listener, each through its own method name.
     */
    private void consultClicked() {
        if (onItemClickListener != null) onItemClickListener.onRetryClick();
        if (itemClickListener != null) itemClickListener.onConsultClick();
    }

    /**
     * Example: city and type give "city | type"; an empty city gives just the type, or "" when the
     * type is null too; an empty type gives just the city.
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) return b == null ? "" : b;
        if (TextUtils.isEmpty(b)) return a;
        return a + " | " + b;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView like;
        final View content;
        final AppCompatImageView cover;
        final AppCompatTextView state;
        final AppCompatTextView title;
        final AppCompatTextView info;
        final AppCompatTextView price;
        final AppCompatTextView marketPrice;

        Holder(View view) {
            super(view);
            like = view.findViewById(R.id.tv_bad_assets_item_like);
            content = view.findViewById(R.id.ll_bad_assets_item_content);
            cover = view.findViewById(R.id.iv_bad_assets_item_cover);
            state = view.findViewById(R.id.tv_bad_assets_item_state);
            title = view.findViewById(R.id.tv_bad_assets_item_title);
            info = view.findViewById(R.id.tv_bad_assets_item_info);
            price = view.findViewById(R.id.tv_bad_assets_item_price);
            marketPrice = view.findViewById(R.id.tv_bad_assets_item_market_price);
        }
    }

    /** WidgetAssetsListView's listener; the ad cell reports onRetryClick. */
    public interface OnItemClickListener {
        void onItemClick(BadAssetsBean.ListBean bean);

        void onRetryClick();
    }

    /** The search list's listener; the ad cell reports onConsultClick. */
    public interface ItemClickListener {
        void onItemClick(BadAssetsBean.ListBean bean);

        void onConsultClick();
    }
}
