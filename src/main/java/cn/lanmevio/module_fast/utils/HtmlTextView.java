/*
 * Renders an HTML string as styled, link-clickable text, with images supplied by HtmlImageGetter.
 * A static helper reads a whole InputStream into one string.
 */
package cn.lanmevio.module_fast.utils;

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

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context) {
        super(context);
    }

    public static String readStream(InputStream is) {
        // The \A delimiter matches only at the start of input, so the first token is the entire
        // stream. An empty stream returns "".
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    public void setHtmlFromString(String htmlText) {
        // The empty tag handler drops unsupported tags while their inner text stays in the result.
        setText(Html.fromHtml(htmlText, new HtmlImageGetter(this,getContext()), new Html.TagHandler() {
            @Override
            public void handleTag(boolean b, String s, Editable editable, XMLReader xmlReader) {

            }
        }));
        // Without LinkMovementMethod, links would render but not respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
