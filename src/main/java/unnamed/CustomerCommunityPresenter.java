/*
 * Requests one page of communities whose title matches a keyword within the given regions. It
 * hands the page, or the failure code and message, to the view. A reply is delivered only when
 * getView() returns a view; otherwise it is discarded.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.CustomerCommunityResultBean;

import com.google.gson.Gson;

import java.util.List;

/** 添加小区: the communities of the regions whose title has the keyword, page by page. */
public class CustomerCommunityPresenter extends BasePresenter<CustomerCommunityView> {

    /**
     * keyword and page are sent unchanged, and showLoading is handed to the subscriber.
     */
    public void getCommunityList(Context context, String keyword, List<List<String>> regionIds, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.GET_COMMUNITY_LIST_PATH);
        params.put("keyword", keyword);
        // The list of lists becomes one JSON text, such as [["1","2"],["3"]], so it fits a single
        // form field.
        params.put("region_ids", new Gson().toJson(regionIds));
        params.put("page", page);
        params.sign();
        subscribe(createApi(CustomerApiService.class).getCommunityList(CustomerApiService.GET_COMMUNITY_LIST_PATH, params),
                new HttpSubscriber<CustomerCommunityResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(CustomerCommunityResultBean bean) {
                        // The reply is delivered only if a view is present at reply time.
                        if (getView() != null) {
                            getView().showResult(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showError(errcode, errmsg);
                        }
                    }
                });
    }
}
