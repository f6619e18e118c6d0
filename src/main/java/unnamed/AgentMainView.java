/*
 * Callbacks for the agent's shop page, one success and one failure method for each request of
 * AgentMainPresenter.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.module_my.bean.AgentFollowBean;
import cn.lanmevio.module_my.bean.AgentMainAskBean;
import cn.lanmevio.module_my.bean.AgentMainInfoBean;

/**
 * 经纪人店铺页的回调。
 */
public interface AgentMainView {

    void onAgentInfoSuccess(AgentMainInfoBean data);

    void onHouseListSuccess(HouseBean data);

    void onAskListSuccess(AgentMainAskBean data);

    void onFollowSuccess(AgentFollowBean data);

    /**
     * id is the house the reminder was set on, passed along by the presenter.
     */
    void onHouseRemindSuccess(long id, HouseRemindBean data);

    void onFollowError(int code, String errMsg);

    void onHouseRemindError(int code, String errMsg);

    void onAskListError(int code, String errMsg);

    void onHouseListError(int code, String errMsg);

    void onAgentInfoError(int code, String errMsg);
}
