/*
 * Exercises what happens when a push notification is opened, the alias set at startup, and the
 * default crash handler, all under Robolectric. Notification opens are simulated through
 * JPushInterface.deliverNotificationOpened. The tests then pop the intents the app started from
 * the shadows and build the next activity from each intent, following the hop from the receiver to
 * MainActivity to the message detail screen. Effects that leave no view behind are read from
 * captured log lines, the scheduled alarm and the latest toast. waitUntil sleeps in real time
 * between looper idles, so network replies from other threads reach the UI.
 */
package com.eltalix.maotai.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eltalix.maotai.MainActivity;
import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.activity.AboutMeActivity;
import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.MessageCenterNotDealDetailActivity;
import com.eltalix.maotai.jpush.JPushAlarmDetailModel;
import com.eltalix.maotai.model.message.MessageModel;

import app.data.remote.ApiRepository;
import app.inject.CrashHandler;
import app.prefs.AppPrefs;

import cn.jpush.android.api.JPushInterface;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Push notifications through the JPush stand-in, and the crash handler (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Serves as the receiving context for simulated pushes, and as the place where intents started
     * outside an activity are recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs at most 200 rounds of 50 ms sleep plus an idle, about 10 s in all. The message names
     * what was awaited when the assert fails.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The activity the app started last, built from its intent. */
    private static <A extends Activity> A started(Activity from, Class<A> expected) {
        // Pops the oldest recorded start. The activity is then built from that same intent, so it
        // sees the extras the app put in.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static long logged(String text) {
        // Counts captured log messages containing the text, whatever their tag or level.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void openedAlarmNotificationStartsMainThatOpensTheMessage() throws Exception {
        TestServer.start();
        CernoHttpCommonRequest login = new CernoHttpCommonRequest().put("userName", "admin").put("passwd", "123456");
        // A real token from the server, so the detail screen's request is answered.
        AppPrefs.getInstance().putString("login_token", ApiRepository.getInstance().login(login.toRequestBody()).blockingFirst().getToken());
        AppPrefs.getInstance().putString("login_info", "{\"userId\":\"1\"}");

        // The extras are JSON whose content field is itself a JSON string holding id 25. Title "1"
        // selects the alarm path.
        assertTrue(JPushInterface.deliverNotificationOpened(app, "告警", "5号能源站液位告警", "{\"title\":\"1\",\"content\":\"{\\\"id\\\":25}\"}"));
        // Idling runs the receiver's handling of the opened notification.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The start must carry exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
        // The numeric id from the nested content arrives as the string "25".
        assertEquals("25", ((JPushAlarmDetailModel) start.getSerializableExtra("jpush_alarm")).getId());

        // create() alone is enough: MainActivity acts on the jpush_alarm extra at creation by
        // starting the detail screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).create().get();
        MessageCenterNotDealDetailActivity detail = started(main, MessageCenterNotDealDetailActivity.class);
        MessageModel.ResultBean bean = (MessageModel.ResultBean) detail.getIntent().getSerializableExtra("serial_key");
        assertEquals("25", bean.getId());
        assertEquals(0, bean.getState());
        // The time text is filled from the server's reply, so the test waits for it rather than
        // reading it at once.
        waitUntil("detail", () -> "2024-05-09 14:24:00".equals(detail.timeTxt.getText().toString()));
    }

    @Test
    public void otherTitlesAndMalformedExtrasAreIgnored() {
        // The four cases are: title "2", content that is not valid JSON, extras that are not JSON,
        // and no extras at all.
        String[] extras = {"{\"title\":\"2\",\"content\":\"{\\\"id\\\":25}\"}", "{\"title\":\"1\",\"content\":\"{\"}",
                "not json", null};
        for (String e : extras) {
            assertTrue(JPushInterface.deliverNotificationOpened(app, "t", "c", e));
            shadowOf(Looper.getMainLooper()).idle(); // an exception out of the receiver fails here
            // The case itself is the assertion message, so a failure names the input (null prints
            // as "null").
            assertNull(e, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void mainScreenSetsTheUserAsAliasAndItsResultReachesTheHandler() {
        AppPrefs.getInstance().putString("login_info", "{\"userId\":\"7\"}");
        Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one alias callback is logged, carrying code 0 and the userId 7 from login_info.
        assertEquals(1, logged("alias result: code=0, alias=7"));
    }

    @Test
    public void uncaughtExceptionToastsSchedulesLoginAndFinishesActivities() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException that carries the
        // status. The handler's exit then surfaces here instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // Taken before the crash as the base for the alarm's expected trigger time.
        long now = System.currentTimeMillis();
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Reached only if the handler returns without calling exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The trigger is expected about 1000 ms after the crash, within 500 ms either way.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 1000) < 500);
        // The alarm's PendingIntent targets the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(about.isFinishing());
        // The toast arrives through the looper, so the test waits for it rather than checking it
        // at once.
        waitUntil("toast", () -> "很抱歉,程序出现异常,即将退出.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
