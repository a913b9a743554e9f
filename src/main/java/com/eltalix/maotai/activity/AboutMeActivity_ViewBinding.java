/*
 * Attaches AboutMeActivity's two text views by id and casts them to TextView. Unbinding clears
 * both fields and drops the target reference.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.maotai.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  public AboutMeActivity target;

  public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
    this.target = target;

    target.userServiceText = Utils.findRequiredViewAsType(source, R.id.userServiceText, "field 'userServiceText'", TextView.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'privacyText'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userServiceText = null;
    target.privacyText = null;
  }
}
