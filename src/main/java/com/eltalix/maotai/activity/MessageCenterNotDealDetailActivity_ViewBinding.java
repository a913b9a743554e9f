/*
 * Copies seven views from the inflated source into the detail activity's fields by id, and clears
 * them again in unbind. All lookups happen up front in the constructor, so later use of those
 * fields depends on binding having succeeded. Each binding may be unbound only once.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.maotai.R;

public class MessageCenterNotDealDetailActivity_ViewBinding implements Unbinder {
  public MessageCenterNotDealDetailActivity target;

  public MessageCenterNotDealDetailActivity_ViewBinding(
      MessageCenterNotDealDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type; the quoted
    // field name is used only in that error message.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'timeTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.contentTxt, "field 'contentTxt'",
        TextView.class);
    target.noticeMsgTxt = Utils.findRequiredViewAsType(source, R.id.noticeMsgTxt, "field 'noticeMsgTxt'",
        TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'",
        RelativeLayout.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.iconImg, "field 'iconImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The binding's own reference is read into a local and nulled before the views are cleared, so
    // a second unbind finds null and throws.
    MessageCenterNotDealDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameTxt = null;
    target.timeTxt = null;
    target.contentTxt = null;
    target.noticeMsgTxt = null;
    target.submitBtn = null;
    target.bottomLayout = null;
    target.iconImg = null;
  }
}
