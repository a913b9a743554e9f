/*
 * Holds one page of list results as Gson maps it from JSON, accepting alternate key names for the
 * items, the total count and an untyped banner payload. createBy builds a fresh instance from a
 * ServerListBean by passing each server item through a Converter.
 */
package com.eltalix.maotai.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class AppList<T extends BaseModel> {

    public interface Converter<T, S> {
        T createBy(S s) throws Exception;
    }

    @SerializedName(value = "list", alternate = "data")
    public List<T> list = new ArrayList<>();

    @SerializedName(value = "total", alternate = {
            "totalRow",
            "advert"
    })
    public int totalRow;

    @SerializedName(value = "banner", alternate = "data_dim")
    public Object banner;

    /**
     * Ignores this instance's own fields and returns a new AppList whose banner stays null. The
     * first exception a Converter throws aborts the whole conversion.
     */
    public <S extends BaseModel> AppList<T> createBy(ServerListBean<S> serverListBean, Converter<T, S> converter) throws Exception {
        List<S> sList = serverListBean.getList();
        AppList<T> appList = new AppList<>();
        appList.totalRow = serverListBean.getTotalRow();
        for(S s : sList) {
            appList.list.add(converter.createBy(s));
        }
        return appList;
    }

    public Object getBanner() {
        return banner;
    }

    /**
     * If list has been set to null, for example through setList, an empty list is put back, so
     * callers never receive null.
     */
    public List<T> getList() {
        if(this.list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setBanner(Object banner) {
        this.banner = banner;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }
}
