/*
 * Holds the menu's display name together with the list of chosen integer values.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 户型菜单的结果：选中户型的 val。
 */
public class HouseTypeMenuResultBean {

    public String name;
    public List<Integer> value;
}
