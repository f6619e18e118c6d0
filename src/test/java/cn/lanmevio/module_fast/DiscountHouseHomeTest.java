/*
 * Opens the discount home by route and checks its scramble strip, its paged list with the entrust
 * banner, and where each entry leads. Each started intent is read through awaitStarted.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_fast.controller.DiscountHouseHomeActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discount home: the 抢优惠 strip, the paged list and the entrust entry. */
@RunWith(RobolectricTestRunner.class)
public class DiscountHouseHomeTest {

    @Test
    public void stripListPagingAndEntries() {
        backend();
        ARouter.getInstance().build("/fast/discountHome").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        DiscountHouseHomeActivity home = (DiscountHouseHomeActivity) AppDriver.open(route[0]);

        // the strip: the 6 houses marked scramble, then the end cell
        RecyclerView strip = home.scrambleView.listView;
        // Seven cells: the six scramble houses plus the end cell.
        idleUntil(() -> strip.getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, home.scrambleView.getVisibility());

        // the list: page 1 with the entrust banner on its 7th row, then page 2, the last
        idleUntil(() -> home.houseListView.adapter.getItemCount() == 10);
        assertTrue(home.houseListView.adapter.beans.get(6).isShowBanner);
        // Loading more fetches page 2 with the remaining 2 houses, 12 in all, and pageIndex moves
        // to 2.
        home.refreshLayout.autoLoadMore();
        idleUntil(() -> home.houseListView.adapter.getItemCount() == 12);
        assertEquals(2, home.pageIndex);

        // The strip must be laid out before findViewHolderForAdapterPosition can return a holder;
        // layout comes from EntrustedDisposalTest.
        EntrustedDisposalTest.layout(strip);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("ZK1002", awaitStarted().getStringExtra("id"));
        home.scrambleView.titleMore.performClick();
        assertEquals("cn.lanmevio.module_fast.controller.DiscountHouseMainActivity", awaitStarted().getComponent().getClassName());
        home.houseListView.adapter.listener.onBannerClick();
        // The banner starts an activity with comeRoute 1.
        assertEquals(1, awaitStarted().getIntExtra("comeRoute", 0));
        // Row 11, the last, opens its details by id code.
        home.houseListView.adapter.listener.onItemClick(home.houseListView.adapter.beans.get(11));
        assertEquals("ZK1012", awaitStarted().getStringExtra("id"));
    }

    /**
     * Waits until an activity start is recorded and returns its intent.
     */
    private static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(null)) != null);
        return next[0];
    }
}
