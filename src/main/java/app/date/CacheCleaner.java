package app.date;

import android.content.Context;

import java.io.File;

/**
 * Deletes the files in the app's internal and external cache dirs.
 */
public class CacheCleaner {

    private static final CacheCleaner INSTANCE = new CacheCleaner();

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public void deleteContents(File dir) {
        // getExternalCacheDir() is null when shared storage is unavailable, and listFiles() is
        // null for a non-directory or an I/O error; either way nothing is deleted.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Folders stay: open caches (OkHttp, Glide) keep writing into them.
            if (file.isDirectory()) {
                deleteContents(file);
            } else {
                file.delete();
            }
        }
    }
}
