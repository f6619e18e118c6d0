/*
 * Robolectric tests of what tapping an IM offline push does, driven through a messages fixture
 * that is reset before and after each test. With a stored user, the push activity logs into IM and
 * starts the main screen on its message tab. With the chat already on top it just finishes. With
 * no stored user it starts nothing and stays open.
 */
package cn.lanmevio.common.utils.im.offlinepush;

import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmevio.im.MessagesFixture;
import com.lanmevio.im.R;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on an IM push opens OfflinePushResultActivity, which leads to the main screen's message tab. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePushTest {

    @Before
    public void setUp() {
        // Reset on both sides so one test's login or opened screens do not carry into the next.
        MessagesFixture.reset();
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    @Test
    public void withAStoredUserThePushLogsIntoImAndOpensTheMessageTab() {
        login("13800000001");
        OfflinePushResultActivity push = MessagesFixture.open(new Intent(MessagesFixture.app(), OfflinePushResultActivity.class));
        Intent[] next = new Intent[1];
        // The start happens asynchronously, so the looper is idled until the push activity has
        // started something.
        idleUntil(() -> (next[0] = nextStarted(push)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The main screen is started with type 1000 and NEW_TASK; opening it below shows it lands
        // on the message tab.
        assertEquals(1000, next[0].getIntExtra("type", 0));
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The push logged into IM as the stored user's IM account.
        assertEquals("userp_10001", V2TIMManager.getInstance().getLoginUser());

        MainActivity main = (MainActivity) MessagesFixture.open(next[0]);
        assertEquals(cn.lanmevio.module_main.R.id.tab_main_message, main.bottomMenu.getSelectedItemId());
        RecyclerView list = main.findViewById(R.id.rv_conversation_list_content);
        // The conversation list fills asynchronously; the test waits until three rows are shown.
        idleUntil(() -> list.getChildCount() == 3);
    }

    @Test
    public void withTheChatOnTopThePushJustCloses() {
        login("13800000001");
        // Opening a chat through the router first puts it on top before the push arrives.
        ARouter.getInstance().build("/IM/IMChat").withString("title", "王经理").withString("receiverId", "agentp_501").navigation();
        Intent[] route = new Intent[1];
        // The route resolves asynchronously, so the test idles until the chat's intent is
        // available, then opens it.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        MessagesFixture.open(route[0]);
        OfflinePushResultActivity push = MessagesFixture.open(new Intent(MessagesFixture.app(), OfflinePushResultActivity.class));
        // With the chat on top, the push activity finishes at once and starts nothing.
        assertTrue(push.isFinishing());
        assertNull(nextStarted(push));
    }

    @Test
    public void withoutAStoredUserThePushOpensNothing() {
        OfflinePushResultActivity push = MessagesFixture.open(new Intent(MessagesFixture.app(), OfflinePushResultActivity.class));
        // Idling lets any posted work run, so a missing start is not just a delayed one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(push));
        assertFalse(push.isFinishing());
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }
}
