package app.location;

/**
 * Receives the value passed to UnreadCountNotifier.notifyUnreadCount for each notification.
 */
public interface UnreadCountListener {
    /**
     * Called on whatever thread called notifyUnreadCount.
     */
    void onUnreadCount(int unreadCount);
}
