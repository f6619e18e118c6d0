/*
 * Wraps one follow record in the UpdateRecordBean.ListBean shape.
 */
package cn.lanmevio.module_my.bean;


public class FollowAddOrEditBean {
    public UpdateRecordBean.ListBean info;
}
