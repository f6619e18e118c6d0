/*
 * Three menu lists for the personal center. The constants 1 to 3 give each list's item type and
 * match the type values that getIcon tests.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class PersonalCenterMenuBean {

    public static final int VALUE_INT_HEADER_MENU_TYPE = 1;//头部
    public static final int VALUE_INT_FOLLOW_MENU_TYPE = 2;//关注
    public static final int VALUE_INT_OTHER_MENU_TYPE = 3;//其他

    public List<MyCommonGridBean> header_menu;//item类型1
    public List<MyCommonGridBean> follow_menu;//item类型2
    public List<MyCommonGridBean> other_menu;//item类型3
}
