/*
 * Binds Lupapassword's button and email field to views found under a root, checking each one's
 * type. unbind nulls both fields, and calling it a second time throws.
 */
package com.valtevik.bim.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevik.bim.R;

public class Lupapassword_ViewBinding implements Unbinder {
  private Lupapassword target;

  @UiThread
  public Lupapassword_ViewBinding(Lupapassword target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Lupapassword_ViewBinding(Lupapassword target, View source) {
    this.target = target;

    target.BTlogin = Utils.findRequiredViewAsType(source, R.id.BTlogin, "field 'BTlogin'", Button.class);
    target.ETemail = Utils.findRequiredViewAsType(source, R.id.ETemail, "field 'ETemail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Lupapassword target = this.target;
    // Clearing the target first makes a second unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BTlogin = null;
    target.ETemail = null;
  }
}
