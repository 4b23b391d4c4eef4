/*
 * Binds PersonalDetailActivity's title text and two side icons by id under a root view, and fills
 * its seven title string fields from the resources of that root's context. The one-argument
 * constructor roots the lookup at the activity window's decor view. unbind clears the three view
 * fields but leaves the strings set, and it throws when called a second time.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class PersonalDetailActivity_ViewBinding implements Unbinder {
  private PersonalDetailActivity target;

  @UiThread
  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target, View source) {
    this.target = target;

    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    // The strings come from the root view's context, so they follow that context's resource
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.message_title = res.getString(R.string.message_title);
    target.person_info_title = res.getString(R.string.person_info_title);
    target.wallet_title = res.getString(R.string.wallet_title);
    target.my_team = res.getString(R.string.my_team);
    target.all_order = res.getString(R.string.all_order);
    target.all_order_detail = res.getString(R.string.all_order_detail);
    target.contact_us = res.getString(R.string.contact_us);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailActivity target = this.target;
    // A repeat unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
  }
}
