/*
 * Shows monitoring videos grouped by station, with a tab row kept in step with a scrolling video
 * list. loadData keeps each station that has videos as a tab and flattens the videos into one
 * list, tagging each with its tab's index. buildTabs draws the tabs and, after a delay, scrolls to
 * the selected one. When a scroll comes to rest, the first cell is mapped back to its tab through
 * that tag and the tabs are restyled; onTabSelected instead maps a tab ordinal to a list position.
 * Cell players are paused, resumed and released with the lifecycle through the adapter and
 * videoViews.
 */
package com.eltalix.maotai.activity;

import android.net.TrafficStats;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.eltalix.maotai.BaseMvpActivity;
import com.eltalix.maotai.R;
import app.ui.adapter.MonitorVideoAdapter;
import app.data.remote.ApiRepository;
import com.eltalix.maotai.model.IAppListProxy;
import com.eltalix.maotai.model.js.JavaScriptModel;
import com.eltalix.maotai.model.monitor.MonitorHeadModel;
import com.eltalix.maotai.model.monitor.MonitorListDetailModel;
import com.eltalix.maotai.model.monitor.MonitorTotalModel;
import app.presenter.PlaceholderPresenter;
import com.eltalix.maotai.widget.CustomCenterTabLayout;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.eltalix.maotai.widget.MonitorDividerDecorate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;
import app.ui.list.PageAdapter;
import net.talretra.framework.rx.request.CernoHttpPageRequest;
import app.util.Logger;

/**
 * 监控列表
 */
@ContentLayout(R.layout.activity_monitor_list)
public class MonitorListActivity extends BaseMvpActivity<PlaceholderPresenter> implements IAppListProxy.IAppListView , CustomCenterTabLayout.UiNotify, View.OnClickListener{
    @BindView(R.id.centerTabLayout)
    public CustomCenterTabLayout centerTabLayout;
    @BindView(R.id.recyclerView)
    public FeedRootRecyclerView recyclerView;
    /**
     * Every cell's player, collected as cells attach; iterated for release and back handling.
     */
    public List<VideoView> videoViews = new ArrayList<>();

    /**
     * One entry per station that has at least one video, in response order; each entry's index
     * equals its position in this list.
     */
    public List<MonitorHeadModel> tabModels;
    public MonitorVideoAdapter adapter;
    /**
     * Tab ordinal of the current selection; set from the marked tab when tabs come from the
     * network, and on each tab selection.
     */
    public int selectedTab;
    /**
     * The adapter is built with this same list instance, so loadData edits it in place and then
     * only notifies the adapter.
     */
    public List<MonitorTotalModel.VideoListBean> videoList;

    /**
     * Holds a list position, not a tab index: first the topmost cell after a scroll, then the
     * adapter's playable position.
     */
    public int firstItemPosition;
    /**
     * Posts the short-delay player refreshes that follow each programmatic scroll.
     */
    public Handler handler;
    @BindView(R.id.backImg)
    public ImageView backImg;

    @BindView(R.id.startLayout)
    public RelativeLayout startLayout;

    @BindView(R.id.stopLayout)
    public RelativeLayout stopLayout;

    /**
     * Device-wide received-byte count taken in initViews; onDestroy subtracts it to log the volume
     * received while the screen was open.
     */
    public long startRxBytes = 0;

    /**
     * Optional request from the intent; when present, its station id decides which tab starts
     * selected.
     */
    public JavaScriptModel jsModel;


