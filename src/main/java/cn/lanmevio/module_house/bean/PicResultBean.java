/*
 * Holds a list of picture ids as Long values, the element type SubmitPicId.getData accepts.
 */
package cn.lanmevio.module_house.bean;

import java.util.List;

public class PicResultBean {
    public List<Long> pic_ids;
}
