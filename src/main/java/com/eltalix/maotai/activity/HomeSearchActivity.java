/*
 * Runs the search screen. The presenter watches searchEdit and hands matches to showSearchResult,
 * which switches between the result list, a no-result notice and the search history. The history
 * is a list of BaseSearchModel stored as JSON under search_history in AppPrefs, newest first and
 * capped at 10, and shown as tags in historyHistory. Picking a result records it in that history,
 * then either finishes or opens a detail screen chosen by the item's class; tapping a history tag
 * makes the same choice from the item's type number. initData creates historyList and
 * resultAdapter, so it must run before initListeners and initViews use them.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalix.maotai.BaseMvpActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.search.BaseSearchModel;
import com.eltalix.maotai.model.search.HomeSearchModel;
import com.eltalix.maotai.model.search.HomeSearchItemModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.ui.adapter.HomeSearchAdapter;
import app.prefs.AppPrefs;
import app.presenter.SearchPresenter;
import app.ui.view.SearchView;
import app.util.ClickUtils;
import app.util.Logger;

import app.annotation.ContentLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ContentLayout(R.layout.activity_search)
public class HomeSearchActivity extends BaseMvpActivity<SearchPresenter> implements View.OnClickListener, SearchView {
    @BindView(R.id.cancelBtn)
    public Button cancelBtn;
    @BindView(R.id.clearBtn)
    public ImageButton clearBtn;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.historyHistory)
    public TagFlowLayout historyHistory;
    @BindView(R.id.searchEdit)
    public EditText searchEdit;
    @BindView(R.id.searchResultImg)
    public ImageView searchResultImg;
    @BindView(R.id.noDataNoticeTxt)
    public TextView noDataNoticeTxt;
    @BindView(R.id.historyLayout)
    public RelativeLayout historyLayout;

    /**
     * Built in initViews over historyList. Each history change below is followed by
     * notifyDataChanged.
     */
    public TagAdapter historyAdapter;
    public HomeSearchAdapter resultAdapter;
    /**
     * Shared by the tag adapter, the result click handler and reloadHistory. It is cleared and
     * refilled in place but never reassigned after initData.
     */
    public List<BaseSearchModel> historyList;
    /**
     * Passed on unchanged as home_energy_station to every detail screen opened from here.
     */
    public List<HomeEnergyModel> stationList;
    /**
     * Rebuilt for each pick just before it is bundled as serial_key.
     */
    public HomeEnergyModel station;


    @Override
    public void initData() {
        super.initData();
        // getExtras() must be non-null, so whatever launches this screen has to supply a bundle.
        stationList = (List<HomeEnergyModel>) getIntent().getExtras().getSerializable("home_energy_station");
        historyList = new ArrayList<>();
        String historyJson = AppPrefs.getInstance().getString("search_history", "");
        // An empty or missing stored value means no history. The null check covers stored JSON
        // that parses to null.
        if (!TextUtils.isEmpty(historyJson)) {
            List<BaseSearchModel> list = new Gson().fromJson(historyJson, new TypeToken<List<BaseSearchModel>>() {
            }.getType());
            if (list != null) {
                historyList.addAll(list);
            }
        }
        // Starts empty; showSearchResult fills it.
        resultAdapter = new HomeSearchAdapter(new ArrayList<>());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        clearBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The result list mixes HomeSearchItemModel entries with selectable entries. Taps
                // on a HomeSearchItemModel do nothing, and the cast below assumes every other
                // entry is a BaseSearchModel.
                if (resultAdapter.getData().get(position) instanceof HomeSearchItemModel) {
                    return;
                }
                BaseSearchModel item = (BaseSearchModel) resultAdapter.getData().get(position);
                // History is capped at 10. The duplicate is removed before the last entry is
                // dropped, so re-picking an entry already in a full list keeps 10.
                removeHistoryModel(item);
                if (historyList.size() >= 10) {
                    historyList.remove(historyList.size() - 1);//移除最后一个元素
                }
                // The newest pick goes first. For example, with ten entries and a new id, nothing
                // is removed as a duplicate, the last entry is dropped, and the pick is inserted
                // at index 0, leaving ten.
                historyList.add(0, item);
                // The whole list is rewritten to AppPrefs on every pick, so reloadHistory and a
                // later initData see it.
                AppPrefs.getInstance().putString("search_history", new Gson().toJson(historyList));
                // A project pick only closes the screen, using the fade-out set in finish().
                if (item instanceof HomeSearchModel.ProjectListBean) {
                    finish();
                } else if (item instanceof HomeSearchModel.ItemSetListBean) {
                    Intent intent = new Intent(HomeSearchActivity.this, EquipmentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    HomeSearchActivity.this.station = new HomeEnergyModel();
                    HomeSearchActivity.this.station.setStationId(item.getId());
                    HomeSearchActivity.this.station.setStationName(item.getName());
                    // The id is turned into a String so EquipmentDetailActivity can read it with
                    // getString. serial_key and home_energy_station match the other keys that
                    // screen reads.
                    bundle.putSerializable("string_key", "" + item.getId());
                    bundle.putSerializable("serial_key", HomeSearchActivity.this.station);
                    bundle.putSerializable("home_energy_station", (Serializable) stationList);
                    intent.putExtras(bundle);
                    HomeSearchActivity.this.startActivity(intent);
                } else if (item instanceof HomeSearchModel.StationListBean) {
                    HomeSearchActivity.this.station = new HomeEnergyModel();
                    HomeSearchActivity.this.station.setStationId(item.getId());
                    HomeSearchActivity.this.station.setStationName(item.getName());
                    // Unlike the item-set branch, this sends no string_key; the station id travels
                    // only inside serial_key.
                    Intent intent = new Intent(HomeSearchActivity.this, EnergyStationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial_key", HomeSearchActivity.this.station);
                    bundle.putSerializable("home_energy_station", (Serializable) stationList);
                    intent.putExtras(bundle);
                    HomeSearchActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resultAdapter);
        // search input is watched by the presenter, results arrive in showSearchResult
        presenter.bindInput(searchEdit);
        historyAdapter = new TagAdapter<BaseSearchModel>(historyList) {
            @Override
            public View getView(FlowLayout parent, final int position, final BaseSearchModel item) {
                // Each tag is inflated without a parent and shows only the item's name.
                View view = LayoutInflater.from(HomeSearchActivity.this).inflate(R.layout.item_search_product_tag_flow_layout, null);
                TextView txtTitle = view.findViewById(R.id.routeTxt);
                txtTitle.setText(item.getName());
                view.setOnClickListener(v -> {
                    Logger.info("stationName = " + position);
                    if (ClickUtils.isClickAllowed()) {
                    }
                });
                return view;
            }
        };
        historyHistory.setAdapter(historyAdapter);
        historyHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                BaseSearchModel item = historyList.get(position);
                Logger.info("stationName = " + position);
                // Types 2, 1 and 3 take the same paths as project, item-set and station results in
                // the result click handler, and any other type does nothing. Tapping a tag does
                // not reorder or resave the history.
                if (item.getType() == 2) {
                    finish();
                } else if (item.getType() == 1) {
                    Intent intent = new Intent(HomeSearchActivity.this, EquipmentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    HomeSearchActivity.this.station = new HomeEnergyModel();
                    HomeSearchActivity.this.station.setStationId(item.getId());
                    HomeSearchActivity.this.station.setStationName(item.getName());
                    bundle.putSerializable("string_key", "" + item.getId());
                    bundle.putSerializable("serial_key", HomeSearchActivity.this.station);
                    bundle.putSerializable("home_energy_station", (Serializable) stationList);
                    intent.putExtras(bundle);
                    HomeSearchActivity.this.startActivity(intent);
                } else if (item.getType() == 3) {
                    HomeSearchActivity.this.station = new HomeEnergyModel();
                    HomeSearchActivity.this.station.setStationId(item.getId());
                    HomeSearchActivity.this.station.setStationName(item.getName());
                    Intent intent = new Intent(HomeSearchActivity.this, EnergyStationDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial_key", HomeSearchActivity.this.station);
                    bundle.putSerializable("home_energy_station", (Serializable) stationList);
                    intent.putExtras(bundle);
                    HomeSearchActivity.this.startActivity(intent);
                }
                return false;
            }
        });
        // The history section stays hidden when nothing is stored.
        historyLayout.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void injectDependencies() {
        // Fills presenter through the activity component. initViews calls presenter, so injection
        // has to happen before it.
        getActivityComponent().inject(this);
    }

    /**
     * Removes only the first entry whose getId() matches, using the iterator so the list can
     * change during the loop. A null list is left alone. It runs before a pick is inserted, so the
     * same id is not listed twice.
     */
    public final void removeHistoryModel(BaseSearchModel item) {
        if (historyList != null) {
            Iterator<BaseSearchModel> iterator = historyList.iterator();
            while (iterator.hasNext()) {
                BaseSearchModel model = iterator.next();
                if (model.getId() == item.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Refills historyList from AppPrefs instead of reassigning it, because historyAdapter was
     * built over that list object. It then refreshes the tags.
     */
    public final void reloadHistory() {
        historyList.clear();
        String historyJson = AppPrefs.getInstance().getString("search_history", "");
        if (!TextUtils.isEmpty(historyJson)) {
            List<BaseSearchModel> list = new Gson().fromJson(historyJson, new TypeToken<List<BaseSearchModel>>() {
            }.getType());
            if (list != null) {
                historyList.addAll(list);
            }
        }
        historyAdapter.notifyDataChanged();
    }

    @Override
    public void showSearchResult(List<MultiItemEntity> searchItems, boolean isEmpty) {
        // When isEmpty is true, every result view is hidden and the history is reread from
        // AppPrefs, so picks made since the screen opened show up.
        if (isEmpty) {
            noDataNoticeTxt.setVisibility(View.GONE);
            searchResultImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            reloadHistory();
            historyLayout.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            // A search with no matches shows the no-result text and image and hides the history.
            if (searchItems.isEmpty()) {
                noDataNoticeTxt.setText(getResources().getText(R.string.search_no_result));
                noDataNoticeTxt.setVisibility(View.VISIBLE);
                searchResultImg.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
            } else {
                noDataNoticeTxt.setVisibility(View.GONE);
                // The adapter's own data list is replaced in place, then notifyDataSetChanged
                // redraws it.
                resultAdapter.getData().clear();
                resultAdapter.getData().addAll(searchItems);
                resultAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                searchResultImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close ends with a fade-out and no enter animation. That covers cancel, project
        // picks and type 2 tags.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.clearBtn:
                // Stores an empty string, which initData and reloadHistory treat as no
                // history.
                AppPrefs.getInstance().putString("search_history", "");
                // Clears the list in memory and the tags as well as the stored value, and hides
                // the history section.
                historyList.clear();
                historyAdapter.notifyDataChanged();
                historyLayout.setVisibility(View.GONE);
                break;
        }
    }
}
