/*
 * Checks the picture browser reached from the banner of house 1001's details, and the standalone
 * picture preview. The browser test moves between pages and tabs, opens the video and VR pages and
 * dials the agent. The second test holds a finger on a picture to raise the save question. The
 * preview test builds three picture beans, routes them as JSON and taps a picture. The helpers
 * idle the main looper before searching the pager, so pages are laid out before any page view or
 * label is looked up.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_fast.HouseSubScreens.assertDial;
import static cn.lanmevio.module_fast.HouseSubScreens.details;
import static cn.lanmevio.module_fast.HouseSubScreens.next;
import static cn.lanmevio.module_fast.HouseSubScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;
import cn.lanmevio.module_fast.controller.BigPicturePreviewActivity;
import cn.lanmevio.module_fast.controller.HouseBigPictureActivity;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_fast.controller.HouseVRActivity;
import cn.lanmevio.module_fast.controller.WebVideo2Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.photoview.PhotoView;

/** The picture browser (/fast/BigPicture) from the details' banner, and the picture preview (/fast/DueDiligencePicPreview). */
@RunWith(RobolectricTestRunner.class)
public class HousePicturesTest {

    @Before
    public void setUp() {
        backend();
    }

    @After
    public void tearDown() {
        HouseSubScreens.closeAll();
    }

    @Test
    public void browserTabsFollowThePagesAndOpenVrVideoAndTheAgent() {
        HouseDetailsActivity details = details(1001);
        // VR, video, three album pictures, a floor plan: the second album picture
        details.pictureBannerView.pageClickListener.onPageClick(3);
        HouseBigPictureActivity big = next(null);

        assertEquals(6, big.pictureAdapter.getCount());
        assertEquals("2", text(big, R.id.tv_house_big_picture_title_current_num));
        assertEquals("/3", text(big, R.id.tv_house_big_picture_title_all_num));
        // One tab for each kind of page: VR, video, album and floor plan.
        assertEquals(4, big.tabLayout.getTabCount());
        assertEquals("实景图(3)", big.tabLayout.getTabAt(big.tabLayout.getSelectedTabPosition()).getText().toString());
        assertEquals("法拍经理:王晓明", big.agentNameText.getText().toString());

        // a tab jumps to its first page; a swipe moves the tab along
        big.tabLayout.getTabAt(3).select();
        // The floor plan tab holds one picture, page 5, so the counter reads 1 of /1.
        assertEquals(5, big.viewPager.getCurrentItem());
        assertEquals("1", text(big, R.id.tv_house_big_picture_title_current_num));
        assertEquals("/1", text(big, R.id.tv_house_big_picture_title_all_num));
        // Passing false skips the smooth scroll, so the page changes at once and the tab follows
        // it.
        big.viewPager.setCurrentItem(1, false);
        assertEquals("视频(1)", big.tabLayout.getTabAt(big.tabLayout.getSelectedTabPosition()).getText().toString());

        // the video page plays the video, the VR page opens the tour
        clickLabel(big.viewPager, "播放视频");
        // The video player is started from the browser itself, while the VR tour below is found
        // through the router with null.
        Intent video = nextStarted(big);
        assertEquals(WebVideo2Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://video.example/house/1001.mp4", video.getStringExtra("url"));
        big.viewPager.setCurrentItem(0, false);
        clickLabel(big.viewPager, "VR看房");
        Intent vr = nextStarted(null);
        assertEquals(HouseVRActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("https://vr.example/house/1001", vr.getStringExtra("vrLink"));

        big.callText.performClick();
        // The dialed number carries 1001, the id of the opened house, after a comma.
        assertDial(big, "tel:400-000-0000,1001");
    }

    @Test
    public void longPressOnAPictureAsksToSaveIt() {
        HouseDetailsActivity details = details(1001);
        // Index 2 is the first album picture, so the current page holds a PhotoView.
        details.pictureBannerView.pageClickListener.onPageClick(2);
        HouseBigPictureActivity big = next(null);

        longPress(currentPhoto(big.viewPager));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否保存到相册？", ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_content)).getText().toString());
        // Only the closing of the dialog is checked here, not whether anything is saved.
        dialog.findViewById(cn.lanmevio.common.R.id.btn_app_dialog_left).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void previewCountsThePicturesAndATapAsksToSave() {
        List<HouseDetailsPicsBean> pictures = new ArrayList<>();
        // Three beans with ids 1 to 3, each with a plain and a watermarked address.
        for (int i = 1; i <= 3; i++) {
            HouseDetailsPicsBean bean = new HouseDetailsPicsBean();
            bean.id = i;
            bean.url = "https://img.example/community/1/" + i + ".jpg";
            bean.img_water = "https://img.example/community/1/" + i + "-water.jpg";
            pictures.add(bean);
        }
        // as the community's picture banner opens it
        ARouter.getInstance().build("/fast/DueDiligencePicPreview")
                .withString("data", new Gson().toJson(pictures)).withInt("index", 1).withBoolean("isWatermark", true)
                .navigation();
        BigPicturePreviewActivity preview = next(null);

        assertEquals(3, preview.pictureAdapter.getCount());
        assertEquals("2", preview.currentNumText.getText().toString());
        assertEquals("/3", preview.totalNumText.getText().toString());
        // Moving to the last page updates the counter to 3.
        preview.picturePager.setCurrentItem(2);
        assertEquals("3", preview.currentNumText.getText().toString());

        // In the preview a single tap is enough to raise the save question, while the browser
        // needs a long press.
        currentPhoto(preview.picturePager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否保存到相册？", ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_content)).getText().toString());
    }

    /** The photo of the pager's current page. */
    private static PhotoView currentPhoto(androidx.viewpager.widget.ViewPager pager) {
        // Idling first lets the pager lay out its pages, so their positions can be compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager keeps neighbouring pages attached beside the current one, and only the
            // current page's left edge equals the pager's scroll offset. A current page that is
            // not a PhotoView, such as the VR or video page, falls through to the error.
            if (child.getLeft() == pager.getScrollX() && child instanceof PhotoView) return (PhotoView) child;
        }
        throw new AssertionError("no photo on the current page");
    }

    private static void clickLabel(ViewGroup group, String label) {
        // Idling lays out the page that was just selected before its label is searched for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View found = find(group, label);
        if (found == null) throw new AssertionError("no " + label);
        found.performClick();
    }

    private static View find(View view, String label) {
        // isShown skips labels that are hidden themselves or sit under a hidden parent, so a
        // matching but invisible label is not clicked.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void longPress(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Both events use the same down time and the same point (5, 5), so the gesture counts as a
        // hold and not a move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper by 2 seconds runs the platform's pending long-press callback,
        // which fires well before that.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The up event is stamped 2000 ms after the down, matching the time that the looper was
        // advanced.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
