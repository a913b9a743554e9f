/*
 * Holds a weather response in three parts: current conditions, a list of recent daily records and
 * an error flag. CurrentWeatherBean keeps one value per field. Of its getters that consult
 * WeekUtils.isAfternoon(), only getTemperatureSource gives a different result by time of day,
 * through the suffix in its resource key. RecentWeatherBean has the same paired 1/2 fields and the
 * same afternoon rule as WeatherModel. It is a separate class, so changes to one do not carry over
 * to the other.
 */
package com.eltalix.maotai.model.weather;

import app.date.WeekUtils;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

/**
 * 描述：天气模型
 */
public class WeatherTotalModel extends BaseModel {

    /**
     * Both parts are null until their setters run, and the getters return the stored references
     * unchanged.
     */
    public CurrentWeatherBean currentWeather;
    public List<RecentWeatherBean> recentWeather;
    /**
     * Defaults to false; within this class only setError changes it, so the flag carries only what
     * a caller records.
     */
    public boolean isError;

    public CurrentWeatherBean getCurrentWeather() {
        return currentWeather;
    }

    public List<RecentWeatherBean> getRecentWeather() {
        return recentWeather;
    }

    public boolean isError() {
        return isError;
    }

    public void setCurrentWeather(CurrentWeatherBean currentWeather) {
        this.currentWeather = currentWeather;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setRecentWeather(List<RecentWeatherBean> recentWeather) {
        this.recentWeather = recentWeather;
    }

    /**
     * Current conditions; values are single strings rather than 1/2 pairs, so each getter reads
     * one field.
     */
    public static class CurrentWeatherBean extends  BaseModel{

        public String cityName;
        public String tq;
        public String qw;
        public String fx;
        public String fl;
        public String sd;
        public String numtq;
        public String numfx;
        public String numfl;

        public String getCityName() {
            return cityName;
        }

        public String getFl() {
            return fl;
        }

        public String getFx() {
            return fx;
        }

        /**
         * Both branches of the test build sd + "%", so the result is the same at any hour; sd "65"
         * gives "65%", and a null sd gives "null%".
         */
        public String getHumidity() {
            return WeekUtils.isAfternoon()? sd + "%":sd + "%";
        }

        public String getNumfl() {
            return numfl;
        }

        public String getNumfx() {
            return numfx;
        }

        public String getNumtq() {
            return numtq;
        }

        public String getQw() {
            return qw;
        }

        public String getSd() {
            return sd;
        }

        /**
         * Both branches return qw, so the time check does not change the result.
         */
        public String getTemperature(){
            return WeekUtils.isAfternoon()?qw:qw;
        }

        /**
         * Only the last part of the key depends on the time: numtq "2" gives "weather_2_1" in the
         * afternoon and "weather_2_0" otherwise.
         */
        public int getTemperatureSource(){
            return WeekUtils.isAfternoon()?WeekUtils.getWeatherResId("weather_" + numtq + "_" + 1):WeekUtils.getWeatherResId("weather_" + numtq + "_" + 0);
        }

        public String getTq() {
            return tq;
        }

        /**
         * Both branches return fx, giving the same value at any hour.
         */
        public String getWindDirection(){
            return WeekUtils.isAfternoon()?fx:fx;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setFl(String fl) {
            this.fl = fl;
        }

        public void setFx(String fx) {
            this.fx = fx;
        }

        public void setNumfl(String numfl) {
            this.numfl = numfl;
        }

        public void setNumfx(String numfx) {
            this.numfx = numfx;
        }

        public void setNumtq(String numtq) {
            this.numtq = numtq;
        }

        public void setQw(String qw) {
            this.qw = qw;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public void setTq(String tq) {
            this.tq = tq;
        }
    }

    /**
     * One day in the recent list; the derived getters below choose between its paired fields by
     * time of day.
     */
    public static class RecentWeatherBean extends BaseModel {

        public String cityId;
        public String cityName;
        public String updatetime;
        public String date;
        public String tq1;
        public String tq2;
        public String qw1;
        public String qw2;
        public String fx1;
        public String fx2;
        public String fl1;
        public String fl2;
        public String sj;
        public String numtq1;
        public String numtq2;
        public String numfx1;
        public String numfx2;
        public String numfl1;
        public String numfl2;
        public String datatype;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDatatype() {
            return datatype;
        }

        public String getDate() {
            return date;
        }

        public String getFl1() {
            return fl1;
        }

        public String getFl2() {
            return fl2;
        }

        public String getFx1() {
            return fx1;
        }

        public String getFx2() {
            return fx2;
        }

        public String getNumfl1() {
            return numfl1;
        }

        public String getNumfl2() {
            return numfl2;
        }

        public String getNumfx1() {
            return numfx1;
        }

        public String getNumfx2() {
            return numfx2;
        }

        public String getNumtq1() {
            return numtq1;
        }

        public String getNumtq2() {
            return numtq2;
        }

        public String getQw1() {
            return qw1;
        }

        public String getQw2() {
            return qw2;
        }

        public String getSj() {
            return sj;
        }

        /**
         * Picks qw2 in the afternoon and qw1 at any other time; isAfternoon is evaluated afresh on
         * each call, so the answer can change between calls.
         */
        public String getTemperature(){
            return WeekUtils.isAfternoon()?qw2:qw1;
        }

        /**
         * Example: numtq1 "1" outside the afternoon gives "weather_1_0", and numtq2 "4" in the
         * afternoon gives "weather_4_1"; an unset value becomes "null" in the key.
         */
        public int getTemperatureSource(){
            return WeekUtils.isAfternoon()?WeekUtils.getWeatherResId("weather_" + numtq2 + "_" + 1):WeekUtils.getWeatherResId("weather_" + numtq1 + "_" + 0);
        }

        public String getTq1() {
            return tq1;
        }

        public String getTq2() {
            return tq2;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        /**
         * Returns fx2 in the afternoon and fx1 otherwise, by the same rule as getTemperature.
         */
        public String getWindDirection(){
            return WeekUtils.isAfternoon()?fx2:fx1;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDatatype(String datatype) {
            this.datatype = datatype;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFl1(String fl1) {
            this.fl1 = fl1;
        }

        public void setFl2(String fl2) {
            this.fl2 = fl2;
        }

        public void setFx1(String fx1) {
            this.fx1 = fx1;
        }

        public void setFx2(String fx2) {
            this.fx2 = fx2;
        }

        public void setNumfl1(String numfl1) {
            this.numfl1 = numfl1;
        }

        public void setNumfl2(String numfl2) {
            this.numfl2 = numfl2;
        }

        public void setNumfx1(String numfx1) {
            this.numfx1 = numfx1;
        }

        public void setNumfx2(String numfx2) {
            this.numfx2 = numfx2;
        }

        public void setNumtq1(String numtq1) {
            this.numtq1 = numtq1;
        }

        public void setNumtq2(String numtq2) {
            this.numtq2 = numtq2;
        }

        public void setQw1(String qw1) {
            this.qw1 = qw1;
        }

        public void setQw2(String qw2) {
            this.qw2 = qw2;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }

        public void setTq1(String tq1) {
            this.tq1 = tq1;
        }

        public void setTq2(String tq2) {
            this.tq2 = tq2;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }
}
