package cn.lanmevio.module_my.bean;

import java.util.List;

public class AgentMainAskBean {

    // Text, parsed with Integer.parseInt by the callers.
    public String total;
    public List<ListBean> list;

    public static class ListBean {
        public long id;
        public String question;   //提问
        public String answer;     //回答
        public String answer_time;//回答时间
    }
}
