/*
 * Carries one integer follow flag as a plain data holder.
 */
package cn.lanmevio.module_my.bean;

public class AgentFollowBean {
    public int is_follow;
}
