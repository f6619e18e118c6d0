/*
 * Carries a list of picture ids as longs.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class FollowUpPicResultBean {
    public List<Long> pic_ids;
}
