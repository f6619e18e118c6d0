/*
 * Renders a text message the user sent, with a send-status indicator beside it. setText keeps the
 * raw string and passes it to TextSpanHelper for display. setLoadState switches between the
 * loading bar and the fail icon, and tapping the fail icon passes the kept string back through
 * ResendListener.
 */
package com.lanmevio.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanmevio.im.R;
import unnamed.TextSpanHelper;

public class ChatItemMyTextView extends LinearLayoutCompat {
    public Context context;
    // 聊天内容
    public ControlClickSpanTextView contentView;
    // 点击监听
    public ResendListener listener;
    // 加载条
    public ProgressBar loadingBar;
    // 失败图标
    public AppCompatImageView failIcon;
    // 内容
    public String text;

    public ChatItemMyTextView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChatItemMyTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.im_view_my_chat_item_text, this, true);
        contentView = view.findViewById(R.id.tv_my_chat_item_text_content);
        loadingBar = view.findViewById(R.id.pb_my_chat_item_loading);
        failIcon = view.findViewById(R.id.iv_my_chat_item_message_fail);

        failIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                // Before the first setText call the text field is still null, and onResend
                // receives that null.
                listener.onResend(text);

            }
        });
    }

    /**
     * Returns the content view typed as AppCompatTextView, so callers reach it only through that
     * type.
     */
    public AppCompatTextView getTextView() {
        return contentView;
    }

    public void setOnViewClickListener(ResendListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        // The raw string is kept for the fail-icon resend, which sends this value rather than the
        // displayed content.
        this.text = text;
        TextSpanHelper.setText(context, contentView, text);
    }

    // 加载状态：0 发送成功，1 发送中，2 发送失败
    public void setLoadState(int state) {
        // Values outside 0 to 2 leave both indicators unchanged.
        if (state == 0) {
            loadingBar.setVisibility(GONE);
            failIcon.setVisibility(GONE);
        } else if (state == 1) {
            loadingBar.setVisibility(VISIBLE);
            failIcon.setVisibility(GONE);

        } else if (state == 2) {
            loadingBar.setVisibility(GONE);
            failIcon.setVisibility(VISIBLE);
        }
    }

    public interface ResendListener {
        void onResend(String text);
    }
}
