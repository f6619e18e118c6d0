/*
 * Builds styled text that marks every non-overlapping, case-sensitive occurrence of a keyword in a
 * string with SearchStyleSpan and a colour span.
 */
package cn.lanmevio.common.utils.word;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

public class BoldSearchUtils {

    /**
     * 改变搜索关键字的样式和颜色
     */
    public static SpannableStringBuilder changeSearchContentStyle(Context context, int ColorRes, String detail, String key) {
        SpannableStringBuilder searchSpanable = new SpannableStringBuilder();
        // The empty-key check is what ends the loop: contains("") is always true and nothing would
        // be cut off. Example: detail "abcab", key "ab". The first pass styles "ab" and leaves
        // "cab"; the second styles "cab" with its "ab" marked and leaves "". The loop then stops.
        while (!key.isEmpty() && detail.contains(key)) {
            int SearchWordPositon = detail.indexOf(key);
            // Each piece ends with the match just found, so its first indexOf hit in
            // getBoldColorSpannable is that same match.
            searchSpanable.append(getBoldColorSpannable(context, ColorRes, detail.substring(0, SearchWordPositon + key.length()), key));
            detail = detail.substring(SearchWordPositon + key.length());
        }
        searchSpanable.append(detail);
        return searchSpanable;
    }

    /**
     * 设置粗体字
     */
    public static SpannableStringBuilder getBoldColorSpannable(Context context, int colorRes, String text, String key) {
        // Callers must pass text that contains key; otherwise start is -1 and setSpan gets an
        // invalid range.
        int start = text.indexOf(key);
        SpannableStringBuilder spannableStringSon = new SpannableStringBuilder(text);
        spannableStringSon.setSpan(new SearchStyleSpan(Typeface.NORMAL), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringSon.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringSon;
    }
}
