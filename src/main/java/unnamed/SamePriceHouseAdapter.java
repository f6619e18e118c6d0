/*
 * Renders a list of house beans into rows inflated from view_house_item and forwards row,
 * remind-button and consult taps to an OnItemActionListener. The list is swapped by setHouses or
 * grown by addHouses, while updateRemindState and markAsRead edit a bean in place and then request
 * a redraw, so onBindViewHolder reads the updated fields. onBindViewHolder derives each row
 * element from bean fields: state picks the status icon, price colour and remind-button style,
 * stage picks the fixed-price text, and begin_price_discount the discount badge. The number of
 * those badges decides how many tag labels bindTags may fill. HouseViewHolder looks up the row's
 * views once and exposes them through static getters.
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

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;
import cn.lanmevio.library_widget.view.NoDefaultPaddingTextView;
import cn.lanmevio.library_widget.view.ScaleImageView;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;
import cn.lanmevio.module_fast.R;
import androidx.core.content.ContextCompat;

public class SamePriceHouseAdapter extends RecyclerView.Adapter<SamePriceHouseAdapter.HouseViewHolder> {


    /**
     * Used for Glide loads, string formatting and colour lookups while binding.
     */
    public Context context;

    /**
     * Starts empty and setHouses never stores null, so getItemCount can call size directly.
     * setHouses keeps the caller's list by reference, so a later addHouses appends to that same
     * list object.
     */
    public List<SamePriceHouseListBean.HouseBean> houses;
    /**
     * May stay null; each click handler checks it at click time and does nothing when it is unset.
     */
    public OnItemActionListener listener;

    public SamePriceHouseAdapter(Context context) {
        this.context = context;
        houses = new ArrayList<>();
    }
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is ignored and the current rows stay; otherwise the list is replaced and
     * every row is rebound.
     */
    public void setHouses(List<SamePriceHouseListBean.HouseBean> houses) {
        if (houses == null) {
            return;
        }
        this.houses = houses;
        notifyDataSetChanged();
    }

    /**
     * Filled by getHouseIds and reset to null by clearHouseIds.
     */
    public List<Integer> houseIds;

    /**
     * Rebuilds the id list from scratch on every call, in list order and skipping null beans, so
     * three beans with one null yield two ids.
     */
    public List<Integer> getHouseIds() {
        if (houses == null) {
            return null;
        }
        houseIds = new ArrayList<>();
        for (int i = 0; i < houses.size(); i++) {
            SamePriceHouseListBean.HouseBean bean = houses.get(i);
            if (bean == null) {
                continue;
            }
            houseIds.add(bean.id);
        }
        return houseIds;
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    /**
     * Written into likeTitle on each bind, although that view is hidden right after.
     */
    public String headerText;

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @NonNull
    @Override
    public SamePriceHouseAdapter.HouseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_house_item, viewGroup, false);
        return new HouseViewHolder(view);
    }

    /**
     * Appends to the current list and rebinds all rows rather than notifying the inserted range;
     * null is ignored.
     */
    public void addHouses(List<SamePriceHouseListBean.HouseBean> houses) {
        if (houses == null) {
            return;
        }
        this.houses.addAll(houses);
        notifyDataSetChanged();
    }

    public void clearHouseIds() {
        houseIds = null;
    }

    /**
     * Sets is_remind on the first bean whose id equals houseId and stops searching; an id of 0 is
     * ignored. All rows are redrawn even if nothing matched, so a bound row picks up the new
     * remind text and button style.
     */
    public void updateRemindState(long houseId, int remind) {
        if (houseId == 0) {
            return;
        }
        if (houses == null) {
            return;
        }
        for (int i = 0; i < houses.size(); i++) {
            SamePriceHouseListBean.HouseBean bean = houses.get(i);
            if (bean == null) {
                continue;
            }
            if (houseId == bean.id) {
                houses.get(i).is_remind = remind;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the clicked bean as read and redraws only that row, which makes onBindViewHolder
     * switch the name to the read colour. Positions past the end and null beans are skipped.
     */
    private void markAsRead(int position) {
        if (houses == null) {
            return;
        }
        if (houses.size() <= position) {
            return;
        }
        if (houses.get(position) == null) {
            return;
        }
        houses.get(position).is_read = 1;
        notifyItemChanged(position);
    }


    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        // A null bean returns before any view of the holder is updated.
        SamePriceHouseListBean.HouseBean o = houses.get(position);
        if (o == null) {
            return;
        }
        //房源图片
        GlideImgManager.glideWatermark(context, HouseViewHolder.getPicture(holder), o.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);

        //状态设置
        if (o.state == 1) {
            // State 1 shows ic_house_solding with price colour common_cE95634, state 2 shows
            // ic_house_will_sold with common_1AA447, and every other value, 0 included, falls to
            // ic_house_end with c_666666. The icon is made visible in each branch, and the price
            // unit is recoloured along with the price.
            HouseViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getIcon(holder).setImageResource(R.mipmap.ic_house_solding);
            HouseViewHolder.getCurrentPrice(holder).setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
            HouseViewHolder.getCurrentPriceUnit(holder).setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
        } else if (o.state == 2) {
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

        //全景房图标 vr大于0显示
        if (o.vr > 0) {
            // A vr value above 0 shows the layout holding the VR icon, loaded through
            // GlideImgManager.glideGif; otherwise the whole layout is hidden.
            HouseViewHolder.getImageIconLayout(holder).setVisibility(View.VISIBLE);
            GlideImgManager.glideGif(context, HouseViewHolder.getImageIcon(holder), R.drawable.app_ic_house_vr);
        } else {
            HouseViewHolder.getImageIconLayout(holder).setVisibility(View.GONE);
        }

        //视频icon
        if (o.video > 0) {
            // The video icon follows the same rule, shown only when video is above 0.
            HouseViewHolder.getVideoIcon(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getVideoIcon(holder).setImageResource(R.mipmap.ic_house_small_video);
        } else {
            HouseViewHolder.getVideoIcon(holder).setVisibility(View.GONE);
        }

        //房源名设置
        if (o.is_mansion == 1) {
            // Mansion rows show nameType and format the region title into str_house_base_title1;
            // other rows show the plain region title.
            HouseViewHolder.getNameType(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getName(holder).setText(context.getString(R.string.str_house_base_title1, o.getRegionTitle()));
        } else {
            HouseViewHolder.getNameType(holder).setVisibility(View.GONE);
            HouseViewHolder.getName(holder).setText(o.getRegionTitle());
        }

        //查看过设置改变字体颜色
        if (o.is_read == 1) {
            // is_read is set to 1 by markAsRead when the row is tapped, turning the name to the
            // lighter c_999999.
            HouseViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
        } else {
            HouseViewHolder.getName(holder).setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        }

        // The raw value is divided by 10, so 65 becomes 6.5 and the badge reads 6.5折. The badge is
        // hidden for 0 or anything above 7, so 70 still shows 7.0折 while 80 is hidden.
        float discount = o.begin_price_discount / 10.0f;

        // Counts the badges shown ahead of the tags, the discount and the fixed-price text; each
        // one takes a label slot away in bindTags.
        int tagCount = 0;//内部实际显示有效标签数

        //设置折扣
        if (discount == 0 || discount > 7) {
            HouseViewHolder.getDiscount(holder).setVisibility(View.GONE);
        } else {
            tagCount++;
            HouseViewHolder.getDiscount(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getDiscount(holder).setText(discount + "折");
        }

        //一口价设置
        if (o.stage == 4) {
            // Stage 4 shows the 一口价 badge and, further down, the 变卖价 price caption instead of 起拍价.
            tagCount++;
            HouseViewHolder.getChangeText(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getChangeText(holder).setText("一口价");
        } else {
            HouseViewHolder.getChangeText(holder).setVisibility(View.GONE);
        }

        //标签设置
        bindTags(holder, tagCount, o.getTagList());

        // The area text and its split line are shown or hidden together, and only when area_type
        // is 1.
        if (o.area_type == 1) {
            HouseViewHolder.getArea(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getAreaSplitLine(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getArea(holder).setText(o.area_super);
        } else {
            HouseViewHolder.getArea(holder).setVisibility(View.GONE);
            HouseViewHolder.getAreaSplitLine(holder).setVisibility(View.GONE);
        }
        HouseViewHolder.getDirection(holder).setText(o.face);
        // Joins the three room counts with their unit characters, so 3, 2 and 1 give 3室2厅1卫.
        HouseViewHolder.getPattern(holder).setText(o.house_jushi + "室" + o.house_ting + "厅" + o.house_wei + "卫");

        //根据不同状态展示不同文案
        if (o.stage == 4) {
            HouseViewHolder.getCurrentPriceName(holder).setText("变卖价");
        } else {
            HouseViewHolder.getCurrentPriceName(holder).setText("起拍价");
        }
        // The price strings are shown as given; the market price gets the 市场价 prefix and 万 suffix.
        HouseViewHolder.getCurrentPrice(holder).setText(o.begin_price_wan);
        HouseViewHolder.getOldPrice(holder).setText("市场价" + o.market_price_wan + "万");

        //房源状态3及以上时提醒按钮置灰，is_remind为1时显示取消提醒
        if (o.state >= 3) {
            // State 3 or higher greys out the remind button; the remind text below depends only on
            // is_remind, so a greyed button can still read 取消提醒.
            HouseViewHolder.getSettingLayout(holder).setBackgroundResource(R.drawable.shape_app_item_grey_bg);
            HouseViewHolder.getSettingText(holder).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            HouseViewHolder.getSettingIcon(holder).setImageResource(R.mipmap.ic_house_item_setting_cancel);
        } else {
            HouseViewHolder.getSettingLayout(holder).setBackgroundResource(R.drawable.shape_app_house_item_remind_btn_bg);
            HouseViewHolder.getSettingText(holder).setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
            HouseViewHolder.getSettingIcon(holder).setImageResource(R.mipmap.ic_house_item_setting_ok);
        }
        if (o.is_remind == 1) {
            HouseViewHolder.getSettingText(holder).setText("取消提醒");
        } else {
            HouseViewHolder.getSettingText(holder).setText("设置提醒");
        }

        //根据房源状态显示开始时间或结束时间
        if (o.state == 2) {
            // State 2 shows the caption 开拍时间 with begin_time; every other state shows 结束时间 with
            // end_time.
            HouseViewHolder.getTimeUtil(holder).setText("开拍时间");
            HouseViewHolder.getTime(holder).setText(o.begin_time);
        } else {
            HouseViewHolder.getTimeUtil(holder).setText("结束时间");
            HouseViewHolder.getTime(holder).setText(o.end_time);
        }

        // Only row index 10 shows the consult button with its divider, the last row hides both,
        // and every other row shows just the divider. With exactly 11 items, index 10 is also the
        // last row and the first branch wins, so the consult button still shows.
        if (position == 10) {
            HouseViewHolder.getLine(holder).setVisibility(View.VISIBLE);
            HouseViewHolder.getConsult(holder).setVisibility(View.VISIBLE);
            // The listener field is read when the tap happens, so a listener set after binding is
            // still used.
            HouseViewHolder.getConsult(holder).setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                listener.onMoreClick();
            });
        } else if (position == houses.size() - 1) {
            HouseViewHolder.getConsult(holder).setVisibility(View.GONE);
            HouseViewHolder.getLine(holder).setVisibility(View.GONE);
        }else  {
            HouseViewHolder.getConsult(holder).setVisibility(View.GONE);
            HouseViewHolder.getLine(holder).setVisibility(View.VISIBLE);
        }

        HouseViewHolder.getLikeTitle(holder).setText(headerText);
        // likeTitle is hidden on every bind, whatever headerText holds.
        HouseViewHolder.getLikeTitle(holder).setVisibility(View.GONE);
        // The position bound here is the one marked read. markAsRead runs before onItemClick, and
        // both are skipped when no listener is set.
        HouseViewHolder.getRoot(holder).setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            markAsRead(position);
            listener.onItemClick(o);
        });

        // Taps on items with state 3 or more are dropped, matching the greyed style set above.
        HouseViewHolder.getSettingLayout(holder).setOnClickListener(v -> {
                    if (o.state >= 3) {
                        return;
                    }
                    if (listener == null) {
                        return;
                    }
                    listener.onRemindClick(o);
                }
        );

    }

    /**
     * Fills label1 to label3 from the first tags in order. Each label whose tag is null or has an
     * empty name is hidden. A null or empty list hides all three labels.
     */
    private void bindTags(HouseViewHolder holder, int tagCount, List<SamePriceHouseListBean.HouseBean.TagsBean> tags) {
        // 标签设置
        if (tags == null || tags.isEmpty()) {
            HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
            HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
            HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
        } else {
            // Fewer labels are available as badges take space: no badge allows up to three tags,
            // one badge up to two, two badges only the first. Slots beyond the allowed count are
            // hidden explicitly, so tagCount 1 with four tags fills label1 and label2 and hides
            // label3.
            if (tagCount == 0) {    //折扣和一口价都不显示
                if (tags.size() == 1) {
                    if (tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).tag_name)) {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel1(holder).setText(tags.get(0).tag_name);
                    } else {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                    }
                    HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                    HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                } else if (tags.size() == 2) {
                    if (tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).tag_name)) {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel1(holder).setText(tags.get(0).tag_name);
                    } else {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                    }
                    if (tags.get(1) != null && !TextUtils.isEmpty(tags.get(1).tag_name)) {
                        HouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel2(holder).setText(tags.get(1).tag_name);
                    } else {
                        HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                    }
                    HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                } else if (tags.size() >= 3) {
                    // Tags past the third are ignored.
                    if (tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).tag_name)) {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel1(holder).setText(tags.get(0).tag_name);
                    } else {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                    }
                    if (tags.get(1) != null && !TextUtils.isEmpty(tags.get(1).tag_name)) {
                        HouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel2(holder).setText(tags.get(1).tag_name);
                    } else {
                        HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                    }
                    if (tags.get(2) != null && !TextUtils.isEmpty(tags.get(2).tag_name)) {
                        HouseViewHolder.getLabel3(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel3(holder).setText(tags.get(2).tag_name);
                    } else {
                        HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                    }
                }
            } else if (tagCount == 1) {  //折扣和一口价只显示一个
                if (tags.size() == 1) {
                    if (tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).tag_name)) {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel1(holder).setText(tags.get(0).tag_name);
                    } else {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                    }
                    HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                    HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                } else if (tags.size() >= 2) {
                    if (tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).tag_name)) {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel1(holder).setText(tags.get(0).tag_name);
                    } else {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                    }
                    if (tags.get(1) != null && !TextUtils.isEmpty(tags.get(1).tag_name)) {
                        HouseViewHolder.getLabel2(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel2(holder).setText(tags.get(1).tag_name);
                    } else {
                        HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                    }
                    HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                }
            } else if (tagCount == 2) {    //折扣和一口价都显示
                if (tags.size() >= 1) {
                    if (tags.get(0) != null && !TextUtils.isEmpty(tags.get(0).tag_name)) {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.VISIBLE);
                        HouseViewHolder.getLabel1(holder).setText(tags.get(0).tag_name);
                    } else {
                        HouseViewHolder.getLabel1(holder).setVisibility(View.GONE);
                    }
                    HouseViewHolder.getLabel2(holder).setVisibility(View.GONE);
                    HouseViewHolder.getLabel3(holder).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * onItemClick receives the bean after it is marked read, onRemindClick only fires for state
     * below 3, and onMoreClick only fires from the consult button on row index 10.
     */
    public interface OnItemActionListener {
        void onItemClick(SamePriceHouseListBean.HouseBean item);

        void onRemindClick(SamePriceHouseListBean.HouseBean item);

        void onMoreClick();
    }

    /**
     * Resolves each row view by id once, when the holder is created, so binding does no lookups;
     * the static getters return these fields unchanged.
     */
    public static class HouseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat root;
        public RoundedImageView picture;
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
        /**
         * Recoloured together with currentPriceUnit according to state.
         */
        public AppCompatTextView currentPrice;
        public AppCompatTextView currentPriceUnit;
        public AppCompatTextView oldPrice;
        public NoDefaultPaddingTextView timeUtil;
        public NoDefaultPaddingTextView time;
        public LinearLayoutCompat settingLayout;
        public AppCompatImageView settingIcon;
        public AppCompatTextView settingText;
        public ScaleImageView consult;
        public View line;
        public AppCompatTextView likeTitle;

        public HouseViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ll_house_item_root);
            picture = itemView.findViewById(R.id.iv_house_item_pic);
            icon = itemView.findViewById(R.id.iv_house_item_icon);
            imageIconLayout = itemView.findViewById(R.id.fl_house_item_image_icon_layout);
            imageIcon = itemView.findViewById(R.id.iv_house_item_image_icon);
            videoIcon = itemView.findViewById(R.id.iv_house_item_image_video_icon);
            name = itemView.findViewById(R.id.tv_house_item_name);
            nameType = itemView.findViewById(R.id.tv_house_item_name_type);
            discount = itemView.findViewById(R.id.tv_house_item_discount);
            label1 = itemView.findViewById(R.id.tv_house_item_label1);
            label2 = itemView.findViewById(R.id.tv_house_item_label2);
            label3 = itemView.findViewById(R.id.tv_house_item_label3);
            change = itemView.findViewById(R.id.tv_house_item_change);
            area = itemView.findViewById(R.id.tv_house_item_area);
            areaSplitLine = itemView.findViewById(R.id.v_house_item_area_split_line);
            direction = itemView.findViewById(R.id.tv_house_item_direction);
            pattern = itemView.findViewById(R.id.tv_house_item_pattern);
            currentPriceName = itemView.findViewById(R.id.tv_house_item_current_price_name);
            currentPrice = itemView.findViewById(R.id.tv_house_item_current_price);
            currentPriceUnit = itemView.findViewById(R.id.tv_house_item_current_price_util);
            oldPrice = itemView.findViewById(R.id.tv_house_item_old_price);
            timeUtil = itemView.findViewById(R.id.tv_house_item_time_util);
            time = itemView.findViewById(R.id.tv_house_item_time);
            settingLayout = itemView.findViewById(R.id.ll_house_item_setting);
            settingIcon = itemView.findViewById(R.id.iv_house_item_setting_img);
            settingText = itemView.findViewById(R.id.tv_house_item_setting_text);
            consult = itemView.findViewById(R.id.iv_house_help_consult_item);
            line = itemView.findViewById(R.id.v_house_item_line);
            likeTitle = itemView.findViewById(R.id.iv_house_like_title_item);
        }

        public static LinearLayoutCompat getRoot(HouseViewHolder holder) {
            return holder.root;
        }

        public static RoundedImageView getPicture(HouseViewHolder holder) {
            return holder.picture;
        }

        public static AppCompatImageView getIcon(HouseViewHolder holder) {
            return holder.icon;
        }

        public static FrameLayout getImageIconLayout(HouseViewHolder holder) {
            return holder.imageIconLayout;
        }

        public static AppCompatImageView getImageIcon(HouseViewHolder holder) {
            return holder.imageIcon;
        }

        public static AppCompatImageView getVideoIcon(HouseViewHolder holder) {
            return holder.videoIcon;
        }

        public static AppCompatTextView getName(HouseViewHolder holder) {
            return holder.name;
        }

        public static AppCompatTextView getDiscount(HouseViewHolder holder) {
            return holder.discount;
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

        public static AppCompatTextView getChangeText(HouseViewHolder holder) {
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

        public static AppCompatTextView getCurrentPrice(HouseViewHolder holder) {
            return holder.currentPrice;
        }

        public static AppCompatTextView getCurrentPriceUnit(HouseViewHolder holder) {
            return holder.currentPriceUnit;
        }

        public static AppCompatTextView getOldPrice(HouseViewHolder holder) {
            return holder.oldPrice;
        }

        public static NoDefaultPaddingTextView getTimeUtil(HouseViewHolder holder) {
            return holder.timeUtil;
        }

        public static NoDefaultPaddingTextView getTime(HouseViewHolder holder) {
            return holder.time;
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

        public static ScaleImageView getConsult(HouseViewHolder holder) {
            return holder.consult;
        }

        public static View getLine(HouseViewHolder holder) {
            return holder.line;
        }

        public static AppCompatTextView getLikeTitle(HouseViewHolder holder) {
            return holder.likeTitle;
        }

        public static AppCompatTextView getNameType(HouseViewHolder holder) {
            return holder.nameType;
        }

    }

}
