/*
 * Represents one multiple-choice dropdown option with two selection flags. getName builds its
 * label, and clone makes a shallow copy, which is enough because every field is a String or a
 * boolean.
 */
package cn.lanmevio.module_my.bean;

import android.text.TextUtils;

/**
 * 新增客户-下拉-多选
 */
public class AddMultipleMenuBean implements Cloneable {

    public String id;

    public String name;

    public String all_name;

    public String text;

    /**
     * 记录列表界面的选中情况
     * isChecked是为了记录最后的结果的选中情况
     */
    public boolean isLockChecked;

    public boolean isChecked;

    /**
     * 功能:获取名称
     */
    public String getName() {
        // The label is name, or all_name when name is empty, with text added in parentheses when
        // present. For example, name "A" and text "B" give "A(B)", and all three empty give an
        // empty string.
        StringBuffer result = new StringBuffer();

        if (!TextUtils.isEmpty(name)) {
            result.append(name);
        } else if (!TextUtils.isEmpty(all_name)) {
            result.append(all_name);
        }

        if (!TextUtils.isEmpty(text)) {
            result.append("(");
            result.append(text);
            result.append(")");
        }

        return result.toString();
    }

    @Override
    public Object clone() {
        AddMultipleMenuBean o = null;
        try {
            o = (AddMultipleMenuBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return o;
    }

}
