/*
 * Inflates view_placeholder into this vertical layout and keeps its image, text and button views
 * in public fields. Every setter form ends in the four-argument showPlaceholder. That method sets
 * the image and text, then decides the button: a null or empty button text hides it and drops its
 * listener, and any other text shows it with the given listener. The child views are found in the
 * constructor, so any setter may be called right after construction.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.library_widget.R;

/**
 * 占位视图: an image, a text and an optional button, shown in place of content that could not be
 * loaded.
 */
public class PlaceholderView extends LinearLayoutCompat {
    public AppCompatImageView imageView;
    public AppCompatTextView textView;
    public AppCompatTextView buttonView;

    public PlaceholderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Orientation is set before inflating. With attachToRoot true the layout's children become
     * children of this view, which is why findViewById on this view finds them.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_placeholder, this, true);
        imageView = findViewById(R.id.iv_placeholder_image);
        textView = findViewById(R.id.tv_placeholder_text);
        buttonView = findViewById(R.id.tv_placeholder_button);
    }

    /**
     * Shows the image and text; the button shows only with a text, and its click goes to the listener.
     */
    public void showPlaceholder(int imageRes, String text, String buttonText, View.OnClickListener listener) {
        imageView.setImageResource(imageRes);
        textView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so the two-argument forms, which pass null,
        // always hide the button.
        if (TextUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(GONE);
            // Drops a listener left from an earlier call, so a reused placeholder no longer holds
            // it once the button is hidden.
            buttonView.setOnClickListener(null);
        } else {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(buttonText);
            // The listener may be null; the button then shows its text but a tap runs no handler.
            buttonView.setOnClickListener(listener);
        }
    }

    /** Image and text, no button. */
    public void showPlaceholder(int imageRes, String text) {
        showPlaceholder(imageRes, text, null, null);
    }

    /**
     * setContent, setPlaceholder and setContentWithButton only forward to showPlaceholder with the
     * same arguments; they add no behaviour of their own.
     */
    public void setContent(int imageRes, String text) {
        showPlaceholder(imageRes, text, null, null);
    }

    public void setContentWithButton(int imageRes, String text, String buttonText, View.OnClickListener listener) {
        showPlaceholder(imageRes, text, buttonText, listener);
    }

    public void setPlaceholder(int imageRes, String text) {
        showPlaceholder(imageRes, text, null, null);
    }

    public void setPlaceholder(int imageRes, String text, String buttonText, View.OnClickListener listener) {
        showPlaceholder(imageRes, text, buttonText, listener);
    }
}
