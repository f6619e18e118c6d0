/*
 * Shows a dark, focusable popup of text items at a screen point, once the listener's shouldShow
 * agrees. Choosing an item closes the popup and reports the anchor, the context position and the
 * item's index. Only the latest window is kept, so dismiss closes the popup from the last show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small menu over a chat bubble (e.g. 复制), at a point on the screen.
 */
public class ChatPopupMenu {
    private final Context context;
    private PopupWindow window;

    public ChatPopupMenu(Context context) {
        this.context = context;
    }

    /** rawX, rawY: the point on the screen the menu stands over. */
    public void show(View anchor, int contextPosition, int rawX, int rawY, List<String> items, PopupMenuListener listener) {
        // When shouldShow returns false, no window is created and any earlier popup stays as it
        // was.
        if (!listener.shouldShow(anchor, anchor, contextPosition)) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(v -> {
                // The menu is dismissed before the callback runs, so it closes even if the
                // callback opens something else.
                dismiss();
                listener.onItemClick(anchor, contextPosition, position);
            });
            layout.addView(item);
        }
        window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        // The popup sits four paddings above the touch point, clamped at the top. Example: at
        // density 2 the padding is 20 px, so rawY 100 gives y 20 and rawY 50 gives 0.
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, rawX, Math.max(0, rawY - padding * 4));
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public interface PopupMenuListener {
        boolean shouldShow(View adapterView, View contextView, int contextPosition);

        void onItemClick(View contextView, int contextPosition, int position);
    }
}
