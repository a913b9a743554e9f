package app.permission;

import android.Manifest;
import android.content.Context;

/**
 * Runtime permissions asked for at login (device id for crash reports and push, storage for
 * their files).
 */
public class PermissionNames {

    public static String[] getNames(Context context) {
        // A new array on every call, so callers may change it freely.
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
