/*
 * Drives the add-customer form reached through /my/AddCustomer as a logged-in employee, with the
 * menu the screen loads from the backend. Helpers tap rows that open option dialogs, pick options
 * by their shown text, answer confirmation dialogs, and follow the community and house pickers
 * started for a result, whose result is then handed back to the form by hand. The tests cover the
 * save with its stored demand, clearing, the field checks in the order they trigger, extra
 * contacts, refusals by the backend, and how a new region clears the picked community and house.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanmevio.module_my.controller.AddCustomerActivity;
import cn.lanmevio.module_my.controller.CustomerCommunityActivity;
import cn.lanmevio.module_my.controller.CustomerHouseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lanmevio.im.MessagesFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The employee adds a customer: the form from the backend's menu, its checks, the pickers, clear and save. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {

    @Before
    public void setUp() {
        // backend() runs before the fixture reset and the login.
        backend();
        MessagesFixture.reset();
        login("13800000002");
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    /** The screen by its route, once the menu is in. */
    private static AddCustomerActivity open() {
        ARouter.getInstance().build("/my/AddCustomer").navigation();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(null)) != null);
        AddCustomerActivity screen = MessagesFixture.open(next[0]);
        // menuBean is set once the menu reply arrives; the form is only used after that.
        idleUntil(() -> screen.menuBean != null);
        // the route's own start, also recorded among the starts for a result
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            continue;
        }
        return screen;
    }

    /** The shown text view under the root whose text is the text, a checked option's too. */
    private static TextView find(View root, String text) {
        // Only visible views count, and an option also matches when it is shown checked with the ✓
        // prefix.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            String shown = ((TextView) root).getText().toString();
            if (shown.equals(text) || shown.equals("✓ " + text)) return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the dialog of the row and taps the options in it; the dialog. */
    private static Dialog choose(View row, String... options) {
        // The dialog is the latest one shown after the row tap; each option is looked up by its
        // text inside it and tapped in the given order.
        click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String option : options) {
            click(find(dialog.getWindow().getDecorView(), option));
        }
        return dialog;
    }

    /** Taps 确定 of an option dialog. */
    private static void ok(Dialog dialog) {
        click(dialog.findViewById(R.id.tv_menu_dialog_right));
    }

    /** Taps the button and confirms the question asked; the question. */
    private static String confirm(View button) {
        click(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is read before the right button is tapped.
        String question = ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_title)).getText().toString();
        click(dialog.findViewById(cn.lanmevio.common.R.id.btn_app_dialog_right));
        return question;
    }

    /** The basic information the save needs: level, source, name, a phone, a motive. */
    private static void fillInfo(AddCustomerActivity screen, String name, String phone) {
        // Phone 有 makes the phone edit usable; the motive dialog takes several options and needs
        // its own OK.
        choose(screen.infoView.rankLayout, "A级（一周内成交）");
        choose(screen.infoView.fromLayout, "门店到访");
        screen.infoView.nameEdit.setText(name);
        choose(screen.infoView.sexLayout, "男");
        choose(screen.infoView.phoneLayout, "有");
        screen.infoView.phoneEdit.setText(phone);
        ok(choose(screen.infoView.buyMotiveLayout, "自住", "投资"));
    }

    /** The picker the form started for a result, opened. */
    private static <T extends Activity> T picker(AddCustomerActivity screen, int requestCode) {
        // Waits for the next start for a result, checks its request code and opens the picker from
        // its intent.
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null) {
                assertEquals(requestCode, next.requestCode);
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        return MessagesFixture.open(started[0]);
    }

    /** The picker's saved result handed back to the form. */
    private static void back(AddCustomerActivity screen, Activity picker) {
        // The picker must have finished with RESULT_OK; its result intent is delivered to the form
        // as if the picker had returned.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(new Intent(screen, picker.getClass()), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static JsonObject stored(String phone) {
        return backend().store().find("customers", "phone", phone);
    }

    @Test
    public void addACustomerWithDemandStoresItForTheChosenAgent() {
        // The default agent and department show before any input, and OK stays disabled until the
        // required info is in.
        AddCustomerActivity screen = open();
        assertEquals("李经理", screen.distributionView.receivePersonText.getText().toString());
        assertEquals("一部", screen.distributionView.departmentText.getText().toString());
        assertFalse(screen.okText.isEnabled());

        fillInfo(screen, "黄先生", "13912345001");
        // 13912345001 is a known phone, so a toast warns while typing and it is swapped for a free
        // number.
        idleUntil(() -> "该手机号重复".equals(ShadowToast.getTextOfLatestToast()));
        screen.infoView.phoneEdit.setText("13912349999");
        // Motives are joined with a semicolon in the order tapped and stored by their place in the
        // menu, 1 and 3.
        assertEquals("自住; 投资", screen.infoView.buyMotiveText.getText().toString());
        assertTrue(screen.okText.isEnabled());

        // The switch shows the demand part; the location dialog takes a district and then a
        // street, shown as district>street.
        click(screen.otherView.switchImage);
        assertEquals(View.VISIBLE, screen.otherView.contentLayout.getVisibility());
        ok(choose(screen.otherView.locationLayout, "朝阳", "望京"));
        assertEquals("朝阳>望京", screen.otherView.locationText.getText().toString().trim());

        click(screen.otherView.intendedCommunityLayout);
        CustomerCommunityActivity communities = picker(screen, AddCustomerActivity.REQUEST_CODE_COMMUNITY);
        communities.searchEdit.setText("花园");
        // Searching 花园 leaves one community in the list, which is picked and saved.
        idleUntil(() -> communities.listRecycler.getChildCount() == 1);
        click(communities.listRecycler.getChildAt(0));
        click(communities.saveButton);
        back(screen, communities);
        assertEquals("望京花园", screen.otherView.intendedCommunityText.getText().toString());

        click(screen.otherView.intentionHouseLayout);
        CustomerHouseActivity houses = picker(screen, AddCustomerActivity.REQUEST_CODE_HOUSE);
        houses.searchEdit.setText("3室");
        idleUntil(() -> houses.listRecycler.getChildCount() == 1);
        click(houses.listRecycler.getChildAt(0));
        click(houses.saveButton);
        back(screen, houses);
        assertEquals("望京花园 3室2厅", screen.otherView.intentionHouseText.getText().toString());
        screen.otherView.minTotalPriceEdit.setText("300");
        screen.otherView.maxTotalPriceEdit.setText("500");
        // Choosing another agent by its entry text replaces the receiving person.
        choose(screen.distributionView.receivePersonLayout, "赵经理  二部");
        assertEquals("赵经理", screen.distributionView.receivePersonText.getText().toString());

        // The save asks for confirmation first; the stored customer keeps the chosen agent's id
        // and the demand as id lists: one district-and-street array per district, community and
        // house ids, motive ids, and the minimum total price as text.
        assertEquals("您确定保存用户信息吗？", confirm(screen.okText));
        idleUntil(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject customer = stored("13912349999");
        assertEquals("黄先生", customer.get("realname").getAsString());
        assertEquals("赵经理", customer.get("agent_name").getAsString());
        assertEquals("10009", customer.get("agent_uid").getAsString());
        assertEquals("门店到访", customer.get("come_from_name").getAsString());
        JsonObject demand = customer.getAsJsonObject("demand");
        assertEquals("[[\"1\",\"101\"]]", demand.get("region_ids").toString());
        assertEquals("[\"1\"]", demand.get("community_ids").toString());
        assertEquals("[\"1002\"]", demand.get("house_ids").toString());
        assertEquals("[\"1\",\"3\"]", demand.get("customer_motivation").toString());
        assertEquals("300", demand.get("min_total_price").getAsString());
    }

    /** The texts of the options the dialog shows. */
    private static java.util.List<String> options(Dialog dialog) {
        // Reads the option rows of the menu dialog, each a TextView.
        ViewGroup list = dialog.findViewById(R.id.ll_menu_dialog_list);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i)).getText().toString());
        return out;
    }

    /** The edit of the contact row. */
    private static TextView contactField(AddCustomerActivity screen, int row, int id) {
        // Child rows of the contacts list; addContact treats its last child as the add button.
        return screen.infoView.contactsList.getChildAt(row).findViewById(id);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void clearAfterConfirmingEmptiesTheThreePartsOfTheForm() {
        AddCustomerActivity screen = open();
        fillInfo(screen, "黄先生", "13912349999");
        click(screen.otherView.switchImage);
        ok(choose(screen.otherView.locationLayout, "朝阳", "望京"));
        assertTrue(screen.okText.isEnabled());

        // The left button of the clear question keeps everything; the right one empties the info,
        // other and distribution parts, hides the demand part and disables OK.
        click(screen.clearLayout);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("您确定要清空全部信息吗？", ((TextView) question.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_title)).getText().toString());
        click(question.findViewById(cn.lanmevio.common.R.id.btn_app_dialog_left));
        assertEquals("黄先生", text(screen.infoView.nameEdit));

        assertEquals("您确定要清空全部信息吗？", confirm(screen.clearLayout));
        for (TextView field : new TextView[]{screen.infoView.rankText, screen.infoView.fromText, screen.infoView.nameEdit,
                screen.infoView.sexText, screen.infoView.phoneText, screen.infoView.phoneEdit, screen.infoView.buyMotiveText,
                screen.otherView.locationText, screen.distributionView.receivePersonText, screen.distributionView.departmentText}) {
            assertEquals("", text(field));
        }
        assertEquals(View.GONE, screen.otherView.contentLayout.getVisibility());
        assertFalse(screen.okText.isEnabled());
        // After clearing, the motive dialog still lists all four options, and nothing has been
        // stored.
        Dialog motives = choose(screen.infoView.buyMotiveLayout);
        assertEquals(java.util.Arrays.asList("自住", "改善", "投资", "学区"), options(motives));
        assertNull(stored("13912349999"));
    }

    @Test
    public void aMissingOrWrongFieldStopsTheSaveWithTheCodesMessage() {
        AddCustomerActivity screen = open();
        fillInfo(screen, "黄先生", "13912349999");
        // Phone 无 hides the phone edit and disables OK; a WeChat id alone enables it again.
        choose(screen.infoView.phoneLayout, "无");
        assertEquals(View.GONE, screen.infoView.phoneEdit.getVisibility());
        assertFalse(screen.okText.isEnabled());
        screen.infoView.wxEdit.setText("wx_huang");
        assertTrue(screen.okText.isEnabled());

        // A contact name without a phone is refused only after the save is confirmed.
        contactField(screen, 0, R.id.et_add_customer_contact_name).setText("黄太太");
        confirm(screen.okText);
        assertEquals("联系人姓名和联系人手机号必须同时存在", ShadowToast.getTextOfLatestToast());
        contactField(screen, 0, R.id.et_add_customer_contact_name).setText("");

        click(screen.otherView.switchImage);
        // A minimum area without a maximum, then a maximum below the minimum, each stop the save;
        // 120 to 140 passes, and the customer is stored with an empty phone.
        screen.otherView.minAreaEdit.setText("120");
        confirm(screen.okText);
        assertEquals("请输入最大值", ShadowToast.getTextOfLatestToast());
        screen.otherView.maxAreaEdit.setText("90");
        confirm(screen.okText);
        assertEquals("最小值不能大于最大值", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(backend().store().find("customers", "wechat", "wx_huang"));

        screen.otherView.maxAreaEdit.setText("140");
        confirm(screen.okText);
        idleUntil(screen::isFinishing);
        assertEquals("", backend().store().find("customers", "wechat", "wx_huang").get("phone").getAsString());
    }

    /** Taps 添加联系人, enters the contact and taps 确定 in its dialog; the dialog. */
    private static Dialog addContact(AddCustomerActivity screen, String name, String phone) {
        // The last child of the contacts list opens the contact dialog; name and phone are typed
        // in and its OK is tapped.
        ViewGroup list = screen.infoView.contactsList;
        click(list.getChildAt(list.getChildCount() - 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_contacts_dialog_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.et_contacts_dialog_phone)).setText(phone);
        click(dialog.findViewById(R.id.tv_contacts_dialog_ok));
        return dialog;
    }

    @Test
    public void anExtraContactsPhoneMayBeNeitherTheCustomersNorOneTheBackendKnows() {
        AddCustomerActivity screen = open();
        fillInfo(screen, "黄先生", "13912349999");

        // The customer's own phone is refused at once; a phone the backend knows is refused after
        // its reply, with the dialog still open and row 0 empty; a new phone closes the dialog and
        // fills row 0. Dialog titles number contacts from 1.
        Dialog dialog = addContact(screen, "黄太太", "13912349999");
        assertEquals("联系人1", text(dialog.findViewById(R.id.tv_contacts_dialog_title)));
        assertEquals("该手机号重复", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((TextView) dialog.findViewById(R.id.et_contacts_dialog_phone)).setText("13912340001");
        click(dialog.findViewById(R.id.tv_contacts_dialog_ok));
        idleUntil(() -> "该手机号重复".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("", text(contactField(screen, 0, R.id.et_add_customer_contact_phone)));

        ((TextView) dialog.findViewById(R.id.et_contacts_dialog_phone)).setText("13912348888");
        click(dialog.findViewById(R.id.tv_contacts_dialog_ok));
        idleUntil(() -> !dialog.isShowing());
        assertEquals("黄太太", text(contactField(screen, 0, R.id.et_add_customer_contact_name)));
        assertEquals("13912348888", text(contactField(screen, 0, R.id.et_add_customer_contact_phone)));
        assertEquals("联系人2", text(addContact(screen, "黄小妹", "13912347777").findViewById(R.id.tv_contacts_dialog_title)));
        // The adapter holds both contacts, and they are stored in the order they were added.
        idleUntil(() -> screen.infoView.contactsAdapter.getContacts().size() == 2);

        confirm(screen.okText);
        idleUntil(screen::isFinishing);
        assertEquals("[\"黄太太\",\"黄小妹\"]", names(stored("13912349999").getAsJsonArray("contacts")));
    }

    /**
     * Keeps only each contact's name, as JSON text.
     */
    private static String names(com.google.gson.JsonArray contacts) {
        com.google.gson.JsonArray names = new com.google.gson.JsonArray();
        contacts.forEach(c -> names.add(c.getAsJsonObject().get("name")));
        return names.toString();
    }

    @Test
    public void theBackendRefusesAKnownCustomersPhoneAndAnyoneButAnEmployee() {
        AddCustomerActivity screen = open();
        fillInfo(screen, "黄先生", "13912345001");
        // Saving the known phone anyway gets the backend's refusal in a dialog titled 提示; the
        // screen stays and the phone still has one customer.
        idleUntil(() -> "该手机号重复".equals(ShadowToast.getTextOfLatestToast()));
        confirm(screen.okText);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(cn.lanmevio.common.R.id.tv_app_dialog_content) != null
                && "该手机号已是客户，请勿重复添加".equals(text(ShadowDialog.getLatestDialog().findViewById(cn.lanmevio.common.R.id.tv_app_dialog_content))));
        assertEquals("提示", text(ShadowDialog.getLatestDialog().findViewById(cn.lanmevio.common.R.id.tv_app_dialog_title)));
        assertFalse(screen.isFinishing());
        assertEquals(1, backend().store().findAll("customers", "phone", "13912345001").size());

        // Under the other login the backend answers with the employees-only toast, and the menu
        // never loads.
        MessagesFixture.reset();
        login("13800000001");
        ARouter.getInstance().build("/my/AddCustomer").navigation();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(null)) != null);
        AddCustomerActivity visitor = MessagesFixture.open(next[0]);
        idleUntil(() -> "仅限员工使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(visitor.menuBean);
    }

    @Test
    public void theCommunitySearchFindsTheCommunitiesOfEachPickedStreet() {
        AddCustomerActivity screen = open();
        click(screen.otherView.switchImage);
        // Two streets of one district; searching 园 gives two communities, the second one listed
        // being 五道口嘉园.
        ok(choose(screen.otherView.locationLayout, "海淀", "中关村", "五道口"));
        click(screen.otherView.intendedCommunityLayout);
        CustomerCommunityActivity communities = picker(screen, AddCustomerActivity.REQUEST_CODE_COMMUNITY);
        communities.searchEdit.setText("园");
        idleUntil(() -> communities.listRecycler.getChildCount() == 2);
        assertEquals("五道口嘉园", text(communities.listRecycler.getChildAt(1).findViewById(R.id.tv_check_customer_item_name)));
    }

    @Test
    public void communitiesWaitForARegionHousesForCommunitiesAndANewRegionClearsBoth() {
        AddCustomerActivity screen = open();
        click(screen.otherView.switchImage);
        // With no region the community row only warns, and with no community the house row warns
        // too; neither starts a picker.
        click(screen.otherView.intendedCommunityLayout);
        assertEquals("请选择购房区域", ShadowToast.getTextOfLatestToast());
        click(screen.otherView.intentionHouseLayout);
        assertEquals("请选择意向小区", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        ok(choose(screen.otherView.locationLayout, "海淀", "中关村", "五道口"));
        assertEquals("海淀>中关村 海淀>五道口", text(screen.otherView.locationText).trim());
        click(screen.otherView.intendedCommunityLayout);
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The region ids go to the community picker as one array per district: the district id
        // first, then its street ids.
        assertEquals("[[\"2\",\"201\",\"202\"]]", asked.getStringExtra("regionIdList"));
        // Results are handed back directly without opening the pickers; the picked community id
        // becomes the house picker's communityIdList.
        Intent picked = new Intent().putExtra("community_data", "[{\"id\":\"4\",\"title\":\"中关村家园\"}]");
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, picked);
        click(screen.otherView.intentionHouseLayout);
        Intent housesAsked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("[\"4\"]", housesAsked.getStringExtra("communityIdList"));
        shadowOf(screen).receiveResult(housesAsked, Activity.RESULT_OK, new Intent().putExtra("house_data", "[{\"id\":\"1005\",\"title\":\"中关村家园 3室2厅\"}]"));
        assertEquals("中关村家园 3室2厅", text(screen.otherView.intentionHouseText));

        // Tapping the district entry, labelled with its count of picked streets, and then 五道口
        // leaves only 中关村; the changed region clears the community and the house.
        Dialog regions = choose(screen.otherView.locationLayout, "海淀(2)", "五道口");
        ok(regions);
        assertEquals("海淀>中关村", text(screen.otherView.locationText).trim());
        assertEquals("", text(screen.otherView.intendedCommunityText));
        assertEquals("", text(screen.otherView.intentionHouseText));
    }

    @Test
    public void aDistrictWithoutStreetsStillSendsItsId() {
        // A district with no streets still gives a one-item list holding its id, 10, as a number.
        cn.lanmevio.module_my.bean.AddCustomerOtherBean other = new cn.lanmevio.module_my.bean.AddCustomerOtherBean();
        cn.lanmevio.module_my.bean.AddCustomerLocationDistrictBean district = new cn.lanmevio.module_my.bean.AddCustomerLocationDistrictBean();
        district.id = "10";
        other.district = java.util.Collections.singletonList(district);
        assertEquals("[[10]]", other.getRegionIdList().toString());
    }
}
