/*
 * Holds one listing's summary fields, its agent and two lists of loan plans with text
 * descriptions; each plan computes its own down-payment share.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

public class HouseLoanBean {
    public int id;
    public String face;
    public String area_super;
    public String begin_price_wan;
    public String market_price_wan;
    public String huxing;
    public String title;
    public String region_1_name;//区域名称

    public AgentBean agent;

    public List<LoanBean> fitst_loan;//1.商贷2，公积金3.组合
    public List<LoanBean> second_loan;//1.商贷2，公积金3.组合

    public static class AgentBean {
        public String head_url;
        public String full_name;
        public String haopinglv;
        public String four_zero_zero;
    }

    public static class LoanBean {
        public int type;//贷款类型:1.商贷2，公积金3.组合
        public int year;//年限

        public long first_payment;//首付
        public long first_loan_total;//贷款总额 单位：万
        public String month_payment_total;//月供

        /**
         * Float division keeps the ratio from truncating to 0, and the percent is then cut down:
         * first_payment 30 and first_loan_total 70 give 30. When both are 0 the ratio is NaN,
         * which the int cast turns into 0.
         */
        public int getScale() {//计算比例
            return (int) (100 * ((float) first_payment / (first_payment + first_loan_total)));
        }

    }

    public String fitst_loan_des;
    public String second_loan_des;
}
