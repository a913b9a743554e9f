/*
 * Drives LoginActivity under Robolectric against the local TestServer. It checks the input
 * messages, a failed and a successful login, and the protocol dialog shown while first_login is
 * set. setUp clears the saved login and turns first_login off, so only the dialog test sees the
 * dialog. waitFor and toast() have package access because SessionExpiryTest calls them too.
 */
package com.eltalix.maotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.ProtocolActivity;

import app.prefs.AppPrefs;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, the protocol dialog and pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // The server must be up before any login click sends a request.
        TestServer.start();
        AppPrefs.getInstance().putString("login_info", "");
        AppPrefs.getInstance().putString("login_token", "");
        // false keeps the protocol dialog from covering the login form in tests that do not set it
        // themselves.
        AppPrefs.getInstance().putBoolean("first_login", false);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, idling the main looper after each so replies from
     * background threads are handled, then asserts once more.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The latest toast's text: ToastUtils puts it in a custom view, the plain toasts in the toast. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // With no toast, or a toast without a custom view, custom stays null and the plain toast
        // text is returned.
        TextView custom = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.toast_text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills both fields before clicking, so each call replaces whatever the previous one typed.
     */
    private static void login(LoginActivity a, String account, String pwd) {
        a.accountEdit.setText(account);
        a.pwdEdit.setText(pwd);
        a.loginBtn.performClick();
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessages() throws Exception {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // An account made of a single space gets the same message as an empty one.
            login(c.get(), " ", "123456");
            assertEquals("请输入账号", toast());
            login(c.get(), "admin", "");
            assertEquals("请输入密码", toast());
            login(c.get(), "admin", "wrong");
            waitFor(() -> "用户名或密码错误".equals(toast())); // the server's error envelope
            // A rejected login stores no token and leaves the screen open.
            assertEquals("", AppPrefs.getInstance().getString("login_token", ""));
            assertFalse(c.get().isFinishing());
        }
    }

    @Test
    public void rightPasswordSavesLoginAndOpensMainDespiteDeniedPermissions() throws Exception {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            assertNotNull(shadowOf(c.get()).getLastRequestedPermission()); // asked, never granted here
            // Spaces around the account do not stop the login, since the checks below see it
            // succeed.
            login(c.get(), " zhangsan ", "abc123");
            waitFor(() -> c.get().isFinishing());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            // The whole login response is saved as JSON in login_info, and the 32-character token
            // in login_token.
            assertTrue(AppPrefs.getInstance().getString("login_info", "").contains("\"fullName\":\"张三\""));
            assertEquals(32, AppPrefs.getInstance().getString("login_token", "").length());
        }
    }

    @Test
    public void protocolDialogLinksAcceptAndDecline() throws Exception {
        // Set after setUp, so this test alone sees the dialog when the screen is created.
        AppPrefs.getInstance().putBoolean("first_login", true);
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Triples of view id name, the asset URL ProtocolActivity should load, and its title;
            // the loop steps by three.
            String[] pages = {"serviceTxt", "file:///android_asset/agreement.html", "服务协议",
                    "lawTxt", "file:///android_asset/privacyPolicy.html", "法律声明及隐私政策"};
            for (int i = 0; i < pages.length; i += 3) {
                // Looking ids up by name lets one loop serve both links in the dialog.
                dialog.findViewById(c.get().getResources().getIdentifier(pages[i], "id", c.get().getPackageName())).performClick();
                Intent next = shadowOf(c.get()).getNextStartedActivity();
                // The intent the link started is fed to a real ProtocolActivity to check the page
                // and title it shows.
                try (ActivityController<ProtocolActivity> p = Robolectric.buildActivity(ProtocolActivity.class, next).setup()) {
                    assertEquals(pages[i + 1], shadowOf(p.get().webView).getLastLoadedUrl());
                    assertEquals(pages[i + 2], ((TextView) p.get().findViewById(R.id.tvTitleCenter)).getText().toString());
                }
            }
            // Accepting clears first_login and leaves the login screen open.
            dialog.findViewById(R.id.tvGo).performClick();
            assertFalse(AppPrefs.getInstance().getBoolean("first_login", true));
            assertFalse(c.get().isFinishing());
        }
        // Forgets earlier dialogs, so the null check below sees only dialogs from the new screen.
        ShadowDialog.reset();
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog()); // accepted once: not shown again
        }
        AppPrefs.getInstance().putBoolean("first_login", true);
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Declining the protocol closes the login screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvAbort).performClick();
            assertTrue(c.get().isFinishing());
        }
    }
}
