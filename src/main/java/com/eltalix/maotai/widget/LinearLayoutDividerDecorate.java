/*
 * Gives the Y_DividerItemDecoration base the same divider for every position. The divider is a
 * bottom line in a colour resolved once in the constructor, so the last row gets one too.
 */
package com.eltalix.maotai.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.eltalix.maotai.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 1 dp line (all_line_color) under every row of a vertical list.
 */
public class LinearLayoutDividerDecorate extends Y_DividerItemDecoration {

    public int color;

    public LinearLayoutDividerDecorate(Context context) {
        super(context);
        color = ContextCompat.getColor(context, R.color.all_line_color);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // A new divider object is built on each call; nothing is cached between positions.
        return new Y_DividerBuilder().setBottomSideLine(true, color, 1, 0f, 0f).create();
    }
}
