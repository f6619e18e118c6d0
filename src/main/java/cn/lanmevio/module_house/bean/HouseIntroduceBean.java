/*
 * Holds introduction name and data text pairs, plus a score block with a total, a status and
 * per-type int scores.
 */
package cn.lanmevio.module_house.bean;

import java.util.List;

/**
 * 功能：房屋简介
 */
public class HouseIntroduceBean {

    public List<IntroducesBean> introduces;
    public ScoresBean scores;

    public static class IntroducesBean {
        public String type_name;
        public String type_data;
    }

    public static class ScoresBean {
        public String total;
        public String status;
        public List<ListBean> list;

        public static class ListBean {
            public String type_name;
            public int type_data;
        }
    }
}
