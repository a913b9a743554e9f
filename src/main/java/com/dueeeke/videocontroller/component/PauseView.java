/*
 * Video controller component that overlays a centred pause icon and shows it only while the video
 * is playing and the controller is visible. onPlayStateChanged keeps the playing flag, which
 * onVisibilityChanged checks; any non-playing state hides it at once.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Pause button over a playing video, shown with the controller; the owner sets its click action.
 */
public class PauseView extends FrameLayout implements IControlComponent {

    public View pauseBtn;
    /**
     * Set from play-state callbacks; starts false, so the view stays hidden until playback is
     * reported.
     */
    public boolean playing;

    public PauseView(@NonNull Context context) {
        this(context, null);
    }

    public PauseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageView button = new ImageView(context);
        button.setImageResource(android.R.drawable.ic_media_pause);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        pauseBtn = button;
        // Hidden until the controller reports it visible during playback.
        setVisibility(GONE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Showing needs both: when the controller appears while paused, the icon stays gone.
        setVisibility(playing && isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state other than STATE_PLAYING clears the flag and hides the icon, even if the
        // controller is still showing.
        playing = playState == VideoView.STATE_PLAYING;
        if (!playing) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
