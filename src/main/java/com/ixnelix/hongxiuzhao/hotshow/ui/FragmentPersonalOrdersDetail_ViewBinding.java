/*
 * Binds FragmentPersonalOrdersDetail's views and two colour resources from an inflated layout, and
 * clears the view fields on unbind. Views are found by id and type-checked with Butter Knife's
 * Utils. Colours are resolved from the source view's context. Construct once, then unbind once.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentPersonalOrdersDetail_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind be detected.
   */
  private FragmentPersonalOrdersDetail target;

  /**
   * Runs on the UI thread after inflation. A missing or wrongly typed view throws, and the fields
   * after it stay unset.
   */
  @UiThread
  public FragmentPersonalOrdersDetail_ViewBinding(FragmentPersonalOrdersDetail target,
      View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.ordersDate = Utils.findRequiredViewAsType(source, R.id.orders_date, "field 'ordersDate'", TextView.class);
    target.ordersState = Utils.findRequiredViewAsType(source, R.id.orders_state, "field 'ordersState'", TextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", TextView.class);
    target.preIncome = Utils.findRequiredViewAsType(source, R.id.preIncome, "field 'preIncome'", TextView.class);
    target.contributor = Utils.findRequiredViewAsType(source, R.id.contributor, "field 'contributor'", TextView.class);

    Context context = source.getContext();
    // The colours are plain ints resolved once here, so they keep these values even after unbind.
    target.fontSelectedRed = ContextCompat.getColor(context, R.color.FontSelectedRed);
    target.primarySilver = ContextCompat.getColor(context, R.color.PrimarySilver);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonalOrdersDetail target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the two colour ints keep their values.
    target.pic = null;
    target.title = null;
    target.orderId = null;
    target.ordersDate = null;
    target.ordersState = null;
    target.payAmount = null;
    target.preIncome = null;
    target.contributor = null;
  }
}
