/*
 * Password change screen with an old-password field and a new-password field, each with its own
 * clear icon and visibility toggle. Text watchers enable the OK button only while both fields pass
 * PhoneUtils.isPassword. Focus listeners show a field's clear icon only while that field is
 * focused and not empty. Tapping OK checks both values again, shows a toast for the first one that
 * fails, and passes them to the presenter. The presenter's success callback shows a toast and
 * closes the screen, and its failure callback shows the message.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_my.widget.MyTitleView;

import unnamed.LoadingUtils;
import unnamed.PasswordPresenter;
import unnamed.PasswordView;
import unnamed.PasswordVisibilityUtils;
import cn.lanmevio.module_my.R;

public class UpdatePasswordActivity extends BaseMVPActivity<PasswordView,PasswordPresenter> implements PasswordView,View.OnClickListener {

    public MyTitleView titleView;
    public AppCompatEditText oldPasswordEdit;
    /**
     * Clear and eye icons for the old field; newClearImage and newEyeImage play the same roles for
     * the new field.
     */
    public AppCompatImageView oldClearImage,oldEyeImage;
    public AppCompatEditText newPasswordEdit;
    public AppCompatImageView newClearImage,newEyeImage;
    /**
     * Its enabled state is recomputed from both fields after every text change in either one.
     */
    public AppCompatTextView okButton;

    /**
     * Builds a plain explicit intent with no extras; this screen reads no input from its caller.
     */
    public static Intent createIntent(Context context) {

        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.my_activity_update_password);

        initView();
        initData();
    }

    private void initView() {
        titleView = findViewById(R.id.v_update_password_title);
        oldPasswordEdit = findViewById(R.id.et_update_password_old);
        oldClearImage = findViewById(R.id.iv_update_password_old_clear);
        oldEyeImage = findViewById(R.id.iv_update_password_old_eye);
        newPasswordEdit = findViewById(R.id.et_update_password_password);
        newClearImage = findViewById(R.id.iv_update_password_password_clear);
        newEyeImage = findViewById(R.id.iv_update_password_password_eye);
        okButton = findViewById(R.id.tv_update_password_ok);
        oldClearImage.setOnClickListener(this);
        newClearImage.setOnClickListener(this);
        oldEyeImage.setOnClickListener(this);
        newEyeImage.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Both watchers apply the same rule to both fields, so editing either one updates the
        // button. For example, a valid old password with an invalid new one leaves OK disabled
        // until the new one passes.
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The watcher does not look at focus; the focus listener below hides the icon
                // again once the field loses focus.
                if (TextUtils.isEmpty(s)) {
                    oldClearImage.setVisibility(View.GONE);
                } else {
                    oldClearImage.setVisibility(View.VISIBLE);
                }

                okButton.setEnabled((PhoneUtils.isPassword(oldPasswordEdit.getText().toString()) && PhoneUtils.isPassword(newPasswordEdit.getText().toString())));
            }
        });

        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s)) {
                    newClearImage.setVisibility(View.GONE);
                } else {
                    newClearImage.setVisibility(View.VISIBLE);
                }

                okButton.setEnabled((PhoneUtils.isPassword(oldPasswordEdit.getText().toString()) && PhoneUtils.isPassword(newPasswordEdit.getText().toString())));
            }
        });

        // On gaining focus the clear icon shows only if the field already has text; on losing
        // focus it is always hidden.
        oldPasswordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(oldPasswordEdit.getText().toString())) {
                    oldClearImage.setVisibility(View.GONE);
                } else {
                    oldClearImage.setVisibility(View.VISIBLE);
                }
            } else {
                oldClearImage.setVisibility(View.GONE);
            }
        });


        newPasswordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
                    newClearImage.setVisibility(View.GONE);
                } else {
                    newClearImage.setVisibility(View.VISIBLE);
                }
            } else {
                newClearImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike the nickname screen, no title operation is enabled here, which matches the empty
     * onOperationClick below.
     */
    private void initData() {
        titleView.setTitle("修改密码");
        titleView.setOnTitleClickListener(titleClickListener);
    }

    // 标题点击事件监听器
    public MyTitleView.OnTitleClickListener titleClickListener = new MyTitleView.OnTitleClickListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onOperationClick() {
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_update_password_old_clear) {
            oldPasswordEdit.setText("");

        } else if (i == R.id.iv_update_password_password_clear) {
            newPasswordEdit.setText("");

        } else if (i == R.id.iv_update_password_old_eye) {
            //显示，隐藏
            PasswordVisibilityUtils.togglePasswordVisibility(oldPasswordEdit, oldEyeImage);

        } else if (i == R.id.iv_update_password_password_eye) {
            //显示，隐藏
            PasswordVisibilityUtils.togglePasswordVisibility(newPasswordEdit, newEyeImage);

        } else if (i == R.id.tv_update_password_ok) {

            KeyboardUtils.hideInput(this);

            String oldPassword = oldPasswordEdit.getText().toString();
            // The values are checked again when OK is tapped, with a separate message per field.
            // The old password is checked first, so when both are invalid only the old-password
            // message appears.
            if (!PhoneUtils.isPassword(oldPassword)) {

                ToastUtil.show(this, R.mipmap.ic_toast_error, "请输入正确格式的原密码",Toast.LENGTH_SHORT);
                return;
            }
            String newPassword = newPasswordEdit.getText().toString();
            if (!PhoneUtils.isPassword(newPassword)) {

                ToastUtil.show(this, R.mipmap.ic_toast_error, "密码格式不正确请重新输入",Toast.LENGTH_SHORT);
                return;
            }

            presenter.updatePassword(this,oldPassword,newPassword,true);
        }
    }

    @Override
    public void onUpdatePasswordSuccess(Object o) {

        // Success sets no activity result; the caller learns only that the screen closed.
        ToastUtil.show(this, R.mipmap.ic_toast_success, "密码修改成功",Toast.LENGTH_SHORT);

        finish();
    }

    @Override
    public void onUpdatePasswordFailure(int code, String message) {
        // Same handling as the nickname screen: code 1001 also calls LoadingUtils.handleErrorCode
        // before the message toast.
        if (code==1001){
            LoadingUtils.handleErrorCode();
        }
        ToastUtil.show(this, R.mipmap.ic_toast_error, message,Toast.LENGTH_SHORT);
    }

    @Override
    public PasswordPresenter createPresenter() {
        return new PasswordPresenter();
    }

}
