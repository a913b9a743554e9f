/*
 * Binds the monitor list's tab layout, recycler view, back image and start and stop buttons from
 * the inflated source by id, and clears those five fields in unbind, which may run only once.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.maotai.R;
import com.eltalix.maotai.widget.CustomCenterTabLayout;
import com.eltalix.maotai.widget.FeedRootRecyclerView;

public class MonitorListActivity_ViewBinding implements Unbinder {
  public MonitorListActivity target;

  public MonitorListActivity_ViewBinding(MonitorListActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type; the custom
    // widget classes are checked like any other.
    target.centerTabLayout = Utils.findRequiredViewAsType(source, R.id.centerTabLayout, "field 'centerTabLayout'", CustomCenterTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FeedRootRecyclerView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.startLayout, "field 'startLayout'", RelativeLayout.class);
    target.stopLayout = Utils.findRequiredViewAsType(source, R.id.stopLayout, "field 'stopLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MonitorListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the binding's own reference first makes a second unbind throw instead of clearing
    // the fields again.
    this.target = null;

    target.centerTabLayout = null;
    target.recyclerView = null;
    target.backImg = null;
    target.startLayout = null;
    target.stopLayout = null;
  }
}
