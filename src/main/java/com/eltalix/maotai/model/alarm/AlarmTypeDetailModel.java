/*
 * One selectable option with a stored name, a value tag, a background id and a checked flag.
 * getName gives the display text and getRequestName the stored name. getArithmeticList builds a
 * list of options from app resources.
 */
package com.eltalix.maotai.model.alarm;

import com.eltalix.maotai.R;
import com.eltalix.maotai.app.App;

import java.util.ArrayList;
import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

public class AlarmTypeDetailModel extends BaseModel {


    public String name;//名称
    public String value;
    public int bg;
    public boolean isChecked=false;


    public AlarmTypeDetailModel(String name, String value) {
        this.name = name;
        this.value = value;
    }


    /**
     * Only when value is "1" are the names "8" and "9" swapped for fixed labels. Any other name,
     * or the same name under another value, is returned unchanged.
     */
    public String getName() {
        if ("1".equals(value)) {
            if ("8".equals(name)) {
                return "一级告警";
            }
            if ("9".equals(name)) {
                return "二级告警";
            }
        }
        return name;

    }

    public String getRequestName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Pairs the two string arrays by index and loops over the length of the first.
     * App.getInstance() must be ready before this is called, and a second array shorter than the
     * first throws ArrayIndexOutOfBoundsException.
     */
    public static List<AlarmTypeDetailModel> getArithmeticList() {
        String[] arithmeticArray = App.getInstance().getResources().getStringArray(R.array.alarm_status);
        String[] arithmeticValueArray = App.getInstance().getResources().getStringArray(R.array.arithmetic_array_value);
        List<AlarmTypeDetailModel> list = new ArrayList<>();
        for (int i = 0; i < arithmeticArray.length; i++) {
            list.add(new AlarmTypeDetailModel(arithmeticArray[i], arithmeticValueArray[i]));
        }
        return list;
    }


}
