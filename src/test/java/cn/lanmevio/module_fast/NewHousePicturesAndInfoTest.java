package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.lanmevio.hhfp.AppDriver;
import cn.lanmevio.module_fast.controller.NewHouseInfoActivity;
import cn.lanmevio.module_fast.controller.NewHouseTypeBigPictureActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The project info sheet (/fast/newHouseDetailInfo) and a floor plan's big picture (/fast/NewHouseTypeBigPicture). */
@RunWith(RobolectricTestRunner.class)
public class NewHousePicturesAndInfoTest {

    @Test
    public void infoSheetShowsTheProjectsFacts() {
        String json = backend().store().find("newhouses", "id", "101").toString();
        ARouter.getInstance().build("/fast/newHouseDetailInfo").withString("jsonData", json).navigation();
        NewHouseInfoActivity info = (NewHouseInfoActivity) AppDriver.openNext(null);
        assertEquals("泉城壹号院", text(info, R.id.tv_new_house_info_title));
        assertEquals("济建预许字第2026000号", text(info, R.id.tv_new_house_info_licence));
        assertEquals("均价 12000元/㎡", text(info, R.id.tv_new_house_info_average_price));
        assertEquals("历下区-泉城路", text(info, R.id.tv_new_house_info_region));
        assertEquals("历下区泉城路10号", text(info, R.id.tv_new_house_info_address));
        assertEquals("泉城置业有限公司", text(info, R.id.tv_new_house_info_developers));
    }

    @Test
    public void floorPlanPictureSavesOnLongPressAndCallsTheService() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer images = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        images.createContext("/plan.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        try {
            String url = "http://localhost:" + images.getAddress().getPort() + "/plan.png";
            ARouter.getInstance().build("/fast/NewHouseTypeBigPicture")
                    .withString("room", "三室2厅1卫").withString("area", "建面130㎡").withString("url", url).navigation();
            NewHouseTypeBigPictureActivity big = (NewHouseTypeBigPictureActivity) AppDriver.openNext(null);
            assertEquals("三室2厅1卫", text(big, R.id.tv_new_house_type_big_picture_title));
            assertEquals("(建面130㎡)", text(big, R.id.tv_new_house_type_big_picture_title2));

            longPress(big.pictureView);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("是否保存到相册？", ((TextView) dialog.findViewById(cn.lanmevio.common.R.id.tv_app_dialog_content)).getText().toString());
            dialog.findViewById(cn.lanmevio.common.R.id.btn_app_dialog_right).performClick();
            idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

            big.customButton.performClick();
            Intent dial = nextStarted(big);
            assertNotNull(dial);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4001234567", dial.getDataString());
        } finally {
            images.stop(0);
        }
    }

    private static void longPress(android.view.View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 2000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
