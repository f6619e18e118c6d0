/*
 * Drives the bad-asset screens under Robolectric, and each test starts with no stored user.
 * openMain reaches the by-type screen through the home's hot list and its more link. page switches
 * the pager to a tab and takes that tab's fragment. listOf and findList dig the
 * RefreshBadAssetsListView out of a fragment's view tree so the adapter rows can be checked. The
 * search tests host the results fragment from its route in a bare FragmentActivity. Leads made
 * through the phone dialogs are checked by reading their phone_leads records back from the
 * backend's store.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.openNext;
import static cn.lanmevio.module_fast.BadAssetsHomeTest.openRoute;
import static cn.lanmevio.module_fast.BadAssetsHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.view.RefreshBadAssetsListView;
import cn.lanmevio.module_fast.controller.BadAssetsHomeActivity;
import cn.lanmevio.module_fast.controller.BadAssetsMainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SubscribeDialog;

/**
 * Bad assets by type (/fast/badAssetsMain, a /fast/badAssetsList page per type), reached from the
 * bad-asset home's "more", and the keyword results (/fast/searchBadAssetsList).
 */
@RunWith(RobolectricTestRunner.class)
public class BadAssetsListTest {
    /**
     * The Robolectric application, needed to clear the stored user info before each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test begins with no user info stored in the application.
     */
    @Before
    public void loggedOut() {
        backend();
        UserUtils.clearUserInfo(app);
    }

    private BadAssetsMainActivity openMain() {
        // The home's hot list must have at least one row before its more link is clicked. openNext
        // then yields the activity that click started, cast to the by-type screen.
        BadAssetsHomeActivity home = (BadAssetsHomeActivity) openRoute("/fast/badAssetsHome");
        RecyclerView hot = home.findViewById(R.id.rv_bad_assets_home_assets_list);
        idleUntil(() -> hot.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.ll_bad_assets_home_assets_list_title_more).performClick();
        BadAssetsMainActivity main = (BadAssetsMainActivity) openNext(home);
        TabLayout tabs = main.findViewById(R.id.tl_bad_assets_main_tab);
        // Four tabs means the type list has arrived. The tests read tabs 0 and 1 and fragments up
        // to index 1, so returning before this could fail them.
        idleUntil(() -> tabs.getTabCount() == 4);
        return main;
    }

    /**
     * Returns null while the fragment has no view yet, which is why page checks page.getView()
     * before calling it.
     */
    private static RefreshBadAssetsListView listOf(Fragment page) {
        return findList(page.getView());
    }

    /**
     * Depth-first search: it returns the view itself if it is the list, otherwise it tries each
     * child in order and returns the first match. It returns null when no descendant is a
     * RefreshBadAssetsListView.
     */
    private static RefreshBadAssetsListView findList(View view) {
        if (view instanceof RefreshBadAssetsListView) return (RefreshBadAssetsListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RefreshBadAssetsListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects each adapter row's title in order, fill-up rows included, so a distinct count over
     * the result exposes any row shown twice.
     */
    private static List<String> titles(RefreshBadAssetsListView list) {
        List<String> out = new ArrayList<>();
        for (BadAssetsBean.ListBean bean : list.getAdapter().getData()) out.add(bean.title);
        return out;
    }

    private static Fragment page(BadAssetsMainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.vp_bad_assets_main_content);
        // Selecting the tab first lets the pager create that page. The fragment is then taken from
        // the manager by the same index, which assumes fragments were added in tab order.
        pager.setCurrentItem(index);
        Fragment page = main.getSupportFragmentManager().getFragments().get(index);
        // Waits for the view and at least one row. The count can still grow after this, which is
        // why callers wait again for an exact size.
        idleUntil(() -> page.getView() != null && listOf(page).getAdapter().getData().size() > 0);
        return page;
    }

    @Test
    public void oneTabPerTypeAndATypedListFilledUpWithGuessYouLike() {
        BadAssetsMainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.tl_bad_assets_main_tab);
        // Tab 0 is the all-types tab and tab 1 the first type, the residential one whose row
        // titles are checked below.
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("住宅类", tabs.getTabAt(1).getText().toString());

        RefreshBadAssetsListView all = listOf(page(main, 0));
        // The all tab shows its first page of 10 rows.
        assertEquals(10, all.getAdapter().getData().size());

        RefreshBadAssetsListView homes = listOf(page(main, 1));
        // Twelve rows here: the 4 typed results at indexes 0 to 3, then the guess-you-like fill-up
        // starting at index 4.
        idleUntil(() -> homes.getAdapter().getData().size() == 12);
        List<String> rows = titles(homes);
        // Each of the first four titles must contain one of the two residential keywords.
        assertEquals(4, rows.subList(0, 4).stream().filter(t -> t.contains("住宅") || t.contains("公寓")).count());
        // Index 4 is the first fill-up row: it carries isShowLike and the section label shown
        // above the fill-up.
        BadAssetsBean.ListBean firstLike = homes.getAdapter().getData().get(4);
        assertTrue(firstLike.isShowLike);
        assertEquals("猜您喜欢", firstLike.likeName);
        // the fill-up leaves out the rows already shown
        assertEquals(12, rows.stream().distinct().count());
    }

