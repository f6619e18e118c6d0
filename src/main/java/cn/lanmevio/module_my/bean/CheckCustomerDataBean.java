/*
 * The result of a name lookup: matching customers and matching contacts as two separate lists.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

/**
 * 通过姓名查手机号 返回数据
 */
public class CheckCustomerDataBean {
    public List<CheckCustomerBean> customer;
    public List<CheckCustomerContactsBean> contact;

}
