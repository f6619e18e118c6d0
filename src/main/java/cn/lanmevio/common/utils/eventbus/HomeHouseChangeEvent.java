package cn.lanmevio.common.utils.eventbus;

/**
 * 首页房源变化
 */
public class HomeHouseChangeEvent {
}
