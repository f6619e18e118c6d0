/*
 * Base for option dialogs built from a layout with a title and two buttons. The left button
 * dismisses; the right one calls onConfirm, which does nothing until a subclass overrides it.
 * setButtons sets all three texts and whether each button shows. addRow lets a subclass append a
 * tappable option row, marked and colored when checked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.lanmevio.module_my.R;

/**
 * The add-customer form's option dialogs: a title between 取消 and 确定 (each shown when asked for),
 * the options one a row below, ✓ marking the chosen.
 */
public abstract class MenuListDialog extends Dialog {
    protected final AppCompatTextView titleText;
    protected final AppCompatTextView leftText;
    protected final AppCompatTextView rightText;

    /**
     * The layout must contain tv_menu_dialog_title, tv_menu_dialog_left and tv_menu_dialog_right,
     * since all three are used right after lookup.
     */
    protected MenuListDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
        titleText = findViewById(R.id.tv_menu_dialog_title);
        leftText = findViewById(R.id.tv_menu_dialog_left);
        rightText = findViewById(R.id.tv_menu_dialog_right);
        leftText.setOnClickListener(v -> dismiss());
        rightText.setOnClickListener(v -> onConfirm());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setButtons(boolean showLeft, String left, String title, boolean showRight, String right) {
        // Hidden buttons use INVISIBLE, not GONE, so they keep their space and the title does not
        // shift.
        leftText.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        leftText.setText(left);
        titleText.setText(title);
        rightText.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        rightText.setText(right);
    }

    /** 确定. */
    protected void onConfirm() {
    }

    /** Adds an option row to the list. */
    protected void addRow(ViewGroup list, String text, boolean checked, View.OnClickListener listener) {
        // 12dp converted to pixels by screen density: at density 2.0 this gives 24 px on every
        // side.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        AppCompatTextView row = new AppCompatTextView(getContext());
        // A checked row gets a ✓ prefix and the accent color. Rows are only appended here; nothing
        // removes earlier ones.
        row.setText((checked ? "✓ " : "") + text);
        row.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.crm_customers_accent : R.color.crm_customers_text));
        row.setTextSize(15);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        list.addView(row);
    }
}
