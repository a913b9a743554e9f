/*
 * Looks up the five views of AlarmListFragment by id in the inflated source and assigns them to
 * its fields, then clears them again in unbind. findRequiredViewAsType fails if an id is absent or
 * the view has another type.
 */
package com.eltalix.maotai.fragment.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.eltalix.maotai.R;
import com.eltalix.maotai.widget.FeedRootRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlarmListFragment_ViewBinding implements Unbinder {
  public AlarmListFragment target;

  public AlarmListFragment_ViewBinding(AlarmListFragment target, View source) {
    this.target = target;

    target.feetRecyclerView = Utils.findRequiredViewAsType(source, R.id.feetRecyclerView, "field 'feetRecyclerView'", FeedRootRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noDataTxt = Utils.findRequiredViewAsType(source, R.id.noDataTxt, "field 'noDataTxt'", TextView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.loadImg, "field 'loadImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmListFragment target = this.target;
    // Unbinding works only once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feetRecyclerView = null;
    target.smartRefreshLayout = null;
    target.progressBar = null;
    target.noDataTxt = null;
    target.loadImg = null;
  }
}
