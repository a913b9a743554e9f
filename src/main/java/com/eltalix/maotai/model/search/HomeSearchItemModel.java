/*
 * Represents a search result row that carries only a name; getItemType returns 0 for it, a value
 * none of the HomeSearchModel beans use, since they return 1 to 3.
 */
package com.eltalix.maotai.model.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.talretra.framework.rx.model.BaseModel;

/**
 * 描述：搜索结果数据
 */
public class HomeSearchItemModel extends BaseModel implements MultiItemEntity {
    /**
     * Group title shown on the row, e.g. "项目".
     */
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
