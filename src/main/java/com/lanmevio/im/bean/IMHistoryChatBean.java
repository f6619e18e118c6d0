/*
 * Holds a parsed chat history: the agent and user avatar URLs, plus message records with content,
 * id, self flag, key and time.
 */
package com.lanmevio.im.bean;

import java.util.List;

public class IMHistoryChatBean {

    public AgentBean agent;
    public List<ListBean> list;
    public UserBean user;

    public static class AgentBean {
        public String head_url;
    }

    public static class ListBean {
        public String content;
        public String id;
        public int is_self;
        public String msg_key;
        public long msg_time;
    }

    public static class UserBean {
        public String head_url;
    }
}
