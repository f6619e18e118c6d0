package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_fast.controller.EstateDynamicListFragment;
import cn.lanmevio.module_fast.controller.EstateDynamicMainActivity;
import cn.lanmevio.module_fast.controller.NewHoseTypeChildListFragment;
import cn.lanmevio.module_fast.controller.NewHoseTypeListActivity;
import cn.lanmevio.module_fast.controller.NewHouseTypeDetailActivity;
import cn.lanmevio.module_fast.bean.NewHoseTypeBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A project's news (/fast/estateDynamicMain) and floor plans (/fast/newHoseTypeList), as its details open them. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseNewsAndPlansTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend();
        UserUtils.clearUserInfo(app);
    }

    @After
    public void tearDown() {
        for (String kind : new String[]{"phone_leads", "codes"}) {
            for (JsonObject o : backend().store().list(kind)) backend().store().remove(kind, o);
        }
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void newsHasATabPerTypePagesToTheEndAndShowsTheEmptyPlaceholder() {
        ARouter.getInstance().build("/fast/estateDynamicMain").withLong("id", 101L).navigation();
        EstateDynamicMainActivity news = (EstateDynamicMainActivity) AppDriver.openNext(null);
        idleUntil(() -> news.tabLayout.getTabCount() == 3);
        assertEquals("楼盘动态", news.titleView.getText().toString());
        assertEquals("楼盘资讯", news.tabLayout.getTabAt(0).getText().toString());
        assertEquals("优惠活动", news.tabLayout.getTabAt(2).getText().toString());

        EstateDynamicListFragment first = (EstateDynamicListFragment) news.pagerAdapter.getItem(0);
        idleUntil(() -> first.adapter != null && first.adapter.getItemCount() == 10);
        assertEquals("泉城壹号院第1条楼盘资讯", first.adapter.getData().get(0).description);
        first.refreshLayout.autoLoadMore();
        idleUntil(() -> first.adapter.getItemCount() == 13);
        idleUntil(() -> noMoreData(first.refreshLayout));

        news.viewPager.setCurrentItem(2);
        EstateDynamicListFragment offers = (EstateDynamicListFragment) news.pagerAdapter.getItem(2);
        idleUntil(() -> offers.placeholderView != null && offers.placeholderView.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，未找到相关内容~", offers.placeholderView.textView.getText().toString());
        assertEquals(0, offers.adapter.getItemCount());
    }

    @Test
    public void newsSubscriptionOfALoggedInUserNeedsNoCode() {
        login();
        ARouter.getInstance().build("/fast/estateDynamicMain").withLong("id", 101L).navigation();
        EstateDynamicMainActivity news = (EstateDynamicMainActivity) AppDriver.openNext(null);
        news.noticeLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13800000001", ((TextView) dialog.findViewById(R.id.et_new_house_consult_phone)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_new_house_consult_code).getVisibility());
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        idleUntil(() -> !dialog.isShowing());
        JsonObject lead = backend().store().find("phone_leads", "phone", "13800000001");
        assertEquals(38, lead.get("type").getAsInt());
        assertEquals("10001", lead.get("uid").getAsString());
    }

    @Test
    public void floorPlansHaveARoomTabEachPageToTheEndAndBookTheFreeShuttle() {
        ARouter.getInstance().build("/fast/newHoseTypeList").withLong("id", 101L).navigation();
        NewHoseTypeListActivity plans = (NewHoseTypeListActivity) AppDriver.openNext(null);
        idleUntil(() -> plans.tabLayout.getTabCount() == 3);
        assertEquals("两室(4)", plans.tabLayout.getTabAt(0).getText().toString());
        assertEquals("三室(12)", plans.tabLayout.getTabAt(1).getText().toString());

        plans.viewPager.setCurrentItem(1);
        NewHoseTypeChildListFragment three = (NewHoseTypeChildListFragment) plans.pagerAdapter.getItem(1);
        idleUntil(() -> three.adapter != null && three.adapter.getItemCount() == 10);
        NewHoseTypeBean plan = three.adapter.getData().get(0);
        assertEquals("三室2厅1卫 1号户型", plan.title);
        three.refreshLayout.autoLoadMore();
        idleUntil(() -> three.adapter.getItemCount() == 12);
        idleUntil(() -> noMoreData(three.refreshLayout));

        plans.freeShuttleView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("免费专车", ((TextView) dialog.findViewById(R.id.tv_new_house_consult_title)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_phone)).setText("1390000");
        dialog.findViewById(R.id.tv_new_house_consult_send_code).performClick();
        assertTrue(backend().store().list("codes").isEmpty());
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_phone)).setText("13900000008");
        dialog.findViewById(R.id.tv_new_house_consult_send_code).performClick();
        idleUntil(() -> backend().lastCode("13900000008") != null);
        idleUntil(() -> !dialog.findViewById(R.id.tv_new_house_consult_send_code).isEnabled());
        ((TextView) dialog.findViewById(R.id.et_new_house_consult_code)).setText(backend().lastCode("13900000008"));
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        idleUntil(() -> !dialog.isShowing());
        assertEquals(43, backend().store().find("phone_leads", "phone", "13900000008").get("type").getAsInt());
        assertFalse(backend().store().list("phone_leads").get(0).has("uid"));
    }

    @Test
    public void floorPlanFromTheListShowsItsSectionsOpensItsPictureAndBooksTheShuttle() {
        ARouter.getInstance().build("/fast/newHoseTypeList").withLong("id", 101L).navigation();
        NewHoseTypeListActivity plans = (NewHoseTypeListActivity) AppDriver.openNext(null);
        idleUntil(() -> plans.tabLayout.getTabCount() == 3);
        NewHoseTypeChildListFragment two = (NewHoseTypeChildListFragment) plans.pagerAdapter.getItem(0);
        idleUntil(() -> two.adapter != null && two.adapter.getItemCount() == 4);
        idleUntil(() -> two.recyclerView.findViewHolderForAdapterPosition(1) != null);
        two.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewHouseTypeDetailActivity plan = (NewHouseTypeDetailActivity) AppDriver.openNext(plans);
        idleUntil(() -> plan.detailsBean != null);
        assertEquals("两室1厅1卫 2号户型", plan.titleView.titleText.getText().toString());
        assertEquals("建面113㎡", plan.basicInfoView.areaView.getText().toString());
        assertEquals(View.VISIBLE, plan.interpretView.getVisibility());
        assertEquals("相似户型推荐", plan.typeView.titleText.getText().toString());
        assertEquals(3, plan.otherTypeView.tabAdapter.getItemCount());
        assertEquals(3, plan.otherTypeView.listAdapter.getItemCount());
        assertEquals("泉城壹号院", plan.infoView.nameView.getText().toString());
        assertEquals("王经理", plan.bottomView.nameView.getText().toString());

        plan.pictureView.performClick();
        android.content.Intent big = org.robolectric.Shadows.shadowOf((Application) app).getNextStartedActivity();
        assertEquals("两室1厅1卫 2号户型", big.getStringExtra("room"));
        assertEquals("建面113㎡", big.getStringExtra("area"));

        login();
        plan.lookCarView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("免费专车", ((TextView) dialog.findViewById(R.id.tv_new_house_consult_title)).getText().toString());
        dialog.findViewById(R.id.tv_new_house_consult_submit).performClick();
        idleUntil(() -> !dialog.isShowing());
        assertEquals(44, backend().store().find("phone_leads", "phone", "13800000001").get("type").getAsInt());
    }

    private void login() {
        UserBean user = new Gson().fromJson(backend().store().find("users", "phone", "13800000001"), UserBean.class);
        UserUtils.saveUserInfo(app, user);
        UserUtils.saveUserToken(app, user.token);
    }

    private static boolean noMoreData(SmartRefreshLayout layout) {
        return ReflectionHelpers.getField(layout, "mFooterNoMoreData");
    }
}
