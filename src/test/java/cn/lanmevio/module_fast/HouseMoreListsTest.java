/*
 * Covers three list screens reached from house details or by route: more houses of a given type, a
 * community's houses filtered by state, and same-price houses. Each test opens the screen and
 * waits for its adapter to fill. It then checks the row ids, the remind toggle before and after
 * logIn, and that tapping a row starts details with that row's id. setUp clears the stored user so
 * the first remind tap meets the login screen, and tearDown closes what HouseSubScreens opened.
 * The remind helper finds a user's reminder for a house by scanning the backend's house_remind
 * records.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_fast.HouseDetailsTest.awaitToast;
import static cn.lanmevio.module_fast.HouseDetailsTest.logIn;
import static cn.lanmevio.module_fast.HouseSubScreens.details;
import static cn.lanmevio.module_fast.HouseSubScreens.next;
import static cn.lanmevio.module_fast.HouseSubScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_fast.controller.HouseAllActivity;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_fast.controller.HouseMoreActivity;
import cn.lanmevio.module_fast.controller.HouseSamePriceMoreActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;
import unnamed.HouseListAdapter;
import unnamed.SamePriceHouseAdapter;

/** More houses (/fast/HouseMore), a community's houses (/fast/HouseAll) and same-price houses (/fast/SamePriceHouseMore). */
@RunWith(RobolectricTestRunner.class)
public class HouseMoreListsTest {

    @Before
    public void setUp() {
        backend();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        HouseSubScreens.closeAll();
    }

    @Test
    public void similarHousesFromDetailsRemindAfterLoginAndOpenAHouse() {
        HouseDetailsActivity details = details(1001);
        // The similar-houses section must have rows before its title opens the full list.
        idleUntil(() -> details.similarHouseView.adapter.getItemCount() > 0);
        details.similarHouseView.titleLayout.performClick();
        HouseMoreActivity more = next(null);
        assertEquals("其他相似在拍房源", more.titleText.getText().toString());
        // Waits for exactly eight rows, the full similar list, with house 1002 first.
        idleUntil(() -> more.houseList.getAdapter().getItemCount() == 8);
        assertEquals(1002, more.houseList.getAdapter().getData().get(0).id);

        HouseListAdapter.HouseViewHolder first = (HouseListAdapter.HouseViewHolder) row(more.houseList.recyclerView, 0);
        // Tapping remind while signed out starts LoginActivity.
        first.getSettingLayout().performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(more).getComponent().getClassName());

