/*
 * Drives the camera list screen under Robolectric against a local test server. setUp logs in and
 * stores the reply, so every test opens the screen as a signed-in user. Each test opens the
 * activity through open(), then checks the station tab row, the RecyclerView cells and the
 * overlays inside each VideoView. The main looper only runs when a test advances it, so every step
 * that posts work is followed by idling or stepping it. waitUntil pairs real sleeps with looper
 * time, which lets background work (network replies, image loads) post its callbacks and have them
 * run.
 */
package com.eltalix.maotai.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videocontroller.component.CameraInfoView;
import com.dueeeke.videocontroller.component.CameraOfflineView;
import com.dueeeke.videocontroller.component.PauseView;
import com.eltalix.maotai.R;
import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.activity.MonitorListActivity;
import com.eltalix.maotai.model.js.JavaScriptModel;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.eltalix.maotai.model.monitor.MonitorTotalModel;
import com.eltalix.maotai.utils.MyGlideApp;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

import app.data.remote.ApiRepository;
import app.prefs.AppPrefs;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;

/** Cameras: station tabs, camera cells and the player controls. */
@RunWith(RobolectricTestRunner.class)
public class MonitorListTest {

    @Before
    public void setUp() {
        // Started before the login call below, which blocks on the server's reply.
        TestServer.start();
        // Robolectric's MediaPlayer knows no media: every stream plays, as a one-hour source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
        // blockingFirst waits synchronously for the first emitted result, so a failed login throws
        // here and fails setUp before any test body runs.
        LoginResponseModel login = ApiRepository.getInstance().login(new CernoHttpCommonRequest()
                .put("userName", "admin").put("passwd", "123456").toRequestBody()).blockingFirst();
        // Both values are written before any activity is built, so they are already in place when
        // the screen starts.
        AppPrefs.getInstance().putString("login_info", new Gson().toJson(login));
        AppPrefs.getInstance().putString("login_token", login.getToken());
    }

    /**
     * Runs at most 200 rounds, each with 20 ms of real sleep and then 50 ms of main-looper time:
     * about 4 s of real time and 10 s of looper time in all. If the condition holds at the third
     * check, only two rounds run; if it never holds, the final assert fails the test.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the screen and waits for its tabs and the first scroll to the selected tab. */
    private static ActivityController<MonitorListActivity> open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume. The tabs appear only once
        // the looper has run the posted work, and the extra second lets the first scroll to the
        // selected tab settle.
        ActivityController<MonitorListActivity> c = Robolectric.buildActivity(MonitorListActivity.class, intent).setup();
        waitUntil(() -> c.get().centerTabLayout.getLinear().getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return c;
    }

