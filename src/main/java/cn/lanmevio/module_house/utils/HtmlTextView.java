/*
 * Text view that renders an HTML string with images and clickable links, plus a static helper that
 * reads a whole stream into one string.
 */
package cn.lanmevio.module_house.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.InputStream;
import java.util.Scanner;

import org.xml.sax.XMLReader;

import unnamed.HtmlImageGetter;

public class HtmlTextView extends AppCompatTextView {
    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 输入流读取到字符串
     */
    public static String readStream(InputStream inputStream) {
        // The \\A delimiter matches only at the start of input, so the first token is the entire
        // stream; an empty stream has no token and yields an empty string.
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /*设置html文本*/
    public void setHtmlFromString(String text) {
        // The three-argument Html.fromHtml resolves images through HtmlImageGetter for this view,
        // and its tag handler does nothing with unknown tags; the LinkMovementMethod set below
        // makes the parsed links respond to taps.
        setText(Html.fromHtml(text, new HtmlImageGetter(this, getContext()), new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            }
        }));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
