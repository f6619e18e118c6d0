/*
 * Shows a centred toast with the given text and duration; a non-zero iconRes replaces the default
 * view with a white-on-dark TextView that draws the icon above the text.
 */
package cn.lanmevio.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * description ：Toast，iconRes 为 0 时不带图标
 */
public class ToastUtil {

    public static void show(Context context, int iconRes, CharSequence msg, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (iconRes != 0) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(0xFFFFFFFF);
            text.setBackgroundColor(0xCC333333);
            // 12dp of padding in pixels; the gap between icon and text is half of that.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setCompoundDrawablePadding(padding / 2);
            text.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            toast.setView(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
