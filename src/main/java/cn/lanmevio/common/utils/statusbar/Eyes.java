/*
 * Adjusts an activity's status bar: one method sets its color and requests dark icons, the other
 * lets content draw underneath it and can make its background transparent.
 */
package cn.lanmevio.common.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * description ：沉浸式状态栏
 */
public class Eyes {

    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // OR-ing keeps any system UI flags already set; the light flag turns the status bar icons
        // dark, so it suits a light bar color.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets from jumping when system bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (hideStatusBarBackground) {
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }
}
