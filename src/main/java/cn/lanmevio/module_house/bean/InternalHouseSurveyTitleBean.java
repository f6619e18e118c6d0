package cn.lanmevio.module_house.bean;

import java.util.List;

/**
 * Holds the dividend info plus one row per agent report shown under the survey title.
 */
public class InternalHouseSurveyTitleBean {
    public ScoreInfoBean score_info;
    public List<ListBean> list;

    //内部单分红信息
    public static class ScoreInfoBean {
        public int score;//分红比例
        public String content;//一口价 推荐价 持证
        public String title;//解释
    }

    public static class ListBean {
        public String name;//中介
        public int status;//报告状态 1调查中、2已完成、4已成交
        public int type;//他人查看
        public int score;//积分

    }
}
