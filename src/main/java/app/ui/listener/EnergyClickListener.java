package app.ui.listener;

/**
 * The two shortcut buttons of the home energy grid.
 */
public interface EnergyClickListener {

    void onMonitorClick();

    void onAlarmClick();
}
