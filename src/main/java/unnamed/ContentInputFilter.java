/*
 * Input filter that strips emoji-like characters from each edit and shows a toast when it removed
 * any.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps emoji out of a text field; typing one shows a short note.
 */
public class ContentInputFilter implements InputFilter {

    private final Context context;

    public ContentInputFilter(Context context) {
        this.context = context;
    }

    /**
     * Walks the inserted range by code point, so a surrogate pair is tested as one character; any
     * supplementary code point or one of type OTHER_SYMBOL is dropped. Typing "a😀b" yields "ab".
     * Returning null keeps the input unchanged.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; ) {
            int c = Character.codePointAt(source, i);
            if (Character.isSupplementaryCodePoint(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                dropped = true;
            } else {
                kept.appendCodePoint(c);
            }
            i += Character.charCount(c);
        }
        if (!dropped) {
            return null;
        }
        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
        return kept;
    }
}
