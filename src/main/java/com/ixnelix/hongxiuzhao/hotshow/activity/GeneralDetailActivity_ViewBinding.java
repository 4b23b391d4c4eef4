/*
 * Binds and releases the title view of GeneralDetailActivity through ButterKnife: the constructors
 * look up R.id.title in the given root, which defaults to the window's decor view, and unbind
 * clears the field.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;

public class GeneralDetailActivity_ViewBinding implements Unbinder {
  private GeneralDetailActivity target;

  @UiThread
  public GeneralDetailActivity_ViewBinding(GeneralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralDetailActivity_ViewBinding(GeneralDetailActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if R.id.title is absent or is not a GeneralTitleView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", GeneralTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
