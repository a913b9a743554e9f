/*
 * Drives MainActivity's first tab, HomePageFragment, under Robolectric against the server that
 * TestServer runs, and checks what the station, weather and message replies put on screen and what
 * each control starts. Each test first logs in through login(), which writes the login reply and
 * token into AppPrefs before the activity is built, so the fragment's requests carry a token. It
 * then polls with waitUntil until the asynchronous load has bound rows. TestServer.data() is the
 * reply data shared with the server. Tests edit it before opening the page to change a reply, and
 * read it to work out expected values. The activity controller kept in main is run down after each
 * test.
 */
package com.eltalix.maotai.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.maotai.MainActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.activity.AlarmListActivity;
import com.eltalix.maotai.activity.EnergyStationDetailActivity;
import com.eltalix.maotai.activity.HomeSearchActivity;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.activity.MonitorListActivity;
import com.eltalix.maotai.fragment.home.HomePageFragment;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import app.data.remote.ApiRepository;
import app.prefs.AppPrefs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home page, MainActivity's first tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Set by every test that builds MainActivity; tearDown checks it for null because a test can
     * fail, for example inside login(), before it is assigned.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Started before each test so login() and the fragment's requests have a server to reach;
        // a test may then change its data before the page opens.
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Runs the activity through pause, stop and destroy so its fragment and any pending
        // replies do not reach into the next test.
        if (main != null) main.pause().stop().destroy();
        TestServer.start(); // a stopped server would fail the next class
    }

    /** Logs in on the server and saves the login as LoginActivity does. */
    static void login() {
        // blockingFirst waits on the test thread for the login reply, so both prefs are written
        // before any activity is built; a refused login throws here and the test fails at once.
        LoginResponseModel m = ApiRepository.getInstance().login(new CernoHttpCommonRequest()
                .put("userName", "admin").put("passwd", "123456").toRequestBody()).blockingFirst();
        // The whole reply is stored as JSON under login_info and the token apart under
        // login_token, matching what the app keeps after a login.
        AppPrefs.getInstance().putString("login_info", new Gson().toJson(m));
        AppPrefs.getInstance().putString("login_token", m.getToken());
    }

    /**
     * Polls at most 200 times with a 50 ms sleep, about 10 seconds in all, idling the main looper
     * after each sleep so that replies posted from background threads reach the views; it returns
     * the final check rather than throwing, so callers wrap it in assertTrue.
     */
    static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private HomePageFragment openHome() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Page 0 of the activity's fragment adapter is taken to be the home page; the cast fails
        // if another fragment sits there.
        return (HomePageFragment) main.get().fragmentAdapter.getItem(0);
    }

    /**
     * Data in the adapter is not enough on its own, because cell() needs view holders that the
     * recycler view has already laid out.
     */
    private static boolean loaded(HomePageFragment home) {
        return home.adapter.getData().size() > 0 && home.functionRecyclerView.getChildCount() > 0;
    }

    private static TextView cell(HomePageFragment home, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so asking
        // for a row off screen ends in a NullPointerException.
        return home.functionRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Counts messages with type 2 and state 0, the rule the badge is checked against; for example,
     * messages with (type, state) of (2,0), (2,1) and (1,0) give 1.
     */
    private static int unread() {
        int n = 0;
        for (JsonElement m : TestServer.data().getAsJsonArray("messages")) {
            n += m.getAsJsonObject().get("type").getAsInt() == 2 && m.getAsJsonObject().get("state").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    /**
     * One full load is checked: one row per station in the server data, the text and colour rules
     * for station temperatures, the weather header and forecast strip, the unread badge, and the
     * turning image of a running station.
     */
    @Test
    public void loadsStationsWeatherAndUnreadCount() throws Exception {
        HomePageFragment home = openHome();
        assertTrue(waitUntil(() -> loaded(home)));
        assertEquals(TestServer.data().getAsJsonArray("stations").size(), home.adapter.getData().size());
        // station 1 normal, station 2 abnormal (red), station 4 without a temperature
        assertEquals("1号能源站", cell(home, 0, R.id.numberTxt).getText().toString());
        // A normal reading uses the translucent white #4dFFFFFF, with alpha 0x4d, that is 77 of
        // 255 or about 30 %, while the abnormal station in row 1 is drawn in #FF4C52.
        assertEquals(Color.parseColor("#4dFFFFFF"), cell(home, 0, R.id.temperatureTxt).getCurrentTextColor());
        assertEquals("96.8", cell(home, 1, R.id.temperatureTxt).getText().toString());
        assertEquals(Color.parseColor("#FF4C52"), cell(home, 1, R.id.temperatureTxt).getCurrentTextColor());
        // Row 3's station has no temperature in the data and shows two dashes rather than an empty
        // text.
        assertEquals("--", cell(home, 3, R.id.temperatureTxt).getText().toString());
        assertEquals("23℃", home.weatherTxt.getText().toString());
        assertEquals("湿度 60%", home.humidityTxt.getText().toString());
        assertEquals(View.VISIBLE, home.vzTxt.getVisibility());
        assertEquals("今天", ((TextView) home.findView(R.id.weekDay3Txt)).getText().toString());
        assertEquals("14/25", ((TextView) home.findView(R.id.monthDay1Txt)).getText().toString());
        assertEquals(View.VISIBLE, home.unReadTxt.getVisibility());
        // The expected value is worked out from the server data rather than written as a number,
        // so editing the messages in TestServer keeps this check in step.
        assertEquals(String.valueOf(unread()), home.unReadTxt.getText().toString());
        // Station 1 runs and its row turns; the row bound again to stopped station 4 stops turning.
        RecyclerView.ViewHolder running = home.functionRecyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull(running.itemView.findViewById(R.id.animateImg).getAnimation());
        // Binding the same holder again to position 3 is what recycling does; the bind must clear
        // the animation that the earlier binding started, or a reused row of a stopped station
        // would keep turning.
        home.adapter.onBindViewHolder((BaseViewHolder) running, 3);
        assertNull(running.itemView.findViewById(R.id.animateImg).getAnimation());
    }

    /** A reply without weather (null result) still shows the stations; the weather views stay unset. */
    @Test
    public void emptyWeatherStillShowsStations() throws Exception {
        // Set before openHome so that the very first weather request already gets it.
        TestServer.data().add("weather", JsonNull.INSTANCE);
        HomePageFragment home = openHome();
        assertTrue(waitUntil(() -> loaded(home)));
        assertEquals(View.GONE, home.vzTxt.getVisibility());
        assertEquals("", home.weatherTxt.getText().toString());
        // The day label must not hold the text that a loaded forecast puts there, which shows the
        // forecast binding was skipped.
        assertFalse("今天".contentEquals(((TextView) home.findView(R.id.weekDay3Txt)).getText()));
    }

    @Test
    public void failedWeatherStillShowsStations() throws Exception {
        // A plain string where the weather object should be, so the reply cannot be read as
        // weather; the stations must still load all the same.
        TestServer.data().addProperty("weather", "not a weather reply");
        HomePageFragment home = openHome();
        assertTrue(waitUntil(() -> loaded(home)));
        assertEquals("", home.weatherTxt.getText().toString());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        HomePageFragment home = openHome();
        assertTrue(waitUntil(() -> loaded(home)));
        // Every message is marked read (state 1) on the server, so the badge only hides if a
        // second request is made after the pull.
        for (JsonElement m : TestServer.data().getAsJsonArray("messages")) {
            m.getAsJsonObject().addProperty("state", 1);
        }
        long t = SystemClock.uptimeMillis();
        // The pull is 300 dp turned into pixels by the display density, so its length does not
        // depend on the emulated screen.
        float dy = 300 * home.smartRefreshLayout.getResources().getDisplayMetrics().density;
        // The finger goes down at y 10, moves halfway, then to the full distance, and lifts there;
        // at density 1 that is 10, 160, 310 and 310.
        float[] ys = {10, 10 + dy / 2, 10 + dy, 10 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Every event shares down time t and steps on by 50 ms, so the layout takes the four
            // events as one gesture.
            home.smartRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        assertTrue(waitUntil(() -> home.unReadTxt.getVisibility() == View.GONE && loaded(home)));
    }

    /** The station or message request failing shows the error view; its button reloads. */
    @Test
    public void failedLoadShowsErrorViewAndReloadReloads() throws Exception {
        // The login is made while the server is still up; stopping the server afterwards makes
        // only the page's own requests fail.
        login();
        TestServer.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HomePageFragment home = (HomePageFragment) main.get().fragmentAdapter.getItem(0);
        // After the failure only the error view shows; the content and loading views must both be
        // hidden.
        assertTrue(waitUntil(() -> home.errorView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.contentView.getVisibility());
        assertEquals(View.GONE, home.loadingView.getVisibility());

        TestServer.start();
        // Logs in again on the restarted server before the reload, so the reload carries a token
        // that this server issued.
        login();
        home.errorView.findViewById(R.id.reloadBtn).performClick();
        assertTrue(waitUntil(() -> loaded(home)));
        assertEquals(View.GONE, home.errorView.getVisibility());
        assertEquals(View.VISIBLE, home.contentView.getVisibility());
    }

    @Test
    public void headerDrawerOpensAndCloses() throws Exception {
        HomePageFragment home = openHome();
        assertTrue(waitUntil(() -> loaded(home)));
        // The app bar's behavior holds its offset: 0 means fully open and minus the total scroll
        // range means fully collapsed.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) home.appBarLayout.getLayoutParams()).getBehavior();
        int range = home.appBarLayout.getTotalScrollRange();
        assertTrue(range > 0);
        assertEquals(-range, behavior.getTopAndBottomOffset()); // closed after the load
        // A click on the head image opens the header; one second of looper time lets the animation
        // finish before the offset is read.
        home.headImg.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, behavior.getTopAndBottomOffset());
        home.arrowDownBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-range, behavior.getTopAndBottomOffset());
    }

    @Test
    public void buttonsStartTheirScreensWithExtras() throws Exception {
        HomePageFragment home = openHome();
        assertTrue(waitUntil(() -> loaded(home)));
        // Each click records a started intent on the activity's shadow, and getNextStartedActivity
        // takes them out in order, so each click is read straight after it or a later check would
        // see the wrong intent.
        home.searchEdit.performClick();
        Intent search = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), search.getComponent().getClassName());
        // The extra must be the very list object the fragment holds, not only an equal one.
        assertSame(home.energyStations, search.getSerializableExtra("home_energy_station"));
        home.alarmBtn.performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        home.monitorLayout.performClick();
        assertEquals(MonitorListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        home.alarmLayout.performClick();
        Intent alarms = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AlarmListActivity.class.getName(), alarms.getComponent().getClassName());
        assertSame(home.energyStations, alarms.getSerializableExtra("serial_key"));
        // Row 1 is the second station in the data, so the detail's station extra must carry that
        // station's name.
        home.functionRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EnergyStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2号能源站", ((HomeEnergyModel) detail.getSerializableExtra("serial_key")).getStationName());
        assertSame(home.energyStations, detail.getSerializableExtra("home_energy_station"));
    }
}
