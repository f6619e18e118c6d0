/*
 * Loads the search screen's hot-word groups and the keyword suggestions through signed requests,
 * and reports each result or error to a SearchView. The two calls are independent, and each checks
 * that the view is still attached before passing anything on. Each failure goes to its own method:
 * showFailureToast for the hot words and showErrorToast for the suggestions.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_home.bean.SearchByKeyBean;
import cn.lanmevio.module_home.bean.SearchParasBean;

import java.util.List;

/**
 * 搜索页: the hot groups and the suggestions for what is typed.
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    public void getSearchParas(Context context, boolean showLoading) {
        // No fields are added before signing.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.PARA_SUPER_PATH);
        params.sign();
        subscribe(createApi(HomeApiService.class).fetchSearchParas(ApiService.PARA_SUPER_PATH, params),
                new HttpSubscriber<SearchParasBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SearchParasBean bean) {
                        if (getView() != null) getView().showHotWords(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().showFailureToast(errcode, errmsg);
                    }
                });
    }

    public void searchByKey(Context context, String keyword, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.SEARCH_BY_KEY_PATH);
        // The keyword is put as given. Each call is a separate request, so the view receives
        // results in the order the responses arrive.
        params.put("keyword", keyword);
        params.sign();
        subscribe(createApi(HomeApiService.class).searchByKey(HomeApiService.SEARCH_BY_KEY_PATH, params),
                new HttpSubscriber<List<SearchByKeyBean>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<SearchByKeyBean> list) {
                        // The list is passed on as received.
                        if (getView() != null) getView().showSearchResults(list);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().showErrorToast(errcode, errmsg);
                    }
                });
    }
}
