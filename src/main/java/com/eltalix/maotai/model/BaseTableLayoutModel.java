/*
 * Extends BaseModel with a mutable selected flag and an integer index, exposed through plain
 * getters and setters.
 */
package com.eltalix.maotai.model;

import net.talretra.framework.rx.model.BaseModel;

public class BaseTableLayoutModel extends BaseModel {

    public boolean select;
    public int indexNo;

    public int getIndexNo() {
        return indexNo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIndexNo(int indexNo) {
        this.indexNo = indexNo;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
