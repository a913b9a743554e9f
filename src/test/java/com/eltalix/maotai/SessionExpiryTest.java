/*
 * Checks how HTTP answers affect the session: a 401 from the server on the home screen, an errCode
 * 401 inside a JSON body read by JsonConverterFactory, and other errors passed through
 * HttpErrorInterceptor. The first two must end in assertSentToLogin, which requires the login
 * screen to be started with FLAG_ACTIVITY_CLEAR_TASK and both saved login values to be emptied.
 * The last test answers every call from an interceptor fed by a shared array, so no server is
 * involved.
 */
package com.eltalix.maotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.activity.ProtocolActivity;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.eltalix.maotai.model.weather.WeatherTotalModel;
import com.google.gson.Gson;

import app.data.remote.ApiRepository;
import app.data.remote.JsonConverterFactory;
import app.http.HttpErrorInterceptor;
import app.prefs.AppPrefs;

import java.io.IOException;
import java.lang.annotation.Annotation;

import net.talretra.framework.exception.IgnoreRunTimeError;
import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An expired login (HTTP 401, or errCode 401 in a 200 answer) → validity_broadcast → login cleared, login screen;
 * the other HTTP errors that the client's interceptor hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private static void assertSentToLogin(android.app.Activity front) {
        Intent next = shadowOf(front).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK makes the login screen replace the whole task, so back cannot return to the
        // screen that expired.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A null default makes this fail if a key were removed rather than set to an empty string.
        assertEquals("", AppPrefs.getInstance().getString("login_info", null));
        assertEquals("", AppPrefs.getInstance().getString("login_token", null));
    }

    @Test
    public void homePageWithATokenTheServerNoLongerKnowsEndsOnLogin() throws Exception {
        TestServer.start();
        // Logs in on the first server only to get a login response and token worth saving.
        LoginResponseModel login = ApiRepository.getInstance().login(new CernoHttpCommonRequest()
                .put("userName", "admin").put("passwd", "123456").toRequestBody()).blockingFirst();
        AppPrefs.getInstance().putString("login_info", new Gson().toJson(login));
        AppPrefs.getInstance().putString("login_token", login.getToken());
        TestServer.start(); // a fresh server: the saved token is unknown to it
        // Waits until MainActivity, starting with the stale token, starts another activity, which
        // must be the login screen.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            LoginTest.waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
            assertSentToLogin(c.get());
            assertNotEquals("授权失败", LoginTest.toast()); // the expiry is not shown as an error
        }
    }

    @Test
    public void envelopeErrCode401InA200AnswerEndsOnLogin() throws Exception {
        // A saved login with a token, so there is something for the expiry to clear.
        AppPrefs.getInstance().putString("login_info", "{\"token\":\"t\"}");
        // ProtocolActivity serves as the activity on screen from which the next started activity
        // is read.
        try (ActivityController<ProtocolActivity> c = Robolectric.buildActivity(ProtocolActivity.class).setup()) {
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"errCode\":401,\"errDesc\":\"expired\"}");
            try {
                // Reading the envelope as WeatherTotalModel, errCode 401 makes the converter throw
                // IgnoreRunTimeError instead of returning a model.
                JsonConverterFactory.create(new Gson()).responseBodyConverter(WeatherTotalModel.class, new Annotation[0], null).convert(body);
                fail("no error");
            } catch (IgnoreRunTimeError expected) {
                LoginTest.waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
                assertSentToLogin(c.get());
            }
        }
    }

    @Test
    public void otherHttpErrorsReachTheCaller() throws Exception {
        // Shared with the answering interceptor, so each call below can set its own status and
        // body.
        String[] answer = new String[2]; // status, body
        // HttpErrorInterceptor is added first, so it sees the response that the second interceptor
        // builds.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpErrorInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(Integer.parseInt(answer[0])).message("Server Error")
                        .body(ResponseBody.create(MediaType.parse("text/html"), answer[1])).build()).build();
        Request request = new Request.Builder().url("http://localhost/").build();
        answer[0] = "500";
        answer[1] = "null";
        // A 500 whose body is the text null passes through unchanged.
        assertEquals("null", client.newCall(request).execute().body().string()); // the body is still there to read
        answer[1] = "<html>down</html>";
        try {
            // A 500 with any other body becomes an IOException whose message joins the status
            // message and code.
            client.newCall(request).execute();
            fail("no error");
        } catch (IOException expected) {
            assertEquals("Server Error(500)", expected.getMessage());
        }
    }
}
