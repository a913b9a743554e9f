/*
 * Shows a paged, pull-to-refresh list of alarms for one station. The presenter reads its request
 * parameters back through getRequest and fills the adapter returned by getAdapter. initData relies
 * on initArguments having run first, because it binds the adapter created there and reads
 * energyModel for the first load. Refresh, load-more, reloadWithModel and searchByLevels each set
 * the progress flags, change filter fields where needed and then ask the presenter to load. The
 * adapter's onDataChanged callback clears progressing and hides the loading image, and alarm types
 * from the presenter reach the hosting AlarmListActivity through messageHandler together with this
 * tab's index.
 */
package com.eltalix.maotai.fragment.alarm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.eltalix.maotai.R;
import com.eltalix.maotai.activity.AlarmListActivity;
import com.eltalix.maotai.fragment.BaseMvpFragment;
import com.eltalix.maotai.model.alarm.AlarmTypeDetailModel;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.presenter.AlarmListPresenter;
import app.ui.adapter.AlarmDealAdapter;
import app.ui.view.AlarmListView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.annotation.ContentLayout;
import app.ui.list.PageAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@ContentLayout(R.layout.fragment_alarm_list_layout)
public class AlarmListFragment
        extends BaseMvpFragment<AlarmListPresenter> implements AlarmListView, AlarmDealAdapter.DataChangedListener {

    /**
     * Built in initArguments around the same alarmList instance, so the list and the adapter share
     * one backing collection.
     */
    public AlarmDealAdapter adapter;
    public HomeEnergyModel energyModel;
    public List<MultiItemEntity> alarmList;
    @BindView(R.id.feetRecyclerView)
    public FeedRootRecyclerView feetRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.noDataTxt)
    public TextView noDataTxt;
    @BindView(R.id.loadImg)
    public ImageView loadImg;
    /**
     * Selects the alarmState filter in getRequest: 0 sends none, 1 sends 2, and 2 sends 1.
     */
    public  int tabIndex = 0;
    /**
     * Returned by isAllowShowProgressUI; the pull gestures set it false, while reloadWithModel and
     * searchByLevels set it true.
     */
    public boolean allowShowProgress = true;
    /**
     * Set true when a load starts and cleared only in onDataChanged; read through isProgressing.
     */
    public boolean progressing = false;

    public String alarmName;
    /**
     * An empty string leaves that filter out of the request; onAlarmTypesLoaded resets both
     * filters to empty.
     */
    public String alarmLevels = "";
    public String alarmRuleLevels = "";

    /**
     * The cast requires the host activity to be an AlarmListActivity; a message with what == 1
     * carries the alarm-type list in obj.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ((AlarmListActivity) getRxActivity()).updateAlarmTypes((List<AlarmTypeDetailModel>) msg.obj, tabIndex);
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableRefresh(true);
        adapter.bindToRecyclerView(feetRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getRxActivity());
        feetRecyclerView.setNestedScrollingEnabled(true);
        feetRecyclerView.setLayoutManager(linearLayoutManager);
        feetRecyclerView.setAdapter(adapter);
        // The first load passes true, as reloadWithModel does, while pull-to-refresh and
        // searchByLevels pass false.
        mPresenter.loadAlarms(true, energyModel.getStationId());
    }

    @Override
    public void injectComponent() {
        buildComponent().inject(this);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // The caller must supply "serial_key" and "int_key" arguments, otherwise energyModel or
        // tabIndex will be missing.
        energyModel = (HomeEnergyModel) getArguments().getSerializable("serial_key");
        tabIndex = getArguments().getInt("int_key");
        alarmList = new ArrayList<>();
        adapter = new AlarmDealAdapter(alarmList);
        // Registers this fragment so the adapter calls onDataChanged, which ends the progressing
        // state.
        adapter.setListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // onLoadMore is the load-more callback and onRefresh is the refresh callback; both hide the
        // separate progress UI.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                allowShowProgress = false;
                progressing = true;
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                allowShowProgress = false;
                progressing = true;
                mPresenter.loadAlarms(false, energyModel.getStationId());
            }
        });
    }

    @Override
    public boolean isAllowShowProgressUI() {
        return allowShowProgress;
    }

    @Override
    public void onAlarmTypesLoaded(List<AlarmTypeDetailModel> types) {
        alarmLevels = "";
        alarmRuleLevels = "";
        // Clearing the level filters above means the next request carries none. The types are
        // queued on messageHandler instead of being passed straight to the activity.
        Message message = new Message();
        message.obj = types;
        message.what = 1;
        messageHandler.sendMessage(message);
    }

    /**
     * Changes the station and name filter but keeps any level filters already set, and shows the
     * loading animation until onDataChanged.
     */
    public void reloadWithModel(HomeEnergyModel energyModel, String name) {
        alarmName = name;
        this.energyModel = energyModel;
        allowShowProgress = true;
        loadImg.setVisibility(View.VISIBLE);
        loadLoadingGif(loadImg);
        mPresenter.loadAlarms(true, this.energyModel.getStationId());
    }

    public boolean isProgressing() {
        return progressing;
    }

    /**
     * The filters are stored before the load so that the presenter's call to getRequest sees them.
     */
    public synchronized void searchByLevels(String alarmLevels, String alarmRuleLevels) {
        this.alarmLevels = alarmLevels;
        this.alarmRuleLevels = alarmRuleLevels;
        allowShowProgress = true;
        progressing = true;
        loadImg.setVisibility(View.VISIBLE);
        loadLoadingGif(loadImg);
        mPresenter.loadAlarms(false, this.energyModel.getStationId());
    }

    @Override
    public void hideNoNetWorkView() {

    }

    @Override
    public boolean isAllowDealErrorUI() {
        return true;
    }

    @Override
    public PageAdapter<MultiItemEntity> getAdapter() {
        return adapter;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public Map getRequest() {
        // TreeMap sorts the keys. For example, tabIndex 1 with stationId 5 gives alarmState=2,
        // projectId, projectType=2, stationId=5 and sysType=6, plus any non-empty name or level
        // filters.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("projectType", 2);
        params.put("sysType", 6);
        params.put("projectId", 11969);
        //当前没有选择电站 就取默认
        if (energyModel.getStationId() > 0) {
            params.put("stationId", energyModel.getStationId());
        }
        if (!TextUtils.isEmpty(alarmName)) {
            params.put("alarmName", alarmName);
        }
        Logger.log("alarmLevelNotify = " + alarmLevels + ",\n" + alarmRuleLevels);
        if (!TextUtils.isEmpty(alarmLevels)) {
            params.put("alarmLevels", alarmLevels);
        }
        if (!TextUtils.isEmpty(alarmRuleLevels)) {
            params.put("alarmRuleLevels", alarmRuleLevels);
        }
        // Any other tabIndex, including 0, sends no alarmState.
        if (tabIndex == 1) {
            params.put("alarmState", 2);
        } else if (tabIndex == 2) {
            params.put("alarmState", 1);
        }
        return params;
    }

    @Override
    public void onErrorReload() {
        super.onErrorReload();
        // progressing stays true until the adapter reports a data change.
        progressing = true;
        loadImg.setVisibility(View.GONE);
    }

    @Override
    public void showDataFlag(boolean isEmpty) {
        Logger.log("showDataFlag = " + isEmpty);
        // An empty list shows the no-data text.
        if (isEmpty) {
            noDataTxt.setVisibility(View.VISIBLE);
        } else {
            noDataTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressing = true;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadDataEnd(boolean success) {

    }

    @Override
    public void onDataChanged() {
        // This is the only place progressing is reset, so a load that never changes data leaves
        // isProgressing true.
        progressing = false;
        loadImg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Removing pending messages stops handleMessage from casting and updating the activity
        // after this fragment is destroyed.
        loadImg.clearAnimation();
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
