/*
 * Binds and releases the four views of ChangePwdActivity. The constructor finds each required id
 * in source and stores the cast view on the activity. unbind nulls those fields once and throws if
 * it is called again.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.eltalix.maotai.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  public ChangePwdActivity target;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    target.oldEdit = Utils.findRequiredViewAsType(source, R.id.oldEdit, "field 'oldEdit'", EditText.class);
    target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.newPwdEdit, "field 'newPwdEdit'", EditText.class);
    target.confirmPwdEdit = Utils.findRequiredViewAsType(source, R.id.confirmPwdEdit, "field 'confirmPwdEdit'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the views can still be reset after
    // this binding no longer refers to the activity.
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldEdit = null;
    target.newPwdEdit = null;
    target.confirmPwdEdit = null;
    target.loginBtn = null;
  }
}
