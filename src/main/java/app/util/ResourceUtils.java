package app.util;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

/**
 * 资源相关工具
 */
public final class ResourceUtils {

    //region ViewCompat methods

    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN). Older versions need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    //endregion

    //region ContextCompat methods

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }

    //endregion

    //region Custom resources related methods

    public static Drawable createToastBackground(Context context, int color) {
        // The cast throws ClassCastException if toast_frame does not resolve to a nine-patch
        // drawable.
        NinePatchDrawable iconBg = (NinePatchDrawable) getDrawable(context, com.eltalix.maotai.R.drawable.toast_frame);
        return tint(iconBg, color);
    }

    /**
     * Tints a given {@code drawable} with a specific {@code color}.
     *
     * @param drawable {@link Drawable} to which the tint color/attribute is applied to.
     * @param color    the color to apply
     * @return the {@link Drawable} given as {@code drawable}.
     */
    public static Drawable tint(Drawable drawable, int color) {
        // SRC_IN paints color over the drawable's shape and keeps its alpha. The passed instance
        // itself is modified.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
    //endregion
}
