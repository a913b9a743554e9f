package app.module.common.picker;

public interface StationPickListener {

    /**
     * index into the names passed to StationPicker.show.
     */
    void onStationPick(int index);
}
