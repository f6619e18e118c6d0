/*
 * Tests the main screen's message tab: conversations merged from chat history and the IM, unread
 * marks and the tab badge, the house-updates row, customer service, and the logged-out and
 * employee cases. setUp resets the fixture and then installs LostRoutes, so a route to a screen
 * missing from the build is recorded instead of going unseen. openMessageTab opens MainActivity on
 * the message tab and keeps its controller and activity in fields for the helpers and tearDown.
 * badge and dot read the tab badge and the My tab's dot, which later tests wait on as messages
 * arrive and are read.
 */
package com.lanmevio.im;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.hhfp.AppDriver.pullUntil;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.column;
import static com.lanmevio.im.MessagesFixture.imMessage;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.openMain;
import static com.lanmevio.im.MessagesFixture.row;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.controller.HouseMessageListActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.lanmevio.im.controller.IMChatActivity;
import com.lanmevio.im.controller.IMConversationListFragment;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen's message tab: its conversations, the house-updates row and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        MessagesFixture.reset();
        // Installed after the reset so every test starts with an empty record of lost routes.
        LostRoutes.install();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        MessagesFixture.reset();
    }

    @Test
    public void loggedInTheTabMergesChatHistoryWithImConversationsAndOpensHouseUpdates() {
        login("13800000001");
        openMessageTab();
        RecyclerView list = main.findViewById(R.id.rv_conversation_list_content);
        // Three rows: chat history merged with the IM's conversations for this user.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals(List.of("王经理", "赵经理", "孙经理"), column(list, R.id.tv_conversation_item_title));
        assertEquals(View.VISIBLE, row(list, R.id.tv_conversation_item_title, "王经理").findViewById(R.id.tv_conversation_item_tag).getVisibility());
        assertEquals("userp_10001", V2TIMManager.getInstance().getLoginUser());
        // the house-updates row: the latest update and the unread count of the backend's notices
        assertEquals("4", text(main.getWindow().getDecorView(), R.id.tv_conversation_house_num));
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_conversation_house_content).contains("望京花园"));

        // an agent writes: his conversation takes the history row's place, first, with its unread mark
        imMessage("agentp_502", "赵经理", "userp_10001", "明天可以看房");
        // Polls until the first row shows the new text, which means the conversation was moved to
        // the top.
        idleUntil(() -> "明天可以看房".equals(text(list.getChildAt(0), R.id.tv_conversation_item_content)));
        assertEquals(List.of("赵经理", "王经理", "孙经理"), column(list, R.id.tv_conversation_item_title));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_conversation_item_num));
        imMessage("agentp_504", "钱经理", "userp_10001", "您好");
        // A message from an agent with no earlier row adds a fourth row.
        idleUntil(() -> list.getChildCount() == 4);
        View qian = row(list, R.id.tv_conversation_item_title, "钱经理");
        assertEquals("您好", text(qian, R.id.tv_conversation_item_content));
        assertEquals("1", text(qian, R.id.tv_conversation_item_num));
        // the tab badge counts the IM's unread messages (the backend's count comes with the My tab)
        idleUntil(() -> main.bottomMenu.getBadge(cn.lanmevio.module_main.R.id.tab_main_message) != null
                && main.bottomMenu.getBadge(cn.lanmevio.module_main.R.id.tab_main_message).getNumber() == 2);

        // a conversation opens the chat with the agent
        click(row(list, R.id.tv_conversation_item_title, "孙经理"));
        Intent chat = nextStarted(main);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("孙经理", chat.getStringExtra("title"));
        // The chat receives the agent's title and IM id as extras.
        assertEquals("agentp_503", chat.getStringExtra("receiverId"));

        // The house-updates row opens the updates list with its title as an extra.
        click(main.findViewById(R.id.rv_conversation_list_house));
        Intent next = nextStarted(main);
        assertEquals(HouseMessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("房源动态", next.getStringExtra("title"));

        click(main.findViewById(R.id.iv_conversation_list_customer_service));
        next = nextStarted(main);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aChatStartedFromHouseDetailsIsARowWithTheAgentsName() {
        login("13800000003");
        // Opens a house's details by its route; id 1004 is that house.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", 1004).navigation();
        cn.lanmevio.module_fast.controller.HouseDetailsActivity house = MessagesFixture.open(nextStarted(null));
        // The contact button is tapped only once the details have loaded.
        idleUntil(() -> house.houseDetails != null);
        click(house.bottomView.contact);
        Intent[] chat = new Intent[1];
        idleUntil(() -> (chat[0] = nextStarted(house)) != null);
        MessagesFixture.open(chat[0]);
        // The chat started from the details sends a message to the house's agent, and the wait
        // ends when the backend stores it.
        idleUntil(() -> !backend().store().findAll("chat_messages", "to", "agentp_30001").isEmpty());

        openMessageTab();
        RecyclerView list = main.findViewById(R.id.rv_conversation_list_content);
        // The agent's name, not the raw id, appears as a row title once the tab is opened.
        idleUntil(() -> column(list, R.id.tv_conversation_item_title).contains("王晓明"));
    }

    @Test
    public void loggedOutTheTabAsksToLogInAndItsButtonOpensLogin() {
        openMessageTab();
        View placeholder = main.findViewById(R.id.v_conversation_list_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // Logged out, the placeholder shows and the refresh layout is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.srl_conversation_list_refresh).getVisibility());
        assertEquals("请先登录", text(placeholder, R.id.tv_placeholder_text));
        click(placeholder.findViewById(R.id.tv_placeholder_button));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The house-updates row also leads to login when no one is logged in.
        click(main.findViewById(R.id.rv_conversation_list_house));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void anEmployeeIsRefusedTheChat() {
        // This login is an employee account, for which the chat is refused.
        login("13800000002");
        imMessage("agentp_501", "王经理", "userp_10002", "您好");
        openMessageTab();
        RecyclerView list = main.findViewById(R.id.rv_conversation_list_content);
        idleUntil(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        assertEquals("内部人员禁止微聊", ShadowToast.getTextOfLatestToast());
        // No screen is started and no missing route is recorded, so the refusal happens before any
        // navigation.
        assertNull(nextStarted(main));
        assertNull(LostRoutes.take());
    }

    @Test
    public void pagesOfTwentyConversationsThenNoMore() {
        // 22 history rows, each 60 seconds older than the last, so row 0 is the newest.
        for (int i = 0; i < 22; i++) {
            com.google.gson.JsonObject row = new com.google.gson.JsonObject();
            row.addProperty("id", 100 + i);
            row.addProperty("uid", "10001");
            row.addProperty("to_account", "agentp_" + (600 + i));
            row.addProperty("agent_nickname", "经理" + i);
            row.addProperty("content", "消息" + i);
            row.addProperty("msg_time", 1765000000 - i * 60);
            backend().store().add("chat_history", row);
        }
        login("13800000001");
        openMessageTab();
        RecyclerView list = main.findViewById(R.id.rv_conversation_list_content);
        View noMore = main.findViewById(R.id.tv_conversation_list_no_more);
        // The first page holds 20 of them, and the no-more label stays hidden.
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, noMore.getVisibility());

        // Pulls until 25 items show: 22 history rows plus the user's three existing conversations;
        // with everything loaded, the no-more label appears.
        pullUntil(fragment().getView().findViewById(R.id.srl_conversation_list_refresh), false, () -> list.getAdapter().getItemCount() == 25);
        assertEquals(View.VISIBLE, noMore.getVisibility());
    }

    @Test
    public void theTabBadgeAndTheMyTabDotFollowNewMessagesAndReads() {
        login("13800000001");
        openMessageTab();
        RecyclerView list = main.findViewById(R.id.rv_conversation_list_content);
        idleUntil(() -> list.getChildCount() == 3);
        // the My tab brings the backend's unread count (4 house updates)
        main.bottomMenu.setSelectedItemId(cn.lanmevio.module_main.R.id.tab_main_my);
        idleUntil(() -> main.fragments[3] != null && main.fragments[3].getView() != null);
        // The My tab adds the backend's four unread notices to the badge and shows the dot.
        idleUntil(() -> badge() == 4 && dot().getVisibility() == View.VISIBLE);

        imMessage("agentp_501", "王经理", "userp_10001", "在吗");
        // One unread IM message raises the badge from 4 to 5.
        idleUntil(() -> badge() == 5);

        // a house update read in the house updates list
        main.bottomMenu.setSelectedItemId(cn.lanmevio.module_main.R.id.tab_main_message);
        click(main.findViewById(R.id.rv_conversation_list_house));
        android.app.Activity updates = MessagesFixture.open(nextStarted(main));
        RecyclerView rows = updates.findViewById(R.id.rv_house_message_list_content);
        idleUntil(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0));
        // Reading one update lowers the badge to 4 and the row's count to 3.
        idleUntil(() -> badge() == 4);
        idleUntil(() -> "3".equals(text(main.getWindow().getDecorView(), R.id.tv_conversation_house_num)));

        // the chat read (as the chat screen marks it): only the house updates are left
        V2TIMManager.getMessageManager().markC2CMessageAsRead("agentp_501", new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        // With the chat read, only the three unread house updates remain in the badge.
        idleUntil(() -> badge() == 3);
        idleUntil(() -> row(list, R.id.tv_conversation_item_title, "王经理").findViewById(R.id.tv_conversation_item_num).getVisibility() == View.GONE);
        // The dot stays visible because house updates are still unread.
        assertEquals(View.VISIBLE, dot().getVisibility());
    }

    /** The message dot on the My tab's user card. */
    private View dot() {
        return main.fragments[3].getView().findViewById(cn.lanmevio.module_my.R.id.iv_my_message_count);
    }

    private int badge() {
        // A tab with no badge counts as zero, so the waits can compare plain numbers.
        com.google.android.material.badge.BadgeDrawable badge = main.bottomMenu.getBadge(cn.lanmevio.module_main.R.id.tab_main_message);
        return badge == null ? 0 : badge.getNumber();
    }

    private IMConversationListFragment fragment() {
        // Slot 2 of the main screen's fragments holds the conversation list, as openMessageTab
        // checks.
        return (IMConversationListFragment) main.fragments[2];
    }

    /** The main screen opened on the message tab, as a tap on the IM push or the My tab's message icon does. */
    private void openMessageTab() {
        controller = openMain(MainActivity.TYPE_MESSAGE);
        main = controller.get();
        // Fails early if the message tab's slot is not the conversation list, which fragment()
        // casts to.
        assertTrue(main.fragments[2] instanceof IMConversationListFragment);
    }
}
