package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.shadows.ShadowToast;

/** How the house sub-screens' tests reach them: from the house details, as a user does. */
final class HouseSubScreens {

    private HouseSubScreens() {
    }

    /** The details of a house of data-house.json, loaded. */
    static HouseDetailsActivity details(long id) {
        ShadowToast.reset();
        ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", id).navigation();
        HouseDetailsActivity screen = (HouseDetailsActivity) AppDriver.openNext(null);
        idleUntil(() -> screen.houseDetails != null && screen.pictureBannerView.pictures != null);
        return screen;
    }

    /** The screen that the last tap opened, from the given screen or through the router. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        return (T) AppDriver.openNext(from);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row at position of a list on screen, laid out. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    static void assertDial(Activity screen, String uri) {
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(uri, dial.getDataString());
    }
}
