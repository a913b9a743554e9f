/*
 * Two-field shop panel showing shop name and car number, filled by the host through setters. It
 * shows and hides itself when the controller asks, and ignores player, progress and lock
 * callbacks.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

import app.view.ids.LayoutIds;
import app.view.ids.ViewIds;

public class MonitorLeftShopDetailView extends FrameLayout implements IControlComponent
{
	public TextView shopNameTxt, carNoTxt;

	public MonitorLeftShopDetailView(@NonNull Context context)
	{
		super(context);
		LayoutInflater.from(getContext()).inflate(LayoutIds.dkplayer_layout_monitor_left_shop_detail_view, this, true);
		shopNameTxt = findViewById(ViewIds.shopNameTxt);
		carNoTxt = findViewById(ViewIds.carNoTxt);
	}

	/**
	 * The wrapper is not kept, because the panel sends no commands to the player.
	 */
	@Override
	public void attach(@NonNull ControlWrapper controlWrapper)
	{

	}

	@Override
	public View getView()
	{
		return this;
	}

	@Override
	public void onVisibilityChanged(boolean isVisible, Animation anim)
	{
		// Only real transitions act. For example, hiding an INVISIBLE view does nothing because
		// only VISIBLE is checked, and showing an already VISIBLE view does not replay the
		// animation.
		if (isVisible)
		{
			if (getVisibility() == GONE)
			{
				setVisibility(VISIBLE);
				if (anim != null)
				{
					startAnimation(anim);
				}
			}
		} else
		{
			if (getVisibility() == VISIBLE)
			{
				setVisibility(GONE);
				if (anim != null)
				{
					startAnimation(anim);
				}
			}
		}
	}

	@Override
	public void onPlayStateChanged(int playState)
	{

	}

	@Override
	public void onPlayerStateChanged(int playerState)
	{

	}

	@Override
	public void setProgress(int duration, int position)
	{

	}

	@Override
	public void onLockStateChanged(boolean isLocked)
	{

	}

	/**
	 * Writes straight to the TextView found in the constructor. Like any view change, it belongs
	 * on the UI thread.
	 */
	public void setShopNameTxt(String shopName)
	{
		shopNameTxt.setText(shopName);
	}

	public void setCarNoTxt(String carNo)
	{
		carNoTxt.setText(carNo);
	}
}
