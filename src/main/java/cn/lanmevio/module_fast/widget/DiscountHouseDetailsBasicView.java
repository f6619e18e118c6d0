package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;

import java.util.List;

/**
 * 折扣房详情基本信息: title, feature tags, discount and market price, rooms / area / unit price,
 * the 更多信息 link and the 预约看房 strip.
 */
public class DiscountHouseDetailsBasicView extends LinearLayoutCompat implements View.OnClickListener {

    public interface OnViewListener {
        void onBasicInfoClick();

        void onAppointmentClick();

        void onMoreInfoClick();
    }

    public AppCompatTextView titleView;
    public AppCompatTextView tagsView;
    public AppCompatTextView salePriceView;
    public AppCompatTextView marketPriceView;
    public AppCompatTextView roomView;
    public AppCompatTextView areaView;
    public AppCompatTextView unitPriceView;
    public AppCompatTextView endDateView;
    public AppCompatTextView moreView;
    public View appointmentView;
    public OnViewListener listener;

    public DiscountHouseDetailsBasicView(Context context) {
        this(context, null);
    }

    public DiscountHouseDetailsBasicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_discount_house_details_basic, this, true);
        titleView = view.findViewById(R.id.tv_discount_house_details_basic_title);
        tagsView = view.findViewById(R.id.tv_discount_house_details_basic_tags);
        salePriceView = view.findViewById(R.id.tv_discount_house_details_basic_sale_price);
        marketPriceView = view.findViewById(R.id.tv_discount_house_details_basic_market_price);
        roomView = view.findViewById(R.id.tv_discount_house_details_basic_room);
        areaView = view.findViewById(R.id.tv_discount_house_details_basic_area);
        unitPriceView = view.findViewById(R.id.tv_discount_house_details_basic_unit_price);
        endDateView = view.findViewById(R.id.tv_discount_house_details_basic_end_date);
        moreView = view.findViewById(R.id.tv_discount_house_details_basic_more);
        appointmentView = view.findViewById(R.id.ll_discount_house_details_basic_appointment);
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        view.findViewById(R.id.ll_discount_house_details_basic_info).setOnClickListener(this);
        moreView.setOnClickListener(this);
        appointmentView.setOnClickListener(this);
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    public void setData(DiscountHouseDetailsBean bean) {
        if (bean == null) {
            return;
        }
        titleView.setText(bean.title);
        List<String> tags = bean.getAdvantagesDisplay2();
        tagsView.setVisibility(tags == null || tags.isEmpty() ? GONE : VISIBLE);
        tagsView.setText(tags == null ? "" : TextUtils.join(" · ", tags));
        salePriceView.setText("面议".equals(bean.sale_price) ? bean.sale_price : bean.sale_price + "万");
        marketPriceView.setText("市场价" + bean.market_price + ("面议".equals(bean.market_price) ? "" : "万"));
        roomView.setText(bean.room_text);
        areaView.setText(bean.floor_area + "㎡");
        unitPriceView.setText(bean.unit_sale_price + "元/㎡");
        endDateView.setText("截止日期：" + bean.end_date);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_discount_house_details_basic_more) {
            listener.onMoreInfoClick();
        } else if (id == R.id.ll_discount_house_details_basic_appointment) {
            listener.onAppointmentClick();
        } else {
            listener.onBasicInfoClick();
        }
    }
}
