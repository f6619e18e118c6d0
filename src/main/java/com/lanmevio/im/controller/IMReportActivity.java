/*
 * A report form: the user types a description, submit sends it through the presenter, and the
 * screen closes on success. A TextWatcher enables the submit button only while the text is
 * non-empty, and onClick checks for empty text again before submitting.
 */
package com.lanmevio.im.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.IMReportPresenter;
import unnamed.IMReportView;
import com.lanmevio.im.R;

/**
 * 举报页
 */
@Route(path = "/IM/IMReport")
public class IMReportActivity extends BaseMVPActivity<IMReportView, IMReportPresenter>
        implements IMReportView, View.OnClickListener {

    private AppCompatImageView backButton;
    private AppCompatEditText contentEdit;
    private AppCompatTextView submitButton;

    @Override
    public IMReportPresenter createPresenter() {
        return new IMReportPresenter();
    }

    /**
     * The layout must be set before initView, because initView looks up views in it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.im_activity_report);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_im_report_back);
        contentEdit = findViewById(R.id.et_im_report_content);
        submitButton = findViewById(R.id.tv_im_report_submit);

        backButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onReportError(int code, String msg) {
        ToastUtil.show(this, R.drawable.ic_toast_error, msg, 0);
    }

    /**
     * Shows a success toast and closes the screen, so the report is submitted only once from it.
     */
    @Override
    public void onReportSuccess() {
        ToastUtil.show(this, R.drawable.ic_toast_success, "提交成功", 0);
        this.finish();
    }

    /**
     * On submit, empty input is rejected with a toast before the presenter is called, in addition
     * to the button being disabled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_im_report_back) { //返回
            this.finish();
        } else if (id == R.id.tv_im_report_submit) { //提交
            String input = contentEdit.getText().toString();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(this, R.drawable.ic_toast_error, "请填写举报内容", 0);
                return;
            }
            presenter.submitReport(this, input, true);
        }
    }

    /**
     * Only afterTextChanged acts. Until the first edit, the button's enabled state is whatever the
     * layout sets.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any text, even whitespace, enables submit, and clearing the field disables it again.
            if (TextUtils.isEmpty(editable.toString())) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    };

}
