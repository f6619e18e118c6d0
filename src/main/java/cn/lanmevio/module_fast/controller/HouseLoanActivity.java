/*
 * Shows loan estimates for one house. onCreate injects houseId from the route, binds the views and
 * asks the presenter to load the loan data for that id. showLoan stores the returned bean in
 * loanBean and fills the basic house view. It then renders the bean's fitst_loan list into two
 * cards and shows or hides the agent bar. The left and right tabs restyle themselves and re-render
 * the cards from fitst_loan or second_loan of the stored bean. Their hint icons open a dialog with
 * the matching description. Tab taps change only styling until showLoan has stored a bean.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_fast.bean.HouseLoanBean;
import cn.lanmevio.module_fast.widget.HouseLoanBasicView;
import cn.lanmevio.module_fast.widget.HouseLoanBottomView;
import cn.lanmevio.module_fast.widget.RingProgressView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.HouseLoanPresenter;
import unnamed.HouseLoanView;
import unnamed.LoanHintDialog;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Callers open this screen through this route path, and the "id" long extra they attach becomes
 * houseId.
 */
@Route(path = "/fast/HouseLoan")
public class HouseLoanActivity extends BaseMVPActivity<HouseLoanView, HouseLoanPresenter>
        implements HouseLoanView, View.OnClickListener {

    /**
     * Set by ARouter.getInstance().inject in onCreate with the field's own value as default, so it
     * stays 0 when the launching intent has no "id" extra.
     */
    @Autowired(name = "id")
    public long houseId;

    /**
     * All view fields below are null until initView binds them, and onClick and the render methods
     * dereference them without checks.
     */
    public AppCompatImageView backButton;
    public AppCompatImageView customerButton;
    public HouseLoanBasicView basicView;
    public LinearLayoutCompat switchLeftLayout;
    public AppCompatTextView switchLeftText;
    public AppCompatImageView switchLeftHint;
    public LinearLayoutCompat switchRightLayout;
    public AppCompatTextView switchRightText;
    public AppCompatImageView switchRightHint;
    /**
     * The auction card views are filled from the loan entry whose type is 1.
     */
    public CardView auctionLayout;
    public RingProgressView auctionProgress;
    public AppCompatTextView auctionRepayment;
    public AppCompatTextView auctionYear;
    public AppCompatTextView auctionFirstPayment;
    public AppCompatTextView auctionLoanTotal;
    /**
     * The "two" card views are filled from the loan entry whose type is 2.
     */
    public CardView twoLayout;
    public RingProgressView twoProgress;
    public AppCompatTextView twoRepayment;
    public AppCompatTextView twoYear;
    public AppCompatTextView twoFirstPayment;
    public AppCompatTextView twoLoanTotal;
    /**
     * renderLoans writes these summary texts only when the matching type is present and never
     * clears them, so a hidden card's summary keeps the last values written.
     */
    public AppCompatTextView bottomAuctionFirstPayment;
    public AppCompatTextView bottomAuctionLoanTotal;
    public AppCompatTextView bottomTwoFirstPayment;
    public AppCompatTextView bottomTwoLoanTotal;
    public HouseLoanBottomView bottomView;

    /**
     * The last non-null bean passed to showLoan, or null before the first load. The tab and hint
     * handlers read their lists and descriptions from it.
     */
    public HouseLoanBean loanBean;

    /**
     * Handles the two actions of the bottom agent bar; initView registers it on bottomView.
     */
    public HouseLoanBottomView.AgentActionListener bottomViewListener = new HouseLoanBottomView.AgentActionListener() {
        @Override
        public void onContactClick() {
            // Opens the same customer-service web page in WebActivity as the top customer button
            // in onClick.
            startActivity(WebActivity.newInstance(HouseLoanActivity.this,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        }

        @Override
        public void onCallClick(HouseLoanBean.AgentBean agent) {
            // A null agent makes the call action a no-op.
            if (agent == null) {
                return;
            }
            // Dials the agent's four_zero_zero number through AppUtils.toDial.
            AppUtils.toDial(HouseLoanActivity.this, agent.four_zero_zero);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. setContentView must come before initView because findViewById needs
        // the inflated layout. inject must come before initData so houseId holds the route extra
        // when the presenter is called.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_house_loan);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_house_loan_back);
        customerButton = findViewById(R.id.iv_house_loan_customer);
        basicView = findViewById(R.id.v_house_loan_basic);
        switchLeftLayout = findViewById(R.id.ll_house_loan_switch_left);
        switchLeftText = findViewById(R.id.tv_house_loan_switch_left);
        switchLeftHint = findViewById(R.id.iv_house_loan_switch_left_hint);
        switchRightLayout = findViewById(R.id.ll_house_loan_switch_right);
        switchRightText = findViewById(R.id.tv_house_loan_switch_right);
        switchRightHint = findViewById(R.id.iv_house_loan_switch_right_hint);
        auctionLayout = findViewById(R.id.cv_house_loan_auction_layout);
        auctionProgress = findViewById(R.id.v_house_loan_auction_progress);
        auctionRepayment = findViewById(R.id.tv_house_loan_auction_repayment);
        auctionYear = findViewById(R.id.tv_house_loan_auction_year);
        auctionFirstPayment = findViewById(R.id.tv_house_loan_auction_first);
        auctionLoanTotal = findViewById(R.id.tv_house_loan_auction_right_all);
        twoLayout = findViewById(R.id.cv_house_loan_two_layout);
        twoProgress = findViewById(R.id.v_house_loan_two_progress);
        twoRepayment = findViewById(R.id.tv_house_loan_two_repayment);
        twoYear = findViewById(R.id.tv_house_loan_two_year);
        twoFirstPayment = findViewById(R.id.tv_house_loan_two_first);
        twoLoanTotal = findViewById(R.id.tv_house_loan_two_right_all);
        bottomAuctionFirstPayment = findViewById(R.id.tv_house_loan_bottom_auction_first);
        bottomAuctionLoanTotal = findViewById(R.id.tv_house_loan_bottom_auction_all);
        bottomTwoFirstPayment = findViewById(R.id.tv_house_loan_bottom_two_first);
        bottomTwoLoanTotal = findViewById(R.id.tv_house_loan_bottom_two_all);
        bottomView = findViewById(R.id.v_house_loan_bottom_view);

        // 点击事件
        backButton.setOnClickListener(this);
        customerButton.setOnClickListener(this);
        switchLeftLayout.setOnClickListener(this);
        switchLeftHint.setOnClickListener(this);
        switchRightLayout.setOnClickListener(this);
        switchRightHint.setOnClickListener(this);
        bottomView.setOnViewListener(bottomViewListener);
    }

    private void initData() {
        // Requests loan data for houseId from the presenter; showLoan and showError are this
        // view's callbacks for that request.
        presenter.loadHouseLoan(this, houseId, true);
    }

    @Override
    public void showLoan(HouseLoanBean loan) {
        // A null result leaves loanBean and every view as they were.
        if (loan == null) {
            return;
        }
        // Kept so the tab and hint handlers can later use fitst_loan, second_loan and the
        // descriptions without another load.
        this.loanBean = loan;

        // 显示房源容器
        basicView.bindLoan(loan);

        // 显示首套贷款（最多显示前两项）
        renderLoans(loan.fitst_loan);

        // 显示底部经纪人
        HouseLoanBean.AgentBean agent = loan.agent;
        // With no agent the whole bottom bar is hidden, and with one it is shown again and bound,
        // so a later load can switch it either way.
        if (agent == null) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.bindAgent(agent);
        }
    }

    /**
     * Fills the two cards from at most the first two entries. Type 1 goes to the auction card and
     * type 2 to the "two" card; other types are skipped. Both cards are hidden first, so a card
     * whose type is missing (or a null or empty list) stays hidden. If both entries share a type,
     * the second one overwrites the first.
     */
    private void renderLoans(List<HouseLoanBean.LoanBean> loans) {
        // A null or empty list hides both cards and returns early, leaving the bottom summary
        // texts untouched.
        if (loans == null || loans.size() <= 0) {
            auctionLayout.setVisibility(View.GONE);
            twoLayout.setVisibility(View.GONE);
            return;
        }

        // Hiding both cards first means a type missing from this list cannot keep the previous
        // list's card on screen. For example, going from a list with types 1 and 2 to one with
        // only type 1 hides the "two" card.
        auctionLayout.setVisibility(View.GONE);
        twoLayout.setVisibility(View.GONE);
        // Index 0 and index 1 run identical code, and index 2 or higher returns at once. So a list
        // of five entries is rendered from entries 0 and 1 only.
        for (int i = 0; i < loans.size(); i++) {
            if (i == 0) {
                HouseLoanBean.LoanBean loan = loans.get(i);
                // Type 1 fills the auction card; a type other than 1 or 2 is skipped without
                // showing anything.
                if (loan.type == 1) {

                    auctionLayout.setVisibility(View.VISIBLE);
                    auctionProgress.setCurrentProgress(loan.getScale());
                    String monthRepayment = loan.month_payment_total;
                    // The text size steps by the length of month_payment_total. Over 9 characters
                    // gives w26/w16, 7 to 9 gives w30/w20, and up to 6 gives w40/w32. For example,
                    // "12345678" has 8 characters and gets w30 for the repayment and w20 for the
                    // year. A null or empty value keeps whatever sizes were set before.
                    if (!TextUtils.isEmpty(monthRepayment)) {
                        if (monthRepayment.length() > 9) {
                            // COMPLEX_UNIT_PX is used because getDimension already returns pixels;
                            // passing sp would scale the value a second time.
                            auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w26));
                            auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w16));
                        } else if (monthRepayment.length() > 6) {
                            auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w30));
                            auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w20));
                        } else {
                            auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w40));
                            auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w32));
                        }
                    }
                    // A null month_payment_total is shown as empty text.
                    auctionRepayment.setText(loan.month_payment_total);
                    auctionYear.setText(String.valueOf(loan.year));
                    auctionFirstPayment.setText(String.valueOf(loan.first_payment));
                    auctionLoanTotal.setText(String.valueOf(loan.first_loan_total));
                    // Builds labels such as "首付 30万" when first_payment is 30; the amounts are
                    // appended exactly as stored, with no formatting.
                    bottomAuctionFirstPayment.setText("首付 " + loan.first_payment + "万");
                    bottomAuctionLoanTotal.setText("贷款总额 " + loan.first_loan_total + "万");

                } else if (loan.type == 2) {

                    // Type 2 fills the "two" card with the same length-based size steps and labels
                    // as the auction card.
                    twoLayout.setVisibility(View.VISIBLE);
                    twoProgress.setCurrentProgress(loan.getScale());
                    String monthRepayment = loan.month_payment_total;
                    if (!TextUtils.isEmpty(monthRepayment)) {
                        if (monthRepayment.length() > 9) {
                            twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w26));
                            twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w16));
                        } else if (monthRepayment.length() > 6) {
                            twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w30));
                            twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w20));
                        } else {
                            twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w40));
                            twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w32));
                        }
                    }
                    twoRepayment.setText(loan.month_payment_total);
                    twoYear.setText(String.valueOf(loan.year));
                    twoFirstPayment.setText(String.valueOf(loan.first_payment));
                    twoLoanTotal.setText(String.valueOf(loan.first_loan_total));
                    bottomTwoFirstPayment.setText("首付 " + loan.first_payment + "万");
                    bottomTwoLoanTotal.setText("贷款总额 " + loan.first_loan_total + "万");
                }

            } else if (i == 1) {
                // This is the same handling as index 0, so if both entries have the same type,
                // this second entry overwrites the card the first one filled.
                HouseLoanBean.LoanBean loan = loans.get(i);
                if (loan.type == 1) {

                    auctionLayout.setVisibility(View.VISIBLE);
                    auctionProgress.setCurrentProgress(loan.getScale());
                    String monthRepayment = loan.month_payment_total;
                    if (!TextUtils.isEmpty(monthRepayment)) {
                        if (monthRepayment.length() > 9) {
                            auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w26));
                            auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w16));
                        } else if (monthRepayment.length() > 6) {
                            auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w30));
                            auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w20));
                        } else {
                            auctionRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w40));
                            auctionYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w32));
                        }
                    }
                    auctionRepayment.setText(loan.month_payment_total);
                    auctionYear.setText(String.valueOf(loan.year));
                    auctionFirstPayment.setText(String.valueOf(loan.first_payment));
                    auctionLoanTotal.setText(String.valueOf(loan.first_loan_total));
                    bottomAuctionFirstPayment.setText("首付 " + loan.first_payment + "万");
                    bottomAuctionLoanTotal.setText("贷款总额 " + loan.first_loan_total + "万");

                } else if (loan.type == 2) {

                    twoLayout.setVisibility(View.VISIBLE);
                    twoProgress.setCurrentProgress(loan.getScale());
                    String monthRepayment = loan.month_payment_total;
                    if (!TextUtils.isEmpty(monthRepayment)) {
                        if (monthRepayment.length() > 9) {
                            twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w26));
                            twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w16));
                        } else if (monthRepayment.length() > 6) {
                            twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w30));
                            twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w20));
                        } else {
                            twoRepayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w40));
                            twoYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanmevio.library_widget.R.dimen.w32));
                        }
                    }
                    twoRepayment.setText(loan.month_payment_total);
                    twoYear.setText(String.valueOf(loan.year));
                    twoFirstPayment.setText(String.valueOf(loan.first_payment));
                    twoLoanTotal.setText(String.valueOf(loan.first_loan_total));
                    bottomTwoFirstPayment.setText("首付 " + loan.first_payment + "万");
                    bottomTwoLoanTotal.setText("贷款总额 " + loan.first_loan_total + "万");
                }
            } else {
                // Stops the loop at the third entry, so any later entries are never read.
                return;
            }
        }

    }

    /**
     * Load errors are ignored, and the screen keeps whatever it last showed.
     */
    @Override
    public void showError(int errorCode, String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        // Only the six views registered in initView reach this handler, and each branch matches
        // one of their ids.
        int id = v.getId();
        if (id == R.id.iv_house_loan_back) {

            finish();

        } else if (id == R.id.iv_house_loan_customer) {

            // Same customer-service page as onContactClick in bottomViewListener.
            startActivity(WebActivity.newInstance(this,
                    "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));

        } else if (id == R.id.ll_house_loan_switch_left) {

            // Marks the left tab as selected and resets the right tab; a background resource of 0
            // removes the right tab's background.
            switchLeftLayout.setBackgroundResource(R.mipmap.fast_ic_house_loan_switch_item_bg);
            switchLeftText.setTextColor(ContextCompat.getColor(this, R.color.c_333333));
            switchLeftHint.setImageResource(R.mipmap.fast_ic_house_loan_black_hint);

            switchRightLayout.setBackgroundResource(0);
            switchRightText.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            switchRightHint.setImageResource(R.mipmap.fast_ic_house_loan_grey_hint);

            // The tab styling above changes even before data arrives, but the cards are only
            // re-rendered once loanBean is set.
            if (loanBean == null) {
                return;
            }
            List<HouseLoanBean.LoanBean> loans = loanBean.fitst_loan;
            // A null fitst_loan returns without touching the cards, so the other tab's cards stay
            // visible. An empty list goes on to renderLoans, which hides both cards.
            if (loans == null) {
                return;
            }
            renderLoans(loans);

        } else if (id == R.id.iv_house_loan_switch_left_hint) {

            if (loanBean == null) {
                return;
            }
            // A new dialog is built on every tap and shows fitst_loan_des under the "首套贷款" title.
            LoanHintDialog hintDialog = new LoanHintDialog(this);
            hintDialog.init("首套贷款", loanBean.fitst_loan_des);
            hintDialog.show();

        } else if (id == R.id.ll_house_loan_switch_right) {

            // Mirror of the left-tab branch: the right tab is selected and the left tab is reset.
            switchLeftLayout.setBackgroundResource(0);
            switchLeftText.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            switchLeftHint.setImageResource(R.mipmap.fast_ic_house_loan_grey_hint);

            switchRightLayout.setBackgroundResource(R.mipmap.fast_ic_house_loan_switch_item_bg);
            switchRightText.setTextColor(ContextCompat.getColor(this, R.color.c_333333));
            switchRightHint.setImageResource(R.mipmap.fast_ic_house_loan_black_hint);

            if (loanBean == null) {
                return;
            }
            // Same null and empty handling as the left tab, but for second_loan.
            List<HouseLoanBean.LoanBean> loans = loanBean.second_loan;
            if (loans == null) {
                return;
            }
            renderLoans(loans);

        } else if (id == R.id.iv_house_loan_switch_right_hint) {

            if (loanBean == null) {
                return;
            }
            // Shows second_loan_des under the "二套贷款" title, in a new dialog on every tap.
            LoanHintDialog hintDialog = new LoanHintDialog(this);
            hintDialog.init("二套贷款", loanBean.second_loan_des);
            hintDialog.show();
        }
    }

    @Override
    public HouseLoanPresenter createPresenter() {
        // Returns a new presenter each time it is called, for the MVP base activity.
        return new HouseLoanPresenter();
    }
}
