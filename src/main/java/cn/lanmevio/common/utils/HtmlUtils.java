/*
 * Turns HTML into plain text: it drops script and style blocks, turns breaks and closing blocks
 * into newlines, strips tags, decodes a few entities and squeezes whitespace.
 */
package cn.lanmevio.common.utils;

import android.text.TextUtils;

public class HtmlUtils {

    /**
     * 去掉html标签，返回纯文本
     */
    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) return "";
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
        text = text.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n");
        text = text.replaceAll("<[^>]*>", "");
        // &amp; is decoded last, so '&amp;lt;' ends as '&lt;' and not as '<'.
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        text = text.replaceAll("[ \\t\\x0B\\f\\r]+", " ");
        text = text.replaceAll("\\s*\\n\\s*", "\n");
        return text.trim();
    }
}
