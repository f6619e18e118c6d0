/*
 * Follows the app's start from the splash screen: the consent dialog on a first launch, the
 * session loaded once consent is given, the update check with an optional or a forced newer
 * version, and the guide that leads through the interest page to the main screen. Each test calls
 * backend() before it builds screens with Robolectric, waits with idleUntil and follows starts
 * with nextStarted and openNext. Versions added to the backend store are removed again in finally
 * blocks, so that later tests see no newer version.
 */
package cn.lanmevio.module_main;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.hhfp.AppDriver.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.AgreementWebActivity;
import cn.lanmevio.module_main.ui.guide.GuideActivity;
import cn.lanmevio.module_main.ui.launcher.SplashActivity;
import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.controller.HelpHouseActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * backend() runs before the splash screen is built and taken through create, start and resume
     * by setup().
     */
    private SplashActivity launch() {
        backend();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstStartAsksConsentThenLoadsSessionAndChecksUpdate() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no consent given yet, the splash screen shows the privacy dialog straight away.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        // Each link in the dialog starts the agreement web screen, with the page's address in
        // web_url_key and its title in web_title_key.
        dialog.findViewById(R.id.tv_privacy_user_agreement).performClick();
        Intent agreement = nextStarted(splash);
        assertEquals(AgreementWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://test2020.estate.example/internal/registerMes", agreement.getStringExtra("web_url_key"));
        assertEquals("示例房产网员工版用户使用协议", agreement.getStringExtra("web_title_key"));
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals("示例房产网员工版隐私政策", nextStarted(splash).getStringExtra("web_title_key"));

        // Agreeing makes the app fetch a session; the wait ends once UserUtils holds a non-empty
        // one, which must also be a row of the backend's sessions.
        dialog.findViewById(R.id.btn_privacy_agree).performClick();
        idleUntil(() -> !UserUtils.getUserSession(splash).isEmpty());
        assertNotNull(backend().store().find("sessions", "session_id", UserUtils.getUserSession(splash)));
        // the update check answered "no update", so the 1 s timer moves on: first launch shows the guide
        Activity guide = openNext(splash);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());

        // The dialog record is reset so the second launch is judged on its own dialogs; consent
        // was kept, so no privacy dialog comes, and this later launch opens the main screen with
        // isFirst set.
        ShadowDialog.reset();
        SplashActivity later = launch();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        Activity main = openNext(later);
        assertTrue(main instanceof MainActivity);
        assertTrue(main.getIntent().getBooleanExtra("isFirst", false));
    }

    @Test
    public void newerVersionShowsUpdatePromptThenContinues() {
        // Version code 2 in the versions list is newer than the app, so the update check answers
        // with a prompt; this entry has no constraint field and the prompt offers a negative
        // button.
        JsonObject newer = new JsonObject();
        newer.addProperty("version_code", 2);
        newer.addProperty("version_name", "2.0");
        newer.addProperty("update_log", "修复已知问题");
        backend().store().add("versions", newer);
        try {
            SplashActivity splash = launch();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_agree).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            // While the prompt shows, nothing has been started yet; only the negative button lets
            // the start go on to the guide.
            assertNull(nextStarted(splash));
            Button later = prompt.getButton(AlertDialog.BUTTON_NEGATIVE);
            assertEquals("以后再说", later.getText().toString());
            later.performClick();
            assertTrue(openNext(splash) instanceof GuideActivity);
        } finally {
            backend().store().remove("versions", newer);
        }
    }

    @Test
    public void backFromTheInstallerTheForcedUpdateAsksAgainButNotTheConsent() {
        JsonObject forced = new JsonObject();
        forced.addProperty("version_code", 2);
        forced.addProperty("version_name", "2.0");
        // constraint true marks the update as forced, and the package address is built on the
        // app's api_base_url string.
        forced.addProperty("constraint", true);
        forced.addProperty("apk_file_url", RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "apk/update.apk");
        backend().store().add("versions", forced);
        try {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = controller.get();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_agree).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            // Accepting leads to an ACTION_VIEW intent, the hand-off to the installer.
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent[] installer = new Intent[1];
            idleUntil(() -> (installer[0] = nextStarted(splash)) != null);
            assertEquals(Intent.ACTION_VIEW, installer[0].getAction());

            // Taking the splash screen through pause, stop, restart, start and resume, as on a
            // return from the installer, must show a second prompt, a dialog other than the first
            // one, and that dialog is again an AlertDialog.
            controller.pause().stop().restart().start().resume();
            idleUntil(() -> ShadowDialog.getLatestDialog() != prompt);
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            backend().store().remove("versions", forced);
        }
    }

    @Test
    public void guideLeadsThroughTheInterestPageToTheMainScreen() {
        // The guide has four pages; the fourth indicator is looked up only after the pager has
        // moved to the last page, and tapping it closes the guide.
        backend();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(cn.lanmevio.module_main.R.id.vp_guide_content);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idleUntil(() -> guide.findViewById(cn.lanmevio.module_main.R.id.iv_guide_indicator04) != null);
        guide.findViewById(cn.lanmevio.module_main.R.id.iv_guide_indicator04).performClick();
        assertTrue(guide.isFinishing());

        // The guide opens the interest page with type 1, whose region list ends with the 更多区域
        // entry once the regions have loaded.
        Activity interest = openNext(guide);
        assertTrue(interest instanceof HelpHouseActivity);
        assertEquals(1, interest.getIntent().getIntExtra("type", 0));
        RecyclerView regions = interest.findViewById(cn.lanmevio.module_my.R.id.rv_help_house_location);
        idleUntil(() -> regions.getAdapter().getItemCount() > 0);
        assertEquals("更多区域", item(regions, regions.getAdapter().getItemCount() - 1).getText().toString());
        TextView region = item(regions, 0);
        region.performClick();
        // The interests count before OK is the index of the row this submit adds, so get(before)
        // reads that new row.
        int before = backend().store().list("interests").size();
        interest.findViewById(cn.lanmevio.module_my.R.id.tv_help_house_ok).performClick();
        Activity main = openNext(interest);
        assertTrue(main instanceof MainActivity);
        assertTrue(main.getIntent().getBooleanExtra("isFirst", false));
        JsonObject stored = backend().store().list("interests").get(before);
        // region_1 holds the id of the backend condition whose name is the tapped region's text.
        assertEquals(backend().store().find("conditions", "name", region.getText().toString()).get("id").getAsString(), stored.get("region_1").getAsString());
    }

    /**
     * Measures and lays out the list in a 1000 by 3000 box so that the holder for the position
     * exists; answers the row itself when it is a TextView, else its first child.
     */
    private static TextView item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return (TextView) (item instanceof TextView ? item : ((ViewGroup) item).getChildAt(0));
    }
}
