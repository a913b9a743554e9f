/*
 * Lazily created singleton around the private SharedPreferences file named by prefFileName, with
 * boolean and string getters and setters.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import net.talretra.framework.app.BaseApp;

public class AppPrefs {

    private static AppPrefs instance = null;
    private static String prefFileName = "hbbSharedPref";

    private SharedPreferences prefs = null;

    protected AppPrefs(Context context) {
        synchronized (AppPrefs.class) {
            if (prefs == null) {
                prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * The class lock makes the first call create exactly one instance from BaseApp.getAppContext;
     * later calls return that instance.
     */
    public static AppPrefs getInstance() {
        synchronized (AppPrefs.class) {
            if (instance == null) {
                instance = new AppPrefs(BaseApp.getAppContext());
            }
            return instance;
        }
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * commit writes synchronously on the calling thread before returning, unlike apply.
     */
    public void putBoolean(String key, boolean value) {
        prefs.edit()
                .putBoolean(key, value)
                .commit();
    }

    /**
     * Uses the same synchronous commit as putBoolean.
     */
    public void putString(String key, String value) {
        prefs.edit()
                .putString(key, value)
                .commit();
    }

}
