/*
 * Tests the community details screen, opened either from a house's details or directly by route
 * with a community id. CommunityScreens resets the backend and user before each test and tears
 * down every activity it built afterwards. It also captures the intent a route starts, so the test
 * can build the target activity from that intent. The first test walks the screen's lists, routes,
 * share, follow and reminder actions, first logged out and then logged in. The second covers a
 * community without agents and an unknown id.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_fast.CommunityScreens.awaitToast;
import static cn.lanmevio.module_fast.CommunityScreens.build;
import static cn.lanmevio.module_fast.CommunityScreens.logIn;
import static cn.lanmevio.module_fast.CommunityScreens.mark;
import static cn.lanmevio.module_fast.CommunityScreens.nextRoute;
import static cn.lanmevio.module_fast.CommunityScreens.open;
import static cn.lanmevio.module_fast.CommunityScreens.routed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_fast.controller.CommunityDetailsActivity;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The community details, reached from a house's details (/fast/CommunityDetailsList, id, house_id). */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailsTest {

    /**
     * Before each test: backend, lost-route handling, user info and toasts are reset.
     */
    @Before
    public void setUp() {
        CommunityScreens.start();
    }

    /**
     * Destroys every activity built during the test and clears the user again.
     */
    @After
    public void tearDown() {
        CommunityScreens.finish();
    }

    @Test
    public void fromHouseDetailsShowsTheCommunityFollowAndRemind() {
        // House 1001 belongs to community 1, as the route extras checked below confirm.
        HouseDetailsActivity house = open(HouseDetailsActivity.class, ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", 1001));
        idleUntil(() -> house.houseDetails != null);
        // The more link only navigates. nextRoute picks up the started intent, which must carry
        // the community id and the id of the house it came from.
        house.findViewById(R.id.tv_house_details_periphery_community_more).performClick();
        Intent route = nextRoute();
        assertEquals(CommunityDetailsActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(1L, route.getLongExtra("id", 0));
        assertEquals(1001L, route.getLongExtra("house_id", 0));
        CommunityDetailsActivity screen = build(CommunityDetailsActivity.class, route);
        // The test waits for both house lists as well as the details, because the checks below
        // read their adapters.
        idleUntil(() -> screen.communityDetails != null && screen.similarCommunityList.getVisibility() == View.VISIBLE
                && screen.aroundCommunityList.getVisibility() == View.VISIBLE);

        assertEquals("望京花园", screen.basicView.nameText.getText().toString());
        // houses 1001 (on sale) and 1002 (on sale) are the community's
        assertEquals("拍卖中 2套", screen.basicView.saleText.getText().toString());
        assertEquals("已结束 0套", screen.basicView.soldText.getText().toString());
        // Three agents are listed, and the bottom bar names one of them.
        assertEquals(3, screen.agentListView.adapter.getItemCount());
        assertEquals("王晓明", screen.bottomView.nameText.getText().toString());
        assertEquals(2, screen.similarCommunityList.adapter.getItemCount());
        // nearby: other houses of 朝阳, none of the community's own
        assertEquals(3, screen.aroundCommunityList.adapter.getItemCount());
        for (HouseBean.ListBean h : screen.aroundCommunityList.adapter.getData()) assertEquals("朝阳", h.region_1_name);
        // The banner counter reads current over total: the first of three pictures.
        assertEquals("1/3", screen.pictureBanner.numberText.getText().toString());

        // the houses on sale, the agent's page
        screen.basicView.saleText.performClick();
        // routed returns the extras of the route the click navigated to. The on-sale link passes a
        // title and the community id.
        Bundle all = routed("/fast/HouseAll");
        assertEquals("拍卖中房源", all.getString("title"));
        assertEquals(1L, all.getLong("id"));
        // The bottom avatar opens agent 301's page. Selecting the second listed agent opens 302's
        // page, so the page follows the row given to the listener.
        screen.bottomView.avatarImage.performClick();
        assertEquals(301L, routed("/my/my/AgentMain").getLong("id"));
        // an agent row opens that agent's page, its phone icon dials
        screen.agentListView.listener.onAgentSelected(screen.communityDetails.agent_list.get(1));
        assertEquals(302L, routed("/my/my/AgentMain").getLong("id"));
        // The call action starts an activity whose data is a tel: URI.
        screen.agentListView.listener.onAgentCall(screen.communityDetails.agent_list.get(0));
        assertEquals("tel:400-000-0000,1001", nextStarted(screen).getDataString());

        // share: the share sheet
        screen.titleView.shareButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // follow: login first, then it is stored and shown
        screen.titleView.followButton.performClick();
        // Logged out, follow only starts the login activity. After logIn the same button stores a
        // follow row for community 1 and sets followState to 1.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        JsonObject user = logIn();
        screen.titleView.followButton.performClick();
        awaitToast("关注成功");
        assertEquals(1, screen.titleView.followState);
        assertNotNull(mark("xiaoqu_follows", "xiaoqu_id", user, 1));

        // the bell on a same-community house sets its reminder
        HouseBean.ListBean first = screen.similarCommunityList.adapter.getData().get(0);
        screen.similarCommunityList.listener.onItemAction(first);
        awaitToast("房源设置提醒成功");
        assertNotNull(mark("house_remind", "house_id", user, (int) first.id));

        // A second follow press toggles it off, and the stored row is removed.
        screen.titleView.followButton.performClick();
        awaitToast("取消关注成功");
        assertNull(mark("xiaoqu_follows", "xiaoqu_id", user, 1));
    }

    @Test
    public void communityWithoutAgentsHidesTheirSectionsAndUnknownOneShowsTheError() {
        // Community 5 has no agents, so both the agent list and the bottom agent bar are gone.
        CommunityDetailsActivity screen = open(CommunityDetailsActivity.class, ARouter.getInstance().build("/fast/CommunityDetailsList").withLong("id", 5));
        idleUntil(() -> screen.communityDetails != null);
        assertEquals(View.GONE, screen.agentListView.getVisibility());
        assertEquals(View.GONE, screen.bottomView.getVisibility());

        // An unknown id shows an error toast and leaves communityDetails null.
        CommunityDetailsActivity unknown = open(CommunityDetailsActivity.class, ARouter.getInstance().build("/fast/CommunityDetailsList").withLong("id", 99));
        awaitToast("小区不存在");
        assertNull(unknown.communityDetails);
    }
}
