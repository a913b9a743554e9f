/*
 * Describes one station for the monitoring screen: its project id, station id and name, plus a
 * list of video entries held as VideoListBean objects. Both levels are plain data holders
 * extending BaseModel. The only preset state is each entry's isStop flag, which begins true.
 */
package com.eltalix.maotai.model.monitor;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

/**
 * 描述：监测界面模型
 */
public class MonitorTotalModel extends BaseModel {

    public int projectId;
    public int stationId;
    public String stationName;
    /**
     * The list is stored and returned by reference, with no copy; it stays null until setVideoList
     * runs, so readers must allow for null.
     */
    public List<VideoListBean> videoList;

    public int getProjectId() {
        return projectId;
    }

    public int getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * One video entry of the station; values arrive through the setters or by direct field access,
     * since nothing here derives them.
     */
    public static class VideoListBean extends BaseModel{

        public int id;
        public String online;
        public String picUrl;
        public String videoCode;
        public String videoName;
        public String videoUrl;
        /**
         * Starts true, so a newly made entry counts as stopped until setStop(false) is called.
         */
        public boolean isStop = true;
        public int indexNo;

        public int getId() {
            return id;
        }

        public int getIndexNo() {
            return indexNo;
        }

        public String getOnline() {
            return online;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getVideoCode() {
            return videoCode;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Getter and setter follow the boolean-property pattern for a property named stop:
         * isStop() reads the field and setStop writes it.
         */
        public boolean isStop() {
            return isStop;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndexNo(int indexNo) {
            this.indexNo = indexNo;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setStop(boolean stop) {
            isStop = stop;
        }

        public void setVideoCode(String videoCode) {
            this.videoCode = videoCode;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
