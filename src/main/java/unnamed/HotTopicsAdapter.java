/*
 * Shows a mixed list of region header rows and house listing cards in a RecyclerView, choosing
 * each row's layout from the entry's itemType. setData swaps in a new entry list and card
 * background URL and rebinds everything; onBindViewHolder then fills a GroupViewHolder with a
 * region title or a HouseViewHolder with pictures, tags, price, time and click handlers. Card
 * clicks go to the HouseClickListener set by setListener. A click on the card body first calls
 * markAsRead, which writes into the shared entry list and rebinds that row so its name shows the
 * read colour.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_home.bean.HotTopicsBean;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Row layout is chosen per entry, so group and house rows may be interleaved in any order within
 * the one list.
 */
public class HotTopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null: it starts as an empty list and setData ignores a null argument.
     */
    private List<HotTopicsBean.ListHousesBean> houses;
    private Context context;
    /**
     * Image loaded as the background of every card root; when empty or null, binding uses a local
     * drawable instead.
     */
    private String defaultImageUrl;
    /**
     * Stays null until setListener is called; every click handler returns early while it is null,
     * so no click has any effect and rows are not marked read.
     */
    private HouseClickListener listener;

    /**
     * The context is kept for image loading, colour lookups and string formatting during binding;
     * the list starts empty so getItemCount returns 0 before any setData call.
     */
    public HotTopicsAdapter(Context context) {
        this.context = context;
        houses = new ArrayList<>();
    }

    public void setListener(HouseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the data in one step; a null list is ignored entirely, so the previous list and the
     * previous background URL both stay in place.
     */
    public void setData(List<HotTopicsBean.ListHousesBean> houses, String defaultImageUrl) {
        if (null == houses) return;
        // The reference is stored as given, so the caller and the adapter share the same entry
        // objects and markAsRead's is_read writes are visible to both.
        this.houses = houses;
        this.defaultImageUrl = defaultImageUrl;
        // A full refresh is used because the new list may differ from the old one in every
        // position and type.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //分组
        if (viewType == HotTopicsBean.VALUE_INT_GROUP_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_hot_topics_group_list_item, parent, false);
            return new GroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_hot_topics_house_list_item, parent, false);
            return new HouseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == houses) {
            return;
        }
        final HotTopicsBean.ListHousesBean item = houses.get(position);
        // A null entry leaves the holder untouched, so a recycled holder keeps whatever content it
        // showed for its previous position.
        if (item == null) {
            return;
        }
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            String region = item.region;
            // Appends the suffix only when it is missing, so "X" becomes "X区" and "X区" is shown
            // unchanged; region must be non-null because contains is called on it directly.
            if (region.contains("区")) {
                groupViewHolder.getTitle().setText(region);
            } else {
                groupViewHolder.getTitle().setText(region + "区");
            }
        } else {
            HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
            //图片处理
            if (TextUtils.isEmpty(defaultImageUrl)) {
                // Without a background URL every card gets the same local shape drawable.
                houseViewHolder.getRoot().setBackgroundResource(R.drawable.home_shape_hot_topics_item_bg);
            } else {
                GlideImgManager.glideView(context, houseViewHolder.getRoot(), defaultImageUrl);
            }
            // The cover is loaded with the same mipmap passed for both of the last two arguments.
            GlideImgManager.glideWatermark(context, houseViewHolder.getPicture(), item.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);

            //vr图标
            if (item.vr_pid > 0) {
                houseViewHolder.getImageIconLayout().setVisibility(View.VISIBLE);
                GlideImgManager.glideGif(context, houseViewHolder.getImageIcon(), R.drawable.app_ic_house_vr);
            } else {
                houseViewHolder.getImageIconLayout().setVisibility(View.GONE);
            }

            //视频icon
            if (item.is_video > 0) {
                houseViewHolder.getVideoIcon().setVisibility(View.VISIBLE);
                houseViewHolder.getVideoIcon().setImageResource(R.mipmap.ic_house_small_video);
            } else {
                houseViewHolder.getVideoIcon().setVisibility(View.GONE);
            }

            //折扣
            float discount = item.begin_price_discount / 10.0F;
            if (discount != 0 && discount <= 7) {
                houseViewHolder.getDiscount().setVisibility(View.VISIBLE);
                houseViewHolder.getDiscount().setText(discount + "折");
            } else {
                houseViewHolder.getDiscount().setVisibility(View.GONE);
            }

            //名称
            if (item.is_mansion == 1) {
                houseViewHolder.getNameType().setVisibility(View.VISIBLE);
                houseViewHolder.getName().setText(context.getString(R.string.str_house_base_title1, item.getRegionTitle()));
            } else {
                houseViewHolder.getNameType().setVisibility(View.GONE);
                houseViewHolder.getName().setText(item.getRegionTitle());
            }
            //是否已读
            if (item.is_read == 1) {
                houseViewHolder.getName().setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            } else {
                houseViewHolder.getName().setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            }
            //面积
            if (item.area_type == 1) {//居室面积显示
                houseViewHolder.getArea().setVisibility(View.VISIBLE);
                houseViewHolder.getAreaSplitLine().setVisibility(View.VISIBLE);
                houseViewHolder.getArea().setText(item.area_super);
            } else {
                houseViewHolder.getArea().setVisibility(View.GONE);
                houseViewHolder.getAreaSplitLine().setVisibility(View.GONE);
            }
            //房屋朝向
            houseViewHolder.getDirection().setText(item.face);
            //房屋格局
            houseViewHolder.getPattern().setText(item.house_jushi + "室" + item.house_ting + "厅" + item.house_wei + "卫");
            //当前价格
            houseViewHolder.getCurrentPrice().setText(PriceUtils.priceFormat(item.begin_price));
            //根据状态改变颜色
            if (item.condition == 1) {
                // Condition 1 and condition 2 each get their own colour resource and every other
                // value gets c_666666; the price and its unit always receive the same colour.
                houseViewHolder.getCurrentPrice().setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
                houseViewHolder.getCurrentPriceUnit().setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
            } else if (item.condition == 2) {
                houseViewHolder.getCurrentPrice().setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
                houseViewHolder.getCurrentPriceUnit().setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
            } else {
                houseViewHolder.getCurrentPrice().setTextColor(ContextCompat.getColor(context, R.color.c_666666));
                houseViewHolder.getCurrentPriceUnit().setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            }
            //开拍或结束时间
            if (item.condition == 2) {//即将开拍
                // Condition 2 labels the row with begin_time as the start time; every other
                // condition shows end_time as the end time.
                houseViewHolder.getTime().setText("开拍时间 " + TimeUtils.stampToTime(item.begin_time));
            } else {
                houseViewHolder.getTime().setText("结束时间 " + TimeUtils.stampToTime(item.end_time));
            }
            //是否显示变卖价
            if (item.stage == 4) {
                // Stage 4 switches the price label to the sale-price wording and shows the change
                // tag; otherwise the tag is INVISIBLE, so it still reserves its space in the
                // layout.
                houseViewHolder.getCurrentPriceName().setText("变卖价");
                houseViewHolder.getChange().setVisibility(View.VISIBLE);
            } else {
                houseViewHolder.getChange().setVisibility(View.INVISIBLE);
                houseViewHolder.getCurrentPriceName().setText("起拍价");
            }


            //市场价格
            houseViewHolder.getOldPrice().setText("市场价" + PriceUtils.priceFormat(item.market_price) + "万");

            //列表item点击事件
            houseViewHolder.getRoot().setOnClickListener(v -> {
                // The lambda captures the position and entry from bind time; markAsRead checks
                // that position against the current list size before writing to it.
                if (null == listener) return;
                // The entry is marked read before the callback runs, so the row is already
                // scheduled to rebind with the read colour when the listener acts.
                markAsRead(position);
                listener.onItemClick(item);
            });
            //拨打电话
            houseViewHolder.getCallLayout().setOnClickListener(v -> {
                // Call and message taps only forward the bound entry and do not change the read
                // state.
                if (null == listener) return;
                listener.onCallClick(item);
            });
            //发送信息
            houseViewHolder.getMessageLayout().setOnClickListener(v -> {
                if (null == listener) return;
                listener.onMessageClick(item);
            });
        }
    }

    /**
     * item类型
     *
     * @param position 位置
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        // For a null entry the type falls back to the base adapter's default, which
        // onCreateViewHolder treats like any non-group value.
        if (null == houses) {
            return super.getItemViewType(position);
        }
        HotTopicsBean.ListHousesBean data = houses.get(position);
        if (data == null) {
            return super.getItemViewType(position);
        }
        return data.itemType;
    }

    /**
     * item数量
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // No null check is needed here because houses is assigned in the constructor and setData
        // never stores null.
        return houses.size();
    }

    /**
     * 分组
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every bind.
            title = itemView.findViewById(R.id.tv_hot_topics_group_title);
        }

        public AppCompatTextView getTitle() {
            return title;
        }
    }

    /**
     * 房源
     */
    public class HouseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root is the card body: it receives the background image and the click that marks the
         * entry read.
         */
        private LinearLayoutCompat root;
        private AppCompatImageView picture;
        private FrameLayout imageIconLayout;
        private AppCompatImageView imageIcon;
        private AppCompatImageView videoIcon;
        private AppCompatTextView discount;
        private AppCompatTextView nameType;
        private AppCompatTextView name;
        private AppCompatTextView area;
        private View areaSplitLine;
        private AppCompatTextView direction;
        private AppCompatTextView pattern;
        private AppCompatTextView currentPriceName;
        private AppCompatTextView currentPrice;
        private AppCompatTextView currentPriceUnit;
        private AppCompatTextView oldPrice;
        private AppCompatTextView time;
        private AppCompatTextView change;
        private LinearLayoutCompat callLayout;
        private LinearLayoutCompat messageLayout;

        /**
         * All child views are looked up once when the holder is created, so each bind only updates
         * text, colour, image and visibility.
         */
        public HouseViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_hot_topics_house_item_root);
            picture = itemView.findViewById(R.id.iv_hot_topics_house_item_pic);
            imageIconLayout = itemView.findViewById(R.id.fl_hot_topics_house_item_image_icon_layout);
            imageIcon = itemView.findViewById(R.id.tv_hot_topics_house_item_image_icon);
            videoIcon = itemView.findViewById(R.id.tv_hot_topics_house_item_image_video_icon);
            discount = itemView.findViewById(R.id.tv_hot_topics_house_item_discount);
            nameType = itemView.findViewById(R.id.tv_hot_topics_house_item_name_type);
            name = itemView.findViewById(R.id.tv_hot_topics_house_item_name);
            area = itemView.findViewById(R.id.tv_hot_topics_house_item_area);
            areaSplitLine = itemView.findViewById(R.id.v_hot_topics_house_item_area_split_line);
            direction = itemView.findViewById(R.id.tv_hot_topics_house_item_direction);
            pattern = itemView.findViewById(R.id.tv_hot_topics_house_item_pattern);
            currentPriceName = itemView.findViewById(R.id.tv_hot_topics_house_item_current_price_name);
            currentPrice = itemView.findViewById(R.id.tv_hot_topics_house_item_current_price);
            currentPriceUnit = itemView.findViewById(R.id.tv_house_item_current_price_util);
            oldPrice = itemView.findViewById(R.id.tv_hot_topics_house_item_old_price);
            time = itemView.findViewById(R.id.tv_hot_topics_house_item_time);
            change = itemView.findViewById(R.id.tv_hot_topics_house_item_change);
            callLayout = itemView.findViewById(R.id.ll_hot_topics_house_item_call);
            messageLayout = itemView.findViewById(R.id.ll_hot_topics_house_item_message);
        }

        public LinearLayoutCompat getRoot() {
            return root;
        }

        public View getAreaSplitLine() {
            return areaSplitLine;
        }

        public AppCompatTextView getDirection() {
            return direction;
        }

        public AppCompatTextView getPattern() {
            return pattern;
        }

        public AppCompatTextView getCurrentPrice() {
            return currentPrice;
        }

        public AppCompatTextView getCurrentPriceUnit() {
            return currentPriceUnit;
        }

        public AppCompatTextView getTime() {
            return time;
        }

        public AppCompatTextView getCurrentPriceName() {
            return currentPriceName;
        }

        public AppCompatTextView getChange() {
            return change;
        }

        public AppCompatTextView getOldPrice() {
            return oldPrice;
        }

        public LinearLayoutCompat getCallLayout() {
            return callLayout;
        }

        public AppCompatImageView getPicture() {
            return picture;
        }

        public LinearLayoutCompat getMessageLayout() {
            return messageLayout;
        }

        public FrameLayout getImageIconLayout() {
            return imageIconLayout;
        }

        public AppCompatImageView getImageIcon() {
            return imageIcon;
        }

        public AppCompatImageView getVideoIcon() {
            return videoIcon;
        }

        public AppCompatTextView getDiscount() {
            return discount;
        }

        public AppCompatTextView getNameType() {
            return nameType;
        }

        public AppCompatTextView getName() {
            return name;
        }

        public AppCompatTextView getArea() {
            return area;
        }
    }

    /**
     * Returns without changes when the list is null, the position is outside the current list (for
     * example position 5 in a 5-entry list), or the entry is null. Otherwise it sets is_read to 1
     * on the shared entry and rebinds only that row; repeated clicks just set the same value
     * again.
     */
    private void markAsRead(int position) {
        if (null == houses) {
            return;
        }
        if (houses.size() <= position) {
            return;
        }
        HotTopicsBean.ListHousesBean item = houses.get(position);
        if (null == item) {
            return;
        }
        houses.get(position).is_read = 1;
        notifyItemChanged(position);
    }

    /**
     * Each callback receives the entry bound to the tapped row; onItemClick runs after the entry
     * has been marked read.
     */
    public interface HouseClickListener {
        void onItemClick(HotTopicsBean.ListHousesBean data);

        void onCallClick(HotTopicsBean.ListHousesBean data);

        void onMessageClick(HotTopicsBean.ListHousesBean data);
    }
}
