/*
 * Tests the message centre against TestServer: the list's paging and pull to refresh, the unread
 * count reaching the all-read button and the badge listeners, the two detail screens a row can
 * open, and DateUtils.formatSmartDate. setUp logs in, stores only the token, and registers a
 * listener that records each count UnreadCountNotifier sends. tearDown removes that listener, so
 * counts from one test do not land in another's list. Detail screens are built from the very
 * intent the list started, and their result is handed back to the list through its shadow, so the
 * list's reload can be checked.
 */
package com.eltalix.maotai.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltalix.maotai.R;
import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.activity.MessageCenterDealDetailActivity;
import com.eltalix.maotai.activity.MessageCenterNotDealDetailActivity;
import com.eltalix.maotai.model.message.MessageModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.data.remote.ApiRepository;
import app.date.DateUtils;
import app.location.UnreadCountListener;
import app.location.UnreadCountNotifier;
import app.prefs.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Messages (issue 8) against the stand-in server: 25 messages of type 2 (12 unread, newest id 27
 * unread and unconfirmed, id 20 read and agreed), page size 20.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Every count sent to the listener, in order; tests read the last entry.
     */
    private final List<Integer> badges = new ArrayList<>();
    /**
     * Kept in a field so removeListener gets the same instance that was added; a second method
     * reference would be a different object.
     */
    private final UnreadCountListener badge = badges::add;

    @Before
    public void setUp() {
        TestServer.start();
        CernoHttpCommonRequest login = new CernoHttpCommonRequest().put("userName", "admin").put("passwd", "123456");
        String token = ApiRepository.getInstance().login(login.toRequestBody()).blockingFirst().getToken();
        AppPrefs.getInstance().putString("login_token", token);
        UnreadCountNotifier.getInstance().addListener(badge);
    }

    @After
    public void tearDown() {
        UnreadCountNotifier.getInstance().removeListener(badge);
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms with a looper idle after each, then asserts with the given
        // label so a timeout names what never happened.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static MessageCenterActivity openList() throws InterruptedException {
        MessageCenterActivity list = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The page size is 20, so the first load is complete once the adapter holds exactly 20.
        waitUntil("first page", () -> list.adapter.getData().size() == 20);
        return list;
    }

    private static View row(MessageCenterActivity list, int position) {
        // Idles first, so rows changed since the last run are laid out before the holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.feetRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's screen as the app asked for it. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A open(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds the expected activity from the very intent the list started, so the detail gets
        // the same extras.
        return (A) Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void pullDown(SmartRefreshLayout layout) {
        float x = layout.getWidth() / 2f;
        // Down at y 20, a short move, then a long drag to 1500 px and release there, far enough to
        // start a refresh; x is mid-width.
        float[] ys = {20, 60, 1500, 1500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // Events step on by 16 ms, and each is recycled after dispatch because obtain takes it
            // from a shared pool.
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void listShowsNewestFirstAndPagesToTheEnd() throws Exception {
        MessageCenterActivity list = openList();
        MessageModel.ResultBean first = list.adapter.getData().get(0);
        // The newest message, id 27, comes first.
        assertEquals("27", first.getId());
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.alarmTxt).getVisibility());
        assertEquals("2024年05月09日 16:46", ((TextView) row.findViewById(R.id.typeTxt)).getText().toString());
        TextView state = row.findViewById(R.id.messageStatus);
        assertEquals(list.getString(R.string.not_deal), state.getText().toString());
        // An unread, unconfirmed message shows the not-dealt text in #FFCC99.
        assertEquals(Color.parseColor("#FFCC99"), state.getCurrentTextColor());

        // Scrolling to the end appends page two; the list then holds every message and stops.
        list.feetRecyclerView.scrollBy(0, 100000);
        // Scrolling far past the end loads page two; 20 plus the remaining 5 gives 25, and the
        // last row is id 1.
        waitUntil("second page", () -> list.adapter.getData().size() == 25);
        assertEquals("1", list.adapter.getData().get(24).getId());
        // With every message loaded, load-more is switched off; the flag is read by reflection
        // from the refresh layout.
        assertFalse((Boolean) ReflectionHelpers.getField(list.smartRefreshLayout, "enableLoadMore"));

        // Pulling down at the top replaces everything with page one again.
        list.feetRecyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(list.smartRefreshLayout);
        // A refresh replaces the list with page one again, so the size drops back to 20 and
        // load-more is on again.
        waitUntil("page one again", () -> list.adapter.getData().size() == 20);
        assertEquals("27", list.adapter.getData().get(0).getId());
        assertTrue((Boolean) ReflectionHelpers.getField(list.smartRefreshLayout, "enableLoadMore"));
    }

    @Test
    public void unreadCountReachesButtonAndBadgesAndAllReadClearsIt() throws Exception {
        MessageCenterActivity list = openList();
        // All 12 unread messages are counted, and the button shows its active colour #5274E1.
        assertEquals(12, list.unReadNum);
        assertEquals(Color.parseColor("#5274E1"), list.allReadTxt.getCurrentTextColor());
        assertEquals(Integer.valueOf(12), badges.get(badges.size() - 1));

        list.allReadTxt.performClick();
        waitUntil("all read", () -> list.unReadNum == 0 && list.loadImg.getVisibility() == View.GONE);
        // With nothing unread, the button turns translucent white and 0 is the last count sent to
        // the badges.
        assertEquals(Color.parseColor("#4dFFFFFF"), list.allReadTxt.getCurrentTextColor());
        assertEquals(Integer.valueOf(0), badges.get(badges.size() - 1));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.alarmTxt).getVisibility());

        // With nothing unread the button sends nothing: no loading dialog, no reload.
        Dialog before = ShadowDialog.getLatestDialog();
        list.allReadTxt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, list.loadImg.getVisibility());
    }

    /** Returns from the detail the way the list receives it. */
    private static void back(MessageCenterActivity list, Activity detail) {
        // A back press on the detail must set RESULT_OK; the list then gets the intent it started
        // for result and the detail's result data, as it would once the detail closes.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(detail).getResultIntent());
    }

    @Test
    public void detailMarksReadConfirmsAndBackReloadsTheList() throws Exception {
        MessageCenterActivity list = openList();
        row(list, 0).performClick();
        MessageCenterNotDealDetailActivity detail = open(list, MessageCenterNotDealDetailActivity.class);
        waitUntil("detail", () -> detail.nameTxt.getText().length() > 0);
        assertEquals("2024-05-09 16:46:00", detail.timeTxt.getText().toString());
        assertEquals(View.VISIBLE, detail.bottomLayout.getVisibility());
        back(list, detail);
        // Opening the unread newest message marks it read on the server, so after the reload the
        // count falls from 12 to 11.
        waitUntil("reloaded as read", () -> list.unReadNum == 11);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.alarmTxt).getVisibility());

        // Now read but not confirmed: confirming still makes the list reload.
        row(list, 0).performClick();
        MessageCenterNotDealDetailActivity again = open(list, MessageCenterNotDealDetailActivity.class);
        waitUntil("confirm bar", () -> again.bottomLayout.getVisibility() == View.VISIBLE);
        // Once read but still unconfirmed, the confirm bar stays; submitting hides it and shows
        // the agree icon.
        again.submitBtn.performClick();
        waitUntil("confirmed", () -> again.iconImg.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.bottomLayout.getVisibility());
        // The icon is identified by the resource id its drawable was made from.
        assertEquals(R.mipmap.icon_alarm_agree, shadowOf(again.iconImg.getDrawable()).getCreatedFromResId());
        back(list, again);
        String agreed = list.getString(R.string.message_agree);
        waitUntil("reloaded as agreed", () -> agreed.equals(((TextView) row(list, 0).findViewById(R.id.messageStatus)).getText().toString()));
    }

    @Test
    public void readDealtMessageOpensTheDealtDetail() throws Exception {
        MessageCenterActivity list = openList();
        int agreed = 0;
        while (!"20".equals(list.adapter.getData().get(agreed).getId())) agreed++;
        list.feetRecyclerView.scrollToPosition(agreed);
        row(list, agreed).performClick();
        MessageCenterDealDetailActivity detail = open(list, MessageCenterDealDetailActivity.class);
        waitUntil("detail", () -> detail.nameTxt.getText().length() > 0);
        assertEquals(R.mipmap.icon_alarm_agree, shadowOf(detail.iconImg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void smartDateNamesTodayAndYesterday() {
        SimpleDateFormat full = new SimpleDateFormat(DateUtils.fullDateTimeFormat);
        long now = System.currentTimeMillis();
        // Keeps the first 11 characters of today's timestamp in the full format and appends a
        // fixed time, so the input is today whatever day the test runs.
        String today = full.format(new Date(now)).substring(0, 11) + "09:05:00";
        assertEquals("今天 09:05", DateUtils.formatSmartDate(today, DateUtils.fullDateTimeFormat));
        // The same moment written with slashes and parsed with the slash format must give the same
        // result.
        assertEquals("今天 09:05", DateUtils.formatSmartDate(today.replace('-', '/'), DateUtils.slashDateTimeFormat));
        // 86400000 ms is 24 hours, so this is yesterday at its last second, the edge of the day.
        String yesterday = full.format(new Date(now - 86400000L)).substring(0, 11) + "23:59:59";
        assertEquals("昨天 23:59", DateUtils.formatSmartDate(yesterday, DateUtils.fullDateTimeFormat));
        // An empty input gives an empty result rather than an exception.
        assertEquals("", DateUtils.formatSmartDate("", DateUtils.fullDateTimeFormat));
    }
}
