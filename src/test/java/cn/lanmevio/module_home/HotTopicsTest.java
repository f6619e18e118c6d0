/*
 * Robolectric tests for the hot-topic tiles of the home tab and the HotTopicsActivity they open.
 * openHome opens MainActivity through its route and waits until the tiles hold topic data, so a
 * click right after has a topic to act on. click() clicks a view and runs the main looper, after
 * which nextStarted reads the Intent it launched. Screens.open turns that Intent into a running
 * activity so its rows, background colour, dial and share actions can be checked; tearDown closes
 * those screens and the main activity.
 */
package cn.lanmevio.module_home;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_home.controller.HomeFragment;
import cn.lanmevio.module_home.controller.HotTopicsActivity;
import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A hot topic (/home/home/HotTopics) opened from the home tab's topic tiles. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        // The returned backend is discarded; the call comes before any screen is opened.
        backend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Tears down the MainActivity only if openHome built one.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void aTopicTileOpensItsPageWithItsColourAndHousesGroupedByDistrict() {
        openHome();
        click(home.hotTopicsView.topicImage1);
        Intent intent = nextStarted(main);
        assertEquals(HotTopicsActivity.class.getName(), intent.getComponent().getClassName());
        // Tile 1 carries the topic id 501 as a long extra.
        assertEquals(501L, intent.getLongExtra("id", 0));
        HotTopicsActivity topic = (HotTopicsActivity) Screens.open(intent);
        assertEquals("京城豪宅专场", topic.titleText.getText().toString());

        RecyclerView rows = topic.findViewById(R.id.rv_hot_topics_house_list);
        // The five children mix group headers and houses: a header at 0, houses at 1 and 2, the
        // next header at 3 and a house at 4.
        idleUntil(() -> rows.getChildCount() == 5);
        assertEquals("海淀区", text(rows.getChildAt(0), R.id.tv_hot_topics_group_title));
        assertEquals("海淀区 中关村家园 3室2厅", text(rows.getChildAt(1), R.id.tv_hot_topics_house_item_name));
        assertEquals("东城区", text(rows.getChildAt(3), R.id.tv_hot_topics_group_title));
        // The cast needs the root background to be a plain ColorDrawable; its colour comes from
        // the topic.
        assertEquals(0xFFFFF3E0, ((ColorDrawable) topic.rootLayout.getBackground()).getColor());

        // call dials the hotline; share opens the share sheet
        click(rows.getChildAt(1).findViewById(R.id.ll_hot_topics_house_item_call));
        // ACTION_DIAL only opens the dialler with the number, so the test sees a started Intent
        // and nothing is called.
        assertEquals(Intent.ACTION_DIAL, nextStarted(topic).getAction());
        click(topic.findViewById(R.id.iv_hot_topics_title_share));
        // Sharing is seen through ShadowDialog, which keeps the latest dialog shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTopicWithoutGroupsListsItsHousesAndAMarketingTileOpensItsWebPage() {
        openHome();
        click(home.hotTopicsView.topicImage3);
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Tile 3 opens a web page whose URI contains the topic id 503.
        assertTrue(web.toUri(0).contains("503"));

        click(home.hotTopicsView.topicImage2);
        HotTopicsActivity topic = (HotTopicsActivity) Screens.open(nextStarted(main));
        RecyclerView rows = topic.findViewById(R.id.rv_hot_topics_house_list);
        // Without groups all four children are house rows, so the first house is at index 0.
        idleUntil(() -> rows.getChildCount() == 4);
        assertEquals("朝阳区 望京花园 2室1厅", text(rows.getChildAt(0), R.id.tv_hot_topics_house_item_name));
        // no colour given: the page's grey
        assertEquals(0xFFF5F5F5, ((ColorDrawable) topic.rootLayout.getBackground()).getColor());
    }

    private void openHome() {
        ARouter.getInstance().build("/main/Main").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        controller = Robolectric.buildActivity(MainActivity.class, route[0]).setup();
        main = controller.get();
        home = (HomeFragment) main.fragments[0];
        // Unlike the home tab test, this waits for the topic data itself, since each test clicks a
        // tile straight away.
        idleUntil(() -> home.hotTopicsView.hotTopic != null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // Called before every click so ClickUtils's stored time starts over for each click.
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
