package net.talretra.framework.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Application base: keeps the instance for static access and hands start-up to initialize().
 */
public class BaseApp extends Application {

    /**
     * Null until onCreate. getAppContext and getProcessName throw NullPointerException if they are
     * called before that.
     */
    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Name of the current process, or null when it cannot be found.
     */
    public static String getProcessName() {
        ActivityManager manager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        // Matched by pid because the list can hold other processes. If none matches, the result is
        // null.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initialize(), which may already use getInstance()/getAppContext().
        instance = this;
        initialize();
    }

    /**
     * Hook for subclasses. It runs once per process, after instance is set.
     */
    public void initialize() {
    }
}
