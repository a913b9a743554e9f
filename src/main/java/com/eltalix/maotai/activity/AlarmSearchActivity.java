/*
 * Lets the user pick a station and type an alarm-name keyword, lists the matching alarm names from
 * the server, and returns the tapped name to the caller. initData reads the station list and the
 * preselected station from the launching intent. initViews attaches the list and starts the
 * search. performSearch turns debounced text changes into requests, and their results refill the
 * shared searchResults list behind resultAdapter. Each result carries the case-insensitive match
 * positions from findMatchIndexes, so the adapter can mark the keyword; picking a station replaces
 * currentStation and restarts the search.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.alarm.AlarmSearchModel;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.eltalix.maotai.widget.LinearLayoutDividerDecorate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;
import app.util.KeyboardUtils;

import app.ui.adapter.AlarmSearchAdapter;
import app.data.remote.ApiRepository;
import app.module.common.listener.StationPickListener;
import app.module.common.picker.StationPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 报警搜索Activity
 */
@ContentLayout(R.layout.activity_alarm_search)
public class AlarmSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cancelBtn) public Button cancelBtn;
    @BindView(R.id.projectTxt) public TextView projectTxt;
    @BindView(R.id.feetRecyclerView) public FeedRootRecyclerView feetRecyclerView;
    @BindView(R.id.searchTxt) public EditText searchTxt;
    @BindView(R.id.searchResultImg) public ImageView searchResultImg;
    @BindView(R.id.noDataNoticeTxt) public TextView noDataNoticeTxt;


    /**
     * Last trimmed search text. It is written inside switchMap before each request and read in
     * flatMap to compute match positions; while empty, findMatchIndexes returns no positions.
     */
    public String keyword = "";
    /**
     * Owned by resultAdapter. onNext clears and refills this list in place rather than replacing
     * it, so the adapter keeps seeing the same instance.
     */
    public List<AlarmSearchModel> searchResults;
    public AlarmSearchAdapter resultAdapter;
    /**
     * Parallel to stationNames: index i of stationNames is the name of stations.get(i), and the
     * picker callback relies on that.
     */
    public List<HomeEnergyModel> stations;
    public List<String> stationNames;
    public HomeEnergyModel currentStation;
    /**
     * Kept so that a new performSearch call can dispose the previous subscription before it
     * subscribes again.
     */
    public ResponseSubscriber<List<AlarmSearchModel>> searchSubscriber;

    @Override public void initData() {
        super.initData();

        // The preselected station may be absent; then the first entry of the station list is used
        // below, which requires that list to be non-empty.
        currentStation = (HomeEnergyModel)getIntent().getExtras().getSerializable("serial_key");

        stations = (List<HomeEnergyModel>)getIntent().getExtras().getSerializable("home_energy_station");
        // Built once from stations in the same order, so a picker position maps back to the same
        // station.
        stationNames = new ArrayList<>();
        for (HomeEnergyModel station : stations) {
            stationNames.add(station.getStationName());
        }
        if (currentStation == null) {
            currentStation = stations.get(0);
        }

        searchResults = new ArrayList<>();
        // The adapter wraps searchResults directly, so later changes to that list show after
        // notifyDataSetChanged.
        resultAdapter = new AlarmSearchAdapter(R.layout.item_alarm_search_project_layout, searchResults);
    }

    @Override public void initListeners() {
        super.initListeners();

        cancelBtn.setOnClickListener(this);
        projectTxt.setOnClickListener(this);

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Reads the row from the adapter's data, which is the same list as searchResults.
                bundle.putString("string_key", resultAdapter.getData().get(position).getSearchName());
                // The current station is returned as well, so the caller knows which station the
                // chosen alarm name belongs to.
                bundle.putSerializable("serial_key", currentStation);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override public void initViews() {
        super.initViews();

        // initData has already made sure currentStation is set.
        projectTxt.setText(currentStation.getStationName());

        feetRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        feetRecyclerView.addItemDecoration(new LinearLayoutDividerDecorate(this));
        feetRecyclerView.setAdapter(resultAdapter);

        // The first search starts only after the adapter is attached, because onNext updates the
        // adapter and the views.
        performSearch();
    }

    /**
     * Each call disposes the previous subscription to the text stream and starts a new one;
     * picking a station or hitting an error calls it again.
     */
    public final void performSearch() {

        // textChanges emits the current text on subscription, so a search runs at once with the
        // existing text. After that, a value passes only after 500 ms without further edits, timed
        // on the io scheduler. switchMap drops a pending request when newer text arrives, so only
        // results for the latest keyword reach onNext.
        Observable<List<AlarmSearchModel>> source = RxTextView.textChanges(searchTxt).debounce(500L, TimeUnit.MILLISECONDS, Schedulers.io())
                .switchMap(new Function<CharSequence, ObservableSource<? extends List<AlarmSearchModel>>>() {
            @Override public ObservableSource<List<AlarmSearchModel>> apply(CharSequence charSequence) throws Exception {
                TreeMap<String, Object> params = new TreeMap<>();
                // A station id of zero or less sends no stationId filter.
                if (currentStation.getStationId() > 0) {
                    params.put("stationId", currentStation.getStationId());
                }
                // Reads the field again instead of using charSequence and trims it; the same
                // keyword is handed to the adapter for highlighting.
                keyword = searchTxt.getText().toString().trim();
                resultAdapter.setKeyword(keyword);
                // An empty keyword sends no alarmName, so the request carries no name filter.
                if (!TextUtils.isEmpty(keyword)) {
                    params.put("alarmName", keyword);
                }

                return ApiRepository.getInstance().getAlarmNames(params)
                        .flatMap(new Function<List<String>, ObservableSource<List<AlarmSearchModel>>>() {
                    @Override public ObservableSource<List<AlarmSearchModel>> apply(List<String> names) throws Exception {
                        List<AlarmSearchModel> models = new ArrayList<>();
                        for (String name : names) {
                            // Example: the name "Low Voltage low" with the keyword "low" gives [0,
                            // 12], since matching ignores case.
                            List<Integer> indexList = findMatchIndexes(name, keyword);
                            AlarmSearchModel model = new AlarmSearchModel();
                            model.setSearchName(name);
                            model.setIncludeIndexList(indexList);
                            models.add(model);
                        }

                        return Observable.just(models);
                    }
                });
            }
        });

        // The earlier chain is disposed before the new one is subscribed, so only one text
        // listener feeds the list.
        if (searchSubscriber != null) searchSubscriber.dispose();
        // The new subscriber is stored in searchSubscriber as it is created, so the next call can
        // dispose it.
        RequestHelper.subscribe(source, searchSubscriber = new ResponseSubscriber<List<AlarmSearchModel>>(this) {

            @Override
            public void onNext(List<AlarmSearchModel> models) {
                super.onNext(models);

                // 绑定数据到控件
                searchResults.clear();
                searchResults.addAll(models);
                resultAdapter.notifyDataSetChanged();

                // 搜索无数据时显示提示
                if (models.size() == 0) {
                    noDataNoticeTxt.setVisibility(View.VISIBLE);
                    searchResultImg.setVisibility(View.VISIBLE);
                    feetRecyclerView.setVisibility(View.GONE);
                    noDataNoticeTxt.setText(getResources().getText(R.string.search_no_result));
                } else {
                    noDataNoticeTxt.setVisibility(View.GONE);
                    searchResultImg.setVisibility(View.GONE);
                    feetRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onError(Throwable e) {
                // An error ends the Rx chain, so a new chain is built to keep the field
                // searchable; performSearch disposes this subscriber first.
                performSearch();
            }
        }.setShow(false));
    }

    @Override
    public void finish() {
        super.finish();

        // Replaces the default closing animation with a fade-out, applied after super.finish for
        // this transition.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancelBtn) {
            finish();

        } else if (id == R.id.projectTxt) {
            // Hides the soft keyboard before the picker appears.
            KeyboardUtils.hideKeyboard(this);
            StationPicker.show(this, stationNames, projectTxt, new StationPickListener() {
                @Override public void onStationPick(int position) {
                    // The position indexes both stationNames and stations, which were filled in
                    // the same order.
                    projectTxt.setText(stationNames.get(position));
                    currentStation = stations.get(position);
                    // Restarts the chain so the new stationId applies; the text emitted on
                    // subscription triggers a fresh request.
                    performSearch();
                }
            });
        }
    }

    /**
     * 查询所有匹配的坐标位置
     */
    public static List<Integer> findMatchIndexes(String content, String pattern) {

        // A null or empty pattern yields no positions. This also stops a zero-length pattern from
        // matching at every offset in regionMatches.
        if (TextUtils.isEmpty(pattern)) {
            return new ArrayList<>();
        }
        List<Integer> indexes = new ArrayList<>();

        // Every start offset is tried, so overlapping matches are all reported: "aaa" with "aa"
        // gives [0, 1].
        int position = 0;
        // Positions past the last possible match fail in regionMatches, so no bounds check is needed.
        while (position < content.length()) {
            if (content.regionMatches(true, position, pattern, 0, pattern.length())) { // true 不区分大小写敏感
                indexes.add(position);
            }
            position++;
        }

        return indexes;
    }
}
