/*
 * Loads a floor plan's details and runs the two phone-lead requests of its booking, reporting to a
 * NewHouseTypeDetailView. sendCode and submitConsult share LeadSubscriber, so both report failures
 * the same way (toast, then onSubmitFailure) and both call onSubmitFinished on completion. Only
 * submitConsult adds onSubmitSuccess.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.NewHouseTypeDetailsBean;

/**
 * A floor plan with its similar and other plans, project and agents; the free-shuttle booking.
 */
public class NewHouseTypeDetailPresenter extends BasePresenter<NewHouseTypeDetailView> {

    /**
     * Detail load errors go to showRequestError, apart from the submit error path of the phone
     * requests.
     */
    public void requestDetails(Context context, long id, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewModelInfo);
        map.put("id", id);
        map.sign();
        subscribe(createApi(HouseApiService.class).fetchNewHouseTypeDetails(HouseApiService.buildingNewModelInfo, map), new HttpSubscriber<NewHouseTypeDetailsBean>(context, isShowProgress) {
            @Override
            public void onSuccess(NewHouseTypeDetailsBean bean) {
                super.onSuccess(bean);
                if (getView() != null)
                    getView().showDetails(bean);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() != null)
                    getView().showRequestError(errcode, errmsg);
            }
        });
    }

    public void sendCode(Context context, long phone, boolean isShowProgress) {
        // A plain LeadSubscriber: a sent code reports nothing but onSubmitFinished.
        subscribe(PhoneLeadRequests.sendCode(context, phone), new LeadSubscriber(context, isShowProgress));
    }

    public void submitConsult(Context context, long phone, int code, int type, boolean isShowProgress) {
        // Extends LeadSubscriber only to add onSubmitSuccess, keeping its failure and completion
        // handling.
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new LeadSubscriber(context, isShowProgress) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (getView() != null)
                    getView().onSubmitSuccess();
            }
        });
    }

    /**
     * Inner, non-static class so it can reach getView() of the enclosing presenter.
     */
    private class LeadSubscriber extends HttpSubscriber<Object> {
        LeadSubscriber(Context context, boolean isShowProgress) {
            super(context, isShowProgress);
        }

        @Override
        public void onFail(int errcode, String errmsg) {
            super.onFail(errcode, errmsg);
            if (getView() == null)
                return;
            getView().showErrorToast(errcode, errmsg);
            getView().onSubmitFailure(errcode, errmsg);
        }

        /**
         * Calls onSubmitFinished when the base class signals completion, after the base handling
         * has run.
         */
        @Override
        public void onComplete() {
            super.onComplete();
            if (getView() != null)
                getView().onSubmitFinished();
        }
    }
}
