/*
 * Fills SettingActivity's view fields from a root view and sends clicks on the back image, the
 * clean row and the exit button to onViewClicked. Every lookup is required, so a missing id makes
 * construction fail with the description string naming the field. The three clickable views are
 * also kept in fields here, so unbind can detach their listeners after it has nulled the target's
 * fields.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private SettingActivity target;

  private View leftimageviewView;

  private View llCleanView;

  private View exitBtnView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    // One lookup serves both the field, through the checked cast, and the click listener.
    view = Utils.findRequiredView(source, R.id.leftimageview, "field 'leftimageview' and method 'onViewClicked'");
    target.leftimageview = Utils.castView(view, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    leftimageviewView = view;
    // The debouncing listener swallows a rapid repeat click, so one double tap cannot run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    llCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Bound without a listener; its click is set in SettingActivity.initdata.
    target.jianchaGengxin = Utils.findRequiredViewAsType(source, R.id.jiancha_gengxin, "field 'jianchaGengxin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnView = view;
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
    SettingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleLayout = null;
    target.split1 = null;
    target.llClean = null;
    target.tvVersion = null;
    target.jianchaGengxin = null;
    target.exitBtn = null;

    // Listeners are removed through the saved views, because the target's fields are already null.
    leftimageviewView.setOnClickListener(null);
    leftimageviewView = null;
    llCleanView.setOnClickListener(null);
    llCleanView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
  }
}
