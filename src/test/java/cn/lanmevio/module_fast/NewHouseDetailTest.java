/*
 * Checks the project details of the new-house module, always reached by tapping the first row of
 * the home's all tab. The tests cover the loaded sections, the info sheet, sharing and the news
 * list; the follow states of the project and of a recommended one; a price notice; the album with
 * its tabs, shuttle booking and call; and a follow on a project whose details fail. Before each
 * test NewHouseScreens.start runs, and afterwards finish. Records are seeded and read through
 * backend().store(), which holds the follows, phone leads and projects that the screens use.
 * openFirstProject returns only once the details have arrived and the screen is still open.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_fast.controller.NewHouseAllFragment;
import cn.lanmevio.module_fast.controller.NewHouseBigPictureActivity;
import cn.lanmevio.module_fast.controller.NewHouseDetailActivity;
import cn.lanmevio.module_fast.controller.NewHouseInfoActivity;
import cn.lanmevio.module_fast.controller.NewHouseMainActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Project details opened from a row of the new-house home, its info sheet, news and album. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDetailTest {

    @Before
    public void setUp() {
        NewHouseScreens.start();
    }

    @After
    public void tearDown() {
        NewHouseScreens.finish();
    }

    @Test
    public void detailsShowTheProjectsSectionsAndOpenItsInfoAndNews() {
        NewHouseDetailActivity details = openFirstProject();
        assertEquals("均价 12000元/㎡", details.basicView.averagePriceView.getText().toString());
        assertEquals("历下区泉城路10号", details.basicView.addressView.getText().toString());
        // These sections become visible only after their own data arrives, so all three are
        // awaited before any adapter is counted.
        idleUntil(() -> details.similarListView.getVisibility() == View.VISIBLE
                && details.estateDynamicView.getVisibility() == View.VISIBLE && details.bottomView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, details.discountView.getVisibility());
        assertEquals(2, details.discountView.adapter.getItemCount());
        assertEquals("楼盘动态(16)", details.estateDynamicView.titleText.getText().toString());
        assertEquals(3, details.estateDynamicView.adapter.getItemCount());
        assertEquals(3, details.typeView.tabAdapter.getItemCount());
        assertEquals("两室1厅1卫 1号户型", details.typeView.listAdapter.getData().get(0).title);
        List<NewHouseBean.ListBean> similar = details.similarListView.adapter.getData();
        assertEquals(5, similar.size());
        // The recommended list never contains the project being shown, id 101.
        for (NewHouseBean.ListBean bean : similar) assertTrue(bean.id != 101);
        assertEquals("王经理", details.bottomView.nameView.getText().toString());
        // The title bar shows one tab for each section that has content, in page order.
        assertEquals(Arrays.asList("基本信息", "优惠信息", "户型介绍", "楼盘动态", "周边配套", "推荐楼盘"), details.titleView.getShownTabs());

        details.findViewById(R.id.tv_new_house_details_basic_more).performClick();
        // openNext starts the screen of the intent that the tap produced, so it only works right
        // after the click.
        NewHouseInfoActivity info = (NewHouseInfoActivity) NewHouseScreens.openNext(details);
        assertEquals("泉城壹号院", ((TextView) info.findViewById(R.id.tv_new_house_info_title)).getText().toString());
        assertEquals("待售", ((TextView) info.findViewById(R.id.tv_new_house_info_sales_status)).getText().toString());

        details.findViewById(R.id.tv_new_house_details_title_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The share button shows a ShareDialog and keeps it in the shareDialog field, and both
        // checks hold.
        assertTrue(details.shareDialog.isShowing());

        details.estateDynamicView.titleLayout.performClick();
        Intent news = nextStarted(details);
        // The news title opens the project's news list, compared by class name, with the project's
        // id as an extra.
        assertEquals("cn.lanmevio.module_fast.controller.EstateDynamicMainActivity", news.getComponent().getClassName());
        assertEquals(101L, news.getLongExtra("id", 0));
    }

    @Test
    public void followOfTheProjectAndOfARecommendedOneEachShowTheirOwnState() {
        // nobody follows a project yet
        for (JsonObject f : backend().store().list("newhouse_follows")) backend().store().remove("newhouse_follows", f);
        NewHouseDetailActivity details = openFirstProject();
        // Without a logged-in user the follow tap leads to the login screen and nothing is stored.
        details.titleView.followView.performClick();
        Intent login = nextStarted(details);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        NewHouseScreens.login();
        details.titleView.followView.performClick();
        idleUntil(() -> "已关注".contentEquals(details.titleView.followView.getText()));
        // After logging in, the same tap stores a follow keyed by the project's id as the string
        // "101".
        assertNotNull(backend().store().find("newhouse_follows", "building_new_id", "101"));

        idleUntil(() -> details.similarListView.adapter.getItemCount() == 5);
        NewHouseBean.ListBean other = details.similarListView.adapter.getData().get(0);
        // Following a recommended project marks only that row; the project's own title still reads
        // as followed, and the store now holds two follows.
        details.similarListView.listener.onItemAction(other);
        idleUntil(() -> details.similarListView.adapter.getData().stream().anyMatch(b -> b.id == other.id && b.is_follow == 1));
        assertEquals("已关注", details.titleView.followView.getText().toString());
        assertEquals(2, backend().store().list("newhouse_follows").size());
        other.is_follow = 0;
        // The second action on the same row removes its follow, leaving one record, the project's
        // own, and the title unchanged.
        details.similarListView.listener.onItemAction(other);
        idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", details.titleView.followView.getText().toString());
        assertEquals(1, backend().store().list("newhouse_follows").size());
    }

    @Test
    public void priceNoticeOfALoggedInUserIsStored() {
        NewHouseScreens.login();
        NewHouseDetailActivity details = openFirstProject();
        // The user is logged in and no phone is typed before submitting, yet the stored lead
        // carries 13800000001 with type 36.
        details.findViewById(R.id.tv_new_house_details_basic_price_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("变价通知", ((TextView) dialog.findViewById(R.id.tv_new_house_consult_title)).getText().toString());
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        idleUntil(() -> !dialog.isShowing());
        assertEquals(36, backend().store().find("phone_leads", "phone", "13800000001").get("type").getAsInt());
    }

    @Test
    public void albumOpensAtThePictureItsTabsFollowTheTypesAndTheShuttleIsBooked() {
        NewHouseDetailActivity details = openFirstProject();
        // Seven pictures in total; the counter shows the first type, which holds three of them.
        idleUntil(() -> details.pictureView.pictures.size() == 7);
        assertEquals("效果图 1/3", details.pictureView.countView.getText().toString());
        details.pictureView.openAlbum(0);
        NewHouseBigPictureActivity album = (NewHouseBigPictureActivity) NewHouseScreens.openNext(details);
        // The album has three tabs: 3 pictures in the first type, then 2 real-view pictures (pages
        // 3 and 4), then 2 more (pages 5 and 6), which makes 7.
        assertEquals(3, album.tabLayout.getTabCount());
        assertEquals("实景图(2)", album.tabLayout.getTabAt(1).getText().toString());
        assertEquals("/3", album.allNumView.getText().toString());

        album.tabLayout.getTabAt(1).select();
        // Selecting the second tab jumps to page 3, the first of its two pictures.
        idleUntil(() -> album.viewPager.getCurrentItem() == 3);
        assertEquals("1", album.currentNumView.getText().toString());
        assertEquals("/2", album.allNumView.getText().toString());
        // Page 6 is the last picture, so the third tab becomes selected and its count is also /2.
        album.viewPager.setCurrentItem(6);
        idleUntil(() -> album.tabLayout.getSelectedTabPosition() == 2);
        assertEquals("/2", album.allNumView.getText().toString());

        album.carButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_phone)).setText("13900000007");
        // The code that the backend issued for the number is read back and typed in, as a user
        // would copy it from the text message.
        dialog.findViewById(R.id.tv_new_house_consult_send_code).performClick();
        idleUntil(() -> backend().lastCode("13900000007") != null);
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_code)).setText(backend().lastCode("13900000007"));
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        idleUntil(() -> !dialog.isShowing());
        // The shuttle booking is stored as a phone lead of type 37, separate from the price
        // notice's 36.
        assertEquals(37, backend().store().find("phone_leads", "phone", "13900000007").get("type").getAsInt());

        album.callButton.performClick();
        Intent dial = nextStarted(album);
        // The call dials the shared number with 0101 after a comma.
        assertEquals("tel:400-000-0000,0101", dial.getDataString());
    }

    @Test
    public void followOfAProjectWhoseDetailsDidNotLoadIsStored() {
        JsonObject project = backend().store().find("newhouses", "id", "101");
        // With shelf set to 0 the details request reports that the project does not exist; the
        // finally block puts it back to 1 whatever the outcome.
        project.addProperty("shelf", 0);
        try {
            NewHouseScreens.login();
            // Opened directly by route with both the id and id_code, since the home would not list
            // a project off the shelf.
            ARouter.getInstance().build("/fast/newHouseDetail").withLong("id", 101).withString("id_code", "NH0101").navigation();
            NewHouseDetailActivity details = NewHouseScreens.openNext(null);
            idleUntil(() -> "楼盘不存在".equals(ShadowToast.getTextOfLatestToast()));
            // Even though the details never loaded, the follow is stored under the routed id 101.
            details.titleView.followView.performClick();
            idleUntil(() -> "已关注".contentEquals(details.titleView.followView.getText()));
            assertNotNull(backend().store().find("newhouse_follows", "building_new_id", "101"));
        } finally {
            project.addProperty("shelf", 1);
        }
    }

    /** The home's all tab, then its first row (泉城壹号院, id 101). */
    private NewHouseDetailActivity openFirstProject() {
        ARouter.getInstance().build("/fast/newHouseMain").navigation();
        NewHouseMainActivity main = (NewHouseMainActivity) NewHouseScreens.openNext(null);
        // Four tabs mean the home's categories have loaded, so the pager's first item, the all
        // tab's fragment, exists.
        idleUntil(() -> main.tabLayout.getTabCount() == 4);
        NewHouseAllFragment all = (NewHouseAllFragment) main.pagerAdapter.getItem(0);
        RecyclerView rows = all.listView.listView.getRecyclerView();
        // The first row is clicked only once it is bound, because findViewHolderForAdapterPosition
        // returns null before layout.
        idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewHouseDetailActivity details = (NewHouseDetailActivity) NewHouseScreens.openNext(main);
        assertEquals(101L, details.id);
        // Waiting for details means the request finished; the test then checks the title and that
        // the screen did not close itself.
        idleUntil(() -> details.details != null);
        assertEquals("泉城壹号院", details.basicView.titleView.getText().toString());
        assertFalse(details.isFinishing());
        return details;
    }

}
