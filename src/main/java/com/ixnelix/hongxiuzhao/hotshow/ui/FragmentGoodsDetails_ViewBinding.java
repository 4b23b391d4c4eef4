/*
 * Connects each view field of FragmentGoodsDetails to the view with the matching id in the
 * inflated layout, and unbind later sets all of them back to null. The constructor must run before
 * the fragment reads those fields, and unbind may be called only once for each binding instance.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.NoScrollWebView;

public class FragmentGoodsDetails_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private FragmentGoodsDetails target;

  @UiThread
  public FragmentGoodsDetails_ViewBinding(FragmentGoodsDetails target, View source) {
    this.target = target;

    // Each lookup casts the view to the field's type and fails if the id is absent or the view has
    // another type. The quoted string names the field in that error. The webViewNet id fills the
    // field named webview.
    target.cover_layout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'cover_layout'", LinearLayout.class);
    target.banner_id = Utils.findRequiredViewAsType(source, R.id.banner_id, "field 'banner_id'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webViewNet, "field 'webview'", NoScrollWebView.class);
    target.final_price = Utils.findRequiredViewAsType(source, R.id.final_price, "field 'final_price'", TextView.class);
    target.ticket_info = Utils.findRequiredViewAsType(source, R.id.ticket_info, "field 'ticket_info'", TextView.class);
    target.price_textview = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'price_textview'", TextView.class);
    target.time_out = Utils.findRequiredViewAsType(source, R.id.time_out, "field 'time_out'", TextView.class);
    target.goods_brife = Utils.findRequiredViewAsType(source, R.id.goods_brife, "field 'goods_brife'", TextView.class);
    target.selled_number = Utils.findRequiredViewAsType(source, R.id.selled_number, "field 'selled_number'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.shopname_textview = Utils.findRequiredViewAsType(source, R.id.shopname_textview, "field 'shopname_textview'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.find_ticket = Utils.findRequiredViewAsType(source, R.id.find_ticket, "field 'find_ticket'", Button.class);
    target.share_tbcode = Utils.findRequiredViewAsType(source, R.id.share_tbcode, "field 'share_tbcode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetails target = this.target;
    // A second unbind throws instead of doing nothing. The target reference is cleared before the
    // fields, so the binder no longer points at the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment code that reaches these fields after unbind, such as a late
    // network reply, sees null rather than the old views.
    target.cover_layout = null;
    target.banner_id = null;
    target.webview = null;
    target.final_price = null;
    target.ticket_info = null;
    target.price_textview = null;
    target.time_out = null;
    target.goods_brife = null;
    target.selled_number = null;
    target.avatar = null;
    target.shopname_textview = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.find_ticket = null;
    target.share_tbcode = null;
  }
}
