/*
 * Tests the discount-house tab of the search results. openList routes to the result page with
 * typeIndex 3, instantiates pager page 3 and finds the discount list view in that page's fragment.
 * The tests then check that keyword matches come before the "为您推荐" rows, that the empty note shows
 * when nothing matches, and that a subscription lead is stored with type "95". The @Before step
 * clears any saved user, so every test runs logged out.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_my.UpdatePhoneTest.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.view.DiscountHouseListView;
import cn.lanmevio.module_home.controller.SearchResultActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;
import unnamed.SubscribeDialog;

/** Discount houses for a search keyword (the search results' tab), then recommendations. */
@RunWith(RobolectricTestRunner.class)
public class DiscountHouseSearchTest {

    @Before
    public void loggedOut() {
        backend();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keywordMatchesComeFirstThenRecommendations() {
        DiscountHouseListView list = openList("望京新城");
        // 望京新城 matches two houses, so the 12 rows are 2 matches followed by 10 recommendations.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        List<DiscountHouseBean> rows = list.getAdapter().beans;
        assertTrue(rows.get(0).title.startsWith("望京新城"));
        assertTrue(rows.get(1).title.startsWith("望京新城"));
        assertEquals("为您推荐", rows.get(2).likeName);
        assertFalse(rows.get(2).title.startsWith("望京新城"));
        // When there are matches, the empty note stays hidden.
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyNoteAndAllRecommendations() {
        DiscountHouseListView list = openList("没有这个小区");
        // With no match, all 10 rows are recommendations and the empty note is visible.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertEquals("为您推荐", list.getAdapter().beans.get(0).likeName);

        // the entrust banner among the recommendations
        list.getAdapter().listener.onBannerClick();
        Intent entrust = nextStarted(null);
        // The banner on the search tab opens the entrust page with comeRoute 4, which differs from
        // the list page's 2.
        assertEquals(4, entrust.getIntExtra("comeRoute", 0));
    }

    @Test
    public void subscriptionIsStoredAsType95() {
        DiscountHouseListView list = openList("翠微");
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.subscribeView.performClick();
        SubscribeDialog dialog = (SubscribeDialog) ShadowDialog.getLatestDialog();
        String phone = "13612345201";
        dialog.phoneEdit.setText(phone);
        dialog.sendCodeView.performClick();
        idleUntil(() -> backend().lastCode(phone) != null);
        dialog.codeEdit.setText(backend().lastCode(phone));
        dialog.submitView.performClick();
        awaitToast("提交成功");
        List<JsonObject> leads = backend().store().findAll("phone_leads", "phone", phone);
        // The first lead for the phone is checked, since a new phone has no earlier ones.
        assertEquals("95", Store.str(leads.get(0), "type"));
    }

    /** The 折扣房 tab of the search results, opened as the search opens them. */
    static DiscountHouseListView openList(String keyword) {
        ARouter.getInstance().build("/home/SearchResult").withString("title", keyword).withString("keyword", keyword)
                .withInt("typeIndex", 3).navigation();
        SearchResultActivity result = (SearchResultActivity) AppDriver.openNext(null);
        // instantiateItem uses the same index 3 as typeIndex. The fragment's view stays null until
        // its lifecycle runs, which is why the code waits before finding the list.
        Fragment fragment = (Fragment) result.pagerAdapter.instantiateItem(result.viewPager, 3);
        idleUntil(() -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.v_search_discount_house_list);
    }
}
