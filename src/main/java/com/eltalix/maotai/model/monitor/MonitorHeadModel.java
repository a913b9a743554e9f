/*
 * Adds one label for the fixed column to the table-layout model, preset to a default string that
 * setTitleName can replace.
 */
package com.eltalix.maotai.model.monitor;

import com.eltalix.maotai.model.BaseTableLayoutModel;

public class MonitorHeadModel extends BaseTableLayoutModel {

    /***固定列名字***/
    public String titleName = "能源站";

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
