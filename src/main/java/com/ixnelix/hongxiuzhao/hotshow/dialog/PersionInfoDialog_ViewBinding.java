/*
 * Assigns PersionInfoDialog's title, input and button fields from views under its window's decor
 * view, and makes taps on both buttons call onViewClicked. unbind reverses this, and onStart
 * checks the nulled tvText to decide whether to bind again.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class PersionInfoDialog_ViewBinding implements Unbinder {
  private PersionInfoDialog target;

  private View buOkView;
  private View buNoView;

  @UiThread
  public PersionInfoDialog_ViewBinding(PersionInfoDialog target) {
    // Relies on the content view set in onCreate; before that, the ids cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionInfoDialog_ViewBinding(final PersionInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another class.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bu_ok, "field 'buOk' and method 'onViewClicked'");
    target.buOk = Utils.castView(view, R.id.bu_ok, "field 'buOk'", Button.class);
    buOkView = view;
    // Debouncing drops taps that follow too closely on an earlier one, which keeps a fast double
    // tap on OK from posting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_no, "field 'buNo' and method 'onViewClicked'");
    target.buNo = Utils.castView(view, R.id.bu_no, "field 'buNo'", Button.class);
    buNoView = view;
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
    PersionInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.etContent = null;
    target.buOk = null;
    target.buNo = null;

    // Detaching the listeners keeps the buttons from holding on to the dialog after unbinding.
    buOkView.setOnClickListener(null);
    buOkView = null;
    buNoView.setOnClickListener(null);
    buNoView = null;
  }
}
