/*
 * Drives the employee's message centre under Robolectric against a fake backend. Each test logs in
 * as an employee, opens the centre on one tab through the /my/myMessage route, and waits for that
 * tab's RecyclerView to fill. It then clicks rows or row actions and checks the outcome in three
 * places: the backend store (notice read status, customer flags), the intents the centre starts,
 * and the ARouter postcards read back through LostRoutes.take(). The centre field is set only by
 * openTab, so openTab must run before any check that uses it.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.controller.AuctionDealDetailsActivity;
import cn.lanmevio.module_my.controller.MyMessageActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lanmevio.im.MessagesFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An employee's message tabs: customer, deal and browsing-track messages and each row's action. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeMessagesTest {
    /**
     * Set by each openTab call. The clipboard, nextStarted and MyFollowTest.routed checks all read
     * the most recently opened message centre from here.
     */
    private MyMessageActivity centre;

    @Before
    public void setUp() {
        // Resetting before login starts each test from the fixture's initial data. tearDown resets
        // again, so store edits made in a test, such as is_high_sea, do not reach the next one.
        MessagesFixture.reset();
        // Installed before the first navigation in each test. The detail and refusal checks read
        // routed postcards back through LostRoutes.take().
        LostRoutes.install();
        // 13800000002 is an employee account; LoginTest checks that is_employee is 1 after logging
        // in with it.
        login("13800000002");
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    @Test
    public void customerMessagesCopyAContactShowTheContactsAndOpenTheCustomer() {
        // Type 2 is the customer tab. openTab checks that it is selected at tab position 1.
        RecyclerView list = openTab(2, R.id.v_customer_message_list);
        // The list loads asynchronously, so rows are read only after all ten customer messages are
        // bound.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        View chen = list.getChildAt(0);
        assertTrue(text(chen, R.id.tv_message_item_content).startsWith("客户：陈女士"));

        // A contact action reveals its value in its own label and copies the bare value. The wait
        // is on the label because that update lands asynchronously.
        click(action(list, 0, "座机"));
        idleUntil(() -> "座机 010-66881000".equals(action(list, 0, "座机").getText().toString()));
        ClipboardManager clipboard = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("010-66881000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Using a contact also marks the message read: the unread dot is hidden and the KH0101
        // notice is stored with notice_status 1.
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.v_message_item_dot).getVisibility() == View.GONE);
        assertEquals(1, notice("KH0101").get("notice_status").getAsInt());

        // two contacts: a dialog to pick one; one contact: dialled at once
        click(action(list, 0, "电话"));
        // The latest dialog must also contain the contact list container, so that a dialog which
        // is not the picker is not taken for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_contact_dialog_list) != null);
        Dialog contacts = ShadowDialog.getLatestDialog();
        ViewGroup rows = contacts.findViewById(R.id.ll_contact_dialog_list);
        assertEquals(2, rows.getChildCount());
        // Tapping the second picker row dials the second of the two contacts.
        click(rows.getChildAt(1));
        assertEquals("tel:13912340002", nextStarted(centre).getData().toString());
        click(action(list, 1, "电话"));
        // One-element arrays let the idleUntil lambda hand a value out, because a lambda cannot
        // assign a local variable.
        Intent[] dial = new Intent[1];
        idleUntil(() -> (dial[0] = nextStarted(centre)) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:13912340003", dial[0].getData().toString());

        // The details action routes to /my/MyCustomerDetail, carrying the customer's numeric id
        // and its id_code.
        click(action(list, 0, "详情"));
        Postcard[] route = new Postcard[1];
        idleUntil(() -> (route[0] = LostRoutes.take()) != null);
        assertEquals("/my/MyCustomerDetail", route[0].getPath());
        assertEquals(2001L, route[0].getExtras().getLong("customerId"));
        assertEquals("KH0101", route[0].getExtras().getString("id_code"));
    }

    @Test
    public void aCustomerInThePublicPoolOrAMissingContactIsRefused() {
        // Flags row 1 (KH0102) as public pool before the list loads. Its action is then refused at
        // once with a toast and no route, so no wait is needed before the asserts.
        backend().store().find("customers", "id_code", "KH0102").addProperty("is_high_sea", 1);
        RecyclerView list = openTab(2, R.id.v_customer_message_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        click(action(list, 1, "客户"));
        assertEquals("该客户已成为公客，请到后台查看", ShadowToast.getTextOfLatestToast());
        assertNull(LostRoutes.take());

        // Row 0 has a QQ contact and reveals it. Row 1 has none and gets the missing-contact toast
        // instead.
        click(action(list, 0, "QQ"));
        idleUntil(() -> "QQ 80001000".equals(action(list, 0, "QQ").getText().toString()));
        click(action(list, 1, "QQ"));
        idleUntil(() -> "客户未留该联系方式".equals(ShadowToast.getTextOfLatestToast()));

        // the backend has moved the customer to the public pool since the list came
        backend().store().find("customers", "id_code", "KH0101").addProperty("is_high_sea", 1);
        // This flag was set after the list loaded. The refusal must therefore come from a check
        // made on click, which is why it is waited for rather than asserted at once.
        click(action(list, 0, "详情"));
        idleUntil(() -> "该客户已成为公客，请到后台查看".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LostRoutes.take());
    }

    @Test
    public void aDealMessageIsReadAndOpensTheDeal() {
        // Type 3 is the deal tab, holding three messages. Tapping a row starts the deal details
        // screen with the string extra "id".
        RecyclerView list = openTab(3, R.id.v_deal_message_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        click(list.getChildAt(0));
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(centre)) != null);
        assertEquals("5001", route[0].getStringExtra("id"));
        // The started intent is opened as a real activity. Fields are checked only once the title
        // shows the loaded deal number.
        AuctionDealDetailsActivity deal = (AuctionDealDetailsActivity) MessagesFixture.open(route[0]);
        idleUntil(() -> "PM20261201".equals(deal.titleText.getText().toString()));
        View page = deal.getWindow().getDecorView();
        assertEquals("朝阳区望京花园3号楼2单元501", text(page, R.id.tv_auction_deal_details_base_contract_address));
        assertEquals("320万", text(page, R.id.tv_auction_deal_details_price_total_price));
        assertEquals("北京市朝阳区人民法院", text(page, R.id.tv_auction_deal_details_info_auction_court));
        assertEquals("陈女士", text(page, R.id.tv_auction_deal_details_customer_corresponding));
        assertEquals("3%", text(page, R.id.tv_auction_deal_details_other_commission_spot));
        assertEquals("张顾问", text(page, R.id.tv_auction_deal_details_system_collaborator));
        // Opening the deal marks the message read, both in the row's dot and in the notice whose
        // rel_id is 5001.
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.v_message_item_dot).getVisibility() == View.GONE);
        assertEquals(1, backend().store().findAll("notices", "rel_id", "5001").get(0).get("notice_status").getAsInt());
    }

    @Test
    public void aTrackMessageLeavesTheListAndOpensWhatTheCustomerLookedAt() {
        // Type 4 is the browsing-track tab. Each tapped row leaves the list, so child 0 is always
        // the next unread one: the count goes 4, 3, 2, 1.
        RecyclerView list = openTab(4, R.id.v_trajectory_message_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);

        click(list.getChildAt(0));   // a house: the employee sees the insider details
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        MyFollowTest.Route route;
        // Reads the route the centre produced, as a path and extras, for the house that was
        // tapped.
        route = MyFollowTest.routed(centre);
        assertEquals("/fast/InternalHouseDetailsList", route.path);
        assertEquals(1002L, route.extras.getLong("id"));

        click(list.getChildAt(0));   // a bad-asset package
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        route = MyFollowTest.routed(centre);
        assertEquals("/fast/BadAssetsDetails", route.path);
        assertEquals("ZC7001", route.extras.getString("id_code"));

        click(list.getChildAt(0));   // a new house
        route = MyFollowTest.routed(centre);
        assertEquals("/fast/newHouseDetail", route.path);
        assertEquals(8001L, route.extras.getLong("id"));
        // read ones stay away when the list is loaded again
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Finishing and reopening reloads the tab from the backend. A count of 1 shows the three
        // read messages are not served again.
        centre.finish();
        RecyclerView again = openTab(4, R.id.v_trajectory_message_list);
        idleUntil(() -> again.getAdapter().getItemCount() == 1);
    }

    /**
     * Looks up the backend notice for a customer message by its id_code.
     */
    private JsonObject notice(String idCode) {
        return backend().store().find("notices", "id_code", idCode);
    }

    /** The action of the shown row (by position) whose text starts with the label. */
    private static TextView action(RecyclerView list, int row, String label) {
        // The row is a child index among laid-out views, not an adapter position. Labels match by
        // prefix because a revealed contact shows label plus value: "座机 010-66881000" still
        // matches "座机".
        ViewGroup actions = list.getChildAt(row).findViewById(R.id.ll_message_item_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView action = (TextView) actions.getChildAt(i);
            if (action.getText().toString().startsWith(label)) return action;
        }
        // Fails the test with the label named when the row has no such action.
        throw new AssertionError("no action " + label);
    }

    /** The message centre on the tab of the type (as /my/myMessage with "type"), its list once shown. */
    private RecyclerView openTab(int type, int listId) {
        // Navigates through ARouter as the app does. nextStarted(null) is polled until the route
        // has started an intent, which the fixture then opens as the activity.
        ARouter.getInstance().build("/my/myMessage").withInt("type", type).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        centre = (MyMessageActivity) MessagesFixture.open(route[0]);
        TabLayout tabs = centre.findViewById(R.id.tl_my_message_tab_layout);
        // The tabs are built asynchronously, so the test waits for all four. The selected position
        // is type minus one: type 4 gives position 3.
        idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals(type - 1, tabs.getSelectedTabPosition());
        // listId picks the tab's page. The RecyclerView itself is the rv_message_list_content view
        // inside it.
        return centre.findViewById(listId).findViewById(R.id.rv_message_list_content);
    }
}
