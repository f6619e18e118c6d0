/*
 * Checks the loan calculator opened from house 1001's details. Each test taps the calculator
 * entry, takes the started HouseLoanActivity, and waits for its loanBean before reading views. The
 * first test compares the first-home and second-home plans, switching between them. The second
 * opens the second-home hint dialog and calls the agent from the bottom bar. tearDown closes what
 * HouseSubScreens opened, so each test starts from new details.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.module_fast.HouseSubScreens.assertDial;
import static cn.lanmevio.module_fast.HouseSubScreens.details;
import static cn.lanmevio.module_fast.HouseSubScreens.next;
import static cn.lanmevio.module_fast.HouseSubScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_fast.controller.HouseLoanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loan calculator (/fast/HouseLoan), opened from the house details' calculator entry. */
@RunWith(RobolectricTestRunner.class)
public class HouseLoanTest {

    @Before
    public void setUp() {
        backend();
    }

    @After
    public void tearDown() {
        HouseSubScreens.closeAll();
    }

    @Test
    public void calculatorShowsTheFirstAndSecondHomePlansOfTheHouse() {
        HouseDetailsActivity details = details(1001);
        details.basicView.calculatorLayout.performClick();
        HouseLoanActivity loan = next(details);
        // Waits for loanBean so the views are read after the loaded data has been applied.
        idleUntil(() -> loan.loanBean != null);

        assertEquals("朝阳 望京花园 2室1厅", text(loan, R.id.tv_house_loan_basic_name));
        assertEquals("320", text(loan, R.id.tv_house_loan_basic_starting_price));
        assertEquals("89.5㎡", text(loan, R.id.tv_house_loan_basic_area));
        // first home: 30% down of 320万, 30 years; commercial 4.9%, provident fund 3.25%
        assertEquals(View.VISIBLE, loan.auctionLayout.getVisibility());
        assertEquals("11888.28", loan.auctionRepayment.getText().toString());
        assertEquals("30", loan.auctionYear.getText().toString());
        // The down payment of 96 is 30% of the 320 starting price, and the loan of 224 is 320 less
        // that 96.
        assertEquals("96", loan.auctionFirstPayment.getText().toString());
        assertEquals("224", loan.auctionLoanTotal.getText().toString());
        assertEquals("9748.62", loan.twoRepayment.getText().toString());
        assertEquals("首付 96万", loan.bottomAuctionFirstPayment.getText().toString());
        assertEquals("贷款总额 224万", loan.bottomTwoLoanTotal.getText().toString());
        // The progress bar carries the down-payment percentage, 30 for a first home.
        assertEquals(30, loan.auctionProgress.currentProgress);

        // second home: 60% / 40% down, 25 years
        loan.switchRightLayout.performClick();
        assertEquals("7776.46", loan.auctionRepayment.getText().toString());
        assertEquals("25", loan.auctionYear.getText().toString());
        // At 60% down: 320 × 0.6 = 192 paid down and 320 − 192 = 128 borrowed.
        assertEquals("192", loan.auctionFirstPayment.getText().toString());
        assertEquals("128", loan.auctionLoanTotal.getText().toString());
        assertEquals("9689.37", loan.twoRepayment.getText().toString());
        assertEquals(60, loan.auctionProgress.currentProgress);
        // Switching back shows the first-home plan again, not the last one shown.
        loan.switchLeftLayout.performClick();
        assertEquals("11888.28", loan.auctionRepayment.getText().toString());
    }

    @Test
    public void hintExplainsThePlanAndTheAgentBarCalls() {
        HouseDetailsActivity details = details(1001);
        details.basicView.calculatorLayout.performClick();
        HouseLoanActivity loan = next(details);
        idleUntil(() -> loan.loanBean != null);

        loan.switchRightHint.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("二套贷款", ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_title)).getText().toString());
        // The dialog body must equal the loan_notes record for home "2", so the text comes from
        // backend data.
        assertEquals(backend().store().find("loan_notes", "home", "2").get("text").getAsString(),
                ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_content)).getText().toString());

        assertEquals(View.VISIBLE, loan.bottomView.getVisibility());
        assertEquals("好评率98.6%", text(loan, R.id.tv_house_loan_bottom_view_rate_name));
        loan.findViewById(R.id.tv_house_loan_bottom_view_call).performClick();
        // The dialled number is loanBean's agent four_zero_zero value with a tel: prefix.
        assertDial(loan, "tel:" + loan.loanBean.agent.four_zero_zero);
    }
}
