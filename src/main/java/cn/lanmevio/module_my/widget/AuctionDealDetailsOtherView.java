/*
 * Shows the rest of a deal's data: commissions, deductions, the partner, the invoice and seven
 * lists. Construction inflates one layout and caches its views. It also gives each of the seven
 * RecyclerViews a layout manager and its own adapter, created once per view instance. bind fills
 * the text views and passes each non-empty list to its adapter's setData. On every bind it also
 * shows or hides each list, the partner contact row and the invoice amount row, based on the data.
 * A later bind hands new data to the same adapter instances.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.AttachmentAdapter;
import unnamed.CommissionAdapter;
import unnamed.CostAdapter;
import unnamed.CustomerCreateAdapter;
import unnamed.DealHouseAdapter;
import unnamed.LeaderAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ServiceAdapter;

/**
 * <pre>
 *     desc   : 拍卖行详情其它信息 View
 * </pre>
 */
public class AuctionDealDetailsOtherView extends LinearLayoutCompat {

    public AppCompatTextView cycleText;
    public AppCompatTextView totalCommissionText;
    public AppCompatTextView commissionSpotText;
    /**
     * Shows the costs strings through costAdapter. bind hides it when costs is null or empty.
     */
    public RecyclerView deductList;
    public AppCompatTextView earnedCommissionText;
    public RecyclerView commissionList;
    public AppCompatTextView uncollectedCommissionText;
    public AppCompatTextView partnerText;
    /**
     * Holds the partner contact and phone. It is shown only when the partner has a non-empty name.
     */
    public LinearLayoutCompat contactsLayout;
    public AppCompatTextView contactsText;
    public AppCompatTextView cooperationPhoneText;
    public AppCompatTextView cooperationCommissionText;
    public AppCompatTextView financeCommissionText;
    public AppCompatTextView invoiceTypeText;
    /**
     * Holds the invoice amount. Its visibility follows the invoice type text, not the amount.
     */
    public LinearLayoutCompat invoiceAmountLayout;
    public AppCompatTextView invoiceAmountText;
    public RecyclerView serviceList;
    public RecyclerView recordingList;
    public RecyclerView houseList;
    public RecyclerView leaderList;
    public RecyclerView attachmentList;

    /**
     * Each adapter is created in initViews and belongs to its list for the life of this view. bind
     * only calls setData on them.
     */
    public CostAdapter costAdapter; //扣款
    public CommissionAdapter commissionAdapter; //回款
    public ServiceAdapter serviceAdapter; //自定义服务
    public CustomerCreateAdapter customerCreateAdapter; //跟进记录
    public DealHouseAdapter houseAdapter; //房源
    public LeaderAdapter leaderAdapter; //负责人
    public AttachmentAdapter attachmentAdapter; //附件

    public Context context;

    public AuctionDealDetailsOtherView(@NonNull Context context) {
        super(context);
        // Assigned before initViews, which uses it for the inflater, the layout managers and every
        // adapter.
        this.context = context;
        initViews();
    }

