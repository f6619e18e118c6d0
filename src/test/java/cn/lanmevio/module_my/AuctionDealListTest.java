/*
 * Robolectric tests for an employee's auction deal list, run after logging in as an employee.
 * setUp navigates to the list, then waits both for the started intent and for the first page of 10
 * rows. The tests then drive paging, keyword search, the filter tabs and a row tap through the
 * shared screen and rows fields.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.controller.AuctionDealListActivity;
import cn.lanmevio.module_my.widget.menu.deal.AuctionDealGridMenuView;
import cn.lanmevio.module_my.widget.menu.deal.AuctionDealListMenuView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmevio.im.MessagesFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The employee's auction deals: paging, keyword search and cancel, the filter menus, a row opens the deal. */
@RunWith(RobolectricTestRunner.class)
public class AuctionDealListTest {
    /**
     * Set fresh in setUp for every test; rows is the list's RecyclerView, which each assertion
     * reads.
     */
    private AuctionDealListActivity screen;
    private RecyclerView rows;

    @Before
    public void setUp() {
        MessagesFixture.reset();
        login("13800000002");
        ARouter.getInstance().build("/my/AuctionDealList").navigation();
        Intent[] route = new Intent[1];
        // The lambda cannot assign a local variable, so a one-element array carries the intent
        // out; polling continues until navigation has started an activity.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        screen = MessagesFixture.open(route[0]);
        rows = screen.listView.recyclerView;
        // Every test starts with the first page of 10 deals loaded.
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    @Test
    public void theDealsPageSearchFilterAndOpen() {
        assertEquals("PM20261202", text(rows.getChildAt(0), R.id.tv_auction_deal_item_code));
        screen.listView.getRefreshLayout().autoLoadMore();
        // Loading more appends the last 3 deals: 10 + 3 = 13.
        idleUntil(() -> rows.getAdapter().getItemCount() == 13);

        screen.searchEditText.setText("望京");
        // The search button toggles: after a search it reads cancel, and pressing it again clears
        // the search, restores the 10-row first page and reads search again.
        click(screen.searchButton);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("取消", screen.searchButton.getText().toString());
        click(screen.searchButton);
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("搜索", screen.searchButton.getText().toString());

        // 拍卖状态: 待付尾款
        click(screen.menuView.tabItems.get(2));
        // Tab index 2 opens the grid menu stored at the same index in gridMenus; its 3 options
        // load before they can be tapped.
        AuctionDealGridMenuView states = screen.menuView.gridMenus[2];
        idleUntil(() -> states.getVisibility() == View.VISIBLE && states.menuListView.getChildCount() == 3);
        click(states.menuListView.getChildAt(0));
        click(states.okView);
        // Choosing the first state and confirming leaves 5 deals, closes the menu and puts the
        // chosen state's title on the tab.
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, states.getVisibility());
        assertEquals("待付尾款", screen.menuView.tabItems.get(2).titleView.getText().toString());

        // The first row left by the filter opens deal 5002, whose id and code travel as string
        // extras.
        click(rows.getChildAt(0));
        Intent deal = nextStarted(screen);
        assertEquals("5002", deal.getStringExtra("id"));
        assertEquals("PM20261202", deal.getStringExtra("title"));
    }

    @Test
    public void theFollowUpStateFiltersAndNothingFoundShowsThePlaceholder() {
        // Tab index 3 opens a separate list menu, followMenu, with 2 options; the second option
        // leaves 2 deals.
        click(screen.menuView.tabItems.get(3));
        AuctionDealListMenuView follow = screen.menuView.followMenu;
        idleUntil(() -> follow.getVisibility() == View.VISIBLE && follow.menuListView.getChildCount() == 2);
        click(follow.menuListView.getChildAt(1));   // 已跟进
        click(follow.okView);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);

        screen.searchEditText.setText("不存在的地址");
        click(screen.searchButton);
        // A search with no match shows the placeholder with its message and hides the refresh
        // layout.
        idleUntil(() -> screen.listView.getPlaceholder().getVisibility() == View.VISIBLE);
        assertEquals("抱歉，未找到相关内容~", screen.listView.getPlaceholder().textView.getText().toString());
        assertEquals(View.GONE, screen.listView.getRefreshLayout().getVisibility());
    }
}
