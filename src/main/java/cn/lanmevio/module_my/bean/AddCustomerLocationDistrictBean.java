/*
 * District entry holding its street list plus picker state: checked and locked flags and a
 * selected count.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class AddCustomerLocationDistrictBean {

    public String id;
    public String name;
    public String parent_id;
    public String level;
    public String house_total;

    //子项
    public List<AddCustomerLocationStreetBean> childs;

    //是否选中
    public boolean isChecked;
    //被选中的数量
    public int selectNum;
    //规定必须选择
    public boolean isLockChecked;

}
