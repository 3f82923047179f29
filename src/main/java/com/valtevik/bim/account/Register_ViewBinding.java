/*
 * Binds the Register activity's login button and four text fields to the views with matching ids,
 * and clears them on unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument form searches any given root.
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

public class Register_ViewBinding implements Unbinder {
  private Register target;

  @UiThread
  public Register_ViewBinding(Register target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_ViewBinding(Register target, View source) {
    this.target = target;

    // Each lookup asks for the view by id and casts it to the stated type. The quoted field name
    // is the label used in the error if a view is missing.
    target.BTlogin = Utils.findRequiredViewAsType(source, R.id.BTlogin, "field 'BTlogin'", Button.class);
    target.ETemail = Utils.findRequiredViewAsType(source, R.id.ETemail, "field 'ETemail'", EditText.class);
    target.ETpassword = Utils.findRequiredViewAsType(source, R.id.ETpassword, "field 'ETpassword'", EditText.class);
    target.ETnama = Utils.findRequiredViewAsType(source, R.id.ETnama, "field 'ETnama'", EditText.class);
    target.ETtelp = Utils.findRequiredViewAsType(source, R.id.ETtelp, "field 'ETtelp'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Register target = this.target;
    // After the first call the target is already null, so a second unbind throws instead of
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BTlogin = null;
    target.ETemail = null;
    target.ETpassword = null;
    target.ETnama = null;
    target.ETtelp = null;
  }
}
