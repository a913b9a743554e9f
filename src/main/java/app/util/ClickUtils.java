package app.util;

/**
 * Drops repeated taps: a click within 500 ms of the last accepted one counts as too fast.
 */
public class ClickUtils {

    public static final long MIN_INTERVAL = 500;
    /**
     * Static and shared by all callers: a tap on one button blocks a tap on another within 500 ms.
     */
    public static long lastClickTime;

    /**
     * true when the caller should ignore this click.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the window; rejected ones do not extend it.
        lastClickTime = now;
        return false;
    }

    public static boolean isClickAllowed() {
        return !isFastClick();
    }
}
