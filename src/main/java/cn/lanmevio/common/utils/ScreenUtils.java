/*
 * Converts dp to px using the system display density, rounding to the nearest pixel, so 10dp at
 * 2.75 gives 28.
 */
package cn.lanmevio.common.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * dp转px，按系统屏幕密度换算
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
