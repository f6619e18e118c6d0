/*
 * Binds a RecyclerView list of auction house listings in which placeholder entries in the same
 * list stand for a recommendation row and a quick-category row. Each entry's item_type drives
 * getItemViewType, which onCreateViewHolder maps to one of three holders. onBindViewHolder fills
 * house rows from the entry, and fills the other two rows from the adapter's recommend and
 * quickList fields. setHouses replaces the list, appendHouses adds pages and inserts the quick row
 * once the list passes 12 entries, and setRecommend inserts the recommendation row at index 6. The
 * quick row's index depends on whether setRecommend ran first, and taps are forwarded to the
 * HouseItemListener set through setListener.
 */
package unnamed;

import static unnamed.HouseListNewAdapter.HouseNewViewHolder.*;
import static unnamed.HouseListNewAdapter.QuickViewHolder.*;
import static unnamed.HouseListNewAdapter.RecommendViewHolder.*;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.LocalJsonResolutionUtils;
import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseListQuickBean;
import cn.lanmevio.library_widget.bean.HouseListRecommendBean;
import cn.lanmevio.library_widget.view.HouseListQuickView;
import cn.lanmevio.library_widget.view.HouseListRecommendView;
import cn.lanmevio.library_widget.view.NoDefaultPaddingTextView;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

/**
 * 新房列表数据
 */
