/*
 * Shows the price and payment terms. Construction inflates a layout and caches nine views, and
 * bind copies one PriceInfoBean's fields into them. The advance-payment flag text fills its own
 * label and also decides whether the advance amount row is shown. That row's visibility is
 * therefore set only in bind.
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
 *     desc   : 拍卖行详情价格 View
 * </pre>
 */
public class AuctionDealDetailsPriceView extends LinearLayoutCompat {

    /**
     * Set once by initViews from the inflated layout. bind writes text into the labels and toggles
     * the advance payment layout.
     */
    public AppCompatTextView startPriceText;
    public AppCompatTextView bondText;
    public AppCompatTextView totalPriceText;
    public AppCompatTextView payTypeText;
    public AppCompatTextView loanPriceText;
    public AppCompatTextView advancePaymentFlagText;
    /**
     * Hidden unless the advance-payment flag is exactly "是".
     */
    public LinearLayoutCompat advancePaymentLayout;
    public AppCompatTextView advancePaymentText;
    public AppCompatTextView payDateText;

    public Context context;

    public AuctionDealDetailsPriceView(@NonNull Context context) {
        super(context);
        // Assigned before initViews, which reads it to get the LayoutInflater.
        this.context = context;
        initViews();
    }

    public AuctionDealDetailsPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view, so the returned view is this view, and each lookup
        // below finds one of its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_details_price,
                this, true);

        startPriceText = inflate.findViewById(R.id.tv_auction_deal_details_price_start_price);
        bondText = inflate.findViewById(R.id.tv_auction_deal_details_price_bond);
        totalPriceText = inflate.findViewById(R.id.tv_auction_deal_details_price_total_price);
        payTypeText = inflate.findViewById(R.id.tv_auction_deal_details_price_pay_type);
        loanPriceText = inflate.findViewById(R.id.tv_auction_deal_details_price_loan_price);
        advancePaymentFlagText = inflate.findViewById(R.id.tv_auction_deal_details_price_is_advance_payment);
        advancePaymentLayout = inflate.findViewById(R.id.ll_auction_deal_details_price_advance_payment_layout);
        advancePaymentText = inflate.findViewById(R.id.tv_auction_deal_details_price_advance_payment);
        payDateText = inflate.findViewById(R.id.tv_auction_deal_details_price_pay_date);
    }

    public void bind(AuctionDealDetailsBean.PriceInfoBean priceInfoBean) {
        // A null bean returns before any change, so the labels and the advance row keep their
        // current state.
        if (priceInfoBean == null) return;
        startPriceText.setText(priceInfoBean.begin_price);
        bondText.setText(priceInfoBean.house_deposits);
        totalPriceText.setText(priceInfoBean.trans_price);
        payTypeText.setText(priceInfoBean.pay_method_text);
        loanPriceText.setText(priceInfoBean.loan_price);

        advancePaymentFlagText.setText(priceInfoBean.advance_funds_text);
        // Only the exact string "是" shows the row, and only then is the amount written. Calling
        // equals on the literal means a null flag does not throw. For example, a flag of "是" with
        // an advance_price of "100000" shows the row with that amount. Any other flag hides the
        // row and leaves any earlier amount text behind it.
        if ("是".equals(priceInfoBean.advance_funds_text)) {
            advancePaymentText.setText(priceInfoBean.advance_price);
            advancePaymentLayout.setVisibility(VISIBLE);
        } else {
            advancePaymentLayout.setVisibility(GONE);
        }
        // The pay date label reads balance_promise_date.
        payDateText.setText(priceInfoBean.balance_promise_date);
    }
}
