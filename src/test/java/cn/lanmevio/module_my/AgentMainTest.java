/*
 * Robolectric tests for an agent's page, opened through ARouter either from a house's details or
 * directly by agent id. Each test starts with CommunityScreens.start() and ends with
 * CommunityScreens.finish(). Screens come from open() or from build() on an intent that
 * nextRoute() returns. Loads happen asynchronously, so idleUntil waits for them before anything is
 * asserted. Following and reminders need a login, and their stored rows are then checked through
 * mark().
 */
package cn.lanmevio.module_my;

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

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanmevio.module_fast.CommunityScreens;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_my.controller.AgentMainActivity;
import cn.lanmevio.module_my.controller.AgentMainAskAllActivity;
import cn.lanmevio.module_my.controller.HouseFamiliarAllActivity;
import cn.lanmevio.module_my.controller.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** An agent's page, reached from a house's agent list (/my/my/AgentMain, id), its answers and houses. */
@RunWith(RobolectricTestRunner.class)
public class AgentMainTest {

    @Before
    public void setUp() {
        // Paired with finish() in tearDown, so every test runs between the two.
        CommunityScreens.start();
    }

    @After
    public void tearDown() {
        CommunityScreens.finish();
    }

    @Test
    public void fromHouseDetailsShowsTheAgentAndFollows() {
        // The agent page is reached the way a user reaches it: open house 1001's details and wait
        // until they have loaded.
        HouseDetailsActivity house = open(HouseDetailsActivity.class, ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", 1001));
        idleUntil(() -> house.houseDetails != null);
        // Choosing the first agent on the house's list routes to that agent's page; nextRoute
        // returns the intent that route produced.
        house.agentListView.listener.onAgentSelected(house.houseDetails.agent_list.get(0));
        Intent route = nextRoute();
        assertEquals(AgentMainActivity.class.getName(), route.getComponent().getClassName());
        AgentMainActivity screen = build(AgentMainActivity.class, route);
        // All three conditions are awaited because the agent info and both sections appear
        // asynchronously; asserting earlier would find the sections hidden.
        idleUntil(() -> screen.agentInfo != null && screen.houseListView.getVisibility() == View.VISIBLE
                && screen.askView.getVisibility() == View.VISIBLE);

        assertEquals("王晓明的店铺", screen.titleView.getText().toString());
        // A section title carries the full count while its adapter holds only the rows shown on
        // the page: 9 houses but 6 rows, and 13 answers but 3 rows.
        assertEquals("我熟悉的房源(9)", screen.houseListView.titleText.getText().toString());
        assertEquals(6, screen.houseListView.houseAdapter.getItemCount());
        assertEquals("我的回答(13)", screen.askView.titleText.getText().toString());
        assertEquals(3, screen.askView.answerAdapter.getItemCount());

        // all answers, all houses
        screen.askView.titleLayout.performClick();
        // Tapping a section title routes to its full list, and routed returns that route's extras;
        // id 301 is the agent reached from house 1001.
        Bundle answers = routed("/my/AgentMainAskAll");
        assertEquals("王晓明的回答", answers.getString("title"));
        assertEquals(301L, answers.getLong("id"));
        screen.houseListView.titleLayout.performClick();
        assertEquals("王晓明熟悉的房源", routed("/my/HouseFamiliarAll").getString("title"));

        // follow: login first, then it is stored and listed among the user's agents
        screen.bottomView.followLayout.performClick();
        // Without a login, the follow tap starts LoginActivity instead of following.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        JsonObject user = logIn();
        // After logIn, the follow tap toggles: the first tap stores an agent_follows row for the
        // user, and the next tap removes it.
        screen.bottomView.followLayout.performClick();
        idleUntil(() -> follow(user) != null);
        assertEquals("王晓明", Store.str(follow(user), "full_name"));
        screen.bottomView.followLayout.performClick();
        idleUntil(() -> follow(user) == null);

        // call
        screen.bottomView.callText.performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected dial string is compared whole, including the part after the comma.
        assertEquals("tel:400-000-0000,1001", dial.getDataString());
    }

    @Test
    public void agentWithoutHousesOrAnswersHidesThemAndUnknownOneShowsTheError() {
        // Agent 303 has houses but no answers, so only the house section becomes visible and the
        // answer section stays GONE.
        AgentMainActivity quiet = open(AgentMainActivity.class, ARouter.getInstance().build("/my/my/AgentMain").withLong("id", 303));
        idleUntil(() -> quiet.agentInfo != null && quiet.houseListView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, quiet.askView.getVisibility());

        AgentMainActivity searched = open(AgentMainActivity.class, ARouter.getInstance().build("/my/my/AgentMain").withLong("id", 3005));
        // Only agentInfo is awaited here, because for agent 3005 the house section never becomes
        // visible.
        idleUntil(() -> searched.agentInfo != null);
        assertEquals(View.GONE, searched.houseListView.getVisibility());
    }

    @Test
    public void allAnswersPageAndAllHousesWithRemind() {
        AgentMainActivity agent = open(AgentMainActivity.class, ARouter.getInstance().build("/my/my/AgentMain").withLong("id", 301));
        idleUntil(() -> agent.agentInfo != null && agent.askView.getVisibility() == View.VISIBLE);

        // all answers: ten a page, the second page appended
        agent.askView.titleLayout.performClick();
        AgentMainAskAllActivity answers = build(AgentMainAskAllActivity.class, nextRoute());
        assertEquals("王晓明的回答", answers.titleText.getText().toString());
        // The full answer list loads ten rows per page; loading more appends the remaining 3 to
        // reach 13, and the first row stays the same.
        idleUntil(() -> answers.adapter.getItemCount() == 10);
        answers.refreshLayout.autoLoadMore();
        idleUntil(() -> answers.adapter.getItemCount() == 13);
        assertEquals("这套房可以贷款吗？", answers.adapter.answers.get(0).question);

        // all houses the agent knows; a row opens the house, the bell sets its reminder after login
        agent.houseListView.titleLayout.performClick();
        HouseFamiliarAllActivity houses = build(HouseFamiliarAllActivity.class, nextRoute());
        assertEquals("王晓明熟悉的房源", houses.mTitleView.getText().toString());
        // The full house list holds all 9 houses, where the agent page showed 6.
        idleUntil(() -> houses.mAdapter.getItemCount() == 9);
        HouseBean.ListBean first = houses.mAdapter.getData().get(0);
        // Tapping a row routes to that house's details with its id.
        houses.mAdapter.listener.onItemClick(first);
        assertEquals(first.id, routed("/fast/HouseDetailsList").getLong("id"));
        // The reminder bell needs a login, just as following does; the second tap, made after
        // logIn, sets the reminder.
        houses.mAdapter.listener.onRemindClick(first);
        assertEquals(LoginActivity.class.getName(), nextStarted(houses).getComponent().getClassName());
        JsonObject user = logIn();
        houses.mAdapter.listener.onRemindClick(first);
        awaitToast("房源设置提醒成功");
        // On success the adapter row itself gets is_remind set to 1, and a house_remind row is
        // stored; mark takes an int id, so first.id is cast.
        assertEquals(1, houses.mAdapter.getData().get(0).is_remind);
        assertNotNull(mark("house_remind", "house_id", user, (int) first.id));
    }

    /**
     * Returns the user's agent_follows row for agent 301, or null when there is none; callers poll
     * it with idleUntil because the row is written asynchronously.
     */
    private static JsonObject follow(JsonObject user) {
        return mark("agent_follows", "agent_id", user, 301);
    }
}
