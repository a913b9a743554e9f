/*
 * Extends RecyclerView so that, while the list is not already dragging, a move becomes a scroll
 * only after it passes the touch slop along an axis the layout manager can scroll. In a list that
 * scrolls on one axis only, a move that goes mostly along the other axis is not intercepted. Down
 * events record the active pointer and its start point, and ACTION_MOVE measures against them.
 * setScrollingTouchSlop keeps the local slop in step with the one RecyclerView uses.
 */
package com.eltalix.maotai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BetterRecyclerView extends RecyclerView {

    /**
     * Distance in pixels a pointer must travel before a scroll may start; set in the constructor
     * and updated by setScrollingTouchSlop.
     */
    public int touchSlop;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
    }


    public int initialTouchX;
    public int initialTouchY;
    /**
     * Id of the pointer whose start point is held in initialTouchX and initialTouchY; invalid
     * until the first down event.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    // Only intercepts a move once it passes the touch slop along an axis the layout manager can scroll.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, so 10.6 becomes 11.
                initialTouchX = (int)(e.getX() + 0.5f);
                initialTouchY = (int)(e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, and its own start point replaces the
                // old one.
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                initialTouchX = (int)(MotionEventCompat.getX(e, actionIndex) + 0.5f);
                initialTouchY = (int)(MotionEventCompat.getY(e, actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
                // A negative index means the tracked pointer is not in this event, so nothing is
                // intercepted.
                if (pointerIndex < 0) {
                    return false;
                }

                final int x = (int)(MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                final int y = (int)(MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - initialTouchX;
                    final int dy = y - initialTouchY;
                    boolean startScroll = false;
                    boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertical = getLayoutManager().canScrollVertically();
                    // Example with touchSlop 8 in a list that scrolls only horizontally: dx 20 and
                    // dy 30 pass the slop, but |dx| < |dy| and there is no vertical scrolling, so
                    // no scroll starts. When both axes scroll, the dominance test is skipped.
                    if (canScrollHorizontal && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                        startScroll = true;
                    }
                    if (canScrollVertical && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                        startScroll = true;
                    }
                    // Past the slop, super still decides and updates its own drag state, so both
                    // checks must agree before the event is intercepted.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
            // While already dragging, ACTION_MOVE falls through to here and super handles it
            // unchanged.
            default:
                break;

        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Mirrors the slop that super now uses, so onInterceptTouchEvent applies the same
        // threshold; an unrecognised constant leaves touchSlop unchanged here.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;

        }
    }
}
