/*
 * Search criteria holder with a list of included indexes and a name. The name starts as a fixed
 * non-empty default and is replaced only through setSearchName or a direct write.
 */
package com.eltalix.maotai.model.alarm;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class AlarmSearchModel extends BaseModel {

    public List<Integer> includeIndexList;//包含索引

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String searchName="报警";

    public List<Integer> getIncludeIndexList() {
        return includeIndexList;
    }

    public void setIncludeIndexList(List<Integer> includeIndexList) {
        this.includeIndexList = includeIndexList;
    }
}
