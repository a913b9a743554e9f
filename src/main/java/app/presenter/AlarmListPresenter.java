/*
 * Loads an alarm list with two chained requests. The first fetches alarm levels, optionally for
 * one station, and on refresh pushes the station alarm types to the view. Only after it emits is
 * the first page of alarms requested with the list proxy's refresh query. loadMore fetches later
 * pages with the require query and skips the level step. The list proxy is created lazily and
 * bound to the view at first use.
 */
package app.presenter;

import com.eltalix.maotai.app.App;
import com.eltalix.maotai.model.AppList;
import com.eltalix.maotai.model.IKeyAppListProxy;
import com.eltalix.maotai.model.alarm.AlarmListDetailModel;
import com.eltalix.maotai.model.alarm.AlarmStationAlarmLevel;

import app.data.remote.ApiRepository;
import app.inject.BasePresenter;
import app.inject.Presenter;
import app.ui.view.AlarmListView;

import net.talretra.framework.rx.RequestHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class AlarmListPresenter extends BasePresenter<AlarmListView> implements Presenter<AlarmListView> {
    /**
     * Stays null until getListProxy is first called.
     */
    public IKeyAppListProxy<AlarmListDetailModel.ResultBean> listProxy;


    public AlarmListPresenter(App app) {
    }

    /**
     * The proxy receives the view that is attached at the moment of the first call.
     */
    public final IKeyAppListProxy<AlarmListDetailModel.ResultBean> getListProxy() {
        if (listProxy == null) {
            listProxy = new IKeyAppListProxy<>(getView(), this);
        }
        return listProxy;
    }

    public void loadAlarms(final boolean refresh, int stationId) {
        // A TreeMap keeps the query parameters sorted by key.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sysType", 6);
        map.put("projectType", 2);
        map.put("projectId", 11969);
        // A stationId of zero or below leaves the filter out, so levels are requested without a
        // station.
        if (stationId > 0) {
            map.put("stationId", stationId);
        }
        new AlarmStationAlarmLevel().setError(true);
        Observable<AlarmStationAlarmLevel> stationAlarmList = ApiRepository.getInstance().getAlarmLevel(map)
                .map(new Function<AlarmStationAlarmLevel, AlarmStationAlarmLevel>() {
                    @Override
                    public AlarmStationAlarmLevel apply(AlarmStationAlarmLevel alarmStationAlarmLevel) throws Exception {
                        // Alarm types are pushed only on refresh and only while a view is
                        // attached. The level result passes through unchanged in both cases.
                        if (getView() != null && refresh) {
                            getView().onAlarmTypesLoaded(alarmStationAlarmLevel.getStationAlarmList());
                        }
                        return alarmStationAlarmLevel;
                    }
                });
        // The level result is ignored, so it only gates the list request. If the level request
        // fails, no list request is made and the error reaches the refresh observer.
        RequestHelper.subscribe(stationAlarmList.flatMap(new Function<AlarmStationAlarmLevel, ObservableSource<AppList<AlarmListDetailModel.ResultBean>>>() {
            @Override
            public ObservableSource<AppList<AlarmListDetailModel.ResultBean>> apply(AlarmStationAlarmLevel alarmLevel) throws Exception {
                // The page query is built when the level response arrives, not when loadAlarms is
                // called.
                return api.getAlarmList(AlarmListPresenter.this.getListProxy().getRefreshBuild().buildQuery());
            }
        }), getListProxy().createRefreshListDataObserver().setErrorUIReference(getView()));

    }

    public void loadMore() {
        // Subscribes on the io scheduler, and results go to the observer that appends the next
        // page.
        RequestHelper.subscribe(api.getAlarmList(getListProxy().getRequireBuild().buildQuery())
                .subscribeOn(Schedulers.io()), getListProxy().createRequireListDataObserver());
    }

}
