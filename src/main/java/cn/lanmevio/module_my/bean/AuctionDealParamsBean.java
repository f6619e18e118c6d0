/*
 * Holds the chosen filters: three grid menu results and one list menu result for follow-up state.
 */
package cn.lanmevio.module_my.bean;

/**
 * 拍卖成交-下拉条件筛选的结果实体类
 */
public class AuctionDealParamsBean {

    public AuctionDealGridResultBean auctionState;

    public AuctionDealListResultBean followUpState;

    public AuctionDealGridResultBean auctionDate;

    public AuctionDealGridResultBean createTime;

}
