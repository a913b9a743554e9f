/*
 * Divider decoration that gives every RecyclerView item the same bottom line, built fresh for each
 * position, regardless of which item is asked about.
 */
package com.eltalix.maotai.widget;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

public class MonitorDividerDecorate extends Y_DividerItemDecoration {
    public MonitorDividerDecorate(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_DividerBuilder builder = new Y_DividerBuilder();
        // The line is enabled with this fixed colour and width 8, and both trailing offsets set to
        // zero.
        builder.setBottomSideLine(true, 0xFF363A43, 8, 0f, 0f);
        return builder.create();
    }
}
