/*
 * Supplies the IM user signature through a three-step lookup: the static mSig in memory, then the
 * im_sp SharedPreferences, then a POST to the signature endpoint. getUserSig stores the listener
 * on the singleton. It answers synchronously when a value is cached, or on the main thread once
 * the network reply arrives. A fetched signature is saved to both memory and preferences, and
 * clearUserSig erases both, so the next lookup goes to the server.
 */
package cn.lanmevio.common.utils.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.utils.user.UserUtils;

import com.ateqi.http.utils.HttpBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.reactivestreams.Subscriber;
import unnamed.HttpManager;

/**
 * <p>im签名管理</p>
 */

public class IMSigUtils {

    public interface OnUserSigListener {
        void onSig(String sig);
    }

    /**
     * Holds only the latest listener. Each getUserSig call replaces it, and a pending request
     * answers whichever listener is set when it returns.
     */
    public OnUserSigListener mOnUserSigListener;

    public static IMSigUtils mInstance;
    public static String VALUE_STRING_IM_SP = "im_sp";
    public static String VALUE_STRING_IM_USER_SIG_KEY = "im_user_sig";
    /**
     * In-memory copy shared by all callers; null or empty means the preferences or the server must
     * be consulted.
     */
    public static String mSig;

    /**
     * Double-checked creation of the single shared instance.
     */
    public static IMSigUtils getInstance() {
        if (mInstance == null) {
            synchronized (IMSigUtils.class) {
                if (mInstance == null) {
                    mInstance = new IMSigUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清理签名
     */
    public void clearUserSig(Context context) {
        // Clears memory and preferences so the next getUserSig requests a fresh signature; commit
        // writes synchronously.
        mSig = null;
        SharedPreferences.Editor editor = context.getSharedPreferences(VALUE_STRING_IM_SP, Context.MODE_PRIVATE).edit();
        editor.remove(VALUE_STRING_IM_USER_SIG_KEY);
        editor.commit();
    }

    /**
     * 获取签名
     */
    public void getUserSig(Context context, OnUserSigListener userSigListener) {
        if (context == null) return;
        this.mOnUserSigListener = userSigListener;
        // A memory hit is answered at once on the caller's thread, without reading preferences.
        if (!TextUtils.isEmpty(mSig)) {
            if (mOnUserSigListener == null) return;
            mOnUserSigListener.onSig(mSig);
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(VALUE_STRING_IM_SP, Context.MODE_PRIVATE);
        // A missing key yields an empty string, which leads to the network request.
        mSig = sharedPreferences.getString(VALUE_STRING_IM_USER_SIG_KEY, "");
        if (TextUtils.isEmpty(mSig)) {
            /**
             * 签名为空 请求网络获取签名
             */
            requestUserSig(context);
        } else {
            // Without a listener, the stored value is only loaded into memory.
            if (mOnUserSigListener == null) return;
            /**
             * 签名存在 回调签名
             */
            mOnUserSigListener.onSig(mSig);
        }
    }

    /**
     * 从服务器获取用户的签名
     */
    private void requestUserSig(final Context context) {
        // When the user is not logged in, no request is made and the listener is never called.
        if (!UserUtils.isLogin(context)) {
            return;
        }
        HttpBaseParamsMap paramsMap = new HttpBaseParamsMap(context, IIMSigAPI.API_IM_SIG_URL);
        // This user prefix matches the one IMUtils prepends to the IM account id at login.
        paramsMap.put("prefix", ConstantUtils.VALUE_STRING_IM_USER_PREFIX);
        paramsMap.sign();
        toSubscriber(getRequest(IIMSigAPI.class).getUserSig(IIMSigAPI.API_IM_SIG_URL, paramsMap), new HttpSubscriber<String>(context, false) {
            @Override
            public void onSuccess(String sig) {
                super.onSuccess(sig);
                // An empty signature stores nothing and calls no listener.
                if (TextUtils.isEmpty(sig)) return;
                setUserSig(context, sig);
                if (mOnUserSigListener == null) return;
                mOnUserSigListener.onSig(mSig);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // Failures go no further than the base hook; the listener is not called.
                super.onFail(errcode, errmsg);
            }
        });
    }

    private void setUserSig(Context context, String sig) {
        mSig = sig;
        if (TextUtils.isEmpty(mSig)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(VALUE_STRING_IM_SP, Context.MODE_PRIVATE).edit();
        editor.putString(VALUE_STRING_IM_USER_SIG_KEY, mSig);
        editor.commit();
    }

    private <T> T getRequest(Class<T> cls) {
        return HttpManager.getInstance().createApi(cls);
    }

    private <T> void toSubscriber(Flowable<T> observable, Subscriber<T> subscriber) {
        // RxJava honours the subscribeOn nearest the source, so the request runs on the io
        // scheduler, and results arrive on the Android main thread.
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Retrofit API: a form-encoded POST to the url passed with each call, with the signed
     * parameter map as fields; the HttpBean result is the signature.
     */
    public interface IIMSigAPI {
        String API_IM_SIG_URL = "/api/im/sig";

        @FormUrlEncoded
        @POST
        Flowable<HttpBean<String>> getUserSig(@Url String url, @FieldMap Map<String, Object> map);
    }

}
