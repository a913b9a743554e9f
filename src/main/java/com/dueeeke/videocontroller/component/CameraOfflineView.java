/*
 * Shows an offline notice for a camera, with a back button, project name, camera id, an error
 * layout and a full-screen toggle. As in the info bar, attach stores the ControlWrapper that the
 * click handlers and onVisibilityChanged read. In full screen the back button and shrink icon are
 * shown, and outside it back is hidden and the expand icon shown. After each player-state change,
 * the toggle's side padding is matched to the Activity's requested orientation.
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
import android.widget.RelativeLayout;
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

import app.util.DimenUtils;

/**
 * 摄像头离线信息
 */
public class CameraOfflineView extends LinearLayout implements IControlComponent
{
	public ImageView back;

	public TextView projectName, cameraId;

	public ImageView fullscreenButton;

	public RelativeLayout errorLayout;

	/**
	 * Must be set by attach before any click and before onVisibilityChanged, which calls
	 * isFullScreen on it without a null check.
	 */
	public ControlWrapper controlWrapper;

	public CameraOfflineView(@NonNull Context context)
	{
		this(context, null);
	}

	public CameraOfflineView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(LayoutIds.dkplayer_camer_off_line_view, this, true);
		back = findViewById(ViewIds.back);
		projectName = findViewById(ViewIds.projectNameTxt);
		errorLayout = findViewById(ViewIds.errorLayout);
		cameraId = findViewById(ViewIds.cameraIdTxt);

		fullscreenButton = findViewById(ViewIds.fullscreen);
		fullscreenButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Flips whichever mode isFullScreen reports: portrait plus stopFullScreen when
				// already full, landscape plus startFullScreen otherwise.
				Activity activity = PlayerUtils.scanForActivity(getContext());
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
		// Back only leaves full screen. Outside full screen a click does nothing, and when no
		// Activity is found the whole step is skipped.
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Activity activity = PlayerUtils.scanForActivity(getContext());

				if (activity != null)
				{
					if (controlWrapper.isFullScreen())
					{
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						controlWrapper.stopFullScreen();
					}
				}

			}
		});
	}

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
	 * The back button follows the full-screen flag on every visibility change, whether isVisible
	 * is true or false. The animation is not used.
	 */
	@Override
	public void onVisibilityChanged(boolean isVisible, Animation anim)
	{
		Logger.logInfo("back ======= ");
		if (controlWrapper.isFullScreen())
		{
			back.setVisibility(VISIBLE);
		} else
		{
			back.setVisibility(GONE);
		}
	}

	/**
	 * Play-state changes do not affect the offline notice.
	 */
	@Override
	public void onPlayStateChanged(int playState)
	{

	}

	@Override
	public void onPlayerStateChanged(int playerState)
	{
		// The same log label is used in onVisibilityChanged, so the two calls look alike in the
		// log.
		Logger.logInfo("back ======= ");
		// Full screen shows the shrink icon and the back button; any other state hides back and
		// shows the expand icon.
		if (playerState == VideoView.PLAYER_FULL_SCREEN)
		{
			// 全屏
			fullscreenButton.setImageResource(DrawableIds.icon_video_shrink);
			back.setVisibility(VISIBLE);
		} else
		{
			// 小屏
			back.setVisibility(GONE);
			fullscreenButton.setImageResource(DrawableIds.icon_camera_expand);
		}


		// Padding depends on the requested orientation, not the measured screen. Portrait gets
		// 12dp on both sides, while landscape and reverse landscape get 16dp on the right. Any
		// other value, such as unspecified, leaves the earlier padding in place.
		Activity activity = PlayerUtils.scanForActivity(getContext());

		if (activity != null)
		{
			int orientation = activity.getRequestedOrientation();
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				fullscreenButton.setPadding(DimenUtils.dp2px(12), 0, DimenUtils.dp2px(12), 0);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				fullscreenButton.setPadding(DimenUtils.dp2px(12), 0, DimenUtils.dp2px(16), 0);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
			{

				fullscreenButton.setPadding(DimenUtils.dp2px(12), 0, DimenUtils.dp2px(16), 0);

			}
		}

	}

	@Override
	public void setProgress(int duration, int position)
	{

	}

	@Override
	public void onLockStateChanged(boolean isLocked)
	{

	}
}
