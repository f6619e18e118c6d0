package cn.lanmevio.hhfp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import standin.StandInServer;

/** Drives the program in a test: the stand-in backend, the main looper, and the screens it opens. */
public final class AppDriver {
    private static StandInServer server;

    /** The stand-in backend on the port of the app's api_base_url setting, started once per test JVM. */
    public static synchronized StandInServer backend() {
        if (server == null) {
            try {
                String base = RuntimeEnvironment.getApplication().getString(cn.lanmevio.common.R.string.api_base_url);
                server = StandInServer.start(Uri.parse(base).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper (also its clock) until the condition holds; background replies arrive meanwhile. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Pulls the list (down to refresh, else up for more) until loaded holds. A late reply of the
     * screen's first loads finishes a pull that has not loaded yet; the list is then pulled again,
     * as a user would (a pull starts only while the list rests).
     */
    public static void pullUntil(SmartRefreshLayout list, boolean down, BooleanSupplier loaded) {
        idleUntil(() -> {
            if (loaded.getAsBoolean()) {
                return true;
            }
            if (down) {
                list.autoRefresh();
            } else {
                list.autoLoadMore();
            }
            return false;
        });
    }

    /** The next activity the program started, from an activity or (ARouter without a context) from the application. */
    public static Intent nextStarted(Activity from) {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Whether the list's footer shows that there is no more, as it does after the last page. */
    public static boolean showsNoMore(SmartRefreshLayout list) {
        TextView title = list.getRefreshFooter().getView().findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        return title.getText().toString().equals(list.getContext().getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing));
    }

    /** Waits for the next started activity and opens it as the system would. */
    public static Activity openNext(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(from)) != null);
        return open(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main screen by its route, then the 我的 tab as the user selects it; waits for the card's menus. */
    public static ActivityController<MainActivity> openMyTab() {
        ARouter.getInstance().build("/main/Main").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, route[0]).setup();
        MainActivity main = controller.get();
        main.bottomMenu.setSelectedItemId(cn.lanmevio.module_main.R.id.tab_main_my);
        shadowOf(Looper.getMainLooper()).idle();
        View grid = main.findViewById(cn.lanmevio.module_my.R.id.v_my_user_operation);
        idleUntil(() -> grid.getVisibility() == View.VISIBLE);
        return controller;
    }
}
