/*
 * Fills FeedRabbitDialog's six annotated view fields from the dialog's window decor view and
 * clears them again on unbind. No click handlers are set here; the dialog attaches its own
 * listeners in initView after binding.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FeedRabbitDialog_ViewBinding implements Unbinder {
  private FeedRabbitDialog target;

  @UiThread
  public FeedRabbitDialog_ViewBinding(FeedRabbitDialog target) {
    // Uses the decor view, so it works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedRabbitDialog_ViewBinding(FeedRabbitDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // of another class.
    target.close_image = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'close_image'", ImageView.class);
    target.add_carrot = Utils.findRequiredViewAsType(source, R.id.add_carrot, "field 'add_carrot'", ImageView.class);
    target.sub_carrot = Utils.findRequiredViewAsType(source, R.id.sub_carrot, "field 'sub_carrot'", ImageView.class);
    target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", EditText.class);
    target.ivFood = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'ivFood'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedRabbitDialog target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_image = null;
    target.add_carrot = null;
    target.sub_carrot = null;
    target.edit_number = null;
    target.ivFood = null;
    target.tvTime = null;
  }
}
