package cn.lanmevio.common.utils.eventbus;

/**
 * 房源详情变化
 */
public class HouseDetailsChangeEvent {
}
