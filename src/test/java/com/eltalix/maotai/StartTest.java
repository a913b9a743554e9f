/*
 * Checks under Robolectric that the application object is App and that the splash screen opens the
 * login screen when the saved "login_info" is empty, or the main screen when it holds a token and
 * user id. waitForNext sleeps in real time and then advances the main looper by the same 100 ms,
 * so the countdown's ticks fire. It returns the first activity the splash started, or null. Each
 * test writes "login_info" before it builds the splash.
 */
package com.eltalix.maotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.SplashActivity;
import com.eltalix.maotai.app.App;

import app.prefs.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: App, then the splash's 4-second countdown, then login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Lets the splash countdown (real-time ticks) run while the main looper keeps pace. */
    private static Intent waitForNext(SplashActivity splash) throws InterruptedException {
        // At most 100 rounds of 100 ms, so a splash that never moves on yields null after about
        // ten seconds.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void splashOpensLoginAfterCountdown() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.getInstance());
        AppPrefs.getInstance().putString("login_info", ""); // static prefs outlive one test
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            long start = System.currentTimeMillis();
            Intent next = waitForNext(c.get());
            assertNotNull(next);
            // At least 3000 ms of wall time must pass, so an early jump to login fails the test.
            assertTrue(System.currentTimeMillis() - start >= 3000);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The splash finishes itself once it has started the next screen.
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void splashWithSavedLoginOpensMain() throws Exception {
        // A JSON object with token and userId counts as a saved login.
        AppPrefs.getInstance().putString("login_info", "{\"token\":\"t\",\"userId\":\"1\"}");
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent next = waitForNext(c.get());
            // If nothing was started, next is null and getComponent throws, which fails the test.
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
