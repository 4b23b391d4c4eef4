/*
 * Wires MemberBenefitActivity's annotated views and its background click handler, and undoes both
 * on unbind. The background view is looked up once, cast into the field, and given a click
 * listener that calls onViewClicked. It is also kept in backgroundView so unbind can detach that
 * listener. The other fields are plain lookups by id in the given root, which defaults to the
 * activity's decor view.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class MemberBenefitActivity_ViewBinding implements Unbinder {
  private MemberBenefitActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own background field is
   * nulled separately.
   */
  private View backgroundView;

  @UiThread
  public MemberBenefitActivity_ViewBinding(MemberBenefitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberBenefitActivity_ViewBinding(final MemberBenefitActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both uses in
    // the exception.
    view = Utils.findRequiredView(source, R.id.background, "field 'background' and method 'onViewClicked'");
    target.background = Utils.castView(view, R.id.background, "field 'background'", ImageView.class);
    backgroundView = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a fast
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.overlapPager = Utils.findRequiredViewAsType(source, R.id.overlap_pager, "field 'overlapPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberBenefitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleLayout = null;
    target.split1 = null;
    target.overlapPager = null;

    // The anonymous listener captures target, so detaching it drops the view's path back to the
    // activity.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
