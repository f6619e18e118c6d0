package cn.lanmevio.library_widget.bean;

import java.util.List;

/** What an area or type menu chose: the tab's new title and the chosen values. */
public class BadAssetsChildMenuResultBean {
    public String name;
    public List<Integer> value;
}
