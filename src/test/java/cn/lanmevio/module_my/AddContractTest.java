/*
 * Drives the contract form reached through the /my/AddContract route as a logged-in employee: rows
 * of a RecyclerView form are filled through their edits and picker dialogs, pictures come back
 * from the picture grid as an activity result, and OK either refuses with a toast or uploads the
 * pictures and stores the contract. The fields screen and form are set by openForm and read by
 * every helper, so openForm must run first in a test. After each test the contracts and
 * contract_pictures kinds of the backend store are put back to their loaded contents.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.app;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.view.XBasePickerView;
import cn.lanmevio.library_photo.ImagePicker;
import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.library_photo.ui.ImageGridActivity;
import cn.lanmevio.module_my.controller.AddContractActivity;
import cn.lanmevio.module_my.controller.ContractManageActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmevio.im.MessagesFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import unnamed.MenuPickerDialog;

/** A new contract from its route: the form with its pickers and pictures, the checks of OK, the upload and the submit. */
@RunWith(RobolectricTestRunner.class)
public class AddContractTest {
    /**
     * The store kinds the tests write to, and so the ones restored after each test.
     */
    private static final String[] KINDS = {"contracts", "contract_pictures"};

    private AddContractActivity screen;
    private RecyclerView form;

    @Before
    public void setUp() {
        MessagesFixture.reset();
        LostRoutes.install();
        login("13800000002");
        // Read and write storage permissions are granted to the app before any screen opens.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws IOException {
        MessagesFixture.reset();
        // Store.load() gives the kinds as first loaded; each kind is emptied and refilled with
        // deep copies, so rows added or changed by a test are gone and the loaded rows are not
        // shared with the live store.
        Store fresh = Store.load();
        Store store = backend().store();
        for (String kind : KINDS) {
            for (JsonObject o : store.list(kind)) store.remove(kind, o);
            for (JsonObject o : fresh.list(kind)) store.add(kind, o.deepCopy());
        }
    }

