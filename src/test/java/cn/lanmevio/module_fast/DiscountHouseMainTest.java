/*
 * Drives the discount-house list page through Robolectric. Each test opens the page with the
 * router, takes the menu view from the content fragment and the refresh list inside it, then waits
 * on the list adapter until the expected rows have arrived. Filters are applied by laying out a
 * menu RecyclerView so its rows get view holders, clicking a row and then the confirm button. The
 * assertions check that matching houses come first and recommendation rows follow. The
 * subscription tests fill the dialog and then read the lead that the backend store recorded for
 * the phone.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_my.UpdatePhoneTest.awaitToast;
import static cn.lanmevio.module_my.UpdatePhoneTest.logInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.view.RefreshDiscountHouseListView;
import cn.lanmevio.library_widget.view.menu.discounthouse.DiscountHouseMenuView;
import cn.lanmevio.module_fast.controller.DiscountHouseMainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;
import unnamed.SubscribeDialog;

/** The discount-house list page with its filters, paging, recommendations and subscription. */
@RunWith(RobolectricTestRunner.class)
public class DiscountHouseMainTest {

    /**
     * Runs before every test. It calls backend() so the backend is in place before the page loads,
     * and it clears the saved user so each test starts logged out; tests that need a user log one
     * in themselves.
     */
    @Before
    public void loggedOut() {
        backend();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listPagesAndPriceFilterFillsUpWithRecommendations() {
        DiscountHouseMainActivity main = openMain();
        DiscountHouseMenuView menu = menuOf(main);
        RefreshDiscountHouseListView list = listOf(menu);
        // The first page holds 10 rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("望京花园 南北通透三居 满五唯一", list.getAdapter().beans.get(0).title);

        // the second page is the last
        list.getRefreshLayout().autoLoadMore();
        // Load-more appends the last two rows, so the count goes from 10 to 12.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // The wait passes on either a footer state or an idle refresh layout, so it does not
        // depend on which of the two the layout reaches first.
        idleUntil(() -> list.getRefreshLayout().getState().isFooter || !list.getRefreshLayout().isLoading());

        // 价格: 400-600万 leaves 5 houses, then the others follow as recommendations
        menu.tabItems.get(DiscountHouseMenuView.TAB_PRICE).performClick();
        idleUntil(() -> menu.openTab == DiscountHouseMenuView.TAB_PRICE);
        RecyclerView prices = menu.priceMenu.priceRecyclerView;
        // Without a measure and layout the RecyclerView has no size under Robolectric, so
        // findViewHolderForAdapterPosition would find no holder.
        EntrustedDisposalTest.layout(prices);
        // Adapter position 2 is the option that the tab title later shows as 400-600万.
        prices.findViewHolderForAdapterPosition(2).itemView.performClick();
        menu.priceMenu.okView.performClick();
        assertEquals(View.GONE, menu.pageLayout.getVisibility());
        assertEquals("400-600万", menu.tabItems.get(DiscountHouseMenuView.TAB_PRICE).titleView.getText().toString());
        // The list already holds 12 rows before the filter, so a count check alone would pass at
        // once. Requiring row 5 to be a recommendation proves the filtered reload has arrived: 5
        // matches at rows 0 to 4, then 7 recommendations at rows 5 to 11.
        idleUntil(() -> list.getAdapter().getItemCount() == 12 && list.getAdapter().beans.get(5).isShowLike);
        List<DiscountHouseBean> rows = list.getAdapter().beans;
        for (int i = 0; i < 5; i++) {
            // sale_price is a string and is parsed before the range check.
            double price = Double.parseDouble(rows.get(i).sale_price);
            assertTrue(price >= 400 && price <= 600);
        }
        assertEquals("为您推荐", rows.get(5).likeName);
        // Within the filtered list, row 10 carries the line flag and row 11 the banner flag.
        assertTrue(rows.get(10).isShowLine);
        assertTrue(rows.get(11).isShowBanner);
    }

    @Test
    public void districtFilterShowsOnlyItsHouses() {
        DiscountHouseMainActivity main = openMain();
        DiscountHouseMenuView menu = menuOf(main);
        RefreshDiscountHouseListView list = listOf(menu);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // showMenu opens the tab directly instead of clicking its tab item.
        menu.showMenu(DiscountHouseMenuView.TAB_LOCATION);
        RecyclerView districts = menu.locationMenu.districtRecycler;
        EntrustedDisposalTest.layout(districts);
        districts.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView streets = menu.locationMenu.streetRecycler;
        EntrustedDisposalTest.layout(streets);
        streets.findViewHolderForAdapterPosition(2).itemView.performClick();
        menu.locationMenu.okButton.performClick();
        // The first wait sees the district's rows replace the first page. The second wait sees the
        // recommendations fill the list up to 12 rows: 2 matches, then recommendations starting at
        // row 2.
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().beans.get(0).title.startsWith("翠微西里"));
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(list.getAdapter().beans.get(1).title.startsWith("翠微西里"));
        assertEquals("为您推荐", list.getAdapter().beans.get(2).likeName);
    }

