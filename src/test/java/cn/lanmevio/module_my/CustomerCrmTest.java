/*
 * Robolectric tests for an employee's customer screens, run after logging in as an employee. The
 * phone lookup splits results into customers and contacts. The follow-up editor adds or changes a
 * record and asks for confirmation first. The community and house pickers start from preselected
 * items and return the checked set as JSON. Screens open through route, which navigates and waits
 * for the started intent; results are read from the backend's store or from the Robolectric
 * shadow's result intent.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.column;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.lanmevio.module_my.controller.CheckCustomerActivity;
import cn.lanmevio.module_my.controller.CustomerCommunityActivity;
import cn.lanmevio.module_my.controller.CustomerHouseActivity;
import cn.lanmevio.module_my.controller.UpdateFollowUpActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lanmevio.im.MessagesFixture;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The employee's customer screens: look up a phone number, write or change a customer follow-up, pick
 * communities and houses. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCrmTest {

    @Before
    public void setUp() {
        backend();
        MessagesFixture.reset();
        login("13800000002");
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    private static <T extends android.app.Activity> T route(String path) {
        return route(ARouter.getInstance().build(path));
    }

    /**
     * Navigates the postcard and polls until an activity has started, then opens it as whatever
     * activity type the caller expects.
     */
    private static <T extends android.app.Activity> T route(com.alibaba.android.arouter.facade.Postcard postcard) {
        postcard.navigation();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(null)) != null);
        return MessagesFixture.open(next[0]);
    }

    /**
     * Fills the query and taps search; callers wait with idleUntil because results arrive
     * asynchronously.
     */
    private static void search(CheckCustomerActivity screen, String phone) {
        screen.searchEdit.setText(phone);
        click(screen.searchButton);
    }

    @Test
    public void lookUpAPhoneShowsTheCustomerAndTheContactsWithIt() {
        CheckCustomerActivity screen = route("/my/CheckCustomer");
        search(screen, "13912345001");
        // Both the content and one contact row are awaited, because the customer and contact lists
        // fill separately.
        idleUntil(() -> screen.contentScroll.getVisibility() == View.VISIBLE && screen.contactsList.getChildCount() == 1);
        assertEquals(Arrays.asList("刘先生  13912345001"), column(screen.customerList, R.id.tv_check_customer_item_name));
        // A customer row's info ends with the department and manager it belongs to; a contact row
        // shows both the contact and the person they are a contact of.
        assertTrue(text(screen.customerList.getChildAt(0), R.id.tv_check_customer_item_info).endsWith("归属：一部 李经理"));
        assertEquals(Arrays.asList("孙太太（配偶）  13912345001"), column(screen.contactsList, R.id.tv_check_customer_item_name));
        assertTrue(text(screen.contactsList.getChildAt(0), R.id.tv_check_customer_item_info).contains("孙先生 13912346000  归属：二部 赵经理"));
        assertEquals(View.VISIBLE, screen.line.getVisibility());
    }

    @Test
    public void aNumberNobodyHasAnEmptyQueryOrAWrongNumberShowNoList() {
        CheckCustomerActivity screen = route("/my/CheckCustomer");
        // A number held only by a contact hides the customer list and the divider line.
        search(screen, "13912346003");
        idleUntil(() -> screen.contactsList.getChildCount() == 1);
        assertEquals(View.GONE, screen.customerList.getVisibility());
        assertEquals(View.GONE, screen.line.getVisibility());

        // A number nobody has shows the empty layout and hides the content.
        search(screen, "13900000000");
        idleUntil(() -> screen.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.contentScroll.getVisibility());

        // A number too short to be valid only raises a toast.
        search(screen, "139");
        idleUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        // The empty layout is hidden by hand so that the next assertion proves an empty query
        // shows it again, without any wait.
        screen.emptyLayout.setVisibility(View.GONE);
        search(screen, "");
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
    }

    /**
     * Type 100 adds and 200 edits, as the tests use it; followId 0 means a new record. The type
     * comes back in the result intent.
     */
    private static UpdateFollowUpActivity followUp(int type, long customerId, long followId) {
        UpdateFollowUpActivity screen = route(ARouter.getInstance().build("/my/UpdateFollowUp")
                .withInt("type", type).withLong("customerId", customerId).withLong("followId", followId));
        return screen;
    }

    /** The option of the follow-up editor with the text. */
    private static RadioButton option(ViewGroup root, String title) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof RadioButton && title.equals(((RadioButton) child).getText().toString())) return (RadioButton) child;
            if (child instanceof ViewGroup) {
                RadioButton found = option((ViewGroup) child, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps save and confirms the dialog, whose message is returned. */
    private static String saveAndConfirm(UpdateFollowUpActivity screen) {
        // The dialog's message is read before the right button confirms it, because confirming
        // leads to finishing the screen.
        click(screen.okButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_content)).getText().toString();
        click(dialog.findViewById(cn.lanmevio.common.R.id.btn_app_dialog_right));
        return message;
    }

    private static JsonObject storedFollow(String content) {
        // Finds the stored follow-up by its content, so each test uses its own distinct text.
        return backend().store().find("customer_follows", "content", content);
    }

    @Test
    public void addAFollowUpStoresItAndReturnsToTheCustomer() {
        UpdateFollowUpActivity screen = followUp(100, 2001, 0);
        idleUntil(() -> "客户姓名  陈女士".equals(screen.nameView.getText().toString()));
        assertEquals("添加跟进记录", screen.titleView.getText().toString());
        // A sales step, a contact and a follow-up style are chosen, and the content is typed;
        // together they mark the editor as edited.
        click(option(screen.contentView, "意向"));
        click(option(screen.contentView, "陈小姐"));
        click(option(screen.contentView, "面谈"));
        ((EditText) screen.findViewById(R.id.et_customer_follow_up_content)).setText("面谈后有购买意向");
        assertTrue(screen.contentView.isEdited());

        // Saving a new record asks for confirmation, then finishes with RESULT_OK and the same
        // type 100 it was opened with.
        assertEquals("确定要保存跟进内容吗？", saveAndConfirm(screen));
        idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(100, shadowOf(screen).getResultIntent().getIntExtra("type", 0));
        JsonObject stored = storedFollow("面谈后有购买意向");
        // The stored row is checked field by field against the backend's store.
        assertEquals(2001, stored.get("customer_id").getAsInt());
        assertEquals(3, stored.get("sales_line_step_id").getAsInt());
        assertEquals(2, stored.get("customer_contact_id").getAsInt());
        assertEquals(10, stored.get("type_dict_id").getAsInt());
        // The new row is removed from the shared store so it does not carry over into other tests.
        backend().store().remove("customer_follows", stored);
    }

    @Test
    public void editAFollowUpStartsFilledAndReturnsTheChangedRecord() {
        // Editing record 2 starts with its content and options already filled, and with nothing
        // marked as edited yet.
        UpdateFollowUpActivity screen = followUp(200, 2001, 2);
        idleUntil(() -> screen.nameView.getText().length() > 0);
        assertEquals("修改跟进记录", screen.titleView.getText().toString());
        EditText content = screen.findViewById(R.id.et_customer_follow_up_content);
        assertEquals("约了周六带看", content.getText().toString());
        assertTrue(option(screen.contentView, "微信").isChecked());
        assertTrue(option(screen.contentView, "带看").isChecked());
        assertFalse(screen.contentView.isEdited());

        content.setText("改约周日带看");
        // Editing asks a different confirmation question from adding, and the result intent
        // carries the changed record as data.
        assertEquals("确定要重置跟进内容吗？", saveAndConfirm(screen));
        idleUntil(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getStringExtra("data").contains("改约周日带看"));
        JsonObject stored = backend().store().find("customer_follows", "id", "2");
        assertEquals("改约周日带看", stored.get("content").getAsString());
        // The original content is written back so the shared store is unchanged for other tests.
        stored.addProperty("content", "约了周六带看");
    }

    @Test
    public void aFollowUpWithoutStyleOrContentIsNotSavedAndAnotherAgentsCustomerIsRefused() {
        UpdateFollowUpActivity screen = followUp(100, 2002, 0);
        idleUntil(() -> screen.nameView.getText().length() > 0);
        // Validation runs in order: first the missing follow-up style, then, once a style is
        // chosen, the missing content; neither case finishes the screen.
        click(screen.okButton);
        assertEquals("请选择跟进方式", ShadowToast.getTextOfLatestToast());
        click(option(screen.contentView, "电话"));
        click(screen.okButton);
        assertEquals("请输入跟进内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Customer 2101 belongs to another agent, and opening the editor for them shows a refusal
        // toast.
        followUp(100, 2101, 0);
        idleUntil(() -> "该客户已不在您名下".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickCommunitiesWithinTheRegionsAndSaveThem() {
        // regionIdList is a JSON array of id paths, and communityList preselects one community, so
        // the checked list starts with 1 item and save is already enabled.
        CustomerCommunityActivity screen = route(ARouter.getInstance().build("/my/CustomerCommunity")
                .withString("regionIdList", "[[\"1\"],[\"2\",\"201\"]]")
                .withString("communityList", "[{\"id\":\"2\",\"title\":\"三里屯公寓\"}]"));
        assertEquals(1, screen.checkedAdapter.getItemCount());
        assertTrue(screen.saveButton.isEnabled());

        screen.searchEdit.setText("园");
        idleUntil(() -> screen.listRecycler.getChildCount() == 2);
        assertEquals(Arrays.asList("望京花园", "中关村家园"), column(screen.listRecycler, R.id.tv_check_customer_item_name));
        // Tapping an unchecked result checks it, prefixes its row with a tick and adds it to the
        // checked list: 1 + 1 = 2.
        click(screen.listRecycler.getChildAt(0));
        assertEquals("✓ 望京花园", text(screen.listRecycler.getChildAt(0), R.id.tv_check_customer_item_name));
        assertEquals(2, screen.checkedAdapter.getItemCount());

        screen.searchEdit.setText("公寓");
        idleUntil(() -> screen.listRecycler.getChildCount() == 1);
        assertEquals("✓ 三里屯公寓", text(screen.listRecycler.getChildAt(0), R.id.tv_check_customer_item_name));
        // Tapping a checked result asks for confirmation before removing it; confirming brings the
        // checked list back to 1.
        click(screen.listRecycler.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确认删除吗？", ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_title)).getText().toString());
        click(dialog.findViewById(cn.lanmevio.common.R.id.btn_app_dialog_right));
        assertEquals(1, screen.checkedAdapter.getItemCount());

        screen.searchEdit.setText("无此小区");
        // A query that matches nothing shows the empty view.
        idleUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE);

        click(screen.saveButton);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // community_data holds the checked set as JSON: the community that was added is in it, and
        // the one that was removed is not.
        String saved = shadowOf(screen).getResultIntent().getStringExtra("community_data");
        assertTrue(saved.contains("望京花园"));
        assertFalse(saved.contains("三里屯公寓"));
    }

    @Test
    public void pickHousesOfTheCommunitiesAndSaveThem() {
        // Houses are looked up within communities 1 and 2, and house 1003 starts out checked.
        CustomerHouseActivity screen = route(ARouter.getInstance().build("/my/CustomerHouse")
                .withString("communityIdList", "[\"1\",\"2\"]")
                .withString("houseList", "[{\"id\":\"1003\",\"title\":\"三里屯公寓 1室1厅\"}]"));
        screen.searchEdit.setText("室");
        idleUntil(() -> screen.listAdapter.getItemCount() == 4);
        // Measuring and laying out the list by hand gives all 4 rows child views before column
        // reads them.
        screen.listRecycler.measure(0, 0);
        screen.listRecycler.layout(0, 0, 1000, 4000);
        assertEquals(Arrays.asList("望京花园 2室1厅", "望京花园 3室2厅", "✓ 三里屯公寓 1室1厅", "三里屯公寓 3室2厅"),
                column(screen.listRecycler, R.id.tv_check_customer_item_name));
        // Checking the first row adds a second house to the checked list.
        click(screen.listRecycler.getChildAt(0));
        assertEquals(2, screen.checkedAdapter.getItemCount());

        click(screen.saveButton);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String saved = shadowOf(screen).getResultIntent().getStringExtra("house_data");
        // The saved JSON holds the preselected 1003 and 1001, the house added from the first row.
        assertTrue(saved.contains("\"1003\"") && saved.contains("\"1001\""));
    }
}
