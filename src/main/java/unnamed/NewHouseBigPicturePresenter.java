/*
 * Both requestFreeCar overloads go through PhoneLeadRequests and share the inner Subscriber. On
 * failure it calls showError and then onSubmitFailed, and on completion it calls hideLoading. Only
 * the save step reports success.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * Free-shuttle booking from the project album: the SMS code, then the phone.
 */
public class NewHouseBigPicturePresenter extends BasePresenter<NewHouseBigPictureView> {

    public void requestFreeCar(Context context, long phone, boolean isShowProgress) {
        // This overload only sends the SMS code; its success has no view callback.
        subscribe(PhoneLeadRequests.sendCode(context, phone), new Subscriber(context, isShowProgress));
    }

    public void requestFreeCar(Context context, long phone, int code, int type, boolean isShowProgress) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new Subscriber(context, isShowProgress) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (getView() != null)
                    getView().onSubmitSuccess();
            }
        });
    }

    private class Subscriber extends HttpSubscriber<Object> {
        Subscriber(Context context, boolean isShowProgress) {
            super(context, isShowProgress);
        }

        @Override
        public void onFail(int errcode, String errmsg) {
            super.onFail(errcode, errmsg);
            if (getView() == null)
                return;
            // showError runs before onSubmitFailed, so the view can show the message and then
            // reset the form.
            getView().showError(errcode, errmsg);
            getView().onSubmitFailed(errcode, errmsg);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (getView() != null)
                getView().hideLoading();
        }
    }
}
