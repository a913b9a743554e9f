package app.location;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LatLongNotifier {
    public static LatLongNotifier instance;

    /**
     * Listeners are held in a static list, so every notifier instance shares them and they stay
     * registered until removed.
     */
    public static List<LatLongListener> listeners = new ArrayList<>();

    public static LatLongNotifier getInstance() {
        if (instance == null) {
            instance = new LatLongNotifier();
        }
        return instance;
    }

    public void addListener(LatLongListener listener) {
        // Registering the same listener twice is a no-op, so it is called once per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyLatLong(int bnBoLocation) {
        Logger.log("notifyLatLong ");
        // Listeners run in registration order on the calling thread; removing one from inside its
        // callback would modify the list mid-iteration.
        for (LatLongListener listener : listeners) {
            listener.onLatLong(bnBoLocation);
        }
    }

    public void removeListener(LatLongListener listener) {
        listeners.remove(listener);
    }

}
