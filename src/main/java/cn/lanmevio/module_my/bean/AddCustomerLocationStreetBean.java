/*
 * Street entry below a district, carrying its own checked and locked flags.
 */
package cn.lanmevio.module_my.bean;

public class AddCustomerLocationStreetBean {

    public String id;
    public String name;
    public String parent_id;
    public String level;

    public String house_total;

    //是否选中
    public boolean isChecked;

    //规定必须选择
    public boolean isLockChecked;

}
