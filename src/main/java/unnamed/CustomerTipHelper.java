/*
 * Shows a small text popup below an anchor view, and tapping the popup dismisses it. The show step
 * is posted to the anchor's queue. It is skipped when the activity is finishing or the anchor has
 * no window token yet.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.module_home.R;

/**
 * The first-launch tip next to the home tab's customer button; a tap on it closes it.
 */
public class CustomerTipHelper {
    private final FragmentActivity activity;
    /**
     * Null until show runs; each call to show replaces it with a new popup.
     */
    public PopupWindow popup;

    public CustomerTipHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show(View anchor) {
        if (activity == null || anchor == null) return;
        TextView tip = new TextView(activity);
        tip.setText("有疑问？点这里咨询客服");
        tip.setTextColor(ContextCompat.getColor(activity, R.color.c_white));
        tip.setBackgroundColor(ContextCompat.getColor(activity, R.color.c_c88958));
        tip.setPadding(24, 12, 24, 12);
        // -2 is WRAP_CONTENT for both width and height, and false makes the popup not focusable.
        popup = new PopupWindow(tip, -2, -2, false);
        tip.setOnClickListener(v -> popup.dismiss());
        // Posting lets the anchor attach and lay out first; showing against a view with no window
        // token would fail.
        anchor.post(() -> {
            if (!activity.isFinishing() && anchor.getWindowToken() != null) popup.showAsDropDown(anchor);
        });
    }
}
