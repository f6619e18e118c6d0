/*
 * Wraps a single list of AddMultipleMenuBean entries.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class EffectListBean {

    public List<AddMultipleMenuBean> list;

}
