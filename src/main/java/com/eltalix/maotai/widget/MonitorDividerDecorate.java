package com.eltalix.maotai.widget;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import e.u.a.b_2;
import e.u.a.c_2;

public class MonitorDividerDecorate extends Y_DividerItemDecoration {
    public MonitorDividerDecorate(Context context) {
        super(context);
    }

    @Override
    public b_2 n(int i) {
        c_2 builder = new c_2();
        // Every item gets the same divider: one dark gray (0xFF363A43) line 8 units thick with no
        // start or end padding, whatever position is passed.
        builder.b(true, 0xFF363A43, 8, 0f, 0f);
        return builder.a();
    }
}
