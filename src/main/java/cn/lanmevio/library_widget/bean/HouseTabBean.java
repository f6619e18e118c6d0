/*
 * Plain holder of a menu tab's two titles plus the isUsed flag, with no logic.
 */
package cn.lanmevio.library_widget.bean;

/**
 * 菜单标签：title 为固定标题，variableTitle 为选中后显示的标题。
 */
public class HouseTabBean {
    public String title;
    public String variableTitle;
    public boolean isUsed;
}
