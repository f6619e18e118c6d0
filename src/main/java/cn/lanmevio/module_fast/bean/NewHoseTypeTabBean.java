/*
 * Describes one filter tab by its room value, title and count, all kept as text.
 */
package cn.lanmevio.module_fast.bean;

public class NewHoseTypeTabBean {
    public String room;//查询的房间数，为空时表示显示全部
    public String title;//标题
    public String count;//数量
}
