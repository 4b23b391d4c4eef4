/*
 * Wires FragmentPersonalCallUs to its layout. Three input views are found by id and required type.
 * The submit TextView is fetched once and serves as both the field and the click source, with a
 * debouncing listener forwarding taps to onViewClicked. Two colours are resolved through
 * ContextCompat. unbind nulls the fields and detaches the click listener, and calling it a second
 * time throws.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentPersonalCallUs_ViewBinding implements Unbinder {
  private FragmentPersonalCallUs target;

  /**
   * Kept so unbind can remove the click listener even after the target's tvSunmit field has been
   * nulled.
   */
  private View tvSunmitView;

  @UiThread
  public FragmentPersonalCallUs_ViewBinding(final FragmentPersonalCallUs target, View source) {
    this.target = target;

    View view;
    target.phoneInformal = Utils.findRequiredViewAsType(source, R.id.phone_informal, "field 'phoneInformal'", EditText.class);
    target.consultingDirection = Utils.findRequiredViewAsType(source, R.id.consulting_direction, "field 'consultingDirection'", RadioGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // Fetched as a plain View first, so the same instance can be cast into the field and also
    // receive the click listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_sunmit, "field 'tvSunmit' and method 'onViewClicked'");
    target.tvSunmit = Utils.castView(view, R.id.tv_sunmit, "field 'tvSunmit'", TextView.class);
    tvSunmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    Context context = source.getContext();
    target.fontSelectedRed = ContextCompat.getColor(context, R.color.FontSelectedRed);
    target.primarySilver = ContextCompat.getColor(context, R.color.PrimarySilver);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonalCallUs target = this.target;
    // A null target marks a binding that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInformal = null;
    target.consultingDirection = null;
    target.content = null;
    target.tvSunmit = null;

    // Removing the listener stops late clicks from calling onViewClicked on a fragment whose views
    // are cleared.
    tvSunmitView.setOnClickListener(null);
    tvSunmitView = null;
  }
}
