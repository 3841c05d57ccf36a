/*
 * Binds LoginActivity's sign-in button from the layout by id and clears it on unbind. A second
 * unbind throws IllegalStateException, because the target is already null.
 */
package com.ixrinix.android.login.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.common.SignInButton;

import butterknife.internal.Utils;
import com.ixrinix.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if the view is not a SignInButton.
    target.mSignInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mSignInButton'", SignInButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignInButton = null;
  }
}
