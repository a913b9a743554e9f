/*
 * Tests MainActivity's second tab, MePageFragment, and AboutMeActivity under Robolectric with
 * TestServer running. Its static helpers are also used by ChangePwdTest: they store a real login
 * the way the app does, poll while running the main looper, read the latest toast's text, and
 * drain the recorded activity starts looking for one class. Tests that count starts first call
 * started(Activity.class, -1). No recorded intent names that base class, so the call empties the
 * list and a later match can only come from the clicks that follow.
 */
package com.eltalix.maotai.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eltalix.maotai.MainActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.activity.AboutMeActivity;
import com.eltalix.maotai.activity.ChangePwdActivity;
import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.activity.ProtocolActivity;
import com.eltalix.maotai.app.App;
import com.eltalix.maotai.fragment.CommonDialog;
import com.eltalix.maotai.fragment.home.MePageFragment;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.google.gson.Gson;

import app.data.remote.ApiRepository;
import app.location.UnreadCountNotifier;
import app.prefs.AppPrefs;
import app.util.ClickUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The me page as MainActivity's second tab, against the stand-in server; the about page. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Logs in on the server and saves the login as LoginActivity does. */
    static LoginResponseModel login(String user, String pwd) {
        // blockingFirst waits for the server's reply on the test thread; the model is returned so
        // a test can keep the token it was given.
        LoginResponseModel m = ApiRepository.getInstance().login(new CernoHttpCommonRequest()
                .put("userName", user).put("passwd", pwd).toRequestBody()).blockingFirst();
        AppPrefs.getInstance().putString("login_info", new Gson().toJson(m));
        AppPrefs.getInstance().putString("login_token", m.getToken());
        return m;
    }

    static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds, idling the main looper after each sleep;
        // returns the last check instead of throwing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** The latest toast's text (ToastUtils toasts carry it in their own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A toast with a custom view carries its text in R.id.toast_text; a plain toast has no
        // such view, so the text the shadow recorded is used instead.
        TextView v = t.getView() != null ? t.getView().findViewById(R.id.toast_text) : null;
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** True once an activity of this class has been started (drains the started list). */
    static boolean started(Class<? extends Activity> cls, int intKey) {
        // Pops intents until one matches and leaves later ones queued; with no match it empties
        // the whole list and returns false.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())
                    && (intKey < 0 || i.getIntExtra("int_key", -1) == intKey)) return true;
        }
        return false;
    }

    /** MainActivity after login, its second tab clicked: the me page. */
    static MePageFragment openMePage(ActivityController<MainActivity> c) throws InterruptedException {
        // The tab strip's first child holds the tab views; clicking index 1 and idling the looper
        // lets the pager attach the me page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is looked up among the activity's fragments by type rather than by position.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MePageFragment) return (MePageFragment) f;
        }
        throw new AssertionError("no me page");
    }

    @Test
    public void mePageShowsUserAndBadgeAndOpensMessages() throws Exception {
        login("admin", "123456");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MePageFragment me = openMePage(c);
            assertEquals(1, c.get().viewPager.getCurrentItem());
            assertEquals("管理员", me.nameTxt.getText().toString());
            assertEquals("admin", me.dutyTxt.getText().toString());
            assertNotNull(me.headerPortraitImg.getDrawable());
            // The home page's load brings the server's unread count (12 messages) to the badge.
            assertTrue(waitUntil(() -> "12".equals(me.unReadTxt.getText().toString())));
            assertEquals(View.VISIBLE, me.unReadTxt.getVisibility());
            // Counts above 99 show as 99+ and 0 hides the badge; the checks right after each
            // notify show the view changes without a looper run.
            UnreadCountNotifier.getInstance().notifyUnreadCount(100);
            assertEquals("99+", me.unReadTxt.getText().toString());
            UnreadCountNotifier.getInstance().notifyUnreadCount(0);
            assertEquals(View.GONE, me.unReadTxt.getVisibility());
            started(Activity.class, -1);
            me.alarmBtn.performClick();
            assertTrue(started(MessageCenterActivity.class, -1));
            me.changePwdTxt.performClick();
            assertTrue(started(ChangePwdActivity.class, -1));
            me.aboutMeTxt.performClick();
            assertTrue(started(AboutMeActivity.class, -1));
        }
    }

    @Test
    public void clearCacheDeletesCachedFilesAndToasts() throws Exception {
        login("admin", "123456");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MePageFragment me = openMePage(c);
            // The file sits in a subfolder of the cache dir, so the clear must remove nested files
            // too.
            File cached = new File(c.get().getCacheDir(), "dir/cached.bin");
            cached.getParentFile().mkdirs();
            assertTrue(cached.createNewFile());
            // The click guard's last time is reset and the looper clock moved on 600 ms, so the
            // click below is not dropped as a quick repeat.
            ClickUtils.lastClickTime = 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            me.clearDishTxt.performClick();
            assertTrue(waitUntil(() -> "清除成功".equals(toast())));
            assertFalse(cached.exists());
        }
    }

    @Test
    public void logOutCancelKeepsSessionConfirmEndsIt() throws Exception {
        String token = login("admin", "123456").getToken();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MePageFragment me = openMePage(c);
            me.exitBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancel must keep the saved token and leave the activity open.
            dialog(me).cancelButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(token, AppPrefs.getInstance().getString("login_token", ""));
            assertFalse(c.get().isFinishing());

            started(Activity.class, -1);
            me.exitBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CommonDialog dialog = dialog(me);
            assertEquals("您真的要退出吗", dialog.resultFlagView.getText().toString());
            // Confirming clears the saved login, starts LoginActivity and finishes every activity
            // listed in App.activities.
            dialog.continueButton.performClick();
            assertTrue(waitUntil(() -> c.get().isFinishing()));
            assertEquals("", AppPrefs.getInstance().getString("login_info", "x"));
            assertEquals("", AppPrefs.getInstance().getString("login_token", "x"));
            assertTrue(started(LoginActivity.class, -1));
            for (Activity a : App.getInstance().activities) {
                assertTrue(a + " still open", a.isFinishing());
            }
            // The old token is then sent straight to the server's logout endpoint, whose base URL
            // comes from the maotai.api.url system property; a 401 shows the server no longer
            // takes it.
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("maotai.api.url")
                    + "api/v2/login/logout").openConnection();
            http.setRequestProperty("token", token);
            assertEquals(401, http.getResponseCode());
        }
    }

    /**
     * Returns the dialog fragment now shown in the page's child fragment manager, skipping any
     * that are no longer added or are being removed, so a dismissed dialog still listed is not
     * picked.
     */
    static CommonDialog dialog(MePageFragment me) {
        for (Fragment f : me.getChildFragmentManager().getFragments()) {
            if (f instanceof CommonDialog && f.isAdded() && !f.isRemoving()) return (CommonDialog) f;
        }
        throw new AssertionError("no dialog shown");
    }

    @Test
    public void aboutOpensBothProtocolPagesInItsColours() {
        try (ActivityController<AboutMeActivity> c = Robolectric.buildActivity(AboutMeActivity.class).setup()) {
            AboutMeActivity about = c.get();
            // The status bar and the toolbar background must both use the gray_ff484e5a colour.
            int gray = about.getResources().getColor(R.color.gray_ff484e5a);
            assertEquals(gray, about.getWindow().getStatusBarColor());
            assertEquals(gray, ((ColorDrawable) about.findViewById(R.id.toolbar).getBackground()).getColor());
            started(Activity.class, -1);
            about.userServiceText.performClick();
            // Each link opens ProtocolActivity with its own int_key: 1 for the user service text
            // and 2 for the privacy text.
            assertTrue(started(ProtocolActivity.class, 1));
            about.privacyText.performClick();
            assertTrue(started(ProtocolActivity.class, 2));
        }
    }
}
