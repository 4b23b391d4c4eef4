/*
 * Connects MyPublishActivity's view fields to views found by id under a root view and routes
 * clicks on the back icon and the three tab buttons to its onViewClicked. unbind undoes all of
 * this. The one-argument constructor uses the activity window's decor view as the root. Each of
 * the four clickable views is kept in its own field so that unbind can remove its listener. unbind
 * may run only once, because it clears target first and a second call then throws.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  /**
   * Holds the view found under R.id.leftimageview, kept so unbind can detach its click listener;
   * the next three fields do the same for the three tab buttons.
   */
  private View view2131230989;

  private View view2131230802;

  private View view2131230808;

  private View view2131230807;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from the layout,
    // or, for typed lookups, when the view has another class.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    // The view is found first and then cast, so one lookup serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.leftimageview, "field 'leftimageview' and method 'onViewClicked'");
    target.leftimageview = Utils.castView(view, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    view2131230989 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first has been
    // handled; every clickable view forwards to the same onViewClicked, which tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    view = Utils.findRequiredView(source, R.id.bu_allpublish, "field 'buAllpublish' and method 'onViewClicked'");
    target.buAllpublish = Utils.castView(view, R.id.bu_allpublish, "field 'buAllpublish'", RadioButton.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_worth_buying, "field 'buWorthBuying' and method 'onViewClicked'");
    target.buWorthBuying = Utils.castView(view, R.id.bu_worth_buying, "field 'buWorthBuying'", RadioButton.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_welfare_line, "field 'buWelfareLine' and method 'onViewClicked'");
    target.buWelfareLine = Utils.castView(view, R.id.bu_welfare_line, "field 'buWelfareLine'", RadioButton.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    // A second unbind call fails here, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleLayout = null;
    target.split1 = null;
    target.buAllpublish = null;
    target.buWorthBuying = null;
    target.buWelfareLine = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    // Detaching the listeners stops them from calling onViewClicked on an activity whose fields
    // are now null.
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
