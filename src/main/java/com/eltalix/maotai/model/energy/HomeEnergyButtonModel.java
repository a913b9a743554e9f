package com.eltalix.maotai.model.energy;

import e.d.a.c.a.e.a_2;
import e.l.a.l.e_2;

import net.talretra.framework.rx.model.BaseModel;

/**
 * A full-width button row with span 2 and view type 2.
 */
public class HomeEnergyButtonModel extends BaseModel implements a_2, e_2 {


    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
