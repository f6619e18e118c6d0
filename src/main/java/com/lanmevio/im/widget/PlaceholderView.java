/*
 * A subclass of the shared placeholder view whose public show() passes the icon, text, button text
 * and button listener straight to the inherited showPlaceholder.
 */
package com.lanmevio.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The message tab's placeholder: the common placeholder, shown through show().
 */
public class PlaceholderView extends cn.lanmevio.library_widget.view.PlaceholderView {

    public PlaceholderView(Context context) {
        super(context);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int icon, String text, String buttonText, View.OnClickListener onButton) {
        showPlaceholder(icon, text, buttonText, onButton);
    }
}
