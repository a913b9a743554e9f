/*
 * Turns text typed into an EditText into search results. Input is debounced, each non-empty query
 * is posted to the home-search API, and the response is flattened into one list of section titles,
 * each followed by its items. switchMap drops an older query's result once a newer query arrives.
 * emptyQuery is state shared between the mapping step and the subscriber, so the view knows
 * whether the list came from empty input. On error the presenter rebinds to the same EditText.
 */
package app.presenter;

import android.text.TextUtils;
import android.widget.EditText;

import com.eltalix.maotai.app.App;
import com.eltalix.maotai.model.search.HomeSearchModel;
import com.eltalix.maotai.model.search.HomeSearchItemModel;
import com.jakewharton.rxbinding2.widget.RxTextView;

import app.inject.BasePresenter;
import app.inject.Presenter;
import app.ui.view.SearchView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

public class SearchPresenter extends BasePresenter<SearchView> implements Presenter<SearchView> {

    /**
     * Fills keywords with a fixed list of eight entries.
     */
    public SearchPresenter(App app) {
        keywords.add("12355548");
        keywords.add("人民");
        keywords.add("58");
        keywords.add("中国");
        keywords.add("王小明");
        keywords.add("晴天");
        keywords.add("大帅哥");
        keywords.add("加油");
    }

    /**
     * Written in switchMap before each request and read in onNext. Because switchMap cancels older
     * requests, the value matches the query whose result is being shown.
     */
    public boolean emptyQuery;

    public void bindInput(final EditText editText) {
        // RxTextView.textChanges also emits the current text on subscription, so binding runs a
        // search, or yields an empty list, for whatever the field already holds after the 500 ms
        // debounce.
        RequestHelper.subscribe(RxTextView.textChanges(editText)
                .debounce(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .switchMap(new Function<CharSequence, ObservableSource<? extends List<MultiItemEntity>>>() {
                    @Override
                    public ObservableSource<? extends List<MultiItemEntity>> apply(CharSequence charSequence) throws Exception {
                        // Recorded before the emptiness branch, so it is also set for empty input.
                        emptyQuery = TextUtils.isEmpty(charSequence);
                        if (TextUtils.isEmpty(charSequence)) {
                            // Empty input gives an empty list without a network call, which clears
                            // the shown results.
                            return Observable.just(new ArrayList<MultiItemEntity>());
                        }
                        // sysType and projectType are sent as strings, and name is sent as the raw
                        // typed text.
                        CernoHttpCommonRequest request = new CernoHttpCommonRequest();
                        request.put("sysType", "6");
                        request.put("name", charSequence);
                        request.put("projectType", "2");
                        return api.searchHome(request.toRequestBody()).map(new Function<HomeSearchModel, List<MultiItemEntity>>() {
                            @Override
                            public List<MultiItemEntity> apply(HomeSearchModel searchModel) throws Exception {
                                // Sections are added in order: projects, stations, devices, each
                                // only when non-empty and led by a title item. Example: 2
                                // projects, 0 stations and 1 device give 5 entries: project title,
                                // p0, p1, device title, d0. p1 and d0 are marked as section ends.
                                List<MultiItemEntity> data = new ArrayList<MultiItemEntity>();
                                if (searchModel.getProjectList().size() > 0) {
                                    HomeSearchItemModel projectTitleModel = new HomeSearchItemModel();
                                    projectTitleModel.setName("项目");
                                    data.add(projectTitleModel);

                                    // The loop only marks the last item of the section; flags on
                                    // earlier items are not reset here.
                                    final int count = searchModel.getProjectList().size();
                                    for (int i = 0; i < count; i++) {
                                        HomeSearchModel.ProjectListBean project = searchModel.getProjectList().get(i);
                                        if (i == count - 1) project.setTopOrEnd(true);
                                    }
                                    data.addAll(searchModel.getProjectList());
                                }

                                if (searchModel.getStationList().size() > 0) {
                                    HomeSearchItemModel stationTitleModel = new HomeSearchItemModel();
                                    stationTitleModel.setName("能源站");
                                    data.add(stationTitleModel);

                                    // The station section is marked the same way, with its last
                                    // station flagged.
                                    final int count = searchModel.getStationList().size();
                                    for (int i = 0; i < count; i++) {
                                        HomeSearchModel.StationListBean station = searchModel.getStationList().get(i);
                                        if (i == count - 1) station.setTopOrEnd(true);
                                    }
                                    data.addAll(searchModel.getStationList());
                                }

                                //设备
                                if (searchModel.getItemSetList().size() > 0) {
                                    HomeSearchItemModel itemTitleModel = new HomeSearchItemModel();
                                    itemTitleModel.setName("设备");
                                    data.add(itemTitleModel);

                                    // The device section is marked the same way, with its last
                                    // device flagged.
                                    final int count = searchModel.getItemSetList().size();
                                    for (int i = 0; i < count; i++) {
                                        HomeSearchModel.ItemSetListBean device = searchModel.getItemSetList().get(i);
                                        if (i == count - 1) device.setTopOrEnd(true);
                                    }
                                    data.addAll(searchModel.getItemSetList());
                                }
                                return data;
                            }
                        });

                    }
                }), new ResponseSubscriber<List<MultiItemEntity>>(this) {
            @Override
            public void onNext(List<MultiItemEntity> searchItems) {
                super.onNext(searchItems);
                // Results are dropped while no view is attached.
                if (SearchPresenter.this.getView() != null) {
                    SearchPresenter.this.getView().showSearchResult(searchItems, emptyQuery);
                }
            }

            @Override
            public void onError(Throwable e) {

                // The stream ends on error, so this subscribes again to the same EditText. Because
                // textChanges emits the current text, the current query is retried after the
                // debounce. super.onError is not called.
                SearchPresenter.this.bindInput(editText);
            }
        }.setShow(false));
    }

    /**
     * Declared after the constructor, but Java runs field initializers before the constructor
     * body, so the list exists when the constructor adds to it.
     */
    public List<String> keywords = new ArrayList<>();

}
