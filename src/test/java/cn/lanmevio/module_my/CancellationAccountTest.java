/*
 * Robolectric tests for cancelling an account. A freshly logged-in user requests an SMS code,
 * enters it and confirms. The backend's lastCode supplies the sent code. A correct code removes
 * the user from the store, clears the local user info and token, and posts one LoginChangeEvent. A
 * short or wrong code leaves everything in place.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_my.UpdatePhoneTest.awaitToast;
import static cn.lanmevio.module_my.UpdatePhoneTest.logInNewUser;
import static cn.lanmevio.module_my.UpdatePhoneTest.otherCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_my.controller.CancellationAccountActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;
import unnamed.ResultDialog;

/** Cancel the account with a code sent to its phone. */
@RunWith(RobolectricTestRunner.class)
public class CancellationAccountTest {
    /**
     * Filled by onLoginChange only while this test object is registered on EventBus.
     */
    private final List<LoginChangeEvent> loginChanges = new ArrayList<>();

    @Subscribe
    public void onLoginChange(LoginChangeEvent event) {
        loginChanges.add(event);
    }

    @Test
    public void codeAndConfirmRemoveTheUserAndLogOut() {
        JsonObject user = logInNewUser();
        String phone = Store.str(user, "phone");
        CancellationAccountActivity screen = open();
        // The screen masks the middle of the phone number: the first 3 digits, then ****, then the
        // digits from index 7 onward, so 13812345678 shows as 138****5678.
        assertEquals("当前手机号：" + phone.substring(0, 3) + "****" + phone.substring(7), screen.oldPhoneText.getText().toString());

        screen.sendSmsButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        // lastCode reads the code the backend sent to that phone, and entering the whole code
        // enables the confirm button.
        screen.smsCodeInput.setText(backend().lastCode(phone));
        assertTrue(screen.okButton.isEnabled());
        // Registration covers only the confirm tap and its wait, and the finally block unregisters
        // even if the wait fails, so the default bus does not keep this instance past the test.
        EventBus.getDefault().register(this);
        try {
            screen.okButton.performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("注销成功", ((TextView) result.findViewById(R.id.tv_result_dialog_title)).getText().toString());

        // Cancelling removes the user row, clears the local user info, empties the token and posts
        // exactly one login change.
        assertNull(backend().store().find("users", "uid", Store.str(user, "uid")));
        assertNull(UserUtils.getUserInfo(screen));
        assertEquals("", UserUtils.getUserToken(screen));
        assertEquals(1, loginChanges.size());

        // The dialog's confirm button closes it and finishes the screen.
        result.findViewById(R.id.tv_result_dialog_confirm).performClick();
        assertFalse(result.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongOrShortCodeKeepsTheAccount() {
        JsonObject user = logInNewUser();
        String phone = Store.str(user, "phone");
        CancellationAccountActivity screen = open();
        screen.sendSmsButton.performClick();
        awaitToast("已发送短信，请耐心等待");
        String sent = backend().lastCode(phone);

        // Four characters of the code leave the confirm button disabled.
        screen.smsCodeInput.setText(sent.substring(0, 4));
        assertFalse(screen.okButton.isEnabled());

        // otherCode yields a code that differs from the sent one; rejecting it leaves no result
        // dialog, keeps the very same user object in the store, and neither finishes the screen
        // nor starts another.
        screen.smsCodeInput.setText(otherCode(sent));
        screen.okButton.performClick();
        awaitToast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ResultDialog);
        assertSame(user, backend().store().find("users", "uid", Store.str(user, "uid")));
        assertNotNull(UserUtils.getUserInfo(screen));
        assertFalse(screen.isFinishing());
        assertNull(nextStarted(screen));
    }

    /**
     * Navigates by route and waits for the started intent, since ARouter starts the activity
     * asynchronously.
     */
    private static CancellationAccountActivity open() {
        ARouter.getInstance().build("/my/cancellationAccount").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return (CancellationAccountActivity) AppDriver.open(route[0]);
    }
}
