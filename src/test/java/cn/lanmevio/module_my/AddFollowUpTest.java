/*
 * Drives the follow-up list and its editor under Robolectric as a logged-in employee, against the
 * fixture backend's store. setUp opens the list for deal 5001 through ARouter; each test then
 * opens the editor from the list's add button or a row's edit link and fills it through helpers
 * that tap a field and pick from the dialog it raises. A save passes a backend check and then a
 * confirmation dialog, after which the tests read the store and hand the editor's result back to
 * the list by hand. tearDown puts the changed kinds back from a fresh load, so no test sees
 * another's writes.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.view.XTimePickerMinuteView;
import cn.lanmevio.library_photo.ImagePicker;
import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.library_photo.ui.ImageGridActivity;
import cn.lanmevio.module_my.controller.AddFollowUpActivity;
import cn.lanmevio.module_my.controller.AuctionDealFollowUpActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lanmevio.im.MessagesFixture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import unnamed.MultipleMenuDialog;
import unnamed.SingleMenuDialog;

/** Writing and editing a deal's follow-up from its follow-up list, as the employee. */
@RunWith(RobolectricTestRunner.class)
public class AddFollowUpTest {
    /** The kinds these tests change in the backend, put back after each. */
    static final String[] KINDS = {"deal_follows", "follow_pics", "effect_agents"};
    /** The smallest PNG: one pixel. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * The list screen that setUp opens; every test starts from it, and openForResult reads the
     * starts it queues.
     */
    private AuctionDealFollowUpActivity list;

