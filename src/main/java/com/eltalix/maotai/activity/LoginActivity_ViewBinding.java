/*
 * Connects LoginActivity's public view fields to the views in its layout. The constructor looks
 * each view up by id in source and stores it on target, and unbind clears them all again, so
 * unbind may run only once per binding.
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

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
    target.forgetPwdTxt = Utils.findRequiredViewAsType(source, R.id.forgetPwdTxt, "field 'forgetPwdTxt'", TextView.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.accountEdit, "field 'accountEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
    target.protocolTxt = Utils.findRequiredViewAsType(source, R.id.protocolTxt, "field 'protocolTxt'", TextView.class);
    target.pwdControlImg = Utils.findRequiredViewAsType(source, R.id.pwdControlImg, "field 'pwdControlImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;
    target.forgetPwdTxt = null;
    target.accountEdit = null;
    target.pwdEdit = null;
    target.protocolTxt = null;
    target.pwdControlImg = null;
  }
}
