/*
 * An event that carries the index of the bottom menu item to select.
 */
package cn.lanmevio.common.utils.eventbus;

/**
 * 主页底部菜单选中
 */
public class MainBottomMenuEvent {
    public final int index;

    public MainBottomMenuEvent(int index) {
        this.index = index;
    }
}
