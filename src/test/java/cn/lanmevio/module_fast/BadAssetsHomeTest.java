/*
 * Exercises the bad-asset home, opened by its route, against the backend; each test starts logged
 * out. The static helpers here are shared with BadAssetsDetailsTest. openRoute navigates by route
 * and opens the activity ARouter starts, list lays a RecyclerView out so its rows exist as child
 * views, and text reads a TextView's text. The tests cover the home's three lists and the paging
 * of its hot list. They also cover the entrust-disposal dialog with a right and a wrong SMS code,
 * and the links to the introduction, search and chat screens.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.hhfp.AppDriver.open;
import static cn.lanmevio.hhfp.AppDriver.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.controller.BadAssetsHomeActivity;
import cn.lanmevio.module_home.controller.SearchActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bad-asset home (/fast/badAssetsHome), opened as the Home tab's 不良资产包 tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class BadAssetsHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        backend();
        UserUtils.clearUserInfo(app);
    }

    static Activity openRoute(String path) {
        // Navigating without a context starts the activity from the application, so
        // nextStarted(null) looks at the application's started activities.
        ARouter.getInstance().build(path).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return open(route[0]);
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // An exact width of 1080 and a height of up to 20000 give the RecyclerView room to bind
        // every item of these short lists as a child; getChildAt returns null for items that were
        // never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsRecommendationsVideosAndPagesTheHotList() {
        BadAssetsHomeActivity home = (BadAssetsHomeActivity) openRoute("/fast/badAssetsHome");
        RecyclerView hot = home.findViewById(R.id.rv_bad_assets_home_assets_list);
        RecyclerView promotions = home.findViewById(R.id.rv_bad_assets_promotion_list);
        RecyclerView advisers = home.findViewById(R.id.rv_bad_assets_adviser_list);
        // three requests, replies in any order
        idleUntil(() -> hot.getAdapter().getItemCount() > 0 && promotions.getAdapter().getItemCount() > 0 && advisers.getAdapter().getItemCount() > 0);

        // Only promotions is laid out here, so that its first child exists for the title check
        // below.
        list(home, R.id.rv_bad_assets_promotion_list);
        assertEquals(3, promotions.getAdapter().getItemCount());
        assertEquals("朝阳区建国路住宅抵押债权", text(promotions.getChildAt(0), R.id.tv_bad_assets_promotion_item_title));
        assertEquals(2, list(home, R.id.rv_bad_assets_adviser_list).getAdapter().getItemCount());
        // 12 assets, 10 a page, plus the ad cell after the third row
        assertEquals(11, hot.getAdapter().getItemCount());
        // With only the first of two pages loaded, the no-more row stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_bad_assets_home_no_more).getVisibility());

        SmartRefreshLayout refresh = home.findViewById(R.id.srl_bad_assets_home_list_refresh);
        // Page two brings the last 2 assets; 12 plus the ad cell makes 13, and the no-more row
        // then shows.
        refresh.autoLoadMore();
        idleUntil(() -> hot.getAdapter().getItemCount() == 13);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_bad_assets_home_no_more).getVisibility());
    }

    @Test
    public void entrustDisposalWithAnSmsCodeStoresALead() {
        BadAssetsHomeActivity home = (BadAssetsHomeActivity) openRoute("/fast/badAssetsHome");
        home.findViewById(R.id.tv_bad_assets_home_top_entrusted_disposal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("委托处置", text(dialog.getWindow().getDecorView(), R.id.tv_discount_phone_title));

        ((EditText) dialog.findViewById(R.id.et_discount_phone_phone)).setText("13900000054");
        // The send-code tap asks the backend for a code; the loop waits until the backend records
        // one for this phone.
        dialog.findViewById(R.id.tv_discount_phone_send_code).performClick();
        idleUntil(() -> backend().lastCode("13900000054") != null);
        ((EditText) dialog.findViewById(R.id.et_discount_phone_code)).setText(backend().lastCode("13900000054"));
        dialog.findViewById(R.id.tv_discount_phone_submit).performClick();

        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        List<JsonObject> leads = backend().store().findAll("phone_leads", "phone", "13900000054");
        assertEquals(1, leads.size());
        // Exactly one lead for this phone, of type 54.
        assertEquals(54, leads.get(0).get("type").getAsInt());
    }

    @Test
    public void entrustDisposalRefusesAWrongCodeAndKeepsTheDialog() {
        BadAssetsHomeActivity home = (BadAssetsHomeActivity) openRoute("/fast/badAssetsHome");
        home.findViewById(R.id.tv_bad_assets_home_top_entrusted_disposal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_discount_phone_phone)).setText("1390000");
        // A seven-digit number is refused on the device before any request, so the toast can be
        // read at once without idling.
        dialog.findViewById(R.id.tv_discount_phone_submit).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_discount_phone_phone)).setText("13900000055");
        ((EditText) dialog.findViewById(R.id.et_discount_phone_code)).setText("11111");
        // An 11-digit phone with a wrong code reaches the backend, which refuses it. The dialog
        // stays open with its submit button enabled again, and no lead is stored.
        dialog.findViewById(R.id.tv_discount_phone_submit).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.tv_discount_phone_submit).isEnabled());
        assertTrue(backend().store().findAll("phone_leads", "phone", "13900000055").isEmpty());
    }

    @Test
    public void theAdvantagePictureOpensTheDisposalIntroduction() {
        BadAssetsHomeActivity home = (BadAssetsHomeActivity) openRoute("/fast/badAssetsHome");
        RecyclerView hot = home.findViewById(R.id.rv_bad_assets_home_assets_list);
        // The advantage picture is tapped only once the hot list is filled and the home's private
        // data field, read by reflection, is set.
        idleUntil(() -> hot.getAdapter().getItemCount() > 0 && org.robolectric.util.ReflectionHelpers.getField(home, "data") != null);
        home.findViewById(R.id.v_bad_assets_advantage_content).performClick();
        Activity introduce = openNext(home);
        // The introduction fills its title from a request, so the test waits for it.
        idleUntil(() -> text(introduce.getWindow().getDecorView(), R.id.tv_bad_assets_introduce_title).length() > 0);
        assertEquals("不良资产处置介绍", text(introduce.getWindow().getDecorView(), R.id.tv_bad_assets_introduce_title));
        assertEquals("一站式不良资产处置服务", text(introduce.getWindow().getDecorView(), R.id.tv_bad_assets_introduce_video_hint));
        introduce.findViewById(R.id.tv_bad_assets_introduce_open).performClick();
        // The open button leads on to the bad-asset main screen.
        assertTrue(openNext(introduce) instanceof cn.lanmevio.module_fast.controller.BadAssetsMainActivity);
    }

    @Test
    public void theSearchBarOpensTheBadAssetSearchAndTheServiceIconTheChat() {
        BadAssetsHomeActivity home = (BadAssetsHomeActivity) openRoute("/fast/badAssetsHome");
        home.findViewById(R.id.ll_bad_assets_home_search_layout).performClick();
        // The search intent is read without opening it; its typeIndex extra must be 2.
        Intent search = nextStarted(home);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("typeIndex", -1));

        home.findViewById(R.id.ll_bad_assets_home_customer).performClick();
        Intent chat = nextStarted(home);
        assertEquals(WebActivity.class.getName(), chat.getComponent().getClassName());
        // The service icon opens the web screen with a chat url that contains zoosnet.
        assertTrue(chat.getStringExtra(WebActivity.VALUE_STRING_WEB_URL_KEY).contains("zoosnet"));
    }
}
