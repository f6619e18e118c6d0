/*
 * Adapts BaseSubscriber to responses wrapped in HttpBean and turns each outcome into one of two
 * hooks that subclasses override: onSuccess with the result, or onFail with a code and message.
 * onError maps transport and parse exceptions to local codes. Server errcode 0 means success.
 * Errcode 1001 also logs the user out of IM and clears stored user data and notifications before
 * reporting the failure.
 */
package cn.lanmevio.common.utils.http;

import android.content.Context;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.user.UserUtils;

import com.ateqi.http.utils.BaseSubscriber;
import com.ateqi.http.utils.HttpBean;
import com.ateqi.http.utils.IMException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>进一步封装的HttpNet请求</p>
 */

public class HttpSubscriber<T> extends BaseSubscriber<HttpBean<T>>
{
    /**
     * Kept for the session cleanup that errcode 1001 triggers.
     */
    public Context mContext;

    public HttpSubscriber(Context context, boolean isShowDialog)
    {
        super(context, isShowDialog);
        mContext = context;
    }

    /**
     * Empty by default; subclasses override it. It receives t.result unchanged, which may be null.
     */
    public void onSuccess(T t)
    {
    }

    public void onFail(int errcode, String errmsg)
    {
    }

    @Override
    public void onComplete()
    {
        super.onComplete();
    }

    @Override
    public void onError(Throwable throwable)
    {
        // The base class runs first, then the throwable is mapped to a code. The checks run in
        // order, so the first matching type wins. Here code 1001 means a timeout, while the same
        // number arriving through onNext is a server errcode.
        super.onError(throwable);
        if (throwable instanceof UnknownHostException)
        {
            onFail(1000, "网络断开");
        } else if (throwable instanceof ConnectTimeoutException || throwable instanceof SocketTimeoutException)
        {
            onFail(1001, "请求超时");
        } else if (throwable instanceof ConnectException)
        {
            onFail(1003, "网络连接错误");
        } else if (throwable instanceof HttpException)
        {
            onFail(1004, "协议出错");
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof ParseException)
        {
            onFail(1002, "解析错误");
        } else if (throwable instanceof IMException)
        {
            // Only IMException passes its own message through.
            onFail(1005, throwable.getMessage());
        } else
        {
            onFail(1006, "未知错误");
        }
    }

    @Override
    public void onNext(HttpBean<T> t)
    {
        super.onNext(t);
        // A null response reaches neither hook.
        if (t == null)
        {
            return;
        }
        if (t.errcode == 0)
        {
            onSuccess(t.result);
        } else if (t.errcode == 1001)
        {
            // Ends the session before subclasses see the failure: IM logout, stored user info,
            // notifications, and an event carrying a zero message count.
            IMUtils.logout(mContext);
            UserUtils.clearUserInfo(mContext);
            AppUtils.clearNotification(mContext);
            EventBus.getDefault().post(new MessageCountEvent(0));
            onFail(t.errcode, t.errmsg);
        } else
        {
            onFail(t.errcode, t.errmsg);
        }
    }
}
