/*
 * Fills ShareGoodsActivity's title, share rows, goods image and notice text from a root view, and
 * sends clicks on both share rows to onViewClicked. Every lookup is required, so a missing id
 * fails at construction with the field name. Only the two rows are kept here, because they are the
 * only views whose listeners unbind must remove.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;

public class ShareGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as released.
   */
  private ShareGoodsActivity target;

  private View llShareFriendView;

  private View llShareAllfriendView;

  @UiThread
  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target) {
    // Takes the decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareGoodsActivity_ViewBinding(final ShareGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", GeneralTitleView.class);
    // The description names both the field and the handler method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.ll_share_friend, "field 'llShareFriend' and method 'onViewClicked'");
    target.llShareFriend = Utils.castView(view, R.id.ll_share_friend, "field 'llShareFriend'", LinearLayout.class);
    llShareFriendView = view;
    // Debounced, so a rapid repeat tap cannot share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_allfriend, "field 'llShareAllfriend' and method 'onViewClicked'");
    target.llShareAllfriend = Utils.castView(view, R.id.ll_share_allfriend, "field 'llShareAllfriend'", LinearLayout.class);
    llShareAllfriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image and notice views are bound after the rows; they are read by getItemBitmap and
    // onViewClicked but get no listeners.
    target.imageview_goods = Utils.findRequiredViewAsType(source, R.id.imageview_goods, "field 'imageview_goods'", ImageView.class);
    target.share_notify = Utils.findRequiredViewAsType(source, R.id.share_notify, "field 'share_notify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGoodsActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.llShareFriend = null;
    target.llShareAllfriend = null;
    target.imageview_goods = null;
    target.share_notify = null;

    // Listeners are detached through the saved rows, because the matching target fields are
    // already null.
    llShareFriendView.setOnClickListener(null);
    llShareFriendView = null;
    llShareAllfriendView.setOnClickListener(null);
    llShareAllfriendView = null;
  }
}