        JsonObject user = logIn();
        first.getSettingLayout().performClick();
        awaitToast("房源设置提醒成功");
        assertNotNull(remind(user, 1002));
        // The holder is looked up again at position 0 after the toggle, and its label must now
        // read 取消提醒.
        assertEquals("取消提醒", ((HouseListAdapter.HouseViewHolder) row(more.houseList.recyclerView, 0)).getSettingText().getText().toString());
        row(more.houseList.recyclerView, 0).itemView.findViewById(R.id.ll_house_item_root).performClick();
        Intent house = nextStarted(null);
        assertEquals(1002L, house.getLongExtra("id", 0));
        ((HouseListAdapter.HouseViewHolder) row(more.houseList.recyclerView, 0)).getSettingLayout().performClick();
        awaitToast("房源取消提醒成功");
        assertNull(remind(user, 1002));
    }

    @Test
    public void moreListsOfEachType() {
        // 200 from the details' nearby list, 300 and 400 with the community as its details pass it
        assertEquals(List.of(1002L, 1003L, 1004L, 1014L), more(200, 1001, "周边推荐"));
        // Type 300 for community 1 lists that community's two houses, 1001 included.
        assertEquals(List.of(1001L, 1002L), more(300, 1, "同小区房源"));
        // Compared with type 200 for house 1001, type 400 for community 1 leaves out 1002, which
        // the 300 list shows belongs to that community.
        assertEquals(List.of(1003L, 1004L, 1014L), more(400, 1, "周边推荐"));
    }

    @Test
    public void samePriceHousesFromDetailsRemindAndOpenAHouse() {
        HouseDetailsActivity details = details(1001);
        idleUntil(() -> details.samePriceHouseView.adapter.getItemCount() > 0);
        details.samePriceHouseView.titleLayout.performClick();
        HouseSamePriceMoreActivity samePrice = next(null);
        assertEquals("同价位房源", samePrice.titleView.getText().toString());
        idleUntil(() -> samePrice.houseListView.getAdapter().getItemCount() > 0);
        SamePriceHouseAdapter adapter = samePrice.houseListView.getAdapter();
        // The full screen shows as many houses as the details section did.
        assertEquals(details.samePriceHouseView.adapter.getItemCount(), adapter.getItemCount());
        // The first house's id is kept to check both the reminder record and the started details.
        int id = adapter.houses.get(0).id;

        JsonObject user = logIn();
        SamePriceHouseAdapter.HouseViewHolder first = (SamePriceHouseAdapter.HouseViewHolder) row(samePrice.houseListView.recyclerView, 0);
        // This holder exposes its views through static getters that take the holder, unlike
        // HouseListAdapter's instance getters.
        SamePriceHouseAdapter.HouseViewHolder.getSettingLayout(first).performClick();
        awaitToast("房源设置提醒成功");
        assertNotNull(remind(user, id));
        // The adapter's own row data is updated as well as the store.
        assertEquals(1, adapter.houses.get(0).is_remind);

        SamePriceHouseAdapter.HouseViewHolder.getRoot(first).performClick();
        assertEquals(id, nextStarted(null).getLongExtra("id", 0));
    }

    @Test
    public void communityHousesFollowTheStateFilterRemindAndOpen() {
        // as the community details' three entries open it
        HouseAllActivity onSale = all("拍卖中房源", 4, 1, 2);
        assertEquals("拍卖中房源", onSale.titleView.getText().toString());
        assertEquals(List.of(1005L, 1013L), ids(onSale.adapter.getData()));
        // Community 6 with no states passes an empty list and yields 1007.
        assertEquals(List.of(1007L), ids(all("全部拍卖房源", 6).adapter.getData()));

        // Community 4 with states 3 to 6 has no houses, so the placeholder shows its not-found
        // text instead of rows.
        HouseAllActivity ended = all("已结束房源", 4, 3, 4, 5, 6);
        idleUntil(() -> ended.placeholderView.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，未找到相关内容~", ended.placeholderView.textView.getText().toString());

        JsonObject user = logIn();
        ((HouseListAdapter.HouseViewHolder) row(onSale.recyclerView, 1)).getSettingLayout().performClick();
        awaitToast("房源设置提醒成功");
        assertNotNull(remind(user, 1013));
        row(onSale.recyclerView, 1).itemView.findViewById(R.id.ll_house_item_root).performClick();
        assertEquals(1013L, nextStarted(null).getLongExtra("id", 0));
    }

    /**
     * The varargs states are copied into an ArrayList because withIntegerArrayList takes that
     * type; a call without states passes an empty list.
     */
    private static HouseAllActivity all(String title, long community, Integer... states) {
        ARouter.getInstance().build("/fast/HouseAll").withString("title", title).withLong("id", community)
                .withIntegerArrayList("state", new ArrayList<>(List.of(states))).navigation();
        HouseAllActivity all = next(null);
        // Waiting for either rows or the placeholder keeps an empty result from stalling the wait.
        idleUntil(() -> all.adapter.getItemCount() > 0 || all.placeholderView.getVisibility() == View.VISIBLE);
        return all;
    }

    private static List<Long> ids(List<HouseBean.ListBean> rows) {
        List<Long> ids = new ArrayList<>();
        // Ids are widened to long so the result compares equal to List.of literals of Long; an
        // Integer element never equals a Long one.
        for (HouseBean.ListBean bean : rows) ids.add((long) bean.id);
        return ids;
    }

    private static List<Long> more(int type, long id, String title) {
        // type picks the list and its title; id is a house for 200 and a community for 300 and
        // 400, as moreListsOfEachType passes them.
        ARouter.getInstance().build("/fast/HouseMore").withInt("type", type).withLong("id", id).navigation();
        HouseMoreActivity more = next(null);
        assertEquals(title, more.titleText.getText().toString());
        idleUntil(() -> more.houseList.getAdapter().getItemCount() > 0);
        return ids(more.houseList.getAdapter().getData());
    }

    private static JsonObject remind(JsonObject user, int houseId) {
        // Scans every reminder of this user and matches house_id, treating a missing house_id as
        // 0; returns null when none matches.
        for (JsonObject m : backend().store().findAll("house_remind", "uid", Store.str(user, "uid"))) {
            if (Store.num(m, "house_id", 0) == houseId) return m;
        }
        return null;
    }
}
