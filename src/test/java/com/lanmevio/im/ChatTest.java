/*
 * Tests the chat screen: opening it from a conversation on the message tab, history order and
 * unread reset, sending and receiving text, quick phrases, the report screen, and a tap on a link
 * in a bubble. A test that opens the main screen keeps its controller in a field, so tearDown can
 * take it through pause, stop and destroy before the fixture reset. Other tests open the chat
 * directly through its ARouter route. Sent messages are checked both in the list and in the
 * backend's stored rows.
 */
package com.lanmevio.im;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.imMessage;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.openMain;
import static com.lanmevio.im.MessagesFixture.row;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_main.ui.main.MainActivity;

import com.google.gson.JsonObject;
import com.lanmevio.im.controller.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The chat with an agent, opened from a conversation of the message tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Set only by tests that open the main screen; it stays null otherwise, and tearDown checks
     * for that.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        MessagesFixture.reset();
    }

    @After
    public void tearDown() {
        // Ends the main activity's lifecycle before the shared reset, so it does not keep running
        // into the next test.
        if (controller != null) controller.pause().stop().destroy();
        MessagesFixture.reset();
    }

    @Test
    public void aConversationOpensTheChatWhoseHistoryShowsAndWhereAMessageIsSentAndReceived() {
        login("13800000001");
        // As these calls use it, imMessage takes the sender's id, the sender's nickname, the
        // receiver's id and the text.
        imMessage("agentp_501", "王经理", "userp_10001", "周六上午可以");
        controller = openMain(MainActivity.TYPE_MESSAGE);
        MainActivity main = controller.get();
        RecyclerView conversations = main.findViewById(R.id.rv_conversation_list_content);
        // The tab shows three conversation rows for this user before the chat is opened.
        idleUntil(() -> conversations.getChildCount() == 3);
        click(row(conversations, R.id.tv_conversation_item_title, "王经理"));
        IMChatActivity chat = MessagesFixture.open(nextStarted(main));

        assertEquals("王经理", text(chat.getWindow().getDecorView(), R.id.tv_activity_chat_title));
        RecyclerView list = chat.findViewById(R.id.rv_activity_chat_list);
        // The chat history holds four items for this agent.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // oldest first, scrolled to the newest
        idleUntil(() -> "您好，这套房源下周一开拍，需要帮您预约看房吗？".equals(bubbleText(list, list.getChildCount() - 1)));
        // opening the chat reads it: the conversation's unread mark goes
        assertEquals(0L, (long) org.robolectric.util.ReflectionHelpers.getField(V2TIMManager.getConversationManager(), "unreadCount"));

        EditText edit = chat.findViewById(R.id.et_bottom_edit_operation_edit);
        edit.setText("好的，周六见");
        click(chat.findViewById(R.id.tv_bottom_edit_operation_submit));
        // The count reaches five as soon as the bubble is added locally, before the server has it.
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // the server keeps it and the IM hands it back: the bubble is sent
        idleUntil(() -> lastMessage().get("content").getAsString().contains("好的，周六见"));
        assertEquals("userp_10001", lastMessage().get("from").getAsString());
        // The bubble counts as sent only once its loading spinner is GONE.
        idleUntil(() -> "好的，周六见".equals(bubbleText(list, list.getChildCount() - 1))
                && last(list).findViewById(R.id.pb_my_chat_item_loading).getVisibility() == View.GONE);
        // The chat_history row for this agent now carries the latest sent text.
        assertEquals("好的，周六见", backend().store().find("chat_history", "to_account", "agentp_501").get("content").getAsString());

        imMessage("agentp_501", "王经理", "userp_10001", "好的");
        // A reply from the agent is appended as the sixth item and becomes the newest bubble.
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && "好的".equals(bubbleText(list, list.getChildCount() - 1)));
    }

    @Test
    public void aQuickPhraseIsSentAndTheChatIsReported() {
        login("13800000001");
        IMChatActivity chat = openChat("agentp_502", "赵经理");
        RecyclerView list = chat.findViewById(R.id.rv_activity_chat_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        click(chat.findViewById(R.id.ll_bottom_edit_operation_common_words));
        RecyclerView phrases = chat.findViewById(R.id.rv_bottom_edit_operation_common_words);
        assertEquals(View.VISIBLE, phrases.getVisibility());
        // Four phrases are loaded, and at least three are laid out, because getChildAt(2) needs
        // the third row's view.
        idleUntil(() -> phrases.getAdapter().getItemCount() == 4 && phrases.getChildCount() >= 3);
        // Tapping a phrase sends it at once; the third phrase is the one checked below.
        click(phrases.getChildAt(2));
        idleUntil(() -> "起拍价和保证金是多少？".equals(bubbleText(list, list.getChildCount() - 1)));
        idleUntil(() -> lastMessage().get("content").getAsString().contains("起拍价和保证金是多少？"));
        assertEquals("agentp_502", lastMessage().get("to").getAsString());

        click(chat.findViewById(R.id.tv_activity_chat_title_report));
        // The report screen is started without an activity of the test as its source, so it is
        // taken with nextStarted(null).
        android.app.Activity report = MessagesFixture.open(nextStarted(null));
        // Submitting with no content shows a toast and leaves the screen open.
        click(report.findViewById(R.id.tv_im_report_submit));
        assertEquals("请填写举报内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_im_report_content)).setText("发布虚假房源");
        click(report.findViewById(R.id.tv_im_report_submit));
        idleUntil(report::isFinishing);
        assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The first stored report row holds the text typed above.
        assertEquals("发布虚假房源", backend().store().list("chat_reports").get(0).get("content").getAsString());
    }

    @Test
    public void aTapOnALinkInABubbleOpensTheLinkAndNotTheBubblesMenu() {
        login("13800000001");
        IMChatActivity chat = openChat("agentp_502", "赵经理");
        RecyclerView list = chat.findViewById(R.id.rv_activity_chat_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // An incoming message whose text is a URL, so the bubble shows a link.
        imMessage("agentp_502", "赵经理", "userp_10001", "https://m.example.com/house/1");
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && bubbleText(list, list.getChildCount() - 1).startsWith("https"));
        TextView bubble = last(list).findViewById(R.id.tv_you_chat_item_text_content);
        // x sits at the left edge of the sixth character, after the view's left padding, so the
        // touch lands inside the link text.
        float x = bubble.getTotalPaddingLeft() + bubble.getLayout().getPrimaryHorizontal(5);
        // y sits 2 px above the first line's baseline, which is still within that line's glyphs.
        float y = bubble.getTotalPaddingTop() + bubble.getLayout().getLineBaseline(0) - 2;
        long t = SystemClock.uptimeMillis();
        // Down and up 150 ms apart make a tap far shorter than the platform's long-press timeout.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        // Idling two more seconds lets any delayed long-press work run, so the checks below mean
        // no menu was opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The link was opened as an Intent whose data is the URL.
        assertEquals("https://m.example.com/house/1", nextStarted(chat).getDataString());
        // the press ends with the tap: no long press opens the copy menu over the bubble
        assertFalse(bubble.isPressed());
        assertNull(shadowOf(chat.getApplication()).getLatestPopupWindow());
    }

    /** The chat by its route, as a conversation or a house's agent button opens it. */
    private IMChatActivity openChat(String receiverId, String title) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/IM/IMChat")
                .withString("title", title).withString("receiverId", receiverId).navigation();
        android.content.Intent[] route = new android.content.Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        // The Intent comes from ARouter, so it is polled for with null as the source.
        return MessagesFixture.open(route[0]);
    }

    private static JsonObject lastMessage() {
        // Copies the stored list and returns its last row, the most recent message; it assumes at
        // least one row.
        List<JsonObject> messages = new ArrayList<>(backend().store().list("chat_messages"));
        return messages.get(messages.size() - 1);
    }

    private static View last(RecyclerView list) {
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** The text of the bubble at the position (its own or the agent's). */
    private static String bubbleText(RecyclerView list, int position) {
        // Only the user's own bubbles contain the "my" text view, so its presence picks which id
        // to read.
        View item = list.getChildAt(position);
        View mine = item.findViewById(R.id.tv_my_chat_item_text_content);
        return text(item, mine != null ? R.id.tv_my_chat_item_text_content : R.id.tv_you_chat_item_text_content);
    }
}
