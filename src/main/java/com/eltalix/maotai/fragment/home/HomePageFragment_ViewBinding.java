package com.eltalix.maotai.fragment.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.maotai.R;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment until unbind() clears the binding; the view lookups are done once in the
 * constructor.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    public HomePageFragment target;

    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;
        // Each lookup names its field so a missing or wrong-typed view can be reported by name.
        target.weatherTxt = Utils.findRequiredViewAsType(source, R.id.weatherTxt, "field 'weatherTxt'", TextView.class);
        target.arrowDownBtn = Utils.findRequiredViewAsType(source, R.id.arrowDownBtn, "field 'arrowDownBtn'", ImageButton.class);
        target.monitorLayout = Utils.findRequiredViewAsType(source, R.id.monitorLayout, "field 'monitorLayout'", RelativeLayout.class);
        target.alarmLayout = Utils.findRequiredViewAsType(source, R.id.alarmLayout, "field 'alarmLayout'", RelativeLayout.class);
        target.todayLayout = Utils.findRequiredViewAsType(source, R.id.todayLayout, "field 'todayLayout'", ConstraintLayout.class);
        target.functionRecyclerView = Utils.findRequiredViewAsType(source, R.id.functionRecyclerView, "field 'functionRecyclerView'", FeedRootRecyclerView.class);
        target.weatherImg = Utils.findRequiredViewAsType(source, R.id.weatherImg, "field 'weatherImg'", ImageView.class);
        target.humidityTxt = Utils.findRequiredViewAsType(source, R.id.humidityTxt, "field 'humidityTxt'", TextView.class);
        target.windDirectionTxt = Utils.findRequiredViewAsType(source, R.id.windDirectionTxt, "field 'windDirectionTxt'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
        target.alarmBtn = Utils.findRequiredViewAsType(source, R.id.alarmBtn, "field 'alarmBtn'", ImageButton.class);
        target.vzTxt = Utils.findRequiredViewAsType(source, R.id.vzTxt, "field 'vzTxt'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
        target.unReadTxt = Utils.findRequiredViewAsType(source, R.id.unReadTxt, "field 'unReadTxt'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", ConstraintLayout.class);
    }

    /**
     * Can be called only once; a second call throws because the target has already been set to
     * null.
     */
    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a repeat call hits the check
        // above and does not clear twice.
        this.target = null;

        // After this every view field is null, and fragment code touching views later will throw.
        target.weatherTxt = null;
        target.arrowDownBtn = null;
        target.monitorLayout = null;
        target.alarmLayout = null;
        target.todayLayout = null;
        target.functionRecyclerView = null;
        target.weatherImg = null;
        target.humidityTxt = null;
        target.windDirectionTxt = null;
        target.smartRefreshLayout = null;
        target.searchEdit = null;
        target.alarmBtn = null;
        target.vzTxt = null;
        target.headImg = null;
        target.unReadTxt = null;
        target.appBarLayout = null;
        target.card_view = null;
    }
}
