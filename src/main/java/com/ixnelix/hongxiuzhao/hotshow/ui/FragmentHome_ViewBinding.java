/*
 * Binds seven views of a FragmentHome to its fields by looking up each id in a source view, and
 * clears those fields again on unbind. ButterKnife's Utils.findRequiredViewAsType throws if an id
 * is missing or the view has another type, so a layout mismatch fails during construction instead
 * of leaving a null field. Each binding can be released once; a second unbind throws.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.EditText_Clear;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks this binding as cleared.
   */
  private FragmentHome target;

  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText_Clear.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.message_icon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'message_icon'", ImageView.class);
    target.unread_message = Utils.findRequiredViewAsType(source, R.id.unread_message, "field 'unread_message'", TextView.class);
    target.sign_in_imageview = Utils.findRequiredViewAsType(source, R.id.sign_in_imageview, "field 'sign_in_imageview'", ImageView.class);
    target.banner_background = Utils.findRequiredViewAsType(source, R.id.banner_background, "field 'banner_background'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // Guards against double release, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the fields are nulled, so it no longer keeps the
    // fragment reachable.
    this.target = null;

    target.recyclerView = null;
    target.et_search = null;
    target.refreshLayout = null;
    target.message_icon = null;
    target.unread_message = null;
    target.sign_in_imageview = null;
    target.banner_background = null;
  }
}
