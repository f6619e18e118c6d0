/*
 * Shows the auction details in nine labels. Construction inflates a fixed layout and caches its
 * text views, and bind copies one AuctionInfoBean's fields into them. No row here is shown or
 * hidden by the data, so repeated binds only replace text, and a null bean changes nothing.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <pre>
 *     desc   : 拍卖行详情拍卖信息 View
 * </pre>
 */
public class AuctionDealDetailsInfoView extends LinearLayoutCompat {

    /**
     * Filled once by initViews. Each label gets exactly one bean field in bind, in the same order
     * as these declarations.
     */
    public AppCompatTextView executeNoText;
    public AppCompatTextView endPriceDateText;
    public AppCompatTextView receiveTimeText;
    public AppCompatTextView auctionPlatformText;
    public AppCompatTextView auctionStateText;
    public AppCompatTextView auctionCourtText;
    public AppCompatTextView houseStateText;
    public AppCompatTextView deliverStatusText;
    public AppCompatTextView courtPhoneText;

    public Context context;

    public AuctionDealDetailsInfoView(@NonNull Context context) {
        super(context);
        // Set before initViews, which needs it for LayoutInflater.from.
        this.context = context;
        initViews();
    }

    public AuctionDealDetailsInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Because the layout is attached to this view, the returned view is this view, and the
        // findViewById calls search its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_details_info,
                this, true);
        executeNoText = inflate.findViewById(R.id.tv_auction_deal_details_info_execute_no);
        endPriceDateText = inflate.findViewById(R.id.tv_auction_deal_details_info_end_price_date);
        receiveTimeText = inflate.findViewById(R.id.tv_auction_deal_details_info_receive_time);
        auctionPlatformText = inflate.findViewById(R.id.tv_auction_deal_details_info_auction_platform);
        auctionStateText = inflate.findViewById(R.id.tv_auction_deal_details_info_auction_state);
        auctionCourtText = inflate.findViewById(R.id.tv_auction_deal_details_info_auction_court);
        houseStateText = inflate.findViewById(R.id.tv_auction_deal_details_info_house_state);
        deliverStatusText = inflate.findViewById(R.id.tv_auction_deal_details_info_deliver_status);
        courtPhoneText = inflate.findViewById(R.id.tv_auction_deal_details_info_court_phone);
    }

    public void bind(AuctionDealDetailsBean.AuctionInfoBean auctionInfoBean) {
        // A null bean returns at once, so text from any earlier bind stays visible.
        if (auctionInfoBean == null) return;
        executeNoText.setText(auctionInfoBean.execution_no);
        // The end-price date label reads balance_real_date, and the receive-time label reads
        // take_promise_date. The label names and field names differ, so check the bean field
        // before changing either line.
        endPriceDateText.setText(auctionInfoBean.balance_real_date);
        receiveTimeText.setText(auctionInfoBean.take_promise_date);
        auctionPlatformText.setText(auctionInfoBean.source_text);
        auctionStateText.setText(auctionInfoBean.stage_text);
        auctionCourtText.setText(auctionInfoBean.auction_court_name);
        // The house-state label reads quo_status, and the deliver-status label on the next line
        // reads retreat_status.
        houseStateText.setText(auctionInfoBean.quo_status);
        deliverStatusText.setText(auctionInfoBean.retreat_status);
        // The court phone is written as plain text from judge_phone.
        courtPhoneText.setText(auctionInfoBean.judge_phone);
    }
}
