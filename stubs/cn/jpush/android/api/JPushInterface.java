// Stand-in for the JPush Android SDK 4.x + JCore (not served by the registry): only the members this app calls.
// It plays the push service's part on the device: it keeps the alias and the stopped state in
// SharedPreferences and delivers alias results and opened notifications to the JPushMessageReceiver
// subclasses the app's manifest declares. There is no push server behind it, so init only logs.
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    /** Error code of an alias operation with no alias. */
    private static final int ERROR_INVALID_ALIAS = 6001;
    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) Log.d(TAG, "init " + context.getPackageName() + (isPushStopped(context) ? " (push stopped)" : ""));
    }

    /**
     * No server is asked here, so any non-empty alias succeeds at once. The real SDK sends the
     * alias to the JPush server, which can report other error codes.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = TextUtils.isEmpty(alias) ? ERROR_INVALID_ALIAS : 0;
        if (errorCode == 0) prefs(context).edit().putString("alias", alias).apply();
        deliver(context, new Intent(ACTION_ALIAS_RESULT).putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ALIAS, alias).putExtra(EXTRA_ERROR_CODE, errorCode));
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /**
     * The push service's delivery of a tapped notification to the app's receivers (onNotifyMessageOpened).
     * Returns false when push is stopped (nothing is shown then) or no receiver is declared.
     */
    public static boolean deliverNotificationOpened(Context context, String title, String content, String extras) {
        return !isPushStopped(context) && deliver(context, new Intent(ACTION_NOTIFICATION_OPENED)
                .putExtra(EXTRA_NOTIFICATION_TITLE, title).putExtra(EXTRA_ALERT, content).putExtra(EXTRA_EXTRA, extras));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);
    }

    /**
     * Hands the intent to every JPushMessageReceiver subclass the manifest declares, the way the system
     * runs a manifest receiver: a new instance whose onReceive runs on the main thread.
     */
    private static boolean deliver(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        boolean sent = false;
        try {
            ActivityInfo[] receivers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                try {
                    Class<?> type = Class.forName(receiver.name, true, app.getClassLoader());
                    if (!JPushMessageReceiver.class.isAssignableFrom(type)) continue;
                    BroadcastReceiver instance = (BroadcastReceiver) type.getDeclaredConstructor().newInstance();
                    Intent explicit = new Intent(intent).setClassName(app, receiver.name);
                    new Handler(Looper.getMainLooper()).post(() -> instance.onReceive(app, explicit));
                    sent = true;
                } catch (ReflectiveOperationException e) {
                    Log.w(TAG, "cannot create receiver " + receiver.name, e);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "own package not found", e);
        }
        if (debugMode) Log.d(TAG, intent.getAction() + (sent ? " delivered" : " has no receiver"));
        return sent;
    }
}
