/*
 * Sends signed requests for community search results and for 帮我找房, and reports back to a
 * SearchCommunityView. loadCommunities posts one page of ten and hands the CommunityBean or the
 * error to the view. Both setRemind overloads pass straight to HelpRequest.submit.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.CommunityBean;

import java.util.List;

/**
 * Communities found by search, the others recommended after them, and the 帮我找房 request.
 */
public class SearchCommunityPresenter extends BasePresenter<SearchCommunityView> {

    public void loadCommunities(Context context, int page, String keyword, List<Integer> excludeIds, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.COMMUNITY_SEARCH_PATH);
        params.put("page", page);
        params.put("pagesize", 10);
        // With no keyword, the field is left out of the request entirely.
        if (keyword != null) params.put("keyword", keyword);
        HttpSendArrayUtils.oneArray(params, "no_id", excludeIds);
        params.sign();
        subscribe(createApi(ApiService.class).fetchCommunity(HomeApiService.COMMUNITY_SEARCH_PATH, params),
                new HttpSubscriber<CommunityBean>(context, showLoading) {
                    @Override
                    public void onSuccess(CommunityBean bean) {
                        // The view may be detached by the time the response arrives; in that case
                        // the result is dropped.
                        if (getView() != null) getView().showCommunityList(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onRefreshError(errcode, errmsg);
                    }
                });
    }

    public void setRemind(Context context, long phone, boolean showLoading) {
        // The own-phone form: HelpRequest receives null for both code and type.
        HelpRequest.submit(this, context, phone, null, null, showLoading);
    }

    public void setRemind(Context context, long phone, int code, int type, boolean showLoading) {
        // code and type are boxed to Integer for the shared HelpRequest.submit.
        HelpRequest.submit(this, context, phone, code, type, showLoading);
    }
}
