package unnamed;

import android.content.Context;

import com.ateqi.http.utils.HttpBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.function.Function;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * Base of the follow / history / remind / wish list presenters: posts a form to a path and hands
 * the answer, or the error, to the view while one is attached.
 */
public abstract class FollowListPresenter<V> extends BasePresenter<V> {

    public interface Success<V, T> {
        void to(V view, T result);
    }

    public interface Failure<V> {
        void to(V view, int errcode, String errmsg);
    }

    /** The signed form of the path, with key = value unless key is null. */
    protected HttpBaseParamsMap form(Context context, String path, String key, Object value) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, path);
        if (key != null) params.put(key, value);
        params.sign();
        return params;
    }

    protected <T> void post(Context context, Function<ApiService, Flowable<HttpBean<T>>> call, boolean showLoading,
                            Success<V, T> success, Failure<V> failure) {
        subscribe(call.apply(createApi(ApiService.class)), new HttpSubscriber<T>(context, showLoading) {
            @Override
            public void onSuccess(T result) {
                if (getView() != null) success.to(getView(), result);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) failure.to(getView(), errcode, errmsg);
            }
        });
    }
}
