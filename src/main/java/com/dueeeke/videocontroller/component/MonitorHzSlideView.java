/*
 * Shows a SeekBar with dots marking stored reference positions, but only while the player is full
 * screen. Each CameraControlRecordModel value is read as a percentage of the dot container's
 * width, and renderFixPoints turns the values into 6dp circles placed at those offsets.
 * setDataList copies the list and renders at once, and entering full screen renders again from the
 * stored list. The SeekBar is handed out through getSeekbar, and no listener is set on it here.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dueeeke.videocontroller.CameraControlRecordModel;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

import app.view.ids.DrawableIds;
import app.view.ids.LayoutIds;
import app.util.Logger;
import app.view.ids.ViewIds;

import app.util.DimenUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MonitorHzSlideView extends FrameLayout implements IControlComponent, View.OnClickListener
{
	public RelativeLayout fixContainLayout;
	public SeekBar seekbar;
	/**
	 * Holds whatever list renderFixPoints last received: the copy after setDataList, or the
	 * caller's own list after a direct renderFixPoints call.
	 */
	public List<CameraControlRecordModel> dataList;

	public MonitorHzSlideView(@NonNull Context context)
	{
		super(context);
		setVisibility(GONE);
		LayoutInflater.from(getContext()).inflate(LayoutIds.dkplayer_monitor_hz_slidel_view, this, true);
		fixContainLayout = findViewById(ViewIds.fixContainLayout);
		seekbar = findViewById(ViewIds.seekbar);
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

	@Override
	public void onVisibilityChanged(boolean isVisible, Animation anim)
	{

	}

	@Override
	public void onPlayStateChanged(int playState)
	{

	}

	@Override
	public void onPlayerStateChanged(int playerState)
	{
		// The bar and its dots exist only in full screen. Every other player state hides the whole
		// view.
		if (playerState == VideoView.PLAYER_FULL_SCREEN)
		{
			setVisibility(VISIBLE);
			// dataList must already be set when full screen starts, because renderFixPoints calls
			// models.size() straight away.
			renderFixPoints(dataList);
		} else
		{
			setVisibility(GONE);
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


	//渲染焦距参考点
	public final void renderFixPoints(final List<CameraControlRecordModel> models)
	{
		// models must be non-null, since size() is called before anything else.
		Logger.logInfo("fixContainLayout == " + models.size());

		// The JSON is built only for the log line below.
		Gson gson = new Gson();
		String modelsJson = gson.toJson(models);
		Logger.logInfo("fixContainLayout == " + modelsJson);
		dataList = models;
		// Parsed values are collected only to log their count. The posted task below parses each
		// value again.
		List<Integer> values = new ArrayList<>();
		for (CameraControlRecordModel model : models)
		{
			// Empty or null values are skipped. A non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			if (TextUtils.isEmpty(model.getValue()))
			{
				continue;
			}
			values.add(Integer.parseInt(model.getValue()));
		}

		//显示位置的点
		Logger.logInfo("fixContainLayout == " + values.size());

		// Old dots are removed at once, but new ones are added in post() so getWidth() is read
		// after layout, when it is no longer 0; each posted task clears the dots of an earlier one.
		fixContainLayout.removeAllViews();
		fixContainLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				fixContainLayout.removeAllViews();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fixContainLayout.getLayoutParams();
				//容器宽度
				int width = fixContainLayout.getWidth();
				for (CameraControlRecordModel model : models)
				{
					if (TextUtils.isEmpty(model.getValue()))
					{
						continue;
					}
					Integer percent = Integer.parseInt(model.getValue());
					TextView textView = new TextView(getContext());
					// Each dot is tagged with its model's id.
					textView.setTag(model.getId());
					textView.setBackgroundResource(DrawableIds.shape_fix_point_circle_bg);
					// The integer math multiplies before dividing, so small percents are not lost.
					// For example, a width of 300px at 50% gives 150px, minus half a dot (3dp) to
					// centre it on the mark. At 0% the dot is pinned to the left edge, and at 100%
					// its right edge meets the container's end.
					int left = percent * width / 100 - DimenUtils.dp2px(3);
					if (percent == 0)
					{
						left = 0;
					} else if (percent == 100)
					{
						left = width - DimenUtils.dp2px(6);
					}
					RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(6), DimenUtils.dp2px(6));
					textViewLayoutParams.leftMargin = left;
					// Dots are centred vertically in the container.
					textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					fixContainLayout.addView(textView, textViewLayoutParams);
				}
			}
		});
	}

	public List<CameraControlRecordModel> getDataList()
	{
		return dataList;
	}

	/**
	 * A shallow copy: later changes to the caller's list do not alter the stored one, but the
	 * model objects are shared. A null argument throws.
	 */
	public void setDataList(List<CameraControlRecordModel> dataList)
	{
		this.dataList = new ArrayList<>(dataList);
		renderFixPoints(this.dataList);
	}

	public SeekBar getSeekbar()
	{
		return seekbar;
	}

	/**
	 * Clicks take no action.
	 */
	@Override
	public void onClick(View v)
	{

	}
}
