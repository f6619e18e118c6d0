/*
 * Robolectric tests of HouseListActivity and its HouseListNewFragment against backend()'s store:
 * rows, paging, the filter menu, the empty placeholder and house reminders. open() starts the list
 * by its route with an optional type list, opens the started Intent through Screens and keeps the
 * fragment. names() collects the name text of laid-out rows and skips rows without one, such as
 * recommendation and quick-filter rows. tearDown deletes every house_remind row and logs out, so
 * the reminder test leaves no record behind. insertions() is package-visible and also used by
 * HouseListTertiaryTest.
 */
package cn.lanmevio.module_home;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.library_widget.view.menu.house.HouseMenuTabItem;
import cn.lanmevio.library_widget.view.menu.house.HouseNewMenuView;
import cn.lanmevio.module_home.controller.HouseListActivity;
import cn.lanmevio.module_home.controller.HouseListNewFragment;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The filtered house list (/home/Child/HouseList): rows, paging, the filter menu and reminders, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HouseListActivity activity;
    private HouseListNewFragment fragment;

    @Before
    public void setUp() {
        backend();
        // Logged out, so the first tap on a reminder button starts LoginActivity.
        UserUtils.clearUserInfo(app);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        for (JsonObject r : backend().store().list("house_remind")) backend().store().remove("house_remind", r);
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void listShowsTheBackendsHousesAndLoadsTheNextPage() {
        open(new ArrayList<>());
        idleUntil(() -> names().size() == 10);
        assertEquals("朝阳区 望京花园 2室1厅", names().get(0));

        // more than six rows: the recommendations go in after the sixth
        idleUntil(() -> fragment.listView.recyclerView.getChildCount() == 11);
        TextView article = (TextView) ((ViewGroup) row(6).findViewById(R.id.v_house_list_recommend_item)).getChildAt(0);
        assertEquals("法拍房购买流程全解析", article.getText().toString());

        // Registered before loading more, so only the insertions of the next page are recorded.
        List<Integer> inserted = insertions(fragment.listView.recyclerView.getAdapter());
        fragment.listView.getRefreshLayout().autoLoadMore();
        // Fourteen names together with showsNoMore means the last page brought four houses.
        idleUntil(() -> names().size() == 14 && AppDriver.showsNoMore(fragment.listView.getRefreshLayout()));   // the last page
        assertEquals("[11, 5]", inserted.toString());   // four houses and the quick row after the eleven rows
        assertTrue(names().contains("海淀区 中关村家园 4室2厅"));

        // the quick filters follow the twelfth house; one of them filters the list
        ViewGroup quick = row(13).findViewById(R.id.v_house_list_quick_item);
        assertEquals("300万以下", ((TextView) quick.getChildAt(1)).getText().toString());
        // The option's own text view is the one clicked; the list narrows to six houses and the
        // price tab's title changes.
        click(quick.getChildAt(1));
        idleUntil(() -> names().size() == 6);
        assertEquals("多选", tabTitle(1));
    }

    /** The start and count of each range the adapter reports as inserted from now on. */
    static List<Integer> insertions(RecyclerView.Adapter<?> adapter) {
        // Holds start and count pairs in turn: an insertion of 5 rows at 11 appends 11 then 5.
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
                inserted.add(count);
            }
        });
        return inserted;
    }

    @Test
    public void aRowOpensItsHouseDetails() {
        open(null);
        idleUntil(() -> names().size() == 10);
        // Row 1 is the second house, whose details open with id 1002.
        click(row(1).findViewById(R.id.ll_house_new_item_root));
        Intent[] details = new Intent[1];
        idleUntil(() -> (details[0] = nextStarted(activity)) != null);
        assertEquals(cn.lanmevio.module_fast.controller.HouseDetailsActivity.class.getName(), details[0].getComponent().getClassName());
        assertEquals(1002L, details[0].getLongExtra("id", 0));
    }

    @Test
    public void theCustomerPanelOpensHelpFindingAndCloses() {
        open(null);
        click(activity.findViewById(R.id.iv_house_main_customer));
        Intent help = nextStarted(activity);
        assertEquals("cn.lanmevio.module_my.controller.HelpHouseActivity", help.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, help.getIntExtra("type", -1));
        click(activity.findViewById(R.id.iv_house_main_customer_close));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_house_main_customer_layout).getVisibility());
    }

    @Test
    public void routeExtrasFilterTheListAndTheMenuNarrowsIt() {
        ArrayList<Integer> villas = new ArrayList<>();
        villas.add(5);
        open(villas);
        // The type 5 from the route extras leaves two houses and sets the fourth tab's title.
        idleUntil(() -> names().size() == 2);
        assertEquals("别墅", tabTitle(3));

        // 更多 reset, then 区域 朝阳 · 三里屯 with the 价格 500-1000万
        HouseNewMenuView menu = fragment.menuView;
        menu.showMenu(HouseNewMenuView.PAGE_MORE);
        click(menu.moreMenuView.resetButton);
        // Resetting from the More page clears the type from the route, so all ten houses on the
        // first page come back.
        idleUntil(() -> names().size() == 10);
        menu.showMenu(HouseNewMenuView.PAGE_LOCATION);
        // The second district and then its third street; confirming leaves two houses and names
        // the first tab after the street.
        click(child(menu.locationMenuView.districtRecycler, 1));
        click(child(menu.locationMenuView.streetRecycler, 2));
        click(menu.locationMenuView.okButton);
        idleUntil(() -> names().size() == 2);
        assertEquals("三里屯", tabTitle(0));
        menu.showMenu(HouseNewMenuView.PAGE_PRICE);
        RecyclerView prices = menu.priceMenuView.findViewById(R.id.rv_house_price_menu_list);
        // The fourth price option; with the street filter still applied it leaves one house.
        click(child(prices, 3));
        click(menu.priceMenuView.findViewById(R.id.tv_house_price_menu_ok));
        idleUntil(() -> names().size() == 1);
        assertEquals("朝阳区 三里屯公寓 3室2厅", names().get(0));
        assertEquals("500-1000万", tabTitle(1));
    }

    @Test
    public void aFilterTabOpensOnTheFirstTapWhileTheTitleAreaCollapsesAndDraggingClosesIt() {
        open(null);
        idleUntil(() -> names().size() == 10);
        HouseNewMenuView menu = fragment.menuView;
        click(menu.tabLayout.getChildAt(1));   // 价格, title area expanded
        // Moves the clock one second so the collapse animation's frames run before the offsets are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // frames run past the collapse
        // Fully collapsed means the app bar's top is the negative of its total scroll range.
        assertEquals(Math.abs(activity.appBarLayout.getTop()), activity.appBarLayout.getTotalScrollRange());
        assertEquals(HouseNewMenuView.PAGE_PRICE, menu.openPage);

        activity.appBarLayout.setExpanded(true);   // as a drag down moves it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
        // An openPage of -1 means no menu page is open.
        assertEquals(-1, menu.openPage);
    }

    @Test
    public void aFilterWithoutHousesShowsThePlaceholder() {
        open(null);
        idleUntil(() -> names().size() == 10);
        HouseNewMenuView menu = fragment.menuView;
        menu.showMenu(HouseNewMenuView.PAGE_HOUSE_TYPE);
        // The first house type leaves three houses; the fifth price option on top of it leaves
        // none.
        click(child(menu.houseTypeMenuView.recyclerView, 0));
        click(menu.houseTypeMenuView.okButton);
        idleUntil(() -> names().size() == 3);
        menu.showMenu(HouseNewMenuView.PAGE_PRICE);
        click(child(menu.priceMenuView.findViewById(R.id.rv_house_price_menu_list), 4));
        click(menu.priceMenuView.findViewById(R.id.tv_house_price_menu_ok));
        idleUntil(() -> fragment.listView.placeholderView.getVisibility() == View.VISIBLE);
        assertEquals("未找到相关内容～", fragment.listView.placeholderView.textView.getText().toString());
        // With the placeholder shown the list is GONE, which is why names() returns an empty list
        // here.
        assertEquals(View.GONE, fragment.listView.recyclerView.getVisibility());
    }

    @Test
    public void remindAsksForLoginThenSetsAndCancelsTheReminder() {
        open(null);
        idleUntil(() -> names().size() == 10);
        // Row 0 is house 1001; with no user saved the tap starts LoginActivity.
        click(row(0).findViewById(R.id.ll_house_new_item_setting));
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        JsonObject user = backend().store().find("users", "phone", "13800000001");
        UserBean bean = new Gson().fromJson(user, UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
        // The user is saved directly, with no login event, and the same row's button is tapped
        // again.
        click(row(0).findViewById(R.id.ll_house_new_item_setting));
        idleUntil(() -> "房源设置提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> "取消提醒".equals(((TextView) row(0).findViewById(R.id.tv_house_new_item_setting_text)).getText().toString()));
        // Checks the store itself, not only the button text, for the reminder row.
        assertTrue(reminded(bean.uid, "1001"));

        click(row(0).findViewById(R.id.ll_house_new_item_setting));
        idleUntil(() -> "房源取消提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reminded(bean.uid, "1001"));
    }

    // ---- helpers ----

    /** Whether the user's reminders in the backend hold the house. */
    private static boolean reminded(Object uid, String houseId) {
        // The uid is turned into a string to match the uid stored on house_remind rows, and
        // house_id is read through Store.str.
        return backend().store().findAll("house_remind", "uid", String.valueOf(uid)).stream()
                .anyMatch(r -> houseId.equals(standin.Store.str(r, "house_id")));
    }

    /** The list as the home tab's first tile opens it (its route with the type list). */
    private void open(ArrayList<Integer> types) {
        // types may be null, the default in most tests, or an empty list; either goes in as the
        // "type" extra.
        ARouter.getInstance().build("/home/Child/HouseList").withIntegerArrayList("type", types).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        activity = (HouseListActivity) Screens.open(route[0]);
        fragment = activity.listFragment;
    }

    private List<String> names() {
        RecyclerView list = fragment.listView.recyclerView;
        List<String> names = new ArrayList<>();
        // A hidden list yields no names, so the placeholder case reads as zero rows.
        if (list.getVisibility() != View.VISIBLE) return names;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_house_new_item_name);
            // Rows without a name view, such as recommendation or quick-filter rows, are left out.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private View row(int index) {
        return fragment.listView.recyclerView.getChildAt(index);
    }

    private String tabTitle(int index) {
        // The filter tabs are HouseMenuTabItem children of the menu's tabLayout, read by index.
        return ((HouseMenuTabItem) fragment.menuView.tabLayout.getChildAt(index)).titleView.getText().toString();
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
