/*
 * Checks that the web screen loads its home page on setup and that its WebViewClient hands a tel:
 * link to another app as an ACTION_VIEW intent. An https link on the same site is also consumed
 * but starts no activity.
 */
package cn.lanmevio.hhfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {
    @Test
    public void loadsHomePageAndHandsOtherSchemesToOtherApps() {
        MainWebActivity web = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        assertEquals("https://m.househunt.example/", shadowOf(web.webView).getLastLoadedUrl());

        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "tel:4001234567"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        // Both links return true, so the difference shows only in whether an intent was started.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://m.househunt.example/a"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
