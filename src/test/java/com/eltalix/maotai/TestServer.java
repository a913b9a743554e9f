package com.eltalix.maotai;

import java.io.IOException;
import java.net.ServerSocket;

import server.StubServer;

/**
 * The stand-in API server for tests: one port per JVM (the app's ApiRepository keeps the URL it
 * was built with), a fresh server with the data file's state on each {@link #start()}.
 */
public final class TestServer {
    /**
     * Zero means no port has been chosen yet. Once set, the port is kept for the JVM so the URL
     * the app already built with stays valid.
     */
    private static int port;
    private static StubServer server;

    private TestServer() {
    }

    /** Starts (or restarts with fresh data) the server and points the app at it. */
    public static synchronized void start() {
        // This runs on every start. Repeating it costs only a 1x1 bitmap.
        warmUpNativeBuffers();
        try {
            // The old server must release the port before a new one binds the same number.
            if (server != null) server.stop();
            if (port == 0) {
                // Binding port 0 lets the system pick a free port. The socket is closed at once so
                // StubServer can bind it.
                try (ServerSocket s = new ServerSocket(0)) {
                    port = s.getLocalPort();
                }
            }
            System.setProperty("maotai.api.url", "http://127.0.0.1:" + port + "/");
            server = new StubServer(port);
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server: requests fail as with no network until the next {@link #start()}. */
    public static synchronized void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** The running server's data (package-private in StubServer): a test changes what it serves. */
    public static synchronized com.google.gson.JsonObject data() {
        try {
            // Reflection reaches the package-private field from another package. The object
            // returned is the live data, so edits show up in later responses.
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("data");
            f.setAccessible(true);
            return (com.google.gson.JsonObject) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The native runtime sets up its java.nio class cache on first use; when the APNG decoder's
     * thread is first, that set-up races the main thread and can abort the JVM. Do it here first.
     */
    public static void warmUpNativeBuffers() {
        // A 1x1 ARGB_8888 bitmap needs 4 bytes, which is exactly the buffer's size.
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsFromBuffer(java.nio.ByteBuffer.allocate(4));
    }
}
