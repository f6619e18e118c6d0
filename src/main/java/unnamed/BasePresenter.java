/*
 * Gives presenters a view slot and one CompositeDisposable. attachView sets the view. subscribe
 * runs each request on the io scheduler, delivers results on the main thread and keeps the
 * disposable. detachView nulls the view and disposes every pending request.
 */
package unnamed;

import cn.lanmevio.common.utils.http.HttpSubscriber;

import com.ateqi.http.utils.HttpBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter base: holds the view while it is attached, and disposes its requests on detach.
 */
public abstract class BasePresenter<V> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear, unlike dispose, leaves the container usable, so the presenter can be attached
        // again and can subscribe anew.
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public <S> S createApi(Class<S> cls) {
        return HttpManager.getInstance().createApi(cls);
    }

    /**
     * createService and addSubscription only forward to createApi and subscribe.
     */
    public <S> S createService(Class<S> cls) {
        return createApi(cls);
    }

    public <T> void subscribe(Flowable<HttpBean<T>> flowable, HttpSubscriber<T> subscriber) {
        disposables.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    public <T> void addSubscription(Flowable<HttpBean<T>> flowable, HttpSubscriber<T> subscriber) {
        subscribe(flowable, subscriber);
    }
}
