package com.eltalix.maotai.fragment.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.maotai.R;
import com.eltalix.maotai.activity.AlarmListActivity;
import com.eltalix.maotai.activity.EnergyStationDetailActivity;
import com.eltalix.maotai.activity.HomeSearchActivity;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.activity.MonitorListActivity;
import com.eltalix.maotai.fragment.BaseLazyFragment;
import com.eltalix.maotai.model.AppList;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.energy.HomeEnergyWeatherModel;
import com.eltalix.maotai.model.message.MessageModel;
import com.eltalix.maotai.model.weather.WeatherTotalModel;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.eltalix.maotai.widget.GridLayoutDividerDecorate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.adapter.HomeEnergyAdapter;
import app.data.remote.ApiRepository;
import app.ui.listener.EnergyClickListener;
import app.main.core.listener.SpanSizeProvider;
import app.location.UnreadCountListener;
import app.location.UnreadCountNotifier;
import app.main.core.util.CustomTagHandler;
import app.date.DateUtils;
import app.date.WeekUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;
import app.util.Logger;
import app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

/**
 * 首页fragment
 */
@ContentLayout(R.layout.fragment_home_page)
public class HomePageFragment extends BaseLazyFragment implements View.OnClickListener, EnergyClickListener, UnreadCountListener {
    /**
     * View fields are assigned by HomePageFragment_ViewBinding and set back to null when the
     * binding is cleared, so they hold values only between those two points.
     */
    @BindView(R.id.weatherTxt)
    public TextView weatherTxt;
    @BindView(R.id.arrowDownBtn)
    public ImageButton arrowDownBtn;
    @BindView(R.id.monitorLayout)
    public RelativeLayout monitorLayout;
    @BindView(R.id.alarmLayout)
    public RelativeLayout alarmLayout;
    @BindView(R.id.todayLayout)
    public ConstraintLayout todayLayout;
    @BindView(R.id.functionRecyclerView)
    public FeedRootRecyclerView functionRecyclerView;
    @BindView(R.id.weatherImg)
    public ImageView weatherImg;
    @BindView(R.id.humidityTxt)
    public TextView humidityTxt;
    @BindView(R.id.windDirectionTxt)
    public TextView windDirectionTxt;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.searchEdit)
    public EditText searchEdit;
    @BindView(R.id.alarmBtn)
    public ImageButton alarmBtn;
    @BindView(R.id.vzTxt)
    public TextView vzTxt;
    @BindView(R.id.headImg)
    public ImageView headImg;
    @BindView(R.id.unReadTxt)
    public TextView unReadTxt;

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.card_view)
    public ConstraintLayout card_view;

    /**
     * Filled only when a weather reply arrives without its error flag; a failed weather request
     * leaves the previous values in place.
     */
    public List<WeatherTotalModel.RecentWeatherBean> recentWeather;//近期天气
    public WeatherTotalModel.CurrentWeatherBean currentWeather;//实时天气

    /**
     * The adapter is built on this list in initArguments, so refreshing clears and refills this
     * same list instead of replacing it.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> adapterItems;//显示类数据
    public HomeEnergyAdapter adapter;

    public List<HomeEnergyModel> energyStations;

    /**
     * True while the bar is at least partly expanded; the offset listener sets it and the arrow
     * handlers read it to choose the toggle direction.
     */
    public boolean appBarExpanded;//抽屉未完全收起时为true
    /**
     * Taken from the message list reply and passed to UnreadCountNotifier after each successful load.
     */
    public int bannerId;//消息列表返回的banner


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        smartRefreshLayout.setNestedScrollingEnabled(false);
        // Two columns; each item's span (1 or 2) is read from the item itself through the lookup
        // set below.
        GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 2);
        functionRecyclerView.setLayoutManager(layoutManager);
        functionRecyclerView.addItemDecoration(new GridLayoutDividerDecorate(getHostActivity()));
        functionRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(functionRecyclerView);
        // Every adapter item must implement SpanSizeProvider, or the cast in this lookup throws
        // while the grid lays out.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((SpanSizeProvider) adapter.getData().get(position)).getSpanSize();
            }
        });
        // Runs after the adapter is attached so the first reply lands in a list the grid already
        // shows.
        loadData();
    }

    /**
     * 设置状态栏
     */
    @Override
    public void setStatusBarColor() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(getHostActivity(), 0, null);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        setStatusBarColor();
    }

    /**
     * Fires the weather, energy station and message requests together and combines them. A failed
     * weather request gives the prepared error model, so the earlier weather is kept; a failure in
     * either of the other two goes to onError and nothing is shown.
     */
    public final void loadData() {
        //获取信息内容列表
        CernoHttpCommonRequest messageFolderRequest = new CernoHttpCommonRequest();
        messageFolderRequest.put("type", 2);
        messageFolderRequest.put("pageNumber", 1);
        messageFolderRequest.put("pageSize", 20);
        Observable<AppList<MessageModel.ResultBean>> messageObservable = ApiRepository.getInstance().getMessageList(messageFolderRequest.toRequestBody()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        //获取banner消息
        TreeMap<String, Object> bannerMap = new TreeMap<>();
        // Built but never sent with any request.
        bannerMap.put("projectId", 43);
        //获取实时天气
        WeatherTotalModel defaultWeatherModel = new WeatherTotalModel();
        defaultWeatherModel.setError(true);
        Observable<WeatherTotalModel> todayWeatherObservable = ApiRepository.getInstance().getWeather().onErrorReturnItem(defaultWeatherModel).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        //首页能源站
        TreeMap<String, Object> energyStationMap = new TreeMap<>();
        Observable<List<HomeEnergyModel>> energyStationObservable = ApiRepository.getInstance().getEnergyStations(energyStationMap).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        RequestHelper.subscribe(Observable.zip(todayWeatherObservable, energyStationObservable, messageObservable, new Function3<WeatherTotalModel, List<HomeEnergyModel>, AppList<MessageModel.ResultBean>, List<HomeEnergyModel>>() {
            @Override
            public List<HomeEnergyModel> apply(WeatherTotalModel weatherTotalModel, List<HomeEnergyModel> homeEnergyModels, AppList<MessageModel.ResultBean> resultBeanAppList) throws Exception {
                // An error reply keeps the earlier weather, so a failed refresh still shows the
                // last good data.
                if (!weatherTotalModel.isError()) {
                    recentWeather = weatherTotalModel.getRecentWeather();
                    currentWeather = weatherTotalModel.getCurrentWeather();
                }
                energyStations = homeEnergyModels;
                // Unboxing cast; a null banner in the reply throws here and the whole load fails.
                bannerId = (Integer) resultBeanAppList.getBanner();
                Logger.log("todayWeatherModel = " + (currentWeather == null) + ",");
                return homeEnergyModels;
            }
        }), new ResponseSubscriber<List<HomeEnergyModel>>(getHostActivity()) {
            @Override
            public void onNext(List<HomeEnergyModel> homeEnergyModels) {
                super.onNext(homeEnergyModels);
                UnreadCountNotifier.getInstance().notifyUnreadCount(bannerId);
                // Ends the pull-to-refresh spinner; onError does the same so the spinner never
                // hangs.
                smartRefreshLayout.finishRefresh();
                card_view.setVisibility(View.VISIBLE);//显示抽屉
                //收起抽屉
                appBarLayout.setExpanded(false, false);
                // Cleared only on success; after a failure the previous stations stay on screen.
                adapterItems.clear();
                arrowDownBtn.setBackgroundResource(R.mipmap.icon_arrow_down);
                //更新天气ui
                if (currentWeather != null) {
                    updateWeatherViews();
                    //绑定近期天气数据
                    HomeEnergyWeatherModel homeEnergyWeatherModel = new HomeEnergyWeatherModel();
                    homeEnergyWeatherModel.setTotalWeatherList(recentWeather);
                    bindWeatherList(homeEnergyWeatherModel);
                }

                adapterItems.addAll(homeEnergyModels);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                smartRefreshLayout.finishRefresh();
            }
        }.setShow(false).setErrorUIReference(this));
    }

    /**
     * 更新天气ui
     */
    public final void updateWeatherViews() {
        // The null check also guards direct callers; loadData only calls this when current weather
        // is present.
        Logger.log("todayWeatherModel = " + (currentWeather == null) + "");
        if (currentWeather == null) {
            ToastUtils.makeText(getHostActivity(), getHostActivity().getResources().getString(R.string.weather_notice)).show();
            return;
        }
        Logger.log("todayWeatherModel = " + (currentWeather == null) + "");
        // The degree sign sits in a custom tag that CustomTagHandler styles; the temperature fills
        // the first argument.
        String content = String.format("%1$s<bluefont  color='#A6FFFFFF' size='12'>℃</bluefont>", currentWeather.getQw());
        weatherTxt.setText(Html.fromHtml(content, null, new CustomTagHandler()));
        weatherImg.setImageResource(currentWeather.getTemperatureSource());

        humidityTxt.setText(getHostActivity().getResources().getString(R.string.yumidity_str, currentWeather.getHumidity()));
        windDirectionTxt.setText(getHostActivity().getResources().getString(R.string.wind_direction_str, currentWeather.getWindDirection()));
        vzTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 当日天气+近期天气赋值
     */
    public final void bindWeatherList(HomeEnergyWeatherModel totalWeatherModel) {
        // Expects at most five entries, since there are five slots per row; a sixth entry overruns
        // the arrays and a null list throws in the loop.
        List<WeatherTotalModel.RecentWeatherBean> totalWeatherList = totalWeatherModel.getTotalWeatherList();

        Logger.log("weatherLayout = " + (totalWeatherList == null) + "");

        TextView[] weekDays = new TextView[]{(TextView) findView(R.id.weekDay1Txt), (TextView) findView(R.id.weekDay2Txt), (TextView) findView(R.id.weekDay3Txt), (TextView) findView(R.id.weekDay4Txt), (TextView) findView(R.id.weekDay5Txt)};
        ImageView[] weatherImgs = new ImageView[]{(ImageView) findView(R.id.weather1Img), (ImageView) findView(R.id.weather2Img), (ImageView) findView(R.id.weather3Img), (ImageView) findView(R.id.weather4Img), (ImageView) findView(R.id.weather5Img)};
        TextView[] monthDays = new TextView[]{(TextView) findView(R.id.monthDay1Txt), (TextView) findView(R.id.monthDay2Txt), (TextView) findView(R.id.monthDay3Txt), (TextView) findView(R.id.monthDay4Txt), (TextView) findView(R.id.monthDay5Txt)};
        for (int i = 0; i < totalWeatherList.size(); i++) {
            WeatherTotalModel.RecentWeatherBean recentWeatherBean = totalWeatherList.get(i);
            // The third slot is labelled as today, so the list is expected to run two days before
            // today to two days after.
            if (i == 2) {
                weekDays[i].setText("今天");
            } else {
                weekDays[i].setText(WeekUtils.getWeekOfDate(DateUtils.parseDate(recentWeatherBean.getDate(), DateUtils.dateFormat)));
            }
            weatherImgs[i].setImageResource(recentWeatherBean.getTemperatureSource());
            // Shows the two values joined by a slash, for example "12/25" when getQw2 is 12 and
            // getQw1 is 25.
            monthDays[i].setText(recentWeatherBean.getQw2() + "/" + recentWeatherBean.getQw1());
        }
        todayLayout.setBackgroundResource(R.drawable.shape_today_weather_bg);
    }

    @Override
    public void onUnreadCount(int warnNumber) {
        Logger.log("notifyWarnNumber = " + warnNumber);
        unReadTxt.setVisibility(warnNumber == 0 ? View.GONE : View.VISIBLE);
        unReadTxt.setText(warnNumber > 99 ? "99+" : String.valueOf(warnNumber));
    }

    @Override
    public void onAlarmClick() {//告警列表
        Intent intent = new Intent(getHostActivity(), AlarmListActivity.class);
        Bundle bundle = new Bundle();
        // The station list is passed as an extra; it may be null if no load has finished yet,
        // since this path has no null check.
        bundle.putSerializable("serial_key", (Serializable) energyStations);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onMonitorClick() {//设备监控
        Intent intent = new Intent(getHostActivity(), MonitorListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headImg://头像
                // Shares the toggle logic with arrowDownBtn: an open bar is collapsed, a collapsed
                // one expanded, both animated.
                if (appBarExpanded) {
                    appBarLayout.setExpanded(false, true);
                    arrowDownBtn.setBackgroundResource(R.mipmap.icon_arrow_down);
                } else {
                    appBarLayout.setExpanded(true, true);
                    arrowDownBtn.setBackgroundResource(R.mipmap.icon_arrow_up);
                }
                break;
            case R.id.searchEdit://搜索
                Intent homeSearchIntent = new Intent(getHostActivity(), HomeSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("home_energy_station", (Serializable) energyStations);
                homeSearchIntent.putExtras(bundle);

                // The shared view name must match the one set on the target activity's view for
                // the transition to link them.
                startActivityForResult(homeSearchIntent, 10001, ActivityOptions.makeSceneTransitionAnimation(getHostActivity(), v, "myButton1").toBundle());
                break;

            case R.id.alarmBtn://消息中心
                startActivity(new Intent(getHostActivity(), MessageCenterActivity.class));
                break;
            case R.id.monitorLayout://设备监控
                Intent monitorIntent = new Intent(getHostActivity(), MonitorListActivity.class);
                startActivity(monitorIntent);
                break;
            case R.id.alarmLayout://告警详情
                // Blocks opening alarms until a load has filled the station list.
                if (energyStations == null) {
                    ToastUtils.makeText(getHostActivity(), "获取能源站失败").show();
                    return;
                }
                Intent alarmIntent = new Intent(getHostActivity(), AlarmListActivity.class);
                Bundle alarmBundle = new Bundle();
                alarmBundle.putSerializable("serial_key", (Serializable) energyStations);
                alarmIntent.putExtras(alarmBundle);
                startActivity(alarmIntent);
                break;
            case R.id.arrowDownBtn:
                if (appBarExpanded) {
                    appBarLayout.setExpanded(false, true);
                    arrowDownBtn.setBackgroundResource(R.mipmap.icon_arrow_down);
                } else {
                    appBarLayout.setExpanded(true, true);
                    arrowDownBtn.setBackgroundResource(R.mipmap.icon_arrow_up);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before destruction so the notifier keeps no reference to a dead fragment.
        UnreadCountNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onErrorReload() {
        super.onErrorReload();
        // Retrying after the error screen repeats the whole combined load.
        loadData();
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
    public void initArguments() {
        super.initArguments();
        // Registers here, in the earliest hook shown; onDestroy removes it.
        UnreadCountNotifier.getInstance().addListener(this);
        adapterItems = new ArrayList<>();

        // The list is given to the adapter once; later loads only change its contents.
        adapter = new HomeEnergyAdapter(adapterItems);
        adapter.setButtonListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        headImg.setOnClickListener(this);
        alarmBtn.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        monitorLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        arrowDownBtn.setOnClickListener(this);
        //下拉刷新
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);//设置刷新
        // Only the refresh callback acts; the other one is left empty, since loading more is
        // turned off above.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadData();//下拉刷新
            }
        });

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int position) {
                // Station clicks need the list, because it is sent along to the detail screen.
                if (energyStations == null) {
                    ToastUtils.makeText(getHostActivity(), "获取能源站失败").show();
                    return;
                }
                com.chad.library.adapter.base.entity.MultiItemEntity item = HomePageFragment.this.adapter.getData().get(position);
                // Only energy station items open details; other item types ignore clicks.
                if (item instanceof HomeEnergyModel) {//点击能源站详情
                    Intent intent = new Intent(getHostActivity(), EnergyStationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial_key", (Serializable) HomePageFragment.this.adapter.getData().get(position));
                    bundle.putSerializable("home_energy_station", (Serializable) energyStations);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //抽屉展开监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //展开verticalOffset=0，收起为负数
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appBarExpanded = false;//完全收起
                    arrowDownBtn.setBackgroundResource(R.mipmap.icon_arrow_down);
                } else {
                    appBarExpanded = true;//展开
                    arrowDownBtn.setBackgroundResource(R.mipmap.icon_arrow_up);
                }
            }
        });
        functionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.log("onScrolled == " + dy);
            }
        });
    }
}
