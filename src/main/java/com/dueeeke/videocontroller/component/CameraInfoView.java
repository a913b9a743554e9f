/*
 * Inflates a camera info bar for the player controller, with an icon, project name and camera id
 * text, a full-screen toggle and a refresh button. The controller hands over its ControlWrapper
 * through attach, and both click handlers read it, so attach has to run before either button is
 * clicked. Play-state callbacks show or hide the refresh button. Player-state callbacks swap the
 * toggle's icon between expand and shrink.
 */
package com.dueeeke.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

import app.view.ids.DrawableIds;
import app.view.ids.LayoutIds;
import app.util.Logger;
import app.view.ids.ViewIds;

/**
 * 直播信息
 */
public class CameraInfoView extends LinearLayout implements IControlComponent
{
	public ImageView icon;

	public TextView projectName, cameraId;

	public ImageView fullscreenButton, refreshButton ;

	/**
	 * Set only by attach. Both click listeners dereference it without a null check.
	 */
	public ControlWrapper controlWrapper;

	public CameraInfoView(@NonNull Context context)
	{
		this(context, null);
	}

	public CameraInfoView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		// Inflating with attachToRoot true adds the layout's children directly to this
		// LinearLayout, which is why the findViewById calls below search this view.
		LayoutInflater.from(getContext()).inflate(LayoutIds.dkplayer_camer_info_view, this, true);

		icon = findViewById(ViewIds.iconImg);
		projectName = findViewById(ViewIds.projectNameTxt);
		cameraId = findViewById(ViewIds.cameraIdTxt);

		fullscreenButton = findViewById(ViewIds.fullscreen);
		refreshButton = findViewById(ViewIds.iv_refresh);
		fullscreenButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The hosting Activity's orientation is requested before the wrapper switches
				// modes. Leaving full screen requests portrait, and entering it requests
				// landscape.
				Activity activity = (Activity) PlayerUtils.scanForActivity(getContext());
				if (controlWrapper.isFullScreen())
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					controlWrapper.stopFullScreen();
				} else
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					controlWrapper.startFullScreen();
				}

			}
		});

		refreshButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Logger.logInfo("iv_refresh");
				// Refresh restarts playback from the beginning (replay also works after an error).
				controlWrapper.replay(true);
			}
		});

	}

	/**
	 * Only stores the wrapper. Nothing else is wired at this point.
	 */
	@Override
	public void attach(@NonNull ControlWrapper controlWrapper)
	{
		this.controlWrapper = controlWrapper;
	}

	@Override
	public View getView()
	{
		return this;
	}

	/**
	 * Controller show and hide requests are ignored, so this bar keeps its current visibility.
	 */
	@Override
	public void onVisibilityChanged(boolean isVisible, Animation anim)
	{

	}

	@Override
	public void onPlayStateChanged(int playState)
	{
		Logger.logInfo("showBackTopLayout = " + playState);
		// 这些播放状态下显示刷新按钮
		switch (playState)
		{
			// These play states show the refresh button and every other state hides it.
			case VideoView.STATE_ERROR:
			case VideoView.STATE_PREPARING:
			case VideoView.STATE_PREPARED:
			case VideoView.STATE_PLAYING:
			case VideoView.STATE_PLAYBACK_COMPLETED:
			case VideoView.STATE_BUFFERING:
			case VideoView.STATE_BUFFERED:
			case VideoView.STATE_START_ABORT:
				refreshButton.setVisibility(VISIBLE);
				break;
			default:
				refreshButton.setVisibility(GONE);
				break;
		}

	}

	@Override
	public void onPlayerStateChanged(int playerState)
	{
		// Only full screen gets the shrink icon; every other state shows the expand icon.
		if (playerState == VideoView.PLAYER_FULL_SCREEN)
		{
			// 标记全屏
			fullscreenButton.setImageResource(DrawableIds.icon_video_shrink);
		} else
		{
			// 小屏

			fullscreenButton.setImageResource(DrawableIds.icon_camera_expand);
		}

	}

	/**
	 * Progress updates are not used by this bar.
	 */
	@Override
	public void setProgress(int duration, int position)
	{

	}

	/**
	 * The lock state has no effect here, so both buttons stay clickable while locked.
	 */
	@Override
	public void onLockStateChanged(boolean isLocked)
	{

	}
}
