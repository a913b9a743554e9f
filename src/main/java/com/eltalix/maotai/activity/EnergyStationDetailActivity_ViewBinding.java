/*
 * Copies the four views of EnergyStationDetailActivity from its inflated layout into the
 * activity's public fields, and unbind nulls them again. The binder keeps the activity as target
 * until unbind.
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

/**
 * 能源站h5页面（原生h5模块） ViewBinding
 */
public class EnergyStationDetailActivity_ViewBinding implements Unbinder {
  public EnergyStationDetailActivity target;

  public EnergyStationDetailActivity_ViewBinding(EnergyStationDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or has the wrong view type, so a layout mismatch fails here rather than later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.loadImg, "field 'loadImg'", ImageView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", RelativeLayout.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    EnergyStationDetailActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadImg = null;
    target.noticeLayout = null;
    target.reloadBtn = null;
  }
}
