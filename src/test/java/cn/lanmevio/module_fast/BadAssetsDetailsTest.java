/*
 * Exercises the bad-asset details screen, opened by a tap on the first row of the home's hot list,
 * against data held by the backend. Each test begins logged out. The login helper copies a user
 * record from the backend's store into the app's saved user and token, so follow and interview
 * requests run as that user. Results are checked on screen and in the backend's store collections:
 * rights_follows, phone_leads and rights_share_logs. The list and text helpers come from
 * BadAssetsHomeTest.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.hhfp.AppDriver.open;
import static cn.lanmevio.hhfp.AppDriver.openNext;
import static cn.lanmevio.module_fast.BadAssetsHomeTest.list;
import static cn.lanmevio.module_fast.BadAssetsHomeTest.openRoute;
import static cn.lanmevio.module_fast.BadAssetsHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_fast.controller.BadAssetsDetailsActivity;
import cn.lanmevio.module_fast.controller.BadAssetsHomeActivity;
import cn.lanmevio.module_fast.controller.CollateralListActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bad-asset details (/fast/BadAssetsDetails), reached from the bad-asset home's hot list, and the collateral list it opens. */
@RunWith(RobolectricTestRunner.class)
public class BadAssetsDetailsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        // The backend starts once per test JVM, so its store may already hold records written by
        // earlier tests; only the saved user is cleared here.
        backend();
        UserUtils.clearUserInfo(app);
    }

    /** The home's first hot asset (朝阳区建国路住宅抵押债权, BLZC0101), opened by a tap on its row. */
    private BadAssetsDetailsActivity openFirstHotAsset() {
        BadAssetsHomeActivity home = (BadAssetsHomeActivity) openRoute("/fast/badAssetsHome");
        RecyclerView hot = home.findViewById(R.id.rv_bad_assets_home_assets_list);
        // The row can be tapped only after the hot list's reply has filled the adapter.
        idleUntil(() -> hot.getAdapter().getItemCount() > 0);
        // The list helper lays the RecyclerView out first; without a layout it has no child views
        // to click.
        list(home, R.id.rv_bad_assets_home_assets_list).getChildAt(0).findViewById(R.id.ll_bad_assets_item_content).performClick();
        BadAssetsDetailsActivity details = (BadAssetsDetailsActivity) openNext(home);
        // The details request is asynchronous, so the screen counts as loaded once the basic name
        // text is filled.
        idleUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_bad_assets_details_basic_name).length() > 0);
        return details;
    }

    private void login(String phone) {
        // find returns the user record as JSON, which Gson maps onto UserBean; its token field is
        // then saved separately as the request token.
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", phone), UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
    }

    @Test
    public void detailsShowTheAssetItsCreditorAttachmentsCollateralAgentAndOtherHotAssets() {
        BadAssetsDetailsActivity details = openFirstHotAsset();
        View root = details.getWindow().getDecorView();
        // The title bar and the basic block both show the city, two spaces, then the asset name.
        assertEquals("北京市  朝阳区建国路住宅抵押债权", text(root, R.id.tv_bad_assets_title_view_title));
        assertEquals("北京市  朝阳区建国路住宅抵押债权", text(root, R.id.tv_bad_assets_details_basic_name));
        assertEquals("华信资产管理有限公司", text(root, R.id.tv_bad_assets_details_info_debt_name));
        // Two attachments, which the attachment test below reads as a pdf and a doc.
        assertEquals(2, list(details, R.id.rv_bad_assets_details_info_other_list).getAdapter().getItemCount());
        TabLayout collateralTabs = details.findViewById(R.id.tl_bad_assets_details_collateral_title);
        assertEquals(2, collateralTabs.getTabCount());
        assertEquals("李经理", text(root, R.id.tv_bad_assets_details_bottom_view_name));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bad_assets_details_bottom_view).getVisibility());

        RecyclerView hot = details.findViewById(R.id.rv_bad_assets_home_assets_list);
        idleUntil(() -> hot.getAdapter().getItemCount() > 0);
        // the 11 other assets on page 1 (10) and the ad cell; this asset is not among them
        assertEquals(11, hot.getAdapter().getItemCount());
        // The first row must be a different asset from the one open, whose name contains this
        // road.
        assertFalse(text(list(details, R.id.rv_bad_assets_home_assets_list).getChildAt(0), R.id.tv_bad_assets_item_title).contains("建国路"));

        TabLayout sections = details.findViewById(R.id.tl_bad_assets_title_view_tab_layout);
        // Six section tabs in the title bar.
        assertEquals(6, sections.getTabCount());
    }

    @Test
    public void theCollateralMoreOpensOneTabPerGroupWithItsRows() {
        BadAssetsDetailsActivity details = openFirstHotAsset();
        // The more link opens the collateral list, with one tab per collateral group of this
        // asset.
        details.findViewById(R.id.ll_bad_assets_details_collateral_title_more).performClick();
        CollateralListActivity collateral = (CollateralListActivity) openNext(details);
        TabLayout tabs = collateral.findViewById(R.id.tl_collateral_list_title);
        assertEquals(2, tabs.getTabCount());
        assertEquals("抵押物一", tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The content list is looked up again until it exists, because the tab's page is built
        // after the activity opens.
        idleUntil(() -> collateral.findViewById(R.id.rv_collateral_content) != null);
        RecyclerView rows = list(collateral, R.id.rv_collateral_content);
        // Four rows under the first tab; the first is the address of the first collateral.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("建国路88号2单元1101", text(rows.getChildAt(0), R.id.tv_collateral_item_value));
    }

    @Test
    public void followNeedsALoginThenFollowsAndUnfollows() {
        BadAssetsDetailsActivity details = openFirstHotAsset();
        details.findViewById(R.id.iv_bad_assets_title_view_follow).performClick();
        // While logged out, the tap opens the login screen instead of following.
        assertTrue(openNext(details) instanceof LoginActivity);

        login("13800000001");
        details.findViewById(R.id.iv_bad_assets_title_view_follow).performClick();
        idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow record must carry the saved user's uid as a string, read after login.
        String uid = String.valueOf(UserUtils.getUserInfo(app).uid);
        List<JsonObject> follows = backend().store().findAll("rights_follows", "rights_id", "101");
        assertEquals(1, follows.size());
        assertEquals(uid, follows.get(0).get("uid").getAsString());

        // A second tap on the same icon unfollows, which removes the record for asset 101.
        details.findViewById(R.id.iv_bad_assets_title_view_follow).performClick();
        idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend().store().findAll("rights_follows", "rights_id", "101").isEmpty());
    }

    @Test
    public void aLoggedInUserAsksForAnInterviewWithTheStoredPhone() {
        // Logging in before the screen opens lets the dialog fill in the stored phone and hide the
        // code row.
        login("13800000001");
        BadAssetsDetailsActivity details = openFirstHotAsset();
        details.findViewById(R.id.tv_bad_assets_details_basic_interview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("我要面谈", text(dialog.getWindow().getDecorView(), R.id.tv_discount_phone_title));
        assertEquals("13800000001", ((cn.lanmevio.common.view.ZpPhoneEditText) dialog.findViewById(R.id.et_discount_phone_phone)).getPhoneText());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_discount_phone_code_layout).getVisibility());
        dialog.findViewById(R.id.tv_discount_phone_submit).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        List<JsonObject> leads = backend().store().findAll("phone_leads", "phone", "13800000001");
        // Only the last lead for this phone is checked, because leads from other tests using the
        // same phone may remain in the store.
        assertEquals(57, leads.get(leads.size() - 1).get("type").getAsInt());
    }

    @Test
    public void anAttachmentTapAsksForTheFileAndALongPressOpensItsPreview() {
        BadAssetsDetailsActivity details = openFirstHotAsset();
        // Installed before the long presses, so HouseDetailsTest.routed can give back the url that
        // each preview route received.
        LostRoutes.install();
        RecyclerView files = list(details, R.id.rv_bad_assets_details_info_other_list);
        assertEquals("借款合同.pdf", text(files.getChildAt(0), R.id.tv_bad_assets_enclosure_item_name));

        // A long press on the pdf goes to the pdf preview route and one on the doc to the office
        // preview route, each carrying the file's url.
        files.getChildAt(0).performLongClick();
        assertEquals("https://files.example.com/rights/101/debt-contract.pdf", HouseDetailsTest.routed("/fast/pdfPreview").getString("url"));
        files.getChildAt(1).performLongClick();
        assertEquals("https://files.example.com/rights/101/mortgage-note.doc", HouseDetailsTest.routed("/fast/WebOfficePreview").getString("url"));

        // A short tap opens the phone dialog instead. The lead is stored only after an SMS code
        // from the backend is entered.
        files.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下载附件", text(dialog.getWindow().getDecorView(), R.id.tv_discount_phone_title));
        ((EditText) dialog.findViewById(R.id.et_discount_phone_phone)).setText("13900000056");
        dialog.findViewById(R.id.tv_discount_phone_send_code).performClick();
        idleUntil(() -> backend().lastCode("13900000056") != null);
        ((EditText) dialog.findViewById(R.id.et_discount_phone_code)).setText(backend().lastCode("13900000056"));
        dialog.findViewById(R.id.tv_discount_phone_submit).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(56, backend().store().findAll("phone_leads", "phone", "13900000056").get(0).get("type").getAsInt());
    }

    @Test
    public void shareOpensTheShareSheetAndLogsTheShare() {
        // Storage permissions are granted before the screen opens, so sharing runs without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BadAssetsDetailsActivity details = openFirstHotAsset();
        details.findViewById(R.id.iv_bad_assets_title_view_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(cn.lanmevio.common.R.id.ll_share_view_wx).performClick();
        // Two results are waited for in turn: the backend logs the share, and then a toast asks
        // for the client to be installed.
        idleUntil(() -> !backend().store().findAll("rights_share_logs", "rights_id", "101").isEmpty());
        idleUntil(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend().store().findAll("rights_share_logs", "rights_id", "101").get(0).get("share_url"));
    }
}
