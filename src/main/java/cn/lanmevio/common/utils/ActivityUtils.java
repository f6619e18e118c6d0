/*
 * Implements press-twice-to-exit. A first press stores the time in a shared static field and shows
 * a toast asking for another press. A second press within 2000 ms finishes the activity.
 */
package cn.lanmevio.common.utils;

import android.app.Activity;

import cn.lanmevio.common.view.ToastUtil;

/**
 * description ：app关闭
 * <p>
 */
public class ActivityUtils {

    public static long firstClick = 0;

    public static void onAppExit(Activity activity) {
        if ((System.currentTimeMillis() - firstClick) > 2000) {
            firstClick = System.currentTimeMillis();
            ToastUtil.show(activity, 0,
                    "亲，再按一次您就退出应用了哦！", 0);

        } else {
            //exit app
            activity.finish();
        }
    }
}
