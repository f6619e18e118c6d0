/*
 * Plain holder of an int id and its name, with no behaviour.
 */
package cn.lanmevio.library_widget.bean;

/**
 * 标签：名称与 id。
 */
public class LabelBean {

    public int id;
    public String name;
}
