/*
 * Loads what an agent's shop page shows: the profile, the first page of houses the agent knows and
 * the first page of the agent's answers. It also follows the agent or sets a reminder on a house.
 * Each request goes through HouseRequestPresenter's helpers with a success lambda and a failure
 * lambda that call the matching AgentMainView method.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import cn.lanmevio.module_my.bean.AgentFollowBean;
import cn.lanmevio.module_my.bean.AgentMainAskBean;
import cn.lanmevio.module_my.bean.AgentMainInfoBean;

/**
 * 经纪人店铺：经纪人信息、熟悉的房源、回答，关注经纪人，房源提醒。
 */
public class AgentMainPresenter extends HouseRequestPresenter<AgentMainView> {

    private ApiService myApi() {
        return createApi(ApiService.class);
    }

    public void requestAgentInfo(Context context, long agentId, boolean showLoading) {
        Map<String, Object> params = params(context, ApiService.AGENT_INFO_SUPER_PATH, "id", agentId);
        request(context, myApi().fetchAgentMainInfo(ApiService.AGENT_INFO_SUPER_PATH, params), showLoading,
                (AgentMainInfoBean bean) -> getView().onAgentInfoSuccess(bean), (c, m) -> getView().onAgentInfoError(c, m));
    }

    /** The first page of the houses the agent knows. */
    public void requestHouseList(Context context, long agentId, boolean showLoading) {
        // Uses the inherited houses helper with agent_id and page 1 instead of building the
        // request here.
        houses(context, ApiService.HOUSE_LIST_SUPER_PATH, showLoading, bean -> getView().onHouseListSuccess(bean),
                (c, m) -> getView().onHouseListError(c, m), "agent_id", agentId, "page", 1);
    }

    /** The first page of the agent's answers. */
    public void requestAskList(Context context, long agentId, boolean showLoading) {
        Map<String, Object> params = params(context, ApiService.AGENT_ASK_PATH, "id", agentId, "page", 1);
        request(context, myApi().fetchAgentMainAsk(ApiService.AGENT_ASK_PATH, params), showLoading,
                (AgentMainAskBean bean) -> getView().onAskListSuccess(bean), (c, m) -> getView().onAskListError(c, m));
    }

    /** Follows the agent, or unfollows them when followed already. */
    public void followAgent(Context context, String agentId, boolean showLoading) {
        // agentId is a String here, while the other methods take a long.
        Map<String, Object> params = params(context, ApiService.AGENT_FOLLOW_SUPER_PATH, "id", agentId);
        request(context, myApi().fetchAgentFollow(ApiService.AGENT_FOLLOW_SUPER_PATH, params), showLoading,
                (AgentFollowBean bean) -> getView().onFollowSuccess(bean), (c, m) -> getView().onFollowError(c, m));
    }

    /**
     * The lambda keeps houseId and passes it to onHouseRemindSuccess, so the view knows which
     * house the reminder was for.
     */
    public void setHouseRemind(Context context, long houseId, boolean showLoading) {
        remind(context, houseId, showLoading, bean -> getView().onHouseRemindSuccess(houseId, bean),
                (c, m) -> getView().onHouseRemindError(c, m));
    }
}
