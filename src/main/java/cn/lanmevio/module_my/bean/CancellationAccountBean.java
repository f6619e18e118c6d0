/*
 * Carries one message string for an account cancellation result.
 */
package cn.lanmevio.module_my.bean;

public class CancellationAccountBean {
    public String msg;
}
