/*
 * Binds FragmentSearch's six views and two string resources in the constructor, and nulls the six
 * view fields in unbind. Every id must exist with the listed type, or the lookup throws. A second
 * unbind throws because target is already null.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.EditText_Clear;
import com.ixnelix.hongxiuzhao.hotshow.view.FlowViewGroup;

public class FragmentSearch_ViewBinding implements Unbinder {
  private FragmentSearch target;

  @UiThread
  public FragmentSearch_ViewBinding(FragmentSearch target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText_Clear.class);
    // The hot and history flow layouts come from ids whose names differ from their fields.
    target.hot_search = Utils.findRequiredViewAsType(source, R.id.hot_search_flowlayout, "field 'hot_search'", FlowViewGroup.class);
    target.history_search = Utils.findRequiredViewAsType(source, R.id.history_search_flowlayout, "field 'history_search'", FlowViewGroup.class);
    target.back_action = Utils.findRequiredViewAsType(source, R.id.back_action, "field 'back_action'", ImageView.class);
    target.message_letter = Utils.findRequiredViewAsType(source, R.id.message_letter, "field 'message_letter'", ImageView.class);

    // The strings are read once, at bind time, from the view's context resources; unbind leaves
    // them set because they hold no view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.discountTickets = res.getString(R.string.discount_tickets);
    target.benefit = res.getString(R.string.benefit);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.et_search = null;
    target.hot_search = null;
    target.history_search = null;
    target.back_action = null;
    target.message_letter = null;
  }
}
