package com.eltalix.maotai.model.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.talretra.framework.rx.model.BaseModel;

/**
 * A search hit (also a search-history entry). type: 1 item set, 2 project, 3 station; it is kept
 * in the JSON so history entries remember it.
 */
public class BaseSearchModel extends BaseModel implements MultiItemEntity {

    public int id;
    public String name;
    public int type;
    /**
     * Last row of its group.
     */
    public boolean topOrEnd;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTopOrEnd() {
        return topOrEnd;
    }

    public void setTopOrEnd(boolean topOrEnd) {
        this.topOrEnd = topOrEnd;
    }

    @Override
    public int getItemType() {
        // type doubles as the adapter view type, so 1, 2 and 3 each need a layout registered with
        // the multi-type adapter.
        return type;
    }
}
