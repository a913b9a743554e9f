/*
 * Weather entry for the home list. It reports item type 1 and span size 2 and holds the
 * RecentWeatherBean entries it shows.
 */
package com.eltalix.maotai.model.energy;

import com.eltalix.maotai.model.weather.WeatherTotalModel;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.main.core.listener.SpanSizeProvider;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class HomeEnergyWeatherModel extends BaseModel implements MultiItemEntity, SpanSizeProvider {

    public List<WeatherTotalModel.RecentWeatherBean> getTotalWeatherList() {
        return totalWeatherList;
    }

    public void setTotalWeatherList(List<WeatherTotalModel.RecentWeatherBean> totalWeatherList) {
        this.totalWeatherList = totalWeatherList;
    }

    /**
     * The getter returns this list as stored, with no copy or null check, so a caller that mutates
     * it changes this entry's data.
     */
    public List<WeatherTotalModel.RecentWeatherBean> totalWeatherList;


    @Override
    public int getSpanSize() {
        return 2;
    }


    @Override
    public int getItemType() {
        return 1;
    }
}
