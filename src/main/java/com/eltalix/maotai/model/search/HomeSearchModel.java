/*
 * Groups search results into three lists, each element a BaseSearchModel subclass. Each subclass
 * returns a fixed item type, 1, 2 or 3, from getItemType, and first writes the same number through
 * setType. As a result, asking any element for its item type also records that number on the
 * object.
 */
package com.eltalix.maotai.model.search;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

/**
 * 描述：搜索模型
 */
public class HomeSearchModel extends BaseModel {

    public List<ItemSetListBean> itemSetList;
    public List<ProjectListBean> projectList;
    public List<StationListBean> stationList;

    public List<ItemSetListBean> getItemSetList() {
        return itemSetList;
    }

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public List<StationListBean> getStationList() {
        return stationList;
    }

    public void setItemSetList(List<ItemSetListBean> itemSetList) {
        this.itemSetList = itemSetList;
    }

    public void setProjectList(List<ProjectListBean> projectList) {
        this.projectList = projectList;
    }

    public void setStationList(List<StationListBean> stationList) {
        this.stationList = stationList;
    }

    /**
     * Type 1 entry; apart from the number it stores and returns, it matches the other two beans
     * field for field.
     */
    public  static class ItemSetListBean extends BaseSearchModel {

        public String info;

        public String getInfo() {
            return info;
        }

        /**
         * Has a side effect: it stores 1 through setType before returning it, so the type is
         * recorded whenever this is called, even if nothing else sets it.
         */
        @Override
        public int getItemType() {
            setType(1);
            return 1;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Type 2 entry, with the same shape as ItemSetListBean.
     */
    public static class ProjectListBean extends BaseSearchModel {

        public String info;

        public String getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            setType(2);
            return 2;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Type 3 entry, with the same shape as ItemSetListBean.
     */
    public static class StationListBean extends BaseSearchModel {

        public String info;

        public String getInfo() {
            return info;
        }

        @Override
        public int getItemType() {
            setType(3);
            return 3;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
