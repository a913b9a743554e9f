/*
 * Binds and releases the views of AlarmSearchActivity. The constructor looks up each required view
 * by id in source, casts it and stores it in the activity's public fields. unbind clears those
 * fields and the stored target. unbind may run only once; a second call throws because target is
 * already null.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.eltalix.maotai.R;
import com.eltalix.maotai.widget.FeedRootRecyclerView;

public class AlarmSearchActivity_ViewBinding implements Unbinder {
  public AlarmSearchActivity target;

  public AlarmSearchActivity_ViewBinding(AlarmSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout must contain all six views.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.projectTxt = Utils.findRequiredViewAsType(source, R.id.projectTxt, "field 'projectTxt'", TextView.class);
    target.feetRecyclerView = Utils.findRequiredViewAsType(source, R.id.feetRecyclerView, "field 'feetRecyclerView'", FeedRootRecyclerView.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.searchTxt, "field 'searchTxt'", EditText.class);
    target.searchResultImg = Utils.findRequiredViewAsType(source, R.id.searchResultImg, "field 'searchResultImg'", ImageView.class);
    target.noDataNoticeTxt = Utils.findRequiredViewAsType(source, R.id.noDataNoticeTxt, "field 'noDataNoticeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.projectTxt = null;
    target.feetRecyclerView = null;
    target.searchTxt = null;
    target.searchResultImg = null;
    target.noDataNoticeTxt = null;
  }
}
