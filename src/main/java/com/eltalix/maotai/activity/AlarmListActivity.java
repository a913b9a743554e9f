/*
 * Shows a station's alarms on three swipeable pages that share one horizontal strip of alarm-type
 * filters. initData builds the station list with a synthetic first entry, picks the current
 * station and creates the three fragments. initViews and initListeners then use the lists and
 * adapter it made, so it must run first. updateAlarmTypes records checked flags per page; page
 * changes restore them, and type taps update them before asking the visible fragment to search by
 * the checked levels. Picking a station, clearing the search or returning from the search screen
 * reloads all three fragments.
 */
package com.eltalix.maotai.activity;

import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.FragmentManager;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.fragment.alarm.AlarmListFragment;
import com.eltalix.maotai.model.alarm.AlarmTypeDetailModel;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.widget.FeedRootRecyclerView;

import app.ui.adapter.AlarmTypeAdapter;
import app.module.common.picker.StationPicker;
import app.module.common.listener.StationPickListener;

import app.annotation.ContentLayout;
import app.util.ClickUtils;
import app.util.DimenUtils;
import app.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

@ContentLayout(R.layout.activity_alarm_list)
public class AlarmListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.feetRecyclerView)
    public FeedRootRecyclerView feetRecyclerView;
    @BindView(R.id.viewPage)
    public ViewPager viewPage;
    @BindView(R.id.listTableLayout)
    public SlidingTabLayout listTableLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.projectTxt)
    public TextView projectTxt;
    @BindView(R.id.searchTxt)
    public TextView searchTxt;
    @BindView(R.id.search_ll_search)
    public LinearLayout search_ll_search;
    @BindView(R.id.search_tv_title)
    public TextView search_tv_title;
    @BindView(R.id.deleteImage)
    public ImageView deleteImage;

    /**
     * Tab titles from R.array.alarm_array; the pager takes its page count from this list, so it
     * must not be longer than fragments.
     */
    public List<String> titles;
    /**
     * Pages in tab order; index 0, 1 and 2 match the int_key each fragment receives, and the pager
     * hands out these same instances.
     */
    public ArrayList<AlarmListFragment> fragments = new ArrayList<>();

    public AlarmTypeAdapter alarmTypeAdapter;
    /**
     * Backing list of alarmTypeAdapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same object.
     */
    public List<AlarmTypeDetailModel> alarmTypes;
    // Checked flags of the alarm types, kept per tab position
    public TreeMap<Integer, List<Boolean>> checkedStates;


    /**
     * Parallel to stations: index i holds the name of stations.get(i), which the station picker
     * relies on when it reports an index.
     */
    public List<String> stationNames;
    public List<HomeEnergyModel> stations;
    public HomeEnergyModel currentStation;

    /**
     * Station id as text from the launching intent; an empty value selects the synthetic entry.
     */
    public String key;
    /**
     * Full travel of the search bar in pixels (62dp), which the offset listener clamps to.
     */
    public int maxScrollOffset;
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Station list passed in by the caller; the synthetic entry is inserted into this same
        // list below.
        stations = (List<HomeEnergyModel>) bundle.getSerializable("serial_key");
        key = getIntent().getExtras().getString("string_key");
        stationNames = new ArrayList<>();
        // Synthetic entry with id -1 added at index 0, so index 0 of both stations and
        // stationNames is this entry from here on.
        HomeEnergyModel stationAll = new HomeEnergyModel();
        stationAll.setStationName("\u5168\u90e8");
        stationAll.setStationId(-1);
        stations.add(0, stationAll);

        for (HomeEnergyModel model : stations) {
            stationNames.add(model.getStationName());
        }

        // With duplicate ids the last match wins; with no match or an empty key, index 0 is used.
        // For key "7" and ids -1, 3, 7, currentStation becomes the id-7 entry.
        if (TextUtils.isEmpty(key)) {
            currentStation = stations.get(0);
        } else {
            for (HomeEnergyModel model : stations) {
                if (model.getStationId() == Integer.parseInt(key)) {
                    currentStation = model;
                }
            }
            if (currentStation == null) {
                currentStation = stations.get(0);
            }
        }
        checkedStates = new TreeMap<>();
        titles = new ArrayList<>();
        String[] titleArray = this.getResources().getStringArray(R.array.alarm_array);
        Collections.addAll(titles, titleArray);

        // Each fragment gets its tab index under int_key and the same current station under
        // serial_key.
        AlarmListFragment allFragment = new AlarmListFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("int_key", 0);
        allBundle.putSerializable("serial_key", currentStation);
        allFragment.setArguments(allBundle);
        fragments.add(allFragment);

        AlarmListFragment clearedFragment = new AlarmListFragment();
        bundle = new Bundle();
        bundle.putInt("int_key", 1);
        bundle.putSerializable("serial_key", currentStation);
        clearedFragment.setArguments(bundle);
        fragments.add(clearedFragment);

        AlarmListFragment unclearedFragment = new AlarmListFragment();
        bundle = new Bundle();
        bundle.putInt("int_key", 2);
        bundle.putSerializable("serial_key", currentStation);
        unclearedFragment.setArguments(bundle);
        fragments.add(unclearedFragment);

        // Starts empty; updateAlarmTypes fills it.
        alarmTypes = new ArrayList<>();
        alarmTypeAdapter = new AlarmTypeAdapter(R.layout.item_alarm_type_list_layout, alarmTypes);
    }

    // Stores the checked flags of the given types for the tab and shows the types
    public synchronized void updateAlarmTypes(List<AlarmTypeDetailModel> models, int pos) {
        Logger.log("initTagMap = " + models.size());
        // Flags are read in list order, so index i of the saved list matches type i in alarmTypes.
        List<AlarmTypeDetailModel> copyModels = new ArrayList<>();
        copyModels.addAll(models);
        List<Boolean> checkedFlags = new ArrayList<>();
        for (AlarmTypeDetailModel model : copyModels) {
            checkedFlags.add(model.isChecked());
        }
        // A later call for the same pos overwrites that page's earlier flags.
        checkedStates.put(pos, checkedFlags);

        alarmTypes.clear();
        alarmTypes.addAll(models);
        alarmTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        deleteImage.setOnClickListener(this);
        search_ll_search.setOnClickListener(this);
        projectTxt.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Moves and shrinks the search bar and fades the title while the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // translationY runs from maxScrollOffset at offset 0 down to 0 and is clamped to
                // that range; with maxScrollOffset 62 and offset -20 it is (int)(62 - 24) = 38.
                int translationY = (int) (maxScrollOffset + offset * 1.2f);
                if (translationY > maxScrollOffset) translationY = maxScrollOffset;
                if (translationY <= 0) {
                    translationY = 0;
                }
                // With 62, the title hides once translationY is 46 or less (62 * 3 / 4 in integer
                // math).
                if (translationY <= maxScrollOffset * 3 / 4) {
                    search_tv_title.setVisibility(View.GONE);
                } else {
                    search_tv_title.setVisibility(View.VISIBLE);
                }
                search_ll_search.setTranslationY(translationY);

                // Divides by maxScrollOffset, so it relies on initViews having set it before any
                // scroll. With offset -20 and maxScrollOffset 62, alpha is 1 - 10/62, about 0.84.
                float alpha = (1.0f + (float) offset / 2f / (maxScrollOffset - 0));
                if (alpha < 0) alpha = 0;
                // Alpha below 0.65 is shown as fully transparent, so the title cuts out instead of
                // fading all the way.
                search_tv_title.setAlpha(alpha < 0.65 ? 0 : alpha);
                int maxLeftMargin = DimenUtils.dp2px(92);

                // marginScale grows 1.8 times as fast as alpha falls and is capped at 1: alpha
                // 0.84 gives 0.288, so the margin is 0.288 of 92dp, but never less than 10dp.
                float marginScale = (1.0f - alpha) * 1.8f;
                if (marginScale > 1) {
                    marginScale = 1;
                }
                int leftMargin = (int) (maxLeftMargin * marginScale);
                if (leftMargin < DimenUtils.dp2px(10)) {
                    leftMargin = DimenUtils.dp2px(10);
                }
                Logger.log("translationY " + translationY + "," + offset + "," + alpha + "," + (maxScrollOffset - 0) + "," + offset / 2 + "," + marginScale + "," + leftMargin);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) search_ll_search.getLayoutParams();
                // The app bar reports its offset on every layout: laying out again only on a change
                // keeps this from starting a new layout each frame.
                if (lp.leftMargin != leftMargin || lp.topMargin != 0) {
                    lp.setMargins(leftMargin, 0, DimenUtils.dp2px(10), 0);
                    search_ll_search.setLayoutParams(lp);
                }
            }
        });
        // Tab 0 starts selected with the large title size, matching highlightTab(0) in initViews.
        listTableLayout.setCurrentTab(0);
        listTableLayout.getTitleView(0).setTextSize(20);
        listTableLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager; when the page changes, onPageSelected restores that
                // page's checked flags.
                viewPage.setCurrentItem(position);
                highlightTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step with swipes. The strip shows one type list whose flags
                // are swapped per page, so updateAlarmTypes must already have stored flags for
                // this position.
                listTableLayout.setCurrentTab(position);
                highlightTab(position);
                applyCheckedState(position, alarmTypeAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        alarmTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.log("BaseQuickAdapter = " + position);
                // Taps are ignored while the visible page's fragment reports isProgressing, so its
                // filter flags never change during a request.
                int currentPos = viewPage.getCurrentItem();
                AlarmListFragment fragment = fragments.get(currentPos);
                if (fragment.isProgressing()) {
                    return;
                }
                AlarmTypeDetailModel alarmType = alarmTypes.get(position);
                boolean wasChecked = alarmType.isChecked();
                alarmType.setChecked(!wasChecked);
                alarmTypeAdapter.notifyDataSetChanged();
                // Saves the toggle under the visible page, so swiping back later restores it.
                saveCheckedState(viewPage.getCurrentItem(), position, alarmType.isChecked(), checkedStates);
                String urgent = "";
                String noUrgent = "";
                // Splits the checked types into two comma-joined request-name lists by value: "1"
                // goes to urgent, anything else to noUrgent. With checked A (value 1), B (value 2)
                // and C (value 1), the result is urgent "A,C" and noUrgent "B" once the trailing
                // commas are cut.
                for (AlarmTypeDetailModel type : alarmTypes) {
                    if (type.isChecked()) {
                        if (type.getValue().equals("1")) {
                            urgent += type.getRequestName() + ",";
                        } else {
                            noUrgent += type.getRequestName() + ",";
                        }
                    }
                }
                // The trailing comma is cut only when something was added, so an empty list
                // reaches the fragment as "".
                if (!TextUtils.isEmpty(urgent)) {
                    urgent = urgent.substring(0, urgent.length() - 1);
                }
                if (!TextUtils.isEmpty(noUrgent)) {
                    noUrgent = noUrgent.substring(0, noUrgent.length() - 1);
                }
                Logger.log("selectArithmetic = " + urgent + "," + noUrgent);
                fragment.searchByLevels(urgent, noUrgent);
            }
        });
        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the search text has non-blank content.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    deleteImage.setVisibility(View.GONE);
                } else {
                    deleteImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        deleteImage.setVisibility(View.GONE);
        if (stations.size() > 0) {
            projectTxt.setText(currentStation.getStationName());
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        feetRecyclerView.setLayoutManager(manager);
        feetRecyclerView.setAdapter(alarmTypeAdapter);

        maxScrollOffset = DimenUtils.dp2px(62);
        viewPage.setOffscreenPageLimit(titles.size());
        AlarmPagerAdapter adapter = new AlarmPagerAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so each fragment keeps its state while another
        // page is shown.
        viewPage.setOffscreenPageLimit(3);
        // Attaching the pager builds the tabs from getPageTitle, so highlightTab can then find
        // every title view.
        listTableLayout.setViewPager(viewPage);
        highlightTab(0);
    }

    /**
     * Styles every tab title: the selected one at 20sp opaque white, the others at 13sp white with
     * alpha 0x88.
     */
    public final void highlightTab(int position) {
        for (int i = 0; i < listTableLayout.getTabCount(); i++) {
            TextView titleView = listTableLayout.getTitleView(i);
            if (position == i) {
                titleView.setTextSize(20);
                titleView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                titleView.setTextSize(13);
                titleView.setTextColor(Color.parseColor("#88FFFFFF"));
            }
        }
    }

    /**
     * Copies saved flags onto the adapter's items by index. checkedStates needs an entry for
     * position, and that list must be no longer than the adapter's data.
     */
    public final void applyCheckedState(int position, AlarmTypeAdapter adapter) {
        List<Boolean> savedStates = checkedStates.get(position);
        for (int i = 0; i < savedStates.size(); i++) {
            adapter.getData().get(i).setChecked(savedStates.get(i));
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Changes one flag of a page's saved list in place. The page must already have flags and
     * typeIndex must fall within them; the put stores the same list object back.
     */
    public final void saveCheckedState(int position, int typeIndex, boolean checked, TreeMap<Integer, List<Boolean>> map) {
        List<Boolean> states = map.get(position);
        states.set(typeIndex, checked);
        map.put(position, states);
    }

    /**
     * Hands the pager the fragments built in initData rather than creating new ones; titles
     * supplies both the page count and each tab's text.
     */
    public class AlarmPagerAdapter extends FragmentPagerAdapter {

        public AlarmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String key = data.getExtras().getString("string_key");
            searchTxt.setText(key);
            currentStation = (HomeEnergyModel) data.getExtras().getSerializable("serial_key");
            projectTxt.setText(currentStation.getStationName());
            searchTxt.setText(key);
            for (AlarmListFragment alarmListFragment : fragments) {
                alarmListFragment.reloadWithModel(currentStation, key);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteImage:
                // When ClickUtils.isFastClick reports a quick repeat, the tap is dropped before
                // any reload starts.
                if (ClickUtils.isFastClick()) return;
                searchTxt.setText("");
                searchTxt.setHint(getResources().getString(R.string.search_alarm_info));
                // Clearing the text resets every page to the current station with no search text.
                for (AlarmListFragment alarmListFragment : fragments) {
                    alarmListFragment.reloadWithModel(currentStation, "");
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.projectTxt:
                // The picker reports an index into stationNames, which matches stations because
                // the two lists are parallel; every page reloads with that station and an empty
                // search.
                StationPicker.show(AlarmListActivity.this, stationNames, projectTxt, new StationPickListener() {
                    @Override
                    public void onStationPick(int index) {
                        currentStation = stations.get(index);
                        projectTxt.setText(stationNames.get(index));
                        searchTxt.setText("");
                        searchTxt.setHint(getResources().getString(R.string.search_alarm_info));
                        for (AlarmListFragment alarmListFragment : fragments) {
                            alarmListFragment.reloadWithModel(stations.get(index), "");
                        }
                    }
                });
                break;
            case R.id.search_ll_search:
                // Sends the current station and the full list, synthetic entry included, to the
                // search screen; its result comes back through onActivityResult with request code
                // 10001.
                Intent intent = new Intent(AlarmListActivity.this, AlarmSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serial_key", currentStation);
                bundle.putSerializable("home_energy_station", (Serializable) stations);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10001, ActivityOptions.makeSceneTransitionAnimation(this, view, "myButton1").toBundle());
                break;
        }
    }
}
