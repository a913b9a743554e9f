package com.eltalix.maotai.model.energy;

import e.d.a.c.a.e.a_2;
import e.l.a.l.e_2;

import net.talretra.framework.rx.model.BaseModel;

/**
 * A full-width spacer cell: span 2 and view type 3.
 */
public class HomeEmptyModel extends BaseModel implements a_2, e_2 {


    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
