/*
 * Shows the loading dialog from onStart until onError or onComplete; items passed to onNext are
 * dropped.
 */
package com.ateqi.http.utils;

import android.app.Dialog;
import android.content.Context;

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

/**
 * Stand-in for the private com.ateqi http library: a subscriber that shows a loading dialog
 * while its request runs.
 */
public class BaseSubscriber<T> extends DisposableSubscriber<T> {

    private Dialog dialog;

    public BaseSubscriber(Context context, boolean isShowDialog) {
        if (isShowDialog && context != null) {
            dialog = DialogUtils.createLoadingDialog(context, "请稍后");
        }
    }

    @Override
    protected void onStart() {
        if (dialog != null) {
            dialog.show();
        }
        super.onStart();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable throwable) {
        dismiss();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
