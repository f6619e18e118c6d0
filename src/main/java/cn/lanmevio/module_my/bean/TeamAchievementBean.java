package cn.lanmevio.module_my.bean;

import java.util.List;


public class TeamAchievementBean {

    public String field;
    public List<ListBean> list;

    /**
     * Each row is a plain key and value string pair.
     */
    public static class ListBean {

        public String key;
        public String value;
    }
}
