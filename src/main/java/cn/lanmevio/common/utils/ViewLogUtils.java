/*
 * Sends user-action log records to the server through a lazily created singleton. logPut builds a
 * signed parameter map from whichever fields are present, and it sends nothing when no user is
 * logged in or no operation type is given. The map is posted through a Retrofit API from
 * HttpManager, with the request off the main thread and the result handled by HttpSubscriber on
 * the main thread.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.utils.user.UserUtils;

import com.ateqi.http.utils.HttpBean;
import com.google.gson.Gson;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.reactivestreams.Subscriber;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import unnamed.HttpManager;

public class ViewLogUtils {
    public static  ViewLogUtils mInstance;
    public static  ViewLogUtils getInstance(){
        // Double-checked creation: the lock is taken only while no instance exists, and the second
        // check stops two threads from each creating one.
        if(mInstance ==null){
            synchronized(ViewLogUtils.class){
                if(mInstance == null){
                    mInstance = new ViewLogUtils();
                }
            }
        }
        return mInstance;
    }
    private <T> T getRequest(Class<T> service){
        return HttpManager.getInstance().createApi(service);
    }
    private <T> void toSubscriber(Flowable<T> o, Subscriber<T> s){
        // Subscription work is moved off the main thread, and results come back on the main thread
        // for the subscriber.
        o.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 根据配置参数处理日志
     * @param opType 操作类型
     * @param objType 对象类型
     * @param objId   对象id
     * @param logContext  日志内容(String或其他)
     */
    public void logPut(Context context, String opType, int objType, String objId, Object logContext){
        // Nothing is sent for logged-out users.
        if(!UserUtils.isLogin(context)){
            return;
        }
        HttpBaseParamsMap map = new HttpBaseParamsMap(context,IViewLogAPI.APP_LOG_PUT_URL);

        // 操作类型
        if(!TextUtils.isEmpty(opType)){
            map.put("op_type", opType);
        } else {
            // An operation type is required; without it the method returns before signing or
            // sending.
            return;
        }
        // 对象类型
        if(objType != 0){
            // 0 means no object type, so the field is left out rather than sent as 0.
            map.put("obj_type", objType);
        }
        // 对象id
        if(!TextUtils.isEmpty(objId)){
            map.put("obj_id",objId);
        }
        // 日志内容
        if(logContext != null){
            map.put("context",logContext);
        }

        // Signed only after every optional field has been added.
        map.sign();
        Gson g = new Gson();
        String mapStr = g.toJson(map);
        // The subscriber gets the application context, which lives as long as the app rather than
        // the calling screen.
        toSubscriber(getRequest(IViewLogAPI.class).logPut(IViewLogAPI.APP_LOG_PUT_URL,map), new HttpSubscriber<Object>(context.getApplicationContext(),false) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }
        });
    }

    public interface IViewLogAPI{
        String APP_LOG_PUT_URL = "/app/log/put";
        //上传日志
        @FormUrlEncoded
        @POST
        Flowable<HttpBean<Object>> logPut(@Url String url, @FieldMap Map<String, Object> map);
    }
}
