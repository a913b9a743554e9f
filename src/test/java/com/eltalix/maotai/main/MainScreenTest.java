/*
 * Tests MainActivity as a whole under Robolectric: its two tabs and their animations, two back
 * presses to leave, the foreground AppService it starts and stops, the prompt shown while
 * notifications are off, and the push alias saved at start. setUp starts TestServer and logs in
 * through HomePageTest.login before any activity is built, so each test begins with a saved login.
 * Services and started activities are only recorded by Robolectric, so the test builds the service
 * itself from the recorded intent and reads the settings intent back from the activity's shadow.
 */
package com.eltalix.maotai.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.maotai.MainActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.service.AppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs, back to exit, the foreground service, the notification prompt, the push alias. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        // The login has to be saved before setup, since the activity reads it while starting.
        HomePageTest.login();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tabsSwitchPagesServiceRunsAndAliasIsSet() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertEquals(2, main.tabLayout.getTabCount());
        assertEquals("首页", main.tabLayout.getTitleView(0).getText().toString());
        assertEquals("我的", main.tabLayout.getTitleView(1).getText().toString());
        assertEquals(0, main.viewPager.getCurrentItem());
        // The alias is read back from the push library's own preferences file, so the check needs
        // no push connection.
        assertEquals("1", app.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).getString("alias", null));

        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // The click above goes through the tab strip's first child, which holds the tab views;
        // index 1 turns the pager to page 1.
        assertEquals(1, main.viewPager.getCurrentItem());
        // Each tab has its own animation view; the selected tab's view starts and the other one's
        // stops, as the checks after the switch back show.
        assertTrue(HomePageTest.waitUntil(() -> main.la_aw2.isAnimating()));
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertTrue(HomePageTest.waitUntil(() -> main.la_aw.isAnimating()));
        assertFalse(main.la_aw2.isAnimating());

        // The activity asked for AppService during setup, but Robolectric only records the intent,
        // so the service is built from that intent and given a start command by hand to reach its
        // foreground notification.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), started.getComponent().getClassName());
        ServiceController<AppService> service = Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("应用运行中", n.extras.getString(Notification.EXTRA_TEXT));
        // Destroying the activity stops the service, which shows up as a recorded stopped-service
        // intent.
        c.pause().stop().destroy();
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Once the service is destroyed, no notification is left posted by it.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void backOnceWarnsTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the R.string.exit_app_notify text in the custom toast
        // layout's text view and leaves the activity open; the second press, made straight after,
        // finishes it.
        main.onBackPressed();
        assertEquals(app.getString(R.string.exit_app_notify), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationPromptWhileNotificationsAreOff() {
        // Notifications are turned off before the activity is built, so the prompt appears during
        // setup.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertTrue(main.notificationDialog.getDialog().isShowing());
        assertEquals("还没有开启通知权限，点击去开启", main.notificationDialog.resultFlagView.getText().toString());
        // Continue opens the system notification settings for this package and dismisses the
        // prompt; getDialog returns null once the dialog fragment is gone.
        main.notificationDialog.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertNull(main.notificationDialog.getDialog());

        c.pause().resume(); // back from the settings, still off: asked again; cancel closes it
        assertTrue(main.notificationDialog.getDialog().isShowing());
        main.notificationDialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.notificationDialog.getDialog());

        c.pause().resume();
        // The prompt is shown again on resume while notifications stay off.
        assertTrue(main.notificationDialog.getDialog().isShowing());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        // Turning notifications on and resuming closes the open prompt without any button being
        // pressed.
        c.pause().resume(); // turned on meanwhile: the open prompt closes
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.notificationDialog.getDialog());
    }
}
