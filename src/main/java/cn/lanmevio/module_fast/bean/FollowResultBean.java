package cn.lanmevio.module_fast.bean;

/**
 * 功能：关注结果
 */
public class FollowResultBean {

    /**
     * Both fields are ints. is_follow is not a boolean.
     */
    public int type;
    public int is_follow;
    /** The new-house project that the follow changed. */
    public long building_new_id;
}
