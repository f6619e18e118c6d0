/*
 * Exercises the two-step phone change. The verify screen checks an SMS code for the current phone
 * and then starts the update screen, which sends a code to the new number and saves it. Each test
 * creates a fresh user in the backend store and writes the same user into the app's saved user
 * info, so the codes can be read back with backend().lastCode for known numbers. Numbers are
 * derived from the uid so that users never collide. The main path also passes the update result
 * back to the verify screen and logs in again with the new number.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_my.controller.UpdatePhoneActivity;
import cn.lanmevio.module_my.controller.UpdatePhoneVerifyActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import android.widget.EditText;
import cn.lanmevio.module_my.controller.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Change the phone, the current phone verified by code, then the new one. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneTest {

    @Test
    public void bothCodesChangeThePhoneAndAskToLogInAgain() {
        JsonObject user = logInNewUser();
        String oldPhone = Store.str(user, "phone");
        String oldToken = Store.str(user, "token");
        UpdatePhoneVerifyActivity verify = openVerify();
        // The current phone is masked as its first three digits, four stars, then the digits from
        // index 7 on; e.g. uid 10003 gives 13900010003, shown as 139****0003.
        assertEquals("当前手机号：" + oldPhone.substring(0, 3) + "****" + oldPhone.substring(7), verify.oldPhoneText.getText().toString());

        verify.sendSmsCodeButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        // A send disables the button, so a second request cannot follow straight away.
        assertFalse(verify.sendSmsCodeButton.isEnabled());
        // Uses the code the backend actually issued for this phone, so the check passes on the
        // server side.
        verify.smsCodeEdit.setText(backend().lastCode(oldPhone));
        assertTrue(verify.okButton.isEnabled());
        // initTime is called before each guarded click so that ClickUtils does not drop the click
        // as a quick repeat.
        ClickUtils.getInstance().initTime();
        verify.okButton.performClick();
        // openNext builds the activity from the intent that verify started.
        Activity next = AppDriver.openNext(verify);
        assertTrue(next instanceof UpdatePhoneActivity);
        UpdatePhoneActivity update = (UpdatePhoneActivity) next;

        // Prefix 137 plus the uid padded to eight digits, e.g. uid 10003 gives 13700010003, which
        // differs from the user's 139 number and belongs to no other user.
        String newPhone = phoneFor(137, user);
        update.phoneEdit.setText(newPhone);
        assertTrue(update.sendSmsCodeButton.isEnabled());
        update.sendSmsCodeButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        update.smsCodeEdit.setText(backend().lastCode(newPhone));
        assertTrue(update.okButton.isEnabled());
        ClickUtils.getInstance().initTime();
        update.okButton.performClick();
        // The update screen finishes only after the change is accepted, so waiting on isFinishing
        // makes the toast and store checks below reliable.
        idleUntil(update::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        assertEquals(newPhone, Store.str(user, "phone"));
        // The change issues a new token, so the old session no longer matches.
        assertNotEquals(oldToken, Store.str(user, "token"));
        // Saved user info is cleared, which forces a new login.
        assertNull(UserUtils.getUserInfo(update));
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        Intent result = shadowOf(update).getResultIntent();
        // Type 1 tells the verify screen that the phone was changed.
        assertEquals(1, result.getIntExtra("type", 0));
        // receiveResult hands update's result to verify as onActivityResult would, because the two
        // activities are driven separately here.
        shadowOf(verify).receiveResult(update.getIntent(), Activity.RESULT_OK, result);
        assertTrue(verify.isFinishing());
        // On type 1, verify finishes in turn and passes RESULT_OK back to its own caller.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // the new phone logs in
        ARouter.getInstance().build("/my/Login").navigation();
        // With null, openNext takes the next intent started from the application rather than from
        // an activity.
        LoginActivity login = (LoginActivity) AppDriver.openNext(null);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(newPhone);
        login.findViewById(R.id.tv_login_send_sms_code).performClick();
        awaitToast("已发送短信，请耐心等待");
        ((EditText) login.findViewById(R.id.et_login_sms_code)).setText(backend().lastCode(newPhone));
        // The agreement box must be ticked before the login request goes out.
        login.findViewById(R.id.iv_login_registration_agreement_icon).performClick();
        ClickUtils.getInstance().initTime();
        login.findViewById(R.id.tv_login_ok).performClick();
        idleUntil(login::isFinishing);
        // Logging in with the new number reaches the same account, so the uid is unchanged.
        assertEquals(Store.num(user, "uid", 0), UserUtils.getUserInfo(login).uid);
        assertEquals(newPhone, UserUtils.getUserInfo(login).phone);
    }

    @Test
    public void wrongCodeForTheCurrentPhoneIsRefused() {
        JsonObject user = logInNewUser();
        UpdatePhoneVerifyActivity verify = openVerify();
        verify.sendSmsCodeButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        // otherCode always yields a different five-digit code, so the server must reject it.
        verify.smsCodeEdit.setText(otherCode(backend().lastCode(Store.str(user, "phone"))));
        ClickUtils.getInstance().initTime();
        verify.okButton.performClick();
        awaitToast("验证码错误");
        // A rejected code starts no next screen and leaves verify open.
        assertNull(nextStarted(verify));
        assertFalse(verify.isFinishing());
    }

    @Test
    public void codeShorterThanFiveDigitsKeepsOkDisabled() {
        logInNewUser();
        UpdatePhoneVerifyActivity verify = openVerify();
        // Four digits keep OK disabled, and the fifth digit enables it, so five is the minimum
        // length.
        verify.smsCodeEdit.setText("1234");
        assertFalse(verify.okButton.isEnabled());
        verify.smsCodeEdit.setText("12345");
        assertTrue(verify.okButton.isEnabled());
    }

    @Test
    public void newPhoneIsRefusedWhenUnverifiedSameOrTaken() {
        JsonObject user = logInNewUser();
        // straight to the second screen: the current phone was not verified
        UpdatePhoneActivity update = openUpdate();
        update.phoneEdit.setText(phoneFor(137, user));
        update.sendSmsCodeButton.performClick();
        awaitToast("请先验证当前手机号");
        assertTrue(update.sendSmsCodeButton.isEnabled());
        // After the refusal no countdown runs, and the button keeps its enabled state and original
        // label.
        assertEquals("获取验证码", update.sendSmsCodeButton.getText().toString());
        // No code was issued for the new number.
        assertNull(backend().lastCode(phoneFor(137, user)));

        UpdatePhoneVerifyActivity verify = openVerify();
        verify.sendSmsCodeButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        verify.smsCodeEdit.setText(backend().lastCode(Store.str(user, "phone")));
        ClickUtils.getInstance().initTime();
        verify.okButton.performClick();
        // Now that the current phone is verified, this update screen may request codes.
        update = (UpdatePhoneActivity) AppDriver.openNext(verify);

        update.phoneEdit.setText(Store.str(user, "phone"));
        update.sendSmsCodeButton.performClick();
        // This check needs no request, so the toast is already there and is read without waiting.
        assertEquals("新手机号与当前手机号相同！", ShadowToast.getTextOfLatestToast());

        // This is the seeded user that other tests log in with, so the number counts as
        // registered.
        update.phoneEdit.setText("13800000002");
        update.sendSmsCodeButton.performClick();
        awaitToast("该手机号已被注册");
        assertNull(backend().lastCode("13800000002"));
    }

    @Test
    public void wrongCodeForTheNewPhoneKeepsTheOldPhone() {
        JsonObject user = logInNewUser();
        String oldPhone = Store.str(user, "phone");
        UpdatePhoneVerifyActivity verify = openVerify();
        verify.sendSmsCodeButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        verify.smsCodeEdit.setText(backend().lastCode(oldPhone));
        ClickUtils.getInstance().initTime();
        verify.okButton.performClick();
        UpdatePhoneActivity update = (UpdatePhoneActivity) AppDriver.openNext(verify);

        String newPhone = phoneFor(137, user);
        update.phoneEdit.setText(newPhone);
        update.sendSmsCodeButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        update.smsCodeEdit.setText(otherCode(backend().lastCode(newPhone)));
        ClickUtils.getInstance().initTime();
        update.okButton.performClick();
        awaitToast("验证码错误");
        assertFalse(update.isFinishing());
        // A wrong code leaves both the stored phone and the local login untouched.
        assertEquals(oldPhone, Store.str(user, "phone"));
        assertNotNull(UserUtils.getUserInfo(update));

        // back: "not changed" (type 0), and the first screen closes without RESULT_OK
        update.onBackPressed();
        // Back sets a result of type 0, meaning the phone was not changed.
        assertEquals(0, shadowOf(update).getResultIntent().getIntExtra("type", -1));
        shadowOf(verify).receiveResult(update.getIntent(), Activity.RESULT_OK, shadowOf(update).getResultIntent());
        assertTrue(verify.isFinishing());
        // On type 0, verify finishes but leaves its result as RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verify).getResultCode());
    }

    // ---- helpers ----

    private static UpdatePhoneVerifyActivity openVerify() {
        ARouter.getInstance().build("/my/updatePhoneVerify").navigation();
        // The route queues the start, and openRoute waits for it and builds the activity.
        return (UpdatePhoneVerifyActivity) openRoute();
    }

    private static UpdatePhoneActivity openUpdate() {
        ARouter.getInstance().build("/my/updatePhone").navigation();
        return (UpdatePhoneActivity) openRoute();
    }

    private static Activity openRoute() {
        Intent[] route = new Intent[1];
        // Same wait as in setup: the lambda stores the first started intent into the array slot.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return AppDriver.open(route[0]);
    }

    /** Waits for a toast with the text, then forgets the toasts shown so far. */
    public static void awaitToast(String text) {
        // Waits until the latest toast carries this text; the reset below stops a later wait for
        // the same text from matching this toast.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** A 5-digit code other than the one sent. */
    static String otherCode(String sent) {
        // Moves to the next code in 10000..99999 and wraps at the end, e.g. 52371 gives 52372 and
        // 99999 gives (89999 + 1) % 90000 = 0, i.e. 10000; sent must be a numeric string or
        // parseInt throws.
        return String.valueOf(10000 + (Integer.parseInt(sent) - 10000 + 1) % 90000);
    }

    /** A phone number of the user's own, with the given three-digit prefix. */
    static String phoneFor(int prefix, JsonObject user) {
        // The prefix and an eight-digit uid make 11 digits while the uid stays below 100000000.
        return prefix + String.format("%08d", Store.num(user, "uid", 0));
    }

    /** A new user in the backend's store, put into the app as the login screen does. */
    public static JsonObject logInNewUser() {
        Store store = backend().store();
        // nextId returns an unused uid in users, so each call adds a distinct user.
        int uid = store.nextId("users", "uid");
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", "测试用户" + uid);
        user.addProperty("phone", "139" + String.format("%08d", uid));
        user.addProperty("password", "");
        user.addProperty("head_url", "");
        // The token is derived from the uid, so each user's token is unique and predictable.
        user.addProperty("token", "tok-user-" + uid);
        user.addProperty("is_employee", 0);
        user.addProperty("is_inside_detail", 0);
        // The user is added to the backend store first, so server calls made with its token or
        // phone find it.
        store.add("users", user);

        Context context = RuntimeEnvironment.getApplication();
        // Clears any earlier login before the new user is saved.
        UserUtils.clearUserInfo(context);
        UserBean bean = new UserBean();
        bean.uid = uid;
        bean.nickname = Store.str(user, "nickname");
        bean.phone = Store.str(user, "phone");
        bean.token = Store.str(user, "token");
        bean.head_url = "";
        UserUtils.saveUserInfo(context, bean);
        // The token is saved on its own in addition to the user info.
        UserUtils.saveUserToken(context, bean.token);
        return user;
    }
}
