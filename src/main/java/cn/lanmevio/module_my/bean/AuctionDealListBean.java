/*
 * One page of auction deals, with paging counts and the list of rows.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 拍卖成交
 */
public class AuctionDealListBean {

    public int page_nums;
    public int total;
    public int pagesize;
    public int page;
    public List<AuctionDealBean> list;
    
}
