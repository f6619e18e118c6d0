/*
 * Holds a house's residence introductions and its area scores as sent by the server. It has no
 * logic; the score total is a string while each list item's score is an int.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

/**
 * 房源详情－区域评分、住宅介绍实体
 */

public class HouseIntroduceBean {

    public List<IntroducesBean> introduces; // 住宅介绍

    public ScoresBean scores; // 区域评分

    public static class IntroducesBean {
        public String type_data; // 简介描述
        public String type_name; // 简介类型名称
    }

    public static class ScoresBean {
        public String status;                 // 评分状态

        public String total;                 // 总评分
        public List<ListBean> list;

        public static class ListBean {
            public int type_data;  // 评分
        }
    }
}
