/*
 * Binds FragmentMemberBenefit's views by id, and sends clicks on the minus, plus and pay views to
 * its onViewClicked. Each clickable view is kept in its own field so that unbind can later remove
 * the listener from it. unbind nulls every bound field of the fragment and detaches the three
 * listeners; it may run only once.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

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

public class FragmentMemberBenefit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the click handlers call into it through the final
   * parameter.
   */
  private FragmentMemberBenefit target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View subCarrotClickView;

  private View addCarrotClickView;

  private View buButtonClickView;

  @UiThread
  public FragmentMemberBenefit_ViewBinding(final FragmentMemberBenefit target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.ivLast = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'ivLast'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tv_text4, "field 'tvText4'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
    target.tvText5 = Utils.findRequiredViewAsType(source, R.id.tv_text5, "field 'tvText5'", TextView.class);
    target.tvText6 = Utils.findRequiredViewAsType(source, R.id.tv_text6, "field 'tvText6'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // findRequiredView and then castView, instead of findRequiredViewAsType, keeps the plain View
    // for the listener; the description names both uses so a missing id reports the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.sub_carrot, "field 'subCarrot' and method 'onViewClicked'");
    target.subCarrot = Utils.castView(view, R.id.sub_carrot, "field 'subCarrot'", ImageView.class);
    subCarrotClickView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled and re-enabled on the main thread, so a fast double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound before add_carrot, but all bindings finish before any click can run, so the order does
    // not matter to onViewClicked.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_carrot, "field 'addCarrot' and method 'onViewClicked'");
    target.addCarrot = Utils.castView(view, R.id.add_carrot, "field 'addCarrot'", ImageView.class);
    addCarrotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCotent = Utils.findRequiredViewAsType(source, R.id.ll_cotent, "field 'llCotent'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bu_button, "field 'buButton' and method 'onViewClicked'");
    target.buButton = Utils.castView(view, R.id.bu_button, "field 'buButton'", Button.class);
    buButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    // Looked up as a plain View because the field is typed View.
    target.line = Utils.findRequiredView(source, R.id.tv_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMemberBenefit target = this.target;
    // A second unbind throws, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLast = null;
    target.tvLevel = null;
    target.ivNext = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.tvText4 = null;
    target.tvText3 = null;
    target.tvText5 = null;
    target.tvText6 = null;
    target.tvDesc = null;
    target.subCarrot = null;
    target.tvNumber = null;
    target.addCarrot = null;
    target.llCotent = null;
    target.tvPrice = null;
    target.buButton = null;
    target.rlPay = null;
    target.line = null;

    // Removing the listeners drops the anonymous classes' references to the fragment held by these
    // views.
    subCarrotClickView.setOnClickListener(null);
    subCarrotClickView = null;
    addCarrotClickView.setOnClickListener(null);
    addCarrotClickView = null;
    buButtonClickView.setOnClickListener(null);
    buButtonClickView = null;
  }
}
