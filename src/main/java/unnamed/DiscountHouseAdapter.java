/*
 * Binds a list of DiscountHouseBean rows into a RecyclerView. setData replaces the backing list
 * and appendData adds to it, and each of them redraws the whole list. onBindViewHolder fills one
 * row from its bean: the cover image, a discount badge, the title, a location and size line, up to
 * five advantage labels, price texts sized by their length, and the divider, banner, end date and
 * like title. Clicks on the row or the banner go to the listener that is set when the click
 * happens. DiscountHouseViewHolder looks up each child view once per inflated row, and binding
 * reaches those views through its static getters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.view.DiscountHouseListBannerView;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class DiscountHouseAdapter extends RecyclerView.Adapter<DiscountHouseAdapter.DiscountHouseViewHolder> {

    /**
     * Read at click time, not at bind time, so a listener set after binding still gets clicks;
     * while it is null, clicks do nothing.
     */
    public OnDiscountHouseClickListener listener;

    public Context context;
    public List<DiscountHouseBean> beans;
    /**
     * Filled only by getIdCodes and set to null by clearIdCodes; binding never reads it.
     */
    public List<String> idCodes;

    public DiscountHouseAdapter(Context context) {
        this.context = context;
        // Starts as an empty list so getItemCount and appendData work before setData is ever
        // called.
        beans = new ArrayList<>();
    }

    public interface OnDiscountHouseClickListener {

        void onItemClick(DiscountHouseBean bean);

        void onBannerClick();
    }

    public void setListener(OnDiscountHouseClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the given list object itself is
     * kept, so later appendData calls add into the caller's list.
     */
    public void setData(List<DiscountHouseBean> beans) {
        if (beans == null) {
            return;
        }
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call and stores it in idCodes, skipping null beans but keeping
     * null id_code values. For example, beans [A, null, B] give [A.id_code, B.id_code].
     */
    public List<String> getIdCodes() {
        if (beans == null) return null;
        idCodes = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            DiscountHouseBean bean = beans.get(i);
            if (bean == null) continue;
            idCodes.add(bean.id_code);
        }
        return idCodes;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * A null list is ignored. The new rows are added after the existing ones, and the whole list
     * is redrawn rather than only the added range.
     */
    public void appendData(List<DiscountHouseBean> list) {
        if (list == null) {
            return;
        }
        beans.addAll(list);
        notifyDataSetChanged();
    }

    /** The same as setListener, under the name DiscountHomeHouseListView uses. */
    public void setOnDiscountHouseClickListener(OnDiscountHouseClickListener listener) {
        setListener(listener);
    }

    /** The same as appendData, under the name DiscountHomeHouseListView uses. */
    public void addData(List<DiscountHouseBean> list) {
        appendData(list);
    }

    @NonNull
    @Override
    public DiscountHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discount_house_item, parent, false);
        return new DiscountHouseViewHolder(view);
    }

    public void clearIdCodes() {
        idCodes = null;
    }

    /**
     * Positions at or past the end of the list, and null beans, are ignored. Setting is_read to 1
     * makes the next bind draw the title in c_999999, and only this row is redrawn.
     */
    private void markAsRead(int position) {
        if (beans == null) return;
        if (beans.size() <= position) return;
        DiscountHouseBean bean = beans.get(position);
        if (bean == null) return;
        beans.get(position).is_read = 1;
        notifyItemChanged(position);
    }


    @Override
    public void onBindViewHolder(DiscountHouseViewHolder holder, int position) {
        // A null bean returns before any view is set, so the recycled holder keeps whatever it
        // showed at its last bind.
        DiscountHouseBean bean = beans.get(position);
        if (bean == null) return;
        // The image is scaled fit-center from cover_url, and ic_square_default is passed for both
        // fallback image arguments.
        GlideImgManager.glideFitCenter(context, DiscountHouseViewHolder.getPic(holder), bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);

        // The badge shows only for a positive discount, with 万 added after the number; for
        // example, a discount of 5 shows "5万". Zero or negative hides it.
        if (bean.discount > 0) {
            DiscountHouseViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getIcon(holder).setText(bean.discount + "万");
        } else {
            DiscountHouseViewHolder.getIcon(holder).setVisibility(View.GONE);
        }

        // Builds the line shown in direction: district and circle joined by a space, then " |
        // room_text" and " | floor_area㎡" when those are non-empty. For example, district "A",
        // circle "B", room "3室" and area "89" give "A B | 3室 | 89㎡". Without an address, the line
        // starts with " | ".
        StringBuffer buffer = new StringBuffer();
        DiscountHouseBean.CommunityBean communityBean = bean.community;
        if (communityBean != null) {
            DiscountHouseBean.CommunityBean.AddressBean addressBean = communityBean.address;
            if (addressBean != null) {
                buffer.append(addressBean.district);
                buffer.append(" ");
                buffer.append(addressBean.circle);
            }
        }
        DiscountHouseViewHolder.getName(holder).setText(bean.title);

        if (!TextUtils.isEmpty(bean.room_text)) {
            buffer.append(" | ");
            buffer.append(bean.room_text);
        }

        if (!TextUtils.isEmpty(bean.floor_area)) {
            buffer.append(" | ");
            buffer.append(bean.floor_area);
            buffer.append("㎡");
        }

        DiscountHouseViewHolder.getDirection(holder).setText(buffer.toString());

        // Both branches set a color, so a recycled holder never keeps the color of the row it
        // showed before.
        if (bean.is_read == 1) {
            DiscountHouseViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
        } else {
            DiscountHouseViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        }

        // The first n label views get the list items in order and the rest are hidden. A list of
        // six or more items matches no branch, so all five labels keep their visibility and text
        // from the holder's previous bind.
        List<String> list = bean.getAdvantagesDisplay();
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                DiscountHouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel1(holder).setText(list.get(0));

                DiscountHouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                DiscountHouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                DiscountHouseViewHolder.getLabel4(holder).setVisibility(View.GONE);
                DiscountHouseViewHolder.getLabel5(holder).setVisibility(View.GONE);
            } else if (list.size() == 2) {
                DiscountHouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel1(holder).setText(list.get(0));

                DiscountHouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel2(holder).setText(list.get(1));
                DiscountHouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                DiscountHouseViewHolder.getLabel4(holder).setVisibility(View.GONE);
                DiscountHouseViewHolder.getLabel5(holder).setVisibility(View.GONE);
            } else if (list.size() == 3) {
                DiscountHouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel1(holder).setText(list.get(0));

                DiscountHouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel2(holder).setText(list.get(1));

                DiscountHouseViewHolder.getLabel3(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel3(holder).setText(list.get(2));
                DiscountHouseViewHolder.getLabel4(holder).setVisibility(View.GONE);
                DiscountHouseViewHolder.getLabel5(holder).setVisibility(View.GONE);
            } else if (list.size() == 4) {
                DiscountHouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel1(holder).setText(list.get(0));

                DiscountHouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel2(holder).setText(list.get(1));

                DiscountHouseViewHolder.getLabel3(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel3(holder).setText(list.get(2));

                DiscountHouseViewHolder.getLabel4(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel4(holder).setText(list.get(3));
                DiscountHouseViewHolder.getLabel5(holder).setVisibility(View.GONE);
            } else if (list.size() == 5) {
                DiscountHouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel1(holder).setText(list.get(0));

                DiscountHouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel2(holder).setText(list.get(1));

                DiscountHouseViewHolder.getLabel3(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel3(holder).setText(list.get(2));

                DiscountHouseViewHolder.getLabel4(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel4(holder).setText(list.get(3));

                DiscountHouseViewHolder.getLabel5(holder).setVisibility(View.VISIBLE);
                DiscountHouseViewHolder.getLabel5(holder).setText(list.get(4));
            }
        } else {
            DiscountHouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getLabel4(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getLabel5(holder).setVisibility(View.GONE);
        }

        // Which of the four price views show depends on which of sale_price and market_price are
        // non-empty. When both are empty, the views are hidden and their text sizes are left as
        // they were.
        String currentPrice = bean.sale_price;
        String oldPrice = bean.market_price;

        // the longer the price texts, the smaller their font
        if (!TextUtils.isEmpty(currentPrice) && !TextUtils.isEmpty(oldPrice)) {
            DiscountHouseViewHolder.getCurrentPriceName(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getCurrentPrice(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getCurrentPriceUtil(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getOldPrice(holder).setVisibility(View.VISIBLE);

            // The size is chosen by the combined character count, in bands of up to 10, 11–12,
            // 13–21 and over 21. For example, "120" and "150" give 6, so the price gets w34 and
            // the other views w22. "1234567" and "12345678" give 15, so every view gets w16.
            int length = currentPrice.length() + oldPrice.length();
            if (length <= 10) {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w34));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
            } else if (length > 10 && length <= 12) {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
            } else if (length > 12 && length <= 21) {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w16));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w16));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w16));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w16));
            } else {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w14));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w14));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w14));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w14));
            }
        } else if (!TextUtils.isEmpty(currentPrice)) {
            DiscountHouseViewHolder.getCurrentPriceName(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getCurrentPrice(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getCurrentPriceUtil(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getOldPrice(holder).setVisibility(View.GONE);

            // With only a sale price, a price of up to 10 characters gets w34 and anything longer
            // drops to w22. The hidden old price view is resized too.
            if (currentPrice.length() <= 10) {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w34));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
            } else {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
            }
        } else if (!TextUtils.isEmpty(oldPrice)) {
            DiscountHouseViewHolder.getCurrentPriceName(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getCurrentPrice(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getCurrentPriceUtil(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getOldPrice(holder).setVisibility(View.VISIBLE);

            // With only a market price, the sizes follow its length, and the hidden sale-price
            // views are resized as well.
            if (oldPrice.length() <= 10) {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w34));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
            } else {
                DiscountHouseViewHolder.getCurrentPriceName(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getCurrentPriceUtil(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
                DiscountHouseViewHolder.getOldPrice(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.w22));
            }
        } else {
            DiscountHouseViewHolder.getCurrentPriceName(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getCurrentPrice(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getCurrentPriceUtil(holder).setVisibility(View.GONE);
            DiscountHouseViewHolder.getOldPrice(holder).setVisibility(View.GONE);
        }

        // This runs after the block above and overrides the unit view's visibility from it. The
        // unit is hidden only when sale_price is exactly 面议 and is shown in every other case,
        // including an empty sale price.
        if ("面议".equals(currentPrice)) {
            DiscountHouseViewHolder.getCurrentPriceUtil(holder).setVisibility(View.GONE);
        } else {
            DiscountHouseViewHolder.getCurrentPriceUtil(holder).setVisibility(View.VISIBLE);
        }

        DiscountHouseViewHolder.getCurrentPrice(holder).setText(currentPrice);
        // market_price gets the 市场价 prefix and, unless it is 面议, the 万 suffix; for example, "150"
        // becomes "市场价150万". The text is set even when the view was hidden above.
        if ("面议".equals(oldPrice)) {
            DiscountHouseViewHolder.getOldPrice(holder).setText("市场价" + oldPrice);
        } else {
            DiscountHouseViewHolder.getOldPrice(holder).setText("市场价" + oldPrice + "万");
        }


        if (position == beans.size() - 1) {
            DiscountHouseViewHolder.getLine(holder).setVisibility(View.GONE);
        }

        // A true isShowLine hides the divider and false shows it. Because this runs after the
        // last-row check, this flag sets the divider's final visibility for every row.
        if (bean.isShowLine) {
            DiscountHouseViewHolder.getLine(holder).setVisibility(View.GONE);
        } else {
            DiscountHouseViewHolder.getLine(holder).setVisibility(View.VISIBLE);
        }


        // The click listener is set again on each bind where the banner shows. When the banner is
        // hidden, any listener set earlier stays on the view, but the view is gone and cannot be
        // clicked.
        if (bean.isShowBanner) {
            DiscountHouseViewHolder.getBanner(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getBanner(holder).setOnClickListener(v -> {
                if (listener == null) return;
                listener.onBannerClick();
            });
        } else {
            DiscountHouseViewHolder.getBanner(holder).setVisibility(View.GONE);
        }

        DiscountHouseViewHolder.getEndTime(holder).setText("截止日期：" + bean.end_date);

        // likeName is shown only when isShowLike is true; both branches set visibility, so
        // recycled rows are reset.
        if (bean.isShowLike) {
            DiscountHouseViewHolder.getLikeTitle(holder).setVisibility(View.VISIBLE);
            DiscountHouseViewHolder.getLikeTitle(holder).setText(bean.likeName);
        } else {
            DiscountHouseViewHolder.getLikeTitle(holder).setVisibility(View.GONE);
        }

        // The lambda captures this bind's bean, so a click reports the bean the row showed when it
        // was last bound.
        DiscountHouseViewHolder.getRoot(holder).setOnClickListener(v -> {
            if (listener == null) return;
            listener.onItemClick(bean);
        });
    }

    /**
     * An inner class, so each holder can reach the adapter. All child views are looked up once,
     * when the row is inflated, and reused on every rebind.
     */
    public class DiscountHouseViewHolder extends RecyclerView.ViewHolder {

        public LinearLayoutCompat root;
        public RoundedImageView pic;
        public AppCompatTextView icon;
        public AppCompatTextView name;
        public AppCompatTextView label1;
        public AppCompatTextView label2;
        public AppCompatTextView label3;
        public AppCompatTextView label4;
        public AppCompatTextView label5;
        public AppCompatTextView direction;
        public AppCompatTextView currentPriceName;
        public AppCompatTextView currentPrice;
        public AppCompatTextView currentPriceUtil;
        public AppCompatTextView oldPrice;
        public DiscountHouseListBannerView banner;
        public View line;
        public AppCompatTextView endTime;
        public AppCompatTextView likeTitle;

        /**
         * findViewById returns null for an id missing from view_discount_house_item, and binding
         * would then throw when it uses that field.
         */
        public DiscountHouseViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_discount_house_item_root);
            pic = itemView.findViewById(R.id.iv_discount_house_item_pic);
            icon = itemView.findViewById(R.id.tv_discount_house_item_icon);
            name = itemView.findViewById(R.id.tv_discount_house_item_name);
            label1 = itemView.findViewById(R.id.tv_discount_house_item_label1);
            label2 = itemView.findViewById(R.id.tv_discount_house_item_label2);
            label3 = itemView.findViewById(R.id.tv_discount_house_item_label3);
            label4 = itemView.findViewById(R.id.tv_discount_house_item_label4);
            label5 = itemView.findViewById(R.id.tv_discount_house_item_label5);
            direction = itemView.findViewById(R.id.tv_discount_house_item_direction);
            currentPriceName = itemView.findViewById(R.id.tv_discount_house_item_current_price_name);
            currentPrice = itemView.findViewById(R.id.tv_discount_house_item_current_price);
            currentPriceUtil = itemView.findViewById(R.id.tv_discount_house_item_current_price_util);
            oldPrice = itemView.findViewById(R.id.tv_discount_house_item_old_price);
            banner = itemView.findViewById(R.id.iv_discount_house_help_consult_item);
            line = itemView.findViewById(R.id.v_discount_house_item_line);
            endTime = itemView.findViewById(R.id.tv_discount_scramble_item_end_time);
            likeTitle = itemView.findViewById(R.id.iv_discount_house_like_title_item);
        }

        /**
         * These static getters only return the holder's cached fields, and onBindViewHolder reads
         * every view through them.
         */
        public static RoundedImageView getPic(DiscountHouseViewHolder holder) {
            return holder.pic;
        }

        public static AppCompatTextView getIcon(DiscountHouseViewHolder holder) {
            return holder.icon;
        }

        public static AppCompatTextView getCurrentPrice(DiscountHouseViewHolder holder) {
            return holder.currentPrice;
        }

        public static AppCompatTextView getCurrentPriceUtil(DiscountHouseViewHolder holder) {
            return holder.currentPriceUtil;
        }

        public static AppCompatTextView getOldPrice(DiscountHouseViewHolder holder) {
            return holder.oldPrice;
        }

        public static View getLine(DiscountHouseViewHolder holder) {
            return holder.line;
        }

        public static DiscountHouseListBannerView getBanner(DiscountHouseViewHolder holder) {
            return holder.banner;
        }

        public static AppCompatTextView getEndTime(DiscountHouseViewHolder holder) {
            return holder.endTime;
        }

        public static AppCompatTextView getLikeTitle(DiscountHouseViewHolder holder) {
            return holder.likeTitle;
        }

        public static LinearLayoutCompat getRoot(DiscountHouseViewHolder holder) {
            return holder.root;
        }

        public static AppCompatTextView getName(DiscountHouseViewHolder holder) {
            return holder.name;
        }

        public static AppCompatTextView getDirection(DiscountHouseViewHolder holder) {
            return holder.direction;
        }

        public static AppCompatTextView getLabel1(DiscountHouseViewHolder holder) {
            return holder.label1;
        }

        public static AppCompatTextView getLabel2(DiscountHouseViewHolder holder) {
            return holder.label2;
        }

        public static AppCompatTextView getLabel3(DiscountHouseViewHolder holder) {
            return holder.label3;
        }

        public static AppCompatTextView getLabel4(DiscountHouseViewHolder holder) {
            return holder.label4;
        }

        public static AppCompatTextView getLabel5(DiscountHouseViewHolder holder) {
            return holder.label5;
        }

        public static AppCompatTextView getCurrentPriceName(DiscountHouseViewHolder holder) {
            return holder.currentPriceName;
        }
    }

}