    @Test
    public void loadMoreEndsWithTheNoMoreLineOnceNothingIsLeft() {
        BadAssetsMainActivity main = openMain();
        Fragment page = page(main, 0);
        RefreshBadAssetsListView list = listOf(page);
        // The no-more line lives inside the list widget, so it is looked up from the list, not the
        // activity.
        View noMore = list.findViewById(cn.lanmevio.library_widget.R.id.tv_refresh_bad_assets_list_no_more);
        assertEquals(View.GONE, noMore.getVisibility());
        // Loading more after the first page of 10 brings the remaining 2 rows, 12 in all, and the
        // widget then shows its no-more line.
        list.getRefreshLayout().autoLoadMore();
        idleUntil(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(12, list.getAdapter().getData().size());
    }

    @Test
    public void theAreaFilterReloadsTheListAndNamesTheTab() {
        BadAssetsMainActivity main = openMain();
        Fragment page = page(main, 0);
        RefreshBadAssetsListView list = listOf(page);
        // The filter menu tabs sit inside the page's view. Tab 0 is the area filter, and clicking
        // its custom view opens a dialog.
        TabLayout menuTabs = page.getView().findViewById(cn.lanmevio.library_widget.R.id.tl_bad_assets_multi_menu_tab_layout);
        menuTabs.getTabAt(0).getCustomView().performClick();
        // The test holds no reference to the menu, so it takes the latest dialog ShadowDialog has
        // seen once it is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog menu = ShadowDialog.getLatestDialog();
        // clickText clicks the first TextView in the dialog whose text is the district. The ok
        // button then applies the choice and must dismiss the dialog.
        clickText(menu.getWindow().getDecorView(), "和平区");
        menu.findViewById(cn.lanmevio.library_widget.R.id.tv_bad_assets_child_ok).performClick();
        assertFalse(menu.isShowing());

        // The filtered reload is complete when there are 12 rows with the fill-up starting at
        // index 4, meaning 4 rows matched the district.
        idleUntil(() -> list.getAdapter().getData().size() == 12 && list.getAdapter().getData().get(4).isShowLike);
        // Matches are checked by their city field, the location field the rows expose to the test.
        for (BadAssetsBean.ListBean row : list.getAdapter().getData().subList(0, 4)) {
            assertEquals("天津市", row.region_city);
        }
        // After applying, the area tab's title is replaced by the chosen district.
        assertEquals("和平区", text(menuTabs.getTabAt(0).getCustomView(), cn.lanmevio.library_widget.R.id.tv_bad_assets_multi_menu_tab_item_title));
    }

    @Test
    public void theSubscriptionBannerStoresALeadWithTheSmsCode() {
        BadAssetsMainActivity main = openMain();
        RefreshBadAssetsListView list = listOf(page(main, 0));
        // The banner inside the list widget opens the subscription dialog, recognised by its
        // title.
        list.findViewById(cn.lanmevio.library_widget.R.id.v_refresh_bad_assets_list_banner).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订阅通知", text(dialog.getWindow().getDecorView(), R.id.tv_discount_phone_title));
        ((EditText) dialog.findViewById(R.id.et_discount_phone_phone)).setText("13900000059");
        // Sending the code makes the backend record a code for the phone. The test reads it back
        // with lastCode instead of typing a fixed value.
        dialog.findViewById(R.id.tv_discount_phone_send_code).performClick();
        idleUntil(() -> backend().lastCode("13900000059") != null);
        ((EditText) dialog.findViewById(R.id.et_discount_phone_code)).setText(backend().lastCode("13900000059"));
        dialog.findViewById(R.id.tv_discount_phone_submit).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored lead is found by phone. Type 59 is what the subscription banner stores, and
        // the entrust banner below stores 54.
        List<JsonObject> leads = backend().store().findAll("phone_leads", "phone", "13900000059");
        assertEquals(59, leads.get(0).get("type").getAsInt());
    }

    @Test
    public void aShortPhoneGetsItsMessageAndTheCodeButtonStaysUsable() {
        BadAssetsMainActivity main = openMain();
        listOf(page(main, 0)).findViewById(cn.lanmevio.library_widget.R.id.v_refresh_bad_assets_list_banner).performClick();
        SubscribeDialog dialog = (SubscribeDialog) ShadowDialog.getLatestDialog();
        // A six-digit phone fails the check before any request: the toast is there at once with no
        // wait. The button keeps its default label and stays enabled, so no countdown started.
        dialog.phoneEdit.setText("139000");
        dialog.sendCodeView.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", dialog.sendCodeView.getText().toString());
        assertTrue(dialog.sendCodeView.isEnabled());
        // An eleven-digit phone then gets a code, showing the failed attempt left the button
        // usable.
        dialog.phoneEdit.setText("13900000259");
        dialog.sendCodeView.performClick();
        idleUntil(() -> backend().lastCode("13900000259") != null);
    }

    @Test
    public void theEntrustBannerStoresAnEntrustLead() {
        BadAssetsMainActivity main = openMain();
        // The entrust banner belongs to the main activity, not to a page, so it is looked up from
        // main.
        main.findViewById(R.id.v_bad_assets_main_banner01).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("委托处置", text(dialog.getWindow().getDecorView(), R.id.tv_discount_phone_title));
        ((EditText) dialog.findViewById(R.id.et_discount_phone_phone)).setText("13900000154");
        dialog.findViewById(R.id.tv_discount_phone_send_code).performClick();
        idleUntil(() -> backend().lastCode("13900000154") != null);
        ((EditText) dialog.findViewById(R.id.et_discount_phone_code)).setText(backend().lastCode("13900000154"));
        dialog.findViewById(R.id.tv_discount_phone_submit).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Type 54 is the value stored for a lead from the entrust dialog.
        assertEquals(54, backend().store().findAll("phone_leads", "phone", "13900000154").get(0).get("type").getAsInt());
    }

    /** The search results tab for a keyword, hosted as the search screen hosts it. */
    private RefreshBadAssetsListView searchFor(String keyword) {
        // A plain FragmentActivity serves as host. The fragment is built by ARouter with the
        // keyword argument and committed with commitNow, which runs synchronously, so the
        // fragment's view exists on return.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment results = (Fragment) ARouter.getInstance().build("/fast/searchBadAssetsList").withString("keyword", keyword).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commitNow();
        // Returns once at least one row has loaded; callers wait again for an exact row count.
        idleUntil(() -> findList(results.getView()).getAdapter().getData().size() > 0);
        return findList(results.getView());
    }

    @Test
    public void searchResultsShowTheKeywordsAssetsThenGuessYouLike() {
        // This keyword gives 4 matching assets in the same city, then the fill-up from index 4.
        // The empty message stays hidden because there are matches.
        RefreshBadAssetsListView list = searchFor("和平");
        idleUntil(() -> list.getAdapter().getData().size() == 12);
        for (BadAssetsBean.ListBean row : list.getAdapter().getData().subList(0, 4)) {
            assertEquals("天津市", row.region_city);
        }
        assertTrue(list.getAdapter().getData().get(4).isShowLike);
        assertEquals(View.GONE, list.findViewById(cn.lanmevio.library_widget.R.id.tv_refresh_bad_assets_list_empty).getVisibility());
    }

    @Test
    public void aKeywordWithoutAssetsSaysSoAndShowsGuessYouLike() {
        // With no matches the empty message shows and the rows start with a fill-up row at index
        // 0, 10 rows in all.
        RefreshBadAssetsListView list = searchFor("无此资产");
        assertEquals(View.VISIBLE, list.findViewById(cn.lanmevio.library_widget.R.id.tv_refresh_bad_assets_list_empty).getVisibility());
        assertTrue(list.getAdapter().getData().get(0).isShowLike);
        assertEquals(10, list.getAdapter().getData().size());
    }

    /**
     * Depth-first like findList, but it clicks the first TextView whose text equals the given
     * string and stops there. It returns false when nothing matches, and the one caller ignores
     * the result.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
