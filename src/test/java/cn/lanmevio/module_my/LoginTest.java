/*
 * Tests the three ways to sign in against the fake backend: by SMS code (including registering an
 * unknown phone), by password, and by resetting a forgotten password. Each test starts logged out:
 * stored user info, the session field and the IM login are cleared, and the test registers on the
 * default EventBus so LoginChangeEvents are collected in loginEvents. Screens are reached by
 * ARouter routes or by tapping through, and each started intent is opened as the next activity.
 * Tests that change stored users undo the change in a finally block.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.hhfp.AppDriver.open;
import static cn.lanmevio.hhfp.AppDriver.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_my.controller.ForgetPwdActivity;
import cn.lanmevio.module_my.controller.HelpHouseActivity;
import cn.lanmevio.module_my.controller.LoginActivity;
import cn.lanmevio.module_my.controller.LoginPwdActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Log in by SMS code, log in by password, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The context UserUtils reads the saved user, token and session from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so this list holds only this test's events, and
     * one successful login gives a size of 1.
     */
    private final List<LoginChangeEvent> loginEvents = new ArrayList<>();

    /**
     * Called for each LoginChangeEvent posted while this test is registered.
     */
    @Subscribe
    public void onLoginChange(LoginChangeEvent event) {
        loginEvents.add(event);
    }

    @Before
    public void loggedOut() {
        backend();
        UserUtils.clearUserInfo(context);
        // The session field is nulled directly. The first test waits for getUserSession to become
        // non-empty again, which proves a new session was fetched.
        UserUtils.mSession = null;
        // The IM logout result is ignored. Only a login made inside the test can then set
        // getLoginUser.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Registered last, after the logout, and unregistered in unregister().
        // EventBus.getDefault() is shared, so a registration left behind would outlive this test.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void smsLoginFromTheWishListLinkStoresTheUserAndLogsIntoIm() {
        // Starts logged out on the help-house screen. Its wish-list link leads to the login
        // screen, which openNext opens.
        ARouter.getInstance().build("/my/helpHouse").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        Activity helpHouse = open(route[0]);
        assertTrue(helpHouse instanceof HelpHouseActivity);
        helpHouse.findViewById(R.id.tv_help_house_wish).performClick();
        LoginActivity login = (LoginActivity) openNext(helpHouse);

        type(login, R.id.et_login_phone, "13800000001");
        TextView send = login.findViewById(R.id.tv_login_send_sms_code);
        send.performClick();
        idleUntil(() -> "已发送短信，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        // Once sent, the button is disabled and shows a countdown whose text ends with "s)重发".
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("s)重发"));
        String code = backend().lastCode("13800000001");
        type(login, R.id.et_login_sms_code, code);

        login.findViewById(R.id.tv_login_ok).performClick();
        // With the agreement unticked, submission is refused at once with a toast. Tapping the
        // icon ticks it.
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_login_registration_agreement_icon).performClick();
        login.findViewById(R.id.tv_login_ok).performClick();
        idleUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserBean user = UserUtils.getUserInfo(context);
        assertEquals(10001, user.uid);
        assertEquals("张先生", user.nickname);
        assertEquals("tok-user-10001", UserUtils.getUserToken(context));
        // The IM user id is "userp_" followed by the uid: 10001 gives userp_10001.
        assertEquals("userp_10001", V2TIMManager.getInstance().getLoginUser());
        assertEquals(1, loginEvents.size());
        // The code is consumed by a successful login, and the user record gets a last_login value.
        assertNull(backend().lastCode("13800000001"));
        assertNotNull(backend().store().find("users", "phone", "13800000001").get("last_login"));
        // The session arrives after the login finishes, so the test waits for it before looking it
        // up in sessions.
        idleUntil(() -> !UserUtils.getUserSession(context).isEmpty());
        assertNotNull(backend().store().find("sessions", "session_id", UserUtils.getUserSession(context)));
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndAcceptsOnlyWellFormedPhones() {
        LoginActivity login = openLogin();
        TextView send = login.findViewById(R.id.tv_login_send_sms_code);
        TextView ok = login.findViewById(R.id.tv_login_ok);
        login.findViewById(R.id.iv_login_registration_agreement_icon).performClick();
        type(login, R.id.et_login_sms_code, "12345");
        // Each phone must disable both buttons: an empty one, one not starting with 1, and one
        // with only ten digits. The phone is passed as the assertion message so a failure names
        // it.
        for (String phone : new String[]{"", "23800000001", "1380000000"}) {
            type(login, R.id.et_login_phone, phone);
            assertFalse(phone, send.isEnabled());
            assertFalse(phone, ok.isEnabled());
        }

        type(login, R.id.et_login_phone, "13800000002");
        send.performClick();
        idleUntil(() -> backend().lastCode("13800000002") != null);
        String right = backend().lastCode("13800000002");
        type(login, R.id.et_login_sms_code, right.equals("12345") ? "54321" : "12345");
        ok.performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(UserUtils.getUserInfo(context));

        type(login, R.id.et_login_sms_code, right);
        ok.performClick();
        idleUntil(login::isFinishing);
        // 13800000002 is stored as an employee.
        assertEquals(1, UserUtils.getUserInfo(context).is_employee);
    }

    @Test
    public void smsLoginWithAnUnknownPhoneRegistersIt() {
        // finally deletes the newly registered user even when an assertion fails.
        try {
            registerByCode();
        } finally {
            backend().store().remove("users", "phone", "13900000009");
        }
    }

    private void registerByCode() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13900000009");
        login.findViewById(R.id.tv_login_send_sms_code).performClick();
        idleUntil(() -> backend().lastCode("13900000009") != null);
        type(login, R.id.et_login_sms_code, backend().lastCode("13900000009"));
        login.findViewById(R.id.iv_login_registration_agreement_icon).performClick();
        login.findViewById(R.id.tv_login_ok).performClick();
        idleUntil(login::isFinishing);

        JsonObject stored = backend().store().find("users", "phone", "13900000009");
        assertNotNull(stored);
        UserBean user = UserUtils.getUserInfo(context);
        // The saved uid and token must be the ones the backend created for the new user.
        assertEquals(stored.get("uid").getAsInt(), user.uid);
        assertEquals(stored.get("token").getAsString(), UserUtils.getUserToken(context));
        assertEquals("userp_" + user.uid, V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordWithTheBackendsMessage() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_to_password_login).performClick();
        // Password login is started for a result with REQUEST_CODE_LOGIN, so its outcome comes
        // back to LoginActivity.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_CODE_LOGIN, forResult.requestCode);
        Intent route = forResult.intent;
        LoginPwdActivity pwd = (LoginPwdActivity) open(route);

        type(pwd, R.id.et_login_pwd_phone, "13800000001");
        type(pwd, R.id.et_login_pwd_password, "wrong-pass");
        pwd.findViewById(R.id.iv_login_pwd_registration_agreement_icon).performClick();
        pwd.findViewById(R.id.tv_login_pwd_ok).performClick();
        // The refusal text comes from the backend, and nothing is saved.
        idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        assertNull(UserUtils.getUserInfo(context));

        type(pwd, R.id.et_login_pwd_password, "abc123456");
        pwd.findViewById(R.id.tv_login_pwd_ok).performClick();
        idleUntil(pwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        assertEquals(10001, UserUtils.getUserInfo(context).uid);
        assertEquals("userp_10001", V2TIMManager.getInstance().getLoginUser());
        assertEquals(1, loginEvents.size());

        // Handing the OK result back makes LoginActivity finish with OK too, passing the login up
        // to whoever opened it.
        shadowOf(login).receiveResult(route, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void passwordLoginNeedsTheAgreementAPasswordAndShowsItOnTheEye() {
        LoginPwdActivity pwd = openPasswordLogin();
        TextView ok = pwd.findViewById(R.id.tv_login_pwd_ok);
        type(pwd, R.id.et_login_pwd_phone, "13800000003");
        // The button is enabled only at six characters: "12345" leaves it disabled and "123456"
        // enables it.
        type(pwd, R.id.et_login_pwd_password, "12345");
        assertFalse(ok.isEnabled());
        type(pwd, R.id.et_login_pwd_password, "123456");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());

        // a user who has no password yet
        pwd.findViewById(R.id.iv_login_pwd_registration_agreement_icon).performClick();
        ok.performClick();
        // 13800000003 has an empty stored password, which
        // forgottenPasswordIsResetByCodeThenTheNewOneLogsIn restores afterwards.
        idleUntil(() -> "该账号未设置密码，请使用验证码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserUtils.getUserInfo(context));

        EditText password = pwd.findViewById(R.id.et_login_pwd_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye toggles between hidden and plain text and marks itself selected while the
        // password is shown.
        pwd.findViewById(R.id.iv_login_pwd_password_eye).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(pwd.findViewById(R.id.iv_login_pwd_password_eye).isSelected());
        pwd.findViewById(R.id.iv_login_pwd_password_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenTheNewOneLogsIn() {
        try {
            resetAndLogIn();
        } finally {
            // Puts back the empty password that
            // passwordLoginNeedsTheAgreementAPasswordAndShowsItOnTheEye relies on.
            backend().store().find("users", "phone", "13800000003").addProperty("password", "");
        }
    }

    private void resetAndLogIn() {
        LoginPwdActivity pwd = openPasswordLogin();
        pwd.findViewById(R.id.tv_login_pwd_retrieve_password).performClick();
        ForgetPwdActivity forget = (ForgetPwdActivity) openNext(pwd);

        type(forget, R.id.et_forget_pwd_phone, "13800000003");
        forget.findViewById(R.id.tv_forget_pwd_send_sms_code).performClick();
        idleUntil(() -> "已发送短信，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_forget_pwd_sms_code, backend().lastCode("13800000003"));
        type(forget, R.id.et_forget_pwd_password, "new123456");
        forget.findViewById(R.id.tv_forget_pwd_ok).performClick();
        idleUntil(() -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reset screen finishes after success, leaving the same password screen open to log in
        // with the new password.
        assertTrue(forget.isFinishing());
        assertEquals("new123456", backend().store().find("users", "phone", "13800000003").get("password").getAsString());

        type(pwd, R.id.et_login_pwd_phone, "13800000003");
        type(pwd, R.id.et_login_pwd_password, "new123456");
        pwd.findViewById(R.id.iv_login_pwd_registration_agreement_icon).performClick();
        pwd.findViewById(R.id.tv_login_pwd_ok).performClick();
        idleUntil(pwd::isFinishing);
        assertEquals(10003, UserUtils.getUserInfo(context).uid);
    }

    @Test
    public void forgottenPasswordNeedsTheRightCodeAndSixCharacters() {
        // Opened directly through createIntent, without going through the login screens.
        ForgetPwdActivity forget = (ForgetPwdActivity) open(ForgetPwdActivity.createIntent(context));
        TextView ok = forget.findViewById(R.id.tv_forget_pwd_ok);
        type(forget, R.id.et_forget_pwd_phone, "13800000001");
        forget.findViewById(R.id.tv_forget_pwd_send_sms_code).performClick();
        idleUntil(() -> backend().lastCode("13800000001") != null);
        String right = backend().lastCode("13800000001");
        type(forget, R.id.et_forget_pwd_sms_code, right);
        // A five-character password keeps the button disabled even though the code is right.
        type(forget, R.id.et_forget_pwd_password, "12345");
        assertFalse(ok.isEnabled());

        type(forget, R.id.et_forget_pwd_sms_code, right.equals("12345") ? "54321" : "12345");
        type(forget, R.id.et_forget_pwd_password, "other123");
        ok.performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // A wrong code leaves the password as abc123456, the one the password-login test signs in
        // with.
        assertEquals("abc123456", backend().store().find("users", "phone", "13800000001").get("password").getAsString());
    }

    private LoginActivity openLogin() {
        ARouter.getInstance().build("/my/Login").navigation();
        Intent[] route = new Intent[1];
        // navigation() starts the activity asynchronously, so nextStarted(null) is polled until
        // the intent appears.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return (LoginActivity) open(route[0]);
    }

    private LoginPwdActivity openPasswordLogin() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_to_password_login).performClick();
        return (LoginPwdActivity) open(nextStarted(login));
    }

    /**
     * The enabled-state checks made right after this call rely on the screen reacting to setText
     * at once.
     */
    private static void type(Activity screen, int id, String text) {
        EditText edit = screen.findViewById(id);
        edit.setText(text);
    }
}
