package app.util;

import net.talretra.framework.util.Utils;

/**
 * 包相关的工具
 */
public final class PackageUtils {

    /**
     * Return the application's package name.
     *
     * @return the application's package name
     */
    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }
}
