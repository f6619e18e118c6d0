/*
 * Fills a panel of auction fields (title, status, purchase limit, source, stage, deposit, court,
 * times) from an InternalHouseDetailsBean. When the source label is tapped, it opens the bean's
 * source_link in WebActivity. bindData must run first, because the click handler ignores taps
 * until a bean is stored.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_house.bean.InternalHouseDetailsBean;

import cn.lanmevio.module_house.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 内购房源详情拍卖信息布局
 */
public class InternalHouseDetailsAuctionView extends LinearLayoutCompat implements View.OnClickListener {

    public Context context;

    /**
     * Stored by bindData and read by onClick; it stays null until the first non-null bind.
     */
    public InternalHouseDetailsBean detailsBean;

    public AppCompatTextView titleTextView;
    public AppCompatTextView statusTextView;
    public AppCompatTextView limitTextView;
    public AppCompatTextView sourceTextView;
    public AppCompatTextView stageTextView;
    public AppCompatTextView bondTextView;
    public AppCompatTextView courtTextView;
    public AppCompatTextView startTimeTextView;
    public AppCompatTextView endTimeTextView;
    public AppCompatTextView bondTimeTextView;
    public AppCompatTextView viewingTimeTextView;

    public InternalHouseDetailsAuctionView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public InternalHouseDetailsAuctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_internal_house_details_auction, this, true);

        titleTextView = view.findViewById(R.id.tv_internal_house_details_auction_title);
        statusTextView = view.findViewById(R.id.tv_internal_house_details_auction_status);
        limitTextView = view.findViewById(R.id.tv_internal_house_details_auction_limit);
        sourceTextView = view.findViewById(R.id.tv_internal_house_details_auction_from);
        stageTextView = view.findViewById(R.id.tv_internal_house_details_auction_stage);
        bondTextView = view.findViewById(R.id.tv_internal_house_details_auction_bond);
        courtTextView = view.findViewById(R.id.tv_internal_house_details_auction_court);
        startTimeTextView = view.findViewById(R.id.tv_internal_house_details_auction_start_time);
        endTimeTextView = view.findViewById(R.id.tv_internal_house_details_auction_end_time);
        bondTimeTextView = view.findViewById(R.id.tv_internal_house_details_auction_bond_time);
        viewingTimeTextView = view.findViewById(R.id.tv_internal_house_details_auction_viewing_time);

        // The source label is the only field with a click listener.
        sourceTextView.setOnClickListener(this);
    }

    /**
     * 绑定数据
     *
     * @param detailsBean 房源详情bean
     */
    public void bindData(InternalHouseDetailsBean detailsBean) {
        if (detailsBean == null) {
            // A null bean leaves both the previous text and the previously stored bean in place.
            return;
        }
        this.detailsBean = detailsBean;
        titleTextView.setText(this.detailsBean.source_title);
        statusTextView.setText(this.detailsBean.condition_name);
        limitTextView.setText(this.detailsBean.limit_buy_name);

        sourceTextView.setText(this.detailsBean.source_name);

        stageTextView.setText(this.detailsBean.stage_name);
        // The suffix is appended by string concatenation, so a deposits_wan of 20 displays as
        // "20万".
        bondTextView.setText(this.detailsBean.deposits_wan + "万");
        courtTextView.setText(this.detailsBean.court_name);

        startTimeTextView.setText(this.detailsBean.begin_time);
        endTimeTextView.setText(this.detailsBean.end_time);
        bondTimeTextView.setText(this.detailsBean.deposits_end_time);

        // A null or empty court_begin_time shows the fixed placeholder "暂无" rather than a blank
        // field.
        if (TextUtils.isEmpty(this.detailsBean.court_begin_time)) {
            viewingTimeTextView.setText("暂无");
        } else {
            viewingTimeTextView.setText(this.detailsBean.court_begin_time);
        }
    }

    @Override
    public void onClick(View v) {
        int idResId = v.getId();
        if (idResId == R.id.tv_internal_house_details_auction_from) {
            if (detailsBean == null){
                return;
            }
            // Builds the Intent with WebActivity.newInstance, passing source_link and a fixed
            // title, and starts it from the context given to the constructor.
            context.startActivity(WebActivity.newInstance(context, detailsBean.source_link, "来源"));
        }
    }
}
