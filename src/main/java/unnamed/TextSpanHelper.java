/*
 * Shows text in a TextView with each web address turned into a URL span by Linkify.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * A chat text with its web links made links.
 */
public class TextSpanHelper {

    public static void setText(Context context, TextView textView, String text) {
        // Null text is shown as empty.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        textView.setText(spannable);
    }
}
