/*
 * A street under a LocationDistrictBean's childs, with its id, its name and two check flags.
 */
package cn.lanmevio.library_widget.bean;

public class LocationStreetBean {

    public String id;
    public String name;
    public boolean isChecked;
    public boolean isLockChecked;
}
