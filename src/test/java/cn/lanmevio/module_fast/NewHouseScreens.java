package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens a new-house test opens, closed again after the test (their EventBus subscriptions
 * end with them), and the records the tests leave in the stand-in backend.
 */
final class NewHouseScreens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private NewHouseScreens() {
    }

    /** Waits for the next screen the program starts and opens it as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openNext(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(from)) != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, next[0]).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void start() {
        backend();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    /** Closes the screens and removes the follows, phone leads and codes of the test. */
    static void finish() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            controller.pause().stop().destroy();
        }
        opened.clear();
        for (String kind : new String[]{"newhouse_follows", "phone_leads", "codes"}) {
            for (JsonObject o : backend().store().list(kind)) backend().store().remove(kind, o);
        }
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    static void login() {
        Application app = RuntimeEnvironment.getApplication();
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", "13800000001"), UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
    }
}
