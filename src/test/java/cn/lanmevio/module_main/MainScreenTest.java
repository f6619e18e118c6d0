/*
 * Drives the main screen in Robolectric: it is reached through its route with type 1000, and its
 * bottom menu, the menu events it posts on the default EventBus, its message badge and its exit on
 * a second back press are then checked in one sequence. The test object subscribes to
 * MainBottomMenuEvent itself, so selected only fills while it is registered.
 */
package cn.lanmevio.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import cn.lanmevio.common.utils.eventbus.MainBottomMenuEvent;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Index carried by each MainBottomMenuEvent received while the test is registered, in arrival
     * order.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Subscribe
    public void onMenu(MainBottomMenuEvent event) {
        selected.add(event.index);
    }

    @Test
    public void tabsBadgeMessageTypeAndDoubleBack() {
        // The route only records a start; the wait below takes the started intent, which then
        // builds the activity so that the route's extras reach it.
        ARouter.getInstance().build("/main/Main").withInt("type", 1000).navigation();
        Intent[] route = new Intent[1];
        AppDriver.idleUntil(() -> (route[0] = AppDriver.nextStarted(null)) != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, route[0]).setup();
        MainActivity main = controller.get();
        Menu menu = main.bottomMenu.getMenu();
        assertEquals(4, menu.size());
        assertEquals("首页", menu.getItem(0).getTitle().toString());
        assertEquals("我的", menu.getItem(3).getTitle().toString());
        // Type 1000 in the route's extras makes the message tab the selected one, not the first
        // tab.
        assertEquals(R.id.tab_main_message, main.bottomMenu.getSelectedItemId());

        // Registered only around the two selections, so events posted during setup are not
        // counted; selecting the same tab twice still posts twice, which gives [3, 3].
        EventBus.getDefault().register(this);
        main.bottomMenu.setSelectedItemId(R.id.tab_main_my);
        main.bottomMenu.setSelectedItemId(R.id.tab_main_my);
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(3, 3), selected);

        // A new intent with type 1000 to the live activity must bring the message tab back after
        // the switch to the last tab.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1000));
        assertEquals(R.id.tab_main_message, main.bottomMenu.getSelectedItemId());

        // A count of 3 shows as the badge number; a count of 0 removes the badge, so getBadge
        // answers null.
        EventBus.getDefault().post(new MessageCountEvent(3));
        assertEquals(3, main.bottomMenu.getBadge(R.id.tab_main_message).getNumber());
        EventBus.getDefault().post(new MessageCountEvent(0));
        assertNull(main.bottomMenu.getBadge(R.id.tab_main_message));

        // The first back press only warns with a toast and keeps the activity; the second one
        // finishes it.
        main.onBackPressed();
        assertEquals("亲，再按一次您就退出应用了哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
