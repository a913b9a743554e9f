/*
 * Holds one entry of the monitor list: an integer position, which is 0 unless set, and a stream
 * address.
 */
package com.eltalix.maotai.model.monitor;

import net.talretra.framework.rx.model.BaseModel;

/**
 * 描述：监测模型
 */
public class MonitorListDetailModel extends BaseModel {

    public int indexNo;

    /**
     * Preset to a fixed stream playlist address, so an entry that never calls setUrl still returns
     * that address from getUrl.
     */
    public String url = "http://hls01open.ys7.com/openlive/1e6a06798489449eb9d0c26087422dee.m3u8";


    public int getIndexNo() {
        return indexNo;
    }

    public String getUrl() {
        return url;
    }

    public void setIndexNo(int indexNo) {
        this.indexNo = indexNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
