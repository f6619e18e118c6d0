/*
 * Shows a bad asset's full creditor introduction in a full-screen PopupWindow. The constructor
 * inflates the layout, finds the title, plain and HTML text views, and makes the close icon
 * dismiss the popup. setContent fills all three views and hides the plain text when it has nothing
 * to show.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.utils.HtmlTextView;

/** The whole creditor introduction of a bad asset: debtor, debt type and the HTML introduction. */
public class IntroducePopupWindow extends PopupWindow {
    private final AppCompatTextView titleView;
    private final AppCompatTextView contentView;
    private final HtmlTextView htmlView;

    public IntroducePopupWindow(Activity activity) {
        // The layout is inflated with no parent and sized MATCH_PARENT both ways. The final true
        // makes the popup focusable, so it takes touches and key events while it is open.
        super(LayoutInflater.from(activity).inflate(R.layout.fast_popup_bad_assets_content, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        titleView = view.findViewById(R.id.tv_bad_assets_popup_title);
        contentView = view.findViewById(R.id.tv_bad_assets_popup_content);
        htmlView = view.findViewById(R.id.tv_bad_assets_popup_html);
        view.findViewById(R.id.iv_bad_assets_popup_close).setOnClickListener(v -> dismiss());
    }

    public void setContent(String title, String content1, String content2) {
        titleView.setText(title);
        contentView.setText(content1);
        // A null or empty content1 hides the view with GONE, so it takes no space. For example, ""
        // hides it, while "债务人 X" shows it.
        contentView.setVisibility(content1 == null || content1.isEmpty() ? View.GONE : View.VISIBLE);
        // A null content2 becomes an empty string before it reaches HtmlTextView.
        htmlView.setHtmlFromString(content2 == null ? "" : content2);
    }
}
