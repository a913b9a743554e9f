package com.eltalix.maotai.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.eltalix.maotai.R;

public class MePageFragment_ViewBinding implements Unbinder {
    public MePageFragment target;

    public MePageFragment_ViewBinding(MePageFragment target, View source) {
        this.target = target;

        target.headerPortraitImg = Utils.findRequiredViewAsType(source, R.id.headerPortraitImg, "field 'headerPortraitImg'", ImageView.class);
        target.exitBtn = Utils.findRequiredViewAsType(source, R.id.exitBtn, "field 'exitBtn'", Button.class);
        target.changePwdTxt = Utils.findRequiredViewAsType(source, R.id.changePwdTxt, "field 'changePwdTxt'", TextView.class);
        target.aboutMeTxt = Utils.findRequiredViewAsType(source, R.id.aboutMeTxt, "field 'aboutMeTxt'", TextView.class);
        target.alarmBtn = Utils.findRequiredViewAsType(source, R.id.alarmBtn, "field 'alarmBtn'", ImageButton.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
        target.dutyTxt = Utils.findRequiredViewAsType(source, R.id.dutyTxt, "field 'dutyTxt'", TextView.class);
        target.clearDishTxt = Utils.findRequiredViewAsType(source, R.id.clearDishTxt, "field 'clearDishTxt'", TextView.class);
        target.unReadTxt = Utils.findRequiredViewAsType(source, R.id.unReadTxt, "field 'unReadTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerPortraitImg = null;
        target.exitBtn = null;
        target.changePwdTxt = null;
        target.aboutMeTxt = null;
        target.alarmBtn = null;
        target.nameTxt = null;
        target.dutyTxt = null;
        target.clearDishTxt = null;
        target.unReadTxt = null;
    }
}
