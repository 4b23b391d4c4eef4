/*
 * Binds the recycler view, message icon and pull-to-refresh layout of FragmentBenefit by id,
 * throwing an exception naming the field if one is missing or has the wrong type, and clears them
 * on unbind.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class FragmentBenefit_ViewBinding implements Unbinder {
  private FragmentBenefit target;

  @UiThread
  public FragmentBenefit_ViewBinding(FragmentBenefit target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.message_letter = Utils.findRequiredViewAsType(source, R.id.message_letter, "field 'message_letter'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBenefit target = this.target;
    // Unbinding twice throws IllegalStateException, because target is already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any later use of them from the fragment fails with a
    // NullPointerException.
    target.recyclerView = null;
    target.message_letter = null;
    target.refreshLayout = null;
  }
}
