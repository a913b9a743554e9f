/*
 * Drives the alarm list and alarm search screens under Robolectric against the local test server.
 * setUp restarts the server with fresh data, logs in through ApiRepository and stores the token in
 * AppPrefs, then loads the stations. openList hands those stations to AlarmListActivity and waits
 * until all three tabs and the level chips have loaded. Replies arrive off the main thread, so
 * waitUntil alternates real sleeps with looper idling. Tests then read the activity's fragments,
 * adapters and request maps directly. holder scrolls a RecyclerView so that a row is bound before
 * it is read.
 */
package com.eltalix.maotai.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.maotai.R;
import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.activity.AlarmListActivity;
import com.eltalix.maotai.activity.AlarmSearchActivity;
import com.eltalix.maotai.fragment.alarm.AlarmListFragment;
import com.eltalix.maotai.model.alarm.AlarmListDetailModel.ResultBean;
import com.eltalix.maotai.model.energy.HomeEnergyModel;

import app.data.remote.ApiRepository;
import app.prefs.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Alarms (issue 7) against the stand-in server: 25 alarms at stations 101-105, 16 cleared
 * (alarmState 2) and 9 not (1), newest first, page size 20. Tabs: 0 all, 1 cleared, 2 not cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * The server's stations, fetched in setUp and passed to the list screen as its "serial_key"
     * extra.
     */
    private List<HomeEnergyModel> stations;

    @Before
    public void setUp() {
        // Restarting undoes any data a previous test changed and gives a new server on the same
        // port.
        TestServer.start();
        CernoHttpCommonRequest login = new CernoHttpCommonRequest().put("userName", "admin").put("passwd", "123456");
        // blockingFirst waits for the login reply on this thread; the token saved under
        // "login_token" is what the screens send with their requests.
        String token = ApiRepository.getInstance().login(login.toRequestBody()).blockingFirst().getToken();
        AppPrefs.getInstance().putString("login_token", token);
        // An empty filter map asks for every station; the copy into an ArrayList gives a
        // Serializable list for the intent extra.
        stations = new ArrayList<>(ApiRepository.getInstance().getEnergyStations(new TreeMap<>()).blockingFirst());
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so it returns at once when already true; the
        // limit is 200 rounds of 50 ms, about ten seconds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout the assertion fails with the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    private static List<Integer> ids(List<ResultBean> rows) {
        List<Integer> ids = new ArrayList<>();
        for (ResultBean row : rows) ids.add(row.getId());
        return ids;
    }

    /** Rows of the tab, as the adapter holds them. */
    private static List<ResultBean> rows(AlarmListActivity list, int tab) {
        List<ResultBean> rows = new ArrayList<>();
        // Adapter items are cast to ResultBean; a tab's list is read straight from its fragment's
        // adapter.
        for (Object o : list.fragments.get(tab).adapter.getData()) rows.add((ResultBean) o);
        return rows;
    }

    private static void waitForTabs(AlarmListActivity list, int... sizes) throws InterruptedException {
        waitUntil("tabs " + Arrays.toString(sizes), () -> {
            for (int tab = 0; tab < 3; tab++) {
                // A tab counts as ready only when it is not loading and its row count matches. The
                // loading check keeps a tab that still shows its old rows mid-reload from passing
                // when the count happens to match.
                if (list.fragments.get(tab).isProgressing() || rows(list, tab).size() != sizes[tab]) return false;
            }
            return true;
        });
    }

    /** The alarm list as the home page opens it: every station, "全部" chosen. */
    private AlarmListActivity openList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmListActivity.class);
        intent.putExtra("serial_key", (Serializable) stations);
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class, intent).setup().get();
        // Tab 0 holds 20 of the 25 alarms, one page; the 16 cleared and 9 uncleared alarms each
        // fit on one page.
        waitForTabs(list, 20, 16, 9);
        // The level chips load separately from the lists; six are expected.
        waitUntil("level chips", () -> list.alarmTypes.size() == 6);
        return list;
    }

    private static View holder(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        // Idling after the scroll lets the RecyclerView bind the row; without it
        // findViewHolderForAdapterPosition can return null and the next call throws.
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the anchor and picks entry N of the station drop-down it opens. */
    private static void pickStation(TextView anchor, int n) {
        anchor.performClick();
        // The click shows the drop-down as a PopupWindow, which is read back as the latest one the
        // application saw.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stationList = (ListView) popup.getContentView();
        // Entry 0 is the all-stations choice and entry 1 is station 101, as the station test
        // shows.
        stationList.performItemClick(null, n, n);
        assertFalse(popup.isShowing());
    }

    @Test
    public void tabsListTheirStateWithRowDetails() throws Exception {
        AlarmListActivity list = openList();
        assertEquals("全部", list.projectTxt.getText().toString());
        for (ResultBean row : rows(list, 1)) assertEquals(2, row.getAlarmState());
        for (ResultBean row : rows(list, 2)) assertEquals(1, row.getAlarmState());

        RecyclerView tab0 = list.fragments.get(0).feetRecyclerView;
        View open = holder(tab0, 0);
        assertEquals("二次侧供水温度", text(open, R.id.testNameTxt));
        assertEquals("8", text(open, R.id.alarmLevelTxt));
        assertEquals("温度过高", text(open, R.id.equipmentTxt));
        // The detail line joins three names with " | ".
        assertEquals("5#板换 | 5号能源站 | 东区能源站项目", text(open, R.id.testNameValueTxt));
        assertEquals("2024-05-07 08:48", text(open, R.id.startTimeTxt));
        // An alarm that is not cleared has its end time hidden; the cleared row below shows it.
        assertEquals(View.GONE, open.findViewById(R.id.endTimeTxt).getVisibility());
        TextView state = open.findViewById(R.id.alarmStatusTxt);
        assertEquals("未解除", state.getText().toString());
        assertEquals(Color.parseColor("#FFCC99"), state.getCurrentTextColor());

        View cleared = holder(tab0, 1);
        assertEquals("已解除", text(cleared, R.id.alarmStatusTxt));
        assertEquals(Color.parseColor("#88FFFFFF"), ((TextView) cleared.findViewById(R.id.alarmStatusTxt)).getCurrentTextColor());
        assertEquals("2024-05-06 20:01", text(cleared, R.id.endTimeTxt));
        assertEquals(View.GONE, list.fragments.get(0).noDataTxt.getVisibility());
    }

    @Test
    public void levelChipsFilterTheCurrentTabAndWaitForItsList() throws Exception {
        AlarmListActivity list = openList();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.alarmTypes.size(); i++) names.add(list.alarmTypes.get(i).getName());
        assertEquals(Arrays.asList("一级告警", "二级告警", "低低报", "低报", "高报", "高高报"), names);

        // The second tap comes while the first one's list is loading: it is ignored.
        RecyclerView chips = list.feetRecyclerView;
        // The first tap on chip 0 starts a reload of the current tab.
        holder(chips, 0).performClick();
        // A layout pass rebinds the chips while the list is still loading.
        chips.measure(View.MeasureSpec.makeMeasureSpec(chips.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(chips.getHeight(), View.MeasureSpec.EXACTLY));
        // Measuring and laying out the chips again rebinds them while tab 0 is still loading.
        chips.layout(chips.getLeft(), chips.getTop(), chips.getRight(), chips.getBottom());
        // This tap on chip 1 falls inside the loading window, so it must leave chip 1 unchecked
        // even after the rebind.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(list.alarmTypes.get(1).isChecked());
        // Only tab 0 follows its chips, dropping from 20 to 16 rows, all of them level 8.
        waitForTabs(list, 16, 16, 9);
        for (ResultBean row : rows(list, 0)) assertEquals("8", row.getAlarmLevel());

        // A rule-level chip goes to alarmRuleLevels: level 8 or rule 高高报.
        holder(list.feetRecyclerView, 5).performClick();
        // The count stays at 16, so every rule-level match here is also a level 8 alarm.
        waitForTabs(list, 16, 16, 9);
        // The request map shows how the checked chips are sent: levels under one key, rule levels
        // under the other.
        Map<?, ?> request = list.fragments.get(0).getRequest();
        assertEquals("8", request.get("alarmLevels"));
        assertEquals("高高报", request.get("alarmRuleLevels"));

        // Unchecking 一级告警 leaves the 12 高高报 alarms; the other tabs never changed.
        holder(list.feetRecyclerView, 0).performClick();
        // With only the rule-level chip checked, tab 0 drops to 12 rows.
        waitForTabs(list, 12, 16, 9);
        for (ResultBean row : rows(list, 0)) assertEquals("高高报", row.getAlarmRuleLevel());

        // Another tab shows its own chip states (none checked).
        ((ViewGroup) list.listTableLayout.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.viewPage.getCurrentItem());
        assertSame(list.fragments.get(1).getView(), list.fragments.get(1).getRootView()); // shown page keeps its own root
        // Chip 5 was checked on tab 0 but shows unchecked here, because chip states are kept per
        // tab.
        assertFalse(list.alarmTypes.get(5).isChecked());
    }

    @Test
    public void stationPickerReloadsEveryTab() throws Exception {
        AlarmListActivity list = openList();
        pickStation(list.projectTxt, 1);
        assertEquals("1号能源站", list.projectTxt.getText().toString());
        // Station 101 has 5 alarms, 3 of them cleared and 2 not, and every tab reloads for it.
        waitForTabs(list, 5, 3, 2);
        for (int tab = 0; tab < 3; tab++) {
            for (ResultBean row : rows(list, tab)) assertEquals("1号能源站", row.getStationName());
        }
        // The picked station's id goes into each tab's request, including tab 2's.
        assertEquals(101, list.fragments.get(2).getRequest().get("stationId"));

        pickStation(list.projectTxt, 0);
        waitForTabs(list, 20, 16, 9);
        // Picking the all-stations entry removes the stationId key instead of sending a value.
        assertNull(list.fragments.get(0).getRequest().get("stationId"));
    }

    @Test
    public void scrollingAppendsTheNextPageAndPullingReplacesTheList() throws Exception {
        AlarmListActivity list = openList();
        AlarmListFragment all = list.fragments.get(0);
        List<Integer> first = ids(rows(list, 0));

        // Scrolling far past the end triggers load-more on tab 0.
        all.feetRecyclerView.scrollBy(0, 100000);
        waitForTabs(list, 25, 16, 9);
        // The second page is appended: the first 20 ids keep their order and 5 more follow.
        assertEquals(first, ids(rows(list, 0)).subList(0, 20));
        // Load-more is switched off once a page comes back with fewer than 20 rows.
        assertFalse((Boolean) ReflectionHelpers.getField(all.smartRefreshLayout, "enableLoadMore"));

        all.feetRecyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A synthetic drag from y 20 down to 1500 in 16 ms steps is a pull-to-refresh on the
        // refresh layout.
        float[] ys = {20, 60, 1500, 1500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, actions[i], 100, ys[i], 0);
            all.smartRefreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
        // The pull starts a reload at once, before any reply arrives.
        assertTrue(all.isProgressing());
        waitForTabs(list, 20, 16, 9);
        // Refreshing replaces the list with the first page again, not appending to it.
        assertEquals(first, ids(rows(list, 0)));
        // A fresh first page switches load-more back on.
        assertTrue((Boolean) ReflectionHelpers.getField(all.smartRefreshLayout, "enableLoadMore"));
    }

    @Test
    public void aRowWithRuleLevelAndDescriptionExpandsAndCollapses() throws Exception {
        AlarmListActivity list = openList();
        RecyclerView tab0 = list.fragments.get(0).feetRecyclerView;
        View row = holder(tab0, 0);
        assertEquals(View.GONE, row.findViewById(R.id.bottomLayout).getVisibility());
        row.findViewById(R.id.arrowDownTxt).performClick();
        // The holder is fetched again after the click, because the click rebinds the row.
        row = holder(tab0, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.arrowDownTxt).getVisibility());
        assertEquals("一次侧供水温度超过90℃", text(row, R.id.alarmDesTxt));
        row.findViewById(R.id.arrowTopImg).performClick();
        row = holder(tab0, 0);
        assertEquals(View.GONE, row.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.arrowDownTxt).getVisibility());

        // No rule level: nothing to expand. Opening another row closes the open one.
        assertEquals(View.GONE, holder(tab0, 1).findViewById(R.id.arrowDownTxt).getVisibility());
        holder(tab0, 0).findViewById(R.id.arrowDownTxt).performClick();
        holder(tab0, 2).findViewById(R.id.arrowDownTxt).performClick();
        // Only one row is expanded at a time: opening row 2 closed row 0.
        assertFalse(rows(list, 0).get(0).isExpand());
        assertTrue(rows(list, 0).get(2).isExpand());
        // The open row's holder, bound again to the row without rule level, shows it closed.
        RecyclerView.ViewHolder open = tab0.findViewHolderForAdapterPosition(2);
        // Binding item 1 into row 2's expanded holder checks that the view takes its state from
        // the item, not from what the holder showed before.
        list.fragments.get(0).adapter.onBindViewHolder((BaseViewHolder) open, 1);
        assertEquals(View.GONE, open.itemView.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void searchedNameFiltersEveryTabUntilCleared() throws Exception {
        AlarmListActivity list = openList();
        list.search_ll_search.performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The search screen is built from the intent the list screen started for a result.
        AlarmSearchActivity search = Robolectric.buildActivity(AlarmSearchActivity.class, request.intent).setup().get();

        search.searchTxt.setText("温度");
        // The wait also checks the adapter's keyword, so the highlight is applied to the rows
        // before they are read.
        waitUntil("温度 names", () -> search.searchResults.size() == 2 && "温度".equals(search.resultAdapter.keyword));
        Spanned name = (Spanned) ((TextView) holder(search.feetRecyclerView, 1).findViewById(R.id.projectNameTxt)).getText();
        assertEquals("温度过低", name.toString());
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#5273E0"), span.getForegroundColor());
        assertEquals(0, name.getSpanStart(span));
        // The highlight covers the two matched characters, indexes 0 to 2.
        assertEquals(2, name.getSpanEnd(span));

        pickStation(search.projectTxt, 4); // 4号能源站 has no 温度 alarm
        waitUntil("no result", () -> search.noDataNoticeTxt.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.search_no_result), search.noDataNoticeTxt.getText().toString());
        pickStation(search.projectTxt, 2);
        search.searchTxt.setText("液位");
        waitUntil("液位 names at 2号能源站", () -> search.searchResults.size() == 2 && "液位".equals(search.resultAdapter.keyword));
        assertEquals("液位过低", search.searchResults.get(0).getSearchName());
        // Tapping a result finishes the search screen with RESULT_OK.
        holder(search.feetRecyclerView, 0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // The result is handed back by hand, because Robolectric does not deliver it on its own.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("液位过低", list.searchTxt.getText().toString());
        assertEquals("2号能源站", list.projectTxt.getText().toString());
        // With the name and the station both applied, there is 1 row in all, none cleared and 1
        // not cleared.
        waitForTabs(list, 1, 0, 1);
        assertEquals("液位过低", rows(list, 0).get(0).getAlarmName());
        assertEquals(View.VISIBLE, list.fragments.get(1).noDataTxt.getVisibility());

        assertEquals(View.VISIBLE, list.deleteImage.getVisibility());
        list.deleteImage.performClick();
        assertEquals("", list.searchTxt.getText().toString());
        // Clearing the name reloads every tab without the name filter.
        waitForTabs(list, 5, 3, 2);
        assertEquals(View.GONE, list.fragments.get(1).noDataTxt.getVisibility());
    }

    @Test
    public void matchIndexesIgnoreCaseAndMayOverlap() {
        // Case is ignored: "TEMP" matches at 0 and at 5.
        assertEquals(Arrays.asList(0, 5), AlarmSearchActivity.findMatchIndexes("Temp temp", "TEMP"));
        // Matches may overlap: "高高" is found at 0 and again at 1.
        assertEquals(Arrays.asList(0, 1), AlarmSearchActivity.findMatchIndexes("高高高", "高高"));
        // An empty keyword yields no indexes at all.
        assertTrue(AlarmSearchActivity.findMatchIndexes("温度过高", "").isEmpty());
        assertTrue(AlarmSearchActivity.findMatchIndexes("温度过高", "液位").isEmpty());
    }
}
