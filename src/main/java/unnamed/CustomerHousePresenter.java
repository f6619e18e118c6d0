/*
 * Requests one page of houses whose title matches a keyword within the given communities. It
 * passes the page, or the failure code and message, to the view only when getView() returns one.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.CustomerHouseResultBean;

import com.google.gson.Gson;

import java.util.List;

/** 添加房号: the houses of the communities whose title has the keyword, page by page. */
public class CustomerHousePresenter extends BasePresenter<CustomerHouseView> {

    /**
     * keyword and page are sent unchanged, and showLoading is handed to the subscriber.
     */
    public void getHouseList(Context context, String keyword, List<String> communityIds, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, CustomerApiService.GET_HOUSE_LIST_PATH);
        params.put("keyword", keyword);
        // The id list becomes one JSON text, such as ["12","15"], so it fits a single form field.
        params.put("community_ids", new Gson().toJson(communityIds));
        params.put("page", page);
        params.sign();
        subscribe(createApi(CustomerApiService.class).getHouseList(CustomerApiService.GET_HOUSE_LIST_PATH, params),
                new HttpSubscriber<CustomerHouseResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(CustomerHouseResultBean bean) {
                        // If no view is present when the reply arrives, the reply is dropped.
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
