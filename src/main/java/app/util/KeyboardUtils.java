/*
 * Shows, toggles or hides the soft keyboard through InputMethodManager.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.talretra.framework.util.Utils;

/**
 * 软键盘相关工具
 */
public final class KeyboardUtils {
    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) Utils.getApp()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling flips the current state, so a call while the keyboard is up hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new view is made so getWindowToken has an object to call on
        // instead of failing on null.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
