/*
 * Lets an app bar stretch like an elastic header when the user keeps pulling down past its resting
 * position. The first layout finds the header view and records the bar's resting bottom and the
 * header's height. During nested scrolling, downward pulls, and upward scrolls while still
 * stretched, go to stretchHeader instead of the normal collapse logic. stretchHeader scales the
 * header and pushes the bar's bottom down. When the scroll stops, restoreBottom returns scale and
 * bottom to rest: animated, or instantly if a fast fling cleared animateBack. An optional listener
 * is told the scale as it changes.
 */
package com.eltalix.maotai.widget;

import androidx.core.view.ViewCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.maotai.R;

import app.util.Logger;

public class MyAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * Header view looked up by id on first layout; while null, no stretching happens.
     */
    public View appBarView;
    public float scale;
    public int headerHeight;
    public int initialBottom;
    public int currentBottom;
    /**
     * Total pull distance in pixels, clamped to at most 500; values above 0 mean the bar is
     * currently stretched.
     */
    public float accumulatedOffset;
    /**
     * Chooses animated (true) or instant (false) return to rest; set on each scroll start, cleared
     * by a fast fling.
     */
    public boolean animateBack;

    public interface ScaleListener {
        void onScaleChanged(double scale);
    }

    public ScaleListener scaleListener;

    public MyAppBarLayoutBehavior() {
        super();
    }

    public MyAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        // The lookup runs only until the view is found, so initialBottom and headerHeight are
        // captured once, at the first layout where the header exists.
        if (appBarView == null) {
            appBarView = parent.findViewById(R.id.appBarLayout);
            if (appBarView != null) {
                saveInitialBottom(child);
            }
        }
        return result;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        Logger.log("barLayoutBehavior = " + scale);
        animateBack = true;
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public final void saveInitialBottom(AppBarLayout child) {
        // Lets the scaled header draw beyond its normal bounds.
        child.setClipChildren(false);
        initialBottom = child.getBottom();
        headerHeight = appBarView.getHeight();
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        Logger.log("barLayoutBehavior = " + scale);
        // A positive vertical fling faster than 100 makes the later restore snap back instead of
        // animating.
        if (velocityY > 100) {
            animateBack = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        Logger.log("barLayoutBehavior = " + scale);
        // Stretch if pulling down (dy < 0) while the bottom is at or below rest, or scrolling up
        // (dy > 0) while still stretched; e.g. at rest, dy = 20 goes to super and collapses
        // normally.
        if (appBarView != null && ((dy < 0 && child.getBottom() >= initialBottom) || (dy > 0 && child.getBottom() > initialBottom))) {
            stretchHeader(child, target, dy);
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        Logger.log("barLayoutBehavior = " + scale);
        // Runs before super so the bar is back at rest when the base behavior finishes the scroll.
        restoreBottom(child);
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    public final void restoreBottom(final AppBarLayout child) {
        Logger.log("barLayoutBehavior = ");

        if (scaleListener != null) {
            // Sent even when nothing was stretched, so listeners always end at scale 1.
            scaleListener.onScaleChanged(1);
        }

        if (accumulatedOffset > 0) {
            accumulatedOffset = 0;
            if (animateBack) {
                // Runs from the last stretch scale back to 1 over 200 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(scale, 1).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(getAppBarView(MyAppBarLayoutBehavior.this), value);
                        ViewCompat.setScaleY(getAppBarView(MyAppBarLayoutBehavior.this), value);
                        // Reads the fields through the static accessors on every frame; e.g.
                        // currentBottom 400, initialBottom 300, fraction 0.5 gives 350.
                        int animatedBottom = (int) (getCurrentBottom(MyAppBarLayoutBehavior.this) - (getCurrentBottom(MyAppBarLayoutBehavior.this) - getInitialBottom(MyAppBarLayoutBehavior.this)) * animation.getAnimatedFraction());
                        child.setBottom(animatedBottom);

                    }
                });
                animator.start();
            } else {
                ViewCompat.setScaleX(appBarView, 1);
                ViewCompat.setScaleY(appBarView, 1);
                child.setBottom(initialBottom);
            }
        }
    }

    public final void stretchHeader(AppBarLayout child, View target, int dy) {
        // Pull distance is capped at 500, so the header scales up to at most 2x
        accumulatedOffset += -dy;
        accumulatedOffset = Math.min(accumulatedOffset, 500);
        // e.g. offset 250 gives scale 1.5; the max keeps scale at 1 if the offset turns negative.
        scale = Math.max(1, 1 + (accumulatedOffset / 500));
        ViewCompat.setScaleX(appBarView, scale);
        ViewCompat.setScaleY(appBarView, scale);
        // Scaling about the view's centre grows each edge by half the added height, so with
        // headerHeight 200 and scale 1.5 the bottom moves down 50.
        currentBottom = initialBottom + (int) ((headerHeight / 2) * (scale - 1));
        child.setBottom(currentBottom);
        Logger.log("barLayoutBehavior = " + scale);

        if (scaleListener != null) {
            scaleListener.onScaleChanged(scale);
        }
    }

    /**
     * Static accessors used by the animator's update listener to read the behavior's fields.
     */
    public static int getCurrentBottom(MyAppBarLayoutBehavior behavior) {
        return behavior.currentBottom;
    }

    public static int getInitialBottom(MyAppBarLayoutBehavior behavior) {
        return behavior.initialBottom;
    }

    public static View getAppBarView(MyAppBarLayoutBehavior behavior) {
        return behavior.appBarView;
    }
}
