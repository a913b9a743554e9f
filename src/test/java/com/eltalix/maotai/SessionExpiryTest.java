package com.eltalix.maotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.ProtocolActivity;
import com.eltalix.maotai.model.weather.WeatherTotalModel;

import app.data.remote.ApiRepository;
import app.prefs.AppPrefs;

import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A token the server does not know: HTTP 401 → validity_broadcast → login cleared, login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void http401ClearsLoginAndOpensLoginScreen() throws Exception {
        TestServer.start();
        AppPrefs.getInstance().putString("login_info", "{\"token\":\"stale\"}");
        AppPrefs.getInstance().putString("login_token", "stale");
        try (ActivityController<ProtocolActivity> c = Robolectric.buildActivity(ProtocolActivity.class).setup()) {
            RequestHelper.subscribe(ApiRepository.getInstance().getWeather(),
                    new ResponseSubscriber<WeatherTotalModel>(c.get()));
            LoginTest.waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertEquals("", AppPrefs.getInstance().getString("login_info", null));
            assertEquals("", AppPrefs.getInstance().getString("login_token", null));
            assertNotEquals("授权失败", LoginTest.toast()); // the expiry is not shown as an error
        }
    }
}
