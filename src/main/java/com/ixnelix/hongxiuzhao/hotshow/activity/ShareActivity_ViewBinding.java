/*
 * Fills ShareActivity's title, pager container and two share rows from a root view, and sends
 * clicks on both rows to onViewClicked. Lookups are required and fail with the field name if an id
 * is missing. The clickable rows are kept here so unbind can remove their listeners after clearing
 * the target's fields.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as released.
   */
  private ShareActivity target;

  private View llShareFriendView;

  private View llShareAllfriendView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Defaults the root to the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", GeneralTitleView.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", PagerContainer.class);
    // Looked up once, then cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_share_friend, "field 'llShareFriend' and method 'onViewClicked'");
    target.llShareFriend = Utils.castView(view, R.id.ll_share_friend, "field 'llShareFriend'", LinearLayout.class);
    llShareFriendView = view;
    // Debounced, so a quick double tap shares once rather than twice.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A repeated unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pagerContainer = null;
    target.llShareFriend = null;
    target.llShareAllfriend = null;

    // The saved row references are still needed here, since the target's fields were nulled above.
    llShareFriendView.setOnClickListener(null);
    llShareFriendView = null;
    llShareAllfriendView.setOnClickListener(null);
    llShareAllfriendView = null;
  }
}