    /** The tab showing its bottom marker, or -1. */
    private static int selectedTab(MonitorListActivity a) {
        LinearLayout row = a.centerTabLayout.getLinear();
        for (int i = 0; i < row.getChildCount(); i++) {
            // The first tab whose bottom marker is visible wins, so when several show it the
            // lowest index is returned.
            if (row.getChildAt(i).findViewById(R.id.bottomTxt).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }

    private static int firstShown(MonitorListActivity a) {
        // Gives the adapter position of the topmost laid-out child, which may be partly scrolled
        // off the top.
        return a.recyclerView.getChildAdapterPosition(a.recyclerView.getChildAt(0));
    }

    private static View cell(MonitorListActivity a, int position) {
        // Throws NullPointerException when the position has no bound view holder, that is, when it
        // is not laid out at the moment.
        return a.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search: the view itself if it matches, otherwise the first match in child order,
     * otherwise null. The type may be a superclass or an interface.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static Object url(VideoView player) throws Exception {
        // mUrl is private and declared on BaseVideoView, so it must be looked up on that class and
        // made accessible. It reads null when no URL was ever set on the player.
        Field url = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return url.get(player);
    }

    @Test
    public void stationsWithCamerasAreTabsAndTabsFollowTheList() throws Exception {
        MonitorListActivity a = open(new Intent()).get();
        // Stations 104 (no cameras) and 105 (no entry) are left out.
        LinearLayout row = a.centerTabLayout.getLinear();
        assertEquals(3, row.getChildCount());
        assertEquals("3号能源站", ((TextView) row.getChildAt(2).findViewById(R.id.titleTxt)).getText().toString());
        List<Integer> stations = new ArrayList<>();
        for (MonitorTotalModel.VideoListBean bean : a.adapter.getData()) stations.add(bean.getIndexNo());
        // Cameras are flattened in station order and tagged with their tab index: 2 + 1 + 9 = 12
        // cameras across three tabs.
        assertEquals(Arrays.asList(0, 0, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2), stations);
        assertEquals(0, selectedTab(a));

        // Tab 2's first camera sits at adapter position 3, after the 2 + 1 cameras of the earlier
        // tabs. It must end up at the very top, with offset 0.
        row.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, firstShown(a));
        assertEquals(0, a.recyclerView.getChildAt(0).getTop());
        assertEquals(2, selectedTab(a));

        // Scrolling the list selects the tab of the camera it stops at; at the end of the list the
        // last cameras cannot reach the top and the list stays there.
        int[] stops = new int[1];
        a.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Counts every time the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) stops[0]++;
            }
        });
        a.recyclerView.smoothScrollToPosition(11);
        // Steps the looper one task at a time, up to 3000 tasks, and stops early once 10 rests are
        // counted. Fewer than 10 rests means the list settled rather than being set scrolling
        // again each time it stopped.
        for (int i = 0; i < 3000 && stops[0] < 10; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue("the list stopped " + stops[0] + " times", stops[0] < 10);
        assertFalse(a.recyclerView.canScrollVertically(1));
        assertEquals(2, selectedTab(a));
        // Scrolling back to the top brings the selected tab back to 0.
        a.recyclerView.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, firstShown(a));
        assertEquals(0, selectedTab(a));
    }

    @Test
    public void videoJumpFromAStationOpensItsTab() throws Exception {
        JavaScriptModel station = new JavaScriptModel();
        station.setStationId("102");
        // Station 102 maps to tab 1. Its first camera is position 2, after the two cameras of tab
        // 0.
        MonitorListActivity a = open(new Intent().putExtra("serial_key", station)).get();
        assertEquals(1, selectedTab(a));
        assertEquals(2, firstShown(a));
    }

    @Test
    public void onlineCameraGetsAPlayerOfflineCameraItsOfflineView() throws Exception {
        MonitorListActivity a = open(new Intent()).get();
        View online = cell(a, 0);
        VideoView player = online.findViewById(R.id.player);
        CameraInfoView info = find(player, CameraInfoView.class);
        assertEquals("泵房", info.projectName.getText().toString());
        assertEquals("C001", info.cameraId.getText().toString());
        for (Class<?> overlay : new Class<?>[]{PrepareView.class, PauseView.class, ErrorView.class, TitleView.class}) {
            assertNotNull(overlay.getSimpleName(), find(player, overlay));
        }
        assertNull(find(player, CameraOfflineView.class));
        // An online cell's player is given exactly the camera's video URL from the adapter data.
        assertEquals(a.adapter.getData().get(0).getVideoUrl(), url(player));

        VideoView offlinePlayer = cell(a, 1).findViewById(R.id.player);
        CameraOfflineView offline = find(offlinePlayer, CameraOfflineView.class);
        assertEquals("大门", offline.projectName.getText().toString());
        assertEquals("C002", offline.cameraId.getText().toString());
        // The server's 64x36 picture takes the place of the layout's own background.
        waitUntil(() -> offline.errorLayout.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) offline.errorLayout.getBackground()).getBitmap().getWidth() == 64);
        assertNull(find(offlinePlayer, CameraInfoView.class));
        // An offline cell's player never receives a URL.
        assertNull(url(offlinePlayer));

        // Cells reused while going down the list camera by camera and back show their own camera.
        for (int step = 1; step < 22; step++) {
            // Steps 1 to 11 go down to positions 1 to 11, and steps 12 to 21 come back through 22
            // - step: step 12 reaches 10 and step 21 reaches 1. This forces view holders to be
            // recycled in both directions.
            a.recyclerView.scrollToPosition(step < 12 ? step : 22 - step);
            // 300 ms of looper time per step lets each newly bound cell finish binding.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // After recycling, cell 2 still shows its own online camera and no offline view carried
        // over from another camera.
        assertEquals("机房", find(cell(a, 2), CameraInfoView.class).projectName.getText().toString());
        assertNull(find(cell(a, 2), CameraOfflineView.class));
        // Each tracked player's cell shows the online camera it is tracked under.
        for (Map.Entry<Integer, FrameLayout> tracked : a.adapter.playerContainers.entrySet()) {
            // The tracking map is keyed by adapter position. Each container's tag must equal that
            // key, and the camera at that position must be online ("1").
            assertEquals(tracked.getKey(), tracked.getValue().getTag());
            assertEquals("1", a.adapter.getData().get(tracked.getKey()).getOnline());
        }
    }

    @Test
    public void aCameraWithoutOnlineValueIsOfflineAndPlayAllPassesIt() throws Exception {
        // Nulls the online field of the first camera of the first station in the server's data,
        // before the screen fetches it.
        TestServer.data().getAsJsonArray("videos").get(0).getAsJsonObject().getAsJsonArray("videoList")
                .get(0).getAsJsonObject().add("online", JsonNull.INSTANCE);
        MonitorListActivity a = open(new Intent()).get();
        VideoView player = cell(a, 0).findViewById(R.id.player);
        assertNotNull(find(player, CameraOfflineView.class));
        // Starting all players must leave this camera's player idle.
        a.startLayout.performClick();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }

    @Test
    public void pictureLoadingOrFailingShowsTheOfflineImage() throws Exception {
        // The box uses the activity as its context. Port 1 on localhost gives an address where the
        // load cannot succeed.
        FrameLayout box = new FrameLayout(open(new Intent()).get());
        MyGlideApp.loadBackground(box.getContext(), "http://127.0.0.1:1/none.png", box);
        // A placeholder background is set at once, before the load finishes.
        Drawable loading = box.getBackground();
        assertNotNull(loading);
        // Once the load fails, a different, non-null background must replace the placeholder.
        waitUntil(() -> box.getBackground() != loading && box.getBackground() != null);
    }

    @Test
    public void startStopPauseFullscreenAndBack() throws Exception {
        ActivityController<MonitorListActivity> c = open(new Intent());
        MonitorListActivity a = c.get();
        VideoView player = cell(a, 0).findViewById(R.id.player);
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());

        a.startLayout.performClick();
        waitUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Pausing the activity pauses the player, and resuming it plays again without another
        // start.
        c.pause();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        c.resume();
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());

        // Stopping returns the player to idle and marks the camera's data as stopped.
        a.stopLayout.performClick();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
        assertTrue(a.adapter.getData().get(0).isStop());
        a.startLayout.performClick();
        waitUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);

        // Going fullscreen also asks for landscape orientation.
        find(player, CameraInfoView.class).fullscreenButton.performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // The first back press only leaves fullscreen; only the second finishes the activity.
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // Tearing down the whole lifecycle leaves the player idle.
        c.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }
}
