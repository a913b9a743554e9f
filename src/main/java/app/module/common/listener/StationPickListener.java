package app.module.common.listener;

/**
 * Called once per pick, after the popup has been dismissed.
 */
public interface StationPickListener {

    /**
     * index into the names passed to StationPicker.show.
     */
    void onStationPick(int index);
}