    @Test
    public void roomsAndFeaturesFiltersCombine() {
        DiscountHouseMainActivity main = openMain();
        DiscountHouseMenuView menu = menuOf(main);
        RefreshDiscountHouseListView list = listOf(menu);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // 户型: 三室
        menu.showMenu(DiscountHouseMenuView.TAB_HOUSE_TYPE);
        EntrustedDisposalTest.layout(menu.houseTypeMenu.recyclerView);
        menu.houseTypeMenu.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        menu.houseTypeMenu.okButton.performClick();
        // Row 3 being the first recommendation means three houses match the room filter.
        idleUntil(() -> list.getAdapter().getItemCount() > 3 && list.getAdapter().beans.get(3).isShowLike);
        // 更多: 满五唯一 as well leaves the one three-room house with it
        menu.showMenu(DiscountHouseMenuView.TAB_MORE);
        EntrustedDisposalTest.layout(menu.moreMenu.recyclerView);
        menu.moreMenu.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        menu.moreMenu.okButton.performClick();
        // Adding the feature filter on top of the room filter leaves a single match, so 11 rows
        // are 1 match plus 10 recommendations.
        idleUntil(() -> list.getAdapter().getItemCount() == 11 && list.getAdapter().beans.get(1).isShowLike);
        assertEquals("ZK1001", list.getAdapter().beans.get(0).id_code);
        // The more tab is marked as used, while the house-type tab shows the picked option as its
        // title.
        assertTrue(menu.tabs.get(DiscountHouseMenuView.TAB_MORE).isUsed);
        assertEquals("三室", menu.tabItems.get(DiscountHouseMenuView.TAB_HOUSE_TYPE).titleView.getText().toString());
    }

    @Test
    public void subscribeWithCodeStoresTheLead() {
        DiscountHouseMainActivity main = openMain();
        RefreshDiscountHouseListView list = listOf(menuOf(main));
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        list.listView.subscribeView.performClick();
        SubscribeDialog dialog = (SubscribeDialog) ShadowDialog.getLatestDialog();
        assertEquals("预约看房", dialog.titleView.getText().toString());
        // With no saved user, the dialog shows the code row.
        assertEquals(View.VISIBLE, dialog.codeLayout.getVisibility());
        String phone = "13612345101";
        dialog.phoneEdit.setText(phone);
        dialog.sendCodeView.performClick();
        // The code is read back from the backend only after it records one for this phone, and
        // that code is then typed into the dialog.
        idleUntil(() -> backend().lastCode(phone) != null);
        dialog.codeEdit.setText(backend().lastCode(phone));
        dialog.submitView.performClick();
        awaitToast("提交成功");
        assertFalse(dialog.isShowing());
        JsonObject lead = last(backend().store().findAll("phone_leads", "phone", phone));
        // Leads from this page are stored with type "96"; the search tab stores "95".
        assertEquals("96", Store.str(lead, "type"));
    }

