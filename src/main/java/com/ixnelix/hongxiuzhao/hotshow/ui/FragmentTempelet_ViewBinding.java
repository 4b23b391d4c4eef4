/*
 * Binds FragmentTempelet's avatar view and its benefit string from the given view; unbind clears
 * only the view field and throws if called a second time.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentTempelet_ViewBinding implements Unbinder {
  private FragmentTempelet target;

  @UiThread
  public FragmentTempelet_ViewBinding(FragmentTempelet target, View source) {
    this.target = target;

    // Throws if the layout has no imageview_avatar of type ImageView.
    target.imageview_avatar = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'imageview_avatar'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.benefit = res.getString(R.string.benefit);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTempelet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview_avatar = null;
  }
}
