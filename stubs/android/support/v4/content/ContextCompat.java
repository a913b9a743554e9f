// Stand-in for the com.android.support library (not served by the registry), which material-dialogs 0.9.6.0
// calls at run time: only the members it calls, passed on to the AndroidX class of the same name.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
