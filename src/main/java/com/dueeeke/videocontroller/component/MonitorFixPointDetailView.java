/*
 * Detail panel that starts hidden and inflates a clickable frame holding a RecyclerView of fix
 * points. It does not fill the list itself. Controller visibility changes and frame clicks are
 * forwarded to a DetailListener registered through setNotify, and both forwards are skipped while
 * no listener is set.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

import app.view.ids.LayoutIds;
import app.view.ids.ViewIds;

public class MonitorFixPointDetailView extends FrameLayout implements IControlComponent
{

	public FrameLayout layout;
	/**
	 * Exposed for the host to fill. No adapter or layout manager is set in this class.
	 */
	public RecyclerView fixPointRecycler;
	public DetailListener listener;

	public interface DetailListener
	{
		void onDetailVisibilityChanged(boolean isVisible);

		void onLayoutClick();
	}

	public MonitorFixPointDetailView(@NonNull Context context)
	{
		super(context);
		// Starts GONE, and this class never makes itself visible.
		setVisibility(GONE);
		LayoutInflater.from(getContext()).inflate(LayoutIds.dkplayer_layout_monitor_fix_point_detail_view, this, true);
		layout = findViewById(ViewIds.layout);
		fixPointRecycler = findViewById(ViewIds.shopFixRecycler);
		layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onLayoutClick();
			}
		});
	}

	@Override
	public void attach(@NonNull ControlWrapper controlWrapper)
	{

	}

	@Override
	public View getView()
	{
		return this;
	}

	/**
	 * Unlike the shop detail panels, this view does not change its own visibility here. It only
	 * reports isVisible to the listener, and the animation is ignored.
	 */
	@Override
	public void onVisibilityChanged(boolean isVisible, Animation anim)
	{

		if (listener != null)
			listener.onDetailVisibilityChanged(isVisible);
	}

	@Override
	public void onPlayStateChanged(int playState)
	{

	}

	@Override
	public void onPlayerStateChanged(int playerState)
	{

	}

	/**
	 * Replaces any earlier listener. Passing null stops both callbacks.
	 */
	public void setNotify(DetailListener listener)
	{
		this.listener = listener;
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
