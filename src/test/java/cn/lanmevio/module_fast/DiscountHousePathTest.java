/*
 * Follows one user path across four screens in a single test. It starts on the search tab for 翠微,
 * opens the first row's details, goes from the details' recommendations to the list page, and from
 * there to the entrust page. Each step calls a listener or clicks a view, then takes the next
 * started screen with AppDriver.openNext(null).
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.library_widget.view.DiscountHouseListView;
import cn.lanmevio.module_fast.controller.DiscountHouseDetailsActivity;
import cn.lanmevio.module_fast.controller.DiscountHouseMainActivity;
import cn.lanmevio.module_fast.controller.EntrustedDisposalActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The way a user reaches the discount screens: the search results' 折扣房 tab, a house's details,
 * its recommendations' 更多 (the list page), and the list page's 委托处置.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountHousePathTest {

    @Test
    public void fromTheSearchTabToDetailsListPageAndEntrustment() {
        backend();
        DiscountHouseListView list = DiscountHouseSearchTest.openList("翠微");
        idleUntil(() -> list.getAdapter().getItemCount() > 2);
        assertTrue(list.getAdapter().beans.get(0).title.startsWith("翠微西里"));

        list.getAdapter().listener.onItemClick(list.getAdapter().beans.get(0));
        DiscountHouseDetailsActivity details = (DiscountHouseDetailsActivity) AppDriver.openNext(null);
        // Waits for both the detail bean and the recommendation list, since onMoreClick is only
        // used once both have loaded.
        idleUntil(() -> details.detailBean != null && details.houseListView.adapter.getItemCount() > 0);
        assertEquals("翠微西里 老公房两居", details.basicView.titleView.getText().toString());

        details.houseListView.listener.onMoreClick();
        DiscountHouseMainActivity main = (DiscountHouseMainActivity) AppDriver.openNext(null);
        main.entrustedDisposalLayout.performClick();
        EntrustedDisposalActivity entrust = (EntrustedDisposalActivity) AppDriver.openNext(null);
        // Opened from the list page, the entrust page gets comeRoute 2.
        assertEquals(2, entrust.comeRoute);
    }
}
