/*
 * Connects EquipmentDetailActivity's four view fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each id in source and casts the view to the field's
 * type. findRequiredViewAsType throws if a view is missing, and its message uses the given field
 * description. unbind sets target to null first, so a second call throws IllegalStateException.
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

public class EquipmentDetailActivity_ViewBinding implements Unbinder {
  public EquipmentDetailActivity target;

  public EquipmentDetailActivity_ViewBinding(EquipmentDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.loadImg, "field 'loadImg'", ImageView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", RelativeLayout.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    EquipmentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadImg = null;
    target.noticeLayout = null;
    target.reloadBtn = null;
  }
}