    @Override
    public void initData() {
        super.initData();
        if(getIntent() != null && getIntent().getExtras() != null) {
            jsModel = (JavaScriptModel) getIntent().getExtras().getSerializable("serial_key");
        }
        handler = new Handler();
        videoViews = new ArrayList<>();

        tabModels = new ArrayList<>();
        videoList = new ArrayList<>();
        // The adapter receives videoList itself, which is why rebuilding that list and then
        // calling notifyDataSetChanged is enough to refresh the cells.
        adapter = new MonitorVideoAdapter(R.layout.item_monitor_detail_list, videoList);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start and stop buttons only flip the adapter's stop-all flag; any effect on
                // playback comes from the adapter.
                adapter.setStopAll(false);
            }
        });
        stopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setStopAll(true);
            }
        });

        backImg.setOnClickListener(this);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each cell layout is expected to hold a VideoView with id player. The contains
                // check keeps a recycled cell from adding its player twice, and this listener
                // never removes entries, so the list keeps every player seen.
                VideoView player = view.findViewById(R.id.player);
                if (!videoViews.contains(player)) {
                    videoViews.add(player);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.log("removeUserFul === ");
                    // 通过第一个可见子项得到当前播放位置
                    firstItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));

                    // Hands that position to scrollToPosition, which asks the adapter for a
                    // playable position from it, scrolls there and highlights that cell's tab.
                    scrollToPosition(firstItemPosition);

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Logger.log("removeUserFul === ");
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MonitorDividerDecorate(this));
        recyclerView.setAdapter(adapter);

        adapter.bindToRecyclerView(recyclerView);


        // Baseline for the traffic delta logged in onDestroy; the two log lines here print
        // absolute totals, not deltas.
        startRxBytes = TrafficStats.getTotalRxBytes();
        Logger.log("流量 =接收 "+TrafficStats.getTotalRxBytes());
        Logger.log("流量 =发送 "+TrafficStats.getTotalTxBytes());


        loadData();
    }

    @Override
    public void injectDependencies() {
        getActivityComponent()
                .inject(this);
    }


    /**
     * Scans linearly for the first list position that carries the given tab index. Because videos
     * are appended station by station, that is the tab's first video. Example: tabs with three and
     * two videos give indices [0,0,0,1,1], so index 1 yields position 3. An index with no videos,
     * or an empty list, yields 0.
     */
    public final int findPositionByIndexNo(int indexNo){
        List<MonitorTotalModel.VideoListBean> data  = adapter.getData();
        for(int i = 0; i < data.size(); i++){
            if(data.get(i).getIndexNo() == indexNo){
                Logger.log("scrollToTableUi = " + i);

                return i;
            }
        }
        return 0;
    }

    /**
     * Maps a list position back to its tab index; the position must lie within the adapter's data,
     * or the list lookup throws.
     */
    public final int getIndexNoAt(int position){
        List<MonitorTotalModel.VideoListBean> data = adapter.getData();

        return data.get(position).getIndexNo();
    }


    public final void loadData() {
        RequestHelper
                .subscribe(ApiRepository.getInstance().getVideoMonitors(), new ResponseSubscriber<List<MonitorTotalModel>>(this) {
                    @Override
                    public void onNext(List<MonitorTotalModel> stations) {
                        super.onNext(stations);

                        // Both lists are cleared before rebuilding, so a reload through
                        // onErrorReload replaces the previous stations rather than appending to
                        // them.
                        tabModels.clear();
                        videoList.clear();

                        Logger.log("dailyRoundModel " + stations.size());
                        List<MonitorTotalModel.VideoListBean> videos;

                        for (int i = 0, mSize = stations.size(); i < mSize; i++) {
                            MonitorTotalModel model = stations.get(i);

                            MonitorHeadModel headModel = new MonitorHeadModel();
                            headModel.setTitleName(model.getStationName());
                            // The index is the tab's position among kept tabs, not the station's
                            // in the response, so a skipped station with no videos leaves no gap.
                            headModel.setIndexNo(tabModels.size());
                            // With a request present, the tab whose station id matches it as a
                            // string is marked. Without one, only the first station in the
                            // response is marked, and since i counts every station, that default
                            // applies only when the first station has videos.
                            if(jsModel != null) {
                                Logger.log("dailyRoundModel = " + new Gson().toJson(jsModel) + "," + model.getStationId());
                                if(jsModel.getStationId().equals("" + model.getStationId())){
                                    headModel.setSelect(true);
                                }
                            }else if (i == 0) {
                                headModel.setSelect(true);
                            }
                            videos = model.getVideoList();
                            // Stations without videos get no tab and no list items. Example:
                            // stations A with two videos, B with none and C with one give tabs A=0
                            // and C=1, and list indices [0,0,1].
                            if(videos.size()>0){

                                tabModels.add(headModel);
                                for (MonitorTotalModel.VideoListBean bean : videos) {
                                    // Each video is tagged with its tab index so list
                                    // positions can be mapped back to tabs.
                                    bean.setIndexNo(headModel.getIndexNo());
                                }
                                videoList.addAll(videos);
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // The tab layout gets the models, and this activity as its UiNotify
                        // listener, before the tab views are built; fromNet=true lets buildTabs
                        // adopt the marked tab as selectedTab.
                        centerTabLayout.setListData(tabModels);
                        centerTabLayout.setUiNotify(MonitorListActivity.this);
                        buildTabs(tabModels,true);
                    }
                }.setErrorUIReference(this));
    }


    /**
     * Rebuilds the tab row from scratch. Existing tab views are removed first, so repeated calls
     * never stack tabs, and an empty list leaves the row empty and schedules nothing.
     */
    public final void buildTabs(List<MonitorHeadModel> list, boolean fromNet) {
        Logger.log("dailyRoundModel ");
        centerTabLayout.getLinear().removeAllViews();
        if (list.size() == 0) return;


        for (int i = 0; i < list.size(); i++) {
            final MonitorHeadModel model = list.get(i);
            View view = View.inflate(MonitorListActivity.this, R.layout.item_daily_title_item, null);
            centerTabLayout.addItemView(view, i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = 25;
            params.rightMargin = 25;
            TextView titleView = view.findViewById(R.id.titleTxt);
            TextView bottomView = view.findViewById(R.id.bottomTxt);
            titleView.setText(model.getTitleName());

            // The marked tab is drawn white and bold with its underline view shown; the others are
            // drawn in the light red colour with the underline gone. Only a call with fromNet true
            // copies the marked ordinal into selectedTab.
            if (model.isSelect()) {
                if(fromNet) {
                    selectedTab = i;
                }

                Logger.log("dailyRoundModel = " + new Gson().toJson(jsModel) + "," + selectedTab);
                titleView.setTextColor(getResources().getColor(R.color.colorWhite));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                bottomView.setVisibility(View.VISIBLE);
                titleView.getPaint().setFakeBoldText(true);

            } else {
                titleView.setTextColor(getResources().getColor(R.color.red_light_color));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                bottomView.setVisibility(View.GONE);
                titleView.getPaint().setFakeBoldText(false);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is passed to the tab layout's own click handling rather than selecting
                    // the tab here.
                    centerTabLayout.onItemClick(v);
                }
            });
        }

        // Deferred by 50 ms, so it runs after this method returns and after the new tab views have
        // been added. It then scrolls the row to the selected tab and the list to that tab's first
        // video.
        centerTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("list == " + selectedTab);
                centerTabLayout.scrollToIndex(selectedTab);
                centerTabLayout.invalidate();

                // selectedTab holds a tab index here, so fromNet=true maps it to a list
                // position first.
                scrollToTab(selectedTab,true);
            }
        },50);
    }

    /**
     * Drives the scroll-settled path: the adapter turns the given position into a playable one,
     * the list scrolls there, that cell's tab is highlighted and the players are refreshed.
     * scrollToTab already schedules a refresh, so a second one is posted here.
     */
    public final void scrollToPosition(int position) {
        firstItemPosition = adapter.findPlayablePosition(recyclerView, position);
        scrollToTab(firstItemPosition,false);
        Logger.log("firstItemPosition = " + firstItemPosition);
        updateTabStyles(firstItemPosition,false);

        scheduleScrollRefresh();
    }

    /**
     * After 10 ms, the adapter refreshes the players of the visible cells and then starts
     * auto-play, in that order.
     */
    public final void scheduleScrollRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.refreshVisiblePlayers(recyclerView);
                adapter.autoPlayVisible();
            }
        }, 10);
    }

    /**
     * useIndexNo is not used; the tab is always taken from the item's tab index at the
     * position.
     */
    public final void updateTabStyles(int position, boolean useIndexNo) {
        // The tab index is looked up before the null check, so the position must be valid even
        // when the tab row is missing.
        int selectedIndex = getIndexNoAt(position);
        Logger.log("dailyRoundModel ");
        Logger.log("scrollToTableUi = " + selectedIndex);

        if (centerTabLayout == null || centerTabLayout.getChildAt(0) == null) {
            return;
        }

        // The tab row is the layout's first child. Each tab is a ConstraintLayout with the title
        // at child 0 and the underline at child 1, matching what buildTabs inflates, and the loop
        // assumes one tab view per model. Example: position 4 in [0,0,0,1,1] gives index 1, which
        // highlights the second tab.
        LinearLayout tabRow = (LinearLayout) centerTabLayout.getChildAt(0);
        for (int i = 0; i < tabModels.size(); i++) {
            ConstraintLayout tab = (ConstraintLayout) tabRow.getChildAt(i);
            TextView titleView = (TextView) tab.getChildAt(0);
            TextView bottomView = (TextView) tab.getChildAt(1);

            // Compares the item's tab index with the tab's ordinal.
            if (selectedIndex == i) {
                titleView.setTextColor(getResources().getColor(R.color.colorWhite));
                bottomView.setTextColor(getResources().getColor(R.color.colorWhite));
                bottomView.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.red_light_color));
                bottomView.setTextColor(getResources().getColor(R.color.red_light_color));
                bottomView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                titleView.getPaint().setFakeBoldText(false);
            }
        }
        centerTabLayout.scrollToIndex(selectedIndex);
    }


    /**
     * With fromNet true, the argument is a tab index mapped to a list position; otherwise it
     * is already a position.
     */
    public final void scrollToTab(int index,boolean fromNet) {
        // Does nothing until the adapter exists. With fromNet true, tab 1 in [0,0,0,1,1] becomes
        // position 3 before the adapter scrolls.
        if (adapter != null) {
            if(fromNet){
                index = findPositionByIndexNo(index);
            }
            adapter.scrollToPosition(index);
            scheduleScrollRefresh();
        }
    }

    /**
     * Selects a tab by its ordinal: records it, scrolls the list and restyles the row the same way
     * updateTabStyles does. The notify flag is passed as scrollToTab's fromNet, so with notify
     * false the ordinal is used directly as a list position.
     */
    @Override
    public void onTabSelected(final int index, boolean notify) {
        Logger.log("dailyRoundModel ");
        selectedTab = index;
        scrollToTab(index,notify);

        LinearLayout tabRow = (LinearLayout) centerTabLayout.getChildAt(0);
        for (int i = 0; i < tabModels.size(); i++) {
            ConstraintLayout tab = (ConstraintLayout) tabRow.getChildAt(i);
            TextView titleView = (TextView) tab.getChildAt(0);
            TextView bottomView = (TextView) tab.getChildAt(1);

            if (index == i) {
                titleView.setTextColor(getResources().getColor(R.color.colorWhite));
                bottomView.setTextColor(getResources().getColor(R.color.colorWhite));
                bottomView.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.red_light_color));
                bottomView.setTextColor(getResources().getColor(R.color.red_light_color));
                bottomView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                titleView.getPaint().setFakeBoldText(false);
            }
        }

        centerTabLayout.scrollToIndex(index);
    }

    /**
     * The paging hooks return null; this list is filled by loadData, not through them.
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public CernoHttpPageRequest getRequest() {
        return null;
    }

    @Override
    public PageAdapter<MonitorListDetailModel> getAdapter() {
        return null;
    }

    /**
     * The loading-state callbacks are empty, so nothing on this screen reacts to them.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void hideNoNetWorkView() {

    }

    @Override
    public void showDataFlag(boolean isEmpty) {

    }

    @Override
    public void onLoadDataEnd(boolean isSuccess) {

    }

    @Override
    public boolean isAllowShowProgressUI() {
        return true;
    }

    @Override
    public boolean isAllowDealErrorUI() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs the megabytes received since initViews; for example, 5,242,880 bytes gives 5.0. The
        // sent figure is the absolute device total.
        long endRxBytes = TrafficStats.getTotalRxBytes();
        Logger.log("流量 =接收 "+(endRxBytes - startRxBytes)/1024.0/1024.0);
        Logger.log("流量 =发送 "+TrafficStats.getTotalTxBytes());

        // Players are released both through the adapter and through each VideoView collected in
        // videoViews.
        if (null != adapter) {
            adapter.releaseAll();
        }
        for(VideoView view : videoViews) {
            view.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming go only through the adapter; the collected VideoViews are not
        // touched here.
        if (null != adapter) {
            adapter.pauseAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null != adapter){
            adapter.resumeAll();
        }

    }

    @Override
    public void onBackPressed() {
        // The first player whose onBackPressed returns true consumes the press and ends the loop;
        // only when none does so does the default back handling run.
        for(VideoView  videoview: videoViews) {
            if(videoview.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onErrorReload() {
        super.onErrorReload();
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.backImg:
                MonitorListActivity.this.finish();
                break;
        }
    }

}
