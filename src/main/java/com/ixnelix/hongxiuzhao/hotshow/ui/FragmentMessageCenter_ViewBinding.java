/*
 * Binds a FragmentMessageCenter to its inflated layout. The constructor looks up the tab layout
 * and the list view by id, and throws if either is missing or has the wrong type. It also copies
 * four message label strings from the context's resources into the fragment. unbind clears the
 * view references and the stored target, so calling it a second time throws.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentMessageCenter_ViewBinding implements Unbinder {
  private FragmentMessageCenter target;

  @UiThread
  public FragmentMessageCenter_ViewBinding(FragmentMessageCenter target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.all_message = res.getString(R.string.all_message);
    target.guide_message = res.getString(R.string.guide_message);
    target.income_message = res.getString(R.string.income_message);
    target.anouncement_message = res.getString(R.string.anouncement_message);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageCenter target = this.target;
    // A null target means unbind already ran on this binding, so the second call fails here
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two view fields are cleared; the four label strings stay on the fragment.
    target.tablayout = null;
    target.listview = null;
  }
}
