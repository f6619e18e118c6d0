/*
 * Drives the team achievement screen under Robolectric. Each test logs in a seeded phone, routes
 * to the screen through ARouter, picks a date range in the dialog, then reads the ranking
 * fragments that the view pager holds. Setup waits until the route yields a started intent and
 * opens it, so every test begins on a live screen. Message state is reset before and after each
 * test so that one run does not leak into the next.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import cn.lanmevio.module_my.controller.TeamAchievementFragment;
import cn.lanmevio.module_my.controller.TeamAchievementMainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmevio.im.MessagesFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The team performance: the date range picked, the top three, one's own place and the ranking per figure. */
@RunWith(RobolectricTestRunner.class)
public class TeamAchievementTest {
    private TeamAchievementMainActivity screen;

    @Before
    public void setUp() {
        MessagesFixture.reset();
        // The expected names, amounts and own rank depend on which user is logged in, so this
        // seeded phone must exist in the backend.
        login("13800000002");
        ARouter.getInstance().build("/my/TeamAchievementMain").navigation();
        // A one-element array lets the lambda below store the intent, because a lambda may only
        // capture effectively final locals.
        Intent[] route = new Intent[1];
        // navigation() only queues the start, so the test idles until nextStarted returns an
        // intent before open can build the activity.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        screen = MessagesFixture.open(route[0]);
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    @Test
    public void aRangeRanksTheTeamByEachFigure() {
        // Months are passed 1-based here, and pickRange converts them for DatePicker.
        pickRange(2026, 12, 1, 2026, 12, 15);
        assertEquals("2026.12.01 至 2026.12.15", screen.dateText.getText().toString());
        TeamAchievementFragment performance = page(0);
        // The range yields four rows, and waiting on the count covers the asynchronous load before
        // the top view is read.
        idleUntil(() -> performance.adapter.getItemCount() == 4);
        assertEquals("王顾问", performance.topRankView.firstName.getText().toString());
        assertEquals("¥310000", performance.topRankView.firstPrice.getText().toString());
        // rankNum holds the logged-in user's own place, which is second here, not the leader's.
        assertEquals("2", performance.topRankView.rankNum.getText().toString());

        // Moving the pager to index 3 first brings that page up, so its figure loads before
        // page(3) is read.
        screen.viewPager.setCurrentItem(3);
        TeamAchievementFragment sign = page(3);
        idleUntil(() -> sign.adapter.getItemCount() == 4);
        assertEquals("李经理", sign.topRankView.firstName.getText().toString());
        // Reads the value column of the first laid-out row, which is the top entry for this
        // figure.
        assertEquals("2", text(sign.recyclerView.getChildAt(0), R.id.tv_team_achievement_item_value));
    }

    @Test
    public void aRangeWithoutFiguresShowsThePlaceholder() {
        // The backend holds no figures for this range, so the fragment hides the content and shows
        // the placeholder.
        pickRange(2025, 1, 1, 2025, 1, 31);
        TeamAchievementFragment performance = page(0);
        idleUntil(() -> performance.placeholderView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, performance.contentScrollView.getVisibility());
        assertEquals("抱歉，未找到相关内容~", performance.placeholderView.textView.getText().toString());
    }

    private TeamAchievementFragment page(int index) {
        // The cast assumes every pager position holds a TeamAchievementFragment.
        return (TeamAchievementFragment) screen.pagerAdapter.getItem(index);
    }

    /** The date line tapped, the dialog's two dates set, 确定. */
    private void pickRange(int y1, int m1, int d1, int y2, int m2, int d2) {
        click(screen.dateLayout);
        // The click opens the range dialog, so the latest dialog is that one; DatePicker months
        // are 0-based, hence the m - 1 in the next two lines.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date_range_start)).updateDate(y1, m1 - 1, d1);
        ((DatePicker) dialog.findViewById(R.id.dp_date_range_end)).updateDate(y2, m2 - 1, d2);
        // Confirming applies both dates to the date line and the pages.
        click(dialog.findViewById(R.id.tv_date_range_confirm));
    }
}
