package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_main.ui.main.MainActivity;
import cn.lanmevio.module_my.controller.HelpHouseActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Help me find a house (type 0) from the My tab: the conditions, the contact phone and the stored demand. */
@RunWith(RobolectricTestRunner.class)
public class HelpHouseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        backend();
        UserUtils.clearUserInfo(app);
        LostRoutes.install();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        for (JsonObject d : backend().store().list("demands")) backend().store().remove("demands", d);
        UserUtils.clearUserInfo(app);
    }

    @Test
    public void loggedInTheDemandGoesOutWithTheAccountPhoneAndTheChosenConditions() {
        UserBean bean = new Gson().fromJson(backend().store().find("users", "phone", "13800000001"), UserBean.class);
        UserUtils.saveUserInfo(app, bean);
        UserUtils.saveUserToken(app, bean.token);
        HelpHouseActivity help = openFromMyTab();
        assertEquals("心仪区域", text(help, R.id.tv_help_house_location_title));
        assertEquals("总价预算", text(help, R.id.tv_help_house_price_title));
        assertEquals("200-1000万", text(help, R.id.tv_help_house_price));
        assertEquals("提交", text(help, R.id.tv_help_house_ok));
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_help_house_login).getVisibility());
        assertEquals("138****0001", text(help, R.id.tv_help_house_login_phone));

        // 12 regions: 7 and 更多区域, which shows them all
        RecyclerView regions = help.findViewById(R.id.rv_help_house_location);
        idleUntil(() -> regions.getAdapter().getItemCount() == 8);
        click(item(regions, 7));
        assertEquals(12, regions.getAdapter().getItemCount());
        click(item(regions, 9));
        click(item(help.findViewById(R.id.rv_help_house_type), 0));
        click(item(help.findViewById(R.id.rv_help_house_pattern), 2));

        // the wish list asks for its route (a later screen)
        click(help.findViewById(R.id.tv_help_house_wish));
        assertEquals("/my/WishList", LostRoutes.lost.get(0).getPath());

        click(help.findViewById(R.id.tv_help_house_ok));
        idleUntil(help::isFinishing);
        assertEquals("您的需求我们已收到！", ShadowToast.getTextOfLatestToast());
        JsonObject demand = backend().store().list("demands").get(0);
        assertEquals("13800000001", demand.get("phone").getAsString());
        assertEquals("10001", demand.get("uid").getAsString());
        assertEquals("10", demand.get("region_1").getAsString());
        assertEquals("1", demand.get("special_type").getAsString());
        assertEquals("3", demand.get("huxing").getAsString());
        assertEquals(200, demand.get("min_price").getAsInt());
        assertEquals(1000, demand.get("max_price").getAsInt());
    }

    @Test
    public void loggedOutThePhoneNeedsItsSmsCode() {
        HelpHouseActivity help = openFromMyTab();
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_help_house_no_login).getVisibility());
        View ok = help.findViewById(R.id.tv_help_house_ok);

        type(help, R.id.et_help_house_phone, "1390000");
        click(ok);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(help, R.id.et_help_house_phone, "13900000002");
        help.findViewById(R.id.tv_help_house_send_sms).performClick();
        idleUntil(() -> backend().lastCode("13900000002") != null);
        String right = backend().lastCode("13900000002");
        type(help, R.id.et_help_house_sms_code, "1234");
        click(ok);
        assertEquals("请输入5位短信验证码", ShadowToast.getTextOfLatestToast());
        type(help, R.id.et_help_house_sms_code, right.equals("12345") ? "54321" : "12345");
        click(ok);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(help.isFinishing());
        assertTrue(backend().store().list("demands").isEmpty());

        type(help, R.id.et_help_house_sms_code, right);
        click(ok);
        idleUntil(help::isFinishing);
        JsonObject demand = backend().store().list("demands").get(0);
        assertEquals("13900000002", demand.get("phone").getAsString());
        assertFalse(demand.has("uid"));
    }

    private HelpHouseActivity openFromMyTab() {
        controller = AppDriver.openMyTab();
        MainActivity main = controller.get();
        LostRoutes.lost.clear();
        RecyclerView grid = ((View) main.findViewById(R.id.v_my_user_operation)).findViewById(R.id.v_common_grid_content);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View entry = grid.getChildAt(i);
            if ("帮我找房".equals(((TextView) entry.findViewById(R.id.tv_common_grid_item_title)).getText().toString())) click(entry);
        }
        HelpHouseActivity help = (HelpHouseActivity) AppDriver.open(nextStarted(main));
        assertEquals(0, help.type);
        return help;
    }

    private static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return item instanceof TextView ? item : ((ViewGroup) item).getChildAt(0);
    }

    private static String text(HelpHouseActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(HelpHouseActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        ClickUtils.getInstance().initTime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
