package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK (in-memory IM): each user's C2C conversations, newest first,
 * with their unread counts. unreadCount is the logged-in user's total.
 */
public class V2TIMConversationManager {
    long unreadCount;
    private final Map<String, Map<String, V2TIMConversation>> byUser = new HashMap<>();
    private final List<V2TIMConversationListener> listeners = new ArrayList<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        callback.onSuccess(unreadCount);
    }

    /** Pages of count conversations; nextSeq is the position of the next page's first one. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMConversation> all = sorted(user);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    private List<V2TIMConversation> sorted(String user) {
        List<V2TIMConversation> all = new ArrayList<>(conversations(user).values());
        Collections.sort(all, (a, b) -> Long.compare(time(b), time(a)));
        return all;
    }

    private static long time(V2TIMConversation c) {
        return c.lastMessage == null ? 0 : c.lastMessage.getTimestamp();
    }

    Map<String, V2TIMConversation> conversations(String user) {
        Map<String, V2TIMConversation> map = byUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            byUser.put(user, map);
        }
        return map;
    }

    /**
     * Puts a message into the conversation of owner with peer; an incoming one counts as unread. Its
     * name: peerName, else the peer's profile nickname, else (as long as it has none) the peer's id.
     */
    void store(String owner, String peer, String peerName, String peerFaceUrl, V2TIMMessage message, boolean incoming) {
        Map<String, V2TIMConversation> map = conversations(owner);
        V2TIMConversation conversation = map.get(peer);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new V2TIMConversation(peer);
            map.put(peer, conversation);
        }
        V2TIMUserFullInfo profile = V2TIMManager.getInstance().profiles.get(peer);
        if (peerName == null && profile != null) peerName = profile.getNickName();
        if (peerName != null) conversation.showName = peerName;
        else if (conversation.showName == null) conversation.showName = peer;
        if (peerFaceUrl != null) conversation.faceUrl = peerFaceUrl;
        conversation.lastMessage = message;
        if (incoming) conversation.unreadCount++;
        if (owner.equals(V2TIMManager.getInstance().getLoginUser())) {
            List<V2TIMConversation> changed = Collections.singletonList(conversation);
            for (V2TIMConversationListener listener : new ArrayList<>(listeners)) {
                if (isNew) listener.onNewConversation(changed);
                else listener.onConversationChanged(changed);
            }
            totalChanged();
        }
    }

    /** Marks the logged-in user's conversation with peer read; false if there is none. */
    boolean markRead(String peer) {
        String user = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation conversation = user == null ? null : conversations(user).get(peer);
        if (conversation == null) return false;
        if (conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            for (V2TIMConversationListener listener : new ArrayList<>(listeners)) {
                listener.onConversationChanged(Collections.singletonList(conversation));
            }
            totalChanged();
        }
        return true;
    }

    /** Recomputes the logged-in user's total unread count (also at login) and reports it. */
    void totalChanged() {
        String user = V2TIMManager.getInstance().getLoginUser();
        long total = 0;
        if (user != null) {
            for (V2TIMConversation c : conversations(user).values()) total += c.unreadCount;
        }
        unreadCount = total;
        for (V2TIMConversationListener listener : new ArrayList<>(listeners)) {
            listener.onTotalUnreadMessageCountChanged(total);
        }
    }
}
