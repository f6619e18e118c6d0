/*
 * Shows a phone-authorization card in a chat. bindPhone fills the title, description and masked
 * phone number, and sets the button's colour, label and enabled state from the status, where 0
 * means not yet authorized. Tapping the enabled button opens a confirmation dialog, and its
 * confirm button reports onAuthorize to the PhoneAuthListener.
 */
package com.lanmevio.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.view.AppDialog2;

import com.lanmevio.im.bean.IMMessageBean;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanmevio.im.R;

public class ChatItemPhoneView extends LinearLayoutCompat {
    public Context context;

    // 标题
    public AppCompatTextView titleText;
    // 描述
    public AppCompatTextView describeText;
    // 电话
    public AppCompatTextView phoneText;
    // 按钮
    public AppCompatTextView actionButton;

    // 点击监听
    public PhoneAuthListener listener;

    public ChatItemPhoneView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChatItemPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.im_view_chat_item_phone, this, true);
        titleText = view.findViewById(R.id.tv_chat_item_phone_title);
        describeText = view.findViewById(R.id.tv_chat_item_phone_describe);
        phoneText = view.findViewById(R.id.tv_chat_item_phone_text);
        actionButton = view.findViewById(R.id.tv_chat_item_phone_button);

        // 点击按钮
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only while the button is enabled. bindPhone disables the
                // button once the status is authorized.
                AppDialog2 dialog = new AppDialog2(context).builder();
                // A new dialog is built on every tap. The inner click listeners capture this
                // dialog, so each button dismisses the dialog it belongs to.
                dialog.setTitle("您确定同意授权吗？");
                dialog.setLeftButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The host is told before the dialog closes. The card does not change
                        // here; only a later bindPhone with a nonzero status greys out and
                        // disables the button.
                        if (listener == null) return;
                        listener.onAuthorize();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    public void setOnViewClickListener(PhoneAuthListener listener) {
        this.listener = listener;
    }

    public void bindPhone(IMMessageBean.IMPhoneBean.DataBean data) {
        // A null bean returns early, keeping the previous texts and button state.
        if (data == null) return;

        // 标题
        titleText.setText(data.title);
        // 描述
        describeText.setText(data.desc);
        // 电话
        phoneText.setText(data.mask_phone);

        // 授权按钮：0 未授权，其他 已授权
        if (data.status == 0) {
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.c_FF7248));
            actionButton.setText("同意展示");
        } else {
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.c_999999));
            actionButton.setText("您已同意授权");
        }
        // Any status other than 0, including a negative one, counts as authorized and leaves the
        // button disabled.
        actionButton.setEnabled(data.status == 0);
    }

    /**
     * Single callback, fired after the user confirms in the dialog.
     */
    public interface PhoneAuthListener {
        // 授权点击
        void onAuthorize();
    }
}
