/*
 * Marks the app's Glide module, from which Glide's annotation processor generates the app's Glide
 * API. It also provides a static helper that loads any Glide model into a ViewGroup's background
 * instead of an ImageView. Its custom target turns each load callback into a setBackground call:
 * the placeholder on start, the bitmap on success, the error drawable on failure.
 */
package com.eltalix.maotai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltalix.maotai.R;

@GlideModule
public class MyGlideApp extends AppGlideModule {

    /**
     * Loads model as a bitmap and sets it as the background of container. The same offline image
     * is used while loading and when the load fails.
     */
    public static void loadBackground(Context context, Object model, final ViewGroup container) {
        // Glide.with(context) ties the request to that context's lifecycle, so the background
        // stops updating once that lifecycle ends.
        Glide.with(context)
                .asBitmap()
                .load(model)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_camera_off_line_bg).error(R.mipmap.icon_camera_off_line_bg))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The decoded bitmap is wrapped in a drawable because setBackground takes
                        // a Drawable, not a Bitmap.
                        container.setBackground(new BitmapDrawable(resource));
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The placeholder is the offline image from the request options, shown
                        // until the load settles.
                        container.setBackground(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The error drawable is the same offline image, so a failed load leaves
                        // the container looking as it did while loading.
                        container.setBackground(errorDrawable);
                    }

                });
    }

}
