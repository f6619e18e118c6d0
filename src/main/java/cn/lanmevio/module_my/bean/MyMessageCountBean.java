/*
 * Carries one integer message total as a plain data holder.
 */
package cn.lanmevio.module_my.bean;

public class MyMessageCountBean {
    public int total;
}
