/*
 * Drives HomeSearchActivity under Robolectric against the local TestServer. Each test logs in
 * during setUp, launches the screen with a one-station list in its intent, and types into the
 * search box. It then waits for the grouped results and checks the rows, the detail screens that a
 * click starts, and the history saved in AppPrefs. The helpers sleep in real time while idling the
 * main looper, because the box is debounced and server replies arrive off the main thread. Later
 * launches read the history that earlier clicks wrote, starting from the key that setUp empties.
 */
package com.eltalix.maotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.maotai.activity.EnergyStationDetailActivity;
import com.eltalix.maotai.activity.EquipmentDetailActivity;
import com.eltalix.maotai.activity.HomeSearchActivity;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.search.BaseSearchModel;
import com.eltalix.maotai.model.search.HomeSearchItemModel;
import com.eltalix.maotai.model.search.HomeSearchModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.remote.ApiRepository;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Home search against the stand-in server: typing, results by group, opening a result, history. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    /**
     * The one station, id 101, passed to every launch; the detail intents must hand this same list
     * back under the same key.
     */
    private final ArrayList<HomeEnergyModel> stations = new ArrayList<>();

    @Before
    public void setUp() {
        // Started before any request, so the login below has a server to answer it.
        TestServer.start();
        // Cleared before logging in, so no token from an earlier test stays in prefs while the
        // login call runs.
        AppPrefs.getInstance().putString("login_token", "");
        // blockingFirst makes the login synchronous, so the token is stored before any screen is
        // launched.
        String token = ApiRepository.getInstance().login(new CernoHttpCommonRequest()
                .put("userName", "admin").put("passwd", "123456").toRequestBody()).blockingFirst().getToken();
        AppPrefs.getInstance().putString("login_token", token);
        // Every test starts with no history; history() and the history checks read from this key.
        AppPrefs.getInstance().putString("search_history", "");
        HomeEnergyModel station = new HomeEnergyModel();
        // Id 101 is what the clicked station result must carry back in serial_key.
        station.setStationId(101);
        stations.add(station);
    }

    /**
     * Builds the screen with the station list under home_energy_station and runs it to resumed
     * with setup(). It then idles the main looper, so work posted during creation has run before
     * the caller looks at the views.
     */
    private ActivityController<HomeSearchActivity> launch() {
        Bundle extras = new Bundle();
        extras.putSerializable("home_energy_station", stations);
        ActivityController<HomeSearchActivity> c = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent().putExtras(extras)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper after each sleep so
     * that results delivered from background threads are applied. The final assert fails the test
     * if the condition never held.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Types and waits for the rows of that search (the box is debounced, then the server answers). */
    private static List<MultiItemEntity> search(HomeSearchActivity a, String text, String firstRow) throws Exception {
        // setText fires the box's text handling; rows appear only after the debounce and the
        // server reply, hence the wait.
        a.searchEdit.setText(text);
        // Checking the name at position 1, the first row after a group title, tells this search's
        // results from the previous search's rows still in the adapter.
        waitUntil(() -> !a.resultAdapter.getData().isEmpty() && a.recyclerView.getVisibility() == View.VISIBLE
                && firstRow.equals(name(a.resultAdapter.getData().get(1))));
        // The list is measured and laid out by hand at 1080 by 4000 pixels, so the view holders
        // that row() looks up exist.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 1080, 4000);
        return a.resultAdapter.getData();
    }

    /**
     * Entities that are not HomeSearchItemModel are cast to BaseSearchModel, the type the tests
     * cast result rows to.
     */
    private static String name(MultiItemEntity e) {
        return e instanceof HomeSearchItemModel ? ((HomeSearchItemModel) e).getName() : ((BaseSearchModel) e).getName();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position without a bound holder, so this
     * relies on the layout done in search().
     */
    private static View row(HomeSearchActivity a, int position) {
        return a.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An empty string makes Gson return null rather than an empty list, so call this only after
     * something was saved.
     */
    private static List<BaseSearchModel> history() {
        return new Gson().fromJson(AppPrefs.getInstance().getString("search_history", ""),
                new TypeToken<List<BaseSearchModel>>() {
                }.getType());
    }

    @Test
    public void typingListsMatchesUnderGroupTitles() throws Exception {
        HomeSearchActivity a = launch().get();
        // "1": no project matches, so that group has neither title nor rows.
        List<MultiItemEntity> rows = search(a, "1", "1号能源站");
        List<String> names = new ArrayList<>();
        for (MultiItemEntity e : rows) names.add(name(e));
        // Order is title, its rows, next title, its rows: with "1", the station group has one row
        // and the equipment group has two.
        assertEquals("[能源站, 1号能源站, 设备, 1#板换, 1#冷水机组]", names.toString());
        // Title rows bind titleTxt and result rows bind projectNameTxt; position 3, an equipment
        // row, shows its station in projectDesTxt.
        assertEquals("能源站", ((TextView) row(a, 0).findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("1号能源站", ((TextView) row(a, 1).findViewById(R.id.projectNameTxt)).getText().toString());
        assertEquals("1号能源站", ((TextView) row(a, 3).findViewById(R.id.projectDesTxt)).getText().toString());
        // The last row of each group has no divider.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.bottomTxt).getVisibility());
        // Position 3 is the first of two equipment rows, so it keeps its divider; position 4 ends
        // that group.
        assertEquals(View.VISIBLE, row(a, 3).findViewById(R.id.bottomTxt).getVisibility());
        assertEquals(View.GONE, row(a, 4).findViewById(R.id.bottomTxt).getVisibility());

        rows = search(a, "能源站", "东区能源站项目");
        // Two titles and six results: a title at 0, one project row at 1, a title at 2, and
        // station rows 3 to 7, which gives the isTopOrEnd values checked below.
        assertEquals(8, rows.size());
        assertEquals("项目", name(rows.get(0)));
        assertTrue(((BaseSearchModel) rows.get(1)).isTopOrEnd());
        assertEquals("能源站", name(rows.get(2)));
        assertFalse(((BaseSearchModel) rows.get(3)).isTopOrEnd());
        assertTrue(((BaseSearchModel) rows.get(7)).isTopOrEnd());

        // A name that matches nothing shows the no-result notice and image and hides the list.
        a.searchEdit.setText("无此名称");
        waitUntil(() -> a.noDataNoticeTxt.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.search_no_result), a.noDataNoticeTxt.getText().toString());
        assertEquals(View.VISIBLE, a.searchResultImg.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());

        // Emptying the box shows the history (none yet: the history block stays hidden).
        a.searchEdit.setText("");
        waitUntil(() -> a.noDataNoticeTxt.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.searchResultImg.getVisibility());
        assertEquals(View.GONE, a.historyLayout.getVisibility());
    }

    @Test
    public void openingResultsAndHistoryTags() throws Exception {
        ActivityController<HomeSearchActivity> c = launch();
        HomeSearchActivity a = c.get();
        search(a, "1", "1号能源站");
        // Row 1 is the station result; clicking it starts the station detail screen.
        row(a, 1).performClick();
        Intent station = shadowOf(a).getNextStartedActivity();
        assertEquals(EnergyStationDetailActivity.class.getName(), station.getComponent().getClassName());
        // serial_key carries a HomeEnergyModel built from the clicked row: id 101 as set in setUp,
        // and the result's name.
        HomeEnergyModel picked = (HomeEnergyModel) station.getSerializableExtra("serial_key");
        assertEquals(101, picked.getStationId());
        assertEquals("1号能源站", picked.getStationName());
        // The list given at launch is forwarded under the same key.
        assertEquals(stations, station.getSerializableExtra("home_energy_station"));

        // Row 4 is the second equipment row; its detail gets 557 both as string_key text and as
        // the station id in serial_key.
        row(a, 4).performClick();
        Intent device = shadowOf(a).getNextStartedActivity();
        assertEquals(EquipmentDetailActivity.class.getName(), device.getComponent().getClassName());
        assertEquals("557", device.getExtras().getString("string_key"));
        assertEquals(557, ((HomeEnergyModel) device.getSerializableExtra("serial_key")).getStationId());
        assertEquals(stations, device.getSerializableExtra("home_energy_station"));

        // A project result starts no screen: the search screen finishes instead.
        search(a, "项目", "东区能源站项目");
        row(a, 1).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Ends this screen's lifecycle, so the checks below start from a fresh activity that reads
        // only what prefs hold.
        c.pause().stop().destroy();

        // A new screen reads the history back: newest first, each with its kind.
        a = launch().get();
        // The three clicks above were saved; the project, clicked last, comes first.
        assertEquals(View.VISIBLE, a.historyLayout.getVisibility());
        assertEquals(3, a.historyHistory.getChildCount());
        assertEquals("东区能源站项目", ((TextView) a.historyHistory.getChildAt(0).findViewById(R.id.routeTxt)).getText());
        // History tags open the same detail screens as the results did, chosen by each entry's
        // saved kind.
        a.historyHistory.getChildAt(1).performClick();
        device = shadowOf(a).getNextStartedActivity();
        assertEquals(EquipmentDetailActivity.class.getName(), device.getComponent().getClassName());
        assertEquals("557", device.getExtras().getString("string_key"));
        a.historyHistory.getChildAt(2).performClick();
        station = shadowOf(a).getNextStartedActivity();
        assertEquals(EnergyStationDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals(101, ((HomeEnergyModel) station.getSerializableExtra("serial_key")).getStationId());
        // Still three entries, so reopening an entry from a tag adds no duplicate.
        assertEquals(3, history().size());
        // The project tag, like a project result, finishes the screen.
        a.historyHistory.getChildAt(0).performClick();
        assertTrue(a.isFinishing());

        a = launch().get();
        // Clearing hides the block and removes its tags at once.
        a.clearBtn.performClick();
        assertEquals(View.GONE, a.historyLayout.getVisibility());
        assertEquals(0, a.historyHistory.getChildCount());
        a.cancelBtn.performClick();
        assertTrue(a.isFinishing());
        // A new launch also shows no history, so the clearing reached prefs.
        assertEquals(View.GONE, launch().get().historyLayout.getVisibility());
    }

    /** At most ten entries, newest first; picking one already there moves it to the front. */
    @Test
    public void historyKeepsTenNewestWithoutDuplicates() throws Exception {
        // Ten entries, ids 900 to 909 with type 1, fill the history before any click.
        List<BaseSearchModel> old = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HomeSearchModel.ItemSetListBean e = new HomeSearchModel.ItemSetListBean();
            e.id = 900 + i;
            e.name = "old" + i;
            e.type = 1;
            old.add(e);
        }
        // Written straight to prefs as JSON, so the launched screen reads it as existing history.
        AppPrefs.getInstance().putString("search_history", new Gson().toJson(old));
        HomeSearchActivity a = launch().get();
        search(a, "1", "1号能源站");
        // Station 101 goes to the front with type 3 and the oldest, 909, is dropped, leaving 900
        // to 908.
        row(a, 1).performClick();
        List<BaseSearchModel> h = history();
        assertEquals(10, h.size());
        assertEquals(101, h.get(0).getId());
        assertEquals(3, h.get(0).getType());
        assertEquals(900, h.get(1).getId());
        assertEquals(908, h.get(9).getId());

        // Row 3 is equipment 555, which becomes the front entry and pushes out 908. Clicking 101
        // again then moves it back in front instead of adding a copy, giving 101, 555, then 900 to
        // 907.
        row(a, 3).performClick();
        row(a, 1).performClick();
        h = history();
        assertEquals(10, h.size());
        assertEquals(101, h.get(0).getId());
        assertEquals(555, h.get(1).getId());
        assertEquals(900, h.get(2).getId());
        assertEquals(907, h.get(9).getId());
    }
}
