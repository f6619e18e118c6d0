/*
 * Holds the ids of contract pictures as a list of longs.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class ContractPicResultBean {

    public List<Long> pic_ids;
}
