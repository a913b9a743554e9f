/*
 * Carries two lists of level strings and an error flag. getStationAlarmList merges the two lists
 * into selectable AlarmTypeDetailModel entries, each tagged with the list it came from.
 */
package com.eltalix.maotai.model.alarm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class AlarmStationAlarmLevel extends BaseModel {

    public boolean isError;

    public List<String> alarmLevels;
    public List<String> alarmRuleLevels;

    public List<String> getAlarmLevels() {
        return alarmLevels;
    }

    public void setAlarmLevels(List<String> alarmLevels) {
        this.alarmLevels = alarmLevels;
    }

    public List<String> getAlarmRuleLevels() {
        return alarmRuleLevels;
    }

    public void setAlarmRuleLevels(List<String> alarmRuleLevels) {
        this.alarmRuleLevels = alarmRuleLevels;
    }

    /**
     * Builds a fresh list on each call: the non-empty alarmLevels entries come first with value
     * "1", then the non-empty alarmRuleLevels entries with value "2". Null lists and null or empty
     * entries are skipped, and duplicates are kept. For example, ["8",""] and ["R"] give ("8","1")
     * and ("R","2").
     */
    public List<AlarmTypeDetailModel> getStationAlarmList() {
        List<AlarmTypeDetailModel> list = new ArrayList<>();
        if (alarmLevels != null) {
            for (int i = 0, listSize = alarmLevels.size(); i < listSize; i++) {
                if (!TextUtils.isEmpty(alarmLevels.get(i))) {
                    list.add(new AlarmTypeDetailModel(alarmLevels.get(i), "1"));
                }
            }
        }
        if (alarmRuleLevels != null) {
            for (int i = 0, listSize = alarmRuleLevels.size(); i < listSize; i++) {
                if (!TextUtils.isEmpty(alarmRuleLevels.get(i))) {
                    list.add(new AlarmTypeDetailModel(alarmRuleLevels.get(i), "2"));
                }
            }
        }
        return list;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public boolean isError() {
        return isError;
    }
}
