/*
 * Keeps one lazily created notifier that passes an unread count to every registered listener. The
 * listener list is static, so all instances share it. addListener skips a listener already in the
 * list (by equals), and notifyUnreadCount calls the listeners in the order they were added.
 */
package app.location;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UnreadCountNotifier {
    public static UnreadCountNotifier instance;

    public static List<UnreadCountListener> listeners = new ArrayList<>();

    /**
     * Creates the instance on the first call with no locking, so the null check is not guarded
     * against concurrent first calls.
     */
    public static UnreadCountNotifier getInstance() {
        if (instance == null) {
            instance = new UnreadCountNotifier();
        }
        return instance;
    }

    public void addListener(UnreadCountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyUnreadCount(int unreadCount) {
        Logger.log("notifyUnreadCount ");
        for (UnreadCountListener listener : listeners) {
            listener.onUnreadCount(unreadCount);
        }
    }

    public void removeListener(UnreadCountListener listener) {
        listeners.remove(listener);
    }

}
