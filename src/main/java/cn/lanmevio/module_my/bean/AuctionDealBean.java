/*
 * One row of the auction deal list. Every field, including price and dates, is kept as a string
 * with no parsing or checks.
 */
package cn.lanmevio.module_my.bean;

/**
 * 我拍成交-列表
 */
public class AuctionDealBean {

    public String id;
    public String code;
    public String customer_name;
    public String cooperator_name;
    public String agent_name;
    public String total_price;
    public String house_code;
    public String auction_state;
    public String successful_bid_date;
    public String constract_address;
}
