/*
 * Logging hook for IM events; d discards every message.
 */
package cn.lanmevio.common.utils.im;

/**
 * <p>im日志</p>
 */

public class IMLog {

    public static final String TOG = "ZY-TIM";

    // 不输出日志
    public static void d(String msg){
    }
}
