/*
 * An immutable event that carries the total count of unread messages to subscribers.
 */
package cn.lanmevio.common.utils.eventbus;

/**
 * 未读消息数
 */
public class MessageCountEvent {
    private final int total;

    public MessageCountEvent(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
