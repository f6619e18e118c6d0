/*
 * Contract details as name-value rows: base rows, other rows, one group of rows per subject, and
 * picture addresses. Each row also carries an int type, and the class defines two type values.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class ContractDetailsBean {

    /**
     * 数据类型 - 普通类型
     */
    public final static int VALUE_INT_DATA_TYPE = 1000;
    /**
     * 数据类型 - 图片类型
     */
    public final static int VALUE_INT_PICTURE_TYPE = 1001;

    public List<ItemBean> base;
    public List<ItemBean> other;
    public List<List<ItemBean>> subjectList;
    public List<String> pictures;


    public static class ItemBean {
        public int type;
        public String name;
        public String value;
    }

}
