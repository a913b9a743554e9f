/*
 * Tests ChangePwdActivity. submit() fills the old, new and confirm fields, presses the button and
 * reads back the toast, so each case asserts the message its input produced. The first test covers
 * only the field checks, which must answer at once with no request and no waiting. The second
 * changes a real account on TestServer and then proves through MePageTest.login that the old
 * password is refused and the new one is accepted. It reuses MePageTest's helpers for login,
 * polling, toasts and started activities.
 */
package com.eltalix.maotai.me;

import static com.eltalix.maotai.me.MePageTest.login;
import static com.eltalix.maotai.me.MePageTest.started;
import static com.eltalix.maotai.me.MePageTest.toast;
import static com.eltalix.maotai.me.MePageTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eltalix.maotai.TestServer;
import com.eltalix.maotai.activity.ChangePwdActivity;
import com.eltalix.maotai.activity.LoginActivity;

import app.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Change password: the field checks before any request, then the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Fills the three fields, submits and returns the toast it gives at once (null: none). */
    static String submit(ChangePwdActivity a, String old, String pwd, String confirm) {
        // Clears earlier toasts, so a submit that shows none returns null rather than the text of
        // the one before.
        ShadowToast.reset();
        a.oldEdit.setText(old);
        a.newPwdEdit.setText(pwd);
        a.confirmPwdEdit.setText(confirm);
        a.loginBtn.performClick();
        return toast();
    }

    @Test
    public void eachEmptyFieldAndAMismatchStopWithTheirToast() {
        AppPrefs.getInstance().putString("login_token", "");
        try (ActivityController<ChangePwdActivity> c = Robolectric.buildActivity(ChangePwdActivity.class).setup()) {
            ChangePwdActivity a = c.get();
            // Every case gets its toast at once, with no looper run, so it is decided before any
            // request; input of only spaces counts as empty, as the second and fourth cases show.
            assertEquals("请输入旧密码", submit(a, "", "n1", "n1"));
            assertEquals("请输入旧密码", submit(a, "   ", "n1", "n1"));
            assertEquals("请输入新密码", submit(a, "o", "", "n1"));
            assertEquals("请输入确认密码", submit(a, "o", "n1", " "));
            // All three fields are filled but new and confirm differ, so the mismatch message is
            // the last check reached.
            assertEquals("新密码与确认密码不一致", submit(a, "o", "n1", "n2"));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void wrongOldGivesServerMessageRightOneChangesItAndLogsOut() throws Exception {
        login("zhangsan", "abc123");
        // A role entry is saved so the test can later check that the logout clears it as well.
        AppPrefs.getInstance().putString("user_role_info", "role");
        try (ActivityController<ChangePwdActivity> c = Robolectric.buildActivity(ChangePwdActivity.class).setup()) {
            ChangePwdActivity a = c.get();
            submit(a, "wrong", "new456", "new456");
            assertTrue(waitUntil(() -> "原密码错误".equals(toast())));
            assertFalse(a.isFinishing());

            // Drains earlier started intents, so the later check can only match a start caused by
            // the successful change.
            started(android.app.Activity.class, -1);
            // Spaces around the new password are trimmed: the padded value matches the plain
            // confirm value, and the later login with the plain value succeeds.
            submit(a, "abc123", " new456 ", "new456");
            assertTrue(waitUntil(a::isFinishing));
            assertEquals("密码修改成功", toast());
            assertTrue(started(LoginActivity.class, -1));
            for (String key : new String[]{"login_info", "user_role_info", "login_token"}) {
                // Reading with default x tells an entry written as empty apart from a removed one;
                // each of the three keys must come back empty.
                assertEquals(key, "", AppPrefs.getInstance().getString(key, "x"));
            }
        }
        // When the server refuses a login, the helper throws a RuntimeException carrying the
        // server's message.
        try {
            login("zhangsan", "abc123");
            fail("the old password still works");
        } catch (RuntimeException expected) {
            assertEquals("用户名或密码错误", expected.getMessage());
        }
        login("zhangsan", "new456");
    }
}
