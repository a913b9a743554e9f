/*
 * Declares listener hooks for item selection, drag events, index changes and bitmap delivery,
 * either by URL or with an immediate flag.
 */
package app.picker.callback;

import android.graphics.Bitmap;

public interface PickerCallback {
    void onItemSelected(int index);
    boolean onDragged(float velocity, float distance);
    void onItemChanged(int newIndex);
    void onImageLoaded(Bitmap bitmap, String url);
    void onImageReady(Bitmap bitmap, boolean immediate);
}
