/*
 * Empty placeholder entry for the multi-type home list. It reports item type 3 and span size 2 and
 * carries no data.
 */
package com.eltalix.maotai.model.energy;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.main.core.listener.SpanSizeProvider;

import net.talretra.framework.rx.model.BaseModel;

public class HomeEmptyModel extends BaseModel implements MultiItemEntity, SpanSizeProvider {


    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
