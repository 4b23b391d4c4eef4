/*
 * Binds the views of a FragmentPersonalOrders into its fields and resolves two color resources for
 * it, then clears the view fields again on unbind. The constructor looks up each view by id inside
 * source and stores it on the target, and unbind releases those view references once. The color
 * ints are plain values and stay set after unbind.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class FragmentPersonalOrders_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null here marks the bindings as already cleared.
   */
  private FragmentPersonalOrders target;

  @UiThread
  public FragmentPersonalOrders_ViewBinding(FragmentPersonalOrders target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ordersRadioGroup, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ordersRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.allOrders = Utils.findRequiredViewAsType(source, R.id.allOrders, "field 'allOrders'", RadioButton.class);
    target.alreadySettled = Utils.findRequiredViewAsType(source, R.id.alreadySettled, "field 'alreadySettled'", RadioButton.class);
    target.alreadyAccounted = Utils.findRequiredViewAsType(source, R.id.alreadyAccounted, "field 'alreadyAccounted'", RadioButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.alreadyFinish = Utils.findRequiredViewAsType(source, R.id.alreadyFinish, "field 'alreadyFinish'", RadioButton.class);
    target.alreadyDisable = Utils.findRequiredViewAsType(source, R.id.already_disable, "field 'alreadyDisable'", RadioButton.class);

    // The colors come from the inflated view's own context, so they follow that view's resources
    // and theme.
    Context context = source.getContext();
    target.fontSelectedRed = ContextCompat.getColor(context, R.color.FontSelectedRed);
    target.primarySilver = ContextCompat.getColor(context, R.color.PrimarySilver);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonalOrders target = this.target;
    // A second unbind call fails here instead of silently nulling an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; fontSelectedRed and primarySilver keep their values
    // because they hold no view.
    target.radioGroup = null;
    target.recyclerView = null;
    target.allOrders = null;
    target.alreadySettled = null;
    target.alreadyAccounted = null;
    target.refreshLayout = null;
    target.alreadyFinish = null;
    target.alreadyDisable = null;
  }
}
