package com.eltalix.maotai;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.StubServer;

/**
 * The start command: starts the stand-in API server on this machine, points the app at it
 * (system property maotai.api.url), then runs the app under Robolectric (StartApp) as a phone
 * would, and stops the server at the end.
 */
public class AppMain {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServer server = new StubServer(0);
        server.start();
        // Must be set before JUnitCore runs StartApp, because the app reads its API URL from this
        // property.
        System.setProperty("maotai.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        // StartApp runs on this thread while the server is already up.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // Failures are printed first. The exit code below is 1 on any failure.
        server.stop();
        System.out.println(result.wasSuccessful() ? "app ran OK" : "app FAILED");
        // Robolectric's main thread is not a daemon thread: without exit, exec:java waits forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
