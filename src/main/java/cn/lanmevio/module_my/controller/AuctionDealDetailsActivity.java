/*
 * Read-only detail page for one auction deal, identified by an id passed through the router.
 * onCreate sets the layout, injects the id and title, wires the widgets, shows the passed title
 * and asks the presenter for the details. When showDetails receives a bean, it stores it, reveals
 * the content and bottom bar, and binds each section view to its part. The bottom buttons open the
 * follow-up list or an add-follow-up screen, both only after the details have loaded, and a
 * successful add leads on to the follow-up list.
 */
package cn.lanmevio.module_my.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;
import cn.lanmevio.module_my.widget.AuctionDealDetailsBaseView;
import cn.lanmevio.module_my.widget.AuctionDealDetailsCustomerView;
import cn.lanmevio.module_my.widget.AuctionDealDetailsInfoView;
import cn.lanmevio.module_my.widget.AuctionDealDetailsOtherView;
import cn.lanmevio.module_my.widget.AuctionDealDetailsPriceView;
import cn.lanmevio.module_my.widget.AuctionDealDetailsSystemView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import cn.lanmevio.module_my.R;
import unnamed.AuctionDealDetailsPresenter;
import unnamed.AuctionDealDetailsView;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/my/AuctionDealDetails")
public class AuctionDealDetailsActivity extends BaseMVPActivity<AuctionDealDetailsView, AuctionDealDetailsPresenter> implements AuctionDealDetailsView, View.OnClickListener {

    /**
     * 标题
     */
    public AppCompatImageView backButton;
    public AppCompatTextView titleText;

    /**
     * 底部按钮
     */
    public AppCompatTextView showFollowText;
    public AppCompatTextView addFollowText;

    /**
     * 不同模块
     */
    public NestedScrollView scrollView;
    public AuctionDealDetailsBaseView baseView;
    public AuctionDealDetailsPriceView priceView;
    public AuctionDealDetailsInfoView infoView;
    public AuctionDealDetailsCustomerView customerView;
    public AuctionDealDetailsOtherView otherView;
    public AuctionDealDetailsSystemView systemView;
    public FrameLayout bottomLayout;

    /**
     * Stays null until showDetails gets data; the click and result handlers return early while it
     * is null.
     */
    public AuctionDealDetailsBean detailsBean;

    @Autowired(name = "id")
    public String auctionDealId;
    @Autowired(name = "title")
    public String pageTitle;

    /**
     * Marks the add-follow-up request so onActivityResult can tell its reply apart from others.
     */
    public final static int REQUEST_CODE_FOLLOW_UP = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_auction_deal_details);
        // Injection must come before initData, which shows pageTitle and sends auctionDealId to
        // the presenter.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initData() {
        // The routed title shows at once; showDetails replaces it with the deal numbering when
        // base info exists.
        titleText.setText(pageTitle);
        presenter.loadDetails(this, auctionDealId, true);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_auction_deal_details_title_back);
        titleText = findViewById(R.id.tv_auction_deal_details_title);
        showFollowText = findViewById(R.id.tv_auction_deal_details_show_follow);
        addFollowText = findViewById(R.id.tv_auction_deal_details_add_follow);

        scrollView = findViewById(R.id.sv_auction_deal_details_content);
        baseView = findViewById(R.id.v_auction_deal_details_base);
        priceView = findViewById(R.id.v_auction_deal_details_price);
        infoView = findViewById(R.id.v_auction_deal_details_info);
        customerView = findViewById(R.id.v_auction_deal_details_customer);
        otherView = findViewById(R.id.v_auction_deal_details_other);
        systemView = findViewById(R.id.v_auction_deal_details_system);

        bottomLayout = findViewById(R.id.fl_auction_deal_details_bottom_layout);

        backButton.setOnClickListener(this);
        showFollowText.setOnClickListener(this);
        addFollowText.setOnClickListener(this);
    }

    @Override
    public AuctionDealDetailsPresenter createPresenter() {
        return new AuctionDealDetailsPresenter();
    }

    @Override
    public void showDetails(AuctionDealDetailsBean details) {
        if(details == null) {
            return;
        }

        this.detailsBean = details;
        // The content, the follow-list button and the bottom bar become visible only here, once
        // data has arrived.
        scrollView.setVisibility(View.VISIBLE);
        showFollowText.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        if(detailsBean.base_info != null) {
            titleText.setText(detailsBean.base_info.numbering);
        }

        // Each section gets its part even when that part is null; only the other-info section is
        // hidden instead.
        baseView.bind(detailsBean.base_info);
        priceView.bind(detailsBean.price_info);
        infoView.bind(detailsBean.auction_info);
        customerView.bind(detailsBean.success_customer);

        if(detailsBean.other_info != null) {
            otherView.bind(detailsBean.other_info);
        } else {
            otherView.setVisibility(View.GONE);
        }

        systemView.bind(detailsBean.system_info);
    }

    @Override
    public void showError(int code, String message) {
        ToastUtil.show(this, R.mipmap.ic_toast_error, message, 0);

        // Every error shows a toast; only code 3001 also closes the page, and any other code
        // leaves it open.
        if(code == 3001) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a follow-up is saved with RESULT_OK, the follow-up list opens for the same deal; a
        // cancelled add does nothing.
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOLLOW_UP) { //添加跟进
                if (detailsBean == null) {
                    return;
                }

                ARouter.getInstance()
                        .build("/my/AuctionDealFollowUpList")
                        .withString("id", auctionDealId)
                        .navigation();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_auction_deal_details_title_back) {
            finish();
        } else if (id == R.id.tv_auction_deal_details_show_follow) { //拍卖跟进列表
            if(detailsBean == null) {
                return;
            }

            ARouter.getInstance()
                    .build("/my/AuctionDealFollowUpList")
                    .withString("id", auctionDealId)
                    .navigation();
        } else if(id == R.id.tv_auction_deal_details_add_follow) { //添加跟进
            if(detailsBean == null) {
                return;
            }

            // The add screen receives the id under "auctionDealId", not "id", and replies to
            // REQUEST_CODE_FOLLOW_UP.
            ARouter.getInstance()
                    .build("/my/AddFollowUp")
                    .withString("auctionDealId", auctionDealId)
                    .navigation(AuctionDealDetailsActivity.this, REQUEST_CODE_FOLLOW_UP);
        }
    }
}
