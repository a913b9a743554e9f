package app.location;

/**
 * Receives the value passed to LatLongNotifier.notifyLatLong for each notification.
 */
public interface LatLongListener {
    void onLatLong(int bnBoLocation);
}
