/*
 * Renders a text message from the other party. setText keeps the raw string in the text field and
 * passes it to TextSpanHelper for display, and getTextView exposes the content view to the host.
 */
package com.lanmevio.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanmevio.im.R;
import unnamed.TextSpanHelper;

public class ChatItemYouTextView extends LinearLayoutCompat {
    public Context context;
    // 聊天内容
    public ControlClickSpanTextView contentView;
    // 点击监听
    public YouTextClickListener listener;
    // 内容
    public String text;

    public ChatItemYouTextView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChatItemYouTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.im_view_you_chat_item_text, this, true);
        contentView = view.findViewById(R.id.tv_you_chat_item_text_content);
    }

    public void setText(String text) {
        // Holds the string last passed to setText; it is null before the first call.
        this.text = text;
        TextSpanHelper.setText(context, contentView, text);
    }

    public AppCompatTextView getTextView() {
        return contentView;
    }

    public void setOnViewClickListener(YouTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback type the host can attach with setOnViewClickListener; it receives a text string.
     */
    public interface YouTextClickListener {
        void onTextClick(String text);
    }
}
