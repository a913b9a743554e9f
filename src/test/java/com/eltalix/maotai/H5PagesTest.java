/*
 * Robolectric tests for the H5 screens. Each test launches an activity with Intent extras and
 * idles the main looper. It then checks the URL its WebView last loaded, or drives the page's
 * JavaScript bridge through reflection and inspects started intents, results and view visibility.
 * setUp stores a login token and builds one station list shared by the station, equipment and
 * alarm cases. loadFails feeds synthetic WebView errors to the activity's WebViewClient to check
 * which failures replace the page, and the last case checks that the fragment loads a packaged
 * asset.
 */
package com.eltalix.maotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalix.maotai.activity.AlarmListActivity;
import com.eltalix.maotai.activity.EnergyHistoryCurveActivity;
import com.eltalix.maotai.activity.EnergyPointSelectActivity;
import com.eltalix.maotai.activity.EnergyStationDetailActivity;
import com.eltalix.maotai.activity.EquipmentDetailActivity;
import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.MonitorListActivity;
import com.eltalix.maotai.fragment.home.H5Fragment;
import com.eltalix.maotai.model.energy.HomeEnergyModel;
import com.eltalix.maotai.model.js.JavaScriptModel;

import app.prefs.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The four H5 screens: the page URL each loads and what each AndroidObj bridge call does. */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {

    /**
     * JUnit creates a new instance for each test, so this list holds only the one station added by
     * setUp.
     */
    private final List<HomeEnergyModel> stations = new ArrayList<>();

    @Before
    public void setUp() {
        // Each expected URL carries this token as token=tok, and tokenDisable is checked to clear
        // it.
        AppPrefs.getInstance().putString("login_token", "tok");
        HomeEnergyModel station = new HomeEnergyModel();
        station.setStationId(7);
        station.setStationName("一号站");
        stations.add(station);
    }

    private static <T extends Activity> T launch(Class<T> cls, Bundle extras) {
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent().putExtras(extras)).setup();
        // setup() runs the lifecycle up to resumed; idling the looper then flushes posted work
        // before the caller reads state.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static WebView webView(Activity a) {
        return a.findViewById(R.id.webView);
    }

    private static Object bridge(Activity a) {
        // Null if the screen registered no interface under that name, in which case call() fails
        // with NullPointerException.
        return shadowOf(webView(a)).getJavascriptInterface("AndroidObj");
    }

    /** Calls a bridge method by name, as the page does through window.AndroidObj. */
    private static void call(Activity a, String method, String... args) throws Exception {
        Object bridge = bridge(a);
        // Looks up a public method taking only Strings, one per argument, the way the page passes
        // values; a wrong argument count fails with NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        // Bridge calls may post to the main thread, so the looper is idled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EnergyStationDetailActivity stationDetail() {
        Bundle b = new Bundle();
        // serial_key carries the selected station; home_energy_station carries the whole list,
        // which the warning jump forwards.
        b.putSerializable("serial_key", stations.get(0));
        b.putSerializable("home_energy_station", (Serializable) stations);
        return launch(EnergyStationDetailActivity.class, b);
    }

    private EquipmentDetailActivity equipmentDetail() {
        // string_key carries the item set id 31, which appears as itemSetId in the page URL.
        Bundle b = stringKey("31");
        b.putSerializable("home_energy_station", (Serializable) stations);
        return launch(EquipmentDetailActivity.class, b);
    }

    private static Bundle stringKey(String value) {
        Bundle b = new Bundle();
        b.putString("string_key", value);
        return b;
    }

    @Test
    public void stationDetailLoadsStationPageWithToken() {
        EnergyStationDetailActivity a = stationDetail();
        // Expected query: stationId from the station, the stored token, phoneType=1 and the
        // URL-encoded station name.
        assertEquals("https://www.energy-portal.example/yun/app/html/real-station.html?stationId=7&token=tok&phoneType=1&stationName=%E4%B8%80%E5%8F%B7%E7%AB%99",
                shadowOf(webView(a)).getLastLoadedUrl());
    }

    @Test
    public void equipmentDetailLoadsItemSetPage() {
        // The equipment page uses a different host and passes itemSetId instead of stationId.
        EquipmentDetailActivity a = equipmentDetail();
        assertEquals("https://app.energy-portal.example/portal/app/html/real-dev.html?itemSetId=31&token=tok&phoneType=1",
                shadowOf(webView(a)).getLastLoadedUrl());
    }

    @Test
    public void startAndEndLoadingShowAndHideTheLoadingImage() throws Exception {
        EnergyStationDetailActivity a = stationDetail();
        // Calling endLoading and then startLoading shows that each call sets the visibility itself
        // rather than both hitting a default.
        call(a, "endLoading");
        assertEquals(View.GONE, a.loadImg.getVisibility());
        call(a, "startLoading");
        assertEquals(View.VISIBLE, a.loadImg.getVisibility());
    }

    /** The station and the equipment page share the rules: "page" picks cameras or alarms, none the history. */
    @Test
    public void jumpIntentOpensCamerasAlarmsOrHistoryByPage() throws Exception {
        for (Activity a : new Activity[]{stationDetail(), equipmentDetail()}) {
            ShadowActivity s = shadowOf(a);
            // stationId is a JSON string here and a number in the warning call; both come out as
            // the string 7.
            call(a, "jumpIntent", "{\"page\":\"video\",\"stationId\":\"7\"}");
            Intent video = s.getNextStartedActivity();
            assertEquals(MonitorListActivity.class.getName(), video.getComponent().getClassName());
            assertEquals("7", ((JavaScriptModel) video.getSerializableExtra("serial_key")).getStationId());

            call(a, "jumpIntent", "{\"page\":\"warning\",\"stationId\":7}");
            Intent warning = s.getNextStartedActivity();
            assertEquals(AlarmListActivity.class.getName(), warning.getComponent().getClassName());
            assertEquals("7", warning.getStringExtra("string_key"));
            // The alarm list receives the full station list from the launching extras, not just
            // the id.
            assertEquals(stations, warning.getSerializableExtra("serial_key"));

            // A payload with no page field, here a bare path, is passed unchanged to the history
            // screen.
            call(a, "jumpIntent", "app/html/history.html?itemId=3");
            Intent history = s.getNextStartedActivity();
            assertEquals(EnergyHistoryCurveActivity.class.getName(), history.getComponent().getClassName());
            assertEquals("app/html/history.html?itemId=3", history.getStringExtra("string_key"));

            // another page value opens nothing, and so does "page" only in a value
            call(a, "jumpIntent", "{\"page\":\"report\",\"stationId\":\"7\"}");
            assertNull(s.getNextStartedActivity());
            call(a, "jumpIntent", "{\"url\":\"homepage\",\"stationId\":\"7\"}");
            assertNull(s.getNextStartedActivity());
        }
    }

    @Test
    public void historyCurveAsksPointSelectAndRefreshesWithTheChoice() throws Exception {
        EnergyHistoryCurveActivity a = launch(EnergyHistoryCurveActivity.class, stringKey("app/html/history.html?itemId=3"));
        // The history screen prefixes its string_key path with a different base URL than the
        // station screens.
        assertEquals("https://www.cloud.example/web/app/html/history.html?itemId=3", shadowOf(webView(a)).getLastLoadedUrl());
        // a payload with "page" opens nothing here
        call(a, "jumpIntent", "{\"page\":\"video\"}");
        assertNull(shadowOf(a).getNextStartedActivity());
        call(a, "jumpIntent", "app/html/point.html?itemId=3");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The point picker is started for a result, not as a plain activity.
        assertEquals(10003, pick.requestCode);
        assertEquals(EnergyPointSelectActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The picker is launched with exactly the extras the history screen sent, so it loads the
        // same itemId path.
        EnergyPointSelectActivity p = launch(EnergyPointSelectActivity.class, pick.intent.getExtras());
        assertEquals("https://www.energy-portal.example/yun/app/html/point.html?itemId=3", shadowOf(webView(p)).getLastLoadedUrl());
        // getPointSelect sets RESULT_OK and finishes the picker.
        call(p, "getPointSelect", "{\"pointId\":\"9\"}");
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        // Feeding the picker's result back makes the history page call refreshPage with the
        // picker's JSON, quoted as one string argument.
        shadowOf(a).receiveResult(pick.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("javascript:refreshPage('{\"pointId\":\"9\"}')", shadowOf(webView(a)).getLastLoadedUrl());
        call(a, "goBack");
        assertTrue(a.isFinishing());
    }

    @Test
    public void pointSelectJumpWithoutPageOpensHistory() throws Exception {
        EnergyPointSelectActivity p = launch(EnergyPointSelectActivity.class, stringKey("app/html/point.html"));
        // On the point picker a page payload opens nothing; only path payloads start the history
        // screen.
        call(p, "jumpIntent", "{\"page\":\"warning\"}");
        assertNull(shadowOf(p).getNextStartedActivity());
        call(p, "jumpIntent", "app/html/history.html?itemId=4");
        Intent history = shadowOf(p).getNextStartedActivity();
        assertEquals(EnergyHistoryCurveActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("app/html/history.html?itemId=4", history.getStringExtra("string_key"));
    }

    @Test
    public void tokenDisableEndsInLoginScreen() throws Exception {
        EnergyStationDetailActivity a = stationDetail();
        call(a, "tokenDisable");
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The fallback x is not returned, so the token entry was kept but emptied.
        assertEquals("", AppPrefs.getInstance().getString("login_token", "x"));
    }

    /** What the WebView reports when the main page (or one of its images, scripts) fails to load. */
    private static void loadFails(WebView w, boolean mainFrame, int code, String description) {
        // Minimal request stub: its URL is the WebView's last loaded URL, and isForMainFrame
        // decides whether the failure concerns the page itself.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(w).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // Calls the screen's own WebViewClient directly, as the WebView would on a failed load.
        shadowOf(w).getWebViewClient().onReceivedError(w, request, new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return description; }
        });
    }

    @Test
    public void failedLoadShowsNoticeAndReloadLoadsAgain() {
        EnergyStationDetailActivity a = stationDetail();
        String url = shadowOf(webView(a)).getLastLoadedUrl();
        // an error that is not the network's (here a missing file) leaves the page showing
        loadFails(webView(a), true, WebViewClient.ERROR_FILE_NOT_FOUND, "net::ERR_FILE_NOT_FOUND");
        assertEquals(View.GONE, a.noticeLayout.getVisibility());
        assertEquals(url, shadowOf(webView(a)).getLastLoadedUrl());
        // A host lookup failure on the main frame counts as a network error: the notice shows, and
        // the WebView is hidden and blanked.
        loadFails(webView(a), true, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED");
        assertEquals(View.VISIBLE, a.noticeLayout.getVisibility());
        assertEquals(View.GONE, webView(a).getVisibility());
        assertEquals("about:blank", shadowOf(webView(a)).getLastLoadedUrl());
        // Reload restores the WebView, shows the loading image and loads again the URL saved
        // before the blank page.
        a.reloadBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.noticeLayout.getVisibility());
        assertEquals(View.VISIBLE, webView(a).getVisibility());
        assertEquals(View.VISIBLE, a.loadImg.getVisibility());
        assertEquals(url, shadowOf(webView(a)).getLastLoadedUrl());
    }

    @Test
    public void failedImageOrScriptLeavesThePageShowing() {
        // All four screens, the last two given a dummy path, keep showing the page when a
        // sub-resource fails.
        for (Activity a : new Activity[]{stationDetail(), equipmentDetail(),
                launch(EnergyPointSelectActivity.class, stringKey("a")), launch(EnergyHistoryCurveActivity.class, stringKey("a"))}) {
            String url = shadowOf(webView(a)).getLastLoadedUrl();
            loadFails(webView(a), false, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED");
            assertEquals(View.VISIBLE, webView(a).getVisibility());
            assertEquals(url, shadowOf(webView(a)).getLastLoadedUrl());
        }
    }

    @Test
    public void h5FragmentLoadsItsBundledPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        H5Fragment fragment = new H5Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment loads from packaged assets rather than the network; the next line checks
        // that the file exists.
        assertEquals("file:///android_asset/dist/index.html", shadowOf(fragment.h5WebView).getLastLoadedUrl());
        host.getAssets().open("dist/index.html").close(); // a plain asset of the app
    }
}