    public AuctionDealDetailsOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the children are added to this view, and the returned
        // view is this view, so the lookups search its subtree.
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_details_other,
                this, true);

        cycleText = inflate.findViewById(R.id.tv_auction_deal_details_other_cycle);
        totalCommissionText = inflate.findViewById(R.id.tv_auction_deal_details_other_total_commission);
        commissionSpotText = inflate.findViewById(R.id.tv_auction_deal_details_other_commission_spot);
        deductList = inflate.findViewById(R.id.rv_auction_deal_details_other_deduct);
        // Every list except the attachments uses a vertical LinearLayoutManager, one item per row.
        // The attachments use a grid.
        LinearLayoutManager deductLayoutManager = new LinearLayoutManager(context);
        deductLayoutManager.setOrientation(RecyclerView.VERTICAL);
        deductList.setLayoutManager(deductLayoutManager);
        costAdapter = new CostAdapter(context);
        deductList.setAdapter(costAdapter);

        earnedCommissionText = inflate.findViewById(R.id.tv_auction_deal_details_other_earned_commission);
        commissionList = inflate.findViewById(R.id.rv_auction_deal_details_other_commission);
        LinearLayoutManager commissionLayoutManager = new LinearLayoutManager(context);
        commissionLayoutManager.setOrientation(RecyclerView.VERTICAL);
        commissionList.setLayoutManager(commissionLayoutManager);
        commissionAdapter = new CommissionAdapter(context);
        commissionList.setAdapter(commissionAdapter);

        uncollectedCommissionText = inflate.findViewById(R.id.tv_auction_deal_details_other_uncollected_commission);
        partnerText = inflate.findViewById(R.id.tv_auction_deal_details_other_partner);
        contactsLayout = inflate.findViewById(R.id.ll_auction_deal_details_other_contacts_layout);
        contactsText = inflate.findViewById(R.id.tv_auction_deal_details_other_contacts);
        cooperationPhoneText = inflate.findViewById(R.id.tv_auction_deal_details_other_cooperation_phone);
        cooperationCommissionText = inflate.findViewById(R.id.tv_auction_deal_details_other_cooperation_commission);
        financeCommissionText = inflate.findViewById(R.id.tv_auction_deal_details_other_finance_commission);
        invoiceTypeText = inflate.findViewById(R.id.tv_auction_deal_details_other_invoice_type);
        invoiceAmountLayout = inflate.findViewById(R.id.ll_auction_deal_details_other_invoice_amount_layout);
        invoiceAmountText = inflate.findViewById(R.id.tv_auction_deal_details_other_invoice_amount);

        serviceList = inflate.findViewById(R.id.rv_auction_deal_details_other_custom);
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(context);
        serviceLayoutManager.setOrientation(RecyclerView.VERTICAL);
        serviceList.setLayoutManager(serviceLayoutManager);
        serviceAdapter = new ServiceAdapter(context);
        serviceList.setAdapter(serviceAdapter);

        // houseList is looked up here, but its layout manager and adapter are set after the
        // recording list. The order is harmless, because the constructor finishes initViews before
        // any bind can run.
        houseList = inflate.findViewById(R.id.rv_auction_deal_details_other_house);
        recordingList = inflate.findViewById(R.id.rv_auction_deal_details_other_recording);
        LinearLayoutManager recordingLayoutManager = new LinearLayoutManager(context);
        recordingLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recordingList.setLayoutManager(recordingLayoutManager);
        customerCreateAdapter = new CustomerCreateAdapter(context);
        recordingList.setAdapter(customerCreateAdapter);


        LinearLayoutManager houseLayoutManager = new LinearLayoutManager(context);
        houseLayoutManager.setOrientation(RecyclerView.VERTICAL);
        houseList.setLayoutManager(houseLayoutManager);
        houseAdapter = new DealHouseAdapter(context);
        houseList.setAdapter(houseAdapter);

        leaderList = inflate.findViewById(R.id.rv_auction_deal_details_other_inspector);
        LinearLayoutManager specialistLayoutManager = new LinearLayoutManager(context);
        specialistLayoutManager.setOrientation(RecyclerView.VERTICAL);
        leaderList.setLayoutManager(specialistLayoutManager);
        leaderAdapter = new LeaderAdapter(context);
        leaderList.setAdapter(leaderAdapter);

        attachmentList = inflate.findViewById(R.id.rv_auction_deal_details_other_picture);
        // Attachments are laid out three per row. For example, seven attachments fill rows of 3, 3
        // and 1.
        GridLayoutManager attachmentLayoutManager = new GridLayoutManager(context, 3);
        attachmentList.setLayoutManager(attachmentLayoutManager);
        attachmentAdapter = new AttachmentAdapter(context);
        attachmentList.setAdapter(attachmentAdapter);
    }

    public void bind(AuctionDealDetailsBean.OtherInfoBean otherInfoBean) {
        // A null bean skips everything, including every visibility change, so the view keeps the
        // state of the previous bind.
        if (otherInfoBean == null) return;
        cycleText.setText(otherInfoBean.cycle_text);
        totalCommissionText.setText(otherInfoBean.commission_contract_money);
        // A percent sign is appended to the raw value. For example, a subject_commission of "5"
        // shows as "5%".
        commissionSpotText.setText(otherInfoBean.subject_commission + "%");
        List<String> costs = otherInfoBean.costs;
        // A null or empty list hides the RecyclerView and does not call setData, so the adapter
        // keeps its earlier items. A non-empty list sets the view to VISIBLE again, which matters
        // when an earlier bind hid it. The same check repeats for each list below.
        if (costs != null && costs.size() > 0) {
            deductList.setVisibility(VISIBLE);
            costAdapter.setData(costs);
        } else {
            deductList.setVisibility(GONE);
        }
        earnedCommissionText.setText(otherInfoBean.commission_real_money);
        List<AuctionDealDetailsBean.OtherInfoBean.CommissionsBean>
                commissions = otherInfoBean.commissions;
        // The payment records use the same rule: the list is shown and fed only when commissions
        // has at least one item.
        if (commissions != null && commissions.size() > 0) {
            commissionList.setVisibility(VISIBLE);
            commissionAdapter.setData(commissions);
        } else {
            commissionList.setVisibility(GONE);
        }
        uncollectedCommissionText.setText(otherInfoBean.commission_nopay_money);
        AuctionDealDetailsBean.OtherInfoBean.PartnerBean partner = otherInfoBean.partner;
        // A null partner skips this whole block. The partner name, contact, phone, cooperation
        // commission and contacts row visibility then keep whatever an earlier bind left.
        if (partner != null) {
            partnerText.setText(partner.name);
            // TextUtils.isEmpty is true for both null and "", so a partner without a name hides
            // the contacts row. The contact and phone text is then left unchanged.
            if (!TextUtils.isEmpty(partner.name)) {
                contactsText.setText(partner.contact);
                cooperationPhoneText.setText(partner.phone);
                contactsLayout.setVisibility(VISIBLE);
            } else {
                contactsLayout.setVisibility(GONE);
            }
            // The cooperation commission is written whether or not the partner has a name.
            cooperationCommissionText.setText(partner.money);
        }
        financeCommissionText.setText(otherInfoBean.financial_money);
        invoiceTypeText.setText(otherInfoBean.ticket_type_text);
        // The amount row depends on the invoice type text. An empty or null type hides the row
        // even if ticket_money has a value, and ticket_money is written only when the row is
        // shown.
        if (!TextUtils.isEmpty(otherInfoBean.ticket_type_text)) {
            invoiceAmountLayout.setVisibility(VISIBLE);
            invoiceAmountText.setText(otherInfoBean.ticket_money);
        } else {
            invoiceAmountLayout.setVisibility(GONE);
        }
        List<AuctionDealDetailsBean.OtherInfoBean.ServiceBean> service = otherInfoBean.service;
        if (service != null && service.size() > 0) {
            serviceList.setVisibility(VISIBLE);
            serviceAdapter.setData(service);
        } else {
            serviceList.setVisibility(GONE);
        }

        //跟进记录
        List<AuctionDealDetailsBean.OtherInfoBean.CustomerCreate> customerCreates = otherInfoBean.customer_create;
        // The follow-up records are passed to customerCreateAdapter only when at least one record
        // exists. Otherwise the list is hidden.
        if (customerCreates != null && customerCreates.size() > 0) {
            recordingList.setVisibility(VISIBLE);
            customerCreateAdapter.setData(customerCreates);
        } else {
            recordingList.setVisibility(GONE);
        }

        List<AuctionDealDetailsBean.OtherInfoBean.HouseBean> house = otherInfoBean.house;
        // The house list follows the same show-or-hide rule through houseAdapter.
        if (house != null && house.size() > 0) {
            houseList.setVisibility(VISIBLE);
            houseAdapter.setData(house);
        } else {
            houseList.setVisibility(GONE);
        }

        List<AuctionDealDetailsBean.OtherInfoBean.LeaderBean> leader = otherInfoBean.leader;
        // The leader list shows one row per entry, and it is hidden when there are no leaders.
        if (leader != null && leader.size() > 0) {
            leaderList.setVisibility(VISIBLE);
            leaderAdapter.setData(leader);
        } else {
            leaderList.setVisibility(GONE);
        }

        List<AuctionDealDetailsBean.OtherInfoBean.AttachmentsBean>
                attachments = otherInfoBean.attachments;
        // The attachments go to the three-column grid only when the list is non-empty.
        if (attachments != null && attachments.size() > 0) {
            attachmentList.setVisibility(VISIBLE);
            attachmentAdapter.setData(attachments);
        } else {
            attachmentList.setVisibility(GONE);
        }
    }
}
