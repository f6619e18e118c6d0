/*
 * Searches communities by keyword for the disposal entrustment, twenty to a page, and passes the
 * result, or the error code and message, to the attached DisposalCommunityView.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.SelectCommunityResultBean;

/**
 * Community search of the disposal entrustment.
 */
public class DisposalCommunityPresenter extends BasePresenter<DisposalCommunityView> {

    public void searchCommunity(Context context, String keyword, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.xiaoquListOptionsApp);
        // The keyword is sent as given; unlike the discount search, there is no substitute for
        // null here.
        params.put("keyword", keyword);
        params.put("page", page);
        // Each page holds 20 results, and page is the caller's count, so page 2 covers results 21
        // to 40.
        params.put("pagesize", 20);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchSelectCommunityResult(HouseApiService.xiaoquListOptionsApp, params),
                new HttpSubscriber<SelectCommunityResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SelectCommunityResultBean bean) {
                        // Neither outcome is delivered if the view has gone.
                        if (getView() != null) {
                            getView().onSearchCommunitySuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSearchCommunityError(errcode, errmsg);
                        }
                    }
                });
    }
}
