/*
 * Returns the Application kept by BaseApp; null until BaseApp.onCreate has run.
 */
package net.talretra.framework.util;

import android.app.Application;

import net.talretra.framework.app.BaseApp;

public class Utils {

    public static Application getApp() {
        return BaseApp.getInstance();
    }
}
