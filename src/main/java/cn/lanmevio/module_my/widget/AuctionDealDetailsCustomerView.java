/*
 * Shows the buying customer's details. Construction inflates a layout and caches thirteen views,
 * and bind copies a SuccessCustomerBean's fields into the text views. The agent field fills its
 * own label and also decides whether the agent name and phone rows are shown. Those two rows get
 * their visibility only in bind; before the first bind they show as the layout defines them.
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
 *     desc   : 拍卖行详情成交客户 View
 * </pre>
 */
public class AuctionDealDetailsCustomerView extends LinearLayoutCompat {

    /**
     * Set once by initViews. bind writes text into these and toggles the two agent layouts, but
     * never swaps the views themselves.
     */
    public AppCompatTextView correspondingText;
    public AppCompatTextView customerNoText;
    public AppCompatTextView customerInfoText;
    public AppCompatTextView fromText;
    public AppCompatTextView qualificationsText;
    public AppCompatTextView numberText;
    public AppCompatTextView familyTypeText;
    public AppCompatTextView marriageStateText;
    public AppCompatTextView hasAgentText;
    /**
     * The agent name and phone each sit in their own layout, so bind hides a whole row, not only
     * its value text.
     */
    public LinearLayoutCompat agentNameLayout;
    public AppCompatTextView agentNameText;
    public LinearLayoutCompat agentPhoneLayout;
    public AppCompatTextView agentPhoneText;

    public Context context;

    public AuctionDealDetailsCustomerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AuctionDealDetailsCustomerView(@NonNull Context context,
                                          @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initViews, which reads it to get the inflater.
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view, and the returned root is this view, so each lookup
        // below finds a child of this widget.
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_details_customer,
                this, true);
        correspondingText = inflate.findViewById(R.id.tv_auction_deal_details_customer_corresponding);
        customerNoText = inflate.findViewById(R.id.tv_auction_deal_details_customer_no);
        customerInfoText = inflate.findViewById(R.id.tv_auction_deal_details_customer_info);
        fromText = inflate.findViewById(R.id.tv_auction_deal_details_customer_from);
        qualificationsText = inflate.findViewById(R.id.tv_auction_deal_details_customer_qualifications);
        numberText = inflate.findViewById(R.id.tv_auction_deal_details_customer_number);
        familyTypeText = inflate.findViewById(R.id.tv_auction_deal_details_customer_family_type);
        marriageStateText = inflate.findViewById(R.id.tv_auction_deal_details_customer_marriage_state);
        hasAgentText = inflate.findViewById(R.id.tv_auction_deal_details_customer_is_have_agent);
        agentNameLayout = inflate.findViewById(R.id.ll_auction_deal_details_customer_agent_name_layout);
        agentNameText = inflate.findViewById(R.id.tv_auction_deal_details_customer_agent_name);
        agentPhoneLayout = inflate.findViewById(R.id.ll_auction_deal_details_customer_agent_phone_layout);
        agentPhoneText = inflate.findViewById(R.id.tv_auction_deal_details_customer_agent_phone);
    }

    public void bind(AuctionDealDetailsBean.SuccessCustomerBean successCustomerBean) {
        // A null bean leaves every label and both agent rows exactly as they were.
        if (successCustomerBean == null) return;
        // The corresponding-customer label shows the bean's name field.
        correspondingText.setText(successCustomerBean.name);
        customerNoText.setText(successCustomerBean.code);
        customerInfoText.setText(successCustomerBean.info);
        fromText.setText(successCustomerBean.from_name);
        qualificationsText.setText(successCustomerBean.can_buy_text);
        numberText.setText(successCustomerBean.buy_num_text);
        familyTypeText.setText(successCustomerBean.family_type_text);
        marriageStateText.setText(successCustomerBean.marry_type_text);
        // The agent string is shown as it is before it is tested below, so the label and the row
        // visibility always come from the same value.
        hasAgentText.setText(successCustomerBean.agent);
        // Only the exact string "是" shows the agent rows. A null, an empty string or any other
        // value takes the else branch. Calling equals on the literal means a null agent does not
        // throw.
        if ("是".equals(successCustomerBean.agent)) {
            agentNameLayout.setVisibility(View.VISIBLE);
            agentPhoneLayout.setVisibility(View.VISIBLE);
            // The name and phone text is written only on this branch, when the rows are visible.
            agentNameText.setText(successCustomerBean.agent_name);
            agentPhoneText.setText(successCustomerBean.agent_phone);
        } else {
            agentNameLayout.setVisibility(View.GONE);
            agentPhoneLayout.setVisibility(View.GONE);
        }
    }
}
