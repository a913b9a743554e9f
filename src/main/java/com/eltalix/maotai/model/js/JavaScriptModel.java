/*
 * Carries two strings, a page and a station id, as a plain data holder with public fields and
 * matching getters and setters; it has no logic.
 */
package com.eltalix.maotai.model.js;

import net.talretra.framework.rx.model.BaseModel;

public class JavaScriptModel extends BaseModel {

    public String page;

    public String stationId;


    public String getPage() {
        return page;
    }

    public String getStationId() {
        return stationId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
