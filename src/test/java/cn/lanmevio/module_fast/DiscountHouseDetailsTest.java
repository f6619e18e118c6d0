/*
 * Tests the discount-house details screen, opened by route with an id code. It covers what the
 * screen shows, which sections it drops when they are empty, the follow toggle behind login, and
 * the viewing and loan dialogs that store phone leads. openDetails navigates the route and opens
 * the activity it started, and openDetailsLoaded also waits for detailBean. Follows and leads are
 * checked in the backend's store, and login and toast waiting come from UpdatePhoneTest.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_my.UpdatePhoneTest.awaitToast;
import static cn.lanmevio.module_my.UpdatePhoneTest.logInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_fast.controller.DiscountHouseDetailsActivity;
import cn.lanmevio.module_fast.controller.DiscountHouseInfoActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import unnamed.ReservationDialog;

/** Discount-house details, its info table, follow, viewing and loan leads. */
@RunWith(RobolectricTestRunner.class)
public class DiscountHouseDetailsTest {

    /**
     * Starts each test with no user stored.
     */
    @Before
    public void loggedOut() {
        backend();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailsShowTheHouseAndTheInfoTable() {
        DiscountHouseDetailsActivity details = openDetails("ZK1001");
        idleUntil(() -> details.detailBean != null);
        // The screen formats the title, sale price, discount and down-payment texts from the house
        // record, and this house shows the loan section.
        assertEquals("望京花园 南北通透三居 满五唯一", details.basicView.titleView.getText().toString());
        assertEquals("620万", details.basicView.salePriceView.getText().toString());
        assertEquals("60万", details.pictureBanner.discountView.getText().toString());
        assertEquals(View.VISIBLE, details.loanLayout.getVisibility());
        assertEquals("首付217万起", details.downPaymentText.getText().toString());
        // This house has four introduction sections, one child of contentLayout each.
        assertEquals(4, details.introduceView.contentLayout.getChildCount());
        assertEquals("望京花园", details.peripheryView.communityNameView.getText().toString());
        assertEquals("张经理", details.bottomView.nameView.getText().toString());
        // The related houses load after the details, and the first of them must not be the house
        // being shown.
        idleUntil(() -> details.houseListView.adapter.getItemCount() == 4);
        assertFalse("ZK1001".equals(details.houseListView.adapter.beans.get(0).id_code));

        // 更多信息: the full table
        details.basicView.moreView.performClick();
        // openNext(null) opens the activity the more link started, the info table.
        DiscountHouseInfoActivity info = (DiscountHouseInfoActivity) AppDriver.openNext(null);
        assertEquals("62944元/㎡", text(info, R.id.tv_discount_house_info_unit_price));
        assertEquals("98.50㎡", text(info, R.id.tv_discount_house_info_area));
        assertEquals("2004年", text(info, R.id.tv_discount_house_info_build_year));
        assertEquals("唯一住房", text(info, R.id.tv_discount_house_info_only));
        // The info screen's detailsBean has no title set.
        assertNull(info.detailsBean.title);
        info.findViewById(R.id.tv_discount_house_info_consult).performClick();
        // The consult button starts the web screen, with its address passed under WebActivity's
        // URL key.
        assertTrue(nextStarted(info).getStringExtra(WebActivity.VALUE_STRING_WEB_URL_KEY).startsWith("https://dvt.zoosnet.net/"));
    }

    @Test
    public void sectionsWithoutContentAreLeftOut() {
        DiscountHouseDetailsActivity details = openDetails("ZK1005");
        idleUntil(() -> details.detailBean != null);
        // House 1005 has no loan section, so that layout is gone.
        assertEquals(View.GONE, details.loanLayout.getVisibility());
        DiscountHouseDetailsActivity other = openDetails("ZK1004");
        idleUntil(() -> other.detailBean != null);
        // 核心卖点 and 税费解析 are 暂无信息: 小区介绍 and 交通出行 stay
        assertEquals(2, other.introduceView.contentLayout.getChildCount());
    }

    @Test
    public void followNeedsLoginThenTogglesAndIsStored() {
        DiscountHouseDetailsActivity details = openDetails("ZK1002");
        idleUntil(() -> details.detailBean != null);
        details.titleView.followView.performClick();
        Intent login = nextStarted(details);
        // Logged out, follow starts the login activity and stores nothing.
        assertEquals("cn.lanmevio.module_my.controller.LoginActivity", login.getComponent().getClassName());

        JsonObject user = logInNewUser();
        details.titleView.followView.performClick();
        awaitToast("关注成功");
        assertEquals(1, backend().store().findAll("discount_follows", "uid", Store.str(user, "uid")).size());
        // A freshly opened screen for the same house reports is_follow 1, so the follow is read
        // back from the backend, not only from the button.
        assertEquals(1, openDetailsLoaded("ZK1002").detailBean.is_follow);
        details.titleView.followView.performClick();
        awaitToast("取消关注成功");
        assertEquals(0, backend().store().findAll("discount_follows", "uid", Store.str(user, "uid")).size());
    }

    @Test
    public void viewingWithStoredPhoneAndLoanWithCode() {
        // Logged in, the viewing dialog submits with the user's stored phone and no code. Its lead
        // has type 98 and is the user's most recent one by that phone.
        JsonObject user = logInNewUser();
        DiscountHouseDetailsActivity details = openDetailsLoaded("ZK1003");
        details.basicView.appointmentView.performClick();
        ReservationDialog viewing = (ReservationDialog) ShadowDialog.getLatestDialog();
        assertEquals("预约看房", viewing.titleView.getText().toString());
        viewing.submitView.performClick();
        awaitToast("提交成功");
        assertFalse(viewing.isShowing());
        List<JsonObject> own = backend().store().findAll("phone_leads", "phone", Store.str(user, "phone"));
        assertEquals("98", Store.str(own.get(own.size() - 1), "type"));

        // Clearing the user makes the loan dialog ask for a phone and an SMS code. Its lead is
        // stored under that phone with type 97.
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        details.loanLayout.performClick();
        ReservationDialog loan = (ReservationDialog) ShadowDialog.getLatestDialog();
        assertEquals("申请贷款", loan.titleView.getText().toString());
        String phone = "13612345301";
        loan.phoneEdit.setText(phone);
        loan.sendCodeView.performClick();
        idleUntil(() -> backend().lastCode(phone) != null);
        loan.codeEdit.setText(backend().lastCode(phone));
        loan.submitView.performClick();
        awaitToast("提交成功");
        assertEquals("97", Store.str(backend().store().find("phone_leads", "phone", phone), "type"));
    }

    @Test
    public void unknownHouseShowsTheError() {
        DiscountHouseDetailsActivity details = openDetails("ZK9999");
        // An unknown id code shows the error toast and leaves detailBean null.
        idleUntil(() -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(details.detailBean);
    }

    // ---- helpers ----

    /** The details as the lists open them, by route with the house's id_code. */
    private static DiscountHouseDetailsActivity openDetails(String idCode) {
        // The id extra is the house's id_code string, not a number. The activity this starts is
        // picked up below and opened.
        ARouter.getInstance().build("/fast/DiscountHouseDetailsList").withString("id", idCode).navigation();
        Intent[] route = new Intent[1];
        // Waits until some activity start is recorded.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return (DiscountHouseDetailsActivity) AppDriver.open(route[0]);
    }

    /**
     * Same as openDetails, but returns only after detailBean has loaded.
     */
    private static DiscountHouseDetailsActivity openDetailsLoaded(String idCode) {
        DiscountHouseDetailsActivity details = openDetails(idCode);
        idleUntil(() -> details.detailBean != null);
        return details;
    }

    /**
     * Reads the text of a TextView on the info screen by its id.
     */
    private static String text(DiscountHouseInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
