/*
 * Holds one page of list results with its paging fields. testInit fills it as a single page, so a
 * list of three items gives totalRow 3.
 */
package com.eltalix.maotai.model;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class ServerListBean<T extends BaseModel> extends BaseModel {
    public int startPage;
    public int pageRow;
    public int totalRow;
    public List<T> list;

    public List<T> getList() {
        return list;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void testInit(List<T> list){
        this.list = list;

        pageRow = 100;
        startPage = 0;
        totalRow = list.size();
    }
}
