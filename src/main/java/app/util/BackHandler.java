package app.util;

/**
 * Fragments implement this to receive back presses from FragmentUtils.
 */
public interface BackHandler {
    /**
     * fragment进行返回
     *
     * @return true to block the activity's back press behaviour.
     */
    boolean onBackPressed();
}
