/*
 * Robolectric tests for the My tab's browsing history, auction reminders, follow tabs and wish
 * list, each checking both the rows shown and the records left in the backend store. Every test
 * starts logged in as user 10001 (phone 13800000001) with MainActivity open on the My tab. It taps
 * a grid item, opens the next screen with AppDriver.openNext and acts through click, swipeLeft,
 * confirm and answer. The store is shared across tests: reseed reloads the follow kinds from the
 * JSON data files before and after each test, tearDown restores the user's token, and tests that
 * edit houses or agents put the field back in a finally block. The routed helper captures a tap's
 * navigation either as a started Intent or as a Postcard that LostRoutes recorded, which is why
 * LostRoutes.lost is cleared before a tap whose route is checked.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.library_widget.view.PlaceholderView;
import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.controller.FollowAgentsFragment;
import cn.lanmevio.module_my.controller.FollowBadAssetsFragment;
import cn.lanmevio.module_my.controller.FollowDiscountFragment;
import cn.lanmevio.module_my.controller.FollowHouseFragment;
import cn.lanmevio.module_my.controller.FollowNewHouseFragment;
import cn.lanmevio.module_my.controller.MyFollowActivity;
import cn.lanmevio.module_my.controller.MyRemindActivity;
import cn.lanmevio.module_my.controller.MyTrailActivity;
import cn.lanmevio.module_my.controller.WishListActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.facade.Postcard;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My follows, browsing history and auction reminders, from the My tab's grids, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowTest {
    /**
     * The store collections that reseed wipes and reloads; collections outside this list, such as
     * users, houses and agents, are not reset between tests.
     */
    static final String[] KINDS = {"follows", "looks", "house_remind", "newhouse_follows", "xiaoqu_follows", "agent_follows", "discount_follows", "demands", "rights_follows"};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        backend();
        reseed();
        // Drops any session left by an earlier test before logging in again.
        UserUtils.clearUserInfo(app);
        LostRoutes.install();
        login("13800000001");
        // The My tab is opened after login so that its grids reflect the logged-in user.
        controller = AppDriver.openMyTab();
        main = controller.get();
        // Forgets routes recorded while MainActivity opened, so routed() only sees what a test's
        // own taps produce.
        LostRoutes.lost.clear();
    }

    @After
    public void tearDown() throws IOException {
        // Some tests change the token to tok-renewed to expire the login, so the seeded token is
        // written back before the next test.
        backend().store().find("users", "uid", "10001").addProperty("token", "tok-user-10001");
        if (controller != null) controller.pause().stop().destroy();
        reseed();
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void browsingHistoryShowsTheViewedHousesDeletesOneAndClearsAllAfterConfirming() {
        click(gridItem(R.id.v_my_user_operation, "我的足迹"));
        MyTrailActivity trail = (MyTrailActivity) AppDriver.openNext(main);
        RecyclerView rows = list(trail);
        // Titles come from the adapter's data rather than from views, so rows that are not laid
        // out still count.
        assertEquals(List.of("王府井公寓 5室2厅", "中关村家园 3室2厅", "望京花园 2室1厅"), houseTitles(rows));
        assertFirstRowShows(rows, "王府井公寓 5室2厅");
        // The header's operation button is shown while the list has rows and is hidden once the
        // list is empty, as asserted at the end.
        assertTrue(trail.findViewById(R.id.tv_title_view_operation).isShown());

        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_house_item_root));
        Route detail = routed(trail);
        assertEquals("/fast/HouseDetailsList", detail.path);
        // Row 0 is house 1008, which is passed as the long extra "id".
        assertEquals(1008L, detail.extras.getLong("id"));

        // delete the second row: asks first, then it is gone here and in the backend
        click(deleteButton(rows, 1));
        confirm("确认删除？");
        idleUntil(() -> houseTitles(rows).size() == 2);
        assertEquals(List.of("王府井公寓 5室2厅", "望京花园 2室1厅"), houseTitles(rows));
        // Row 1 was house 1005, so its looks record is gone while the other two remain.
        assertNull(find("looks", "1005"));

        // 清空: 取消 keeps them, 确认 clears
        click(trail.findViewById(R.id.tv_title_view_operation));
        // The left button cancels, so both looks records are still in the store afterwards.
        answer("确认清空？", R.id.btn_app_dialog_left);
        assertEquals(2, backend().store().findAll("looks", "uid", "10001").size());
        click(trail.findViewById(R.id.tv_title_view_operation));
        confirm("确认清空？");
        PlaceholderView empty = trail.findViewById(R.id.v_follow_house_list_placeholder);
        idleUntil(empty::isShown);
        assertEquals("您还没有浏览过房源～", empty.textView.getText().toString());
        assertTrue(backend().store().findAll("looks", "uid", "10001").isEmpty());
        // With nothing left, the clear button is hidden along with the rows.
        assertFalse(trail.findViewById(R.id.tv_title_view_operation).isShown());
    }

    @Test
    public void auctionRemindersShowTheRemindedHousesCancelOneAndClearAll() {
        click(gridItem(R.id.v_my_user_operation, "拍卖提醒"));
        MyRemindActivity remind = (MyRemindActivity) AppDriver.openNext(main);
        RecyclerView rows = list(remind);
        assertEquals(List.of("中关村家园 3室2厅", "大望路小区 2室1厅"), houseTitles(rows));
        assertFirstRowShows(rows, "中关村家园 3室2厅");

        // Row 1 is house 1004; its setting button cancels the reminder, which is checked below by
        // 1004 being gone and 1005 (row 0) remaining.
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_house_item_setting));
        confirm("确认取消？");
        idleUntil(() -> houseTitles(rows).size() == 1);
        assertNull(find("house_remind", "1004"));
        assertNotNull(find("house_remind", "1005"));

        click(remind.findViewById(R.id.tv_title_view_operation));
        confirm("确认清空？");
        PlaceholderView empty = remind.findViewById(R.id.v_follow_house_list_placeholder);
        idleUntil(empty::isShown);
        assertEquals("您还没有设置拍卖提醒～", empty.textView.getText().toString());
        assertTrue(backend().store().findAll("house_remind", "uid", "10001").isEmpty());
        // The empty placeholder's button leads to the house list route.
        click(empty.buttonView);
        assertEquals("/home/Child/HouseList", routed(remind).path);
    }

    @Test
    public void followsShowOneTabPerKindSwipeDeleteAndClearTheAuctionHouses() {
        click(gridItem(R.id.v_my_follow_function, "法拍房"));
        MyFollowActivity follow = (MyFollowActivity) AppDriver.openNext(main);
        TabLayout tabs = follow.findViewById(R.id.tl_my_follow_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        // Tab order is fixed; the grid item tapped only decides which page is selected, for
        // example 法拍房 selects 0, 特价新房 1, 不良资产包 2 and 小区 5.
        assertEquals(List.of("法拍房", "特价新房", "不良资产包", "折扣房", "法拍经理", "小区"), titles);
        assertEquals(0, ((ViewPager) follow.findViewById(R.id.vp_my_follow_content)).getCurrentItem());

        RecyclerView rows = list(follow);
        assertEquals(List.of("丽泽雅园 3室2厅", "三里屯公寓 1室1厅", "望京花园 3室2厅"), houseTitles(rows));
        assertFirstRowShows(rows, "丽泽雅园 3室2厅");
        // the row slides left to show 删除
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Dragging left slides the row open; it is fully open when its scrollX equals the delete
        // button's width.
        swipeLeft(rows, row);
        View delete = deleteButton(rows, 0);
        assertEquals(delete.getWidth(), row.getScrollX());
        click(delete);
        confirm("确认删除？");
        idleUntil(() -> houseTitles(rows).size() == 2);
        // Row 0 was house 1009, and its follow record is removed from the store.
        assertNull(find("follows", "1009"));

        click(follow.findViewById(R.id.tv_title_view_operation));
        confirm("确认清空？");
        PlaceholderView empty = follow.findViewById(R.id.v_follow_house_list_placeholder);
        idleUntil(empty::isShown);
        assertEquals("您还没有关注房源～", empty.textView.getText().toString());
        assertTrue(backend().store().findAll("follows", "uid", "10001").isEmpty());
    }

    @Test
    public void aSlidOpenRowThatLeavesTheListComesBackShowingItsContent() {
        click(gridItem(R.id.v_my_follow_function, "法拍房"));
        RecyclerView rows = list(AppDriver.openNext(main));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        swipeLeft(rows, row);
        assertTrue(row.getScrollX() > 0);
        // a list one row high: scrolled two rows down, the open row leaves; scrolled back, it returns
        int height = row.getHeight();
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getTop() + height);
        rows.scrollBy(0, height * 2);
        // Once the row is off screen, position 0 has no holder.
        assertNull(rows.findViewHolderForAdapterPosition(0));
        rows.scrollBy(0, -height * 2);
        // The holder bound for position 0 on the way back starts closed, with scrollX 0, rather
        // than keeping the slid-open offset.
        assertEquals(0, rows.findViewHolderForAdapterPosition(0).itemView.getScrollX());
    }

    @Test
    public void aFollowTabShownAgainHasItsRows() {
        click(gridItem(R.id.v_my_follow_function, "法拍房"));
        MyFollowActivity follow = (MyFollowActivity) AppDriver.openNext(main);
        TabLayout tabs = follow.findViewById(R.id.tl_my_follow_tab_layout);
        // Waits for the first page's rows to load before switching away.
        list(page(follow, FollowHouseFragment.class));
        // Jumping three tabs away leaves page 0 outside the pager's kept pages, so its view is
        // torn down once the scroll ends.
        click(tabs.getTabAt(3).view);   // three tabs away: once the scroll ends, the first page's view goes
        endScroll(follow);
        click(tabs.getTabAt(0).view);
        endScroll(follow);
        // Returning to tab 0 rebuilds the page, and it must load its three rows again.
        assertEquals(3, houseTitles(list(page(follow, FollowHouseFragment.class))).size());
    }

    @Test
    public void communityAgentAndDiscountTabsListDeleteAndClearTheirFollows() {
        click(gridItem(R.id.v_my_follow_function, "小区"));
        MyFollowActivity follow = (MyFollowActivity) AppDriver.openNext(main);
        ViewPager pages = follow.findViewById(R.id.vp_my_follow_content);
        // The 小区 grid item selects the last page, index 5.
        assertEquals(5, pages.getCurrentItem());

        // 小区: rows latest first; 房源 opens the community's houses; delete unfollows
        RecyclerView rows = list(follow);
        // Clears routes recorded while the pages loaded, so routed() returns the tap's route and
        // not an earlier one.
        LostRoutes.lost.clear();
        assertEquals(List.of("大望路小区", "三里屯公寓", "望京花园"), rowTitles(rows));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow_row_action1));
        Route houses = routed(follow);
        assertEquals("/home/Child/HouseList", houses.path);
        // Row 0 is community 3, passed as the int extra communityId; deleting that same row below
        // removes xiaoqu_id 3.
        assertEquals(3, houses.extras.getInt("communityId"));
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_follow_row_root));
        assertEquals("/fast/CommunityDetailsList", routed(follow).path);
        click(deleteButton(rows, 0));
        confirm("确认删除？");
        idleUntil(() -> rowTitles(rows).size() == 2);
        assertEquals(2, backend().store().findAll("xiaoqu_follows", "uid", "10001").size());
        assertTrue(backend().store().findAll("xiaoqu_follows", "xiaoqu_id", "3").isEmpty());

        // 法拍经理: delete the second agent, the backend drops that one
        click(((TabLayout) follow.findViewById(R.id.tl_my_follow_tab_layout)).getTabAt(4).view);
        RecyclerView agents = list(page(follow, FollowAgentsFragment.class));
        // Switching tabs can record routes for pages while they load, so the list is cleared again
        // before tapping.
        LostRoutes.lost.clear();   // the pages of kinds not in the build yet
        assertEquals(List.of("张经理", "李经理", "王经理"), rowTitles(agents));
        click(agents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_follow_row_root));
        Route agent = routed(follow);
        assertEquals("/my/my/AgentMain", agent.path);
        // Row 0 (张经理) is agent 3003; row 1 (李经理), deleted below, is agent 3002.
        assertEquals(3003L, agent.extras.getLong("id"));
        click(deleteButton(agents, 1));
        confirm("确认删除？");
        idleUntil(() -> rowTitles(agents).size() == 2);
        assertEquals(List.of("张经理", "王经理"), rowTitles(agents));
        assertTrue(backend().store().findAll("agent_follows", "agent_id", "3002").isEmpty());

        // 折扣房: a row opens the house by its id_code; 清空 clears the kind after confirming
        click(((TabLayout) follow.findViewById(R.id.tl_my_follow_tab_layout)).getTabAt(3).view);
        RecyclerView discounts = list(page(follow, FollowDiscountFragment.class));
        LostRoutes.lost.clear();
        assertEquals(3, rowTitles(discounts).size());
        click(discounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_follow_row_root));
        Route house = routed(follow);
        assertEquals("/fast/DiscountHouseDetailsList", house.path);
        // Discount houses are opened by their id_code as the String extra "id", not by a numeric
        // id.
        assertEquals("ZK1003", house.extras.getString("id"));
        click(follow.findViewById(R.id.tv_title_view_operation));
        confirm("确认清空？");
        PlaceholderView empty = page(follow, FollowDiscountFragment.class).findViewById(R.id.v_follow_house_list_placeholder);
        idleUntil(empty::isShown);
        assertEquals("您还没有关注折扣房源～", empty.textView.getText().toString());
        assertTrue(backend().store().findAll("discount_follows", "uid", "10001").isEmpty());
        // Clearing works per kind: the discount follows are gone while the two remaining agent
        // follows stay.
        assertEquals(2, backend().store().findAll("agent_follows", "uid", "10001").size());
    }

    @Test
    public void badAssetTabListsTheFollowedAssetsOpensOneUnfollowsOneAndClears() {
        click(gridItem(R.id.v_my_follow_function, "不良资产包"));
        MyFollowActivity follow = (MyFollowActivity) AppDriver.openNext(main);
        // The 不良资产包 grid item selects page 2.
        assertEquals(2, ((ViewPager) follow.findViewById(R.id.vp_my_follow_content)).getCurrentItem());
        RecyclerView rows = list(page(follow, FollowBadAssetsFragment.class));
        LostRoutes.lost.clear();
        assertEquals(List.of("海淀区学院路住宅债权", "和平区工业厂房债权包", "海淀区中关村写字楼物权"), rowTitles(rows));

        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_follow_row_root));
        Route asset = routed(follow);
        assertEquals("/fast/BadAssetsDetails", asset.path);
        // A bad asset is opened by its id_code alone.
        assertEquals("BLZC0108", asset.extras.getString("id_code"));

        click(deleteButton(rows, 1));
        confirm("确认删除？");
        idleUntil(() -> rowTitles(rows).size() == 2);
        assertEquals(List.of("海淀区学院路住宅债权", "海淀区中关村写字楼物权"), rowTitles(rows));
        // Row 1 was asset 105, and its rights_follows record is removed.
        assertTrue(backend().store().findAll("rights_follows", "rights_id", "105").isEmpty());

        click(follow.findViewById(R.id.tv_title_view_operation));
        confirm("确认清空？");
        PlaceholderView empty = page(follow, FollowBadAssetsFragment.class).findViewById(R.id.v_follow_bad_assets_list_placeholder);
        idleUntil(empty::isShown);
        assertEquals("您还没有关注不良资产包～", empty.textView.getText().toString());
        assertTrue(backend().store().findAll("rights_follows", "uid", "10001").isEmpty());
    }

    @Test
    public void newHouseTabListsTheFollowedProjectsUnfollowsOneAndClears() {
        click(gridItem(R.id.v_my_follow_function, "特价新房"));
        MyFollowActivity follow = (MyFollowActivity) AppDriver.openNext(main);
        assertEquals(1, ((ViewPager) follow.findViewById(R.id.vp_my_follow_content)).getCurrentItem());
        RecyclerView rows = list(page(follow, FollowNewHouseFragment.class));
        LostRoutes.lost.clear();
        assertEquals(List.of("中海华山", "万科翡翠公园", "绿地国际城"), rowTitles(rows));

        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_follow_row_root));
        Route project = routed(follow);
        assertEquals("/fast/newHouseDetail", project.path);
        assertEquals(105L, project.extras.getLong("id"));
        // A new-house project passes both the numeric id and the id_code.
        assertEquals("NH0105", project.extras.getString("id_code"));

        click(deleteButton(rows, 1));
        confirm("确认删除？");
        idleUntil(() -> rowTitles(rows).size() == 2);
        assertEquals(List.of("中海华山", "绿地国际城"), rowTitles(rows));
        // Row 1 was project 104, and its newhouse_follows record is removed.
        assertTrue(backend().store().findAll("newhouse_follows", "building_new_id", "104").isEmpty());

        click(follow.findViewById(R.id.tv_title_view_operation));
        confirm("确认清空？");
        PlaceholderView empty = page(follow, FollowNewHouseFragment.class).findViewById(R.id.v_follow_new_house_list_placeholder);
        idleUntil(empty::isShown);
        assertEquals("您还没有关注特价新房～", empty.textView.getText().toString());
        assertTrue(backend().store().findAll("newhouse_follows", "uid", "10001").isEmpty());
    }

    @Test
    public void wishListFromHelpFindShowsTheStoredWishesDeletesOneAndClearsAll() {
        WishListActivity wishes = openWishList();
        RecyclerView rows = wishes.findViewById(R.id.rv_wish_list_content);
        // Each entry is regions|info|price; the info text itself contains " | " between type and
        // rooms.
        assertEquals(List.of("不限区域|不限类型 | 不限居室|不限价格", "丰台|特价房 | 一居|300万以下", "朝阳、海淀|法拍房 | 二居、三居|200-500万"), wishRows(rows));
        assertTrue(wishes.findViewById(R.id.tv_wish_list_title_clear).isShown());

        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wish_item_delete));
        // The wish list asks a differently worded question from the follow screens, so the exact
        // text is matched.
        confirm("是否确认删除？");
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Row 1 is demand 902, and only two of the user's demands remain.
        assertNull(backend().store().find("demands", "id", "902"));
        assertEquals(2, backend().store().findAll("demands", "uid", "10001").size());

        click(wishes.findViewById(R.id.tv_wish_list_title_clear));
        confirm("确认全部清空？");
        PlaceholderView empty = wishes.findViewById(R.id.v_wish_list_placeholder);
        idleUntil(empty::isShown);
        assertEquals("抱歉，未找到相关内容~", empty.textView.getText().toString());
        assertFalse(wishes.findViewById(R.id.tv_wish_list_title_clear).isShown());
        assertTrue(backend().store().findAll("demands", "uid", "10001").isEmpty());
    }

    @Test
    public void wishListPagesTenAtATimeAndStopsAtTheEnd() {
        // Together with the user's seeded demands, the nine added here give 12 wishes; the first
        // page holds 10 and a load-more brings the last 2.
        for (int i = 0; i < 9; i++) {
            JsonObject wish = new JsonObject();
            wish.addProperty("id", 910 + i);
            wish.addProperty("uid", "10001");
            wish.addProperty("region_1", "3");
            // Each wish gets its own created time, so the order of the list does not depend on
            // ties.
            wish.addProperty("created", 1765843200000L + i);
            backend().store().add("demands", wish);
        }
        WishListActivity wishes = openWishList();
        RecyclerView rows = wishes.findViewById(R.id.rv_wish_list_content);
        assertEquals(10, rows.getAdapter().getItemCount());
        SmartRefreshLayout refresh = wishes.findViewById(R.id.srl_wish_list_content);
        refresh.autoLoadMore();
        idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        // Index 11 is the last row after paging, and its region text is checked.
        assertEquals("朝阳、海淀", wishRows(rows).get(11).split("\\|")[0]);
        idleUntil(() -> refresh.getState() == RefreshState.None);
        // autoLoadMore returns false once the layout knows no page is left.
        assertFalse(refresh.autoLoadMore());   // no more pages
    }

    @Test
    public void aFailedLoadMoreKeepsTheWishesAndLoadsThatPageOnTheNextPull() {
        for (int i = 0; i < 9; i++) {
            JsonObject wish = new JsonObject();
            wish.addProperty("id", 910 + i);
            wish.addProperty("uid", "10001");
            wish.addProperty("created", 1765843200000L + i);
            backend().store().add("demands", wish);
        }
        WishListActivity wishes = openWishList();
        RecyclerView rows = wishes.findViewById(R.id.rv_wish_list_content);
        SmartRefreshLayout refresh = wishes.findViewById(R.id.srl_wish_list_content);
        // The backend's token now differs from the one the app saved, so the next request fails as
        // an expired login.
        backend().store().find("users", "uid", "10001").addProperty("token", "tok-renewed");
        AppDriver.pullUntil(refresh, false, () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.isShown());
        // The failed page leaves the 10 wishes already shown in place.
        assertEquals(10, rows.getAdapter().getItemCount());
        // logged in again, the next pull brings the page that failed
        backend().store().find("users", "uid", "10001").addProperty("token", "tok-user-10001");
        login("13800000001");
        AppDriver.pullUntil(refresh, false, () -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedDeleteKeepsTheRowAndAnExpiredLoginEndsTheSession() {
        click(gridItem(R.id.v_my_user_operation, "我的足迹"));
        MyTrailActivity trail = (MyTrailActivity) AppDriver.openNext(main);
        RecyclerView rows = list(trail);
        // the record went away meanwhile: the backend refuses, the user is told, the row stays
        backend().store().remove("looks", find("looks", "1008"));
        click(deleteButton(rows, 0));
        confirm("确认删除？");
        idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, houseTitles(rows).size());

        // a login the backend no longer knows: refreshing ends the session and says so
        backend().store().find("users", "uid", "10001").addProperty("token", "tok-renewed");
        SmartRefreshLayout refresh = trail.findViewById(R.id.srl_sliding_house_list_refresh);
        refresh.autoRefresh();
        idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isLogin(app));
        assertEquals(3, houseTitles(rows).size());
    }

    @Test
    public void aRemindedHouseWithNoTypeOrTagsShowsNoTagLabels() {
        // houses is not in KINDS, so reseed would not restore it; the removed type_name is put
        // back in the finally block.
        JsonObject house = backend().store().find("houses", "id", "1005");
        JsonElement type = house.remove("type_name");
        try {
            click(gridItem(R.id.v_my_user_operation, "拍卖提醒"));
            RecyclerView rows = list(AppDriver.openNext(main));
            assertFirstRowShows(rows, "中关村家园 3室2厅");
            View row = rows.findViewHolderForAdapterPosition(0).itemView;
            for (int label : new int[]{R.id.tv_house_item_label1, R.id.tv_house_item_label2, R.id.tv_house_item_label3}) {
                assertEquals(View.GONE, row.findViewById(label).getVisibility());
            }
        } finally {
            house.add("type_name", type);
        }
    }

    @Test
    public void aFollowedAgentWithoutARatingShowsNoRating() {
        // agents is not in KINDS either, so the rating field is restored in finally.
        JsonObject agent = backend().store().find("agents", "id", "3001");
        JsonElement rate = agent.remove("haopinglv_after");
        try {
            click(gridItem(R.id.v_my_follow_function, "法拍经理"));
            RecyclerView agents = list(page((MyFollowActivity) AppDriver.openNext(main), FollowAgentsFragment.class));
            assertEquals("王经理", rowTitles(agents).get(2));
            // Row 2 is agent 3001 (王经理), whose price text is empty once the rating is missing.
            assertEquals("", ((TextView) agents.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_follow_row_price)).getText().toString());
        } finally {
            agent.add("haopinglv_after", rate);
        }
    }

    // ---- helpers ----

    static final class Route {
        /**
         * path and extras are always set; intent is set only when a screen was actually started,
         * and stays null for a recorded Postcard.
         */
        String path;
        Bundle extras;
        android.content.Intent intent;
    }

    /** The route the screen opened: a started screen, or one not in the build yet. */
    static Route routed(Activity from) {
        Route r = new Route();
        android.content.Intent[] intent = new android.content.Intent[1];
        // Polls until a route is recorded or a screen starts; when the lost list is already
        // non-empty, the || short-circuits and nextStarted is not called.
        idleUntil(() -> !LostRoutes.lost.isEmpty() || (intent[0] = nextStarted(from)) != null);
        if (intent[0] != null) {
            r.intent = intent[0];
            // The path is looked up from the started activity's class name, so both kinds of
            // result can be compared by route path.
            r.path = LostRoutes.pathOf(intent[0].getComponent().getClassName());
            // An empty Bundle stands in for missing extras, so callers can read getLong and get
            // its default without a null check.
            r.extras = intent[0].getExtras() == null ? new Bundle() : intent[0].getExtras();
        } else {
            // Takes the oldest recorded Postcard and removes it, so a later call sees the next
            // one.
            Postcard postcard = LostRoutes.lost.remove(0);
            r.path = postcard.getPath();
            r.extras = postcard.getExtras();
        }
        return r;
    }

    /** The list of the screen's shown page, once its first rows are in. */
    static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /**
     * Waits until a shown RecyclerView exists, its adapter has items and it has laid out at least
     * one child, so row views can be read at once.
     */
    static RecyclerView list(View root) {
        RecyclerView[] found = new RecyclerView[1];
        idleUntil(() -> (found[0] = shownList(root)) != null
                && found[0].getAdapter().getItemCount() > 0 && found[0].getChildCount() > 0);
        return found[0];
    }

    /**
     * Depth-first search that returns the first shown RecyclerView in child order; isShown needs
     * every ancestor to be visible, so lists on hidden pages are skipped.
     */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> houseTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Reads the titles from the adapter's data list, so the result covers every row, including
        // ones with no view.
        for (cn.lanmevio.library_widget.bean.HouseBean.ListBean bean : ((unnamed.HouseListAdapter) rows.getAdapter()).getData()) {
            titles.add(bean.title);
        }
        return titles;
    }

    /** My tab → 帮我找房 → 心愿单. */
    private WishListActivity openWishList() {
        click(gridItem(R.id.v_my_user_operation, "帮我找房"));
        Activity help = AppDriver.openNext(main);
        click(help.findViewById(R.id.tv_help_house_wish));
        WishListActivity wishes = (WishListActivity) AppDriver.openNext(help);
        RecyclerView rows = wishes.findViewById(R.id.rv_wish_list_content);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // Idles the main looper once more after rows arrive, so any pending work finishes before
        // the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return wishes;
    }

    /** Each wish row as regions|type and rooms|price. */
    private static List<String> wishRows(RecyclerView rows) {
        // Unspecified measure specs followed by a 1000 by 10000 layout give every row a view
        // holder; otherwise holders for rows off screen would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 10000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) row.findViewById(R.id.tv_wish_item_regions)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_wish_item_info)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_wish_item_price)).getText());
        }
        return shown;
    }

    /** Draws the frames that end the pager's smooth scroll, as a phone does. */
    private static void endScroll(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Each frame lets a second pass, then draws the decor view into a bitmap; two frames plus
        // a final idle let the pager finish its smooth scroll.
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view of the follow page of that class. */
    private static View page(MyFollowActivity follow, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that class, and fails if the pager holds none.
        for (Fragment page : follow.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static List<String> rowTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            // Rows without a laid-out holder are skipped, so the result can be shorter than the
            // item count.
            if (holder != null) titles.add(((TextView) holder.itemView.findViewById(R.id.tv_follow_row_title)).getText().toString());
        }
        return titles;
    }

    /** The first row shows the first title (after the district). */
    private static void assertFirstRowShows(RecyclerView rows, String title) {
        String shown = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_house_item_name)).getText().toString();
        // The shown text is the assertion message, so a failure prints the actual name; a district
        // prefix before the title is allowed.
        assertTrue(shown, shown.endsWith(title));
    }

    static View deleteButton(RecyclerView rows, int position) {
        // The delete control is found by its tag "item_delete" inside the row at that adapter
        // position.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewWithTag("item_delete");
    }

    static void swipeLeft(RecyclerView rows, View row) {
        // The drag starts 20 pixels from the list's right edge at the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = rows.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 pixels each, 10 ms apart, take the finger 400 pixels left, and the
        // finger lifts there at 120 ms.
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(String question) {
        // The right-hand dialog button is the confirming one; answer with the left button cancels.
        answer(question, R.id.btn_app_dialog_right);
    }

    /** Taps the button of the shown dialog that asks the question (other screens may show loading dialogs meanwhile). */
    static void answer(String question, int button) {
        // ShadowDialog can still list dismissed dialogs, so only one that is showing and asks
        // exactly this question is tapped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.tv_app_dialog_content);
            if (dialog.isShowing() && content != null && question.equals(content.getText().toString())) {
                click(dialog.findViewById(button));
                return;
            }
        }
        throw new AssertionError("no dialog asks " + question);
    }

    static JsonObject find(String kind, String houseId) {
        // Searches user 10001's records of that kind by their house_id field and returns null when
        // none matches.
        for (JsonObject r : backend().store().findAll(kind, "uid", "10001")) {
            if (houseId.equals(r.get("house_id").getAsString())) return r;
        }
        return null;
    }

    private View gridItem(int gridId, String title) {
        // The grid is found inside the section with that id, then searched by the shown item
        // title; a missing title fails the test.
        RecyclerView grid = ((View) main.findViewById(gridId)).findViewById(R.id.v_common_grid_content);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_common_grid_item_title)).getText().toString())) return item;
        }
        throw new AssertionError("no grid item " + title);
    }

    private void login(String phone) {
        // Builds the user from the store record with that phone and saves both the user info and
        // the token, as a real login would.
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", phone), UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
    }

    static void click(View view) {
        // Resets ClickUtils' stored time before every tap, then idles the main looper so the tap's
        // posted work has run before the caller checks.
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The follow kinds as the data files hold them (other tests and this one change them). */
    static void reseed() throws IOException {
        // First deletes every record of each listed kind, so nothing a test added or changed is
        // left behind.
        for (String kind : KINDS) {
            for (JsonObject r : backend().store().list(kind)) backend().store().remove(kind, r);
        }
        // The file paths are relative to the working directory; only top-level keys that are
        // listed in KINDS are loaded, and each record is added as a deep copy.
        for (String file : new String[]{"stubs/server/data-home.json", "stubs/server/data-follow.json"}) {
            try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    if (!List.of(KINDS).contains(e.getKey())) continue;
                    for (JsonElement r : e.getValue().getAsJsonArray()) backend().store().add(e.getKey(), r.getAsJsonObject().deepCopy());
                }
            }
        }
    }
}
