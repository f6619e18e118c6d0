/*
 * Drives the new-house home screen in Robolectric: its tag tabs, the first tab's paged list and
 * filter menus, following a project with and without login, and a tag tab's list and its help
 * dialog. Each test starts with openHome, which navigates by ARouter, lets NewHouseScreens build
 * the started activity, and waits for the tabs to load. Because every load is asynchronous, each
 * check is preceded by idleUntil on the state it reads. setUp and tearDown hand over to
 * NewHouseScreens, so each test begins logged out and leaves no follows, phone leads or codes
 * behind. The helpers at the end read adapter data, wait for bound row views and click text inside
 * nested layouts.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.hhfp.AppDriver.pullUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_fast.controller.NewHouseAllFragment;
import cn.lanmevio.module_fast.controller.NewHouseListFragment;
import cn.lanmevio.module_fast.controller.NewHouseMainActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The new-house home from the Home tab's tile (/fast/newHouseMain): tag tabs, the "all" tab and a tag tab. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseMainTest {
    /**
     * Set only by openHome, so every test must call it before touching the screen.
     */
    private NewHouseMainActivity main;

    @Before
    public void setUp() {
        NewHouseScreens.start();
    }

    @After
    public void tearDown() {
        NewHouseScreens.finish();
    }

    @Test
    public void homeShowsTheTagTabsAndTheAllTabPagesToTheEnd() {
        openHome();
        // Index 0 is the fixed tab and the rest are tag tabs loaded from the backend; openHome has
        // already waited for this count, so the assertion only confirms it.
        assertEquals(4, main.tabLayout.getTabCount());
        assertEquals("全部", main.tabLayout.getTabAt(0).getText().toString());
        assertEquals("热销楼盘", main.tabLayout.getTabAt(1).getText().toString());
        assertEquals("品牌地产", main.tabLayout.getTabAt(3).getText().toString());

        NewHouseAllFragment all = (NewHouseAllFragment) main.pagerAdapter.getItem(0);
        RecyclerView rows = all.listView.listView.getRecyclerView();
        // The first page holds 10 rows. Waiting on the adapter count lets the response arrive and
        // the rows bind before rowText reads them.
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("泉城壹号院", rowText(rows, 0, R.id.tv_item_new_house_title));
        assertEquals("历下区 泉城路", rowText(rows, 0, R.id.tv_item_new_house_region));

        // Loading more grows the list from 10 to 14 rows, so the second page brings only 4. The
        // layout's private mFooterNoMoreData flag, read by reflection, then shows that the last
        // page has loaded.
        all.listView.getRefreshLayout().autoLoadMore();
        idleUntil(() -> rows.getAdapter().getItemCount() == 14);
        idleUntil(() -> (boolean) ReflectionHelpers.getField(all.listView.getRefreshLayout(), "mFooterNoMoreData"));
        // Index 13 is the last of the 14 rows, so this row came from the second page.
        assertEquals("世茂天城", data(all).get(13).title);

        main.findViewById(R.id.ll_new_house_main_search_layout).performClick();
        // nextStarted returns the intent that main started. getIntExtra falls back to 0, so a
        // missing typeIndex extra fails the check for 1.
        Intent search = nextStarted(main);
        assertEquals("cn.lanmevio.module_home.controller.SearchActivity", search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("typeIndex", 0));
        // The map tile and the customer tile both start WebActivity, and only their title extras
        // tell them apart.
        main.findViewById(R.id.ll_new_house_main_map02).performClick();
        assertEquals("地图找房", nextStarted(main).getStringExtra(WebActivity.VALUE_STRING_WEB_TITLE_KEY));
        main.findViewById(R.id.ll_new_house_main_customer).performClick();
        assertEquals("客服", nextStarted(main).getStringExtra(WebActivity.VALUE_STRING_WEB_TITLE_KEY));

    }

    @Test
    public void regionFilterShowsItsProjectsThenRecommendations() {
        openHome();
        NewHouseAllFragment all = (NewHouseAllFragment) main.pagerAdapter.getItem(0);
        idleUntil(() -> data(all).size() == 10);
        ViewGroup tabs = all.menuView.tabLayout;
        // Clicking the first menu tab opens the filter panel. Its options are read only after the
        // panel is visible.
        tabs.getChildAt(0).performClick();
        idleUntil(() -> all.menuView.panel.getVisibility() == View.VISIBLE);
        CheckBox region = (CheckBox) all.menuView.optionLayout.getChildAt(0);
        assertEquals("历下区", region.getText().toString());
        region.setChecked(true);
        clickText(all.menuView.panel, "确定");
        // After confirming, the matching projects come first and the recommendations follow.
        // Waiting for row 4 to carry isShowLike places the recommendations right after four region
        // rows, which the loop then checks.
        idleUntil(() -> data(all).size() > 4 && data(all).get(4).isShowLike);
        for (int i = 0; i < 4; i++) assertEquals("历下区", data(all).get(i).region_1_name);
        assertEquals("猜您喜欢", data(all).get(4).likeName);
        // Confirming also hides the panel again.
        assertEquals(View.GONE, all.menuView.panel.getVisibility());
    }

    @Test
    public void aFilterWithoutProjectsShowsTheEmptyNoticeAndRecommendationsFromTheFirst() {
        openHome();
        NewHouseAllFragment all = (NewHouseAllFragment) main.pagerAdapter.getItem(0);
        idleUntil(() -> data(all).size() == 10);
        // switchMenu opens the fourth menu directly, without a tab click. Its third option matches
        // no project in the backend data.
        all.menuView.switchMenu(3);
        ((CheckBox) all.menuView.optionLayout.getChildAt(2)).setChecked(true);
        clickText(all.menuView.panel, "确定");
        // With no matches, the recommendations start at row 0. The empty notice stays visible
        // above a full page of 10 of them.
        idleUntil(() -> !data(all).isEmpty() && data(all).get(0).isShowLike);
        assertEquals(View.VISIBLE, all.listView.listView.emptyLayout.getVisibility());
        assertEquals(10, data(all).size());
        assertEquals("猜您喜欢", data(all).get(0).likeName);
    }

    @Test
    public void followNeedsLoginThenIsStored() {
        openHome();
        NewHouseAllFragment all = (NewHouseAllFragment) main.pagerAdapter.getItem(0);
        RecyclerView rows = all.listView.listView.getRecyclerView();
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // setUp cleared the user, so the follow button starts LoginActivity instead of calling the
        // backend.
        row(rows, 0).findViewById(R.id.tv_item_new_house_follow).performClick();
        Intent login = nextStarted(main);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // login stores a known user and token, so the same button now calls the backend.
        NewHouseScreens.login();
        row(rows, 0).findViewById(R.id.tv_item_new_house_follow).performClick();
        idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", rowText(rows, 0, R.id.tv_item_new_house_follow));
        // Row 0 is the project with building_new_id 101, and its stored follow record proves the
        // change was persisted and not only shown.
        assertNotNull(backend().store().find("newhouse_follows", "building_new_id", "101"));

        // A second click on a followed row unfollows it, which removes the stored record.
        row(rows, 0).findViewById(R.id.tv_item_new_house_follow).performClick();
        idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", rowText(rows, 0, R.id.tv_item_new_house_follow));
        assertNull(backend().store().find("newhouse_follows", "building_new_id", "101"));
    }

    @Test
    public void tagTabListsItsProjectsThenGuessYouLikeAndItsHelpDialogStoresThePhone() {
        openHome();
        // The tag fragment's listView stays null until its page is shown, so the wait checks for
        // null before reading data.
        main.viewPager.setCurrentItem(1);
        NewHouseListFragment hot = (NewHouseListFragment) main.pagerAdapter.getItem(1);
        idleUntil(() -> hot.listView != null && hot.listView.getAdapter().getData().size() > 5);
        List<NewHouseBean.ListBean> rows = hot.listView.getAdapter().getData();
        // Rows 0 to 4 carry the tab's tag and row 5 begins the recommendations. Row 4, the last
        // tagged row, is the one flagged goneLine.
        for (int i = 0; i < 5; i++) assertTrue(rows.get(i).tags.contains("热销"));
        assertEquals("猜您喜欢", rows.get(5).likeName);
        assertTrue(rows.get(4).goneLine);

        // The dialog is opened through the fragment's listener instead of a view click.
        hot.listener.onConsultClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("帮我找房", ((TextView) dialog.findViewById(R.id.tv_new_house_consult_title)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_phone)).setText("13900000009");
        // Sending a code makes the backend issue one for the typed phone, and lastCode returns it
        // once it is stored.
        dialog.findViewById(R.id.tv_new_house_consult_send_code).performClick();
        idleUntil(() -> backend().lastCode("13900000009") != null);
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_code)).setText("1");
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // The rejected code is kept so the next wait can detect a fresh one. A null check would
        // pass at once, because a code already exists.
        String wrong = backend().lastCode("13900000009");
        dialog.findViewById(R.id.tv_new_house_consult_send_code).performClick();
        idleUntil(() -> !wrong.equals(backend().lastCode("13900000009")));
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_code)).setText(backend().lastCode("13900000009"));
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        idleUntil(() -> !dialog.isShowing());
        // A correct code closes the dialog and stores a phone lead, whose type field is 47 for
        // this dialog.
        JsonObject lead = backend().store().find("phone_leads", "phone", "13900000009");
        assertEquals(47, lead.get("type").getAsInt());
    }

    @Test
    public void aPullOnTheTagTabShowsItsProjectsOnceThenTheRecommendations() {
        openHome();
        main.viewPager.setCurrentItem(1);
        NewHouseListFragment hot = (NewHouseListFragment) main.pagerAdapter.getItem(1);
        idleUntil(() -> hot.listView != null && hot.listView.getAdapter().getData().size() > 5);
        List<NewHouseBean.ListBean> rows = hot.listView.getAdapter().getData();
        int shown = rows.size();
        NewHouseBean.ListBean first = rows.get(0);
        // pullUntil keeps pulling until row 0 is a new object or the list has grown. The next wait
        // covers a refresh that clears the rows before refilling them.
        pullUntil(hot.refreshLayout, true, () -> rows.get(0) != first || rows.size() > shown);
        idleUntil(() -> rows.size() >= shown);
        // After the refresh the count matches the first load, so the tagged rows were not appended
        // twice, and row 5 is still the first recommendation.
        assertEquals(shown, rows.size());
        assertEquals("猜您喜欢", rows.get(5).likeName);
    }

    /**
     * The route starts an intent instead of an activity. openNext(null) waits for that intent and
     * builds the activity through setup, and the wait for four tabs covers the tag request.
     */
    private void openHome() {
        ARouter.getInstance().build("/fast/newHouseMain").navigation();
        main = (NewHouseMainActivity) NewHouseScreens.openNext(null);
        idleUntil(() -> main.tabLayout.getTabCount() == 4);
    }

    /**
     * Returns the adapter's own list, so repeated calls inside idleUntil see later loads.
     */
    private static List<NewHouseBean.ListBean> data(NewHouseAllFragment all) {
        return all.listView.getAdapter().getData();
    }

    /**
     * A holder exists only once the RecyclerView has bound that position, so the wait guards
     * against a null holder.
     */
    private static View row(RecyclerView rows, int position) {
        idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first in child order and clicks the first TextView whose text equals the
     * given text, also descending into nested ViewGroups.
     */
    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) clickText((ViewGroup) child, text);
        }
    }

}
