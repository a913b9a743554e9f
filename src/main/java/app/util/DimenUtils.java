/*
 * Converts dp to pixels and reads screen width from the system display metrics, not from any app
 * context.
 */
package app.util;

import android.content.res.Resources;

public class DimenUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
