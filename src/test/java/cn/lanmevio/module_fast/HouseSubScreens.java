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

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** How the house sub-screens' tests reach them: from the house details, as a user does. */
final class HouseSubScreens {

    private HouseSubScreens() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The details of a house of data-house.json, loaded. */
    static HouseDetailsActivity details(long id) {
        ShadowToast.reset();
        ARouter.getInstance().build("/fast/HouseDetailsList").withLong("id", id).navigation();
        HouseDetailsActivity screen = next(null);
        idleUntil(() -> screen.houseDetails != null && screen.pictureBannerView.pictures != null);
        return screen;
    }

    /** The screen that the last tap opened, from the given screen or through the router. */
    static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted(from)) != null);
        return open(started[0]);
    }

    /** Opens the screen of the intent as the system would; closeAll closes it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After a test: closes the screens it opened and logs the user out. */
    static void closeAll() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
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