    @Before
    public void setUp() {
        // Clears the fixture before logging in by that number, so every backend call in the test
        // runs as that employee.
        MessagesFixture.reset();
        login("13800000002");
        // Granted on the shadow application, so the screens' storage permission checks pass
        // without a prompt.
        shadowOf((Application) MessagesFixture.app()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // ARouter returns no activity here; Robolectric only records the started intent, which the
        // loop below polls for.
        ARouter.getInstance().build("/my/AuctionDealFollowUpList").withString("id", "5001").navigation();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the intent out.
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        list = MessagesFixture.open(route[0]);
        // Ten rows are bound although the store holds twelve follow-ups for this deal (the count
        // asserts below), so tests must not expect every stored row on screen.
        idleUntil(() -> list.recyclerView.getAdapter().getItemCount() == 10);
    }

    @After
    public void tearDown() throws IOException {
        // Reset first, then rebuild the kinds in KINDS; other kinds in the store are left as they
        // are.
        MessagesFixture.reset();
        // Store.load gives the data as the backend starts with it, separate from the live store
        // that the tests change.
        Store fresh = Store.load();
        Store store = backend().store();
        for (String kind : KINDS) {
            for (JsonObject o : store.list(kind)) store.remove(kind, o);
            // Deep copies, so a later change to the live store, such as setting an employee's
            // state to 0, cannot reach the fresh copy.
            for (JsonObject o : fresh.list(kind)) store.add(kind, o.deepCopy());
        }
    }

    @Test
    public void aNewFollowUpIsWrittenWithPicturesAndShowsFirstInTheList() throws IOException {
        click(list.addFollowButton);
        AddFollowUpActivity add = openForResult(list, AuctionDealFollowUpActivity.ADD_FOLLOW_REQUEST);
        // The signatory text arrives from the backend, so the test waits on it before reading the
        // other prefilled fields.
        idleUntil(() -> "李经理".equals(shown(add, R.id.tv_add_follow_up_signatory)));
        assertEquals("朝阳区望京花园3号楼2单元501", shown(add, R.id.tv_add_follow_up_contract_address));
        assertEquals("陈女士", shown(add, R.id.tv_add_follow_up_contacts));

        choose(add, R.id.tv_add_follow_up_type, "过户跟进");
        choose(add, R.id.tv_add_follow_up_mode, "面谈");
        choose(add, R.id.tv_add_follow_up_object, "其它");
        EditText content = add.findViewById(R.id.et_add_follow_up_content_text_content);
        content.setText("约定下周一签署交房确认书");
        // The counter shows the typed length out of 300: the sentence is 12 characters, hence
        // 12/300.
        assertEquals("12/300", shown(add, R.id.tv_add_follow_up_content_text_content_num));
        choose(add, R.id.tv_add_follow_up_contacts, "陈先生(代理人)");

        pickTime(add, 2099, 1, 5, 9, 30);
        assertEquals("2099-01-05 09:30:00", shown(add, R.id.tv_add_follow_up_next_time));

        remind(add, "赵总(总经办)", "钱经理(朝阳一部)");
        RecyclerView chips = add.findViewById(R.id.rv_add_follow_up_remind_people);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(2, chips.getAdapter().getItemCount());

        RecyclerView pics = add.findViewById(R.id.tv_add_follow_up_pic);
        pickPictures(add, pics, picture("a.png"), picture("b.png"), picture("c.png"));
        // Three pictures plus the trailing add cell give 4 items.
        assertEquals(4, pics.getAdapter().getItemCount());
        // Tapping a thumbnail routes to the preview with the picture's path inside its data extra.
        click(pics.getChildAt(0).findViewById(R.id.iv_add_follow_up_pic_item_image));
        MyFollowTest.Route preview = MyFollowTest.routed(add);
        assertEquals("/my/AddContractPicPreview", preview.path);
        assertTrue(preview.extras.getString("data").contains("a.png"));
        // Deleting the third picture leaves two pictures and the add cell, 3 items, so two images
        // are stored below.
        click(pics.getChildAt(2).findViewById(R.id.tv_add_follow_up_pic_item_delete));
        assertEquals(3, pics.getAdapter().getItemCount());

        click(add.findViewById(R.id.iv_add_follow_up_title_save));
        confirmSave();
        idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        JsonObject stored = backend().store().find("deal_follows", "content", "约定下周一签署交房确认书");
        assertEquals("5001", Store.str(stored, "deal_id"));
        assertEquals("过户跟进", Store.str(stored, "sales_line_step_text"));
        assertEquals("面谈", Store.str(stored, "fllow_type_text"));
        assertEquals("陈先生(代理人)", Store.str(stored, "customer_contact_name"));
        assertEquals("2099-01-05 09:30", Store.str(stored, "fllow_time"));
        // Each reminded name is stored without its parenthesised part, joined by 、.
        assertEquals("赵总、钱经理", Store.str(stored, "remind_name"));
        assertEquals(2, stored.getAsJsonArray("imgs").size());
        // Pictures travel to the backend as PNG data URLs.
        assertTrue(stored.getAsJsonArray("imgs").get(0).getAsString().startsWith("data:image/png;base64,"));

        // The list gets the result by hand with RESULT_OK and no data; it then reloads and the new
        // follow-up shows as row 0.
        shadowOf(list).receiveResult(new Intent(list, AddFollowUpActivity.class), Activity.RESULT_OK, null);
        idleUntil(() -> list.recyclerView.getChildCount() > 0
                && "约定下周一签署交房确认书".equals(text(list.recyclerView.getChildAt(0), R.id.tv_follow_up_item_content)));
        View first = list.recyclerView.getChildAt(0);
        assertEquals("2099-01-05 09:30", text(first, R.id.tv_follow_up_item_time));
        assertEquals("提醒谁看：赵总、钱经理", text(first, R.id.tv_follow_up_item_remind));
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.ll_follow_up_item_pics)).getChildCount());
    }

    @Test
    public void anOwnFollowUpIsEditedAndItsRowChangesInPlace() {
        // Row 1 is one the employee wrote, so it carries an edit link.
        View own = list.recyclerView.getChildAt(1);
        assertEquals("与客户面谈，确认贷款材料（第11次）", text(own, R.id.tv_follow_up_item_content));
        click(own.findViewById(R.id.tv_follow_up_item_edit));
        AddFollowUpActivity edit = openForResult(list, AuctionDealFollowUpActivity.EDIT_FOLLOW_REQUEST);
        EditText content = edit.findViewById(R.id.et_add_follow_up_content_text_content);
        idleUntil(() -> "与客户面谈，确认贷款材料（第11次）".equals(content.getText().toString())
                && "李经理".equals(shown(edit, R.id.tv_add_follow_up_signatory)));
        assertEquals("面谈", shown(edit, R.id.tv_add_follow_up_mode));
        assertEquals("其它", shown(edit, R.id.tv_add_follow_up_object));
        assertEquals("2026-12-14 10:01", shown(edit, R.id.tv_add_follow_up_next_time));

        choose(edit, R.id.tv_add_follow_up_type, "尾款跟进");
        choose(edit, R.id.tv_add_follow_up_object, "催缴尾款");
        assertEquals(View.GONE, edit.findViewById(R.id.ll_add_follow_up_content_text_content).getVisibility());
        choose(edit, R.id.tv_add_follow_up_contacts, "陈女士");
        click(edit.findViewById(R.id.iv_add_follow_up_title_save));
        confirmSave();
        idleUntil(edit::isFinishing);

        JsonObject stored = backend().store().find("deal_follows", "id", "7002");
        assertEquals("催缴尾款", Store.str(stored, "content"));
        assertEquals("尾款跟进", Store.str(stored, "sales_line_step_text"));
        // Still twelve for the deal: an edit replaces the row and adds none.
        assertEquals(12, backend().store().findAll("deal_follows", "deal_id", "5001").size());
        ShadowActivity shadow = shadowOf(edit);
        // Here the editor's own code and intent are passed back, and the looper is idled so row 1
        // rebinds in place.
        shadowOf(list).receiveResult(new Intent(list, AddFollowUpActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("催缴尾款", text(list.recyclerView.getChildAt(1), R.id.tv_follow_up_item_content));
    }

    @Test
    public void theDraftMustBeCompleteAndTheNextTimeInTheFuture() {
        AddFollowUpActivity add = openAdd();
        // Checks run in order: type first, then content, so each toast names the first gap.
        click(add.findViewById(R.id.iv_add_follow_up_title_save));
        assertEquals("请选择跟进类型", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.tv_add_follow_up_type, "交房跟进");
        choose(add, R.id.tv_add_follow_up_mode, "电话跟进");
        choose(add, R.id.tv_add_follow_up_object, "其它");
        click(add.findViewById(R.id.iv_add_follow_up_title_save));
        assertEquals("请填写跟进内容", ShadowToast.getTextOfLatestToast());

        // A past time is refused at once in the picker, and the field stays empty.
        pickTime(add, 2020, 3, 1, 8, 0);
        assertEquals("请选择未来时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(add, R.id.tv_add_follow_up_next_time));
        assertEquals(12, backend().store().findAll("deal_follows", "deal_id", "5001").size());
    }

    @Test
    public void atMostTwentyAreRemindedAndOneWhoLeftStopsTheSave() {
        AddFollowUpActivity add = openAdd();
        Dialog dialog = openRemind(add);
        ViewGroup rows = dialog.findViewById(R.id.ll_menu_dialog_list);
        // Twenty-four employees are offered; tapping the first 21 makes the 21st the one refused.
        assertEquals(24, rows.getChildCount());
        for (int i = 0; i < 21; i++) click(rows.getChildAt(i));
        assertEquals("最多选择20人", ShadowToast.getTextOfLatestToast());
        // A checked row gets a ✓ prefix, so index 19 is checked and index 20, the refused tap, is
        // not.
        assertEquals("✓ 许顾问(朝阳二部)", row(rows, 19));
        assertEquals("何顾问(海淀一部)", row(rows, 20));
        click(withText(dialog.getWindow().getDecorView(), "确定"));
        RecyclerView chips = add.findViewById(R.id.rv_add_follow_up_remind_people);
        assertEquals(20, chips.getAdapter().getItemCount());

        // a tap on a chip takes that one off
        click(chips.getChildAt(2));
        assertEquals(19, chips.getAdapter().getItemCount());

        // Sets the first reminded employee's state to 0 in the live store; tearDown undoes it.
        backend().store().find("effect_agents", "name", "赵总").addProperty("state", 0);
        choose(add, R.id.tv_add_follow_up_type, "交房跟进");
        choose(add, R.id.tv_add_follow_up_mode, "电话跟进");
        choose(add, R.id.tv_add_follow_up_object, "协调腾退");
        // No confirmSave here: the backend check fails before the confirmation question appears.
        click(add.findViewById(R.id.iv_add_follow_up_title_save));
        idleUntil(() -> "赵总(总经办)不是在职员工".equals(ShadowToast.getTextOfLatestToast()));
        // The refused employee's chip turns the invalid colour while the others keep the normal
        // text colour.
        assertEquals(add.getColor(R.color.c_follow_up_invalid), ((TextView) chips.getChildAt(0)).getCurrentTextColor());
        assertEquals(add.getColor(R.color.msg_text), ((TextView) chips.getChildAt(1)).getCurrentTextColor());
        assertEquals(12, backend().store().findAll("deal_follows", "deal_id", "5001").size());
    }

    @Test
    public void aPictureTheBackendRefusesLeavesTheScreenUsableAndNothingStored() throws IOException {
        AddFollowUpActivity add = openAdd();
        choose(add, R.id.tv_add_follow_up_type, "交房跟进");
        choose(add, R.id.tv_add_follow_up_mode, "电话跟进");
        choose(add, R.id.tv_add_follow_up_object, "协调腾退");
        File notAPicture = new File(add.getCacheDir(), "note.png");
        // A .png name holding text bytes, so the file is refused on the backend side.
        Files.write(notAPicture.toPath(), "text".getBytes());
        pickPictures(add, add.findViewById(R.id.tv_add_follow_up_pic), notAPicture.getPath());
        click(add.findViewById(R.id.iv_add_follow_up_title_save));
        confirmSave();
        idleUntil(() -> "图片格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // The latest dialog is no longer showing, so the screen is left usable after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, backend().store().findAll("deal_follows", "deal_id", "5001").size());
        assertTrue(backend().store().list("follow_pics").isEmpty());
    }

    @Test
    public void anotherEmployeesDealHasNoMenus() {
        // Deal 5004 is opened straight through ARouter rather than from the list, whose deal is
        // 5001.
        ARouter.getInstance().build("/my/AddFollowUp").withString("auctionDealId", "5004").navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        AddFollowUpActivity add = MessagesFixture.open(route[0]);
        idleUntil(() -> "该成交不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(add.findViewById(R.id.tv_add_follow_up_type));
        // With the deal refused, the menus are never loaded, so tapping type raises no
        // single-choice dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SingleMenuDialog);
    }

    /** The editor as the list's 添加 opens it, its menus in. */
    private AddFollowUpActivity openAdd() {
        click(list.addFollowButton);
        AddFollowUpActivity add = openForResult(list, AuctionDealFollowUpActivity.ADD_FOLLOW_REQUEST);
        // The contacts field fills once the deal and its menus are loaded, so callers may choose
        // options straight away.
        idleUntil(() -> "陈女士".equals(shown(add, R.id.tv_add_follow_up_contacts)));
        return add;
    }

    private AddFollowUpActivity openForResult(Activity from, int requestCode) {
        // Checks the start was made for a result with the expected request code.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        // the same start, taken from the queue of started screens as well
        assertEquals(next.intent, shadowOf(from).getNextStartedActivity());
        return MessagesFixture.open(next.intent);
    }

    /** Taps the field, then the option of that name in the dialog it opens. */
    private static void choose(Activity screen, int field, String option) {
        click(screen.findViewById(field));
        // Relies on the tap having just opened the latest dialog; the last assert checks the field
        // then shows the option.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(withText(dialog.getWindow().getDecorView(), option));
        assertEquals(option, shown(screen, field));
    }

    /** Opens 提醒谁看 and confirms the named ones checked. */
    private static void remind(Activity screen, String... names) {
        Dialog dialog = openRemind(screen);
        for (String name : names) click(withText(dialog.getWindow().getDecorView(), name));
        click(withText(dialog.getWindow().getDecorView(), "确定"));
    }

    /** 提醒谁看 tapped once the employees are in. */
    private static Dialog openRemind(Activity screen) {
        // The tap is repeated on each poll, because it opens the multiple-choice dialog only once
        // the employees are loaded.
        idleUntil(() -> {
            click(screen.findViewById(R.id.tv_add_follow_up_remind_people));
            return ShadowDialog.getLatestDialog() instanceof MultipleMenuDialog;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void pickTime(Activity screen, int year, int month, int day, int hour, int minute) {
        click(screen.findViewById(R.id.tv_add_follow_up_next_time));
        // The picker is itself the dialog, so the latest dialog is cast to it.
        XTimePickerMinuteView picker = (XTimePickerMinuteView) ShadowDialog.getLatestDialog();
        Calendar time = Calendar.getInstance();
        // Clearing drops seconds and milliseconds; month - 1 because Calendar months start at 0.
        time.clear();
        time.set(year, month - 1, day, hour, minute);
        picker.setTime(time.getTime());
        click(withText(picker.getWindow().getDecorView(), "确定"));
    }

    /** 添加图片, then the picker's result as ImageGridActivity hands it back. */
    private static void pickPictures(AddFollowUpActivity screen, RecyclerView pics, String... paths) {
        // The add cell is always the last child of the pictures list.
        View addCell = pics.getChildAt(pics.getChildCount() - 1);
        click(addCell.findViewById(R.id.tv_add_follow_up_pic_item_add));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // The limit left is 20 minus the pictures already there: with none, 20 - (1 - 1) = 20.
        assertEquals(20 - (pics.getAdapter().getItemCount() - 1), ImagePicker.getInstance().getSelectLimit());
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            picked.add(item);
        }
        // Hands back the chosen paths as ImageItems under the picker's result key, as
        // ImageGridActivity would.
        shadowOf(screen).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // Idled so the pictures adapter updates before the caller counts its items.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A picture file in the app's cache, as the device holds one. */
    private static String picture(String name) throws IOException {
        File file = new File(MessagesFixture.app().getCacheDir(), name);
        // Reusing a name overwrites the file with the same bytes.
        Files.write(file.toPath(), PNG);
        return file.getPath();
    }

    /** The backend's check passed: 确认 in the question that follows. */
    private static void confirmSave() {
        // That question only appears after the backend check passes, so waiting for it also waits
        // for the check.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定要保存跟进记录吗？") != null);
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(ViewGroup rows, int index) {
        return ((TextView) rows.getChildAt(index)).getText().toString();
    }

    /** The view under root showing exactly that text; null if none. */
    static View withText(View root, String text) {
        // Matches the full text exactly, depth-first, returning the first match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
