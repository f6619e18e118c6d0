/*
 * Exercises the personal-info screen and the nickname and password screens it leads to, opening
 * them through ARouter routes and AppDriver and checking both the views and the backend store's
 * user records. setUp snapshots every user by uid, clears the stored login and empties
 * FileProvider's static root cache. tearDown restores each record in place, clears the login and
 * unregisters this from EventBus if a test registered it. A test logs in by copying a backend
 * record into UserUtils before opening a screen. Results of child screens are handed back with
 * receiveResult, and asynchronous loads and uploads are awaited with idleUntil.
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

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.photo.PhotoMenuDialog;
import cn.lanmevio.common.utils.photo.PhotoUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_my.controller.SetPasswordActivity;
import cn.lanmevio.module_my.controller.UpdateNicknameActivity;
import cn.lanmevio.module_my.controller.UpdatePasswordActivity;
import cn.lanmevio.module_my.controller.UserCenterActivity;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Personal info, avatar, logout, nickname and passwords, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Deep copies of each user record by uid, taken before the test changes passwords, nicknames,
     * avatars or tokens.
     */
    private final Map<String, JsonObject> savedUsers = new HashMap<>();
    /**
     * Collects the LoginChangeEvents posted while this test instance is registered on the default
     * EventBus.
     */
    private final List<LoginChangeEvent> loginChanges = new ArrayList<>();

    @Subscribe
    public void onLoginChange(LoginChangeEvent event) {
        loginChanges.add(event);
    }

    @Before
    public void setUp() {
        for (JsonObject user : backend().store().list("users")) {
            // A copy is needed because find hands out the live record that tests edit.
            savedUsers.put(user.get("uid").getAsString(), user.deepCopy());
        }
        UserUtils.clearUserInfo(app);
        // the host's part: FileProvider keeps its roots in a static cache, and each test has new folders
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The backend's users as they were: the tests change passwords, nicknames, avatars and tokens. */
    @After
    public void tearDown() {
        for (JsonObject user : backend().store().list("users")) {
            // Every user present here must have been present in setUp, since saved is used without
            // a null check.
            JsonObject saved = savedUsers.get(user.get("uid").getAsString());
            // The key set is copied before removal; the record is emptied and refilled in place so
            // the store keeps the same object.
            for (String key : new ArrayList<>(user.keySet())) user.remove(key);
            saved.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        }
        UserUtils.clearUserInfo(app);
        // Only the logout test registers, so the check keeps other tests from unregistering an
        // instance EventBus never saw.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Test
    public void personalInfoShowsTheStoredUserAndUploadsACroppedAvatar() throws Exception {
        UserCenterActivity center = openUserCenter("13800000001");
        assertEquals("张先生", text(center, R.id.tv_user_center_nickname));
        // The phone row masks the middle four digits.
        assertEquals("138****0001", text(center, R.id.tv_user_center_phone));
        // The label reads as a change-password action because this user's record already holds a
        // password.
        assertEquals("修改密码", text(center, R.id.tv_user_center_password_status));
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_user_center_cancellation).getVisibility());

        // Granting camera and storage permissions up front lets the photo menu go straight to its
        // intents without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(center.findViewById(R.id.ll_user_center_avatar));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof PhotoMenuDialog && menu.isShowing());
        assertEquals("从相册选择", ((TextView) menu.findViewById(R.id.tv_photo_menu_album)).getText().toString());
        menu.findViewById(R.id.tv_photo_menu_album).performClick();
        // Choosing the album starts ACTION_GET_CONTENT for a result, which the test answers by
        // hand.
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A 1200 by 900 image, wider than tall, so the crop has to cut it to a square.
        File picked = jpeg(1200, 900);
        // The picked file goes back as the result's data URI, as an album would return it.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JsonObject user = user("13800000001");
        // The upload lands in the backend asynchronously as a JPEG data URI.
        idleUntil(() -> user.get("head_url").getAsString().startsWith("data:image/jpeg;base64,"));
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(
                user.get("head_url").getAsString().substring("data:image/jpeg;base64,".length()))));
        // The stored avatar is square and at most 800 pixels wide, so the 1200 by 900 input was
        // cropped and scaled.
        assertEquals(stored.getWidth(), stored.getHeight());
        assertTrue(stored.getWidth() <= 800);
        // The locally stored user is updated to the same head_url the backend now holds.
        idleUntil(() -> user.get("head_url").getAsString().equals(UserUtils.getUserInfo(app).head_url));
    }

    @Test
    public void cameraPhotoIsCroppedAndUploadedButACancelledOneIsNot() throws Exception {
        // External storage is marked mounted so the camera path can create its output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserCenterActivity center = openUserCenter("13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(center.findViewById(R.id.ll_user_center_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_menu_camera).performClick();
        Intent capture = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled capture returns no data; nothing is cropped or uploaded and head_url stays
        // empty.
        shadowOf(center).receiveResult(capture, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", user("13800000001").get("head_url").getAsString());

        click(center.findViewById(R.id.ll_user_center_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_menu_camera).performClick();
        capture = shadowOf(center).getNextStartedActivityForResult().intent;
        // the camera writes its photo into the file behind the app's file-provider address
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write through the app's FileProvider authority rather than a plain
        // file URI.
        assertEquals("cn.lanmevio.hhfp.image.provider", output.getAuthority());
        // The test fills the crop source file that the capture points at, as a camera would,
        // replacing whatever is there.
        Files.copy(jpeg(600, 1000).toPath(), new File(PhotoUtils.mCropParams.src.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK with null data is what a camera returns when it writes to EXTRA_OUTPUT; the
        // app reads its own file.
        shadowOf(center).receiveResult(capture, Activity.RESULT_OK, null);
        JsonObject user = user("13800000001");
        idleUntil(() -> user.get("head_url").getAsString().startsWith("data:image/jpeg;base64,"));
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(
                user.get("head_url").getAsString().substring("data:image/jpeg;base64,".length()))));
        // A 600 by 1000 photo ends as 600 by 600, the square of its shorter side.
        assertEquals(600, stored.getWidth());
        assertEquals(600, stored.getHeight());
    }

    @Test
    public void employeeSeesNoPhoneOrCancelRow() {
        // This user is an employee account, so the phone and cancellation rows are hidden while
        // the password row stays.
        UserCenterActivity center = openUserCenter("13800000002");
        assertEquals("李经理", text(center, R.id.tv_user_center_nickname));
        assertEquals(View.GONE, center.findViewById(R.id.ll_user_center_phone).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.ll_user_center_cancellation).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_user_center_setting_password).getVisibility());
    }

    @Test
    public void expiredLoginClosesPersonalInfo() {
        login("13800000001");
        // The backend token changes after login, so the stored token no longer matches any record.
        user("13800000001").addProperty("token", "tok-replaced");
        UserCenterActivity center = open("/my/editUserInfo");
        // The screen finishes on its own once the profile load fails, and the stored user is
        // cleared.
        idleUntil(center::isFinishing);
        assertNull(UserUtils.getUserInfo(app));
    }

    @Test
    public void logoutAsksThenClearsTheUserAndPostsLoginChange() {
        UserCenterActivity center = openUserCenter("13800000001");
        // Registering after the screen opens means only the logout's event is counted.
        EventBus.getDefault().register(this);
        click(center.findViewById(R.id.tv_user_center_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) confirm.findViewById(R.id.tv_app_dialog_content)).getText().toString());
        // The left button cancels: the dialog closes and the stored user is kept.
        confirm.findViewById(R.id.btn_app_dialog_left).performClick();
        assertFalse(confirm.isShowing());
        assertNotNull(UserUtils.getUserInfo(app));

        click(center.findViewById(R.id.tv_user_center_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_app_dialog_right).performClick();
        idleUntil(center::isFinishing);
        assertNull(UserUtils.getUserInfo(app));
        // After logout the stored token reads as an empty string, not null.
        assertEquals("", UserUtils.getUserToken(app));
        // Exactly one LoginChangeEvent is posted by a confirmed logout.
        assertEquals(1, loginChanges.size());
        assertNull(backend().store().find("users", "token", "tok-user-10001"));
    }

    @Test
    public void changedNicknameIsStoredAndShownInPersonalInfo() {
        UserCenterActivity center = openUserCenter("13800000001");
        click(center.findViewById(R.id.ll_user_center_nickname));
        // The nickname row starts its editor for a result and passes the current nickname as the
        // nickName extra.
        Intent route = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals("张先生", route.getStringExtra("nickName"));
        UpdateNicknameActivity edit = (UpdateNicknameActivity) AppDriver.open(route);
        assertEquals("修改昵称", text(edit, R.id.tv_title_view_title));
        assertEquals("保存", text(edit, R.id.tv_title_view_operation));

        ((EditText) edit.findViewById(R.id.et_my_update_nick_name)).setText("张三丰");
        // Saving is the title bar's operation button.
        edit.findViewById(R.id.tv_title_view_operation).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三丰", user("13800000001").get("nickname").getAsString());
        assertEquals("张三丰", UserUtils.getUserInfo(app).nickname);

        // The editor's result is handed back by hand; the screen updates its label from it without
        // reloading.
        shadowOf(center).receiveResult(route, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("张三丰", text(center, R.id.tv_user_center_nickname));
        // Reopening the route loads the new nickname from the backend, proving the save reached
        // it.
        UserCenterActivity again = open("/my/editUserInfo");
        idleUntil(() -> "张三丰".equals(text(again, R.id.tv_user_center_nickname)));
    }

    @Test
    public void emptyOrBlankNicknameIsRefused() {
        login("13800000001");
        UpdateNicknameActivity edit = open("/my/updateNickName");
        // An empty field is refused with a toast straight away, without any looper work.
        edit.findViewById(R.id.tv_title_view_operation).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // The toast is reset so the earlier one cannot satisfy the wait below.
        ShadowToast.reset();
        ((EditText) edit.findViewById(R.id.et_my_update_nick_name)).setText("   ");
        edit.findViewById(R.id.tv_title_view_operation).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("张先生", user("13800000001").get("nickname").getAsString());
    }

    @Test
    public void firstPasswordIsSetWithTheSmsCode() {
        // This user's record has an empty password, so the row offers to set one.
        UserCenterActivity center = openUserCenter("13800000003");
        assertEquals("设置密码", text(center, R.id.tv_user_center_password_status));
        click(center.findViewById(R.id.ll_user_center_setting_password));
        Intent route = shadowOf(center).getNextStartedActivityForResult().intent;
        SetPasswordActivity set = (SetPasswordActivity) AppDriver.open(route);
        assertEquals("设置密码", text(set, R.id.tv_title_view_title));
        EditText phone = set.findViewById(R.id.et_set_password_phone);
        // The phone is shown grouped 3-4-4 with spaces and cannot be edited.
        assertEquals("138 0000 0003", phone.getText().toString());
        assertFalse(phone.isEnabled());

        TextView send = set.findViewById(R.id.tv_set_password_send_sms_code);
        assertTrue(send.isEnabled());
        // Sending the code disables the button once the send succeeds.
        send.performClick();
        idleUntil(() -> "已发送短信，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isEnabled());
        // lastCode returns the code the backend issued for this phone, as the SMS would carry it.
        String code = backend().lastCode("13800000003");
        ((EditText) set.findViewById(R.id.et_set_password_sms_code)).setText(code);
        ((EditText) set.findViewById(R.id.et_set_password_password)).setText("newpass1");
        View ok = set.findViewById(R.id.tv_set_password_ok);
        // A matching code and an eight-character password enable the confirm button.
        assertTrue(ok.isEnabled());
        ok.performClick();
        idleUntil(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user("13800000003").get("password").getAsString());

        // Handing back the child's result switches the label to the change-password action without
        // a reload.
        shadowOf(center).receiveResult(route, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("修改密码", text(center, R.id.tv_user_center_password_status));
        // The queue is cleared so nextStarted returns the launch from the next tap, not an earlier
        // one.
        shadowOf(center).clearNextStartedActivities();
        click(center.findViewById(R.id.ll_user_center_setting_password));
        // With a password now set, the same row opens the change-password screen instead.
        assertEquals(UpdatePasswordActivity.class.getName(), nextStarted(center).getComponent().getClassName());
    }

    @Test
    public void firstPasswordNeedsTheRightCodeAndSixCharacters() {
        login("13800000003");
        // Opened directly with createIntent after login, skipping personal info.
        SetPasswordActivity set = (SetPasswordActivity) AppDriver.open(SetPasswordActivity.createIntent(app));
        set.findViewById(R.id.tv_set_password_send_sms_code).performClick();
        idleUntil(() -> "已发送短信，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend().lastCode("13800000003");
        EditText sms = set.findViewById(R.id.et_set_password_sms_code);
        EditText password = set.findViewById(R.id.et_set_password_password);
        View ok = set.findViewById(R.id.tv_set_password_ok);

        sms.setText(code);
        // A five-character password keeps the button disabled even with the right code.
        password.setText("abc12");
        assertFalse(ok.isEnabled());
        // A four-digit code keeps it disabled even with a six-character password.
        sms.setText("1234");
        password.setText("abc123");
        assertFalse(ok.isEnabled());

        // A different five-digit code: one more than the issued one, with 99999 mapped to 10000,
        // so 12345 becomes 12346.
        String wrong = String.valueOf(Integer.parseInt(code) == 99999 ? 10000 : Integer.parseInt(code) + 1);
        sms.setText(wrong);
        // The wrong code is well formed, so the button enables and the backend does the rejecting.
        assertTrue(ok.isEnabled());
        ShadowToast.reset();
        ok.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // The refused request leaves the stored password empty and the screen open.
        assertEquals("", user("13800000003").get("password").getAsString());

        EditText shown = password;
        // Each tap on the eye toggles the password field between masked and plain text.
        View eye = set.findViewById(R.id.iv_set_password_password_eye);
        assertTrue(shown.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertFalse(shown.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(shown.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        UserCenterActivity center = openUserCenter("13800000001");
        click(center.findViewById(R.id.ll_user_center_setting_password));
        // The row starts the change-password screen with a plain start, so nextStarted finds it.
        UpdatePasswordActivity update = (UpdatePasswordActivity) AppDriver.open(nextStarted(center));
        assertEquals("修改密码", text(update, R.id.tv_title_view_title));
        ((EditText) update.findViewById(R.id.et_update_password_old)).setText("abc123456");
        ((EditText) update.findViewById(R.id.et_update_password_password)).setText("xyz98765");
        update.findViewById(R.id.tv_update_password_ok).performClick();
        idleUntil(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz98765", user("13800000001").get("password").getAsString());
    }

    @Test
    public void passwordChangeRefusesAWrongOldOrShortPassword() {
        login("13800000001");
        UpdatePasswordActivity update = (UpdatePasswordActivity) AppDriver.open(UpdatePasswordActivity.createIntent(app));
        EditText old = update.findViewById(R.id.et_update_password_old);
        EditText next = update.findViewById(R.id.et_update_password_password);
        View ok = update.findViewById(R.id.tv_update_password_ok);

        // A five-character old password keeps the button disabled; performClick still runs the
        // listener on a disabled view, so the screen's own format check shows its toast.
        old.setText("abc12");
        next.setText("xyz98765");
        assertFalse(ok.isEnabled());
        ok.performClick();
        assertEquals("请输入正确格式的原密码", ShadowToast.getTextOfLatestToast());
        // A five-character new password hits the other format check, with its own message.
        old.setText("abc123456");
        next.setText("xyz98");
        assertFalse(ok.isEnabled());
        ok.performClick();
        assertEquals("密码格式不正确请重新输入", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Both fields are well formed, so the button enables and only the backend can reject the
        // wrong old password.
        old.setText("wrong1234");
        next.setText("xyz98765");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
        // The rejected change leaves the backend password as it was and the screen open.
        assertEquals("abc123456", user("13800000001").get("password").getAsString());

        // The old field's eye unmasks only that field; the new-password field stays masked.
        View eye = update.findViewById(R.id.iv_update_password_old_eye);
        eye.performClick();
        assertFalse(old.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(next.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    // ---- helpers ----

    private JsonObject user(String phone) {
        // Returns the live backend record, so edits to it are seen by the app and undone in
        // tearDown.
        return backend().store().find("users", "phone", phone);
    }

    /** Logs in as the login screen would: the backend's record becomes the stored user and token. */
    private void login(String phone) {
        // Gson maps the record onto UserBean; the old user is cleared first so nothing of a
        // previous login is left.
        UserBean bean = new Gson().fromJson(user(phone), UserBean.class);
        UserUtils.clearUserInfo(app);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
    }

    /** The user card's route to personal info, after logging in; waits for the profile to load. */
    private UserCenterActivity openUserCenter(String phone) {
        login(phone);
        UserCenterActivity center = open("/my/editUserInfo");
        // The password-status label stays empty until the profile has loaded, so it serves as the
        // signal that the screen is ready.
        idleUntil(() -> !text(center, R.id.tv_user_center_password_status).isEmpty());
        return center;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String path) {
        // The route is navigated without a context, so its start is read from the app level with
        // nextStarted(null).
        ARouter.getInstance().build(path).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return (T) AppDriver.open(route[0]);
    }

    /**
     * A tap after a pause: the screens ignore a tap that follows another within a second of wall
     * time (ClickUtils), so the pause is the debounce's reset.
     */
    private static void click(View view) {
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A landscape photo as the album would hand it over. */
    private static File jpeg(int width, int height) throws Exception {
        // A two-colour image with an oval in the middle, so the JPEG holds real content rather
        // than one flat colour.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3366CC));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xFFCC00));
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        File file = File.createTempFile("album", ".jpg");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
