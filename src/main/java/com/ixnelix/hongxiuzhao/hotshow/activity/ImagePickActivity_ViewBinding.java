/*
 * Connects ImagePickActivity's eight annotated view fields to views found by id, and disconnects
 * them again. The one-argument constructor searches the activity's decor view, while the
 * two-argument form takes any root. unbind nulls every field and clears the target, so a second
 * call throws.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class ImagePickActivity_ViewBinding implements Unbinder {
  private ImagePickActivity target;

  @UiThread
  public ImagePickActivity_ViewBinding(ImagePickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePickActivity_ViewBinding(ImagePickActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type; split and split1 are taken as plain Views, so no cast is checked
    // for them.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the IllegalStateException above instead of
    // repeating silently.
    this.target = null;

    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleLayout = null;
    target.split1 = null;
    target.gridview = null;
  }
}
