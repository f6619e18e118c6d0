/*
 * Shows a contract's basic data in seven labels. Construction inflates a fixed layout into this
 * linear layout and caches its text views. bind then copies one BaseInfoBean's fields into those
 * views, and it can be called again later to overwrite the text.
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
 *     desc   : 拍卖行详情合同合同信息 View
 * </pre>
 */
public class AuctionDealDetailsBaseView extends LinearLayoutCompat {

    /**
     * Set once by initViews from the inflated layout. bind only writes text into them and never
     * replaces them.
     */
    public AppCompatTextView contractNoText;
    public AppCompatTextView houseNoText;
    public AppCompatTextView contractAddressText;
    public AppCompatTextView officialAddressText;
    public AppCompatTextView houseAttributeText;
    public AppCompatTextView houseAreaText;
    public AppCompatTextView successDateText;

    public Context context;

    public AuctionDealDetailsBaseView(@NonNull Context context) {
        super(context);
        // This must be assigned before initViews runs, because initViews gets its LayoutInflater
        // from this field.
        this.context = context;
        initViews();
    }

    public AuctionDealDetailsBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the layout's children are added to this view, and the
        // call returns this view itself. The lookups below therefore search this view's own
        // subtree.
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_details_base,
                this, true);
        contractNoText = inflate.findViewById(R.id.tv_auction_deal_details_base_contract_no);
        houseNoText = inflate.findViewById(R.id.tv_auction_deal_details_base_house_no);
        contractAddressText = inflate.findViewById(R.id.tv_auction_deal_details_base_contract_address);
        officialAddressText = inflate.findViewById(R.id.tv_auction_deal_details_base_official_address);
        houseAttributeText = inflate.findViewById(R.id.tv_auction_deal_details_base_house_attribute);
        houseAreaText = inflate.findViewById(R.id.tv_auction_deal_details_base_house_area);
        successDateText = inflate.findViewById(R.id.tv_auction_deal_details_base_success_date);
    }

    public void bind(AuctionDealDetailsBean.BaseInfoBean baseInfoBean) {
        // A null bean returns before any label is touched, so each label keeps the text it already
        // shows.
        if (baseInfoBean == null) return;
        contractNoText.setText(baseInfoBean.numbering);
        houseNoText.setText(baseInfoBean.house_code);
        contractAddressText.setText(baseInfoBean.contract_address);
        // The official address label is filled from lanmevio_address, and the attribute label is
        // filled from nature_text.
        officialAddressText.setText(baseInfoBean.lanmevio_address);
        houseAttributeText.setText(baseInfoBean.nature_text);
        houseAreaText.setText(baseInfoBean.house_area);
        successDateText.setText(baseInfoBean.success_date);
    }
}
