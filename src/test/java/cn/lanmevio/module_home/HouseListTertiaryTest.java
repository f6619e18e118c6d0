/*
 * Tests for HouseListTertiaryActivity, opened from shortcut buttons on HouseListActivity.
 * openShortcut opens the house list by its route, clicks a shortcut, checks that the started
 * Intent targets the tertiary activity and opens it through Screens. names() reads the name text
 * of each laid-out row. The class-wide h2000dp qualifier gives a tall screen so every row is laid
 * out and counted. setUp logs out, so a row's reminder button leads to LoginActivity.
 */
package cn.lanmevio.module_home;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.library_widget.view.menu.house.HouseNewMenuView;
import cn.lanmevio.module_home.controller.HouseListActivity;
import cn.lanmevio.module_home.controller.HouseListTertiaryActivity;
import cn.lanmevio.module_home.controller.HouseListTertiaryFragment;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The themed house lists (/home/Child/HouseListTertiary) opened from the house list's shortcuts (a tall screen shows all rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HouseListTertiaryTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Before
    public void setUp() {
        backend();
        // Logged out, so the reminder button in the villa test starts LoginActivity.
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theVillaShortcutListsTheMansionsAndItsMenuFiltersThem() {
        HouseListTertiaryActivity villas = openShortcut(R.id.ll_house_main_operation_villa);
        assertEquals("北京豪宅", villas.titleText.getText().toString());
        HouseListTertiaryFragment fragment = villas.fragment;
        // Three mansions before any filter is applied.
        idleUntil(() -> names(fragment).size() == 3);

        HouseNewMenuView menu = fragment.menuView;
        // Opens the house-type page, picks its fourth entry and confirms, which narrows the list
        // to one house.
        menu.openMenu(HouseNewMenuView.PAGE_HOUSE_TYPE);
        click(child(menu.houseTypeMenuView.recyclerView, 3));
        click(menu.houseTypeMenuView.okButton);
        idleUntil(() -> names(fragment).size() == 1);
        assertEquals("海淀区 中关村家园 4室2厅", names(fragment).get(0));

        // With no user saved, the row's setting button starts LoginActivity instead of setting a
        // reminder.
        click(fragment.listView.recyclerView.getChildAt(0).findViewById(R.id.ll_house_new_item_setting));
        assertEquals(LoginActivity.class.getName(), nextStarted(villas).getComponent().getClassName());
    }

    @Test
    public void theVrShortcutListsTheVrHouses() {
        HouseListTertiaryActivity vr = openShortcut(R.id.ll_house_main_operation_vr);
        assertEquals("VR房源", vr.titleText.getText().toString());
        // Four VR houses, counted from the laid-out rows.
        idleUntil(() -> names(vr.fragment).size() == 4);
        // a further page goes in after the four rows
        List<Integer> inserted = HouseListTest.insertions(vr.fragment.listView.recyclerView.getAdapter());
        // Two rows, one ListBean instance repeated, are added after the observer is registered;
        // "[4, 2]" is one insertion starting at 4 with count 2, so nothing else goes in between.
        vr.fragment.listView.addData(new ArrayList<>(java.util.Collections.nCopies(2, new cn.lanmevio.library_widget.bean.HouseBean.ListBean())));
        assertEquals("[4, 2]", inserted.toString());
    }

    private HouseListTertiaryActivity openShortcut(int shortcut) {
        ARouter.getInstance().build("/home/Child/HouseList").navigation();
        // openNext(null) opens whatever the route started.
        HouseListActivity list = (HouseListActivity) Screens.openNext(null);
        click(list.findViewById(shortcut));
        Intent next = nextStarted(list);
        assertEquals(HouseListTertiaryActivity.class.getName(), next.getComponent().getClassName());
        // Returned already open, so the caller can read its title and fragment at once.
        return (HouseListTertiaryActivity) Screens.open(next);
    }

    private static List<String> names(HouseListTertiaryFragment fragment) {
        RecyclerView list = fragment.listView.recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_house_new_item_name)).getText().toString());
        }
        return names;
    }

    private static View child(RecyclerView list, int index) {
        // Waits until the item exists, since menu lists lay out their children after they are
        // shown.
        idleUntil(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    private static void click(View view) {
        // Called before every click so ClickUtils's stored time starts over for each click.
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
