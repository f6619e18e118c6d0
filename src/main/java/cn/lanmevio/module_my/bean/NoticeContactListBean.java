/*
 * A phone number plus a list of contacts, each with phone, name, type name and id.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class NoticeContactListBean {

    public String phone;
    public List<ListBean> list;

    public static class ListBean {

        public String phone;
        public String name;
        public String type_name;
        public String id;
    }
}
