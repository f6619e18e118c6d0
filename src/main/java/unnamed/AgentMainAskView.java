/*
 * Receives one page of an agent's answers, or its failure.
 */
package unnamed;

import cn.lanmevio.module_my.bean.AgentMainAskBean;

/**
 * 经纪人全部回答页的回调。
 */
public interface AgentMainAskView {

    void showAskList(AgentMainAskBean askBean);

    void showError(int code, String errMsg);
}
