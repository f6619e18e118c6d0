/*
 * Drives an SMS code button's 60-second countdown with RxJava. start builds one stream from clicks
 * on the countdown view. The first click in each 60-second window disables the button and the
 * phone field, notifies the listener, and then emits a tick each second. The ticks are mapped to
 * remaining seconds and shown on the main thread, and at 0 the button and field are restored. The
 * stream and consumer are kept in fields so that cancel can dispose the subscription and reset can
 * stop a running countdown and subscribe again; start must run before either does anything.
 */
package cn.lanmevio.common.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SMSCountTimeUtil {

    /**
     * throttleFirst reads this once, when start builds the stream, while the label, tick count and
     * mapping read it on each click. Change it before calling start.
     */
    public int MAX_COUNT_TIME = 60;

    public Disposable mDisposable;
    public Observable<Long> mObservableCountTime;
    public Consumer<Long> mConsumerCountTime;

    public SMSCountTimeUtil() {
    }

    public void cancel() {
        if (mDisposable == null) return;
        mDisposable.dispose();
    }

    /**
     * Each click on screen runs the same reset as the two-argument overload below. Every call to
     * this method adds another click subscription on screen.
     */
    public void reset(EditText etPhone, View screen, TextView countTimeView) {
        RxView.clicks(screen).subscribe(v -> {
            if (mDisposable != null && mObservableCountTime != null) {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
                    countTimeView.setEnabled(true);
                    countTimeView.setText("获取验证码");
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                }
            }
        });
    }

    public OnGetSMSListener mOnGetSMSListener;

    /**
     * Call from the main thread, because the click handling in flatMap sets view state directly.
     */
    public void start(final EditText etPhone, final TextView countTimeView, OnGetSMSListener onGetSMSListener) {
        mOnGetSMSListener = onGetSMSListener;
        mObservableCountTime = RxView
                .clicks(countTimeView)
                .throttleFirst(MAX_COUNT_TIME, TimeUnit.SECONDS)
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        // Runs on the click's thread before the interval starts, so the label
                        // shows the full count at once.
                        countTimeView.setEnabled(false);
                        countTimeView.setText("(" + MAX_COUNT_TIME + "s)重发");
                        etPhone.setFocusable(false);
                        etPhone.setFocusableInTouchMode(false);
                        if (mOnGetSMSListener != null) {
                            mOnGetSMSListener.onGetSMS();
                        }
                        // interval emits 0, 1, 2 and so on on an io thread, starting one second
                        // after the click, and take stops after 60 values (0 through 59).
                        return Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io()).take(MAX_COUNT_TIME);
                    }
                })
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long increaseTime) throws Exception {
                        // Tick 0 becomes 59 and tick 59 becomes 0, so the label counts down from
                        // 59s, and at 0 the consumer restores the button.
                        return MAX_COUNT_TIME - (increaseTime + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        // This consumer can touch views only because observeOn above moves delivery to the main
        // thread.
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
        mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
    }

    /**
     * Does nothing before start or after cancel. Disposing stops the ticks, and the fresh
     * subscription waits for the next click; because throttleFirst keeps its window per
     * subscription, that click is accepted at once.
     */
    public void reset(EditText etPhone, TextView countTimeView) {
        if (mDisposable != null && mObservableCountTime != null) {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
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
