/*
 * Filter menu content: four lists of id/name items for level, follow state, source and high-seas
 * time, plus a list of sort options.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


@SuppressWarnings("ALL")
public class CustomerMenuBean {
    public List<CustomerMenuItemBean> level;
    public List<CustomerMenuItemBean> customer_fllow_state;
    public List<CustomerMenuItemBean> customer_from;
    public List<CustomerMenuItemBean> high_seas_time;
    public List<CustomerSortItemBean> order;
}