    @Test
    public void loggedInUserSubscribesWithStoredPhoneOrAnotherWithItsCodeAndWrongCodeKeepsDialog() {
        JsonObject user = logInNewUser();
        DiscountHouseMainActivity main = openMain();
        RefreshDiscountHouseListView list = listOf(menuOf(main));
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        list.listView.subscribeView.performClick();
        SubscribeDialog dialog = (SubscribeDialog) ShadowDialog.getLatestDialog();
        // With a user logged in, the code row is hidden and the phone field is prefilled, so
        // submit works without a code.
        assertEquals(View.GONE, dialog.codeLayout.getVisibility());
        assertEquals(Store.str(user, "phone"), dialog.phoneEdit.getPhoneText());
        dialog.submitView.performClick();
        awaitToast("提交成功");
        // Exactly one lead exists for the user's own phone.
        assertEquals(1, backend().store().findAll("phone_leads", "phone", Store.str(user, "phone")).size());

        // logged in, another phone: the code row shows and the code goes to that phone
        list.listView.subscribeView.performClick();
        SubscribeDialog other = (SubscribeDialog) ShadowDialog.getLatestDialog();
        String phone = "13612345103";
        other.phoneEdit.setText(phone);
        // Typing a phone other than the user's brings the code row back.
        assertEquals(View.VISIBLE, other.codeLayout.getVisibility());
        other.sendCodeView.performClick();
        idleUntil(() -> backend().lastCode(phone) != null);
        other.codeEdit.setText(backend().lastCode(phone));
        other.submitView.performClick();
        awaitToast("提交成功");
        // A lead for another phone still carries the logged-in user's uid.
        assertEquals(Store.str(user, "uid"), Store.str(last(backend().store().findAll("phone_leads", "phone", phone)), "uid"));

        // logged out, another phone needs its code
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        list.listView.subscribeView.performClick();
        SubscribeDialog again = (SubscribeDialog) ShadowDialog.getLatestDialog();
        again.phoneEdit.setText("13612345102");
        again.codeEdit.setText("12345");
        again.submitView.performClick();
        awaitToast("验证码错误");
        // After a wrong code the dialog stays open, and its submit button is enabled again for
        // another try.
        assertTrue(again.isShowing());
        assertTrue(again.submitView.isEnabled());
    }

    @Test
    public void headerShortcutsOpenSearchAndEntrust() {
        DiscountHouseMainActivity main = openMain();
        main.entrustedDisposalLayout.performClick();
        Intent entrust = awaitStarted();
        assertEquals("cn.lanmevio.module_fast.controller.EntrustedDisposalActivity", entrust.getComponent().getClassName());
        // The default of 0 in getIntExtra tells a missing extra apart from the value 2 this page
        // passes.
        assertEquals(2, entrust.getIntExtra("comeRoute", 0));
        RefreshDiscountHouseListView list = listOf(menuOf(main));
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        EntrustedDisposalTest.layout(list.listView.recyclerView);
        // The click goes to the row's root layout found by id, not to the holder's itemView.
        list.listView.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_discount_house_item_root).performClick();
        assertEquals("ZK1001", awaitStarted().getStringExtra("id"));
    }

    // ---- helpers ----

    static DiscountHouseMainActivity openMain() {
        // The router starts an intent rather than an activity. The intent is caught with
        // nextStarted(null), held in an array because the lambda cannot assign a local, and then
        // turned into an activity by AppDriver.open.
        ARouter.getInstance().build("/fast/discountMain").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return (DiscountHouseMainActivity) AppDriver.open(route[0]);
    }

    static DiscountHouseMenuView menuOf(DiscountHouseMainActivity main) {
        // The menu is the root view of the fragment held in the content frame.
        return (DiscountHouseMenuView) main.getSupportFragmentManager()
                .findFragmentById(R.id.fl_discount_house_main_house_content).getView();
    }

    static RefreshDiscountHouseListView listOf(DiscountHouseMenuView menu) {
        // The list is the first child of the menu's content layout.
        return (RefreshDiscountHouseListView) menu.contentLayout.getChildAt(0);
    }

    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(null)) != null);
        return next[0];
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }
}
