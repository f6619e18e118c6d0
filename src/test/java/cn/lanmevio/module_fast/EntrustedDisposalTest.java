/*
 * Tests the entrust page, which is opened through the router with a comeRoute. The community comes
 * from DisposalCommunityActivity and the price from DisposalPriceActivity. Robolectric does not
 * hand their results back on its own, so each test reads the child's result intent and passes it
 * in with receiveResult. A logged-out user must send and type an SMS code before submit is
 * enabled, while a logged-in user submits with the saved phone. Each stored entrustment is read
 * from the backend's "entrustments" list, and the layout helper is shared with the other tests in
 * this package.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_my.UpdatePhoneTest.awaitToast;
import static cn.lanmevio.module_my.UpdatePhoneTest.logInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_fast.controller.DisposalCommunityActivity;
import cn.lanmevio.module_fast.controller.DisposalPriceActivity;
import cn.lanmevio.module_fast.controller.EntrustedDisposalActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Entrust a property for disposal: community, area, price, phone and code. */
@RunWith(RobolectricTestRunner.class)
public class EntrustedDisposalTest {

    @Before
    public void loggedOut() {
        backend();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pickedCommunityAreaPriceAndCodedPhoneAreStored() throws InterruptedException {
        EntrustedDisposalActivity entrust = openEntrust(2);
        // Logged out, the page shows the phone input layout; the logged-in test checks
        // phone1Layout instead.
        assertEquals(View.VISIBLE, entrust.phone2Layout.getVisibility());
        // the tips panel
        entrust.markIcon.performClick();
        assertEquals(View.VISIBLE, entrust.markLayout.getVisibility());
        assertEquals(3, entrust.markRecycler.getAdapter().getItemCount());
        entrust.markCancelIcon.performClick();
        // Submit stays disabled while the form is empty.
        assertFalse(entrust.submitView.isEnabled());

        // community: search as you type, then tap a row
        entrust.communityNameView.performClick();
        Intent toCommunity = awaitStarted(entrust);
        DisposalCommunityActivity community = (DisposalCommunityActivity) AppDriver.open(toCommunity);
        // the keyboard opens from the screen's own thread once its 200 ms have passed there
        android.view.inputmethod.InputMethodManager keyboard = community.getSystemService(android.view.inputmethod.InputMethodManager.class);
        // The main looper is paused, so 400 ms of real sleep does not run the delayed keyboard
        // call. Only the 200 ms of looper time that follows shows the keyboard.
        Thread.sleep(400);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        community.searchEdit.setText("望京");
        // "望京" returns two communities. Row 1 is 望京新城, whose id is "502".
        idleUntil(() -> community.adapter.getItemCount() == 2);
        RecyclerView list = community.resultList;
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(community.isFinishing());
        Intent picked = shadowOf(community).getResultIntent();
        assertEquals("502", picked.getStringExtra("id"));
        // The result goes back with the same intent that started the picker, as a real request
        // would.
        shadowOf(entrust).receiveResult(toCommunity, Activity.RESULT_OK, picked);
        assertEquals("望京新城", entrust.communityNameView.getText().toString());

        // area, then the price page with the community's unit price and the suggested price
        entrust.areaInput.setText("100");
        entrust.priceView.performClick();
        Intent toPrice = awaitStarted(entrust);
        assertEquals("72500", toPrice.getStringExtra("communityPrice"));
        DisposalPriceActivity price = (DisposalPriceActivity) AppDriver.open(toPrice);
        assertEquals("72500", price.unitPriceText.getText().toString());
        // The suggested price follows from the unit price and the area: 72500 × 100 / 10000 =
        // 725.00, shown with two decimals.
        idleUntil(() -> "725.00".equals(price.sellingPriceText.getText().toString()));
        price.priceEdit.setText("700");
        price.confirmButton.performClick();
        shadowOf(entrust).receiveResult(toPrice, Activity.RESULT_OK, shadowOf(price).getResultIntent());
        assertEquals("700", entrust.priceView.getText().toString());

        // phone and code
        String phone = "13612345001";
        entrust.phoneInput.setText(phone);
        entrust.sendCodeView.performClick();
        awaitToast("已发送短信，请耐心等待");
        // Sending the code alone does not enable submit; typing the code does.
        assertFalse(entrust.submitView.isEnabled());
        entrust.codeInput.setText(backend().lastCode(phone));
        assertTrue(entrust.submitView.isEnabled());
        entrust.submitView.performClick();
        idleUntil(entrust::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject stored = last(backend().store().list("entrustments"));
        assertEquals(phone, Store.str(stored, "phone"));
        assertEquals("502", Store.str(stored, "community_id"));
        assertEquals("望京新城", Store.str(stored, "community_name"));
        assertEquals("100", Store.str(stored, "area"));
        assertEquals("700", Store.str(stored, "price"));
        // The opening comeRoute is stored as the string "2".
        assertEquals("2", Store.str(stored, "come_route"));
    }

    @Test
    public void loggedInUserSubmitsWithStoredPhoneAndTypedCommunity() {
        JsonObject user = logInNewUser();
        EntrustedDisposalActivity entrust = openEntrust(1);
        assertEquals(View.VISIBLE, entrust.phone1Layout.getVisibility());
        String phone = Store.str(user, "phone");
        // The saved phone is masked as its first three digits, "****", then the digits from index
        // 7 on; for example 13612345678 becomes 136****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), entrust.phone1View.getText().toString());

        // a community not in the list: the typed name comes back with the IME action
        typeCommunity(entrust, "新建小区");
        assertEquals("新建小区", entrust.communityNameView.getText().toString());

        entrust.areaInput.setText("60");
        entrust.priceView.performClick();
        Intent toPrice = awaitStarted(entrust);
        DisposalPriceActivity price = (DisposalPriceActivity) AppDriver.open(toPrice);
        // A typed community has no price data, so both prices read "暂无".
        assertEquals("暂无", price.unitPriceText.getText().toString());
        assertEquals("暂无", price.sellingPriceText.getText().toString());
        price.priceEdit.setText("300");
        price.confirmButton.performClick();
        shadowOf(entrust).receiveResult(toPrice, Activity.RESULT_OK, shadowOf(price).getResultIntent());

        // Logged in, submit is enabled without any code.
        assertTrue(entrust.submitView.isEnabled());
        entrust.submitView.performClick();
        idleUntil(entrust::isFinishing);
        JsonObject stored = last(backend().store().list("entrustments"));
        assertEquals(phone, Store.str(stored, "phone"));
        assertEquals("新建小区", Store.str(stored, "community_name"));
        // A typed community is stored with an empty id.
        assertEquals("", Store.str(stored, "community_id"));
        assertEquals("1", Store.str(stored, "come_route"));
    }

    @Test
    public void priceNeedsCommunityAndPositiveArea() {
        // Each empty or invalid field gets its own message: both fields missing, community
        // missing, area empty, and area 0. nextStarted returning null proves the price page never
        // opened.
        EntrustedDisposalActivity entrust = openEntrust(3);
        entrust.priceView.performClick();
        assertEquals("请输入小区名称和面积", ShadowToast.getTextOfLatestToast());
        entrust.areaInput.setText("50");
        entrust.priceView.performClick();
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
        entrust.communityNameView.setText("望京花园");
        entrust.areaInput.setText("");
        entrust.priceView.performClick();
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        entrust.areaInput.setText("0");
        entrust.priceView.performClick();
        assertEquals("面积必须大于0", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(entrust));
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsStored() {
        EntrustedDisposalActivity entrust = openEntrust(4);
        int before = backend().store().list("entrustments").size();
        typeCommunity(entrust, "望京花园");
        entrust.areaInput.setText("80");
        // The price is set on the view directly instead of going through the price page.
        entrust.priceView.setText("500");
        String phone = "13612345002";
        entrust.phoneInput.setText(phone);
        entrust.sendCodeView.performClick();
        awaitToast("已发送短信，请耐心等待");
        String sent = backend().lastCode(phone);
        // Picks a code that differs from the sent one, whichever value was sent.
        entrust.codeInput.setText(sent.equals("11111") ? "22222" : "11111");
        entrust.submitView.performClick();
        awaitToast("验证码错误");
        assertFalse(entrust.isFinishing());
        // The entrustment count is unchanged from before the submit.
        assertEquals(before, backend().store().list("entrustments").size());
    }

    @Test
    public void failedCodeRequestGivesTheButtonBack() {
        EntrustedDisposalActivity entrust = openEntrust(2);
        // a number the backend refuses; the countdown is reset
        entrust.phoneInput.setText("23456789012");
        entrust.sendCodeView.setEnabled(true);
        entrust.sendCodeView.performClick();
        awaitToast("请输入正确手机号");
        // After the failed request, the button shows 获取验证码 again and is enabled.
        assertEquals("获取验证码", entrust.sendCodeView.getText().toString());
        assertTrue(entrust.sendCodeView.isEnabled());
    }

    // ---- helpers ----

    /** The page as the discount screens open it, with their comeRoute. */
    private static EntrustedDisposalActivity openEntrust(int comeRoute) {
        ARouter.getInstance().build("/fast/entrustedDisposal").withInt("comeRoute", comeRoute).navigation();
        Intent[] route = new Intent[1];
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        EntrustedDisposalActivity entrust = (EntrustedDisposalActivity) AppDriver.open(route[0]);
        // Waits for the tips to load so every test starts on a filled page.
        idleUntil(() -> entrust.markAdapter.getItemCount() > 0);
        return entrust;
    }

    /** Types a community name on the picker and takes it with the IME action. */
    private static void typeCommunity(EntrustedDisposalActivity entrust, String name) {
        entrust.communityNameView.performClick();
        Intent toCommunity = awaitStarted(entrust);
        DisposalCommunityActivity community = (DisposalCommunityActivity) AppDriver.open(toCommunity);
        community.searchEdit.setText(name);
        // The DONE editor action makes the picker return the typed name as its result.
        community.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(entrust).receiveResult(toCommunity, Activity.RESULT_OK, shadowOf(community).getResultIntent());
    }

    private static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // Only intents started from the given activity count.
        idleUntil(() -> (next[0] = nextStarted(from)) != null);
        return next[0];
    }

    static void layout(View view) {
        // Exact 1080×1920 specs give a RecyclerView a real size, so it binds view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }
}
