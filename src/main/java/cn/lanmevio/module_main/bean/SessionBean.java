/*
 * Carries a single session id string as a plain data holder.
 */
package cn.lanmevio.module_main.bean;

public class SessionBean {
    public String session_id;
}
