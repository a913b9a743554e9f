/*
 * Holds one page of alarm records. The outer model carries paging counters and the result list,
 * and each ResultBean carries one alarm with its device, station, project, time and state fields.
 * Every field is public and also has accessors, so direct field writes and setter calls change the
 * same state. Both classes report item type 0 to the multi-type adapter library. ResultBean also
 * derives a combined title and a state label, and keeps an expand flag.
 */
package com.eltalix.maotai.model.alarm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class AlarmListDetailModel extends BaseModel implements MultiItemEntity {

    /**
     * Paging counters as received. Nothing here checks them against each other or against the size
     * of result, so a page may hold fewer entries than pageSize suggests.
     */
    public int totalPages;
    public int pageNumber;
    public int pageSize;
    public int totalElements;
    /**
     * May be null when never filled in. getResult returns it as is, so callers iterating it must
     * check for null first.
     */
    public List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Returns the fixed type 0 whatever the content holds. The multi-type adapter library uses
     * this value to choose a layout for the entry.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * One alarm entry. Times such as alarmOccurTime, beginTime and endTime are kept as raw
     * strings, and the level fields are strings while state, type and phase are ints, so
     * comparisons must respect each field's type.
     */
    public static class ResultBean extends BaseModel implements MultiItemEntity {

        public String deviceName;
        public String alarmName;
        public String alarmLevel;
        public String alarmValue;
        public String alarmOccurTime;
        public String deviceType;
        public String alarmDesc;
        /**
         * alarmState is only interpreted by getAlarmStatusName here. There, 1 is treated
         * specially, and every other value, including the default 0, falls to the second label.
         */
        public int alarmState;
        public int alarmType;
        public int processPhase;
        public String deviceId;
        public String alarmCode;
        public String alarmRuleLevel;
        public String beginTime;
        public String endTime;
        public int stationId;
        public String stationName;
        public int projectId;
        public String projectName;
        public String projectOwner;
        public int id;
        public int orgId;
        public int agentId;
        public int isAudit;
        public int itemId;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String orgName;

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemAlias() {
            return itemAlias;
        }

        public void setItemAlias(String itemAlias) {
            this.itemAlias = itemAlias;
        }

        public String itemAlias;
        public String itemValue;

        public int getIsAudit() {
            return isAudit;
        }

        public void setIsAudit(int isAudit) {
            this.isAudit = isAudit;
        }

        /**
         * Expand flag with no link to the other fields. It starts false and changes only through
         * setExpand or a direct write. The getter isExpand() shares the field's name, which Java
         * allows because fields and methods live in separate namespaces.
         */
        public boolean isExpand;

        public int isRead;//是否已查看
        public String phoneNo;//报警手机号码

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getProjectOwner() {
            return projectOwner;
        }

        public void setProjectOwner(String projectOwner) {
            this.projectOwner = projectOwner;
        }

        /**
         * Joins deviceName, stationName and projectName with " | ". String concatenation turns a
         * null field into the text null: device "P1", station null and project "X" give "P1 | null
         * | X".
         */
        public String testItemName() {
            return deviceName + " | " + stationName + " | " + projectName;
        }

        public int getItemsetType() {
            return itemsetType;
        }

        public void setItemsetType(int itemsetType) {
            this.itemsetType = itemsetType;
        }

        public String getItemsetName() {
            return itemsetName;
        }

        public void setItemsetName(String itemsetName) {
            this.itemsetName = itemsetName;
        }

        public int itemsetType;
        public String itemsetName;//参数集名称

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public String getAlarmName() {
            return alarmName;
        }

        public void setAlarmName(String alarmName) {
            this.alarmName = alarmName;
        }

        public String getAlarmLevel() {
            return alarmLevel;
        }

        public void setAlarmLevel(String alarmLevel) {
            this.alarmLevel = alarmLevel;
        }

        public String getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(String alarmValue) {
            this.alarmValue = alarmValue;
        }

        public String getAlarmOccurTime() {
            return alarmOccurTime;
        }

        public void setAlarmOccurTime(String alarmOccurTime) {
            this.alarmOccurTime = alarmOccurTime;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getAlarmDesc() {
            return alarmDesc;
        }

        public void setAlarmDesc(String alarmDesc) {
            this.alarmDesc = alarmDesc;
        }

        /**
         * Only alarmState == 1 yields the first fixed label. 0, 2 or any other value yields the
         * second, so a new state value needs a change here to get its own label.
         */
        public String getAlarmStatusName() {
            return alarmState == 1 ? "未解除" : "已解除";
        }

        public int getAlarmState() {
            return alarmState;
        }

        public void setAlarmState(int alarmState) {
            this.alarmState = alarmState;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(int alarmType) {
            this.alarmType = alarmType;
        }

        public int getProcessPhase() {
            return processPhase;
        }

        public void setProcessPhase(int processPhase) {
            this.processPhase = processPhase;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getAlarmCode() {
            return alarmCode;
        }

        public void setAlarmCode(String alarmCode) {
            this.alarmCode = alarmCode;
        }

        public int getStationId() {
            return stationId;
        }

        public void setStationId(int stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getAlarmRuleLevel() {
            return alarmRuleLevel;
        }

        public void setAlarmRuleLevel(String alarmRuleLevel) {
            this.alarmRuleLevel = alarmRuleLevel;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Each ResultBean also reports type 0, the same value the page wrapper returns.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }


}
