/*
 * One page of floor-plan entries with its page number, total, page count and page size.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

public class NewHoseTypeListBean {
    public int page;
    public int total;
    public int page_nums;
    public int pagesize;
    public List<NewHoseTypeBean> list;
}
