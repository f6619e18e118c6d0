/*
 * Robolectric tests for the auction deal details screen, opened by its ARouter route with a string
 * id as a deal message opens it, and for that deal's follow-up records. Each test logs in as an
 * employee after LostRoutes.install(). openDeal navigates, then hands the started intent to
 * MessagesFixture.open. The follow-up list is reached from the details screen, and from there a
 * picture preview and the add screen.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_my.controller.AddFollowUpActivity;
import cn.lanmevio.module_my.controller.AuctionDealDetailsActivity;
import cn.lanmevio.module_my.controller.AuctionDealFollowUpActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmevio.im.MessagesFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The employee's auction deals: a deal's details as deal messages open them, and its follow-up records. */
@RunWith(RobolectricTestRunner.class)
public class AuctionDealTest {

    @Before
    public void setUp() {
        MessagesFixture.reset();
        LostRoutes.install();
        login("13800000002");
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    @Test
    public void theFollowUpListPagesOpensPicturesAndWritesOne() {
        AuctionDealDetailsActivity deal = openDeal("5001");
        // The follow-up entry is tapped only after detailsBean has loaded.
        idleUntil(() -> deal.detailsBean != null);
        click(deal.findViewById(R.id.tv_auction_deal_details_show_follow));
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(deal)) != null);
        AuctionDealFollowUpActivity follows = MessagesFixture.open(next[0]);
        RecyclerView list = follows.recyclerView;
        // The first page holds 10 records, and row 0 is the newest.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        View first = list.getChildAt(0);
        assertEquals("与客户电话沟通尾款安排（第12次）", text(first, R.id.tv_follow_up_item_content));
        assertEquals("跟进人：王顾问", text(first, R.id.tv_follow_up_item_operator));
        // only one's own records can be edited
        assertEquals(View.GONE, first.findViewById(R.id.tv_follow_up_item_edit).getVisibility());
        // Row 0's record belongs to someone else, so its edit button is GONE; row 1's record is
        // editable.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_follow_up_item_edit).getVisibility());

        follows.refreshLayout.autoLoadMore();
        // Loading more appends the last 2 records: 10 + 2 = 12.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);

        // Tapping the second picture (index 1) routes to the preview with index 1 and the pictures
        // as a JSON string in data.
        click(((ViewGroup) first.findViewById(R.id.ll_follow_up_item_pics)).getChildAt(1));
        MyFollowTest.Route preview = MyFollowTest.routed(follows);
        assertEquals("/my/AddContractPicPreview", preview.path);
        assertEquals(1, preview.extras.getInt("index"));
        assertTrue(preview.extras.getString("data").contains("f7001-2.jpg"));

        click(follows.addFollowButton);
        // Adding a record starts AddFollowUpActivity directly rather than by route, so the intent
        // is taken from the Robolectric shadow and carries the deal id.
        Intent add = org.robolectric.Shadows.shadowOf(follows).getNextStartedActivity();
        assertEquals(AddFollowUpActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("5001", add.getStringExtra("auctionDealId"));
    }

    @Test
    public void aDealWithoutOtherInfoHidesItAndAnotherEmployeesDealIsRefused() {
        AuctionDealDetailsActivity deal = openDeal("5002");
        // Here the title text is the readiness signal, and it must equal the deal's code.
        idleUntil(() -> "PM20261202".equals(deal.titleText.getText().toString()));
        assertEquals(View.GONE, deal.otherView.getVisibility());
        assertEquals("刘先生", text(deal.customerView, R.id.tv_auction_deal_details_customer_corresponding));
        // no agent: the agent rows stay hidden
        assertEquals(View.GONE, deal.findViewById(R.id.ll_auction_deal_details_customer_agent_name_layout).getVisibility());

        AuctionDealDetailsActivity other = openDeal("5004");
        // Deal 5004 belongs to another employee: the screen shows a toast and finishes, and its
        // scroll view never becomes visible.
        idleUntil(other::isFinishing);
        assertEquals("该成交不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, other.scrollView.getVisibility());
    }

    /** The deal's details by their route, as a deal message opens them. */
    private static AuctionDealDetailsActivity openDeal(String id) {
        ARouter.getInstance().build("/my/AuctionDealDetails").withString("id", id).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        Activity screen = MessagesFixture.open(route[0]);
        return (AuctionDealDetailsActivity) screen;
    }
}
