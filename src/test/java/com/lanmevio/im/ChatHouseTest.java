/*
 * Drives the agent chat screen under Robolectric to check house cards and the actions around them:
 * picking a house in the picker (directly or through keyword search), entering a chat with house
 * data, how the card renders and what a tap on it opens, the call button, and agreeing to a phone
 * card. Each test logs in, starts a screen through an ARouter route or a tap, and takes the
 * started Intent with nextStarted. It then opens that Intent with MessagesFixture.open and drives
 * the views with click. Results between activities are handed over by hand through the shadow's
 * receiveResult. Assertions check the views and the rows the backend stored in chat_messages.
 */
package com.lanmevio.im;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.controller.IMHouseListActivity;
import cn.lanmevio.module_fast.controller.IMHouseListFragment;

import com.google.gson.JsonObject;
import com.lanmevio.im.controller.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** House cards in the chat with an agent: picked in the house picker that "more" opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatHouseTest {

    @Before
    public void setUp() {
        // Reset runs both here and in tearDown, so each test starts from a clean fixture even when
        // the one before it failed partway.
        MessagesFixture.reset();
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    @Test
    public void aHousePickedInThePickerIsSentAsACard() {
        login("13800000001");
        IMChatActivity chat = openChat("agentp_502", "赵经理");
        RecyclerView list = chat.findViewById(R.id.rv_activity_chat_list);
        // Waits until the chat holds its two existing items before anything is sent, so the card
        // added later is the last child of the list.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        click(chat.findViewById(R.id.iv_bottom_edit_operation_more));
        click(chat.findViewById(R.id.ll_operation_more_faf));
        // The "more" panel's entry starts the picker from the chat; nextStarted(chat) returns the
        // Intent the chat started, which is needed again below to route the result back.
        Intent pickerIntent = nextStarted(chat);
        assertEquals(IMHouseListActivity.class.getName(), pickerIntent.getComponent().getClassName());
        IMHouseListActivity picker = MessagesFixture.open(pickerIntent);
        IMHouseListFragment content = (IMHouseListFragment) picker.getSupportFragmentManager()
                .findFragmentById(cn.lanmevio.module_fast.R.id.fl_im_house_list_content);
        RecyclerView houses = content.listView.getRecyclerView();
        // Needs at least three houses loaded and at least one row laid out, because getChildAt(0)
        // returns null until a row view exists.
        idleUntil(() -> houses.getAdapter().getItemCount() >= 3 && houses.getChildCount() > 0);
        click(houses.getChildAt(0).findViewById(cn.lanmevio.library_widget.R.id.ll_house_item_root));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping a house asks for confirmation in an AlertDialog; its message is kept so the
        // card's title can be matched against the house that was confirmed.
        String asked = ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // receiveResult needs the same Intent the chat started so Robolectric can find the
        // matching request; it then calls the chat's onActivityResult with the picker's result
        // Intent.
        shadowOf(chat).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Runs the work that onActivityResult posted before the polling below begins.
        ShadowLooper.idleMainLooper();
        // Polls until the last child is a house card, meaning it has the card's title view,
        // because a text bubble would return null here.
        idleUntil(() -> {
            View item = list.getChildAt(list.getChildCount() - 1);
            return item != null && item.findViewById(R.id.tv_chat_item_house_title) != null;
        });
        View card = list.getChildAt(list.getChildCount() - 1);
        String title = text(card, R.id.tv_chat_item_house_title);
        // The title is also the failure message; a non-empty title contained in the dialog text
        // shows the card is the house the user confirmed.
        assertTrue(title, !title.isEmpty() && asked.contains(title));
        // The stored content holds an inner JSON document as a string, so its quotes appear
        // escaped; in Java source the pattern matches MsgType 2 inside it, which this test takes
        // as the card.
        idleUntil(() -> last().get("content").getAsString().contains("MsgType\\\":2"));
        assertEquals("agentp_502", last().get("to").getAsString());
    }

    @Test
    public void helpFindInThePickerAndItsSearchSendsTheCodeToThePhone() {
        login("13800000001");
        // Opens the picker by its route with no chat behind it; ARouter starts it without one of
        // the test's activities, so nextStarted is polled with null.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/fast/imHouseList").navigation();
        // A one-element array lets the lambda store the Intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        IMHouseListActivity picker = MessagesFixture.open(route[0]);
        IMHouseListFragment content = (IMHouseListFragment) picker.getSupportFragmentManager()
                .findFragmentById(cn.lanmevio.module_fast.R.id.fl_im_house_list_content);
        // Calls the empty view's recommend action directly; that action is expected to open the
        // consult dialog sendCode fills in.
        content.emptyListener.onRecommendClick();
        sendCode("13900000031");

        // The same recommend action is checked again from the search screen that the picker's
        // search bar opens.
        click(picker.findViewById(cn.lanmevio.module_fast.R.id.ll_im_house_list_search_layout));
        cn.lanmevio.module_fast.controller.IMHouseSearchListActivity search = MessagesFixture.open(nextStarted(picker));
        search.emptyListListener.onRecommendClick();
        sendCode("13900000032");
    }

    /**
     * Fills the phone field of the latest dialog and taps its send-code button. The wait ends only
     * once the backend has recorded a code for that exact number, so a dialog opened for the wrong
     * flow fails here.
     */
    static void sendCode(String phone) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(cn.lanmevio.module_fast.R.id.et_new_house_consult_phone)).setText(phone);
        click(dialog.findViewById(cn.lanmevio.module_fast.R.id.tv_new_house_consult_send_code));
        idleUntil(() -> backend().lastCode(phone) != null);
    }

    @Test
    public void aHouseFoundByKeywordIsReturnedThroughThePicker() {
        login("13800000001");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/fast/imHouseList").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        IMHouseListActivity picker = MessagesFixture.open(route[0]);
        click(picker.findViewById(cn.lanmevio.module_fast.R.id.ll_im_house_list_search_layout));
        Intent searchIntent = nextStarted(picker);
        cn.lanmevio.module_fast.controller.IMHouseSearchListActivity search = MessagesFixture.open(searchIntent);
        ((android.widget.EditText) search.findViewById(cn.lanmevio.module_fast.R.id.et_title_im_house_search_list_edit)).setText("三里屯");
        click(search.findViewById(cn.lanmevio.module_fast.R.id.tv_title_im_house_search_list_search));
        RecyclerView houses = search.houseListView.getRecyclerView();
        idleUntil(() -> houses.getChildCount() > 0);
        // The first result must be the house matching the keyword, shown by its item name.
        assertEquals("朝阳区 三里屯公寓 1室1厅", text(houses.getChildAt(0), cn.lanmevio.library_widget.R.id.tv_house_item_name));

        click(houses.getChildAt(0).findViewById(cn.lanmevio.library_widget.R.id.ll_house_item_root));
        // Confirms the dialog the tap opened, which finishes the search screen with a result.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(search.isFinishing());
        // The search screen's result goes to the picker, which is expected to pass it on by
        // finishing itself with the house.
        shadowOf(picker).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        // The picker's result extra carries the house as JSON; id 1003 shows the house found by
        // keyword is the one returned.
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("house_data").contains("\"id\":1003"));
    }

    @Test
    public void aHouseFromDetailsIsSentOnceOnEntryAndItsCardOpensTheHouse() {
        login("13800000001");
        // The houseData extra makes the chat send a card on entry; its id and title are what the
        // card and the details screen are checked against.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/IM/IMChat")
                .withString("title", "赵经理").withString("receiverId", "agentp_502")
                .withString("houseData", "{\"id\":1003,\"title\":\"【朝阳区】三里屯公寓 1室1厅\",\"begin_price\":\"300\"}").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        IMChatActivity chat = MessagesFixture.open(route[0]);
        RecyclerView list = chat.findViewById(R.id.rv_activity_chat_list);
        // Three items are the two existing ones plus the card sent on entry.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        View card = list.getChildAt(list.getChildCount() - 1);
        assertEquals("【朝阳区】三里屯公寓 1室1厅", text(card, R.id.tv_chat_item_house_title));
        idleUntil(() -> last().get("content").getAsString().contains("MsgType\\\":2"));
        // Exactly one stored row to this agent is a card (MsgType 2), so entering the chat sends
        // the house once and not on every load.
        assertEquals(1, backend().store().findAll("chat_messages", "to", "agentp_502").stream()
                .filter(m -> m.get("content").getAsString().contains("MsgType\\\":2")).count());

        // A tap on the card opens the house details; the id 1003 from houseData arrives there as a
        // long extra.
        click(card.findViewById(R.id.ll_chat_item_house_root));
        Intent house = nextStarted(chat);
        assertEquals("cn.lanmevio.module_fast.controller.HouseDetailsActivity", house.getComponent().getClassName());
        assertEquals(1003L, house.getLongExtra("id", 0));
    }

    @Test
    public void theSentCardComesBackAsThePickerShowsTheHouse() {
        login("13800000001");
        // houseData carries only the id, so every field checked below must have come back through
        // the sent message.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/IM/IMChat").withString("title", "赵经理")
                .withString("receiverId", "agentp_502").withString("houseData", "{\"id\":1005}").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        RecyclerView list = MessagesFixture.<IMChatActivity>open(route[0]).findViewById(R.id.rv_activity_chat_list);
        // the IM's copy of the sent card replaces the one the chat put up
        View[] card = new View[1];
        // Polls until the last child exists, is a house card and has a non-empty title, because
        // the card can first show up with an empty title.
        idleUntil(() -> (card[0] = list.getChildAt(list.getChildCount() - 1)) != null
                && card[0].findViewById(R.id.tv_chat_item_house_title) != null && !text(card[0], R.id.tv_chat_item_house_title).isEmpty());
        assertEquals("【海淀区】中关村家园 3室2厅", text(card[0], R.id.tv_chat_item_house_title));
        // Start price, market price and description are absent from the extra, so these values
        // show the card was filled from the returned copy.
        assertEquals("980", text(card[0], R.id.tv_chat_item_house_start_price));
        assertEquals("1300万", text(card[0], R.id.tv_chat_item_house_market_price));
        assertEquals("135.6㎡ | 3室2厅2卫 | 东西", text(card[0], R.id.tv_chat_item_house_describe));
    }

    @Test
    public void theCallButtonDialsThePhoneOfTheAgentsProfile() {
        // Registers the profile the IM returns for this agent; its custom Phone field holds the
        // number as bytes and is what the chat reads.
        V2TIMUserFullInfo agent = new V2TIMUserFullInfo();
        agent.setNickname("王经理");
        agent.getCustomInfo().put("Phone", "13900000501".getBytes());
        V2TIMManager.getInstance().putProfile("agentp_501", agent);
        login("13800000001");
        // Granting CALL_PHONE up front keeps the tap from stopping at a permission request.
        shadowOf(MessagesFixture.app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        IMChatActivity chat = openChat("agentp_501", "王经理");
        // The phone comes from the profile lookup, so the call button is tapped only after
        // chat.phone holds it.
        idleUntil(() -> "13900000501".equals(chat.phone));

        click(chat.findViewById(R.id.ll_bottom_edit_operation_call_phone));
        Intent[] dial = new Intent[1];
        idleUntil(() -> (dial[0] = nextStarted(chat)) != null);
        // The action is ACTION_DIAL with a tel: URI built from the profile's number.
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:13900000501", dial[0].getDataString());
    }

    @Test
    public void agreeingOnAPhoneCardAfterConfirmingTurnsItAgreed() {
        login("13800000001");
        IMChatActivity chat = openChat("agentp_503", "孙经理");
        RecyclerView list = chat.findViewById(R.id.rv_activity_chat_list);
        // This chat holds a single item, the phone card, whose button asks for agreement.
        idleUntil(() -> list.getChildCount() == 1);
        android.widget.TextView button = list.getChildAt(0).findViewById(R.id.tv_chat_item_phone_button);
        assertEquals("同意展示", button.getText().toString());

        click(button);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定同意授权吗？", text(confirm.getWindow().getDecorView(), R.id.tv_app_dialog_title));
        // The right button of the app's dialog is the one that confirms.
        click(confirm.findViewById(R.id.btn_app_dialog_right));
        idleUntil(() -> "您已同意授权".equals(((android.widget.TextView) list.getChildAt(0)
                .findViewById(R.id.tv_chat_item_phone_button)).getText().toString()));
        // the agreement is kept on the card, not as a message of its own
        assertEquals("key-7", last().get("msg_key").getAsString());
        // The stored card's nested content now has status 1 (escaped quotes, as above), so
        // agreeing updates the card's row.
        assertTrue(backend().store().find("chat_messages", "msg_key", "key-7").get("content").getAsString()
                .contains("\\\"status\\\":1"));
    }

    /**
     * Returns the most recently stored chat_messages row; it assumes the store holds at least one.
     */
    private static JsonObject last() {
        List<JsonObject> messages = backend().store().list("chat_messages");
        return messages.get(messages.size() - 1);
    }

    /**
     * Opens the chat by its route with the agent's id and display title, waits for ARouter's
     * Intent, and opens that activity.
     */
    private IMChatActivity openChat(String receiverId, String title) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/IM/IMChat")
                .withString("title", title).withString("receiverId", receiverId).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return MessagesFixture.open(route[0]);
    }
}
