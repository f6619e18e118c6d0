/*
 * Loads one page of an agent's answers and passes it, or the failure, to AgentMainAskView.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import cn.lanmevio.module_my.bean.AgentMainAskBean;

/**
 * 经纪人的全部回答，分页。
 */
public class AgentMainAskPresenter extends HouseRequestPresenter<AgentMainAskView> {

    public void loadAskList(Context context, long agentId, int page, boolean showLoading) {
        // The page number is sent as given, unlike AgentMainPresenter, which asks only for page 1.
        Map<String, Object> params = params(context, ApiService.AGENT_ASK_PATH, "id", agentId, "page", page);
        request(context, createApi(ApiService.class).fetchAgentMainAsk(ApiService.AGENT_ASK_PATH, params), showLoading,
                (AgentMainAskBean bean) -> getView().showAskList(bean), (c, m) -> getView().showError(c, m));
    }
}
