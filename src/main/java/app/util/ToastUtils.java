package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every styled toast reads the static typeface, text size, tint and single-toast settings, so
 * changing them affects all toasts built afterwards.
 */
@SuppressLint("InflateParams")
public class ToastUtils {
    // Type face of message
    public final static Typeface defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * Reassignable through setTypeface, which replaces it for every later toast.
     */
    public static Typeface typeface = defaultTypeface;

    // Message size in 'sp' units
    public static int textSize = 16;

    // Whether or not the icon should be tinted.
    public static boolean tintIcon = true;
    // When false, a new toast cancels the previously tracked one.
    public static boolean singleToast = true;
    // Behaves like a singleton.
    public static Toast currentToast = null;

    /**
     * Retrieves the type face for the message shown in the toast message.
     */
    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Sets the type face to be used for the toast messages.
     */
    public static Typeface setTypeface(Typeface typeface) {
        return ToastUtils.typeface = typeface;
    }

    /**
     * Retrieves the size of the text which is used by the toast' message.
     */
    public static int getTextSize() {
        return textSize;
    }

    /**
     * Sets the size of the text to be used by the toast messages.
     */
    public static int setTextSize(int textSize) {
        return ToastUtils.textSize = textSize;
    }

    /**
     * Checks if the toast icon will be tinted or not.
     */
    public static boolean isTintIcon() {
        return tintIcon;
    }

    /**
     * Sets whether or not the toast icon color should be tinted.
     */
    public static boolean setTintIcon(boolean tint) {
        return ToastUtils.tintIcon = tint;
    }

    public static boolean setSingleToast(boolean single) {
        return singleToast = single;
    }

    /**
     * Retrieves the current incidence of displayed toast.
     */
    public static Toast getCurrentToast() {
        return currentToast;
    }

    /**
     * Sets the currently visible toast.
     */
    public static Toast setCurrentToast(Toast newCurrentToast) {
        return currentToast = newCurrentToast;
    }

