package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.CommunityDetailsBean;

/**
 * 小区基本信息：名称、地址、评估价/成交价，在拍 / 全部 / 已结束房源数，周边入口。
 */
public class CommunityDetailsBasicView extends LinearLayoutCompat implements View.OnClickListener {

    public AppCompatTextView nameText;
    public AppCompatTextView addressText;
    public AppCompatTextView priceText;
    public AppCompatTextView saleText;
    public AppCompatTextView allText;
    public AppCompatTextView soldText;

    public BasicViewListener listener;

    public CommunityDetailsBasicView(@NonNull Context context) {
        this(context, null);
    }

    public CommunityDetailsBasicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_community_details_basic, this, true);
        nameText = view.findViewById(R.id.tv_community_details_basic_name);
        addressText = view.findViewById(R.id.tv_community_details_basic_address);
        priceText = view.findViewById(R.id.tv_community_details_basic_price);
        saleText = view.findViewById(R.id.tv_community_details_basic_sale);
        allText = view.findViewById(R.id.tv_community_details_basic_all);
        soldText = view.findViewById(R.id.tv_community_details_basic_sold);
        addressText.setOnClickListener(this);
        saleText.setOnClickListener(this);
        allText.setOnClickListener(this);
        soldText.setOnClickListener(this);
    }

    public void setDetails(CommunityDetailsBean details) {
        if (details == null) return;
        nameText.setText(details.title);
        addressText.setText(details.address);
        priceText.setText("评估均价 " + orNone(details.attr_pinggu_price_after) + "    成交均价 " + orNone(details.attr_trans_price_after));
        saleText.setText("拍卖中 " + details.house_online_total + "套");
        allText.setText("全部 " + details.house_total + "套");
        soldText.setText("已结束 " + details.house_end_count + "套");
    }

    private static String orNone(String value) {
        return TextUtils.isEmpty(value) ? "暂无" : value;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == saleText) {
            listener.onSaleClick();
        } else if (v == allText) {
            listener.onAllClick();
        } else if (v == soldText) {
            listener.onSoldClick();
        } else if (v == addressText) {
            listener.onAroundClick();
        }
    }

    public void setOnViewListener(BasicViewListener listener) {
        this.listener = listener;
    }

    public interface BasicViewListener {
        void onSaleClick();

        void onAllClick();

        void onSoldClick();

        void onAroundClick();
    }
}
