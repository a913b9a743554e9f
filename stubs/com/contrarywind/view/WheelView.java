// Stand-in for contrarywind WheelView 4.1 (not served by the registry): the members this app's picker
// helpers call (app.picker.*), plus setAdapter/setCurrentItem/getCurrentItem/setCyclic/setOnItemSelectedListener
// so the wheel has items to show (setAdapter takes app.picker.adapter.WheelAdapter, the app's copy of the
// library's adapter interface). A vertical wheel: drag, fling or tap it and it settles on one item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.picker.adapter.WheelAdapter;
import app.picker.gesture.FlingListener;
import app.picker.scroll.SmoothScrollTask;
import app.picker.scroll.WheelHandler;

public class WheelView extends View {
    public enum ACTION { CLICK, FLING, DAGGLE }

    private static final int VISIBLE_ITEMS = 5;
    private static final long TICK_MS = 10;

    private final Handler handler = new WheelHandler(this);
    private final GestureDetector gestureDetector;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ScheduledFuture<?> future;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /** Scroll in px from initPosition's item; positive moves towards later items. */
    private volatile float totalScrollY;
    private int initPosition;
    private boolean loop;
    private int clickRows;
    private float downY, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (count == 0) return 0;
        return loop ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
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

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Starts a fling at the given speed (px/s); SmoothScrollTask slows it and then asks for smoothScroll(FLING). */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, velocityY), TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    /** Glides to the nearest item (FLING, DAGGLE) or to the tapped one (CLICK), then reports the selection. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float target = (Math.round(totalScrollY / itemHeight) + (action == ACTION.CLICK ? clickRows : 0)) * itemHeight;
        final float end = loop ? target : clamp(target);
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

    public void onItemSelected() {
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(getCurrentItem());
    }

    public void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null) {
            running.cancel(true);
            future = null;
        }
    }

    private float clamp(float scrollY) {
        return Math.max(-initPosition * itemHeight, Math.min((getItemsCount() - 1 - initPosition) * itemHeight, scrollY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getRawY();
                if (!loop) totalScrollY = clamp(totalScrollY);
                lastY = event.getRawY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(event.getRawY() - downY) <= touchSlop) {
                    clickRows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    smoothScroll(ACTION.CLICK);
                } else {
                    smoothScroll(ACTION.DAGGLE);
                }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) textWidth = Math.max(textWidth, paint.measureText(String.valueOf(adapter.getItem(i))));
        setMeasuredDimension(resolveSize((int) textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        int base = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - base * itemHeight, centerY = getHeight() / 2f;
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = initPosition + base + row;
            if (loop) index = Math.floorMod(index, count);
            else if (index < 0 || index >= count) continue;
            float y = centerY + row * itemHeight - shift;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y + baseline, paint);
        }
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }
}
