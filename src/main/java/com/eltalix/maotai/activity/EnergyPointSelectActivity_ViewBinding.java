/*
 * Copies the four views of EnergyPointSelectActivity from its inflated layout into the activity's
 * public fields, and unbind clears them again. The binder keeps the activity as target until
 * unbind.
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
 * 能源总览-产线图形点选页面(h5) ViewBinding
 */
public class EnergyPointSelectActivity_ViewBinding implements Unbinder {
  public EnergyPointSelectActivity target;

  public EnergyPointSelectActivity_ViewBinding(EnergyPointSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so binding fails at once instead of leaving a null field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.loadImg, "field 'loadImg'", ImageView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", RelativeLayout.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    EnergyPointSelectActivity target = this.target;
    // target is cleared first, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadImg = null;
    target.noticeLayout = null;
    target.reloadBtn = null;
  }
}
