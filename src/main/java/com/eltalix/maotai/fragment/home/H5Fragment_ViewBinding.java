/*
 * Assigns h5WebView by id from the inflated source view and nulls it in unbind, which throws if
 * called a second time.
 */
package com.eltalix.maotai.fragment.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.eltalix.maotai.R;

public class H5Fragment_ViewBinding implements Unbinder {
  public H5Fragment target;

  public H5Fragment_ViewBinding(H5Fragment target, View source) {
    this.target = target;

    target.h5WebView = Utils.findRequiredViewAsType(source, R.id.h5WebView, "field 'h5WebView'", WebView.class);
  }

  @Override
  public void unbind() {
    H5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5WebView = null;
  }
}
