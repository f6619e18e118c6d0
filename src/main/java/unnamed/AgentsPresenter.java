/*
 * Presenter that asks the agent search path for agents and passes the result, or the error code
 * and message, to its AgentsView. Both public methods build parameters and share the single
 * request in load.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.AgentsBean;

/**
 * 法拍经理: all agents, or a page of those whose name holds the keyword.
 */
public class AgentsPresenter extends BasePresenter<AgentsView> {

    /**
     * Sends no page or keyword; load adds a page size of 100.
     */
    public void loadAgents(Context context, boolean showLoading) {
        load(context, new HttpBaseParamsMap(context, HomeApiService.AGENT_SEARCH_PATH), showLoading);
    }

    public void searchAgents(Context context, int page, int pageSize, String keyword, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.AGENT_SEARCH_PATH);
        params.put("page", page);
        params.put("pagesize", pageSize);
        // A null keyword is left out of the request, not sent empty.
        if (keyword != null) params.put("keyword", keyword);
        load(context, params, showLoading);
    }

    private void load(Context context, HttpBaseParamsMap params, boolean showLoading) {
        // searchAgents always sets pagesize, so this default of 100 applies only to loadAgents.
        if (!params.containsKey("pagesize")) params.put("pagesize", 100);
        params.sign();
        subscribe(createApi(ApiService.class).fetchAgents(HomeApiService.AGENT_SEARCH_PATH, params),
                new HttpSubscriber<AgentsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AgentsBean bean) {
                        // The view may be gone when the answer arrives; both callbacks then do
                        // nothing.
                        if (getView() != null) getView().showAgents(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().showErrorToast(errcode, errmsg);
                    }
                });
    }
}
