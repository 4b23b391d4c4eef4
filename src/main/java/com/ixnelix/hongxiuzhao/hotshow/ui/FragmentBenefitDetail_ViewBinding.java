/*
 * Binds the seven view fields of FragmentBenefitDetail to views found by id in the inflated
 * layout, and clears them again on unbind. Utils.findRequiredViewAsType throws an exception naming
 * the field when a view is missing or has the wrong type, so the layout must contain all seven
 * ids.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentBenefitDetail_ViewBinding implements Unbinder {
  private FragmentBenefitDetail target;

  @UiThread
  public FragmentBenefitDetail_ViewBinding(FragmentBenefitDetail target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webViewNet, "field 'webview'", WebView.class);
    target.find_ticket = Utils.findRequiredViewAsType(source, R.id.find_ticket, "field 'find_ticket'", Button.class);
    target.share_tbcode = Utils.findRequiredViewAsType(source, R.id.share_tbcode, "field 'share_tbcode'", Button.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.goods_brife = Utils.findRequiredViewAsType(source, R.id.goods_brife, "field 'goods_brife'", TextView.class);
    target.readed_number = Utils.findRequiredViewAsType(source, R.id.readed_number, "field 'readed_number'", TextView.class);
    target.comments_number = Utils.findRequiredViewAsType(source, R.id.comments_number, "field 'comments_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBenefitDetail target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the references to the views. Code that runs later, such as
    // the detail callback, has to check them for null.
    target.webview = null;
    target.find_ticket = null;
    target.share_tbcode = null;
    target.imageview = null;
    target.goods_brife = null;
    target.readed_number = null;
    target.comments_number = null;
  }
}
