/*
 * Holds a paged list of conversation records parsed from a response, with the page count beside
 * it. It turns those records into IMConversationBean items for display, copying the id, account,
 * avatar, name, last content and time.
 */
package com.lanmevio.im.bean;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeUtil;

public class ConversationManageBean {
    public List<ListBean> list;
    public int page_nums;

    public static class ListBean {
        public String agent_nickname;
        public String content;
        public String head_url;
        public int id;
        public boolean is_customer;
        public int msg_time;
        public String to_account;
    }

    /**
     * Returns null when no list was parsed. Otherwise it returns one bean per non-null record, in
     * the same order. An empty list gives an empty result, and null records are skipped.
     */
    public List<IMConversationBean> getConversationHistory() {
        if (this.list == null){
            return null;
        }

        List<IMConversationBean> bean = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ListBean b = list.get(i);
            if (b != null) {
                if (b == null){
                    return null;
                }

                IMConversationBean model = new IMConversationBean();

                // The numeric record id becomes the string conversation id, so 42 becomes "42".
                // The raw seconds value is kept next to its formatted text so that callers can
                // sort by timeStamp.
                model.conversationId = String.valueOf(b.id);
                model.userId = b.to_account;

                model.icon = b.head_url;
                model.title = b.agent_nickname;

                model.content = b.content;
                model.timeStamp = b.msg_time;
                model.time = TimeUtil.formatConversationTime(b.msg_time);

                model.isMyCustom = b.is_customer;

                bean.add(model);
            }
        }

        return bean;
    }
}
