/*
 * Stand-in for the IM kit's RongIM (not served here): the connection status and unread count of
 * this process. What the IM server would push (a new unread count, a kick-off by another device)
 * is reported through reportUnreadCount and reportStatus.
 */
package io.rong.imkit;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static ConnectionStatusListener statusListener;
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private int unreadCount;
    private final List<IUnReadMessageObserver> observers = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /**
     * This stub connects at once on the calling thread and accepts any non-null token, whereas the
     * real connect takes a callback and checks the token with the server asynchronously.
     */
    public static void connect(String token) {
        INSTANCE.reportStatus(token == null ? ConnectionStatus.TOKEN_INCORRECT : ConnectionStatus.CONNECTED);
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        reportStatus(ConnectionStatus.DISCONNECTED);
    }

    /** Told the count now and on each change, over all conversation types. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        observers.add(observer);
        observer.onCountChanged(unreadCount);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    public void reportUnreadCount(int count) {
        unreadCount = count;
        for (IUnReadMessageObserver observer : observers) {
            observer.onCountChanged(count);
        }
    }

    public void reportStatus(ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }
}
