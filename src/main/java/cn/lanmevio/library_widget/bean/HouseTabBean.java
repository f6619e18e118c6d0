package cn.lanmevio.library_widget.bean;

/**
 * 筛选菜单的一个标签：title 为默认标题，variableTitle 为选中后显示的标题（isUsed 时）。
 */
public class HouseTabBean {

    public String title;
    public String variableTitle;
    public boolean isUsed;
}
