package com.lanmevio.im;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_main.ui.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.Store;

/** The message screens' tests: the backend's message records as in its data file, users, taps. */
public final class MessagesFixture {
    static final String[] KINDS = {"notices", "chat_history", "customers", "houses", "chat_messages", "chat_common_words", "chat_reports"};

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Opens the screen of the intent as the system would; reset() closes it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            OPENED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screens opened closed; the backend's message records as its data files hold them; nobody
     * logged in, the IM empty.
     */
    public static void reset() {
        for (ActivityController<?> screen : OPENED) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        OPENED.clear();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        // the frames the closed screens asked for run now, not in the next test's setup
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Store fresh;
        try {
            fresh = Store.load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Store store = backend().store();
        for (String kind : KINDS) {
            for (JsonObject o : store.list(kind)) store.remove(kind, o);
            for (JsonObject o : fresh.list(kind)) store.add(kind, o.deepCopy());
        }
        UserUtils.clearUserInfo(app());
        PreferencesUtils.putInt(app(), PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME, 0);
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // a fresh IM, as in a new process: no conversations, no listeners of earlier screens
        ((Map<?, ?>) ReflectionHelpers.getField(V2TIMManager.getConversationManager(), "byUser")).clear();
        ((List<?>) ReflectionHelpers.getField(V2TIMManager.getConversationManager(), "listeners")).clear();
        ((List<?>) ReflectionHelpers.getField(V2TIMManager.getMessageManager(), "listeners")).clear();
    }

    /** Logs in as the login screen would: the backend's record becomes the stored user and token. */
    public static UserBean login(String phone) {
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", phone), UserBean.class);
        UserUtils.saveUserInfo(app(), bean);
        UserUtils.saveUserToken(app(), bean.token);
        return bean;
    }

    /** A chat message of an agent to a user, as the IM server delivers it. */
    public static void imMessage(String agent, String agentName, String user, String text) {
        String json = "{\"MsgType\":1,\"Data\":\"" + text + "\"}";
        V2TIMManager.getMessageManager().deliver(agent, agentName, null, user, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The main screen by its route with the given type extra (1000: the message tab). */
    public static ActivityController<MainActivity> openMain(int type) {
        ARouter.getInstance().build("/main/Main").withInt("type", type).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return Robolectric.buildActivity(MainActivity.class, route[0]).setup();
    }

    /** A tap after a pause (the screens' one-second debounce, ClickUtils), then the looper runs. */
    public static void click(View view) {
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the view id in each shown row of the list. */
    public static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    /** The shown row whose view id has the text. */
    public static View row(RecyclerView list, int id, String value) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (value.equals(text(list.getChildAt(i), id))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + value + " in " + column(list, id));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private MessagesFixture() {
    }
}
