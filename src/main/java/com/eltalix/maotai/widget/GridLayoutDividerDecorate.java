package com.eltalix.maotai.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around grid cells: each cell gets half the gap on every side, whatever its span.
 */
public class GridLayoutDividerDecorate extends RecyclerView.ItemDecoration {

    /**
     * In pixels. Two neighbouring cells each add it, so the space between them is 2 × halfGap.
     */
    public int halfGap;

    /**
     * The +0.5f rounds to the nearest pixel. At density 2.625, 4 dp is 10.5 px, giving 11.
     */
    public GridLayoutDividerDecorate(Context context) {
        // 4 dp
        halfGap = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
