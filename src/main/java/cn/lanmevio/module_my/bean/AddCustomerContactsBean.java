/*
 * Contact row whose name and phone AddCustomerInfoBean validates as a pair.
 */
package cn.lanmevio.module_my.bean;

public class AddCustomerContactsBean {
    //联系人
    public String name;
    public String phone;

}
