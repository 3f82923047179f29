/*
 * Binds Login's annotated fields to views. The constructor looks up each id under a root view,
 * checks it has the expected type and assigns it to the matching field. unbind clears those fields
 * and drops the target, and a second unbind call throws.
 */
package com.valtevik.bim.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevik.bim.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the search root, so Login must have called setContentView
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    target.BTlogin = Utils.findRequiredViewAsType(source, R.id.BTlogin, "field 'BTlogin'", Button.class);
    target.BTregister = Utils.findRequiredViewAsType(source, R.id.BTregister, "field 'BTregister'", TextView.class);
    target.TVlupa = Utils.findRequiredViewAsType(source, R.id.TVlupa, "field 'TVlupa'", TextView.class);
    target.ETemail = Utils.findRequiredViewAsType(source, R.id.ETemail, "field 'ETemail'", EditText.class);
    target.ETpassword = Utils.findRequiredViewAsType(source, R.id.ETpassword, "field 'ETpassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    // The target is cleared on the first call, so a repeated unbind is reported instead of
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BTlogin = null;
    target.BTregister = null;
    target.TVlupa = null;
    target.ETemail = null;
    target.ETpassword = null;
  }
}
