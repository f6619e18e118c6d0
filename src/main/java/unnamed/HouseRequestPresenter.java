package unnamed;

import android.content.Context;

import com.ateqi.http.utils.HttpBean;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import io.reactivex.rxjava3.core.Flowable;

/**
 * The requests that the house sub-screens' presenters share: house lists, the auction reminder,
 * the SMS code and the phone lead. Replies reach the view only while it is attached.
 */
public abstract class HouseRequestPresenter<V> extends BasePresenter<V> {

    protected HouseApiService api() {
        return createApi(HouseApiService.class);
    }

    /** The signed form: the base fields and the given name / value pairs. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> params(Context context, String path, Object... pairs) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, path);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        params.sign();
        return (Map<String, Object>) params;
    }

    protected <T> void request(Context context, Flowable<HttpBean<T>> call, boolean showLoading,
                               Consumer<T> success, BiConsumer<Integer, String> fail) {
        subscribe(call, new HttpSubscriber<T>(context, showLoading) {
            @Override
            public void onSuccess(T t) {
                if (getView() != null) success.accept(t);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) fail.accept(errcode, errmsg);
            }
        });
    }

    /** A house list (HouseBean) from path, asked with the given form pairs. */
    protected void houses(Context context, String path, boolean showLoading, Consumer<HouseBean> success,
                          BiConsumer<Integer, String> fail, Object... pairs) {
        Map<String, Object> params = params(context, path, pairs);
        request(context, api().fetchHouse(path, params), showLoading, success, fail);
    }

    /** Sets the house's auction reminder, or cancels it when it is set. */
    protected void remind(Context context, long id, boolean showLoading, Consumer<HouseRemindBean> success,
                          BiConsumer<Integer, String> fail) {
        Map<String, Object> params = params(context, HouseApiService.houseRemindSuper, "id", id);
        request(context, api().fetchHouseRemind(HouseApiService.houseRemindSuper, params), showLoading, success, fail);
    }

    /** Sends the SMS code to the phone. */
    protected void sendCode(Context context, long phone, boolean showLoading, BiConsumer<Integer, String> fail) {
        Map<String, Object> params = params(context, HouseApiService.userSendCode, "phone", phone);
        request(context, api().sendVerificationCode(HouseApiService.userSendCode, params), showLoading, o -> { }, fail);
    }

    /** Leaves the phone with its SMS code; type is the lead's kind. */
    protected void saveLead(Context context, long phone, int code, int type, boolean showLoading, Runnable success,
                            BiConsumer<Integer, String> fail) {
        Map<String, Object> params = params(context, HouseApiService.phoneSaveElec, "phone", phone, "code", code, "type", type);
        request(context, api().submitHouseEvent(HouseApiService.phoneSaveElec, params), showLoading, o -> success.run(), fail);
    }
}
