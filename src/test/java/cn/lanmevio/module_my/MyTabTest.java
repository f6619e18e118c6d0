package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.controller.HelpHouseActivity;
import cn.lanmevio.module_my.controller.LoginActivity;
import cn.lanmevio.module_my.controller.MyFragment;
import cn.lanmevio.module_my.controller.UserCenterActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The "My" tab of the main screen: its user card, header grid and message dot, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, JsonObject> savedUsers = new HashMap<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        for (JsonObject user : backend().store().list("users")) {
            savedUsers.put(user.get("uid").getAsString(), user.deepCopy());
        }
        // the tests count only the notices they add (the data files hold the message centre's)
        for (JsonObject notice : backend().store().list("notices")) backend().store().remove("notices", notice);
        UserUtils.clearUserInfo(app);
        imLogout();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        for (JsonObject user : backend().store().list("users")) {
            JsonObject saved = savedUsers.get(user.get("uid").getAsString());
            if (saved == null) {
                backend().store().remove("users", user);
                continue;
            }
            for (String key : new ArrayList<>(user.keySet())) user.remove(key);
            saved.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        }
        for (JsonObject notice : backend().store().list("notices")) backend().store().remove("notices", notice);
        UserUtils.clearUserInfo(app);
        imLogout();
    }

    @Test
    public void myTabOpensLoginThenShowsTheLoggedInUserWhoseCardOpensPersonalInfo() {
        openMyTab();
        assertEquals("登录/注册", text(R.id.tv_my_user_name));
        assertEquals("注册手机号不会透露给他人", text(R.id.tv_my_user_hint));
        click(main.findViewById(R.id.cl_my_user_layout));
        Intent route = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());
        Activity login = AppDriver.open(route);
        assertTrue(login instanceof LoginActivity);

        // the login screen stores the user and closes; the main screen comes back to the front
        controller.pause().stop();
        login("13800000001");
        login.finish();
        controller.restart().resume();
        idleUntil(() -> "张先生".equals(text(R.id.tv_my_user_name)));
        assertEquals("点击编辑信息", text(R.id.tv_my_user_hint));

        click(main.findViewById(R.id.cl_my_user_layout));
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(main)) != null);
        assertEquals(UserCenterActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void logoutInPersonalInfoTurnsTheCardBackToLogin() {
        login("13800000001");
        openMyTab();
        idleUntil(() -> "张先生".equals(text(R.id.tv_my_user_name)));
        click(main.findViewById(R.id.cl_my_user_layout));
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(main)) != null);
        UserCenterActivity center = (UserCenterActivity) AppDriver.open(next[0]);

        click(center.findViewById(R.id.tv_user_center_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_app_dialog_right).performClick();
        idleUntil(center::isFinishing);
        // no resume of the main screen: the LoginChangeEvent reloads the card
        idleUntil(() -> "登录/注册".equals(text(R.id.tv_my_user_name)));
        assertEquals("注册手机号不会透露给他人", text(R.id.tv_my_user_hint));
        assertNull(backend().store().find("users", "token", "tok-user-10001"));
    }

    @Test
    public void cardMasksAPhoneNicknameCutsALongOneAndShowsTheAvatar() throws Exception {
        JsonObject user = backend().store().find("users", "phone", "13800000001");
        user.addProperty("nickname", "13912345678");
        user.addProperty("head_url", "data:image/png;base64," + Base64.getEncoder().encodeToString(png()));
        login("13800000001");
        openMyTab();
        idleUntil(() -> "139****5678".equals(text(R.id.tv_my_user_name)));
        ImageView avatar = main.findViewById(R.id.iv_my_user_avatar);
        idleUntil(() -> !fromResource(avatar.getDrawable(), R.mipmap.ic_my_user_avatar));

        user.addProperty("nickname", "一二三四五六七八");
        resumeMain();
        idleUntil(() -> "一二三四五六...".equals(text(R.id.tv_my_user_name)));
        user.addProperty("nickname", "王小二");
        resumeMain();
        idleUntil(() -> "王小二".equals(text(R.id.tv_my_user_name)));
        user.addProperty("nickname", "");
        resumeMain();
        idleUntil(() -> "昵称".equals(text(R.id.tv_my_user_name)));
    }

    @Test
    public void messageDotAddsImUnreadToTheBackendCountAndExpiredLoginShowsTheLoginCard() {
        notice("10001", 0);
        notice("10001", 0);
        notice("10001", 1);
        notice("10002", 0);
        login("13800000001");
        IMUtils.login(app, "10001");
        idleUntil(() -> V2TIMManager.getInstance().getLoginUser() != null);
        ReflectionHelpers.setField(V2TIMManager.getConversationManager(), "unreadCount", 3L);

        openMyTab();
        View dot = main.findViewById(R.id.iv_my_message_count);
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(2, PreferencesUtils.getInt(app, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME));
        assertEquals(5, main.bottomMenu.getBadge(cn.lanmevio.module_main.R.id.tab_main_message).getNumber());

        // all read, IM unread only: the dot stays
        for (JsonObject n : backend().store().list("notices")) n.addProperty("notice_status", 1);
        ReflectionHelpers.setField(V2TIMManager.getConversationManager(), "unreadCount", 1L);
        resumeMain();
        idleUntil(() -> PreferencesUtils.getInt(app, PreferencesUtils.PREFERENCE_MESSAGE_COUNT_SP_NAME) == 0);
        idleUntil(() -> main.bottomMenu.getBadge(cn.lanmevio.module_main.R.id.tab_main_message).getNumber() == 1);
        assertEquals(View.VISIBLE, dot.getVisibility());

        ReflectionHelpers.setField(V2TIMManager.getConversationManager(), "unreadCount", 0L);
        resumeMain();
        idleUntil(() -> dot.getVisibility() == View.GONE);
        assertNull(main.bottomMenu.getBadge(cn.lanmevio.module_main.R.id.tab_main_message));

        // the backend no longer knows the token: the user is dropped and the card asks to log in
        backend().store().find("users", "phone", "13800000001").addProperty("token", "tok-replaced");
        resumeMain();
        idleUntil(() -> "登录/注册".equals(text(R.id.tv_my_user_name)));
        assertNull(UserUtils.getUserInfo(app));
    }

    @Test
    public void headerGridAndMessageIconOpenTheirScreensOrLoginFirst() {
        openMyTab();
        RecyclerView grid = ((View) main.findViewById(R.id.v_my_user_operation)).findViewById(R.id.v_common_grid_content);
        idleUntil(() -> grid.getChildCount() == 3);
        assertEquals(List.of("我的足迹", "拍卖提醒", "帮我找房"), gridTitles(grid));

        click(gridItem(grid, "帮我找房"));
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(main)) != null);
        assertEquals(HelpHouseActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, next[0].getIntExtra("type", -1));

        click(gridItem(grid, "我的足迹"));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(gridItem(grid, "拍卖提醒"));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.iv_my_message));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        login("13800000001");
        resumeMain();
        idleUntil(() -> "张先生".equals(text(R.id.tv_my_user_name)));
        click(main.findViewById(R.id.iv_my_message));
        idleUntil(() -> (next[0] = nextStarted(main)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1000, next[0].getIntExtra("type", 0));
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // 我的足迹 is not in the build yet: logged in, its tap opens nothing
        click(gridItem(grid, "我的足迹"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(main));
    }

    // ---- helpers ----

    private void openMyTab() {
        controller = AppDriver.openMyTab();
        main = controller.get();
        assertTrue(main.fragments[3] instanceof MyFragment);
    }

    /** The main screen back in front (as after another screen closes): the tab reloads. */
    private void resumeMain() {
        controller.pause().resume();
    }

    /** Logs in as the login screen would: the backend's record becomes the stored user and token. */
    private void login(String phone) {
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", phone), UserBean.class);
        UserUtils.clearUserInfo(app);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
    }

    private void notice(String uid, int status) {
        JsonObject n = new JsonObject();
        n.addProperty("notice_id", String.valueOf(backend().store().nextId("notices", "notice_id")));
        n.addProperty("uid", uid);
        n.addProperty("notice_status", status);
        n.addProperty("content", "您关注的房源有新动态");
        backend().store().add("notices", n);
    }

    private static void imLogout() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static List<String> gridTitles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_common_grid_item_title)).getText().toString());
        }
        return titles;
    }

    private static View gridItem(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_common_grid_item_title)).getText().toString())) {
                assertNotNull(((ImageView) item.findViewById(R.id.iv_common_grid_item_icon)).getDrawable());
                return item;
            }
        }
        throw new AssertionError("no grid item " + title);
    }

    private static boolean fromResource(Drawable drawable, int resId) {
        return drawable instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId() == resId;
    }

    /** A small PNG as an uploaded avatar would be. */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A tap after a pause (the screens' one-second debounce, ClickUtils), then the looper runs. */
    private static void click(View view) {
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
