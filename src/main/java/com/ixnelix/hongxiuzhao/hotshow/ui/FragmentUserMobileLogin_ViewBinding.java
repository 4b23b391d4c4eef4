/*
 * Connects a FragmentUserMobileLogin to its inflated layout. The constructor looks up five
 * required views, stores them in the target's fields and wires both buttons to the target's
 * onViewClicked; unbind reverses every step. The two clickable views are kept here so their
 * listeners can be removed later. Construction must happen on the UI thread once the layout
 * exists, and unbind may be called once only.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

/**
 * Binds the phone-login views and routes clicks on the two buttons to onViewClicked.
 */
public class FragmentUserMobileLogin_ViewBinding implements Unbinder {
  private FragmentUserMobileLogin target;

  private View getVerifyCodeView;

  private View bu_loginView;

  @UiThread
  public FragmentUserMobileLogin_ViewBinding(final FragmentUserMobileLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'getVerifyCode' and method 'onViewClicked'");
    target.getVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'getVerifyCode'", Button.class);
    getVerifyCodeView = view;
    // The debouncing listener drops a second click arriving in the same frame, so one tap calls
    // onViewClicked once; the view passed in lets the target tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", EditText.class);
    target.private_pro = Utils.findRequiredViewAsType(source, R.id.private_pro, "field 'private_pro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bu_login, "field 'bu_login' and method 'onViewClicked'");
    target.bu_login = Utils.castView(view, R.id.bu_login, "field 'bu_login'", Button.class);
    bu_loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUserMobileLogin target = this.target;
    // A null target marks bindings already released, so a second call fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerifyCode = null;
    target.etPhonenumber = null;
    target.verify_code = null;
    target.private_pro = null;
    target.bu_login = null;

    // Removing the listeners releases the anonymous classes, which hold the target.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    bu_loginView.setOnClickListener(null);
    bu_loginView = null;
  }
}