    @Test
    public void theEmployeeFillsTheFormPicksPicturesAndTheContractIsStoredAndListed() throws Exception {
        // The route's customerName appears on the first row, and the third row already names a
        // receiving person before any tap.
        openForm(ARouter.getInstance().build("/my/AddContract").withString("customerId", "2101").withString("customerName", "孙先生"));
        assertEquals("孙先生", text(item(0), R.id.tv_add_contract_customer));
        assertEquals("李经理", text(item(2), R.id.tv_add_contract_distribution_receive_person));

        // Two files of 300 and 500 bytes; the limit answered for this first pick is 9.
        File one = picture("one.jpg", 300);
        File two = picture("two.png", 500);
        assertEquals(9, pickPictures(one, two));
        ViewGroup thumbnails = item(0).findViewById(R.id.ll_add_contract_pictures);
        assertEquals(2, thumbnails.getChildCount());
        // The add button counts the picked pictures against nine, and the next pick is offered the
        // 7 left, 9 - 2.
        assertEquals("+\n2/9", text(item(0), R.id.tv_add_contract_add_picture));
        click(item(0).findViewById(R.id.tv_add_contract_add_picture));
        assertEquals(7, ImagePicker.getInstance().getSelectLimit());

        // The expected end time is the house's Unix time in seconds, formatted in the device's
        // default zone.
        fillForm("HT20261216");
        // the house found by its number: its title and auction end time; the end time picker then changes it
        assertEquals("望京花园 2室1厅", text(item(1), R.id.tv_add_contract_house_title));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1798086400L * 1000)),
                text(item(1), R.id.tv_add_contract_end_time));
        click(item(1).findViewById(R.id.tv_add_contract_end_time));
        // Calendar months start at 0, so 11 is December.
        pickTime(2026, 11, 31, 18);
        assertEquals("2026-12-31 18:00:00", text(item(1), R.id.tv_add_contract_end_time));
        // Sign status and appointment time show what fillSubject picked: menu index 1 and the 20
        // December appointment.
        assertEquals("未完成", text(item(1), R.id.tv_add_contract_sign_status));
        assertEquals("2026-12-20", text(item(1), R.id.tv_add_contract_appointment_time));

        // The activity finishing marks the end of both the upload and the submit.
        click(screen.okButton);
        idleUntil(() -> screen.isFinishing());
        JsonObject stored = backend().store().find("contracts", "numbering", "HT20261216");
        assertEquals("10002", Store.str(stored, "agent_uid"));
        assertEquals("孙先生", Store.str(stored, "realname"));
        assertEquals("门店到访", Store.str(stored, "customer_from"));
        // subjectList has one array per subject; item 0 holds the house number and item 4 the end
        // time picked above.
        assertEquals(2, Store.num(stored, "state", 0));
        assertEquals("2026-12-18", Store.str(stored, "signing_date"));
        JsonArray subject = stored.getAsJsonArray("subjectList").get(0).getAsJsonArray();
        assertEquals("20261001", subject.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("2026-12-31 18:00:00", subject.get(4).getAsJsonObject().get("value").getAsString());
        assertEquals(2, stored.getAsJsonArray("pictures").size());
        // Each uploaded picture is named contract_, its index and its file name, and keeps its
        // byte size; the cache's temp folder is empty again afterwards.
        assertEquals(300, Store.num(backend().store().find("contract_pictures", "name", "contract_0_one.jpg"), "size", 0));
        assertEquals(500, Store.num(backend().store().find("contract_pictures", "name", "contract_1_two.png"), "size", 0));
        assertEquals(0, cn.lanmevio.library_base.BaseApplication.getInstance().getCacheDir().toPath().resolve("temp").toFile().list().length);

        // The contract list shows ten rows with the new contract first, and five contracts not
        // completed.
        ARouter.getInstance().build("/my/ContractManage").navigation();
        ContractManageActivity manage = MessagesFixture.open(next(null));
        RecyclerView list = manage.findViewById(R.id.rv_contract_manage_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("HT20261216", text(list.getChildAt(0), R.id.tv_contract_manage_item_number));
        assertEquals("未完成", text(list.getChildAt(0), R.id.tv_contract_manage_item_state));
        assertEquals("5", text(manage.getWindow().getDecorView(), R.id.tv_contract_manage_no_complete_number));
    }

    @Test
    public void okChecksTheFormInScreenOrderAndSendsNothingUntilItIsComplete() {
        // Without customerId the form can be filled, but OK then stops at the customer check,
        // after the number check the empty form hit first.
        openForm(ARouter.getInstance().build("/my/AddContract").withString("customerName", "孙先生"));
        click(screen.okButton);
        assertEquals("请输入合同编号", ShadowToast.getTextOfLatestToast());
        fillForm("HT20261217");
        click(screen.okButton);
        assertEquals("对应客户不能为空", ShadowToast.getTextOfLatestToast());

        openForm(ARouter.getInstance().build("/my/AddContract").withString("customerId", "2101").withString("customerName", "孙先生"));
        fillForm("HT20261217");
        // An email without a domain is refused; the field is emptied again, and the later
        // successful submit shows an empty email passes.
        type(item(0), R.id.et_add_contract_email, "sun@");
        click(screen.okButton);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        type(item(0), R.id.et_add_contract_email, "");

        // 履约方式 其他 (val 4) needs a remark
        View appointment = ((ViewGroup) item(1).findViewById(R.id.ll_add_contract_appointments)).getChildAt(0);
        click(appointment.findViewById(R.id.tv_add_contract_appointment_type));
        pickMenu(3);
        click(screen.okButton);
        assertEquals("请选择履约备注", ShadowToast.getTextOfLatestToast());
        type(appointment, R.id.et_add_contract_appointment_remark, "按月支付");

        // the contract goes to another agent; a second subject shows the sort choice and must not repeat the house
        click(item(2).findViewById(R.id.fl_add_contract_distribution_receive_person_layout));
        // The agent entry is matched by its full text, name and department together.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "赵经理  二部"));
        assertEquals(View.GONE, item(2).findViewById(R.id.ll_add_contract_sort).getVisibility());
        click(item(2).findViewById(R.id.ll_add_contract_add_subject_matter));
        assertEquals(4, form.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(3).findViewById(R.id.ll_add_contract_sort).getVisibility());
        assertEquals("赵经理", text(item(3), R.id.tv_add_contract_distribution_receive_person));
        // The refusal comes from the form itself: no dialog is left showing and no contract is
        // stored.
        fillSubject(2, "20261001");
        click(screen.okButton);
        assertEquals("标的物中房源编号不能重复", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        assertNull(backend().store().find("contracts", "numbering", "HT20261217"));

        // A different number on the first subject ends the repeat; the sort answer no is stored as
        // 否 at index 4 of other.
        type(item(2), R.id.et_add_contract_house_number, "20261002");
        click(item(3).findViewById(R.id.rb_add_contract_sort_no));
        click(screen.okButton);
        idleUntil(() -> screen.isFinishing());
        JsonObject stored = backend().store().find("contracts", "numbering", "HT20261217");
        assertEquals(2, stored.getAsJsonArray("subjectList").size());
        assertEquals(0, stored.getAsJsonArray("pictures").size());
        // agent_uid follows the picked agent, 10009, instead of the 10002 the first test stored.
        assertEquals("10009", Store.str(stored, "agent_uid"));
        assertEquals("否", stored.getAsJsonArray("other").get(4).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void anUnknownHouseATakenNumberAndAMissingPictureAreRefused() throws Exception {
        openForm(ARouter.getInstance().build("/my/AddContract").withString("customerId", "2101").withString("customerName", "孙先生"));
        fillForm("HT20260001");
        // An unknown house number answers with a toast and empties the house title and end time; a
        // known number fills them again.
        type(item(1), R.id.et_add_contract_house_number, "99999999");
        idleUntil(() -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(item(1), R.id.tv_add_contract_house_title));
        assertEquals("", text(item(1), R.id.tv_add_contract_end_time));
        type(item(1), R.id.et_add_contract_house_number, "20261001");
        idleUntil(() -> !text(item(1), R.id.tv_add_contract_house_title).isEmpty());

        // the number is taken: the server refuses, the loading closes and the screen stays
        pickPictures(picture("one.jpg", 100));
        click(screen.okButton);
        idleUntil(() -> "合同编号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals(13, backend().store().list("contracts").size());

        // a picture gone from the device before OK: nothing is uploaded
        type(item(0), R.id.et_add_contract_number, "HT20261218");
        File gone = picture("gone.jpg", 100);
        pickPictures(gone);
        assertTrue(gone.delete());
        int uploaded = backend().store().list("contract_pictures").size();
        click(screen.okButton);
        idleUntil(() -> "图片处理失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals(uploaded, backend().store().list("contract_pictures").size());
        assertNull(backend().store().find("contracts", "numbering", "HT20261218"));
    }

    /** Opens the form by its route and waits for its menu (the agents in the bottom row). */
    private void openForm(Postcard route) {
        // The route records a start that next picks up and MessagesFixture.open builds; the wait
        // for statusPicker and an enabled OK lets later helpers rely on a loaded menu.
        route.navigation();
        screen = MessagesFixture.open(next(screen));
        form = screen.findViewById(R.id.tv_add_contract_subject_matter);
        idleUntil(() -> screen.statusPicker != null && screen.okButton.isEnabled());
    }

    /**
     * Polls nextStarted until it answers an intent; the one-slot array lets the lambda hand the
     * value out.
     */
    private static Intent next(Activity from) {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = nextStarted(from)) != null);
        return intent[0];
    }

    /** A valid form (without pictures) on the first subject. */
    private void fillForm(String number) {
        // Row 0 holds the contract and customer fields, row 1 the first subject.
        View top = item(0);
        type(top, R.id.et_add_contract_number, number);
        type(top, R.id.et_add_contract_customer_name, "孙先生");
        type(top, R.id.et_add_contract_customer_id, "110101199001011234");
        type(top, R.id.et_add_contract_address, "北京市朝阳区望京街1号");
        fillSubject(1, "20261001");
    }

    private void fillSubject(int position, String houseNumber) {
        // Typing the house number starts its lookup; the wait for a non-empty end time makes sure
        // the house has loaded before the other fields are set.
        type(item(position), R.id.et_add_contract_house_number, houseNumber);
        idleUntil(() -> !text(item(position), R.id.tv_add_contract_end_time).isEmpty());
        View subject = item(position);
        type(subject, R.id.et_add_contract_official_address, "https://www.lanmevio.cn/house/" + houseNumber);
        type(subject, R.id.et_add_contract_contract_address, "朝阳区望京花园1号楼");
        type(subject, R.id.et_add_contract_commission, "1.5");
        click(subject.findViewById(R.id.tv_add_contract_sign_status));
        // Menu indices: 1 for the sign status, 0 for the pay type and 0 for the appointment type.
        pickMenu(1);
        click(item(position).findViewById(R.id.tv_add_contract_pay_type));
        pickMenu(0);
        View appointment = ((ViewGroup) item(position).findViewById(R.id.ll_add_contract_appointments)).getChildAt(0);
        click(appointment.findViewById(R.id.tv_add_contract_appointment_type));
        pickMenu(0);
        type(appointment, R.id.et_add_contract_appointment_price, "5000");
        click(appointment.findViewById(R.id.tv_add_contract_appointment_time));
        // Appointment on 20 December and signing on 18 December, months counted from 0.
        pickTime(2026, 11, 20, 0);
        click(item(position).findViewById(R.id.tv_add_contract_sign_date));
        pickTime(2026, 11, 18, 0);
    }

    /** Pictures written to the app's cache, handed back by the picture grid; answers the limit the screen set. */
    private int pickPictures(File... files) {
        // The add button starts the picture grid for a result; the picked items come back under
        // request code 1004 in extra_result_items, each holding only its path.
        click(item(0).findViewById(R.id.tv_add_contract_add_picture));
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (File file : files) {
            ImageItem image = new ImageItem();
            image.path = file.getAbsolutePath();
            picked.add(image);
        }
        shadowOf(screen).receiveResult(new Intent(screen, ImageGridActivity.class), 1004,
                new Intent().putExtra("extra_result_items", picked));
        // Read after the result is handled, the limit is still the one set when the grid was
        // opened, 9 on an empty form; only the next tap on add lowers it.
        return ImagePicker.getInstance().getSelectLimit();
    }

    /**
     * Writes size bytes into the cache folder, all zero except a short header chosen by the name's
     * extension; size must be at least the header's four bytes.
     */
    private static File picture(String name, int size) throws IOException {
        File file = new File(app().getCacheDir(), name);
        byte[] data = new byte[size];
        byte[] magic = name.endsWith(".png") ? new byte[]{(byte) 0x89, 'P', 'N', 'G'} : new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
        System.arraycopy(magic, 0, data, 0, magic.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** The form's row at the position, scrolled into view. */
    private View item(int position) {
        // Rows off screen have no view and row views are reused, so it scrolls and waits until no
        // adapter update or layout is pending and the holder exists.
        form.scrollToPosition(position);
        idleUntil(() -> !form.hasPendingAdapterUpdates() && !form.isLayoutRequested()
                && form.findViewHolderForAdapterPosition(position) != null);
        return form.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(View row, int id, String value) {
        ((EditText) row.findViewById(id)).setText(value);
    }

    private static void pickMenu(int index) {
        MenuPickerDialog picker = (MenuPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker must be the latest dialog and showing; the wheel is set to the index and then
        // confirmed.
        picker.menuPicker.setValue(index);
        confirm(picker);
    }

    private static void pickTime(int year, int month, int day, int hour) {
        XBasePickerView picker = (XBasePickerView) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current minutes, seconds and milliseconds, so the picked time is exact
        // to the hour.
        calendar.clear();
        calendar.set(year, month, day, hour, 0, 0);
        picker.setTime(calendar.getTime());
        confirm(picker);
    }

    private static void confirm(Dialog dialog) {
        // The confirm button is found by its 确定 label anywhere in the dialog's view tree.
        View ok = find(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        click(ok);
    }

    /**
     * Depth-first search that answers the first TextView whose text equals the label, or null when
     * none does.
     */
    private static View find(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
