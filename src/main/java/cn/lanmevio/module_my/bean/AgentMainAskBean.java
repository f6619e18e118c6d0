package cn.lanmevio.module_my.bean;

import java.util.List;

public class AgentMainAskBean {

    // Text, parsed with Integer.parseInt by the callers.
    public String total;
    public List<ListBean> list;

    public static class ListBean {
    }
}
