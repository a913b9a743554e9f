package com.eltalix.maotai.fragment.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.c.a_2;

import com.google.android.material.appbar.AppBarLayout;
import com.eltalix.maotai.R;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment until a() clears the binding; the view lookups are done once in the
 * constructor.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    public HomePageFragment target;

    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;
        // Each lookup names its field so a missing or wrong-typed view can be reported by name.
        target.weatherTxt = a_2.c(source, R.id.weatherTxt, "field 'weatherTxt'", TextView.class);
        target.arrowDownBtn = a_2.c(source, R.id.arrowDownBtn, "field 'arrowDownBtn'", ImageButton.class);
        target.monitorLayout = a_2.c(source, R.id.monitorLayout, "field 'monitorLayout'", RelativeLayout.class);
        target.alarmLayout = a_2.c(source, R.id.alarmLayout, "field 'alarmLayout'", RelativeLayout.class);
        target.todayLayout = a_2.c(source, R.id.todayLayout, "field 'todayLayout'", ConstraintLayout.class);
        target.functionRecyclerView = a_2.c(source, R.id.functionRecyclerView, "field 'functionRecyclerView'", FeedRootRecyclerView.class);
        target.weatherImg = a_2.c(source, R.id.weatherImg, "field 'weatherImg'", ImageView.class);
        target.humidityTxt = a_2.c(source, R.id.humidityTxt, "field 'humidityTxt'", TextView.class);
        target.windDirectionTxt = a_2.c(source, R.id.windDirectionTxt, "field 'windDirectionTxt'", TextView.class);
        target.smartRefreshLayout = a_2.c(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.searchEdit = a_2.c(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
        target.alarmBtn = a_2.c(source, R.id.alarmBtn, "field 'alarmBtn'", ImageButton.class);
        target.vzTxt = a_2.c(source, R.id.vzTxt, "field 'vzTxt'", TextView.class);
        target.headImg = a_2.c(source, R.id.headImg, "field 'headImg'", ImageView.class);
        target.unReadTxt = a_2.c(source, R.id.unReadTxt, "field 'unReadTxt'", TextView.class);
        target.appBarLayout = a_2.c(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.card_view = a_2.c(source, R.id.card_view, "field 'card_view'", ConstraintLayout.class);
    }

    /**
     * Can be called only once; a second call throws because the target has already been set to
     * null.
     */
    @Override
    public void a() {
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
