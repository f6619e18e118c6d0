package cn.lanmevio.common.utils.eventbus;

/**
 * 登录状态变化
 */
public class LoginChangeEvent {
}
