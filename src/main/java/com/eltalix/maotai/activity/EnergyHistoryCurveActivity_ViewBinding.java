/*
 * Binds and releases the views of EnergyHistoryCurveActivity. The constructor finds the WebView,
 * loading image, notice layout and reload button by id in source and stores them on the activity.
 * unbind clears those fields.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.eltalix.maotai.R;

public class EnergyHistoryCurveActivity_ViewBinding implements Unbinder {
  public EnergyHistoryCurveActivity target;

  public EnergyHistoryCurveActivity_ViewBinding(EnergyHistoryCurveActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.loadImg, "field 'loadImg'", ImageView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", RelativeLayout.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    EnergyHistoryCurveActivity target = this.target;
    // A second unbind throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadImg = null;
    target.noticeLayout = null;
    target.reloadBtn = null;
  }
}
