package app.ui.view;

import com.eltalix.maotai.model.IKeyAppListProxy;
import com.eltalix.maotai.model.alarm.AlarmTypeDetailModel;

import java.util.List;

/**
 * Alarm list screen. The list items are AlarmListDetailModel.ResultBean (the screen's adapter is
 * typed by their MultiItemEntity interface, hence the raw list view).
 */
public interface AlarmListView extends IKeyAppListProxy.IAppListView {

    /**
     * The station's alarm levels arrived (on refresh only).
     */
    void onAlarmTypesLoaded(List<AlarmTypeDetailModel> types);
}