    /**
     * Builds a toast with a custom icon and background color.
     */
    @SuppressLint("ShowToast")
    public static Toast makeToast(Context context, CharSequence message, Drawable icon, int color,
                                  int iconTint, int duration, boolean withIcon, boolean shouldTint) {
        // The empty text is never shown, because the inflated view set below carries the message.
        final Toast toastMessage = Toast.makeText(context, "", duration); // cancel() closes the toast even during showing it.
        // Centers the toast on screen with no x or y offset.
        toastMessage.setGravity(Gravity.CENTER, 0, 0);

        // Get inflater for xml layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the toast takes the view through setView.
        View layout = inflater.inflate(com.eltalix.maotai.R.layout.toast_layout, null);

        // Sets up all the view components
        ImageView iconView = layout.findViewById(com.eltalix.maotai.R.id.toast_icon);
        TextView txtView = layout.findViewById(com.eltalix.maotai.R.id.toast_text);
        Drawable iconBg;
        // With shouldTint, the frame is colored with color. Otherwise a fixed background drawable
        // is used and color is ignored.
        if (shouldTint) {
            Logger.info("shouldTint 1");
            iconBg = ResourceUtils.createToastBackground(context, color);
        } else {
            Logger.info("shouldTint 2");
            iconBg = ResourceUtils.getDrawable(context, com.eltalix.maotai.R.drawable.toast_normal_bg);
        }
        ResourceUtils.setBackground(layout, iconBg);

        // withIcon requires a non-null icon. Without an icon, the icon view is GONE, so it takes
        // no space.
        if (withIcon) {
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            // The static tintIcon flag, not shouldTint, decides whether the icon is recolored with
            // iconTint.
            if (tintIcon) {
                icon = ResourceUtils.tint(icon, iconTint);
            }
            ResourceUtils.setBackground(iconView, icon);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Sets up the style applied to the text.
        txtView.setText(message);
        // The text uses the same color as the icon tint.
        txtView.setTextColor(iconTint);
        txtView.setTypeface(typeface);
        // textSize is read as sp, so the default 16 scales with the user's font setting.
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Set some properties to the toast
        toastMessage.setView(layout);

        // Assigns the current toast to the given toast whether
        // the given toast is a different toast or not.
        if (!singleToast) {
            // When singleToast is true, currentToast is left untouched, so cancelCurrent only sees
            // toasts tracked while it was false.
            if (currentToast != null) {
                currentToast.cancel();
            }

            currentToast = toastMessage;
        }

        // Returned unshown, so callers must call show() themselves.
        return toastMessage;
    }

    /**
     * A plain toast on the normal background, without an icon (Length is @LENGTH_SHORT).
     */
    public static Toast makeText(Context context, CharSequence message) {
        return makeToast(context, message, null, 0,
                ResourceUtils.getColor(context, com.eltalix.maotai.R.color.defaultTextColor),
                Toast.LENGTH_SHORT, false, false);
    }

    public static Toast makeToast(Context context, CharSequence message) {
        return makeText(context, message);
    }

    public static void showText(Context context, CharSequence message) {
        makeText(context, message).show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Public access default toasts

    /**
     * A toast used when something towards the positive aims.
     * Style is applied to a toast (Length is @LENGTH_SHORT)
     */
    public static Toast makeSuccess(Context context, CharSequence message) {
        return successWithDuration(context, message, Toast.LENGTH_SHORT, true);
    }

    /**
     * A toast used when something towards the positive aims.
     * Style is applied to a toast with the given duration.
     */
    public static Toast successWithDuration(Context context, CharSequence message, int duration, boolean withIcon) {
        // Uses the check icon on a successColor frame, with defaultTextColor for both icon and
        // text.
        return makeToast(context, message, ResourceUtils.getDrawable(context, com.eltalix.maotai.R.drawable.ic_check_white_24dp),
                ResourceUtils.getColor(context, com.eltalix.maotai.R.color.successColor),
                ResourceUtils.getColor(context, com.eltalix.maotai.R.color.defaultTextColor),
                duration, withIcon, true);
    }

    /**
     * A toast used when something towards the negative aims.
     * Style is applied to a toast (Length is @LENGTH_SHORT)
     */
    public static Toast error(Context context, CharSequence message) {
        return errorWithDuration(context, message, Toast.LENGTH_SHORT, true);
    }

    /**
     * A toast used when something towards the negative aims.
     * Style is applied to a toast with the given duration.
     */
    public static Toast errorWithDuration(Context context, CharSequence message, int duration, boolean withIcon) {
        // Uses the error icon on a warningColor frame, with defaultTextColor for both icon and
        // text.
        return makeToast(context, message, ResourceUtils.getDrawable(context, com.eltalix.maotai.R.drawable.ic_error_outline_white_24dp),
                ResourceUtils.getColor(context, com.eltalix.maotai.R.color.warningColor),
                ResourceUtils.getColor(context, com.eltalix.maotai.R.color.defaultTextColor),
                duration, withIcon, true);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                      Ancillary Classes                                     //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * A builder pattern for toast
     */
    public static class Builder {
        /**
         * Holds a copy of the settings, and nothing takes effect until build() is called.
         */
        public Typeface typeface;
        public int textSize;
        public boolean tintIcon;
        public boolean singleToast;

        public static Builder create() {
            return new Builder();
        }

        /**
         * Cancels and forgets the tracked toast. It does nothing when no toast is tracked.
         */
        public static void cancelCurrent() {
            if (getCurrentToast() != null) {
                getCurrentToast().cancel();
                setCurrentToast(null);
            }
        }

        public Builder() {
            typeface = getTypeface();
            textSize = getTextSize();
            tintIcon = isTintIcon();

            // Not copied from the static flag, so build() sets singleToast to true unless
            // setSingleToast changed it.
            singleToast = true;
        }

        public Builder setSingleToast(boolean singleToast) {
            this.singleToast = singleToast;
            return this;
        }

        /**
         * Writes all four fields back into the ToastUtils statics and replaces the current
         * settings.
         */
        public void build() {
            setTypeface(typeface);
            setTextSize(textSize);
            setTintIcon(tintIcon);
            ToastUtils.setSingleToast(singleToast);
        }
    }

    public static class ToastHolder {
        public static void cancel() {
            Builder.cancelCurrent();
        }
    }
}
