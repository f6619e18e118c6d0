package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * An option whose value is a range, e.g. the area [min, max]; callers compare val with
 * ListUtils.isListEqual. Both flags are reset by MultiConditionBean.clearMenuChecked.
 */
public class MultiArrayItemBean {

    public String name;
    public List<Integer> val;
    public boolean isChecked;
    public boolean isLockChecked;
}
