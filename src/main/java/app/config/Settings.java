/*
 * Keeps process-wide application and device settings in static volatile fields, each read and
 * written through a static getter and setter, so a value written on one thread is visible to later
 * reads on other threads. String fields start as empty strings, and their setters skip null,
 * keeping the previous value. No instance is needed, and calls can come in any order.
 */
package app.config;

public final class Settings {

    /**
     * Starts at -1; among the methods here, only markReady changes it.
     */
    public static volatile byte status = -1;

    public static volatile String appName = "";

    public static volatile String appVersion = "";

    public static volatile String deviceId = "";

    public static volatile String userToken = "";

    public static volatile String region = "";

    public static volatile String locale = "";

    public static volatile String country = "";

    public static volatile String carrier = "";

    public static volatile String buildId = "";

    public static volatile String channel = "";

    /**
     * Defaults to 0, since this int field has no initializer.
     */
    public static volatile int retryCount;

    public static volatile String sessionKey = "";


    public static byte getStatus() { return status; }

    /**
     * A plain volatile write, so calling it again leaves the value at 4.
     */
    public static void markReady() { status = 4; }

    public static String getAppName() { return appName; }
    /**
     * A null argument returns without writing, so after setAppName("demo") then setAppName(null),
     * getAppName() still returns "demo". The other string setters that store a field repeat this
     * check.
     */
    public static void setAppName(String value) {
        if (value != null) appName = value;
    }

    public static String getAppVersion() { return appVersion; }
    public static void setAppVersion(String value) {
        if (value != null) appVersion = value;
    }

    public static String getDeviceId() { return deviceId; }
    public static void setDeviceId(String value) {
        if (value != null) deviceId = value;
    }

    public static String getUserToken() { return userToken; }
    public static void setUserToken(String value) {
        if (value != null) userToken = value;
    }

    public static String getRegion() { return region; }
    public static void setRegion(String value) {
        if (value != null) region = value;
    }

    public static String getLocale() { return locale; }
    public static void setLocale(String value) {
        if (value != null) locale = value;
    }

    public static String getCountry() { return country; }
    public static void setCountry(String value) {
        if (value != null) country = value;
    }

    public static String getCarrier() { return carrier; }
    public static void setCarrier(String value) {
        if (value != null) carrier = value;
    }

    public static String getBuildId() { return buildId; }
    public static void setBuildId(String value) {
        if (value != null) buildId = value;
    }

    public static String getChannel() { return channel; }
    public static void setChannel(String value) {
        if (value != null) channel = value;
    }

    public static int getRetryCount() { return retryCount; }
    /**
     * Unlike the string setters there is no guard, so any int, including a negative one, is stored
     * as given.
     */
    public static void setRetryCount(int value) {
        retryCount = value;
    }

    public static String getSessionKey() { return sessionKey; }
    /**
     * An empty string passes the null guard and replaces the current key.
     */
    public static void setSessionKey(String value) {
        if (value != null) sessionKey = value;
    }

    // No-op; the value is not stored.
    public static void setUnusedNote(String value) {
    }

    // No-op; the value is not stored.
    public static void setUnusedLabel(String value) {
    }

    // No-op; the value is not stored.
    public static void setUnusedTag(String value) {
    }

    // No-op; the value is not stored.
    public static void setUnusedHint(String value) {
    }

    // No-op; the value is not stored.
    public static void setUnusedSource(String value) {
    }

    // No-op; the value is not stored.
    public static void setUnusedExtra(String value) {
    }

    // No-op; the value is not stored.
    public static void setUnusedNumber(long value) {
    }
}
