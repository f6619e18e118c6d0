/*
 * Wraps a list of NewHouseAgentBean entries; the list stays null if never set.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

public class NewHouseAgentResultBean {
    public List<NewHouseAgentBean> list;
}
