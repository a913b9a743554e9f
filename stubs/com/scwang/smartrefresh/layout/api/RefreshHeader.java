// Stand-in for SmartRefreshLayout 1.1 (not served by the registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view a RefreshLayout shows above its content while a refresh is pulled or running. */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** The refresh has started: the header is fully shown and animates. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh has finished; returns how long (ms) the header wants to stay before hiding. */
    int onFinish(RefreshLayout layout, boolean success);
}