public class HouseListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for colors, strings and Glide loads during binding and for reading the quick-category
     * JSON; it must be assigned before loadQuickData runs, which is why the constructor sets it
     * first.
     */
    public Context context;
    /**
     * Rows in display order: real listings plus placeholder entries whose item_type is
     * VIEW_TYPE_RECOMMEND or VIEW_TYPE_QUICK; every position and notify call in this adapter
     * indexes into this list.
     */
    public List<HouseBean.ListBean> houseList;
    /**
     * Handed to the quick row's view through setData, so clearQuickChecked's edits to isChecked
     * appear once that row rebinds.
     */
    public List<HouseListQuickBean> quickList;
    /**
     * These values must match the item_type numbers carried by entries, since getItemViewType
     * returns item_type unchanged and onCreateViewHolder compares against these constants.
     */
    public static final int VIEW_TYPE_HOUSE = 0;
    public static final int VIEW_TYPE_RECOMMEND = 1;
    public static final int VIEW_TYPE_QUICK = 2;
    public HouseItemListener listener;
    /**
     * Set only by a setRecommend call that inserted a row; a non-null value tells appendHouses
     * that the quick row belongs one index later.
     */
    public HouseListRecommendBean recommend;
    /**
     * Keeps appendHouses from inserting a second quick row; only setHouses resets it.
     */
    public boolean quickInserted;

    /**
     * Unchecks every quick-category bean, skipping null entries, and does nothing when no quick
     * data was parsed.
     */
    public void clearQuickChecked() {
        if (quickList == null) return;
        for (int i = 0; i < quickList.size(); i++) {
            HouseListQuickBean item = quickList.get(i);
            if (item != null) item.isChecked = false;
        }
        // A full refresh is used because the quick row's position is not tracked here; rebinding
        // it calls setData with the cleared beans.
        notifyDataSetChanged();
    }

    public HouseListNewAdapter(Context context) {
        this.context = context;
        houseList = new ArrayList<>();
        // Quick data is loaded once per adapter, before any list is set.
        loadQuickData();
    }

    public static HouseItemListener getListener(HouseListNewAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Whatever jsonToList returns, including null, is stored as is; clearQuickChecked checks for
     * the null case.
     */
    public void loadQuickData() {
        String json = LocalJsonResolutionUtils.getJson(context, "house_list_quick_data.json");
        quickList = LocalJsonResolutionUtils.jsonToList(json, HouseListQuickBean.class);
    }

    @Override
    public int getItemCount() {
        // Counts placeholder rows too, since the recommendation and quick rows live in houseList.
        return houseList.size();
    }

    /* 这个方法中放回的值，将作为onCreateViewHolder方法中的viewType */
    @Override
    public int getItemViewType(int position) {
        // A null entry falls back to the default type 0, which is VIEW_TYPE_HOUSE;
        // onCreateViewHolder also sends any unknown value to the house layout.
        HouseBean.ListBean bean = houseList.get(position);
        if (bean == null) return super.getItemViewType(position);
        return bean.item_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch below is by the holder's class, which onCreateViewHolder chose from the same
        // entry's item_type.
        final HouseBean.ListBean bean = houseList.get(position);
        if (bean == null) return;
        if (holder instanceof HouseNewViewHolder) {
            final HouseNewViewHolder houseNewHolder = (HouseNewViewHolder) holder;
            if (houseNewHolder == null) return;
            /* 封面图片 */
            GlideImgManager.glideWatermark(context, getPicture(houseNewHolder), bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            /* condition 全局图片 */
            if (bean.condition == 1) {
                /* 竞拍中 */
                getIcon(houseNewHolder).setVisibility(View.VISIBLE);
                // Every condition branch makes the icon visible and sets both its image and the
                // price color, so a recycled holder never keeps another row's status look.
                getIcon(houseNewHolder).setImageResource(R.mipmap.ic_house_solding);
                getCurrentPrice(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
                getCurrentPriceUnit(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
            } else if (bean.condition == 2) {
                /* 预告 */
                getIcon(houseNewHolder).setVisibility(View.VISIBLE);
                getIcon(houseNewHolder).setImageResource(R.mipmap.ic_house_will_sold);
                getCurrentPrice(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
                getCurrentPriceUnit(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
            } else {
                /* 已成交 */
                getIcon(houseNewHolder).setVisibility(View.VISIBLE);
                // Any condition other than 1 or 2 lands here, including 0; the remind button
                // further down uses its own test (condition >= 3), so this branch does not decide
                // that button's look.
                getIcon(houseNewHolder).setImageResource(R.mipmap.ic_house_end);
                getCurrentPrice(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.c_666666));
                getCurrentPriceUnit(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            }
            /* VR */
            if (bean.vr_pid > 0) {
                // A positive vr_pid shows the animated VR badge through glideGif; zero or less
                // hides the whole badge frame, and the video badge below follows the same
                // show-or-hide pattern on is_video.
                getFrameIconLayout(houseNewHolder).setVisibility(View.VISIBLE);
                GlideImgManager.glideGif(context, getImageIcon(houseNewHolder), R.drawable.app_ic_house_vr);
            } else {
                getFrameIconLayout(houseNewHolder).setVisibility(View.GONE);
            }
            /* video */
            if (bean.is_video > 0) {
                getVideoIcon(houseNewHolder).setVisibility(View.VISIBLE);
                getVideoIcon(houseNewHolder).setImageResource(R.mipmap.ic_house_small_video);
            } else {
                getVideoIcon(houseNewHolder).setVisibility(View.GONE);
            }

            /* location */
            if (bean.is_mansion == 1) {
                // An is_mansion value of 1 shows the type marker and wraps the region title in a
                // formatted string resource; any other value shows the bare title.
                getNameType(houseNewHolder).setVisibility(View.VISIBLE);
                getName(houseNewHolder).setText(context.getString(R.string.str_house_base_title1, bean.getRegionTitle()));
            } else {
                getNameType(houseNewHolder).setVisibility(View.GONE);
                getName(houseNewHolder).setText(bean.getRegionTitle());
            }
            if (bean.is_read == 1) {
                // Rows whose is_read is 1, which markRead sets on a tap, get the lighter name
                // color.
                getName(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            } else {
                getName(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.c_333333));
            }
            /* tag */
            int showTagType = 0;
            /* 折扣 */
            float discount = (float) bean.begin_price_discount / 10f;
            // Discount is the stored value divided by 10. For example, 65 gives 6.5, which shows
            // as 6.5折, and 80 gives 8.0, which is above 7 and is hidden, as is 0. showTagType
            // counts the tags shown before the tag labels so that bindTags can give the labels
            // fewer slots.
            if (discount != 0 && discount <= 7) {
                getDiscount(houseNewHolder).setVisibility(View.VISIBLE);
                getDiscount(houseNewHolder).setText(discount + "折");
                showTagType++;
            } else {
                getDiscount(houseNewHolder).setVisibility(View.GONE);
            }
            /* change */
            if (bean.stage == 4) {
                // Stage 4 adds the fixed-price tag and, further down, also switches the price
                // caption; with the discount tag this brings showTagType to at most 2.
                showTagType++;
                getChange(houseNewHolder).setVisibility(View.VISIBLE);
                getChange(houseNewHolder).setText("一口价");
            } else {
                getChange(houseNewHolder).setVisibility(View.GONE);
            }

            // showTagType is 0, 1 or 2 here, and bindTags shows at most 3, 2 or 1 tag labels
            // respectively, taken from the front of the tag list.
            bindTags(houseNewHolder, showTagType, bean.getTagList());
            // The area text and its divider appear together, and only when area_type is 1.
            if (bean.area_type == 1) {
                getArea(houseNewHolder).setVisibility(View.VISIBLE);
                getAreaSplitLine(houseNewHolder).setVisibility(View.VISIBLE);
                getArea(houseNewHolder).setText(bean.area_super);
            } else {
                getArea(houseNewHolder).setVisibility(View.GONE);
                getAreaSplitLine(houseNewHolder).setVisibility(View.GONE);
            }
            getDirection(houseNewHolder).setText(bean.face);
            // Builds the layout text as rooms, halls and baths; for example, 3, 2 and 1 gives
            // 3室2厅1卫.
            getPattern(houseNewHolder).setText(bean.house_jushi + "室" + bean.house_ting + "厅" + bean.house_wei + "卫");
            if (bean.stage == 4) {
                getCurrentPriceName(houseNewHolder).setText("变卖价");
            } else {
                getCurrentPriceName(houseNewHolder).setText("起拍价");
            }
            // Both the starting price and the market price go through PriceUtils.priceFormat; only
            // the market price gets a caption and a 万 suffix added here.
            getCurrentPrice(houseNewHolder).setText(PriceUtils.priceFormat(bean.begin_price));
            getOldPrice(houseNewHolder).setText("市场价" + PriceUtils.priceFormat(bean.market_price) + "万");
            // Condition 3 and above greys the remind button and swaps its icon; the click handler
            // below applies the matching condition < 3 test, so taps on a greyed button do
            // nothing.
            if (bean.condition >= 3) {
                getSettingLayout(houseNewHolder).setBackgroundResource(R.drawable.shape_app_item_grey_bg);
                getSettingText(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
                getSettingIcon(houseNewHolder).setImageResource(R.mipmap.ic_house_item_setting_cancel);
            } else {
                getSettingLayout(houseNewHolder).setBackgroundResource(R.drawable.shape_app_house_item_remind_btn_bg);
                getSettingText(houseNewHolder).setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
                getSettingIcon(houseNewHolder).setImageResource(R.mipmap.ic_house_item_setting_ok);
            }
            // The button text depends only on is_remind, not on condition; updateRemind changes
            // is_remind and refreshes the list.
            if (bean.is_remind == 1) {
                getSettingText(houseNewHolder).setText("取消提醒");
            } else {
                getSettingText(houseNewHolder).setText("设置提醒");
            }
            // Preview rows (condition 2) show the start time and all other rows show the end time;
            // both are stamps converted by TimeUtils.stampToTime.
            if (bean.condition == 2) {
                getTimeUnit(houseNewHolder).setText("开拍时间");
                getTime(houseNewHolder).setText(TimeUtils.stampToTime(bean.begin_time));
            } else {
                getTimeUnit(houseNewHolder).setText("结束时间");
                getTime(houseNewHolder).setText(TimeUtils.stampToTime(bean.end_time));
            }
            getLine(houseNewHolder).setVisibility(View.VISIBLE);

            /* 监听事件 */
            getRoot(houseNewHolder).setOnClickListener(view -> {
                // position and bean are captured at bind time. markRead sets is_read and rebinds
                // this row before the listener receives the same bean, and with no listener set
                // not even the read mark happens.
                if (listener == null) return;
                markRead(position);
                listener.onHouseClick(bean);
            });
            /* 设置提醒监听事件 */
            getSettingLayout(houseNewHolder).setOnClickListener(view -> {
                // Only rows with condition below 3 forward remind taps, and only when a listener
                // is set.
                if (bean.condition < 3) {
                    if (listener == null) return;
                    listener.onRemindClick(bean);
                }
            });
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
            if (recommendHolder == null) return;
            // Bound from the adapter-wide recommend field, not from the placeholder entry at this
            // position.
            getRecommendView(recommendHolder).setData(recommend);
        } else if (holder instanceof QuickViewHolder) {
            QuickViewHolder quickHolder = (QuickViewHolder) holder;
            if (quickHolder == null) return;
            // Receives the shared quickList, and each non-null tapped bean is passed on to the
            // listener's onQuickClick.
            getQuickView(quickHolder).setData(quickList);
            getQuickView(quickHolder).setOnItemClickListener(new HouseListQuickView.OnItemClickListener() {
                @Override
                public void onItemClick(HouseListQuickBean quickBean) {
                    if (quickBean == null) return;
                    listener.onQuickClick(quickBean);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // VIEW_TYPE_HOUSE and any unrecognised type both fall through to the house layout in the
        // final branch.
        if (viewType == VIEW_TYPE_RECOMMEND) {
            View recommend = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_house_list_recommend_item, viewGroup, false);
            return new RecommendViewHolder(recommend);
        } else if (viewType == VIEW_TYPE_QUICK) {
            View quick = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_house_list_quick_item, viewGroup, false);
            return new QuickViewHolder(quick);
        } else {
            View house = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_house_new_item, viewGroup, false);
            return new HouseNewViewHolder(house);
        }
    }

    /**
     * Callbacks for a tap on a house row body, on an active row's remind button, and on an item in
     * the quick-category row.
     */
    public interface HouseItemListener {
        void onHouseClick(HouseBean.ListBean bean);

        void onRemindClick(HouseBean.ListBean bean);

        void onQuickClick(HouseListQuickBean bean);
    }

    public void setListener(HouseItemListener listener) {
        this.listener = listener;
    }

    /**
     * Appends a page; a null page changes nothing. Once the list has more than 12 rows the quick
     * placeholder is inserted, at index 12, or at index 13 when a recommendation row already sits
     * at 6 and has shifted later rows down. Example: 10 rows plus 5 new rows makes 15, the quick
     * row lands at 12 giving 16, and six inserts starting at 10 are reported.
     */
    public void appendHouses(List<HouseBean.ListBean> house) {
        if (house == null) return;
        int itemCount = houseList.size();
        houseList.addAll(house);
        if (houseList != null && houseList.size() > 12) {
            // 数据多于12条时插入快捷分类
            if (!quickInserted) {
                quickInserted = true;
                // The placeholder carries only item_type; quick rows bind from quickList, so its
                // other fields stay at their defaults.
                HouseBean.ListBean quickBean = new HouseBean.ListBean();
                quickBean.item_type = VIEW_TYPE_QUICK;
                if (recommend == null) {
                    houseList.add(12, quickBean);
                } else {
                    houseList.add(13, quickBean);
                }
            }
            // Past 12 rows only the rows inserted from the old size on (the quick row among them)
            // are notified, while shorter lists get a full refresh.
            notifyItemRangeInserted(itemCount, houseList.size() - itemCount);
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list object itself, so later appends and placeholder inserts modify that
     * same list. Clearing quickInserted lets the next append past 12 rows add a quick row again; a
     * null argument changes nothing.
     */
    public void setHouses(List<HouseBean.ListBean> house) {
        if (house == null) return;
        houseList = house;
        quickInserted = false;
        notifyDataSetChanged();
    }

    /**
     * 修改房源的提醒状态
     */
    public void updateRemind(long id, int isRemind) {
        // An id of 0 is ignored. Only the first entry with a matching id changes, and the whole
        // list is refreshed even when no entry matched.
        if (id == 0) return;
        if (houseList == null) return;
        for (int i = 0; i < houseList.size(); i++) {
            HouseBean.ListBean bean = houseList.get(i);
            if (bean == null) continue;
            if (id == bean.id) {
                houseList.get(i).is_remind = isRemind;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 标记为已读
     */
    private void markRead(int position) {
        // Returns without change for a position at or past the end of the list or a null entry;
        // otherwise notifyItemChanged rebinds just this row so the name takes the read color.
        if (houseList == null) return;
        if (houseList.size() <= position) return;
        HouseBean.ListBean bean = houseList.get(position);
        if (bean == null) return;
        houseList.get(position).is_read = 1;
        notifyItemChanged(position);
    }

    public void setRecommend(HouseListRecommendBean recommend) {
        // Accepts the data only if it has at least one recommended house or, failing that, an
        // article with a non-empty title; anything else returns without change.
        if (recommend == null) return;
        List<HouseListRecommendBean.HouseBean> house = recommend.house;
        if (house == null || house.size() <= 0) {
            /* 推荐房源为空时，检查推荐文章 */
            HouseListRecommendBean.ArticleBean article = recommend.article;
            if (article != null && !TextUtils.isEmpty(article.title)) {
                /* 数据不为空 */
            } else {
                return;
            }
        }
        /* 数据多于6条时插入 */
        if (houseList == null || houseList.size() <= 6) return;
        // The list needs at least 7 rows. recommend is stored only on this path, so appendHouses
        // sees a non-null value only once the row at index 6, the seventh position, exists.
        this.recommend = recommend;
        /* 插入推荐数据 */
        HouseBean.ListBean ent = new HouseBean.ListBean();
        ent.item_type = VIEW_TYPE_RECOMMEND;
        houseList.add(6, ent);
        // A full refresh covers the shift of every row from index 6 on by one place.
        notifyDataSetChanged();
    }

    /**
     * 快捷分类
     */
    public class QuickViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is created; onBindViewHolder reaches it only through
         * getQuickView and feeds it quickList.
         */
        public HouseListQuickView quickView;

        public QuickViewHolder(@NonNull View view) {
            super(view);
            quickView = view.findViewById(R.id.v_house_list_quick_item);
        }

        public static HouseListQuickView getQuickView(QuickViewHolder holder) {
            return holder.quickView;
        }
    }

    /**
     * 新房推荐
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is created and filled from the adapter's recommend field on
         * every bind.
         */
        public HouseListRecommendView recommendView;

        public RecommendViewHolder(@NonNull View view) {
            super(view);
            recommendView = view.findViewById(R.id.v_house_list_recommend_item);
        }

        public static HouseListRecommendView getRecommendView(RecommendViewHolder holder) {
            return holder.recommendView;
        }
    }

    /**
     * 新房条目
     */
    public class HouseNewViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat root;
        public RoundedImageView picture;
        public AppCompatImageView icon;
        public FrameLayout iconLayout;
        public AppCompatImageView imageIcon;
        public AppCompatImageView videoIcon;
        public AppCompatTextView name;
        public AppCompatTextView nameType;
        public AppCompatTextView discount;
        /**
         * The three tag slots filled by bindTags, read through getTag1 to getTag3.
         */
        public AppCompatTextView label1;
        public AppCompatTextView label2;
        public AppCompatTextView label3;
        public AppCompatTextView change;
        public AppCompatTextView area;
        public View areaSplitLine;
        public AppCompatTextView direction;
        public AppCompatTextView pattern;
        public AppCompatTextView currentPriceName;
        public AppCompatTextView currentPrice;
        public AppCompatTextView currentPriceUnit;
        public AppCompatTextView oldPrice;
        public NoDefaultPaddingTextView timeUnit;
        public NoDefaultPaddingTextView time;
        public LinearLayoutCompat settingLayout;
        public AppCompatImageView settingIcon;
        public AppCompatTextView settingText;
        public View line;

        /**
         * Each subview of the inflated view_house_new_item layout is looked up once here, so
         * binding a recycled row repeats no findViewById calls.
         */
        public HouseNewViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.ll_house_new_item_root);
            picture = view.findViewById(R.id.iv_house_new_item_pic);
            icon = view.findViewById(R.id.iv_house_new_item_icon);
            iconLayout = view.findViewById(R.id.fl_house_new_item_image_icon_layout);
            imageIcon = view.findViewById(R.id.iv_house_new_item_image_icon);
            videoIcon = view.findViewById(R.id.iv_house_new_item_image_video_icon);
            name = view.findViewById(R.id.tv_house_new_item_name);
            nameType = view.findViewById(R.id.tv_house_new_item_name_type);
            discount = view.findViewById(R.id.tv_house_new_item_discount);
            label1 = view.findViewById(R.id.tv_house_new_item_label1);
            label2 = view.findViewById(R.id.tv_house_new_item_label2);
            label3 = view.findViewById(R.id.tv_house_new_item_label3);
            change = view.findViewById(R.id.tv_house_new_item_change);
            area = view.findViewById(R.id.tv_house_new_item_area);
            areaSplitLine = view.findViewById(R.id.v_house_new_item_area_split_line);
            direction = view.findViewById(R.id.tv_house_new_item_direction);
            pattern = view.findViewById(R.id.tv_house_new_item_pattern);
            currentPriceName = view.findViewById(R.id.tv_house_new_item_current_price_name);
            currentPrice = view.findViewById(R.id.tv_house_new_item_current_price);
            currentPriceUnit = view.findViewById(R.id.tv_house_new_item_current_price_util);
            oldPrice = view.findViewById(R.id.tv_house_new_item_old_price);
            timeUnit = view.findViewById(R.id.tv_house_new_item_time_util);
            time = view.findViewById(R.id.tv_house_new_item_time);
            settingLayout = view.findViewById(R.id.ll_house_new_item_setting);
            settingIcon = view.findViewById(R.id.iv_house_new_item_setting_img);
            settingText = view.findViewById(R.id.tv_house_new_item_setting_text);
            line = view.findViewById(R.id.v_house_new_item_line);
        }

        /**
         * These static getters are reached from onBindViewHolder and bindTags through the static
         * import at the top of the file.
         */
        public static LinearLayoutCompat getRoot(HouseNewViewHolder holder) {
            return holder.root;
        }

        public static RoundedImageView getPicture(HouseNewViewHolder holder) {
            return holder.picture;
        }

        public static AppCompatImageView getIcon(HouseNewViewHolder holder) {
            return holder.icon;
        }

        public static FrameLayout getFrameIconLayout(HouseNewViewHolder holder) {
            return holder.iconLayout;
        }

        public static AppCompatImageView getImageIcon(HouseNewViewHolder holder) {
            return holder.imageIcon;
        }

        public static AppCompatImageView getVideoIcon(HouseNewViewHolder holder) {
            return holder.videoIcon;
        }

        public static AppCompatTextView getName(HouseNewViewHolder holder) {
            return holder.name;
        }

        public static AppCompatTextView getNameType(HouseNewViewHolder holder) {
            return holder.nameType;
        }

        public static AppCompatTextView getDiscount(HouseNewViewHolder holder) {
            return holder.discount;
        }

        public static AppCompatTextView getTag1(HouseNewViewHolder holder) {
            return holder.label1;
        }

        public static AppCompatTextView getTag2(HouseNewViewHolder holder) {
            return holder.label2;
        }

        public static AppCompatTextView getTag3(HouseNewViewHolder holder) {
            return holder.label3;
        }

        public static AppCompatTextView getChange(HouseNewViewHolder holder) {
            return holder.change;
        }

        public static AppCompatTextView getArea(HouseNewViewHolder holder) {
            return holder.area;
        }

        public static View getAreaSplitLine(HouseNewViewHolder holder) {
            return holder.areaSplitLine;
        }

        public static AppCompatTextView getDirection(HouseNewViewHolder holder) {
            return holder.direction;
        }

        public static AppCompatTextView getPattern(HouseNewViewHolder holder) {
            return holder.pattern;
        }

        public static AppCompatTextView getCurrentPriceName(HouseNewViewHolder holder) {
            return holder.currentPriceName;
        }

        public static AppCompatTextView getCurrentPrice(HouseNewViewHolder holder) {
            return holder.currentPrice;
        }

        public static AppCompatTextView getCurrentPriceUnit(HouseNewViewHolder holder) {
            return holder.currentPriceUnit;
        }

        public static AppCompatTextView getOldPrice(HouseNewViewHolder holder) {
            return holder.oldPrice;
        }

        public static NoDefaultPaddingTextView getTimeUnit(HouseNewViewHolder holder) {
            return holder.timeUnit;
        }

        public static NoDefaultPaddingTextView getTime(HouseNewViewHolder holder) {
            return holder.time;
        }

        public static View getLine(HouseNewViewHolder holder) {
            return holder.line;
        }

        public static LinearLayoutCompat getSettingLayout(HouseNewViewHolder holder) {
            return holder.settingLayout;
        }

        public static AppCompatImageView getSettingIcon(HouseNewViewHolder holder) {
            return holder.settingIcon;
        }

        public static AppCompatTextView getSettingText(HouseNewViewHolder holder) {
            return holder.settingText;
        }
    }

    /**
     * Fills the three tag labels from the front of the list, leaving fewer slots the more of the
     * discount and fixed-price tags are already shown: count 0 allows three, 1 allows two and 2
     * allows one. For counts 0 to 2 every path sets the visibility of all three labels, so
     * recycled rows keep no old tags. A null entry or empty name hides its own slot, and later
     * tags do not move forward to fill it.
     */
    private void bindTags(HouseNewViewHolder holder, int count, List<HouseBean.ListBean.TagsBean> list) {
        // A null or empty list hides all three labels.
        if (list == null || list.isEmpty()) {
            getTag1(holder).setVisibility(View.GONE);
            getTag2(holder).setVisibility(View.GONE);
            getTag3(holder).setVisibility(View.GONE);
            return;
        }
        // For example, count 0 with tags A, B, C and D shows A, B and C, and D is not shown.
        if (count == 0) {
            if (list.size() == 1) {
                HouseBean.ListBean.TagsBean bean = list.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag1(holder).setVisibility(View.VISIBLE);
                    getTag1(holder).setText(bean.tag_name);
                } else {
                    getTag1(holder).setVisibility(View.GONE);
                }
                getTag2(holder).setVisibility(View.GONE);
                getTag3(holder).setVisibility(View.GONE);
            } else if (list.size() == 2) {
                // 0,1
                HouseBean.ListBean.TagsBean bean = list.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag1(holder).setVisibility(View.VISIBLE);
                    getTag1(holder).setText(bean.tag_name);
                } else {
                    getTag1(holder).setVisibility(View.GONE);
                }
                bean = list.get(1);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag2(holder).setVisibility(View.VISIBLE);
                    getTag2(holder).setText(bean.tag_name);
                } else {
                    getTag2(holder).setVisibility(View.GONE);
                }
                getTag3(holder).setVisibility(View.GONE);
            } else if (list.size() >= 3) {
                HouseBean.ListBean.TagsBean bean = list.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag1(holder).setVisibility(View.VISIBLE);
                    getTag1(holder).setText(bean.tag_name);
                } else {
                    getTag1(holder).setVisibility(View.GONE);
                }
                bean = list.get(1);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag2(holder).setVisibility(View.VISIBLE);
                    getTag2(holder).setText(bean.tag_name);
                } else {
                    getTag2(holder).setVisibility(View.GONE);
                }
                bean = list.get(2);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag3(holder).setVisibility(View.VISIBLE);
                    getTag3(holder).setText(bean.tag_name);
                } else {
                    getTag3(holder).setVisibility(View.GONE);
                }
            }
        } else if (count == 1) {
            // For example, count 1 with tags A, B and C shows A and B and hides the third slot.
            if (list.size() == 1) {
                HouseBean.ListBean.TagsBean bean = list.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag1(holder).setVisibility(View.VISIBLE);
                    getTag1(holder).setText(bean.tag_name);
                } else {
                    getTag1(holder).setVisibility(View.GONE);
                }
                getTag2(holder).setVisibility(View.GONE);
                getTag3(holder).setVisibility(View.GONE);
            } else if (list.size() >= 2) {
                HouseBean.ListBean.TagsBean bean = list.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag1(holder).setVisibility(View.VISIBLE);
                    getTag1(holder).setText(bean.tag_name);
                } else {
                    getTag1(holder).setVisibility(View.GONE);
                }
                bean = list.get(1);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag2(holder).setVisibility(View.VISIBLE);
                    getTag2(holder).setText(bean.tag_name);
                } else {
                    getTag2(holder).setVisibility(View.GONE);
                }
                getTag3(holder).setVisibility(View.GONE);
            }
        } else if (count == 2) {
            // The list is known to be non-empty here, so this test always passes and only the
            // first tag shows.
            if (list.size() >= 1) {
                HouseBean.ListBean.TagsBean bean = list.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    getTag1(holder).setVisibility(View.VISIBLE);
                    getTag1(holder).setText(bean.tag_name);
                } else {
                    getTag1(holder).setVisibility(View.GONE);
                }
                getTag2(holder).setVisibility(View.GONE);
                getTag3(holder).setVisibility(View.GONE);
            }
        }
    }

}
