// Stand-in for the com.android.support library (not served by the registry), which material-dialogs 0.9.6.0
// calls at run time: only the members it calls, passed on to the AndroidX class of the same name.
package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static Drawable wrap(Drawable drawable) {
        return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, tint);
    }
}
