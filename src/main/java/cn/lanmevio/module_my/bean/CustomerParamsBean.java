/*
 * The chosen customer filters: four named value lists for from, level, state and high seas, plus
 * one sort choice with its order field and direction.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class CustomerParamsBean {

    public ParamBean from;
    public ParamBean level;
    public ParamBean state;
    public ParamBean highSeas;
    public ParamSortBean sort;

    public static class ParamBean {
        public String name;
        public List<String> value;
    }

    public static class ParamSortBean {
        public String orderBy;
        public String orderType;
        public String name;
    }
}
