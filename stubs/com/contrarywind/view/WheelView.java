// Stand-in for contrarywind WheelView 4.1 (not served by the registry): only the members that this app's
// picker helpers (app.picker.*) call. Nothing in the app shows a wheel, so it has no adapter, listener,
// touch, measure or draw code: it holds the scroll state and settles it on an item.
package com.contrarywind.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.picker.scroll.SmoothScrollTask;
import app.picker.scroll.WheelHandler;

public class WheelView extends View {
    public enum ACTION { CLICK, FLING, DAGGLE }

    private static final long TICK_MS = 10;

    private final Handler handler = new WheelHandler(this);
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ScheduledFuture<?> future;
    private final float itemHeight;
    /** Scroll in px from initPosition's item; positive moves towards later items. */
    private volatile float totalScrollY;
    private int initPosition;
    private boolean loop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every item is a fixed 36sp tall here; the real wheel derives the height from its text
        // size and line spacing.
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics());
    }

    public boolean isLoop() {
        return loop;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    /** No adapter: the wheel holds no items. */
    public int getItemsCount() {
        return 0;
    }

    /** Starts a fling at the given speed (px/s); SmoothScrollTask slows it and then asks for smoothScroll(FLING). */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, velocityY), TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    /** Glides to the nearest item, then reports the selection. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        final float end = loop ? target : Math.max(-initPosition * itemHeight, Math.min((getItemsCount() - 1 - initPosition) * itemHeight, target));
        future = executor.scheduleWithFixedDelay(() -> {
            float rest = end - totalScrollY;
            if (Math.abs(rest) <= 1) {
                totalScrollY = end;
                cancelFuture();
                handler.sendEmptyMessage(3000);
            } else {
                totalScrollY += Math.signum(rest) * Math.max(Math.abs(rest) * 0.2f, 1);
            }
            handler.sendEmptyMessage(1000);
        }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    /** No listener can be set: nothing is told of the selection. */
    public void onItemSelected() {
    }

    public void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null) {
            running.cancel(true);
            future = null;
        }
    }
}
