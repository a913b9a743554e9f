/*
 * Plays a list of camera streams, one VideoView per row, and starts only those whose player
 * container is fully on screen. convert builds a controller for each row: online cameras ("1") get
 * play, pause, error and title components, and offline ones get an offline panel. Containers of
 * online rows are kept in playerContainers by adapter position. autoPlayVisible runs after every
 * bind and walks that map, starting fully visible, unstopped online players and releasing the
 * rest. Each item's stop flag, set by the play and pause buttons or by setStopAll, and the
 * visiblePositions list filled by refreshVisiblePlayers further limit which players start.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import xyz.doikki.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CameraInfoView;
import com.dueeeke.videocontroller.component.CameraOfflineView;
import xyz.doikki.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PauseView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.monitor.MonitorTotalModel;
import com.eltalix.maotai.utils.MyGlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import app.util.Logger;

public class MonitorVideoAdapter extends BaseQuickAdapter<MonitorTotalModel.VideoListBean, BaseViewHolder> {

    /**
     * Maps adapter position to player container for rows bound as online; the TreeMap keeps the
     * walks in pauseAll, releaseAll, resumeAll and autoPlayVisible in ascending position order.
     */
    public Map<Integer, FrameLayout> playerContainers = new TreeMap<>();
    /**
     * Positions found fully visible by the last refreshVisiblePlayers pass; each pass clears it
     * first.
     */
    public List<Integer>visiblePositions;

    public MonitorVideoAdapter(int layoutResId, List<MonitorTotalModel.VideoListBean> data) {
        super(layoutResId, data);
        playerContainers = new TreeMap<>();
        visiblePositions = new ArrayList<>();
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorTotalModel.VideoListBean item) {
        Logger.debug("helper ===total = " + helper.getAdapterPosition());
        ConstraintLayout cardView = helper.getView(R.id.card_view);
        FrameLayout playContainer = helper.getView(R.id.player_container);
        RelativeLayout errorLayout = helper.getView(R.id.errorLayout);
        Object tag = playContainer.getTag();
        // The container's tag holds the position it was last set up for, so a rebind at the same
        // position returns early and keeps the running player and controller. For example, a row
        // bound at position 3 and bound again at 3 skips everything below, including
        // autoPlayVisible.
        if (tag != null && (int) tag == helper.getAdapterPosition()) {
            Logger.debug("helper ===total = " + helper.getAdapterPosition());
            return;
        }
        // The holder is stored on the card view under this id; refreshVisiblePlayers and
        // findPlayablePosition read it back from each RecyclerView child under the same id.
        cardView.setTag(R.id.statusbarutil_fake_status_bar_view, helper);
        if ("1".equals(item.getOnline())) {
            errorLayout.setVisibility(View.GONE);
            // The shown index is the adapter position, so the first row shows 0.
            helper.setText(R.id.indexNoTxt, helper.getAdapterPosition() + "");
            VideoView player = helper.getView(R.id.player);
            StandardVideoController controller = new StandardVideoController(mContext);

            CameraInfoView cameraInfo = new CameraInfoView(mContext);
            controller.addControlComponent(cameraInfo);
            cameraInfo.projectName.setText(item.getVideoName());
            cameraInfo.cameraId.setText(item.getVideoCode());

            //准备播放界面
            PrepareView prepareView = new PrepareView(mContext);

            // Start clears the item's stop flag so that autoPlayVisible and refreshVisiblePlayers
            // may start it again later, then refreshes all fully visible players.
            prepareView.findViewById(R.id.start_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug("helper === ");
                    item.setStop(false);
                    player.start();
                    refreshVisiblePlayers(recyclerForPlay(MonitorVideoAdapter.this));
                }
            });

            ImageView thumb = prepareView.findViewById(R.id.thumb);
            Glide.with(mContext).load(item.getPicUrl()).apply(RequestOptions.placeholderOf(R.mipmap.icon_video_online_bg)).into(thumb);

            controller.addControlComponent(prepareView);
            PauseView pauseView = new PauseView(mContext);
            // Pause sets the stop flag and releases the player rather than pausing it; the refresh
            // that follows treats this item as stopped and releases it again, and it re-applies
            // the state of the other visible rows.
            pauseView.pauseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug("helper === ");
                    item.setStop(true);
                    player.release();
                    refreshVisiblePlayers(recyclerForPause(MonitorVideoAdapter.this));
                }
            });
            controller.addControlComponent(pauseView);
            controller.setGestureEnabled(true);
            controller.addControlComponent(new ErrorView(mContext));
            controller.addControlComponent(new TitleView(mContext));
            controller.setEnableOrientation(false);
            player.setVideoController(controller);
            // The Exo player factory and the disabled audio focus apply only to online rows.
            player.setPlayerFactory(ExoMediaPlayerFactory.create());
            player.setEnableAudioFocus(false);

            // Both the player and its container carry the position; autoPlayVisible and the other
            // walks read the container's tag back as the index into getData().
            player.setTag(helper.getAdapterPosition());
            player.setUrl(item.getVideoUrl());
            playContainer.setTag(helper.getAdapterPosition());
            // A reused container leaves the position it showed before and is tracked under this one.
            playerContainers.values().remove(playContainer);
            playerContainers.put(helper.getAdapterPosition(), playContainer);
        } else {
            errorLayout.setVisibility(View.GONE);
            helper.setText(R.id.projectNameTxt, item.getVideoName());
            VideoView player = helper.getView(R.id.player);

            // Offline rows get only an offline panel with name, code and background image, and
            // they are not tracked as players, so the walks never start them.
            BaseVideoController controller = new StandardVideoController(mContext);
            CameraOfflineView offlineView = new CameraOfflineView(mContext);
            offlineView.projectName.setText(item.getVideoName());
            offlineView.cameraId.setText(item.getVideoCode() + "");
            //背景图片
            MyGlideApp.loadBackground(mContext, item.getPicUrl(), offlineView.errorLayout);
            controller.addControlComponent(offlineView);

            player.setVideoController(controller);
            // A reused cell keeps no earlier camera's tag, which would skip its next set-up, and
            // is no longer tracked as a player.
            playContainer.setTag(helper.getAdapterPosition());
            playerContainers.values().remove(playContainer);
        }
        // Runs after every full bind, so a newly bound row that is fully visible can start
        // straight away.
        autoPlayVisible();
    }

    /**
     * Both helpers return getRecyclerView(); refreshVisiblePlayers returns at once when that is
     * null.
     */
    public static RecyclerView recyclerForPlay(MonitorVideoAdapter monitorVideoAdapter) {
        return monitorVideoAdapter.getRecyclerView();
    }

    public static RecyclerView recyclerForPause(MonitorVideoAdapter monitorVideoAdapter) {
        return monitorVideoAdapter.getRecyclerView();
    }


    /**
     * Pauses every tracked player. Each player is taken as its container's first child, and a
     * failing pause is caught and printed so the loop still reaches the remaining containers.
     */
    public void pauseAll() {
        for (Map.Entry<Integer, FrameLayout> entry : playerContainers.entrySet()) {
            FrameLayout playContainer = entry.getValue();
            int index = (int) playContainer.getTag();
            if (playContainer != null) {
                // 当前视频的显示位置
                Rect rect = new Rect();
                if (playContainer != null) {
                    playContainer.getLocalVisibleRect(rect);
                    VideoView videoPlayer = (VideoView) playContainer.getChildAt(0);
                    if (videoPlayer != null) {
                        try {
                            videoPlayer.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.debug("helper ==== " + index);
                }
            } else {
                Logger.debug("helper ==== " + index);
            }
        }
    }

    /**
     * 释放全部
     */
    public void releaseAll() {
        // Same walk as pauseAll, but it calls release on each player instead of pause.
        for (Map.Entry<Integer, FrameLayout> entry : playerContainers.entrySet()) {
            FrameLayout playContainer = entry.getValue();
            int index = (int) playContainer.getTag();
            if (playContainer != null) {
                // 当前视频的显示位置
                Rect rect = new Rect();
                if (playContainer != null) {
                    playContainer.getLocalVisibleRect(rect);
                    VideoView videoPlayer = (VideoView)  playContainer.getChildAt(0);
                    if (videoPlayer != null) {
                        try {
                            videoPlayer.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.debug("helper ==== " + index);
                }
            } else {
                Logger.debug("helper ==== " + index);
            }
        }
    }

    /**
     * Same walk again, calling resume; only containers still in playerContainers, that is rows
     * last bound as online, are touched.
     */
    public void resumeAll() {
        for (Map.Entry<Integer, FrameLayout> entry : playerContainers.entrySet()) {
            FrameLayout playContainer = entry.getValue();
            int index = (int) playContainer.getTag();
            if (playContainer != null) {
                // 当前视频的显示位置
                Rect rect = new Rect();
                if (playContainer != null) {
                    playContainer.getLocalVisibleRect(rect);
                    VideoView videoPlayer = (VideoView) playContainer.getChildAt(0);
                    if (videoPlayer != null) {
                        try {
                            videoPlayer.resume();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.debug("helper ==== " + index);
                }
            } else {
                Logger.debug("helper ==== " + index);
            }
        }
    }

    public void autoPlayVisible() {
        // Fully visible means the visible rectangle covers the container's whole height. For a
        // 300-pixel container, a rectangle from 0 to 300 passes; a row half scrolled out gives a
        // top or bottom of 150, and its player is released.
        for (Map.Entry<Integer, FrameLayout> entry : playerContainers.entrySet()) {
            FrameLayout playContainer = entry.getValue();
            int index = (int) playContainer.getTag();
            if (playContainer != null) {
                // 当前视频的显示位置
                Rect rect = new Rect();
                if (playContainer != null) {
                    playContainer.getLocalVisibleRect(rect);
                    int height = playContainer.getHeight();
                    // A null or empty visiblePositions allows every fully shown cell; after
                    // refreshVisiblePlayers records cells, only those positions may start.
                    if (rect.top == 0 && rect.bottom == height && (visiblePositions == null || visiblePositions.isEmpty() || visiblePositions.contains(index))) {
                        Logger.debug("helper ==== " + new Gson().toJson(rect) + "," + index);
                        VideoView videoPlayer = (VideoView) playContainer.getChildAt(0);
                        // The index comes from the container tag, so it must still match the
                        // item's position in getData(). Only items that are not stopped and still
                        // marked online start, and a player that is already playing is left alone.
                        if (!getData().get(index).isStop() && "1".equals(getData().get(index).getOnline())) {
                            if (!videoPlayer.isPlaying()) {
                                Logger.debug("helper ==== " + new Gson().toJson(rect) + "," + index);
                                videoPlayer.start();
                            }
                        }

                    } else {
                        // Every player that is not fully visible, or not allowed by
                        // visiblePositions, is released, so partly shown rows never keep a stream
                        // open.
                        VideoView videoPlayer = (VideoView) playContainer.getChildAt(0);
                        if (videoPlayer != null) {
                            try {
                                Logger.info("helper ===total =2= :" + new Gson().toJson(rect) + "," + index);
                                videoPlayer.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    Logger.debug("helper ==== " + index);
                }
            } else {
                Logger.debug("helper ==== " + index);
            }
        }
    }

    /**
     * Does nothing while getRecyclerView() is null.
     */
    public void scrollToPosition(int position) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            scrollRecyclerTo(recyclerView, position);
        }
    }

    /**
     * Sets every item's stop flag, then refreshVisiblePlayers starts or releases the fully visible
     * rows to match; other rows pick up the flag when autoPlayVisible next reaches them.
     */
    public void setStopAll(boolean isStopAll) {
        Logger.debug("流量 = "+isStopAll);
        for(MonitorTotalModel.VideoListBean bean : getData()) {
            bean.setStop(isStopAll);
        }
        refreshVisiblePlayers(getRecyclerView());
    }

    /**
     * Returns the next position when the first RecyclerView child holds currentPlayPosition and
     * its visible top is more than half its visible bottom; otherwise it returns
     * currentPlayPosition. If the first child holds another position, the loop stops there.
     * Example: position 4 first, visible rectangle top 200 and bottom 300, gives 200/300 ≈ 0.67 >
     * 0.5, so 5 is returned.
     */
    public int findPlayablePosition(RecyclerView recyclerView, int currentPlayPosition) {
        if (recyclerView == null) {
            return currentPlayPosition;
        }

        int childCount = recyclerView.getChildCount();
        Logger.debug("ChildCount ========:" + childCount);
        for (int j = 0; j < childCount; j++) {
            View rvItemView = recyclerView.getChildAt(j);
            if (rvItemView != null) {
                BaseViewHolder holder = (BaseViewHolder) rvItemView.getTag(R.id.statusbarutil_fake_status_bar_view);
                int position = holder.getAdapterPosition();
                if (position != currentPlayPosition) {
                    return currentPlayPosition;
                }
                // 获取视频可见的高度
                Rect rect = new Rect();
                holder.getView(R.id.player_container).getLocalVisibleRect(rect);
                // 获取视频显示的高度
                int height = holder.getView(R.id.player_container).getHeight();
                if (1.0f * rect.top / rect.bottom > 0.5) {
                    return ++position;
                }
            }
        }
        return currentPlayPosition;
    }


    public final void scrollRecyclerTo(RecyclerView recyclerView, int position) {
        // The first and last attached children give the laid-out range; the target is compared
        // with it to choose between a position scroll and a pixel scroll.
        int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItemPosition) {
            recyclerView.smoothScrollToPosition(position);  // 如果位置小于第一个项，直接跳转到该位置
        } else if (position <= lastItemPosition) {
            // Example: children cover positions 4 to 7 and the target is 6, so movePosition is 2
            // and the list scrolls by the third child's top offset, bringing position 6 to the
            // top.
            int movePosition = position - firstItemPosition;
            // At the end of the list the target cannot reach the top; scrolling anyway would end
            // at once and restart this from the idle callback on every frame.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()
                    && recyclerView.canScrollVertically(recyclerView.getChildAt(movePosition).getTop())) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(movePosition).getTop());
            }
        } else {
            recyclerView.smoothScrollToPosition(position);  // 如果位置大于最后一个项，直接跳转到该位置
        }
    }

    public void refreshVisiblePlayers(RecyclerView recyclerView) {
        if(recyclerView == null) return;
        // Cleared first so positions from the previous pass do not linger; a pass that finds no
        // fully visible child leaves it empty, which autoPlayVisible treats as no restriction.
        visiblePositions.clear();
        int childCount = recyclerView.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View rvItemView = recyclerView.getChildAt(j);
            if (rvItemView != null) {
                BaseViewHolder holder = (BaseViewHolder) rvItemView.getTag(R.id.statusbarutil_fake_status_bar_view);
                Rect rect = new Rect();
                holder.getView(R.id.player_container).getLocalVisibleRect(rect);
                int height = holder.getView(R.id.player_container).getHeight();
                // Same full-visibility test as in autoPlayVisible; rows that are only partly
                // visible are neither recorded nor touched here.
                if (rect.top == 0 && rect.bottom == height) {
                    visiblePositions.add(holder.getAdapterPosition());
                    VideoView videoPlayer = holder.getView(R.id.player);
                    // A playable row gets its URL set again and is started, and one that is
                    // already playing is paused first. Stopped or offline rows are released. The
                    // holder's position indexes getData() directly.
                    if (!getData().get(holder.getAdapterPosition()).isStop() && "1".equals(getData().get(holder.getAdapterPosition()).getOnline())) {
                        if (!videoPlayer.isPlaying()) {
                            videoPlayer.setUrl(getData().get(holder.getAdapterPosition()).getVideoUrl());
                        } else {
                            videoPlayer.setUrl(getData().get(holder.getAdapterPosition()).getVideoUrl());
                            videoPlayer.pause();
                        }
                        videoPlayer.start();
                    } else {
                        videoPlayer.release();
                    }
                    Logger.debug("ChildCount =123== :" + holder.getAdapterPosition());
                }
            }
        }
    }

}
