// Stand-in for the com.android.support library (not served by the registry), which material-dialogs 0.9.6.0
// calls at run time: only the members it calls, passed on to the AndroidX class of the same name.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
