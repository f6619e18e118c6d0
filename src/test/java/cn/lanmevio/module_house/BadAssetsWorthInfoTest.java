/*
 * Opens the bad-asset worth screen through its route with a short HTML fragment in "data", and
 * checks that the text view shows it rendered: the tags are gone, the four bold characters carry
 * one StyleSpan, and the back arrow finishes the screen.
 */
package cn.lanmevio.module_house;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_house.controller.BadAssetsWorthInfoActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bad-asset worth text (/fast/BadAssetsWorthInfo), opened by its route with the HTML in "data". */
@RunWith(RobolectricTestRunner.class)
public class BadAssetsWorthInfoTest {

    @Test
    public void theHtmlShowsFormattedAndTheBackArrowCloses() {
        backend();
        ARouter.getInstance().build("/fast/BadAssetsWorthInfo").withString("data", "<p><b>项目价值</b>：抵押物位于朝阳区</p>").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        BadAssetsWorthInfoActivity screen = (BadAssetsWorthInfoActivity) AppDriver.open(route[0]);

        TextView content = screen.findViewById(R.id.tv_bad_assets_worth_info_content);
        // Trimmed because a rendered paragraph can carry trailing line breaks.
        assertEquals("项目价值：抵押物位于朝阳区", content.getText().toString().trim());
        // Characters 0 to 4 are 项目价值, the text inside the b tag, so exactly one bold span is
        // expected there.
        StyleSpan[] bold = ((Spanned) content.getText()).getSpans(0, 4, StyleSpan.class);
        assertEquals(1, bold.length);
        screen.findViewById(R.id.iv_bad_assets_worth_info_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
