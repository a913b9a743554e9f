package com.eltalix.maotai.model.energy;

import com.eltalix.maotai.model.weather.WeatherTotalModel;

import e.d.a.c.a.e.a_2;
import e.l.a.l.e_2;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

/**
 * Weather strip spanning the full width with view type 1.
 */
public class HomeEnergyWeatherModel extends BaseModel implements a_2, e_2 {

    public List<WeatherTotalModel.RecentWeatherBean> getTotalWeatherList() {
        return totalWeatherList;
    }

    public void setTotalWeatherList(List<WeatherTotalModel.RecentWeatherBean> totalWeatherList) {
        this.totalWeatherList = totalWeatherList;
    }

    /**
     * Null until set.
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
