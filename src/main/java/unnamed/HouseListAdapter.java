/*
 * Shows HouseBean.ListBean entries as rows inflated from view_house_item; the list is held by
 * BaseRecyclerAdapter and read back through getData. onBindViewHolder maps each entry's condition,
 * stage, discount, tags, media flags, prices and times onto the views cached in HouseViewHolder.
 * It routes row, remind-button and clickView taps to the single HouseItemListener. Tapping a row
 * first marks it read, which greys its name on rebind. updateRemindById and removeById change
 * entries in place by house id, and setItemListener adapts the smaller ItemListener onto
 * HouseItemListener.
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

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.view.NoDefaultPaddingTextView;
import cn.lanmevio.library_widget.view.ScaleImageView;

import java.util.List;
import androidx.core.content.ContextCompat;

public class HouseListAdapter extends BaseRecyclerAdapter<HouseBean.ListBean, HouseListAdapter.HouseViewHolder> {
    /**
     * Used for image loading, colour lookup and string formatting while binding.
     */
    public Context context;
    /**
     * May stay null; every click handler checks it and ignores the tap until setListener or
     * setItemListener has run.
     */
    public HouseItemListener listener;

    public HouseListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(HouseItemListener listener) {
        // Replaces the single listener; setItemListener also ends up here.
        this.listener = listener;
    }

    @Override
    public void setData(List<HouseBean.ListBean> data) {
        super.setData(data);
        // Rebinds every row against the replaced list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows, so the adapter shows nothing instead of
        // failing.
        List<HouseBean.ListBean> data = getData();
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public void addData(List<HouseBean.ListBean> data) {
        super.addData(data);
        // Appending also rebinds the whole list, not only the new range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself, while passing
        // parent still gives the inflated root its layout params. The result goes through
        // wrapItemView before the holder caches its children.
        View view = this.wrapItemView(parent, LayoutInflater.from(parent.getContext()).inflate(R.layout.view_house_item, parent, false));

        return new HouseViewHolder(view);
    }

    /**
     * 根据houseId删除item
     */
    public void removeById(int houseId) {
        // Scans from the start, skips null entries and removes only the first entry whose id
        // matches. Returning right after removeItem stops the loop from running on over shifted
        // indexes; no match leaves the list untouched.
        List<HouseBean.ListBean> bean = getData();
        if (bean == null) {
            return;
        }
        for (int i = 0; i < bean.size(); i++) {
            HouseBean.ListBean listBean = bean.get(i);
            if (listBean == null) {
                continue;
            }
            if (listBean.id == houseId) {
                removeItem(i);
                return;
            }
        }
    }

    /**
     * 更新Item列表里面的的已设置提醒
     */
    public void updateRemindById(long houseId, int isRemind) {
        // An id of 0 returns at once without any refresh. Otherwise the long id is compared with
        // each int id after widening, only the first match gets the new is_remind, and the whole
        // list is redrawn even when nothing matched.
        if (houseId == 0) {
            return;
        }
        if (getData() == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            HouseBean.ListBean listBean = getData().get(i);
            if (listBean == null) {
                continue;
            }
            if (houseId == listBean.id) {
                getData().get(i).is_remind = isRemind;
                break;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(HouseViewHolder holder, final int position) {

        // The click handlers below capture this position as it is at bind time; a null entry
        // returns before any view is changed.
        final HouseBean.ListBean bean = getData().get(position);
        if (bean == null) {
            return;
        }
        GlideImgManager.glideWatermark(context, holder.getPic(), bean.cover_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);

        // 状态
        if (bean.condition == 1) {
            // condition 1 and 2 each get their own icon and price colour. Every other value, 0 and
            // negatives included, falls to the else branch with the end icon and grey price. The
            // icon is made visible in all three branches.
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getIcon().setImageResource(R.mipmap.ic_house_solding);
            // 当前价 字体变换颜色
            holder.getCurrentPrice().setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
            holder.getCurrentPriceUtil().setTextColor(ContextCompat.getColor(context, R.color.common_cE95634));
        } else if (bean.condition == 2) {
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getIcon().setImageResource(R.mipmap.ic_house_will_sold);
            // 当前价 字体变换颜色
            holder.getCurrentPrice().setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
            holder.getCurrentPriceUtil().setTextColor(ContextCompat.getColor(context, R.color.common_1AA447));
        } else {
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getIcon().setImageResource(R.mipmap.ic_house_end);
            // 当前价 字体变换颜色
            holder.getCurrentPrice().setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            holder.getCurrentPriceUtil().setTextColor(ContextCompat.getColor(context, R.color.c_666666));
        }

        //是否有vr
        if (bean.vr_pid > 0) {
            // Any positive vr_pid shows the VR layout with an animated GIF; zero or negative hides
            // the whole layout.
            holder.getImageIconLayout().setVisibility(View.VISIBLE);
            GlideImgManager.glideGif(context, holder.getImageIcon(), R.drawable.app_ic_house_vr);
        } else {
            holder.getImageIconLayout().setVisibility(View.GONE);
        }


        //是否有实景视频
        if (bean.is_video > 0) {
            // Any positive is_video shows the video badge.
            holder.getVideoIcon().setVisibility(View.VISIBLE);
            holder.getVideoIcon().setImageResource(R.mipmap.ic_house_small_video);
        } else {
            holder.getVideoIcon().setVisibility(View.GONE);
        }


        // 小区名称
        if (bean.is_mansion == 1) {
            holder.getNameType().setVisibility(View.VISIBLE);
            // Only an is_mansion of 1 shows the name-type badge and formats the region title
            // through str_house_base_title1; other values show the bare title.
            holder.getName().setText(context.getString(R.string.str_house_base_title1, bean.getRegionTitle()));
        } else {
            holder.getNameType().setVisibility(View.GONE);
            holder.getName().setText(bean.getRegionTitle());
        }

        //是否已经浏览过，浏览过的房源名称为灰色，否则为深色
        if (bean.is_read == 1) {
            // is_read becomes 1 through markItemRead when the row is tapped.
            holder.getName().setTextColor(ContextCompat.getColor(context, R.color.c_999999));
        } else {
            holder.getName().setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        }


        // 折扣和交易类型
        int tagCount = 0;
        // begin_price_discount is divided by 10, and the badge shows when the result is nonzero
        // and at most 7. For example, 65 gives "6.5折", 70 gives "7.0折" because the float is
        // concatenated as is, and 80 gives 8.0, which hides the badge. A shown discount counts as
        // one tag.
        float discount = bean.begin_price_discount / 10.0f;
        if (discount != 0 && discount <= 7) {
            tagCount = tagCount + 1;
            holder.getDiscount().setVisibility(View.VISIBLE);
            holder.getDiscount().setText(discount + "折");
        } else {
            holder.getDiscount().setVisibility(View.GONE);
        }


        // stage 4 adds the fixed-price badge as the second possible tag; the same value switches
        // the price label below.
        if (bean.stage == 4) {
            holder.getChange().setVisibility(View.VISIBLE);
            holder.getChange().setText("一口价");
            tagCount = tagCount + 1;
        } else {
            holder.getChange().setVisibility(View.GONE);
        }


        // tagCount is 0, 1 or 2, and bindTags shows at most three minus that many labels, so a row
        // never shows more than three badges in total.
        bindTags(holder, tagCount, bean.getTagList());

        // 面积
        if (bean.area_type == 1) {
            // The area text and its divider show only when area_type is 1; any other value hides
            // both.
            holder.getArea().setVisibility(View.VISIBLE);
            holder.getAreaSplitLine().setVisibility(View.VISIBLE);
            holder.getArea().setText(bean.area_super);
        } else {
            holder.getArea().setVisibility(View.GONE);
            holder.getAreaSplitLine().setVisibility(View.GONE);
        }

        // 朝向
        holder.getDirection().setText(bean.face);

        // 户型
        holder.getPattern().setText(bean.house_jushi + "室" + bean.house_ting + "厅" + bean.house_wei + "卫");


        // Rows carrying the stage 4 badge label their price 变卖价; all others use 起拍价.
        if (bean.stage == 4) {
            holder.getCurrentPriceName().setText("变卖价");
        } else {
            holder.getCurrentPriceName().setText("起拍价");
        }

        // 当前价
        holder.getCurrentPrice().setText(PriceUtils.priceFormat(bean.begin_price));


        // 市场价
        holder.getOldPrice().setText("市场价" + PriceUtils.priceFormat(bean.market_price) + "万");


        // 设置提醒
        if (bean.condition >= 3) {
            // condition 3 and above greys the remind button, and its click handler below ignores
            // taps by the same test, so the two checks must change together.
            holder.getSettingLayout().setBackgroundResource(R.drawable.shape_app_item_grey_bg);
            holder.getSettingText().setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            holder.getSettingImg().setImageResource(R.mipmap.ic_house_item_setting_cancel);
        } else {
            holder.getSettingLayout().setBackgroundResource(R.drawable.shape_app_house_item_remind_btn_bg);
            holder.getSettingText().setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
            holder.getSettingImg().setImageResource(R.mipmap.ic_house_item_setting_ok);
        }
        // The button text follows is_remind alone, so a greyed button still reads 取消提醒 when
        // is_remind is 1.
        if (bean.is_remind == 1) {
            holder.getSettingText().setText("取消提醒");
        } else {
            holder.getSettingText().setText("设置提醒");
        }

        // 这里时间需要根据condition，判断显示起拍时间还是成交时间，1是开拍中的显示结束时间，2是即将开拍显示开拍时间，3已成交和流拍的显示结束时间
        if (bean.condition == 2) {
            holder.getTimeUtil().setText("开拍时间");
            holder.getTime().setText(TimeUtils.stampToTime(bean.begin_time));
        } else {
            holder.getTimeUtil().setText("结束时间");
            holder.getTime().setText(TimeUtils.stampToTime(bean.end_time));
        }

        // The consult image is hidden on every bind in this adapter.
        holder.getConsultItem().setVisibility(View.GONE);
        // 是否显示喜欢标题
        if(bean.isShowLike) {
            holder.getLikeTitle().setVisibility(View.VISIBLE);
        } else {
            holder.getLikeTitle().setVisibility(View.GONE);
        }


        // With no listener the tap is ignored entirely, without marking the row read. Otherwise
        // markItemRead runs before onItemClick, so the read state is stored before the listener
        // gets the bean.
        holder.getRootLayout().setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            // 设置为已读
            markItemRead(position);
            listener.onItemClick(bean);
        });

        holder.getSettingLayout().setOnClickListener(v -> {
            // condition >= 3 置灰不可以点击
            if (bean.condition >= 3) {
                return;
            }

            if (listener == null) {
                return;
            }

            listener.onRemindClick(bean);
        });

        // clickView is inherited from BaseViewHolder. Its tap passes only the house id to
        // onHouseIdClick and does not mark the row read.
        holder.clickView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            listener.onHouseIdClick(bean.id);
        });
    }

    /**
     * 绑定标签
     */
    private void bindTags(HouseViewHolder holder,int tagCount,List<HouseBean.ListBean.TagsBean> tags){
        // Fills the three label views from the first tags, limited by tagCount: 0 allows up to
        // three labels, 1 up to two and 2 only one. A label shows only for a non-null tag with a
        // non-empty tag_name. Each label view is set visible or gone on every path, so a recycled
        // row keeps no badge from its previous item. For example, tagCount 1 with tags A, B and C
        // shows A and B, hides label3 and drops C.
        if (tags == null || tags.isEmpty()) {
            holder.getLabel1().setVisibility(View.GONE);
            holder.getLabel2().setVisibility(View.GONE);
            holder.getLabel3().setVisibility(View.GONE);
        } else {
            // 根据tagCount判断
            if (tagCount == 0) {
                // 没有折扣和一口价
                if (tags.size() == 1) {
                    // With a single tag only label1 can show; the other two are hidden.
                    HouseBean.ListBean.TagsBean labelBean1 = tags.get(0);
                    if (labelBean1 != null && !TextUtils.isEmpty(labelBean1.tag_name)) {
                        holder.getLabel1().setVisibility(View.VISIBLE);
                        holder.getLabel1().setText(labelBean1.tag_name);
                    } else {
                        holder.getLabel1().setVisibility(View.GONE);
                    }
                    holder.getLabel2().setVisibility(View.GONE);
                    holder.getLabel3().setVisibility(View.GONE);
                } else if (tags.size() == 2) {
                    // Two tags fill label1 and label2 and hide label3.
                    HouseBean.ListBean.TagsBean labelBean1 = tags.get(0);
                    if (labelBean1 != null && !TextUtils.isEmpty(labelBean1.tag_name)) {
                        holder.getLabel1().setVisibility(View.VISIBLE);
                        holder.getLabel1().setText(labelBean1.tag_name);
                    } else {
                        holder.getLabel1().setVisibility(View.GONE);
                    }

                    HouseBean.ListBean.TagsBean labelBean2 = tags.get(1);
                    if (labelBean2 != null && !TextUtils.isEmpty(labelBean2.tag_name)) {
                        holder.getLabel2().setVisibility(View.VISIBLE);
                        holder.getLabel2().setText(labelBean2.tag_name);
                    } else {
                        holder.getLabel2().setVisibility(View.GONE);
                    }
                    holder.getLabel3().setVisibility(View.GONE);
                } else if (tags.size() >= 3) {
                    // Tags past the third are never shown.
                    HouseBean.ListBean.TagsBean labelBean1 = tags.get(0);
                    if (labelBean1 != null && !TextUtils.isEmpty(labelBean1.tag_name)) {
                        holder.getLabel1().setVisibility(View.VISIBLE);
                        holder.getLabel1().setText(labelBean1.tag_name);
                    } else {
                        holder.getLabel1().setVisibility(View.GONE);
                    }

                    HouseBean.ListBean.TagsBean labelBean2 = tags.get(1);
                    if (labelBean2 != null && !TextUtils.isEmpty(labelBean2.tag_name)) {
                        holder.getLabel2().setVisibility(View.VISIBLE);
                        holder.getLabel2().setText(labelBean2.tag_name);
                    } else {
                        holder.getLabel2().setVisibility(View.GONE);
                    }

                    HouseBean.ListBean.TagsBean labelBean3 = tags.get(2);
                    if (labelBean3 != null && !TextUtils.isEmpty(labelBean3.tag_name)) {
                        holder.getLabel3().setVisibility(View.VISIBLE);
                        holder.getLabel3().setText(labelBean3.tag_name);
                    } else {
                        holder.getLabel3().setVisibility(View.GONE);
                    }
                }
            } else if (tagCount == 1) {
                // 有折扣和一口价其中一种
                if (tags.size() == 1) {
                    HouseBean.ListBean.TagsBean labelBean1 = tags.get(0);
                    if (labelBean1 != null && !TextUtils.isEmpty(labelBean1.tag_name)) {
                        holder.getLabel1().setVisibility(View.VISIBLE);
                        holder.getLabel1().setText(labelBean1.tag_name);
                    } else {
                        holder.getLabel1().setVisibility(View.GONE);
                    }
                    holder.getLabel2().setVisibility(View.GONE);
                    holder.getLabel3().setVisibility(View.GONE);
                } else if (tags.size() >= 2) {
                    // With one badge already shown, a third tag is dropped and label3 hidden.
                    HouseBean.ListBean.TagsBean labelBean1 = tags.get(0);
                    if (labelBean1 != null && !TextUtils.isEmpty(labelBean1.tag_name)) {
                        holder.getLabel1().setVisibility(View.VISIBLE);
                        holder.getLabel1().setText(labelBean1.tag_name);
                    } else {
                        holder.getLabel1().setVisibility(View.GONE);
                    }

                    HouseBean.ListBean.TagsBean labelBean2 = tags.get(1);
                    if (labelBean2 != null && !TextUtils.isEmpty(labelBean2.tag_name)) {
                        holder.getLabel2().setVisibility(View.VISIBLE);
                        holder.getLabel2().setText(labelBean2.tag_name);
                    } else {
                        holder.getLabel2().setVisibility(View.GONE);
                    }
                    holder.getLabel3().setVisibility(View.GONE);
                }
            } else if (tagCount == 2) {
                // 折扣和一口价都有
                if (tags.size() >= 1) {
                    // Both badges take two of the three slots, so only the first tag is used.
                    HouseBean.ListBean.TagsBean labelBean1 = tags.get(0);
                    if (labelBean1 != null && !TextUtils.isEmpty(labelBean1.tag_name)) {
                        holder.getLabel1().setVisibility(View.VISIBLE);
                        holder.getLabel1().setText(labelBean1.tag_name);
                    } else {
                        holder.getLabel1().setVisibility(View.GONE);
                    }
                    holder.getLabel2().setVisibility(View.GONE);
                    holder.getLabel3().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up every child view once when the row is created, so binding only reads fields, and
     * the getters return those same fields. As an inner class, each holder keeps a reference to
     * its adapter.
     */
    public class HouseViewHolder extends BaseViewHolder {

        public LinearLayoutCompat rootLayout;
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
        public AppCompatTextView currentPriceUtil;
        public AppCompatTextView oldPrice;

        public NoDefaultPaddingTextView timeUtil;
        public NoDefaultPaddingTextView time;

        public LinearLayoutCompat settingLayout;
        public AppCompatImageView settingImg;
        public AppCompatTextView settingText;

        public ScaleImageView consultItem;
        public View line;

        public AppCompatTextView likeTitle;

        public HouseViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.ll_house_item_root);
            this.pic = itemView.findViewById(R.id.iv_house_item_pic);
            this.icon = itemView.findViewById(R.id.iv_house_item_icon);

            this.imageIconLayout = itemView.findViewById(R.id.fl_house_item_image_icon_layout);
            this.imageIcon = itemView.findViewById(R.id.iv_house_item_image_icon);
            this.videoIcon = itemView.findViewById(R.id.iv_house_item_image_video_icon);

            this.name = itemView.findViewById(R.id.tv_house_item_name);
            this.nameType = itemView.findViewById(R.id.tv_house_item_name_type);

            this.discount = itemView.findViewById(R.id.tv_house_item_discount);
            this.label1 = itemView.findViewById(R.id.tv_house_item_label1);
            this.label2 = itemView.findViewById(R.id.tv_house_item_label2);
            this.label3 = itemView.findViewById(R.id.tv_house_item_label3);
            this.change = itemView.findViewById(R.id.tv_house_item_change);

            this.area = itemView.findViewById(R.id.tv_house_item_area);
            this.areaSplitLine = itemView.findViewById(R.id.v_house_item_area_split_line);
            this.direction = itemView.findViewById(R.id.tv_house_item_direction);
            this.pattern = itemView.findViewById(R.id.tv_house_item_pattern);

            this.currentPriceName = itemView.findViewById(R.id.tv_house_item_current_price_name);
            this.currentPrice = itemView.findViewById(R.id.tv_house_item_current_price);
            this.currentPriceUtil = itemView.findViewById(R.id.tv_house_item_current_price_util);
            this.oldPrice = itemView.findViewById(R.id.tv_house_item_old_price);

            this.timeUtil = itemView.findViewById(R.id.tv_house_item_time_util);
            this.time = itemView.findViewById(R.id.tv_house_item_time);

            this.settingLayout = itemView.findViewById(R.id.ll_house_item_setting);
            this.settingImg = itemView.findViewById(R.id.iv_house_item_setting_img);
            this.settingText = itemView.findViewById(R.id.tv_house_item_setting_text);

            this.consultItem = itemView.findViewById(R.id.iv_house_help_consult_item);
            this.line = itemView.findViewById(R.id.v_house_item_line);

            this.likeTitle = itemView.findViewById(R.id.iv_house_like_title_item);
        }


        public AppCompatTextView getName() {
            return name;
        }

        public AppCompatTextView getDiscount() {
            return discount;
        }

        public RoundedImageView getPic() {
            return pic;
        }

        public AppCompatImageView getIcon() {
            return icon;
        }

        public AppCompatTextView getChange() {
            return change;
        }

        public AppCompatTextView getArea() {
            return area;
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

        public AppCompatTextView getCurrentPriceName() {
            return currentPriceName;
        }

        public AppCompatTextView getOldPrice() {
            return oldPrice;
        }

        public LinearLayoutCompat getSettingLayout() {
            return settingLayout;
        }

        public AppCompatTextView getSettingText() {
            return settingText;
        }

        public AppCompatImageView getSettingImg() {
            return settingImg;
        }

        public AppCompatTextView getCurrentPrice() {
            return currentPrice;
        }

        public NoDefaultPaddingTextView getTimeUtil() {
            return timeUtil;
        }

        public NoDefaultPaddingTextView getTime() {
            return time;
        }

        public ScaleImageView getConsultItem() {
            return consultItem;
        }

        public AppCompatTextView getLikeTitle() {
            return likeTitle;
        }

        public LinearLayoutCompat getRootLayout() {
            return rootLayout;
        }

        public AppCompatTextView getLabel1() {
            return label1;
        }

        public AppCompatTextView getLabel2() {
            return label2;
        }

        public AppCompatTextView getLabel3() {
            return label3;
        }

        public AppCompatTextView getCurrentPriceUtil() {
            return currentPriceUtil;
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

        public AppCompatTextView getNameType() {
            return nameType;
        }
    }

    /**
     * Marks the entry read and rebinds just that row, which turns its name grey. The guards drop a
     * position captured at bind time that no longer fits the list, and skip a null entry.
     */
    private void markItemRead(int position) {
        List<HouseBean.ListBean> bean = getData();
        if (bean == null) {
            return;
        }
        if (bean.size() <= position) {
            return;
        }
        HouseBean.ListBean houseBean = bean.get(position);
        if (houseBean == null) {
            return;
        }
        houseBean.is_read = 1;
        notifyItemChanged(position);
    }

    /**
     * Row taps reach onItemClick, enabled remind-button taps reach onRemindClick, and clickView
     * taps reach onHouseIdClick.
     */
    public interface HouseItemListener {
        void onItemClick(HouseBean.ListBean bean);

        void onHouseIdClick(int houseId);

        void onRemindClick(HouseBean.ListBean bean);

        void onCancel();
    }

    /** The agent page's form of the row callbacks: a tap, the remind button (no footer row here). */
    /** The row callbacks of the IM house picker list. */
    public interface OnHouseItemListener {
        void onItemClick(HouseBean.ListBean bean);

        void onRemindClick(HouseBean.ListBean bean);

        void onHelpFindClick();
    }

    /** The row callbacks of the IM house search. */
    public interface Listener {
        void onItemClick(HouseBean.ListBean bean);

        void onRemindClick(HouseBean.ListBean bean);

        void onRemindDialogClick();
    }

    public interface ItemListener {
        void onItemClick(HouseBean.ListBean bean);

        void onActionClick(HouseBean.ListBean bean);

        void onFooterClick();
    }

    public void setItemListener(ItemListener itemListener) {
        // Replaces any listener set before. Row taps go to onItemClick and remind taps to
        // onActionClick, while house-id taps and onCancel are dropped; onFooterClick is not
        // reached through this bridge.
        setListener(new HouseItemListener() {
            @Override
            public void onItemClick(HouseBean.ListBean bean) {
                itemListener.onItemClick(bean);
            }

            @Override
            public void onHouseIdClick(int houseId) {
            }

            @Override
            public void onRemindClick(HouseBean.ListBean bean) {
                itemListener.onActionClick(bean);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void updateItem(long houseId, int isRemind) {
        // Same as updateRemindById, including the early return on id 0.
        updateRemindById(houseId, isRemind);
    }
}
