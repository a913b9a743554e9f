/*
 * Station card entry for the home list. It holds a station's name, ids, coordinates, run, engine
 * and alarm flags, liquid level and primary temperature. getLiquidBg maps the liquid level to an
 * image resource, getInnerBg picks an icon from the three flags, and getPrimaryTemp supplies a
 * placeholder for missing data. Among the home models shown, it is the only one with span size 1,
 * and it reports item type 0.
 */
package com.eltalix.maotai.model.energy;

import android.text.TextUtils;

import com.eltalix.maotai.R;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.main.core.listener.SpanSizeProvider;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class HomeEnergyModel extends BaseModel implements MultiItemEntity, SpanSizeProvider {
    public String stationName;

    public String latitude;

    public boolean isStationRun;

    public boolean isTempNormal() {
        return isTempNormal;
    }

    public void setTempNormal(boolean tempNormal) {
        isTempNormal = tempNormal;
    }

    /**
     * Starts true, so an entry that never receives a value reads as normal.
     */
    public boolean isTempNormal = true;

    public String primaryTemp;

    public boolean isAlarm;

    public boolean isEngineRun;
    public String liquidLevel;

    public String longitude;

    public int projectId;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    /**
     * Int here, while GisPlateHeatExchange keeps its own stationId as a String. The two are not
     * linked.
     */
    public int stationId;

    public List<String> getLatLng() {
        return latLng;
    }

    public void setLatLng(List<String> latLng) {
        this.latLng = latLng;
    }

    /**
     * Coordinates are held twice, as the latitude and longitude strings and as this list. No
     * method keeps the two in step.
     */
    public List<String> latLng;

    public GisPlateHeatExchange gisPlateHeatExchange;




    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public GisPlateHeatExchange getGisPlateHeatExchange() {
        return gisPlateHeatExchange;
    }

    public void setGisPlateHeatExchange(GisPlateHeatExchange gisPlateHeatExchange) {
        this.gisPlateHeatExchange = gisPlateHeatExchange;
    }

    public String getLiquidLevel() {
        return liquidLevel;
    }

    public void setLiquidLevel(String liquidLevel) {
        this.liquidLevel = liquidLevel;
    }

    public boolean isStationRun() {
        return isStationRun;
    }

    public void setStationRun(boolean stationRun) {
        isStationRun = stationRun;
    }

    /**
     * Returns "--" when primaryTemp is null or empty and leaves the field untouched, so direct
     * field reads still see the raw value.
     */
    public String getPrimaryTemp() {
        if (TextUtils.isEmpty(primaryTemp))
            return "--";
        return primaryTemp;
    }

    public void setPrimaryTemp(String primaryTemp) {
        this.primaryTemp = primaryTemp;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    public boolean isEngineRun() {
        return isEngineRun;
    }

    public void setEngineRun(boolean engineRun) {
        isEngineRun = engineRun;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }


    /**
     * The isIsX accessors read and write the same fields as isX and setX, so bindings using either
     * name reach the same value.
     */
    public boolean isIsStationRun() {
        return isStationRun;
    }

    public void setIsStationRun(boolean isStationRun) {
        this.isStationRun = isStationRun;
    }


    public boolean isIsEngineRun() {
        return isEngineRun;
    }

    public void setIsEngineRun(boolean isEngineRun) {
        this.isEngineRun = isEngineRun;
    }

    public boolean isIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }

    public String getStationNum() {
        return stationNum;
    }

    public void setStationNum(String stationNum) {
        this.stationNum = stationNum;
    }

    public String stationNum;


    /**
     * Reports span size 1, half of the 2 reported by the weather, button and empty entries.
     */
    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * A null or empty liquidLevel gives the default mipmap, and so does any string other than the
     * four exact upper-case matches. The four matches return raw resources instead, so the code
     * loading the id must accept both resource kinds. For example, "low" falls to the default
     * while "LOW" gives the low-level raw resource.
     */
    public int getLiquidBg() {
        if (TextUtils.isEmpty(liquidLevel))
            return R.mipmap.icon_liquid_default_level;
        switch (liquidLevel) {
            case "NORMAL":
                return R.raw.liquid_middle_green_level;
            case "HIGH":
                return R.raw.liquid_high_red_level;
            case "LOW":
                return R.raw.liquid_low_red_level;
            case "ALL":
                return R.raw.liquid_high_low_red_level;
            default:
                return R.mipmap.icon_liquid_default_level;
        }
    }

    /**
     * With isEngineRun true, a snow icon is chosen: gray only when the station is not running and
     * there is no alarm, and green in the other three cases. With isEngineRun false, a fan icon is
     * chosen: gray when neither station nor alarm is set, green when only the station runs, and
     * red whenever isAlarm is set. For example, engine off, station on and alarm on give the red
     * fan.
     */
    public int getInnerBg() {
        if (isEngineRun && !isStationRun && !isAlarm) {
            return R.mipmap.icon_gray_snow;
        } else if (isEngineRun && isStationRun && !isAlarm) {
            return R.mipmap.icon_green_snow;
        } else if ((isEngineRun && isStationRun && isAlarm) || (isEngineRun && !isStationRun && isAlarm)) {
            return R.mipmap.icon_green_snow;
        } else if (!isEngineRun && !isStationRun && !isAlarm) {
            return R.mipmap.icon_air_gray_fan;
        } else if (!isEngineRun && isStationRun && !isAlarm) {
            return R.mipmap.icon_air_green_fan;
        } else if ((!isEngineRun && isStationRun && isAlarm) || (!isEngineRun && !isStationRun && isAlarm)) {
            return R.mipmap.icon_air_red_fan;
        } else {
            return R.mipmap.icon_air_gray_fan;
        }
    }

    /**
     * Keeps its own liquid and liquidLevel strings. The outer getLiquidBg reads only the outer
     * liquidLevel, not this one.
     */
    public static class GisPlateHeatExchange extends BaseModel {
        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getStationNum() {
            return stationNum;
        }

        public void setStationNum(String stationNum) {
            this.stationNum = stationNum;
        }

        public String getLiquid() {
            return liquid;
        }

        public void setLiquid(String liquid) {
            this.liquid = liquid;
        }

        public String getLiquidLevel() {
            return liquidLevel;
        }

        public void setLiquidLevel(String liquidLevel) {
            this.liquidLevel = liquidLevel;
        }

        public String stationId;

        public String stationNum;

        public String liquid;

        public String liquidLevel;
    }

}
