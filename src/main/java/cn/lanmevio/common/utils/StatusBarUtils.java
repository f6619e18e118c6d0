/*
 * Sets an activity's status bar colour from a colour resource and switches between dark and light
 * icons.
 */
package cn.lanmevio.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * description ：状态栏颜色与图标
 */
public class StatusBarUtils {

    public static void setStatusBar(Activity activity, int colorRes, boolean darkIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // Starts from the current flags so other system UI flags are kept, and only the
        // light-status-bar bit is set or cleared.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
