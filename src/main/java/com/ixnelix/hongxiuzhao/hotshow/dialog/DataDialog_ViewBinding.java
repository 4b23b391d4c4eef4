/*
 * Connects DataDialog's annotated fields to views found under its window's decor view, and routes
 * taps on the OK and cancel buttons to onViewClicked. unbind undoes both by nulling the fields and
 * the click listeners, which lets DataDialog see the cleared fields and bind again.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class DataDialog_ViewBinding implements Unbinder {
  private DataDialog target;

  private View buOkView;
  private View buNoView;

  @UiThread
  public DataDialog_ViewBinding(DataDialog target) {
    // Uses the decor view, so it works only after the dialog's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataDialog_ViewBinding(final DataDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // is of another class.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bu_ok, "field 'buOk' and method 'onViewClicked'");
    target.buOk = Utils.castView(view, R.id.bu_ok, "field 'buOk'", Button.class);
    buOkView = view;
    // The debouncing listener ignores taps that follow too closely on an earlier one, so a quick
    // double tap on OK sends one request.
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
    target.cvData = Utils.findRequiredViewAsType(source, R.id.cv_data, "field 'cvData'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.buOk = null;
    target.buNo = null;
    target.cvData = null;

    buOkView.setOnClickListener(null);
    buOkView = null;
    buNoView.setOnClickListener(null);
    buNoView = null;
  }
}
