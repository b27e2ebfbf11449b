/*
 * Keeps the unread count in one static field shared by every caller; instances carry nothing, so
 * readers call getUnreadCount.
 */
package com.renteto.parents.x.event.model;

/** Holds the unread message count; posting an instance asks the nav bar to show it again. */
public class UnreadCountRefresher {

    private static int unreadCount;

    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    public static void clearUnread() {
        unreadCount = 0;
    }

    public static int getUnreadCount() {
        return unreadCount;
    }
}
