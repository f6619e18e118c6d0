/*
 * Binds a list of HouseBean.ListBean records to RecyclerView rows inflated from
 * view_house_new_item, one row per element of the items list. setItems replaces the list and
 * addItems appends to it. onBindViewHolder reads each record's condition, stage, flag and tag
 * fields to choose icons, colours, texts and which badges show, and hands the tag labels to
 * bindTags, which fills whatever label slots the discount and fixed-price badges leave free. Row
 * taps go through the registered OnHouseClickListener: a row tap first marks the record read and
 * redraws that row, while a remind-button tap is passed on only when condition is below 3.
 * setRemind writes a new remind state back into the matching record and redraws the list.
 */
package unnamed;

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

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.view.NoDefaultPaddingTextView;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

/**
 * 房源列表信息
 */
public class HouseListTertiaryAdapter extends RecyclerView.Adapter<HouseListTertiaryAdapter.HouseViewHolder> {
    /**
     * While this is null, both click handlers return at once, so a row tap neither marks the row
     * read nor calls back.
     */
    public OnHouseClickListener listener;
    /**
     * Both callbacks receive the ListBean object held in items, not a copy. A change the callee
     * makes to it shows on the row's next bind.
     */
    public interface OnHouseClickListener {
        void onHouseClick(HouseBean.ListBean house);
        void onRemindClick(HouseBean.ListBean house);
    }
    /**
     * Replaces any earlier listener. Passing null turns off both click paths and the read marking.
     */
    public void setOnHouseClickListener(OnHouseClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list backing every row. setItems stores the caller's list reference here, so a later
     * addItems appends into that same list, and that list must accept addAll.
     */
    public List<HouseBean.ListBean> items;
    /**
     * Used for image loading, colour lookup and string formatting while binding. Inflation uses
     * the parent's context instead.
     */
    public Context context;
    public HouseListTertiaryAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount is 0 until items arrive and items is never null.
        this.items = new ArrayList<>();
    }
    /**
     * A null argument is ignored and the current rows stay. An empty list clears all rows. Any
     * other list becomes the backing list as is, and the whole list is redrawn.
     */
    public void setItems(List<HouseBean.ListBean> items) {
        if (items == null) return;
        this.items = items;
        // 刷新界面
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Cannot be null here, because the constructor and setItems never store null.
        return items.size();
    }
    /**
     * last is read before addAll, so the inserted range starts at the old end. For example, 10
     * existing rows plus 5 new ones gives notifyItemRangeInserted(10, 5), and only the new rows
     * are bound and animated. A null argument does nothing.
     */
    public void addItems(List<HouseBean.ListBean> items) {
        if (items == null) return;
        int last = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(last, items.size());
    }
    @NonNull
    @Override
    public HouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout params from the XML apply.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_house_new_item, parent, false);
        return new HouseViewHolder(inflate);
    }
    /**
     * An id of 0 is treated as no house. Only the first record with a matching id gets the new
     * is_remind, and later duplicates keep their old value. The full redraw runs even when nothing
     * matched. On rebind, is_remind 1 shows 取消提醒 and any other value shows 设置提醒.
     */
    public void setRemind(long house_id, int is_remind) {
        if (house_id == 0) return;
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            HouseBean.ListBean item = items.get(i);
            if (item == null) continue;
            if (house_id == item.id) {
                items.get(i).is_remind = is_remind;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Skips an out-of-range position or a null entry. Setting is_read to 1 makes the next bind
     * draw the name in c_999999. notifyItemChanged rebinds only this row.
     */
    private void markAsRead(int position) {
        if (items == null) return;
        if (items.size() <= position) return;
        HouseBean.ListBean item = items.get(position);
        if (item == null) return;

        items.get(position).is_read = 1;
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        // A null entry returns before any view is touched, so the holder keeps what it showed for
        // its previous record.
        HouseBean.ListBean item = items.get(position);
        if (item == null) return;
        // The same default image serves as both the placeholder and the error image for the
        // watermarked cover.
        GlideImgManager.glideWatermark(context, HouseViewHolder.getPic(holder), item.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);

        // condition 1 shows the solding icon with price in cE95634, 2 shows the will-sold icon in
        // 1AA447, and any other value, such as 0 or 3, shows the end icon in c_666666. Every
        // branch sets the icon VISIBLE and both price colours, because holders are recycled.
        // condition also drives the remind button (3 or higher is greyed) and the time label (2
        // shows the start time).
        if (item.condition == 1) {
            HouseViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getIcon(holder).setImageResource(R.mipmap.ic_house_solding);
            HouseViewHolder.getCurrentPrice(holder).setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
            HouseViewHolder.getCurrentPriceUnit(holder).setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
        } else if (item.condition == 2) {
            HouseViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getIcon(holder).setImageResource(R.mipmap.ic_house_will_sold);
            HouseViewHolder.getCurrentPrice(holder).setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
            HouseViewHolder.getCurrentPriceUnit(holder).setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
        } else {
            HouseViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getIcon(holder).setImageResource(R.mipmap.ic_house_end);
            HouseViewHolder.getCurrentPrice(holder).setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            HouseViewHolder.getCurrentPriceUnit(holder).setTextColor(ContextCompat.getColor(context, R.color.c_666666));
        }

        // 图标合集
        // VR
        if (item.vr_pid > 0) {
            // Each badge is set in both branches so a recycled row never keeps a badge from
            // another house. The VR badge needs a positive vr_pid, toggles its whole FrameLayout,
            // and loads an animated image through glideGif.
            HouseViewHolder.getImageIconLayout(holder).setVisibility(View.VISIBLE);
            GlideImgManager.glideGif(context, HouseViewHolder.getImageIcon(holder), R.drawable.app_ic_house_vr);
        } else {
            HouseViewHolder.getImageIconLayout(holder).setVisibility(View.GONE);
        }
        // 视频
        if (item.is_video > 0) {
            // Shown for any positive is_video. Unlike the VR badge, the image view itself is
            // toggled, not a container.
            HouseViewHolder.getVideoIcon(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getVideoIcon(holder).setImageResource(R.mipmap.ic_house_small_video);
        } else {
            HouseViewHolder.getVideoIcon(holder).setVisibility(View.GONE);
        }

        // Only is_mansion 1 shows the type badge and wraps the region title in the
        // str_house_base_title1 format string. Other values show the bare region title.
        if (item.is_mansion == 1) {
            HouseViewHolder.getNameType(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getName(holder).setText(context.getString(R.string.str_house_base_title1, item.getRegionTitle()));
        } else {
            HouseViewHolder.getNameType(holder).setVisibility(View.GONE);
            HouseViewHolder.getName(holder).setText(item.getRegionTitle());
        }

        // is_read 1 greys the title as already viewed, and markAsRead flips this after a row tap.
        // Any other value uses the darker c_333333.
        if (item.is_read == 1) {
            HouseViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
        } else {
            HouseViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        }

        // 已占用的标签位数量，决定还能显示几个标签
        int num = 0;
        // The stored discount is in tenths. For example, 65 gives 6.5 and shows "6.5折", and 70
        // gives 7.0 and shows "7.0折", since float concatenation keeps the decimal. 75 gives 7.5
        // and is hidden, as is 0. Each badge shown here adds one to num.
        float disAccount = item.begin_price_discount / 10.0F;
        if (disAccount != 0 && disAccount <= 7) {
            num++;
            HouseViewHolder.getDiscount(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getDiscount(holder).setText(disAccount + "折");

        } else {
            HouseViewHolder.getDiscount(holder).setVisibility(View.GONE);
        }
        // stage 4 takes one tag slot for the 一口价 badge and also renames the price line to 变卖价
        // further down. So num reaching bindTags is 0, 1 or 2.
        if (item.stage == 4) {
            num++;
            HouseViewHolder.getChange(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getChange(holder).setText("一口价");
        } else {
            HouseViewHolder.getChange(holder).setVisibility(View.GONE);
        }
        bindTags(holder, num, item.getTagList());

        // Only area_type 1 shows area_super together with its divider. Other values hide both, so
        // no stray separator is left.
        if (item.area_type == 1) {
            HouseViewHolder.getArea(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getAreaSplitLine(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getArea(holder).setText(item.area_super);
        } else {
            HouseViewHolder.getArea(holder).setVisibility(View.GONE);
            HouseViewHolder.getAreaSplitLine(holder).setVisibility(View.GONE);
        }
        HouseViewHolder.getDirection(holder).setText(item.face);
        // Joins the raw counts. For example, 3, 2 and 1 give "3室2厅1卫".
        HouseViewHolder.getPattern(holder).setText(item.house_jushi + "室" + item.house_ting + "厅" + item.house_wei + "卫");
        // 变卖价/起拍价
        if (item.stage == 4) {
            // Uses the same stage 4 test as the 一口价 badge, so the badge and the 变卖价 label always
            // appear together.
            HouseViewHolder.getCurrentPriceName(holder).setText("变卖价");
        } else {
            HouseViewHolder.getCurrentPriceName(holder).setText("起拍价");
        }
        HouseViewHolder.getCurrentPrice(holder).setText(PriceUtils.priceFormat(item.begin_price));
        // Both prices go through PriceUtils.priceFormat, and the market price is wrapped as 市场价…万.
        HouseViewHolder.getOldPrice(holder).setText("市场价" + PriceUtils.priceFormat(item.market_price) + "万");

        // 提醒处理
        if (item.condition >= 3) {
            // condition 3 or higher gives the button a grey, disabled look. The click handler
            // below tests the same threshold, so the look and the behaviour match. condition 0
            // falls to the else branch: the button is orange and clickable even though the status
            // icon shows ended.
            HouseViewHolder.getSettingLayout(holder).setBackgroundResource(R.drawable.shape_app_item_grey_bg);
            HouseViewHolder.getSettingText(holder).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            HouseViewHolder.getSettingIcon(holder).setImageResource(R.mipmap.ic_house_item_setting_cancel);
        } else {
            HouseViewHolder.getSettingLayout(holder).setBackgroundResource(R.drawable.shape_app_house_item_remind_btn_bg);
            HouseViewHolder.getSettingText(holder).setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
            HouseViewHolder.getSettingIcon(holder).setImageResource(R.mipmap.ic_house_item_setting_ok);
        }
        // The text depends only on is_remind, not on condition, so a closed auction still reads
        // 取消提醒 if a reminder was set.
        if (item.is_remind == 1) {
            HouseViewHolder.getSettingText(holder).setText("取消提醒");
        } else {
            HouseViewHolder.getSettingText(holder).setText("设置提醒");
        }

        // condition 2 shows begin_time labelled 开拍时间. Every other condition shows end_time
        // labelled 结束时间. Both are converted by TimeUtils.stampToTime.
        if (item.condition == 2) {
            HouseViewHolder.getTimeUnit(holder).setText("开拍时间");
            HouseViewHolder.getTime(holder).setText(TimeUtils.stampToTime(item.begin_time));
        } else {
            HouseViewHolder.getTimeUnit(holder).setText("结束时间");
            HouseViewHolder.getTime(holder).setText(TimeUtils.stampToTime(item.end_time));
        }
        // Listener
        HouseViewHolder.getLine(holder).setVisibility(View.VISIBLE);
        // The lambdas capture the position and item of this bind. Each rebind replaces both
        // listeners, so a recycled holder never calls back for its old record. markAsRead runs
        // before onHouseClick, so the record is already marked read when the callback sees it.
        HouseViewHolder.getRoot(holder).setOnClickListener(view -> {
            if (listener == null) return;
            markAsRead(position);
            listener.onHouseClick(item);
        });
        // Ignored when condition is 3 or higher, matching the grey style above. Nothing here
        // changes is_remind; it changes only through setRemind or through the callee editing the
        // record.
        HouseViewHolder.getSettingLayout(holder).setOnClickListener(view -> {
            if (item.condition >= 3) return;
            if (listener == null) return;
            listener.onRemindClick(item);
        });
    }

    /**
     * num is the number of label slots already taken by the discount and 一口价 badges, so 3 minus
     * num tags can show. For example, num 1 with four tags shows tags 0 and 1 in label1 and label2
     * and hides label3. A null tag or an empty tag_name hides its own label, and later tags are
     * not moved into it. A null or empty list hides all three.
     */
    private void bindTags(HouseViewHolder holder, int num, List<HouseBean.ListBean.TagsBean> tags) {
        if (tags == null || tags.isEmpty()) {
            HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
            HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
            HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
            return;
        }
        // With no badges, up to three tags fill label1 to label3, and any labels beyond the list
        // size are hidden.
        if (num == 0) {
            if (tags.size() == 1) {
                HouseBean.ListBean.TagsBean tags1 = tags.get(0);
                if (tags1 != null && !TextUtils.isEmpty(tags1.tag_name)) {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel1(holder).setText(tags1.tag_name);
                } else {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                }
                HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
            } else if (tags.size() == 2) {
                HouseBean.ListBean.TagsBean tags1 = tags.get(0);
                if (tags1 != null && !TextUtils.isEmpty(tags1.tag_name)) {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel1(holder).setText(tags1.tag_name);
                } else {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                }
                HouseBean.ListBean.TagsBean tags2 = tags.get(1);
                if (tags2 != null && !TextUtils.isEmpty(tags2.tag_name)) {
                    HouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel2(holder).setText(tags2.tag_name);
                } else {
                    HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                }
                HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);

            } else if (tags.size() >= 3) {
                HouseBean.ListBean.TagsBean tags1 = tags.get(0);
                if (tags1 != null && !TextUtils.isEmpty(tags1.tag_name)) {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel1(holder).setText(tags1.tag_name);
                } else {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                }
                HouseBean.ListBean.TagsBean tags2 = tags.get(1);
                if (tags2 != null && !TextUtils.isEmpty(tags2.tag_name)) {
                    HouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel2(holder).setText(tags2.tag_name);
                } else {
                    HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                }
                HouseBean.ListBean.TagsBean tags3 = tags.get(2);
                if (tags3 != null && !TextUtils.isEmpty(tags3.tag_name)) {
                    HouseViewHolder.getLabel3(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel3(holder).setText(tags3.tag_name);
                } else {
                    HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                }
            }
        } else if (num == 1) {
            // With one badge, at most two tags show, and label3 stays hidden whatever the list
            // size.
            if (tags.size() == 1) {
                HouseBean.ListBean.TagsBean tags1 = tags.get(0);
                if (tags1 != null && !TextUtils.isEmpty(tags1.tag_name)) {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel1(holder).setText(tags1.tag_name);
                } else {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                }
                HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
            } else if (tags.size() >= 2) {
                HouseBean.ListBean.TagsBean tags1 = tags.get(0);
                if (tags1 != null && !TextUtils.isEmpty(tags1.tag_name)) {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel1(holder).setText(tags1.tag_name);
                } else {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                }
                HouseBean.ListBean.TagsBean tags2 = tags.get(1);
                if (tags2 != null && !TextUtils.isEmpty(tags2.tag_name)) {
                    HouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel2(holder).setText(tags2.tag_name);
                } else {
                    HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                }
                HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
            }
        } else if (num == 2) {
            // With two badges, only the first tag can show. The size test always passes here
            // because the empty case returned earlier.
            if (tags.size() >= 1) {
                HouseBean.ListBean.TagsBean tags1 = tags.get(0);
                if (tags1 != null && !TextUtils.isEmpty(tags1.tag_name)) {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                    HouseViewHolder.getLabel1(holder).setText(tags1.tag_name);
                } else {
                    HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                }
                HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every row view once, in the constructor, so binding reads fields instead of
     * searching the view tree. The adapter reaches each field through a static getter that takes
     * the holder.
     */
    public static class HouseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat root;
        public RoundedImageView pic;
        public AppCompatImageView icon;
        public FrameLayout imageIconLayout;
        public AppCompatImageView imageIcon;
        public AppCompatImageView videoIcon;

        public AppCompatTextView name;
        public AppCompatTextView nameType;
        public AppCompatTextView discount;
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
         * Every id must exist in view_house_new_item. findViewById returns null for a missing id,
         * and the adapter would then fail on its first call on that view.
         */
        public HouseViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.ll_house_new_item_root);
            this.pic = itemView.findViewById(R.id.iv_house_new_item_pic);
            this.icon = itemView.findViewById(R.id.iv_house_new_item_icon);

            this.imageIconLayout = itemView.findViewById(R.id.fl_house_new_item_image_icon_layout);
            this.imageIcon = itemView.findViewById(R.id.iv_house_new_item_image_icon);
            this.videoIcon = itemView.findViewById(R.id.iv_house_new_item_image_video_icon);

            this.name = itemView.findViewById(R.id.tv_house_new_item_name);
            this.nameType = itemView.findViewById(R.id.tv_house_new_item_name_type);
            this.discount = itemView.findViewById(R.id.tv_house_new_item_discount);
            this.label1 = itemView.findViewById(R.id.tv_house_new_item_label1);
            this.label2 = itemView.findViewById(R.id.tv_house_new_item_label2);
            this.label3 = itemView.findViewById(R.id.tv_house_new_item_label3);
            this.change = itemView.findViewById(R.id.tv_house_new_item_change);
            this.area = itemView.findViewById(R.id.tv_house_new_item_area);
            this.areaSplitLine = itemView.findViewById(R.id.v_house_new_item_area_split_line);
            this.direction = itemView.findViewById(R.id.tv_house_new_item_direction);
            this.pattern = itemView.findViewById(R.id.tv_house_new_item_pattern);
            this.currentPriceName = itemView.findViewById(R.id.tv_house_new_item_current_price_name);
            this.currentPrice = itemView.findViewById(R.id.tv_house_new_item_current_price);
            this.currentPriceUnit = itemView.findViewById(R.id.tv_house_new_item_current_price_util);
            this.oldPrice = itemView.findViewById(R.id.tv_house_new_item_old_price);

            this.timeUnit = itemView.findViewById(R.id.tv_house_new_item_time_util);
            this.time = itemView.findViewById(R.id.tv_house_new_item_time);
            this.settingLayout = itemView.findViewById(R.id.ll_house_new_item_setting);
            this.settingIcon = itemView.findViewById(R.id.iv_house_new_item_setting_img);
            this.settingText = itemView.findViewById(R.id.tv_house_new_item_setting_text);
            this.line = itemView.findViewById(R.id.v_house_new_item_line);
        }

        /**
         * Each static getter only returns the named field of the given holder. A null holder
         * throws NullPointerException.
         */
        public static AppCompatTextView getDiscount(HouseViewHolder holder) {
            return holder.discount;
        }

        public static RoundedImageView getPic(HouseViewHolder holder) {
            return holder.pic;
        }

        public static AppCompatImageView getIcon(HouseViewHolder holder) {
            return holder.icon;
        }

        public static AppCompatTextView getChange(HouseViewHolder holder) {
            return holder.change;
        }

        public static AppCompatTextView getArea(HouseViewHolder holder) {
            return holder.area;
        }

        public static View getAreaSplitLine(HouseViewHolder holder) {
            return holder.areaSplitLine;
        }

        public static AppCompatTextView getDirection(HouseViewHolder holder) {
            return holder.direction;
        }

        public static AppCompatTextView getPattern(HouseViewHolder holder) {
            return holder.pattern;
        }

        public static AppCompatTextView getCurrentPriceName(HouseViewHolder holder) {
            return holder.currentPriceName;
        }

        public static AppCompatTextView getOldPrice(HouseViewHolder holder) {
            return holder.oldPrice;
        }

        public static LinearLayoutCompat getSettingLayout(HouseViewHolder holder) {
            return holder.settingLayout;
        }

        public static AppCompatTextView getSettingText(HouseViewHolder holder) {
            return holder.settingText;
        }

        public static AppCompatImageView getSettingIcon(HouseViewHolder holder) {
            return holder.settingIcon;
        }

        public static AppCompatTextView getCurrentPrice(HouseViewHolder holder) {
            return holder.currentPrice;
        }

        public static NoDefaultPaddingTextView getTimeUnit(HouseViewHolder holder) {
            return holder.timeUnit;
        }

        public static NoDefaultPaddingTextView getTime(HouseViewHolder holder) {
            return holder.time;
        }

        public static View getLine(HouseViewHolder holder) {
            return holder.line;
        }

        public static LinearLayoutCompat getRoot(HouseViewHolder holder) {
            return holder.root;
        }

        public static AppCompatTextView getLabel1(HouseViewHolder holder) {
            return holder.label1;
        }

        public static AppCompatTextView getLabel2(HouseViewHolder holder) {
            return holder.label2;
        }

        public static AppCompatTextView getLabel3(HouseViewHolder holder) {
            return holder.label3;
        }

        public static AppCompatTextView getCurrentPriceUnit(HouseViewHolder holder) {
            return holder.currentPriceUnit;
        }

        /**
         * The VR badge is shown or hidden through this container, while getImageIcon returns the
         * view inside it that receives the animated image.
         */
        public static FrameLayout getImageIconLayout(HouseViewHolder holder) {
            return holder.imageIconLayout;
        }

        public static AppCompatImageView getImageIcon(HouseViewHolder holder) {
            return holder.imageIcon;
        }

        /**
         * onBindViewHolder toggles this view directly and sets its image on every bind where
         * is_video is positive.
         */
        public static AppCompatImageView getVideoIcon(HouseViewHolder holder) {
            return holder.videoIcon;
        }

        /**
         * Visible only for rows whose is_mansion is 1. Every bind sets it again.
         */
        public static AppCompatTextView getNameType(HouseViewHolder holder) {
            return holder.nameType;
        }

        public static AppCompatTextView getName(HouseViewHolder holder) {
            return holder.name;
        }
    }

}
