package com.eltalix.maotai.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Outer list of a nested-list screen: children cannot stop it from intercepting a scroll, so a
 * vertical drag started on a horizontal child still scrolls this list.
 */
public class FeedRootRecyclerView extends BetterRecyclerView {

    public FeedRootRecyclerView(Context context) {
        this(context, null);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children call this to keep a drag for themselves. Dropping the call means this list can
     * still take a vertical drag from a horizontal child.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Ignored on purpose.
    }
}
