/*
 * Binds MessageCenterDealDetailActivity's four detail views from source by id and type. unbind
 * nulls them and the target reference, and it can run only once.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.eltalix.maotai.R;

public class MessageCenterDealDetailActivity_ViewBinding implements Unbinder {
  public MessageCenterDealDetailActivity target;

  public MessageCenterDealDetailActivity_ViewBinding(MessageCenterDealDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view has another type.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'timeTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.contentTxt, "field 'contentTxt'", TextView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.iconImg, "field 'iconImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageCenterDealDetailActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.timeTxt = null;
    target.contentTxt = null;
    target.iconImg = null;
  }
}
