package cn.lanmevio.common.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import unnamed.a11;
import unnamed.a82;
import unnamed.f82;
import unnamed.g23;
import unnamed.i62;
import unnamed.r92;
import unnamed.w82;
import unnamed.z92;

public class SMSCountTimeUtil {

    public int MAX_COUNT_TIME = 60;

    public w82 mDisposable;
    public a82<Long> mObservableCountTime;
    public r92<Long> mConsumerCountTime;

    public SMSCountTimeUtil() {
    }

    public void cancel() {
        if (mDisposable == null) return;
        mDisposable.dispose();
    }

    public void reset(EditText etPhone, View screen, TextView countTimeView) {
        a11.c(screen).i(v -> {
            if (mDisposable != null && mObservableCountTime != null) {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = mObservableCountTime.i(mConsumerCountTime);
                    countTimeView.setEnabled(true);
                    countTimeView.setText("获取验证码");
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                }
            }
        });
    }

    public OnGetSMSListener mOnGetSMSListener;

    public void start(final EditText etPhone, final TextView countTimeView, OnGetSMSListener onGetSMSListener) {
        mOnGetSMSListener = onGetSMSListener;
        mObservableCountTime = a11
                .c(countTimeView)
                .k(MAX_COUNT_TIME, TimeUnit.SECONDS)
                .q(new z92<Object, f82<Long>>() {
                    @Override
                    public f82<Long> apply(Object o) throws Exception {
                        countTimeView.setEnabled(false);
                        countTimeView.setText("(" + MAX_COUNT_TIME + "s)重发");
                        etPhone.setFocusable(false);
                        etPhone.setFocusableInTouchMode(false);
                        if (mOnGetSMSListener != null) {
                            mOnGetSMSListener.onGetSMS();
                        }
                        return a82.q(1L, TimeUnit.SECONDS, g23.b()).f((long) MAX_COUNT_TIME);
                    }
                })
                .x(new z92<Long, Long>() {
                    @Override
                    public Long apply(Long increaseTime) throws Exception {
                        return MAX_COUNT_TIME - (increaseTime + 1);
                    }
                })
                .a(i62.b());
        mConsumerCountTime = aLong -> {
            if (aLong == 0) {
                countTimeView.setEnabled(true);
                countTimeView.setText("获取验证码");
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
            } else {
                countTimeView.setText("(" + aLong + "s)重发");
            }
        };
        mDisposable = mObservableCountTime.i(mConsumerCountTime);
    }

    public void reset(EditText etPhone, TextView countTimeView) {
        if (mDisposable != null && mObservableCountTime != null) {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = mObservableCountTime.i(mConsumerCountTime);
                countTimeView.setEnabled(true);
                countTimeView.setText("获取验证码");
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
            }
        }
    }

    public interface OnGetSMSListener {
        void onGetSMS();
    }
}
