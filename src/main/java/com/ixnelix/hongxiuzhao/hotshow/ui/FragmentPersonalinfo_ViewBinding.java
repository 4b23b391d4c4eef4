/*
 * Binds FragmentPersonalinfo's layout views to its fields and routes clicks on the avatar and six
 * row layouts to target.onViewClicked. The constructor looks up each required view in source,
 * type-checks it and stores it on the target. Each clickable view is also kept in one of the
 * view7f… fields so that unbind can detach its listener after the target's own fields are nulled.
 * unbind reverses the binding and may run only once per instance; a second call throws.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

/**
 * Holds the bound fragment and the clickable views until unbind, which is the only place they are
 * released.
 */
public class FragmentPersonalinfo_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were already
   * cleared.
   */
  private FragmentPersonalinfo target;

  /**
   * Avatar view, kept here because unbind nulls target.imageview_avatar before it removes this
   * view's click listener.
   */
  private View view7f0800e8;

  private View view7f080186;

  private View view7f080184;

  private View view7f080180;

  private View view7f08017e;

  private View view7f08017f;

  private View view7f08017d;

  @UiThread
  public FragmentPersonalinfo_ViewBinding(final FragmentPersonalinfo target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message when the id is missing, so it names both
    // the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.imageview_avatar, "field 'imageview_avatar' and method 'onViewClicked'");
    // The view found above is reused and only cast, so the field and the listener share one view
    // object.
    target.imageview_avatar = Utils.castView(view, R.id.imageview_avatar, "field 'imageview_avatar'", ImageView.class);
    view7f0800e8 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all seven clickable views, so onViewClicked must tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener are not kept in a view7f… field, because unbind only needs to
    // null the target's reference to them.
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.arrow_1, "field 'arrow1'", ImageView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow_2, "field 'arrow2'", ImageView.class);
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.arrow_3, "field 'arrow3'", ImageView.class);
    target.arrow4 = Utils.findRequiredViewAsType(source, R.id.arrow_4, "field 'arrow4'", ImageView.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.arrow5 = Utils.findRequiredViewAsType(source, R.id.arrow_5, "field 'arrow5'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvTaobao = Utils.findRequiredViewAsType(source, R.id.tv_taobao, "field 'tvTaobao'", TextView.class);
    // rlWechat follows the avatar's pattern: field, kept view and a listener that forwards to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    view7f080186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_taobao, "field 'rlTaobao' and method 'onViewClicked'");
    target.rlTaobao = Utils.castView(view, R.id.rl_taobao, "field 'rlTaobao'", RelativeLayout.class);
    view7f080184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    view7f08017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    view7f08017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    view7f08017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonalinfo target = this.target;
    // Reading the field into a local first lets the method clear this.target and still null the
    // target's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above instead of
    // touching released views.
    this.target = null;

    target.imageview_avatar = null;
    target.arrow1 = null;
    target.arrow2 = null;
    target.arrow3 = null;
    target.arrow4 = null;
    target.switch1 = null;
    target.tvName = null;
    target.tvInvite = null;
    target.tvBirthday = null;
    target.tvCity = null;
    target.arrow5 = null;
    target.tvAddress = null;
    target.tvLevel = null;
    target.tvNumber = null;
    target.tvWechat = null;
    target.tvTaobao = null;
    target.rlWechat = null;
    target.rlTaobao = null;
    target.rlName = null;
    target.rlBirthday = null;
    target.rlCity = null;
    target.rlAddress = null;

    // Removing each listener drops the anonymous listener, which captures target, so the views no
    // longer keep the fragment reachable.
    view7f0800e8.setOnClickListener(null);
    view7f0800e8 = null;
    view7f080186.setOnClickListener(null);
    view7f080186 = null;
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f08017e.setOnClickListener(null);
    view7f08017e = null;
    view7f08017f.setOnClickListener(null);
    view7f08017f = null;
    view7f08017d.setOnClickListener(null);
    view7f08017d = null;
  }
}
