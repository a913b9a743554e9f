package app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import net.talretra.framework.util.Utils;

/**
 * 软键盘相关工具
 */
public final class KeyboardUtils {
    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) Utils.a()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard. With SHOW_FORCED, a shown keyboard stays up until it is toggled or
        // hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
